/*
 * Empty package-private class with no members.
 */
package com.prirara.sdk.exit.ui;

class ExitAdMarker {
}
