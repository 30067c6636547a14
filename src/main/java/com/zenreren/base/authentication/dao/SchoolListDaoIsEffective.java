/*
 * Room DAO for the schoolList_is_effective table holding SchoolListItemResult.DataDTO rows. It
 * offers replace-on-conflict insert and update, delete-all, a LIKE search on the name column, and
 * a full load.
 */
package com.zenreren.base.authentication.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zenreren.base.authentication.bean.SchoolListItemResult;

import java.util.List;

@Dao
public interface SchoolListDaoIsEffective {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSchoolList(SchoolListItemResult.DataDTO... schoolListItems);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSchool(SchoolListItemResult.DataDTO modules);

    @Query("delete from schoolList_is_effective")
    void deleteSchoolListAll();

    /**
     * The key is the raw LIKE pattern, so callers must supply their own % wildcards for a partial
     * match.
     */
    @Query("select * from schoolList_is_effective where name like :key")
    List<SchoolListItemResult.DataDTO> findSchoolListByKey(String key);

    @Query("select * from schoolList_is_effective")
    List<SchoolListItemResult.DataDTO> getAllSchoolList();
}
