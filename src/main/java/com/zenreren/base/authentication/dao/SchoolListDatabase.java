/*
 * Gives the process one lazily built database, stored in the file "schools_db", from which callers
 * get the SchoolListDao; only the first call's Context is used.
 */
package com.zenreren.base.authentication.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class SchoolListDatabase extends RoomDatabase {
    private static volatile SchoolListDatabase mInstance;
    public abstract SchoolListDao getSchoolListDao();
    public static SchoolListDatabase getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SchoolListDatabase.class) {
                // Rechecking inside the lock stops two racing threads from each building a
                // database; the result also permits main-thread queries.
                if (mInstance == null) {
                    mInstance = Room.databaseBuilder(context, SchoolListDatabase.class, "schools_db").allowMainThreadQueries().build();
                }
            }
        }

        return mInstance;
    }
}
