// Stand-in for Universal-Image-Loader (copied into the ad SDK under these names; not served here):
// how an image is fitted into its view.
package com.prirara.sdk.image.core.assist;

public enum ScaleType {
    FIT_INSIDE, CROP
}
