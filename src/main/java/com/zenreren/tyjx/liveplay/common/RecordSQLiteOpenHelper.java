/*
 * Keeps a SQLite table of named records in temp.db, each tagged with an integer mode such as the
 * TYPE_ constants. Each method that reaches the table opens it through getWritableDatabase, runs
 * one statement or query, and closes the database before returning. The list and cursor queries
 * return newest first by the autoincrement id. queryCursorData copies its rows into an in-memory
 * MatrixCursor so the result can still be read after the database is closed.
 */
package com.zenreren.tyjx.liveplay.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static String name="temp.db";
    private static Integer version=1;
    public static final int TYPE_BOD = 1;
    public static final int TYPE_COLLECT = 2;
    public static final int TYPE_ATTENTION = 3;
    public RecordSQLiteOpenHelper(Context context){
        super(context, name,null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Nothing is unique except id, so the same name and mode can be stored many times. hasData
        // lets callers check first.
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200),mode integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertData(String name, int mode) {
        // Null or empty names are dropped before the database is opened.
        if (TextUtils.isEmpty(name)) return;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        cv.put("mode", mode);
        db.insert("records", null, cv);
        db.close();
    }

    public boolean hasData(String name, int mode) {
        SQLiteDatabase db = getWritableDatabase();
        // The mode is bound as text. Because the column has integer affinity, SQLite converts "2"
        // to 2 before comparing.
        Cursor cursor = db.rawQuery("select id as _id,name from records where name =? and mode =?", new String[]{name, mode + ""});
        // True when at least one matching row exists, whatever the number of duplicates.
        boolean nextValue = cursor.moveToNext();
        db.close();
        cursor.close();
        return nextValue;
    }

    public List<String> queryData(int mode) {
        SQLiteDatabase db = getWritableDatabase();
        List<String> list = new ArrayList<String>();
        Cursor c = db.rawQuery("select id as _id,name from records where mode =? order by id desc ", new String[]{mode + ""});
        while (c.moveToNext()) {
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            list.add(name);
        }
        db.close();
        c.close();
        return list;
    }

    public Cursor queryCursorData(String key) {
        SQLiteDatabase db = getWritableDatabase();
        // The key is placed inside a LIKE pattern, so any % or _ it contains act as wildcards.
        // SQLite's LIKE ignores ASCII case by default. A null key becomes the text "%null%"
        // through string concatenation.
        Cursor c = db.rawQuery("select id as _id,name from records where name like ? order by id desc ", new String[]{"%" + key + "%"});
        // Columns are _id and name. The alias gives the _id column that Android's CursorAdapter
        // requires.
        MatrixCursor result = new MatrixCursor(c.getColumnNames());
        while (c.moveToNext()) {
            result.addRow(new Object[]{c.getLong(0), c.getString(1)});
        }
        c.close();
        db.close();
        return result;
    }

    public void deleteData() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every record of every mode.
        db.execSQL("delete from records");
        db.close();
    }

    public void deleteByName(String name) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes all records with this name across all modes.
        db.delete("records", "name=?", new String[]{name});
        db.close();
    }

    public void deleteByMode(int mode) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every record of one mode, for example all TYPE_COLLECT entries.
        db.delete("records", "mode=?", new String[]{mode + ""});
        db.close();
    }
}
