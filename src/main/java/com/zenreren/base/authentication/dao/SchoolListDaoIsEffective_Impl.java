/*
 * Stores, changes, clears and reads rows of the SQLite table schoolList_by_page_new through one
 * RoomDatabase, mapping its 26 columns to and from SchoolListItemResult.DataDTO. The constructor
 * builds three reusable statement helpers over that database: an insert-or-replace adapter, an
 * update-or-replace adapter matched on id, and a shared delete-all statement. Each write method
 * wraps its helper in beginTransaction, setTransactionSuccessful and endTransaction, so a throw
 * partway through rolls back. The two read methods acquire a pooled RoomSQLiteQuery and walk the
 * Cursor, building one DTO per row column by column. They close the cursor and release the query
 * in finally.
 */
package com.zenreren.base.authentication.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.base.authentication.bean.SchoolListItemResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements SchoolListDaoIsEffective on top of Room helpers; every method reaches SQLite only
 * through the __db handle passed to the constructor.
 */
public final class SchoolListDaoIsEffective_Impl implements SchoolListDaoIsEffective {
  /**
   * Shared database handle: the adapters, the delete statement, the transactions and the cursor
   * queries all run on it, so they see the same data and the same transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insertSchoolList call, so its INSERT text is
   * compiled per use by the adapter rather than rebuilt here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDataDTO;

  /**
   * Reused by every updateSchool call; binds 27 arguments per entity, one more than the insert,
   * because id appears both in SET and in WHERE.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDataDTO;

  /**
   * Reusable DELETE statement; callers must pair acquire with release, as deleteSchoolListAll
   * does, so the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSchoolListAll;

  /**
   * Only builds the helper objects; no SQL is executed until one of the DAO methods is called, so
   * constructing this class costs no database work.
   */
  public SchoolListDaoIsEffective_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that would break a uniqueness constraint is deleted and
    // replaced by the new one instead of raising an error, so inserting the same school twice
    // leaves one row holding the later values.
    this.__insertionAdapterOfDataDTO = new EntityInsertionAdapter<SchoolListItemResult.DataDTO>(__db) {
      @Override
      public String createQuery() {
        // The 26 column names here and the placeholder indexes in bind must stay in the same
        // order: column n receives the value bound at index n, so adding a column means changing
        // both places together.
        return "INSERT OR REPLACE INTO `schoolList_by_page_new`(`id`,`schoolId`,`schoolName`,`schoolCode`,`schoolType`,`schoolLogoUrl`,`provinceId`,`provinceName`,`cityId`,`cityName`,`countryId`,`countryName`,`hostServerUrl`,`serviceType`,`startDate`,`endDate`,`state`,`envState`,`deleteState`,`version`,`gzhAppId`,`gzhSecret`,`appMgrAddr`,`createTime`,`updateTime`,`sortLetters`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolListItemResult.DataDTO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchoolId());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolName());
        }
        if (value.getSchoolCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSchoolCode());
        }
        // schoolType is numeric and uses bindLong, unlike the text columns around it; the read
        // side maps it back with getInt.
        if (value.getSchoolType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSchoolType());
        }
        if (value.getSchoolLogoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchoolLogoUrl());
        }
        if (value.getProvinceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProvinceId());
        }
        if (value.getProvinceName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProvinceName());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCityId());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCityName());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountryId());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCountryName());
        }
        if (value.getHostServerUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHostServerUrl());
        }
        // serviceType is also numeric, like schoolType, state, envState and deleteState; every
        // other field from schoolId to sortLetters is bound as text.
        if (value.getServiceType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getServiceType());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEndDate());
        }
        // state, envState and deleteState are three consecutive integer columns (17 to 19); their
        // null checks keep a missing value as NULL instead of 0.
        if (value.getState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getState());
        }
        if (value.getEnvState() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getEnvState());
        }
        if (value.getDeleteState() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDeleteState());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVersion());
        }
        if (value.getGzhAppId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGzhAppId());
        }
        if (value.getGzhSecret() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGzhSecret());
        }
        if (value.getAppMgrAddr() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAppMgrAddr());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdateTime());
        }
        // Index 26 is the last placeholder; the number of bind calls must equal the number of
        // question marks in createQuery, or the statement fails at execution.
        if (value.getSortLetters() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSortLetters());
        }
      }
    };
    // UPDATE OR REPLACE writes all 26 columns of the row whose id matches; if the new values
    // collide with another row's unique value, that other row is removed instead of the update
    // failing.
    this.__updateAdapterOfDataDTO = new EntityDeletionOrUpdateAdapter<SchoolListItemResult.DataDTO>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses placeholder 27. When the entity's id is null, WHERE `id` = NULL is
        // never true in SQL, so the update touches no row and nothing changes.
        return "UPDATE OR REPLACE `schoolList_by_page_new` SET `id` = ?,`schoolId` = ?,`schoolName` = ?,`schoolCode` = ?,`schoolType` = ?,`schoolLogoUrl` = ?,`provinceId` = ?,`provinceName` = ?,`cityId` = ?,`cityName` = ?,`countryId` = ?,`countryName` = ?,`hostServerUrl` = ?,`serviceType` = ?,`startDate` = ?,`endDate` = ?,`state` = ?,`envState` = ?,`deleteState` = ?,`version` = ?,`gzhAppId` = ?,`gzhSecret` = ?,`appMgrAddr` = ?,`createTime` = ?,`updateTime` = ?,`sortLetters` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolListItemResult.DataDTO value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getSchoolId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchoolId());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolName());
        }
        if (value.getSchoolCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSchoolCode());
        }
        if (value.getSchoolType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSchoolType());
        }
        if (value.getSchoolLogoUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSchoolLogoUrl());
        }
        if (value.getProvinceId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProvinceId());
        }
        if (value.getProvinceName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProvinceName());
        }
        if (value.getCityId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCityId());
        }
        if (value.getCityName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCityName());
        }
        if (value.getCountryId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCountryId());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCountryName());
        }
        if (value.getHostServerUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getHostServerUrl());
        }
        if (value.getServiceType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getServiceType());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEndDate());
        }
        if (value.getState() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getState());
        }
        if (value.getEnvState() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getEnvState());
        }
        if (value.getDeleteState() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getDeleteState());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getVersion());
        }
        if (value.getGzhAppId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGzhAppId());
        }
        if (value.getGzhSecret() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getGzhSecret());
        }
        if (value.getAppMgrAddr() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAppMgrAddr());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getCreateTime());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getUpdateTime());
        }
        if (value.getSortLetters() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSortLetters());
        }
        // Index 27 binds id a second time for the WHERE clause; because it equals the SET value at
        // index 1, a matched row keeps its id.
        if (value.getId() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getId());
        }
      }
    };
    // Statement text is requested once and the compiled statement is shared between calls through
    // acquire and release.
    this.__preparedStmtOfDeleteSchoolListAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed, whatever its values.
        final String _query = "delete from schoolList_by_page_new";
        return _query;
      }
    };
  }

  @Override
  public void insertSchoolList(SchoolListItemResult.DataDTO... schoolListBeans) {
    // Opening the transaction before the insert groups the per-row statements, so a failure on the
    // third of five rows also undoes the first two.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataDTO.insert(schoolListBeans);
      // Marks the transaction for commit; it sits after the insert so an exception skips it and
      // the finally block rolls back instead.
      __db.setTransactionSuccessful();
    } finally {
      // Commits when marked successful and rolls back otherwise; it runs in finally so the
      // transaction is closed even when the insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void updateSchool(SchoolListItemResult.DataDTO contact) {
    __db.beginTransaction();
    try {
      // Binds the 27 arguments through the update adapter and runs the UPDATE OR REPLACE for this
      // single entity.
      __updateAdapterOfDataDTO.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSchoolListAll() {
    // Acquired before the transaction begins and given back only in finally, so the shared
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSchoolListAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE; the count of removed rows it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the next caller can reuse the compiled statement;
      // skipping this would keep it held.
      __preparedStmtOfDeleteSchoolListAll.release(_stmt);
    }
  }

  @Override
  public List<SchoolListItemResult.DataDTO> findSchoolListByKey(String key) {
    final String _sql = "select * from schoolList_by_page_new where schoolName like ?";
    // Requests a pooled query object with one argument slot; it must be released in finally so the
    // pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The single LIKE placeholder is argument 1; bind indexes start at 1, not 0.
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Runs outside any transaction and returns all matching rows in one Cursor; no ORDER BY, so
    // row order is whatever SQLite yields.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the cursor's row count so the list does not grow while rows are added; zero
      // matches return an empty list, never null.
      final List<SchoolListItemResult.DataDTO> _result = new ArrayList<SchoolListItemResult.DataDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolListItemResult.DataDTO _item;
        // Column positions are looked up by name on every row; a name the cursor lacks gives -1,
        // and that field's setter is then skipped so the DTO keeps its default.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfSchoolId = _cursor.getColumnIndex("schoolId");
        final int _cursorIndexOfSchoolName = _cursor.getColumnIndex("schoolName");
        final int _cursorIndexOfSchoolCode = _cursor.getColumnIndex("schoolCode");
        final int _cursorIndexOfSchoolType = _cursor.getColumnIndex("schoolType");
        final int _cursorIndexOfSchoolLogoUrl = _cursor.getColumnIndex("schoolLogoUrl");
        final int _cursorIndexOfProvinceId = _cursor.getColumnIndex("provinceId");
        final int _cursorIndexOfProvinceName = _cursor.getColumnIndex("provinceName");
        final int _cursorIndexOfCityId = _cursor.getColumnIndex("cityId");
        final int _cursorIndexOfCityName = _cursor.getColumnIndex("cityName");
        final int _cursorIndexOfCountryId = _cursor.getColumnIndex("countryId");
        final int _cursorIndexOfCountryName = _cursor.getColumnIndex("countryName");
        final int _cursorIndexOfHostServerUrl = _cursor.getColumnIndex("hostServerUrl");
        final int _cursorIndexOfServiceType = _cursor.getColumnIndex("serviceType");
        final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
        final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
        final int _cursorIndexOfState = _cursor.getColumnIndex("state");
        final int _cursorIndexOfEnvState = _cursor.getColumnIndex("envState");
        final int _cursorIndexOfDeleteState = _cursor.getColumnIndex("deleteState");
        final int _cursorIndexOfVersion = _cursor.getColumnIndex("version");
        final int _cursorIndexOfGzhAppId = _cursor.getColumnIndex("gzhAppId");
        final int _cursorIndexOfGzhSecret = _cursor.getColumnIndex("gzhSecret");
        final int _cursorIndexOfAppMgrAddr = _cursor.getColumnIndex("appMgrAddr");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndex("createTime");
        final int _cursorIndexOfUpdateTime = _cursor.getColumnIndex("updateTime");
        final int _cursorIndexOfSortLetters = _cursor.getColumnIndex("sortLetters");
        // A fresh DTO per row; it is filled only through setters, so fields whose column is absent
        // stay at the DTO's defaults.
        _item = new SchoolListItemResult.DataDTO();
        if (_cursorIndexOfId != -1) {
          // Integer columns check isNull first so a NULL stays null in the DTO instead of being
          // read as a number by getInt.
          _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        }
        if (_cursorIndexOfSchoolId != -1) {
          // Text columns need no isNull check: getString returns null for a SQL NULL, which the
          // setter stores as is.
          _item.setSchoolId(_cursor.getString(_cursorIndexOfSchoolId));
        }
        if (_cursorIndexOfSchoolName != -1) {
          _item.setSchoolName(_cursor.getString(_cursorIndexOfSchoolName));
        }
        if (_cursorIndexOfSchoolCode != -1) {
          _item.setSchoolCode(_cursor.getString(_cursorIndexOfSchoolCode));
        }
        if (_cursorIndexOfSchoolType != -1) {
          // schoolType, serviceType, state, envState and deleteState follow the same
          // isNull-then-getInt rule as id.
          _item.setSchoolType(_cursor.isNull(_cursorIndexOfSchoolType) ? null : _cursor.getInt(_cursorIndexOfSchoolType));
        }
        if (_cursorIndexOfSchoolLogoUrl != -1) {
          _item.setSchoolLogoUrl(_cursor.getString(_cursorIndexOfSchoolLogoUrl));
        }
        if (_cursorIndexOfProvinceId != -1) {
          _item.setProvinceId(_cursor.getString(_cursorIndexOfProvinceId));
        }
        if (_cursorIndexOfProvinceName != -1) {
          _item.setProvinceName(_cursor.getString(_cursorIndexOfProvinceName));
        }
        if (_cursorIndexOfCityId != -1) {
          _item.setCityId(_cursor.getString(_cursorIndexOfCityId));
        }
        if (_cursorIndexOfCityName != -1) {
          _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
        }
        if (_cursorIndexOfCountryId != -1) {
          _item.setCountryId(_cursor.getString(_cursorIndexOfCountryId));
        }
        if (_cursorIndexOfCountryName != -1) {
          _item.setCountryName(_cursor.getString(_cursorIndexOfCountryName));
        }
        if (_cursorIndexOfHostServerUrl != -1) {
          _item.setHostServerUrl(_cursor.getString(_cursorIndexOfHostServerUrl));
        }
        if (_cursorIndexOfServiceType != -1) {
          _item.setServiceType(_cursor.isNull(_cursorIndexOfServiceType) ? null : _cursor.getInt(_cursorIndexOfServiceType));
        }
        if (_cursorIndexOfStartDate != -1) {
          _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        }
        if (_cursorIndexOfEndDate != -1) {
          _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        }
        if (_cursorIndexOfState != -1) {
          _item.setState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getInt(_cursorIndexOfState));
        }
        if (_cursorIndexOfEnvState != -1) {
          _item.setEnvState(_cursor.isNull(_cursorIndexOfEnvState) ? null : _cursor.getInt(_cursorIndexOfEnvState));
        }
        if (_cursorIndexOfDeleteState != -1) {
          _item.setDeleteState(_cursor.isNull(_cursorIndexOfDeleteState) ? null : _cursor.getInt(_cursorIndexOfDeleteState));
        }
        if (_cursorIndexOfVersion != -1) {
          _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        }
        if (_cursorIndexOfGzhAppId != -1) {
          _item.setGzhAppId(_cursor.getString(_cursorIndexOfGzhAppId));
        }
        if (_cursorIndexOfGzhSecret != -1) {
          _item.setGzhSecret(_cursor.getString(_cursorIndexOfGzhSecret));
        }
        if (_cursorIndexOfAppMgrAddr != -1) {
          _item.setAppMgrAddr(_cursor.getString(_cursorIndexOfAppMgrAddr));
        }
        if (_cursorIndexOfCreateTime != -1) {
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        }
        if (_cursorIndexOfUpdateTime != -1) {
          _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        }
        if (_cursorIndexOfSortLetters != -1) {
          _item.setSortLetters(_cursor.getString(_cursorIndexOfSortLetters));
        }
        // Each built DTO is added in cursor order, so the result mirrors the query's row order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor is closed and the query returned to the pool in finally, even when a setter throws
      // during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SchoolListItemResult.DataDTO> getAllSchoolList() {
    final String _sql = "select * from schoolList_by_page_new";
    // Zero argument slots because this SQL has no placeholders; the query object is still pooled
    // and must be released.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Presized to the full row count, so a large table allocates its whole list up front.
      final List<SchoolListItemResult.DataDTO> _result = new ArrayList<SchoolListItemResult.DataDTO>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolListItemResult.DataDTO _item;
        // Same per-row name lookup as in findSchoolListByKey; a -1 index makes the matching setter
        // be skipped.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfSchoolId = _cursor.getColumnIndex("schoolId");
        final int _cursorIndexOfSchoolName = _cursor.getColumnIndex("schoolName");
        final int _cursorIndexOfSchoolCode = _cursor.getColumnIndex("schoolCode");
        final int _cursorIndexOfSchoolType = _cursor.getColumnIndex("schoolType");
        final int _cursorIndexOfSchoolLogoUrl = _cursor.getColumnIndex("schoolLogoUrl");
        final int _cursorIndexOfProvinceId = _cursor.getColumnIndex("provinceId");
        final int _cursorIndexOfProvinceName = _cursor.getColumnIndex("provinceName");
        final int _cursorIndexOfCityId = _cursor.getColumnIndex("cityId");
        final int _cursorIndexOfCityName = _cursor.getColumnIndex("cityName");
        final int _cursorIndexOfCountryId = _cursor.getColumnIndex("countryId");
        final int _cursorIndexOfCountryName = _cursor.getColumnIndex("countryName");
        final int _cursorIndexOfHostServerUrl = _cursor.getColumnIndex("hostServerUrl");
        final int _cursorIndexOfServiceType = _cursor.getColumnIndex("serviceType");
        final int _cursorIndexOfStartDate = _cursor.getColumnIndex("startDate");
        final int _cursorIndexOfEndDate = _cursor.getColumnIndex("endDate");
        final int _cursorIndexOfState = _cursor.getColumnIndex("state");
        final int _cursorIndexOfEnvState = _cursor.getColumnIndex("envState");
        final int _cursorIndexOfDeleteState = _cursor.getColumnIndex("deleteState");
        final int _cursorIndexOfVersion = _cursor.getColumnIndex("version");
        final int _cursorIndexOfGzhAppId = _cursor.getColumnIndex("gzhAppId");
        final int _cursorIndexOfGzhSecret = _cursor.getColumnIndex("gzhSecret");
        final int _cursorIndexOfAppMgrAddr = _cursor.getColumnIndex("appMgrAddr");
        final int _cursorIndexOfCreateTime = _cursor.getColumnIndex("createTime");
        final int _cursorIndexOfUpdateTime = _cursor.getColumnIndex("updateTime");
        final int _cursorIndexOfSortLetters = _cursor.getColumnIndex("sortLetters");
        _item = new SchoolListItemResult.DataDTO();
        if (_cursorIndexOfId != -1) {
          // A NULL id becomes null rather than 0, which keeps it distinct from a row whose stored
          // id is zero.
          _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
        }
        if (_cursorIndexOfSchoolId != -1) {
          _item.setSchoolId(_cursor.getString(_cursorIndexOfSchoolId));
        }
        if (_cursorIndexOfSchoolName != -1) {
          _item.setSchoolName(_cursor.getString(_cursorIndexOfSchoolName));
        }
        if (_cursorIndexOfSchoolCode != -1) {
          _item.setSchoolCode(_cursor.getString(_cursorIndexOfSchoolCode));
        }
        if (_cursorIndexOfSchoolType != -1) {
          _item.setSchoolType(_cursor.isNull(_cursorIndexOfSchoolType) ? null : _cursor.getInt(_cursorIndexOfSchoolType));
        }
        if (_cursorIndexOfSchoolLogoUrl != -1) {
          _item.setSchoolLogoUrl(_cursor.getString(_cursorIndexOfSchoolLogoUrl));
        }
        if (_cursorIndexOfProvinceId != -1) {
          _item.setProvinceId(_cursor.getString(_cursorIndexOfProvinceId));
        }
        if (_cursorIndexOfProvinceName != -1) {
          _item.setProvinceName(_cursor.getString(_cursorIndexOfProvinceName));
        }
        if (_cursorIndexOfCityId != -1) {
          _item.setCityId(_cursor.getString(_cursorIndexOfCityId));
        }
        if (_cursorIndexOfCityName != -1) {
          _item.setCityName(_cursor.getString(_cursorIndexOfCityName));
        }
        if (_cursorIndexOfCountryId != -1) {
          _item.setCountryId(_cursor.getString(_cursorIndexOfCountryId));
        }
        if (_cursorIndexOfCountryName != -1) {
          _item.setCountryName(_cursor.getString(_cursorIndexOfCountryName));
        }
        if (_cursorIndexOfHostServerUrl != -1) {
          _item.setHostServerUrl(_cursor.getString(_cursorIndexOfHostServerUrl));
        }
        if (_cursorIndexOfServiceType != -1) {
          _item.setServiceType(_cursor.isNull(_cursorIndexOfServiceType) ? null : _cursor.getInt(_cursorIndexOfServiceType));
        }
        if (_cursorIndexOfStartDate != -1) {
          _item.setStartDate(_cursor.getString(_cursorIndexOfStartDate));
        }
        if (_cursorIndexOfEndDate != -1) {
          _item.setEndDate(_cursor.getString(_cursorIndexOfEndDate));
        }
        if (_cursorIndexOfState != -1) {
          _item.setState(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getInt(_cursorIndexOfState));
        }
        if (_cursorIndexOfEnvState != -1) {
          _item.setEnvState(_cursor.isNull(_cursorIndexOfEnvState) ? null : _cursor.getInt(_cursorIndexOfEnvState));
        }
        if (_cursorIndexOfDeleteState != -1) {
          _item.setDeleteState(_cursor.isNull(_cursorIndexOfDeleteState) ? null : _cursor.getInt(_cursorIndexOfDeleteState));
        }
        if (_cursorIndexOfVersion != -1) {
          _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        }
        if (_cursorIndexOfGzhAppId != -1) {
          _item.setGzhAppId(_cursor.getString(_cursorIndexOfGzhAppId));
        }
        if (_cursorIndexOfGzhSecret != -1) {
          _item.setGzhSecret(_cursor.getString(_cursorIndexOfGzhSecret));
        }
        if (_cursorIndexOfAppMgrAddr != -1) {
          _item.setAppMgrAddr(_cursor.getString(_cursorIndexOfAppMgrAddr));
        }
        if (_cursorIndexOfCreateTime != -1) {
          _item.setCreateTime(_cursor.getString(_cursorIndexOfCreateTime));
        }
        if (_cursorIndexOfUpdateTime != -1) {
          _item.setUpdateTime(_cursor.getString(_cursorIndexOfUpdateTime));
        }
        if (_cursorIndexOfSortLetters != -1) {
          _item.setSortLetters(_cursor.getString(_cursorIndexOfSortLetters));
        }
        // Rows are appended in cursor order.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor frees its memory window, and release hands the query back to the pool;
      // both run even after an exception.
      _cursor.close();
      _statement.release();
    }
  }
}
