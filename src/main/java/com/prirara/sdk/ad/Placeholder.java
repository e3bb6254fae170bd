/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.prirara.sdk.ad;

class Placeholder {
}
