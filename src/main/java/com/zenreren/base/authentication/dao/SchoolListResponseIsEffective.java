/*
 * One shared object that forwards every call to the DAO of SchoolListDatabaseIsEffective, storing
 * and querying SchoolListItemResult.DataDTO rows. It adds no caching, filtering or checks of its
 * own.
 */
package com.zenreren.base.authentication.dao;

import android.content.Context;

import com.zenreren.base.authentication.bean.SchoolListItemResult;

import java.util.List;

/**
 * 学校列表缓存 (schools_db_new) for SelectAllSchoolActivityNew: a thin front of
 * SchoolListDaoIsEffective.
 */
public class SchoolListResponseIsEffective {
    /**
     * Volatile, so a thread that sees it non-null also sees the DAO assigned in the constructor.
     */
    private static volatile SchoolListResponseIsEffective instance;
    private final SchoolListDaoIsEffective dao;

    private SchoolListResponseIsEffective(Context context) {
        // The application context ties the database to the process, not to the caller's Activity.
        dao = SchoolListDatabaseIsEffective.getInstance(context.getApplicationContext()).getSchoolListDao();
    }

    /**
     * Created once, under the class lock. The context passed to any later call is ignored.
     */
    public static SchoolListResponseIsEffective getInstance(Context context) {
        if (instance == null) {
            synchronized (SchoolListResponseIsEffective.class) {
                if (instance == null) {
                    instance = new SchoolListResponseIsEffective(context);
                }
            }
        }
        return instance;
    }

    public void insertSchoolList(SchoolListItemResult.DataDTO... schools) {
        dao.insertSchoolList(schools);
    }

    public void deleteAllSchools() {
        dao.deleteSchoolListAll();
    }

    /**
     * What matches the key, and how an empty or null key behaves, is decided by the DAO's query.
     */
    public List<SchoolListItemResult.DataDTO> findSchoolListByKey(String key) {
        return dao.findSchoolListByKey(key);
    }

    public List<SchoolListItemResult.DataDTO> getAllSchoolList() {
        return dao.getAllSchoolList();
    }
}
