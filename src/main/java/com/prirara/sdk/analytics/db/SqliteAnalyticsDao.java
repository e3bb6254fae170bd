/*
 * Reads and writes five SQLite tables through the helper from the base class: ad events, upload
 * counters, downloads, cached files and pending downloads. Every public method is synchronized on
 * the instance, so calls on one instance run one at a time. Each call that needs the database gets
 * it from the helper and closes it when done; the query methods do this in finally blocks. Private
 * static readers turn the current cursor row into a model by column name, and the public queries
 * build their lists or single results from them. Updates and deletes match rows by the model's
 * _id.
 */
package com.prirara.sdk.analytics.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prirara.sdk.analytics.model.AdEventAnalyticsModel;
import com.prirara.sdk.analytics.model.AdEventUploadModel;
import com.prirara.sdk.analytics.model.AppRecommendModel;
import com.prirara.sdk.analytics.model.NotificationModel;
import com.prirara.sdk.analytics.model.UrlFileRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SqliteAnalyticsDao extends AnalyticsDbBase implements AdEventRepository, DownloadTarget,
    UploadTarget, CacheTarget {

  /**
   * Copies one ad_event_analytics row into a model by column name; install and upload become true
   * only when the stored integer is exactly 1, so 0 and 2 both read as false.
   */
  private static AdEventAnalyticsModel readAdEvent(Cursor cursor) {
    AdEventAnalyticsModel adEvent = new AdEventAnalyticsModel();
    adEvent.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    adEvent.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
    adEvent.setFromAppName(cursor.getString(cursor.getColumnIndex("fromAppName")));
    adEvent.setFromPackageName(cursor.getString(cursor.getColumnIndex("fromPackageName")));
    adEvent.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
    adEvent.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
    adEvent.setAdType(cursor.getString(cursor.getColumnIndex("adType")));
    adEvent.setEventType(cursor.getString(cursor.getColumnIndex("eventType")));
    adEvent.setRecommendType(cursor.getString(cursor.getColumnIndex("recommendType")));
    adEvent.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
    adEvent.setInstall(cursor.getInt(cursor.getColumnIndex("install")) == 1);
    adEvent.setUpload(cursor.getInt(cursor.getColumnIndex("upload")) == 1);
    return adEvent;
  }

  /**
   * Maps one ad_event_upload row; occurDate and hour are read as plain ints, alongside the six
   * show, click and success counters for new and active users.
   */
  private static AdEventUploadModel readUploadRecord(Cursor cursor) {
    AdEventUploadModel uploadRecord = new AdEventUploadModel();
    uploadRecord.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    uploadRecord.setChannel(
        cursor.getString(cursor.getColumnIndex("channel")));
    uploadRecord.setFromApp(
        cursor.getString(cursor.getColumnIndex("fromApp")));
    uploadRecord.setRecommendApp(
        cursor.getString(cursor.getColumnIndex("recommendApp")));
    uploadRecord
        .setAdType(cursor.getString(cursor.getColumnIndex("adType")));
    uploadRecord.setOccurDate(
        cursor.getInt(cursor.getColumnIndex("occurDate")));
    uploadRecord.setHour(cursor.getInt(cursor.getColumnIndex("hour")));
    uploadRecord.setShowNewTimes(
        cursor.getInt(cursor.getColumnIndex("showNewTimes")));
    uploadRecord.setClickNewTimes(
        cursor.getInt(cursor.getColumnIndex("clickNewTimes")));
    uploadRecord.setSuccessNewTimes(
        cursor.getInt(cursor.getColumnIndex("successNewTimes")));
    uploadRecord.setShowActiveTimes(
        cursor.getInt(cursor.getColumnIndex("showActiveTimes")));
    uploadRecord.setClickActiveTimes(
        cursor.getInt(cursor.getColumnIndex("clickActiveTimes")));
    uploadRecord.setSuccessActiveTimes(
        cursor.getInt(cursor.getColumnIndex("successActiveTimes")));
    return uploadRecord;
  }

  /**
   * Maps one apk_cache_analytics row; the id is read as an int and the timestamp as a long.
   */
  private static UrlFileRecord readApkCache(Cursor cursor) {
    UrlFileRecord apkCache = new UrlFileRecord();
    apkCache.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    apkCache.setUrl(cursor.getString(cursor.getColumnIndex("url")));
    apkCache.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
    apkCache.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
    return apkCache;
  }

  /**
   * Maps one download_analytics row, including notification_id as an int and the extra_data text.
   */
  private static NotificationModel readDownload(Cursor cursor) {
    NotificationModel download = new NotificationModel();
    download.setId(cursor.getInt(cursor.getColumnIndex("_id")));
    download.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
    download.setFromAppName(
        cursor.getString(cursor.getColumnIndex("fromAppName")));
    download.setFromPackageName(
        cursor.getString(cursor.getColumnIndex("fromPackageName")));
    download.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
    download
        .setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
    download.setDownloadUrl(
        cursor.getString(cursor.getColumnIndex("download_url")));
    download.setNotificationId(
        cursor.getInt(cursor.getColumnIndex("notification_id")));
    download.setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
    download.setExtraData(
        cursor.getString(cursor.getColumnIndex("extra_data")));
    download.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
    return download;
  }

  /**
   * Maps one pending_download_analytics row; unlike the download table, this one carries
   * active_uri and type but no channel or source-app columns.
   */
  private static AppRecommendModel readPendingDownload(Cursor cursor) {
    AppRecommendModel pendingDownload = new AppRecommendModel();
    pendingDownload
        .setId(cursor.getInt(cursor.getColumnIndex("_id")));
    pendingDownload
        .setAppName(cursor.getString(cursor.getColumnIndex("appName")));
    pendingDownload.setPackageName(
        cursor.getString(cursor.getColumnIndex("packageName")));
    pendingDownload.setDownloadUrl(
        cursor.getString(cursor.getColumnIndex("download_url")));
    pendingDownload
        .setActiveUri(
            cursor.getString(cursor.getColumnIndex("active_uri")));
    pendingDownload
        .setType(cursor.getString(cursor.getColumnIndex("type")));
    pendingDownload
        .setIconUrl(cursor.getString(cursor.getColumnIndex("icon_url")));
    pendingDownload
        .setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
    return pendingDownload;
  }

  /**
   * Returns false for a null event, or when SQLiteDatabase.insert signals failure with -1; any
   * other row id means the row was written.
   */
  public synchronized boolean insertEvent(AdEventAnalyticsModel adEvent) {
    boolean inserted = false;
    if (adEvent != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      //ad_event_analytics
      if (database.insert("ad_event_analytics", null, adEvent.toContentValues()) != -1L) {
        inserted = true;
      }
      database.close();
    }
    return inserted;
  }

  /**
   * Overwrites every column taken from the model's content values on the row whose _id matches; if
   * no row matches, nothing changes and nothing is reported.
   */
  public synchronized void updateEvent(AdEventAnalyticsModel adEvent) {
    if (adEvent != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      String whereClause = "_id = ? ";
      String[] whereArgs = new String[]{String.valueOf(adEvent.getId())};
      database
          .update("ad_event_analytics", adEvent.toContentValues(), whereClause, whereArgs);
      database.close();
    }
  }

  /**
   * Deletes rows one _id at a time without a surrounding transaction, so rows removed before a
   * thrown error stay removed; a null element throws at getId.
   */
  public synchronized void deleteEvents(List<AdEventAnalyticsModel> adEventList) {
    if (adEventList != null && adEventList.size() > 0) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      for (AdEventAnalyticsModel adEvent : adEventList) {
        String whereClause = "_id = ? ";
        String[] whereArgs = new String[]{String.valueOf(adEvent.getId())};
        database
            .delete("ad_event_analytics", whereClause, whereArgs);
      }
      database.close();
    }
  }

  /**
   * Returns click events that are not installed and are no older than expiredTime milliseconds;
   * for example, with now at 10,000,000 and expiredTime at 3,600,000, rows stamped 6,400,000 or
   * later match.
   */
  public synchronized List<AdEventAnalyticsModel> queryClickEventsSince(
      long expiredTime) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String.format(
          Locale.ENGLISH,
          "SELECT * FROM %s WHERE %s = ? AND %s = ? AND %s >= ?",
          "ad_event_analytics",
          "eventType",
          "install",
          "timestamp");
      // Bound strings are compared against INTEGER columns, and SQLite applies numeric affinity to
      // them, so '0' matches a stored 0 and the cutoff compares as a number.
      String[] args = new String[]{"ClickAd", "0",
          String.valueOf(System.currentTimeMillis() - expiredTime)};
      cursor = database.rawQuery(sql, args);
      List<AdEventAnalyticsModel> adEventList = new ArrayList<>();
      while (cursor.moveToNext()) {
        adEventList.add(readAdEvent(cursor));
      }
      return adEventList;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
  }

  /**
   * Returns null rather than an empty list when limit is zero or negative; otherwise it returns at
   * most limit uploaded events.
   */
  public synchronized List<AdEventAnalyticsModel> queryRetryEvents(long expiredTime, int limit) {
    if (limit <= 0) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      // Keeps uploaded rows that are not clicks, are older than the cutoff, or are installed; only
      // an uploaded, uninstalled click newer than now minus expiredTime is left out.
      String sql = String
          .format(Locale.ENGLISH,
              "SELECT * FROM %s WHERE %s = ? AND ( %s IS NOT ? OR %s < ? OR %s = ?) LIMIT %s",
              "ad_event_analytics",
              "upload",
              "eventType",
              "timestamp",
              "install",
              limit);

      // Arguments follow the order of the ? marks: upload, eventType, timestamp cutoff, install.
      // The limit is written into the SQL text instead.
      String[] args = new String[]{"1", "ClickAd",
          String.valueOf(System.currentTimeMillis() - expiredTime), "1"};
      cursor = database.rawQuery(sql, args);
      List<AdEventAnalyticsModel> adEventList = new ArrayList<>();
      while (cursor.moveToNext()) {
        adEventList.add(readAdEvent(cursor));
      }
      return adEventList;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
  }

  /**
   * Returns null when limit is not positive; otherwise it returns up to limit rows whose upload
   * flag is 0, with no ORDER BY fixing which ones.
   */
  public synchronized List<AdEventAnalyticsModel> queryNotUploadedEvents(int limit) {
    if (limit <= 0) {
      return null;
    }
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String
          .format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? LIMIT %s",
              "ad_event_analytics", "upload", limit);
      String[] args = new String[]{"0"};
      cursor = database.rawQuery(sql, args);
      List<AdEventAnalyticsModel> adEventList = new ArrayList<>();
      while (cursor.moveToNext()) {
        adEventList.add(readAdEvent(cursor));
      }
      return adEventList;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
  }

  /**
   * Adds one counter row; unlike insertEvent, it discards the insert result, so the caller cannot
   * tell whether it failed.
   */
  public synchronized void insertEventUpload(AdEventUploadModel uploadRecord) {
    if (uploadRecord != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      database.insert("ad_event_upload", null, uploadRecord.toContentValues());
      database.close();
    }
  }

  /**
   * Returns every ad_event_upload row with no limit; an empty table gives an empty list, not null.
   */
  public synchronized List<AdEventUploadModel> listUploads() {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String
          .format(Locale.ENGLISH, "SELECT * FROM %s",
              "ad_event_upload");
      cursor = database.rawQuery(sql, null);
      List<AdEventUploadModel> uploadList = new ArrayList<>();
      while (cursor.moveToNext()) {
        uploadList.add(readUploadRecord(cursor));
      }
      return uploadList;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
  }

  /**
   * Same per-_id delete as deleteEvents, applied to ad_event_upload; a null or empty list never
   * opens the database.
   */
  public synchronized void deleteUploads(List<AdEventUploadModel> uploadList) {
    if (uploadList != null && uploadList.size() > 0) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      for (AdEventUploadModel uploadRecord : uploadList) {
        String whereClause = "_id = ? ";
        String[] whereArgs = new String[]{String.valueOf(uploadRecord.getId())};
        database
            .delete("ad_event_upload", whereClause, whereArgs);
      }
      database.close();
    }
  }

  /**
   * Adds a URL-to-file row without checking for an existing row with the same url;
   * findApkCacheByUrl returns only one such row.
   */
  public synchronized void insertApkCache(UrlFileRecord apkCache) {
    if (apkCache != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      database
          .insert("apk_cache_analytics", null, apkCache.toContentValues());
      database.close();
    }
  }

  public synchronized void updateApkCache(UrlFileRecord apkCache) {
    if (apkCache != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      String whereClause = "_id = ? ";
      String[] whereArgs = new String[]{String.valueOf(apkCache.getId())};
      database
          .update("apk_cache_analytics", apkCache.toContentValues(), whereClause, whereArgs);
      database.close();
    }
  }

  /**
   * LIMIT 1 and the return inside the loop give the first matching row, or null when the url is
   * absent; the finally block still closes the cursor and the database on that early return.
   */
  public synchronized UrlFileRecord findApkCacheByUrl(String url) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String.format(
          Locale.ENGLISH,
          "SELECT * FROM %s WHERE %s = ? LIMIT %s",
          "apk_cache_analytics",
          "url",
          1);
      String[] args = new String[]{url};
      cursor = database.rawQuery(sql, args);
      while (cursor.moveToNext()) {
        return readApkCache(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
    return null;
  }

  /**
   * Writes one download_analytics row from the model and ignores the insert result.
   */
  public synchronized void insertDownload(NotificationModel download) {
    if (download != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      database.insert("download_analytics", null, download.toContentValues());
      database.close();
    }
  }

  /**
   * Rewrites all columns of the download_analytics row whose _id equals the model's id; if no row
   * matches, nothing changes.
   */
  public synchronized void updateDownload(NotificationModel download) {
    if (download != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      String whereClause = "_id = ? ";
      String[] whereArgs = new String[]{String.valueOf(download.getId())};
      database
          .update("download_analytics", download.toContentValues(), whereClause, whereArgs);
      database.close();
    }
  }

  /**
   * Returns the first download_analytics row with this packageName, or null; among duplicate rows,
   * no ORDER BY fixes which one comes back.
   */
  public synchronized NotificationModel findDownloadByPackage(String packageName) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String.format(
          Locale.ENGLISH,
          "SELECT * FROM %s WHERE %s = ? LIMIT %s",
          "download_analytics",
          "packageName",
          1);
      String[] args = new String[]{packageName};
      cursor = database.rawQuery(sql, args);
      while (cursor.moveToNext()) {
        return readDownload(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
    return null;
  }

  /**
   * Queues one app row; nothing here prevents duplicate packageName rows, and
   * findPendingDownloadByPackage returns only one of them.
   */
  public synchronized void insertPendingDownload(AppRecommendModel pendingDownload) {
    if (pendingDownload != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      database
          .insert("pending_download_analytics", null, pendingDownload.toContentValues());
      database.close();
    }
  }

  /**
   * Rewrites all columns of the pending_download_analytics row whose _id equals the model's id.
   */
  public synchronized void updatePendingDownload(AppRecommendModel pendingDownload) {
    if (pendingDownload != null) {
      SQLiteDatabase database = dbHelper.getWritableDatabase();
      String whereClause = "_id = ? ";
      String[] whereArgs = new String[]{String.valueOf(pendingDownload.getId())};
      database
          .update("pending_download_analytics", pendingDownload.toContentValues(), whereClause,
              whereArgs);
      database.close();
    }
  }

  /**
   * Returns the first row for packageName, or null when none matches.
   */
  public synchronized AppRecommendModel findPendingDownloadByPackage(
      String packageName) {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String.format(
          Locale.ENGLISH,
          "SELECT * FROM %s WHERE %s = ? LIMIT %s",
          "pending_download_analytics",
          "packageName",
          1);
      String[] args = new String[]{packageName};
      cursor = database.rawQuery(sql, args);
      while (cursor.moveToNext()) {
        return readPendingDownload(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
    return null;
  }

  /**
   * Returns every queued row, or an empty list when the table is empty; rows stay in the table
   * until clearPendingDownloads removes them.
   */
  public synchronized List<AppRecommendModel> listPendingDownloads() {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    Cursor cursor = null;
    try {
      String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s",
          "pending_download_analytics");
      cursor = database.rawQuery(sql, null);
      List<AppRecommendModel> pendingDownloadList = new ArrayList<>();
      while (cursor.moveToNext()) {
        pendingDownloadList.add(readPendingDownload(cursor));
      }
      return pendingDownloadList;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      database.close();
    }
  }

  /**
   * A null where clause and null arguments make the delete remove every row in
   * pending_download_analytics.
   */
  public synchronized void clearPendingDownloads() {
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    database.delete("pending_download_analytics", null, null);
    database.close();
  }

  /**
   * Returns at once for null or empty input; otherwise it runs one update per event, matched by
   * _id, with no surrounding transaction.
   */
  public synchronized void updateEvents(List<AdEventAnalyticsModel> adEventList) {
    if (adEventList == null || adEventList.size() <= 0) {
      return;
    }
    SQLiteDatabase database = dbHelper.getWritableDatabase();
    for (AdEventAnalyticsModel adEvent : adEventList) {
      String whereClause = "_id = ? ";
      String[] whereArgs = new String[]{String.valueOf(adEvent.getId())};
      database
          .update("ad_event_analytics", adEvent.toContentValues(), whereClause, whereArgs);
    }
    database.close();
  }
}
