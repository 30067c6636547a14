/*
 * Defines the schoolList_by_page table for SchoolListDatabaseGetTargetsByPage and supplies the
 * open helper, change tracker, table clearing and DAO access that Room calls on it.
 * createOpenHelper wraps a version 1 delegate, whose callbacks create, drop, check and open the
 * schema, and passes it to the configured SQLite helper factory. The DAO is created at most once
 * per database object and shared by all callers.
 */
package com.zenreren.base.authentication.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class SchoolListDatabaseGetTargetsByPage_Impl extends SchoolListDatabaseGetTargetsByPage {
  // volatile so that threads skipping the lock in getSchoolListDao see a fully built DAO.
  private volatile SchoolListDaoGetTargetByPage _schoolListDaoGetTargetByPage;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two strings after the delegate are the identity hash and legacy hash that Room compares
    // with the value in room_master_table, to detect a stored schema that no longer matches this
    // code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schoolList_by_page` (`tID` TEXT NOT NULL, `tName` TEXT, `tType` INTEGER NOT NULL, `tUrl` TEXT, `rowNumber` INTEGER NOT NULL, `sortLetters` TEXT, PRIMARY KEY(`tID`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records this schema's identity hash when the file is first created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5fb79ae6aade27702a64104aa8c34530\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table stays, and createAllTables overwrites
        // its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `schoolList_by_page`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is initialised on it and before user
        // callbacks run, so those callbacks see a usable database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives name, SQL type, NOT NULL flag and primary key position. tID is the
        // only key column, at position 1, and tType and rowNumber are the NOT NULL integers.
        final HashMap<String, TableInfo.Column> _columnsSchoolListByPage = new HashMap<String, TableInfo.Column>(6);
        _columnsSchoolListByPage.put("tID", new TableInfo.Column("tID", "TEXT", true, 1));
        _columnsSchoolListByPage.put("tName", new TableInfo.Column("tName", "TEXT", false, 0));
        _columnsSchoolListByPage.put("tType", new TableInfo.Column("tType", "INTEGER", true, 0));
        _columnsSchoolListByPage.put("tUrl", new TableInfo.Column("tUrl", "TEXT", false, 0));
        _columnsSchoolListByPage.put("rowNumber", new TableInfo.Column("rowNumber", "INTEGER", true, 0));
        _columnsSchoolListByPage.put("sortLetters", new TableInfo.Column("sortLetters", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolListByPage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolListByPage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolListByPage = new TableInfo("schoolList_by_page", _columnsSchoolListByPage, _foreignKeysSchoolListByPage, _indicesSchoolListByPage);
        final TableInfo _existingSchoolListByPage = TableInfo.read(_db, "schoolList_by_page");
        // Any difference in columns, types, nullability or keys, such as a missing sortLetters
        // column, throws with the expected and found layouts.
        if (! _infoSchoolListByPage.equals(_existingSchoolListByPage)) {
          throw new IllegalStateException("Migration didn't properly handle schoolList_by_page(com.zenreren.base.authentication.bean.BureauTargetBean.DataDTO.TListDTO).\n"
                  + " Expected:\n" + _infoSchoolListByPage + "\n"
                  + " Found:\n" + _existingSchoolListByPage);
        }
      }
    }, "5fb79ae6aade27702a64104aa8c34530", "a781df60537db5598910fdf565ab440f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to this table notify observers.
    return new InvalidationTracker(this, "schoolList_by_page");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `schoolList_by_page`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves the deletions into the main file and VACUUM then shrinks it.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer one is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SchoolListDaoGetTargetByPage getSchoolListDao() {
    // Fast path without locking once the DAO exists; the synchronized block rechecks so two
    // threads never create two DAOs.
    if (_schoolListDaoGetTargetByPage != null) {
      return _schoolListDaoGetTargetByPage;
    } else {
      synchronized(this) {
        if(_schoolListDaoGetTargetByPage == null) {
          _schoolListDaoGetTargetByPage = new SchoolListDaoGetTargetByPage_Impl(this);
        }
        return _schoolListDaoGetTargetByPage;
      }
    }
  }
}
