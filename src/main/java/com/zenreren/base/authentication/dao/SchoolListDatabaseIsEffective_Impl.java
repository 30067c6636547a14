/*
 * Defines the schoolList_by_page_new table for SchoolListDatabaseIsEffective and supplies what
 * Room calls on it: the SQLite open helper, the invalidation tracker, table clearing and the DAO.
 * createOpenHelper builds a version 1 delegate whose callbacks create the table on a new file,
 * drop it, check an existing file's layout and record the open database. The helper factory from
 * the configuration then turns that callback into the open helper. getSchoolListDao builds the DAO
 * on first use and returns the same object afterwards.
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
public final class SchoolListDatabaseIsEffective_Impl extends SchoolListDatabaseIsEffective {
  // volatile so a DAO published inside the lock is seen fully constructed by threads reading it on
  // the unlocked fast path.
  private volatile SchoolListDaoIsEffective _schoolListDaoIsEffective;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version stored in the file. The two strings after the delegate are
    // the identity hash checked against room_master_table and a legacy hash, used to spot a file
    // whose schema differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the only NOT NULL column and the primary key; all other 25 columns accept NULL,
        // including the INTEGER ones such as schoolType and state.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schoolList_by_page_new` (`id` INTEGER NOT NULL, `schoolId` TEXT, `schoolName` TEXT, `schoolCode` TEXT, `schoolType` INTEGER, `schoolLogoUrl` TEXT, `provinceId` TEXT, `provinceName` TEXT, `cityId` TEXT, `cityName` TEXT, `countryId` TEXT, `countryName` TEXT, `hostServerUrl` TEXT, `serviceType` INTEGER, `startDate` TEXT, `endDate` TEXT, `state` INTEGER, `envState` INTEGER, `deleteState` INTEGER, `version` TEXT, `gzhAppId` TEXT, `gzhSecret` TEXT, `appMgrAddr` TEXT, `createTime` TEXT, `updateTime` TEXT, `sortLetters` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes this schema's identity hash into row 42 so later opens can compare it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0d780348ed28fcf36d39040940077176\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table; the room_master_table row is replaced by the INSERT OR
        // REPLACE in createAllTables when the table is rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `schoolList_by_page_new`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to each registered callback in list order; a null list means none were
        // registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database and starts change tracking on it before user callbacks run, so
        // a callback that queries already works.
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
        // Sized for the 26 columns of the table definition. Each Column gives name, SQL type, NOT
        // NULL flag and primary key position.
        final HashMap<String, TableInfo.Column> _columnsSchoolListByPageNew = new HashMap<String, TableInfo.Column>(26);
        // id is key position 1 and NOT NULL, matching PRIMARY KEY(`id`) in createAllTables.
        _columnsSchoolListByPageNew.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSchoolListByPageNew.put("schoolId", new TableInfo.Column("schoolId", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("schoolName", new TableInfo.Column("schoolName", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("schoolCode", new TableInfo.Column("schoolCode", "TEXT", false, 0));
        // Nullable INTEGER: the false flag must agree with the missing NOT NULL in the CREATE
        // statement, or validation fails.
        _columnsSchoolListByPageNew.put("schoolType", new TableInfo.Column("schoolType", "INTEGER", false, 0));
        _columnsSchoolListByPageNew.put("schoolLogoUrl", new TableInfo.Column("schoolLogoUrl", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("provinceId", new TableInfo.Column("provinceId", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("provinceName", new TableInfo.Column("provinceName", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("cityId", new TableInfo.Column("cityId", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("cityName", new TableInfo.Column("cityName", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("countryId", new TableInfo.Column("countryId", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("countryName", new TableInfo.Column("countryName", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("hostServerUrl", new TableInfo.Column("hostServerUrl", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("serviceType", new TableInfo.Column("serviceType", "INTEGER", false, 0));
        _columnsSchoolListByPageNew.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
        _columnsSchoolListByPageNew.put("envState", new TableInfo.Column("envState", "INTEGER", false, 0));
        _columnsSchoolListByPageNew.put("deleteState", new TableInfo.Column("deleteState", "INTEGER", false, 0));
        _columnsSchoolListByPageNew.put("version", new TableInfo.Column("version", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("gzhAppId", new TableInfo.Column("gzhAppId", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("gzhSecret", new TableInfo.Column("gzhSecret", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("appMgrAddr", new TableInfo.Column("appMgrAddr", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsSchoolListByPageNew.put("sortLetters", new TableInfo.Column("sortLetters", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an extra index on the existing table counts
        // as a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchoolListByPageNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchoolListByPageNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSchoolListByPageNew = new TableInfo("schoolList_by_page_new", _columnsSchoolListByPageNew, _foreignKeysSchoolListByPageNew, _indicesSchoolListByPageNew);
        final TableInfo _existingSchoolListByPageNew = TableInfo.read(_db, "schoolList_by_page_new");
        // A stored table that differs in any column, type, nullability or key throws with both
        // layouts, instead of running against a schema the DAO doesn't expect.
        if (! _infoSchoolListByPageNew.equals(_existingSchoolListByPageNew)) {
          throw new IllegalStateException("Migration didn't properly handle schoolList_by_page_new(com.zenreren.base.authentication.bean.SchoolListItemResult.DataDTO).\n"
                  + " Expected:\n" + _infoSchoolListByPageNew + "\n"
                  + " Found:\n" + _existingSchoolListByPageNew);
        }
      }
    }, "0d780348ed28fcf36d39040940077176", "ae45a198bc22450f6126ce32a9e8c7f9");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only of changes to this one table.
    return new InvalidationTracker(this, "schoolList_by_page_new");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Removes all rows in one transaction, so an exception leaves the table unchanged.
      _db.execSQL("DELETE FROM `schoolList_by_page_new`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint writes the deletions into the main file. VACUUM then reclaims
      // space, but only when no outer transaction is open, since VACUUM cannot run inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SchoolListDaoIsEffective getSchoolListDao() {
    // Returns the cached DAO without locking; the synchronized block rechecks so racing first
    // callers still end up with one shared instance.
    if (_schoolListDaoIsEffective != null) {
      return _schoolListDaoIsEffective;
    } else {
      synchronized(this) {
        if(_schoolListDaoIsEffective == null) {
          _schoolListDaoIsEffective = new SchoolListDaoIsEffective_Impl(this);
        }
        return _schoolListDaoIsEffective;
      }
    }
  }
}
