// Stand-in for Okio (copied into the ad SDK under this package; not served here): the types that
// the copied io/buffer files use.
package com.prirara.sdk.io.buffer;

/**
 * How long a read or write may take; none is set here.
 */
public class Timeout {
}
