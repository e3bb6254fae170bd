// Stand-in for Universal-Image-Loader (copied into the ad SDK under these names; not served here):
// orders memory-cache keys by the image address before the size suffix ("uri_WxH").
package com.prirara.sdk.c.util;

import java.util.Comparator;

final class KeyComparator implements Comparator<String> {

    @Override
    public int compare(String key1, String key2) {
        return key1.substring(0, key1.lastIndexOf("_")).compareTo(key2.substring(0, key2.lastIndexOf("_")));
    }
}
