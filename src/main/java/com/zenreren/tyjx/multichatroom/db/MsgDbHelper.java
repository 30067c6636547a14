/*
 * Stores chat messages in one SQLite table keyed by chat name and reads them back a page at a
 * time. Rows come newest first from the query and are reversed into time order. One process-wide
 * helper is shared through getInstance, so every caller uses the same database.
 */
package com.zenreren.tyjx.multichatroom.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenreren.tyjx.multichatroom.model.ChatItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录的本地数据库，按聊天室名(chatName)保存。每次读取一页（最近的 PAGE_SIZE 条）。
 */
public class MsgDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "multichatroom.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "chatmsg";
    /**
     * getChatMsgMore returns up to this many rows per call.
     */
    private static final int PAGE_SIZE = 20;
    private static MsgDbHelper instance;

    private MsgDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized MsgDbHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding an activity alive.
            instance = new MsgDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, chatType INTEGER, chatName TEXT, "
                + "username TEXT, head TEXT, msg TEXT, sendDate TEXT, inOrOut INTEGER, state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops and recreates the table, so any stored messages are discarded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void saveChatMsg(ChatItem item) {
        ContentValues values = new ContentValues();
        values.put("chatType", item.chatType);
        values.put("chatName", item.chatName);
        values.put("username", item.username);
        values.put("head", item.head);
        values.put("msg", item.msg);
        values.put("sendDate", item.sendDate);
        values.put("inOrOut", item.inOrOut);
        values.put("state", item.state);
        // _id is assigned by AUTOINCREMENT and sets the order used when reading.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 最近的一页消息，按时间先后排列。
     */
    public List<ChatItem> getChatMsg(String chatName) {
        return getChatMsgMore(0, chatName);
    }

    /**
     * 跳过最近的 offset 条后再取一页更早的消息，按时间先后排列。
     */
    public List<ChatItem> getChatMsgMore(int offset, String chatName) {
        List<ChatItem> items = new ArrayList<>();
        // Sorting by _id descending with LIMIT "offset,20" picks the newest rows after skipping
        // offset; for example, offset 20 returns rows 21 to 40 counted from the newest. Negative
        // offsets are clamped to 0.
        Cursor cursor = getReadableDatabase().query(TABLE, null, "chatName = ?", new String[]{chatName},
                null, null, "_id DESC", Math.max(offset, 0) + "," + PAGE_SIZE);
        try {
            while (cursor.moveToNext()) {
                // Inserting at index 0 reverses the descending cursor, so the list ends up oldest
                // first.
                items.add(0, new ChatItem(
                        cursor.getInt(cursor.getColumnIndexOrThrow("chatType")),
                        cursor.getString(cursor.getColumnIndexOrThrow("chatName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("username")),
                        cursor.getString(cursor.getColumnIndexOrThrow("head")),
                        cursor.getString(cursor.getColumnIndexOrThrow("msg")),
                        cursor.getString(cursor.getColumnIndexOrThrow("sendDate")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("inOrOut")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("state"))));
            }
        } finally {
            // Closed in finally so a missing column, which throws from getColumnIndexOrThrow, does
            // not leak the cursor.
            cursor.close();
        }
        return items;
    }
}
