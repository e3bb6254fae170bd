/*
 * Declares an empty package-private class with no members.
 */
package com.prirara.sdk.ad.view.banner;

class PlaceholderHolder {
}
