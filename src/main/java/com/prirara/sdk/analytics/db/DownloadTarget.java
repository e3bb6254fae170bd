/*
 * Marker interface with no members, implemented by SqliteAnalyticsDao.
 */
package com.prirara.sdk.analytics.db;

public interface DownloadTarget {

}
