// Stand-in for Universal-Image-Loader (copied into the ad SDK under these names; not served here):
// a width and a height.
package com.prirara.sdk.image.core.assist;

public class ImageSize {

    private final int width;
    private final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
