/*
 * Maps SchoolBean objects to rows of the schoolList table using four SQL statements that the
 * constructor prepares once and the public methods reuse. Each write (insert, update, delete all)
 * runs in a transaction on the shared RoomDatabase, so a failure rolls back the whole call. The
 * two queries walk a Cursor and turn each row into a new SchoolBean through convertToSchoolBean.
 * Statements and queries taken from a pool are handed back in finally blocks, so they are reused
 * even when the SQL throws.
 */
package com.zenreren.base.authentication.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.base.authentication.bean.SchoolBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class SchoolListDao_Impl implements SchoolListDao {
  // Database that every statement runs against; it also owns the transactions opened by each write
  // method.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSchoolBean;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSchoolBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSchoolListAll;

  public SchoolListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds SchoolCode, SchoolName, SchoolMainSvrAddr and SortLetters to parameters 1 to 4, in
    // that order. With OR REPLACE, a row that clashes on a key or unique column is replaced
    // instead of failing the insert.
    this.__insertionAdapterOfSchoolBean = new EntityInsertionAdapter<SchoolBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `schoolList`(`SchoolCode`,`SchoolName`,`SchoolMainSvrAddr`,`SortLetters`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolBean value) {
        // A null getter value is bound as SQL NULL rather than passed to bindString; the same
        // pattern repeats for each column.
        if (value.getSchoolCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSchoolCode());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchoolName());
        }
        if (value.getSchoolMainSvrAddr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolMainSvrAddr());
        }
        if (value.getSortLetters() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSortLetters());
        }
      }
    };
    // Matches the row by SchoolCode, so a bean with code "A" rewrites the row whose code is "A". A
    // bean with a null code binds NULL in the WHERE clause, which SQL treats as unknown, so no row
    // is updated.
    this.__updateAdapterOfSchoolBean = new EntityDeletionOrUpdateAdapter<SchoolBean>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `schoolList` SET `SchoolCode` = ?,`SchoolName` = ?,`SchoolMainSvrAddr` = ?,`SortLetters` = ? WHERE `SchoolCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchoolBean value) {
        if (value.getSchoolCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSchoolCode());
        }
        if (value.getSchoolName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSchoolName());
        }
        if (value.getSchoolMainSvrAddr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSchoolMainSvrAddr());
        }
        if (value.getSortLetters() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSortLetters());
        }
        // Parameter 5 repeats the code for the WHERE clause, after the four SET values.
        if (value.getSchoolCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSchoolCode());
        }
      }
    };
    // Shared statement that empties the table; acquire and release in deleteSchoolListAll let the
    // compiled statement be reused between calls.
    this.__preparedStmtOfDeleteSchoolListAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from schoolList";
        return _query;
      }
    };
  }

  @Override
  public void insertSchoolList(SchoolBean... schoolListBeans) {
    // All beans go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the earlier inserts too. An empty argument list commits an
    // empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSchoolBean.insert(schoolListBeans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSchool(SchoolBean contact) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but it is dropped, so a caller can't tell
      // whether any row matched.
      __updateAdapterOfSchoolBean.handle(contact);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSchoolListAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSchoolListAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, so the statement returns to the pool on both success
      // and failure.
      __preparedStmtOfDeleteSchoolListAll.release(_stmt);
    }
  }

  @Override
  public List<SchoolBean> findSchoolListByKey(String key) {
    // The key is bound unchanged, so the caller must supply any wildcards. "%abc%" finds names
    // that contain abc, while "abc" matches only a name equal to it (SQLite LIKE ignores ASCII
    // case). A null key gives LIKE NULL, which matches nothing and yields an empty list.
    final String _sql = "select * from schoolList where SchoolName like ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sized from the row count, so adding rows never grows the list.
      final List<SchoolBean> _result = new ArrayList<SchoolBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        SchoolBean _item;
        _item = convertToSchoolBean(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released back to its pool even if row conversion
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SchoolBean> getAllSchoolList() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "select * from schoolList";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<SchoolBean> _result = new ArrayList<SchoolBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        SchoolBean _item;
        _item = convertToSchoolBean(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }


  // Column indexes are looked up by name for every row. A column missing from the result gives -1,
  // and that field keeps whatever the SchoolBean constructor set. The Range lint warning is
  // suppressed because each index is checked against -1 before use.
  private SchoolBean convertToSchoolBean(Cursor cursor){
    @SuppressLint("Range") int _cursorIndexOfSchoolCode = cursor.getColumnIndex("SchoolCode");
    @SuppressLint("Range") int _cursorIndexOfSchoolName = cursor.getColumnIndex("SchoolName");
    @SuppressLint("Range") int _CursorIndexOfSchoolMainSvrAddr = cursor.getColumnIndex("SchoolMainSvrAddr");
    @SuppressLint("Range") int _CursorIndexOfSortLetters = cursor.getColumnIndex("SortLetters");
    SchoolBean _item = new SchoolBean();
    if (_cursorIndexOfSchoolCode != -1) {
      _item.setSchoolCode(cursor.getString(_cursorIndexOfSchoolCode));
    }
    if (_cursorIndexOfSchoolName != -1) {
      _item.setSchoolName(cursor.getString(_cursorIndexOfSchoolName));
    }
    if (_CursorIndexOfSchoolMainSvrAddr != -1) {
      _item.setSchoolMainSvrAddr(cursor.getString(_CursorIndexOfSchoolMainSvrAddr));
    }
    if (_CursorIndexOfSortLetters != -1) {
      _item.setSortLetters(cursor.getString(_CursorIndexOfSortLetters));
    }
    return _item;
  }

}
