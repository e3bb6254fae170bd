/*
 * Declares a package-private class with no members or behavior.
 */
package com.prirara.sdk.core;

class EmptyMarker {}
