// Stand-in for Universal-Image-Loader (copied into the ad SDK under these names; not served here):
// why an image did not load.
package com.prirara.sdk.image.core.assist;

/**
 * It carries no type or cause, unlike the library's FailReason.
 */
public class FailReason {
}
