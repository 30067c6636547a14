/*
 * Stores download entries in one SQLite table behind a process-wide singleton, one row per entry
 * Id. newOrUpdate writes a whole entry as one row, and every query method reads rows back into new
 * DownloadEntry objects through the one private query, so all reads follow the same status rules.
 * Every public method is synchronized on the single instance, so callers on different threads do
 * not interleave their reads and writes through it.
 */
package com.zenreren.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.DownloadStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved downloads, one row per entry Id (the "ByUrl" methods take that Id). Every query passes
 * its values as parameters.
 */
public class DBController {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download_entry";

    private static DBController instance;
    private final SQLiteOpenHelper helper;

    /**
     * The helper opens the database lazily, and the table below is created the first time a
     * readable or writable database is requested.
     */
    private DBController(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The id column is the primary key, which the replace in newOrUpdate relies on to
                // keep one row per Id; status holds the enum constant's name as text.
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, url TEXT, name TEXT, downloadpath TEXT,"
                        + " userId TEXT, fileType INTEGER, receiveType INTEGER, totalLength INTEGER,"
                        + " currentLength INTEGER, percent INTEGER, status TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * The first caller's context fixes the instance, and its application context is kept when
     * there is one, so the singleton does not hold on to an Activity.
     */
    public static synchronized DBController getInstance(Context context) {
        if (instance == null) {
            instance = new DBController(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Inserts the entry or replaces the row with its Id. */
    public synchronized void newOrUpdate(DownloadEntry entry) {
        // An entry without an Id is dropped silently, since the Id is the row key.
        if (entry == null || entry.Id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("id", entry.Id);
        values.put("url", entry.url);
        values.put("name", entry.name);
        values.put("downloadpath", entry.downloadpath);
        values.put("userId", entry.userId);
        values.put("fileType", entry.fileType);
        values.put("receiveType", entry.receiveType);
        values.put("totalLength", entry.totalLength);
        values.put("currentLength", entry.currentLength);
        values.put("percent", entry.percent);
        // A null status is saved as idle, so every stored row has a name that query can read back.
        values.put("status", (entry.status == null ? DownloadStatus.idle : entry.status).name());
        // When the id already exists, SQLite deletes the old row and inserts this one. Every
        // column is replaced, and the row usually gets a new rowid, which moves it to the end of
        // the rowid order used by query.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized DownloadEntry queryByUrl(String id) {
        // A null id is bound as an empty string instead of a null argument. The first match in
        // rowid order is returned, or null when nothing matches.
        List<DownloadEntry> list = query("id = ?", new String[]{id == null ? "" : id});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<DownloadEntry> queryAll() {
        return query(null, null);
    }

    /** Entries whose download finished. */
    public synchronized List<DownloadEntry> querydownloaded() {
        return query("status = ?", new String[]{DownloadStatus.done.name()});
    }

    /** Entries not finished yet. */
    public synchronized List<DownloadEntry> querydownloadnotCompelete() {
        // This also matches rows still saved as downloading or waiting, which query hands back as
        // pause.
        return query("status <> ?", new String[]{DownloadStatus.done.name()});
    }

    public synchronized void deleteByUrl(String id) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{id == null ? "" : id});
    }

    private List<DownloadEntry> query(String where, String[] args) {
        List<DownloadEntry> list = new ArrayList<>();
        // All columns are read, and a null where with null args, as queryAll passes, returns every
        // row.
        Cursor c = helper.getReadableDatabase().query(TABLE, null, where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                DownloadEntry e = new DownloadEntry();
                e.Id = c.getString(c.getColumnIndexOrThrow("id"));
                e.url = c.getString(c.getColumnIndexOrThrow("url"));
                e.name = c.getString(c.getColumnIndexOrThrow("name"));
                e.downloadpath = c.getString(c.getColumnIndexOrThrow("downloadpath"));
                e.userId = c.getString(c.getColumnIndexOrThrow("userId"));
                e.fileType = c.getInt(c.getColumnIndexOrThrow("fileType"));
                e.receiveType = c.getInt(c.getColumnIndexOrThrow("receiveType"));
                e.totalLength = c.getLong(c.getColumnIndexOrThrow("totalLength"));
                e.currentLength = c.getLong(c.getColumnIndexOrThrow("currentLength"));
                e.percent = c.getInt(c.getColumnIndexOrThrow("percent"));
                try {
                    // valueOf throws NullPointerException for a null stored status and
                    // IllegalArgumentException for an unknown name; both fall back to idle.
                    e.status = DownloadStatus.valueOf(c.getString(c.getColumnIndexOrThrow("status")));
                } catch (IllegalArgumentException | NullPointerException ex) {
                    e.status = DownloadStatus.idle;
                }
                // A download cut off by the app closing is shown as paused, not running.
                if (e.status == DownloadStatus.downloading || e.status == DownloadStatus.waiting) {
                    e.status = DownloadStatus.pause;
                }
                list.add(e);
            }
        } finally {
            // Closing in finally releases the cursor even if a column lookup throws.
            c.close();
        }
        return list;
    }
}
