/*
 * Creates and opens the SQLite file zeus_core_cache.db at schema version 1 for CacheDatabase. When
 * the file is first created it builds two tables with the same columns: an autoincrement _id plus
 * name, value and timestamp. Each time the database opens, it turns on write-ahead logging where
 * the platform supports it.
 */
package com.zeus.core.cache.store;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class CacheOpenHelper extends SQLiteOpenHelper {

    public CacheOpenHelper(Context context) {
        // Version 1 with an empty onUpgrade means that raising this number would run no migration
        // code.
        this(context, "zeus_core_cache.db", null, 1);
    }

    public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, factory, version, null);
    }

    public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuffer sqlStringBuffer = new StringBuffer();

        // IF NOT EXISTS keeps the statement harmless when the table already exists; name has no
        // unique constraint, so duplicate names can occur, and reads then pick the newest by
        // timestamp.
        sqlStringBuffer.append("CREATE TABLE IF NOT EXISTS ");
        sqlStringBuffer.append("default_config");
        sqlStringBuffer.append("( ");
        sqlStringBuffer.append("_id");
        sqlStringBuffer.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sqlStringBuffer.append("name");
        sqlStringBuffer.append(" VARCHAR, ");
        sqlStringBuffer.append("value");
        sqlStringBuffer.append(" VARCHAR, ");
        sqlStringBuffer.append("timestamp");
        sqlStringBuffer.append(" INTEGER ");
        sqlStringBuffer.append(")");

        db.execSQL(sqlStringBuffer.toString());

        sqlStringBuffer = new StringBuffer();

        sqlStringBuffer.append("CREATE TABLE IF NOT EXISTS ");
        sqlStringBuffer.append("encryption_config");
        sqlStringBuffer.append("( ");
        sqlStringBuffer.append("_id");
        sqlStringBuffer.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sqlStringBuffer.append("name");
        sqlStringBuffer.append(" VARCHAR, ");
        sqlStringBuffer.append("value");
        sqlStringBuffer.append(" VARCHAR, ");
        sqlStringBuffer.append("timestamp");
        sqlStringBuffer.append(" INTEGER ");
        sqlStringBuffer.append(")");

        db.execSQL(sqlStringBuffer.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        int version = Build.VERSION.SDK_INT;

        // API 16 and later use the helper-level switch, API 11 to 15 enable logging on the open
        // database, and older versions keep the default journal.
        if (version >= 16) {
            setWriteAheadLoggingEnabled(true);
        } else if (version >= 11) {
            db.enableWriteAheadLogging();
        }
    }
}
