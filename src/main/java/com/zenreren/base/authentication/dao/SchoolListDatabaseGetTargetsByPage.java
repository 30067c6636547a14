/*
 * Gives the process one lazily built database, stored in its own file "schools_bypage_db" and
 * apart from the other school databases, which hands out the SchoolListDaoGetTargetByPage.
 */
package com.zenreren.base.authentication.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class SchoolListDatabaseGetTargetsByPage extends RoomDatabase {
    private static volatile SchoolListDatabaseGetTargetsByPage mInstance;
    public abstract SchoolListDaoGetTargetByPage getSchoolListDao();
    public static SchoolListDatabaseGetTargetsByPage getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SchoolListDatabaseGetTargetsByPage.class) {
                // Rechecked under the class lock so two racing threads can't build two instances;
                // later Context arguments are ignored.
                if (mInstance == null) {
                    mInstance = Room.databaseBuilder(context, SchoolListDatabaseGetTargetsByPage.class, "schools_bypage_db").allowMainThreadQueries().build();
                }
            }
        }

        return mInstance;
    }
}
