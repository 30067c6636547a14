/*
 * Gives the process one lazily built database in the file "schools_db_new", separate from
 * "schools_db" and "schools_bypage_db", which hands out the SchoolListDaoIsEffective.
 */
package com.zenreren.base.authentication.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class SchoolListDatabaseIsEffective extends RoomDatabase {
    private static volatile SchoolListDatabaseIsEffective mInstance;
    public abstract SchoolListDaoIsEffective getSchoolListDao();
    public static SchoolListDatabaseIsEffective getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SchoolListDatabaseIsEffective.class) {
                // The second null check runs under the class lock so racing first callers share
                // one instance; later Context arguments are ignored.
                if (mInstance == null) {
                    mInstance = Room.databaseBuilder(context, SchoolListDatabaseIsEffective.class, "schools_db_new").allowMainThreadQueries().build();
                }
            }
        }

        return mInstance;
    }
}
