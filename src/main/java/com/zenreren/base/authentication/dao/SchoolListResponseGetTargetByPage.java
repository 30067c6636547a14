/*
 * A single process-wide object that passes insert, delete-all and two queries for TListDTO rows
 * straight to the DAO from SchoolListDatabaseGetTargetsByPage. It keeps no state other than that
 * DAO, so results, threading and conflict handling are whatever the DAO does.
 */
package com.zenreren.base.authentication.dao;

import android.content.Context;

import com.zenreren.base.authentication.bean.BureauTargetBean;

import java.util.List;

/**
 * 学校列表缓存 (schools_bypage_db) for SelectAllSchoolActivity: a thin front of
 * SchoolListDaoGetTargetByPage.
 */
public class SchoolListResponseGetTargetByPage {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile SchoolListResponseGetTargetByPage instance;
    private final SchoolListDaoGetTargetByPage dao;

    /**
     * Uses the application context, so the database does not keep the Activity that was passed in.
     */
    private SchoolListResponseGetTargetByPage(Context context) {
        dao = SchoolListDatabaseGetTargetsByPage.getInstance(context.getApplicationContext()).getSchoolListDao();
    }

    /**
     * Only the first call's context is used. Later calls ignore theirs.
     */
    public static SchoolListResponseGetTargetByPage getInstance(Context context) {
        if (instance == null) {
            synchronized (SchoolListResponseGetTargetByPage.class) {
                if (instance == null) {
                    instance = new SchoolListResponseGetTargetByPage(context);
                }
            }
        }
        return instance;
    }

    public void insertSchoolList(BureauTargetBean.DataDTO.TListDTO... schools) {
        // The varargs array goes through unchanged. Calling this with no arguments passes an empty
        // array.
        dao.insertSchoolList(schools);
    }

    public void deleteAllSchools() {
        dao.deleteSchoolListAll();
    }

    public List<BureauTargetBean.DataDTO.TListDTO> findSchoolListByKey(String key) {
        return dao.findSchoolListByKey(key);
    }

    public List<BureauTargetBean.DataDTO.TListDTO> getAllSchoolList() {
        return dao.getAllSchoolList();
    }
}
