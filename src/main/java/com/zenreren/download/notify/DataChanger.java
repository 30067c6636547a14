/*
 * Holds the latest DownloadEntry for each Id in memory, writes each update through to DBController
 * and then pushes it to the registered observers, which DataWatcher turns into onDataChanged
 * calls. The map starts empty, so the lookup methods only know entries passed to updateStatus
 * since the process started.
 */
package com.zenreren.download.notify;

import android.content.Context;

import com.zenreren.download.DownloadEntry;
import com.zenreren.download.db.DBController;

import java.util.LinkedHashMap;

/**
 * Keeps the latest state of each download by Id, saves it in the database and tells every
 * registered {@link DataWatcher}.
 */
public class DataChanger extends java.util.Observable {

    private static DataChanger instance;
    private final Context context;
    private final LinkedHashMap<String, DownloadEntry> entries = new LinkedHashMap<>();

    private DataChanger(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DataChanger getInstance(Context context) {
        if (instance == null) {
            instance = new DataChanger(context);
        }
        return instance;
    }

    public void updateStatus(DownloadEntry entry) {
        if (entry == null) {
            return;
        }
        synchronized (entries) {
            // The map lock covers only the put. The database write and the notification run
            // outside it, on the caller's thread.
            entries.put(entry.Id, entry);
        }
        DBController.getInstance(context).newOrUpdate(entry);
        // notifyObservers does nothing unless the changed flag is set, and it clears the flag
        // again.
        setChanged();
        notifyObservers(entry);
    }

    public boolean containsDownloadEntry(String id) {
        synchronized (entries) {
            return entries.containsKey(id);
        }
    }

    public DownloadEntry queryDownloadEntryByUrl(String id) {
        synchronized (entries) {
            return entries.get(id);
        }
    }
}
