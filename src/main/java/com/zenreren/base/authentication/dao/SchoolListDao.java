package com.zenreren.base.authentication.dao;

import com.zenreren.base.authentication.bean.SchoolBean;

import java.util.List;

/**
 * 学校列表 DAO of SchoolListDatabase (table schoolList); SchoolListDao_Impl implements it.
 */
public interface SchoolListDao {

    void insertSchoolList(SchoolBean... schoolListBeans);

    void updateSchool(SchoolBean contact);

    void deleteSchoolListAll();

    List<SchoolBean> findSchoolListByKey(String key);

    List<SchoolBean> getAllSchoolList();
}
