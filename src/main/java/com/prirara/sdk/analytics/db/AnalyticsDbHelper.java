package com.prirara.sdk.analytics.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

/**
 * Owns the schema of magic.db; raising DB_VERSION triggers onUpgrade on existing installs.
 */
public class AnalyticsDbHelper extends SQLiteOpenHelper {

  private static final String DB_NAME = "magic.db";
  /**
   * Version 3; onUpgrade does not look at the old version number.
   */
  private static final int DB_VERSION = 3;

  /**
   * Create a helper object to create, open, and/or manage a database. This method always returns
   * very quickly.  The database is not actually created or opened until one of {@link
   * #getWritableDatabase} or {@link #getReadableDatabase} is called.
   *
   * @param context to use to open or create the database
   */
  public AnalyticsDbHelper(Context context) {
    this(context, DB_NAME, null, DB_VERSION);
  }

  /**
   * Create a helper object to create, open, and/or manage a database. This method always returns
   * very quickly.  The database is not actually created or opened until one of {@link
   * #getWritableDatabase} or {@link #getReadableDatabase} is called.
   *
   * @param context to use to open or create the database
   * @param name of the database file, or null for an in-memory database
   * @param factory to use for creating cursor objects, or null for the default
   * @param version number of the database (starting at 1); if the database is older, {@link
   * #onUpgrade} will be used to upgrade the database; if the database is newer, {@link
   * #onDowngrade} will be used to downgrade the database
   */
  public AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version) {
    this(context, name, factory, version, null);
  }

  /**
   * Create a helper object to create, open, and/or manage a database. The database is not actually
   * created or opened until one of {@link #getWritableDatabase} or {@link #getReadableDatabase} is
   * called.
   */
  public AnalyticsDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                           int version, DatabaseErrorHandler errorHandler) {
    super(context, name, factory, version, errorHandler);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // IF NOT EXISTS lets this run against a database that already has some tables.
    String recordUploadTable = "CREATE TABLE IF NOT EXISTS "
        + "ad_event_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "channel VARCHAR, "
        + "fromAppName VARCHAR, "
        + "fromPackageName VARCHAR, "
        + "appName VARCHAR, "
        + "packageName VARCHAR, "
        + "adType VARCHAR, "
        + "eventType VARCHAR, "
        + "recommendType VARCHAR, "
        + "timestamp INTEGER, "
        + "install INTEGER, "
        + "upload INTEGER "
        + ")";
    db.execSQL(recordUploadTable);

    String uploadCountRecord = "CREATE TABLE IF NOT EXISTS "
        + "ad_event_upload"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "channel VARCHAR, "
        + "fromApp VARCHAR, "
        + "recommendApp VARCHAR, "
        + "adType VARCHAR, "
        + "occurDate INTEGER, "
        + "hour INTEGER, "
        + "showNewTimes INTEGER, "
        + "clickNewTimes INTEGER, "
        + "successNewTimes INTEGER, "
        + "showActiveTimes INTEGER, "
        + "clickActiveTimes INTEGER, "
        + "successActiveTimes INTEGER "
        + ")";
    db.execSQL(uploadCountRecord);

    String downloadRecord = "CREATE TABLE IF NOT EXISTS "
        + "download_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "channel VARCHAR, "
        + "fromAppName VARCHAR, "
        + "fromPackageName VARCHAR, "
        + "appName VARCHAR, "
        + "packageName VARCHAR, "
        + "download_url VARCHAR, "
        + "notification_id INTEGER, "
        + "icon_url VARCHAR, "
        + "extra_data VARCHAR, "
        + "timestamp INTEGER "
        + ")";
    db.execSQL(downloadRecord);

    String apkCacheRecord = "CREATE TABLE IF NOT EXISTS "
        + "apk_cache_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "url VARCHAR, "
        + "file_path VARCHAR, "
        + "timestamp INTEGER "
        + ")";
    db.execSQL(apkCacheRecord);

    String pendingDownloadRecord = "CREATE TABLE IF NOT EXISTS "
        + "pending_download_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "appName VARCHAR, "
        + "packageName VARCHAR, "
        + "download_url VARCHAR, "
        + "active_uri VARCHAR, "
        + "type VARCHAR, "
        + "icon_url VARCHAR, "
        + "timestamp INTEGER "
        + ")";
    db.execSQL(pendingDownloadRecord);
  }

  /**
   * Enables write-ahead logging so reads can proceed while a write is in progress.
   */
  @Override
  public void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    // WAL模式
    int sdkInt = Build.VERSION.SDK_INT;
    // From API 16 the helper setting is used for later opens and the open database is switched
    // too; on 11 to 15 it is set on the open database; below 11 it stays off.
    if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
      this.setWriteAheadLoggingEnabled(true);
      db.enableWriteAheadLogging();
    } else if (sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
      db.enableWriteAheadLogging();
    }
  }

  /**
   * Only adds the three later tables; the two event tables and existing columns are left unchanged
   * for any old version.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    // Must stay identical to the definition in onCreate, or upgraded and fresh installs get
    // different schemas.
    String downloadRecord = "CREATE TABLE IF NOT EXISTS "
        + "download_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "channel VARCHAR, "
        + "fromAppName VARCHAR, "
        + "fromPackageName VARCHAR, "
        + "appName VARCHAR, "
        + "packageName VARCHAR, "
        + "download_url VARCHAR, "
        + "notification_id INTEGER, "
        + "icon_url VARCHAR, "
        + "extra_data VARCHAR, "
        + "timestamp INTEGER "
        + ")";
    db.execSQL(downloadRecord);

    String apkCacheRecord = "CREATE TABLE IF NOT EXISTS "
        + "apk_cache_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "url VARCHAR, "
        + "file_path VARCHAR, "
        + "timestamp INTEGER "
        + ")";
    db.execSQL(apkCacheRecord);

    String pendingDownloadRecord = "CREATE TABLE IF NOT EXISTS "
        + "pending_download_analytics"
        + "( "
        + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "appName VARCHAR, "
        + "packageName VARCHAR, "
        + "download_url VARCHAR, "
        + "active_uri VARCHAR, "
        + "type VARCHAR, "
        + "icon_url VARCHAR, "
        + "timestamp INTEGER "
        + ")";
    db.execSQL(pendingDownloadRecord);
  }
}
