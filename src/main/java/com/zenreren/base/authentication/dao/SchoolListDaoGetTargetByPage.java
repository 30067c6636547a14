/*
 * Room DAO for the schoolList_by_page table holding TListDTO rows. It supports batch insert with
 * replace, single-row update, deleting every row, a LIKE search on tName, and loading all rows.
 */
package com.zenreren.base.authentication.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zenreren.base.authentication.bean.BureauTargetBean;

import java.util.List;

@Dao
public interface SchoolListDaoGetTargetByPage {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSchoolList(BureauTargetBean.DataDTO.TListDTO... schoolListBeans);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSchool(BureauTargetBean.DataDTO.TListDTO modules);

    @Query("delete from schoolList_by_page")
    void deleteSchoolListAll();

    /**
     * The key is used verbatim as the LIKE pattern, so callers must add wildcards themselves. For
     * example, "%abc%" matches any tName containing abc, while plain "abc" matches only a whole
     * value.
     */
    @Query("select * from schoolList_by_page where tName like :key")
    List<BureauTargetBean.DataDTO.TListDTO> findSchoolListByKey(String key);

    @Query("select * from schoolList_by_page")
    List<BureauTargetBean.DataDTO.TListDTO> getAllSchoolList();
}
