/*
 * Empty package-private class with no members or behavior.
 */
package com.zeus.sdk.ad.channel.config;

class AdConfigPlaceholder {
}
