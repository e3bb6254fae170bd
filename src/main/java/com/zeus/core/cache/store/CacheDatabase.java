/*
 * Wraps an SQLite database holding two tables of the same shape, default_config and
 * encryption_config. It offers insert, newest-by-name query, update and delete for each table,
 * taking CacheRecord for the first and CacheEntry for the second. open must run first: it creates
 * the helper that every other method reaches through getDatabase. Before open, or after close,
 * each operation returns false, null or nothing. Reads find rows by name, while updates and
 * deletes find them by the _id held in getKind, so a caller usually queries first and then acts on
 * the row it got back.
 */
package com.zeus.core.cache.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zeus.core.cache.model.CacheEntry;
import com.zeus.core.cache.model.CacheRecord;

import java.util.Locale;

public class CacheDatabase {

    /**
     * Cached writable handle; getDatabase replaces it when it has been closed, as long as helper
     * still exists.
     */
    private SQLiteDatabase database;
    private CacheOpenHelper helper;

    public CacheDatabase() {

    }

    /**
     * Closes the handle before the helper and nulls both, so getDatabase returns null afterwards
     * and a later open can build a fresh helper.
     */
    public void close() {

        if (database != null) {

            database.close();
            database = null;
        }

        if (helper != null) {

            helper.close();
            helper = null;
        }
    }

    public void open(Context context) {

        // A null context or an existing helper makes this a no-op, so calling open twice keeps the
        // first connection; only close clears helper and allows reopening.
        if (null == context || helper != null) {
            return;
        }

        helper = new CacheOpenHelper(context);
        database = helper.getWritableDatabase();
    }

    public void deleteConfig(CacheRecord configEntry) {

        if (configEntry == null) {
            return;
        }

        SQLiteDatabase database = getDatabase();

        if (database != null) {
            // Deletes by primary key, not by name: the row matched is the one whose _id equals
            // getKind, so kind 7 becomes the argument "7".
            database.delete("default_config", "_id" + " = ? ", new String[]{String.valueOf(configEntry.getKind())});
        }
    }

    public void deleteEncryptedConfig(CacheEntry encryptedConfigEntry) {

        if (encryptedConfigEntry == null) {
            return;
        }

        SQLiteDatabase database = getDatabase();

        if (database != null) {
            database.delete("encryption_config", "_id" + " = ? ", new String[]{String.valueOf(encryptedConfigEntry.getKind())});
        }
    }

    // Reopens the database when it was closed; null once the helper is gone
    private SQLiteDatabase getDatabase() {

        if (helper == null) {
            return null;
        }

        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }

        return database;
    }

    public boolean insertConfig(CacheRecord configEntry) {

        if (configEntry == null) {
            return false;
        }

        SQLiteDatabase database = getDatabase();

        if (database != null) {

            // SQLiteDatabase.insert reports failure as -1, which becomes false here; a row id such
            // as 3 becomes true.
            long result = database.insert("default_config", null, configEntry.toContentValues());
            return result != -1;
        }

        return false;
    }

    public boolean insertEncryptedConfig(CacheEntry EncryptedConfigEntry) {

        if (EncryptedConfigEntry == null) {
            return false;
        }

        SQLiteDatabase database = getDatabase();

        if (database != null) {

            long result = database.insert("encryption_config", null, EncryptedConfigEntry.toContentValues());
            return result != -1;
        }

        return false;
    }

    public CacheRecord queryConfig(String name) {

        SQLiteDatabase database = getDatabase();

        if (database != null) {

            Cursor cursor = null;

            try {

                // Sorts newest first by timestamp, so when several rows share a name only the most
                // recent one is read; the name is bound as an argument rather than spliced into
                // the SQL.
                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                        "default_config",
                        "name",
                        "timestamp");

                cursor = database.rawQuery(sql, new String[]{name});

                // Returning from inside try still runs the finally block, which closes the cursor;
                // any exception is printed and ends in null, the same as no match.
                if (cursor.moveToNext()) {
                    return toConfigEntry(cursor);
                }

            } catch (Exception e) {

                e.printStackTrace();

            } finally {

                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    /**
     * Copies the four columns by name into a new CacheRecord; the _id column fills kind, which
     * update and delete later use as the key.
     */
    private CacheRecord toConfigEntry(Cursor cursor) {

        CacheRecord result = new CacheRecord();
        result.setKind(cursor.getInt(cursor.getColumnIndex("_id")));
        result.setName(cursor.getString(cursor.getColumnIndex("name")));
        result.setValue(cursor.getString(cursor.getColumnIndex("value")));
        result.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

        return result;
    }

    public CacheEntry queryEncryptedConfig(String name) {

        SQLiteDatabase database = getDatabase();

        if (database != null) {

            Cursor cursor = null;

            try {

                String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = ? ORDER BY %s DESC",
                        "encryption_config",
                        "name",
                        "timestamp");

                cursor = database.rawQuery(sql, new String[]{name});

                if (cursor.moveToNext()) {
                    return toEncryptedConfigEntry(cursor);
                }

            } catch (Exception e) {

                e.printStackTrace();

            } finally {

                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    private CacheEntry toEncryptedConfigEntry(Cursor cursor) {

        CacheEntry result = new CacheEntry();
        result.setKind(cursor.getInt(cursor.getColumnIndex("_id")));
        result.setName(cursor.getString(cursor.getColumnIndex("name")));
        result.setValue(cursor.getString(cursor.getColumnIndex("value")));
        result.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));

        return result;
    }

    public void updateConfig(CacheRecord configEntry) {

        if (configEntry == null) {
            return;
        }

        SQLiteDatabase database = getDatabase();

        if (database != null) {

            // Rewrites the row whose _id equals getKind with whatever toContentValues supplies; a
            // kind that matches no row changes nothing.
            database.update("default_config", configEntry.toContentValues(), "_id" + " = ? ", new String[]{String.valueOf(configEntry.getKind())});
        }
    }

    public void updateEncryptedConfig(CacheEntry encryptedConfigEntry) {

        if (encryptedConfigEntry == null) {
            return;
        }

        SQLiteDatabase database = getDatabase();

        if (database != null) {

            database.update("encryption_config", encryptedConfigEntry.toContentValues(), "_id" + " = ? ", new String[]{String.valueOf(encryptedConfigEntry.getKind())});
        }
    }
}
