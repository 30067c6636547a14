/*
 * Implements the school-list DAO over one RoomDatabase. Insert, update and delete-all use
 * statement holders built once in the constructor, while each query acquires a fresh
 * RoomSQLiteQuery and turns every cursor row into a new TListDTO through a private converter. Each
 * write runs in a transaction that is marked successful only after the statement completes, and
 * endTransaction in finally then commits it, or rolls it back if an exception skipped that mark.
 * In every binder the positional parameter order must match the column list in its SQL text.
 */
package com.zenreren.base.authentication.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenreren.base.authentication.bean.BureauTargetBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SchoolListDaoGetTargetByPage_Impl implements SchoolListDaoGetTargetByPage {
    // The single database that all three statement holders are bound to, and that every method
    // uses for transactions and queries.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfTListDTO;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfTListDTO;

    private final SharedSQLiteStatement __preparedStmtOfDeleteSchoolListAll;

    public SchoolListDaoGetTargetByPage_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTListDTO = new EntityInsertionAdapter<BureauTargetBean.DataDTO.TListDTO>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 6 follow this column order: tID, tName, tType, tUrl, rowNumber,
                // sortLetters.
                return "INSERT OR REPLACE INTO `schoolList_by_page`(`tID`,`tName`,`tType`,`tUrl`,`rowNumber`,`sortLetters`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BureauTargetBean.DataDTO.TListDTO value) {
                // Each nullable string goes through bindNull instead of bindString, so a null
                // field is stored as SQL NULL.
                if (value.getTID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTID());
                }
                if (value.getTName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTName());
                }
                // The int fields are bound as longs and are never null, so they need no null
                // branch.
                stmt.bindLong(3, value.getTType());
                if (value.getTUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTUrl());
                }
                stmt.bindLong(5, value.getRowNumber());
                if (value.getSortLetters() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSortLetters());
                }
            }
        };
        // Binds seven parameters: the six SET values, then tID again for the WHERE clause. A row
        // is therefore matched by the tID the object already carries, so this cannot change a
        // row's key. An object with a null tID matches nothing, because `tID = NULL` is never true
        // in SQL.
        this.__updateAdapterOfTListDTO = new EntityDeletionOrUpdateAdapter<BureauTargetBean.DataDTO.TListDTO>(__db) {
            @Override
            public String createQuery() {
                // Under OR REPLACE, if the new values collide with another row's uniqueness
                // constraint, that other row is deleted rather than the update failing.
                return "UPDATE OR REPLACE `schoolList_by_page` SET `tID` = ?,`tName` = ?,`tType` = ?,`tUrl` = ?,`rowNumber` = ?,`sortLetters` = ? WHERE `tID` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BureauTargetBean.DataDTO.TListDTO value) {
                if (value.getTID() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTID());
                }
                if (value.getTName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTName());
                }
                stmt.bindLong(3, value.getTType());
                if (value.getTUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTUrl());
                }
                stmt.bindLong(5, value.getRowNumber());
                if (value.getSortLetters() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSortLetters());
                }
                if (value.getTID() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTID());
                }
            }
        };
        // Holds a single reusable DELETE statement that deleteSchoolListAll acquires and releases
        // on each call.
        this.__preparedStmtOfDeleteSchoolListAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from schoolList_by_page";
            }
        };
    }

    @Override
    public void insertSchoolList(BureauTargetBean.DataDTO.TListDTO... schoolListBeans) {
        // All rows of the varargs array are written in one transaction. If any row throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An
        // empty array inserts nothing and commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTListDTO.insert(schoolListBeans);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateSchool(BureauTargetBean.DataDTO.TListDTO contact) {
        __db.beginTransaction();
        try {
            // The row count from handle is dropped, so the method returns normally whether or not
            // a row with that tID existed.
            __updateAdapterOfTListDTO.handle(contact);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteSchoolListAll() {
        // The statement is acquired before the transaction and released only in finally, after
        // endTransaction. This returns it to the shared holder even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSchoolListAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSchoolListAll.release(_stmt);
        }
    }

    @Override
    public List<BureauTargetBean.DataDTO.TListDTO> findSchoolListByKey(String key) {
        final String _sql = "select * from schoolList_by_page where tName like ?";
        // The 1 is the number of bind arguments. _statement.release in finally returns the query
        // object to Room's pool, and it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and `tName LIKE NULL` is never true, so the method returns an
        // empty list.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Presizing the list from getCount avoids regrowth, and the list is returned empty
            // when no rows match.
            final List<BureauTargetBean.DataDTO.TListDTO> _result = new ArrayList<BureauTargetBean.DataDTO.TListDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BureauTargetBean.DataDTO.TListDTO _item;
                _item = __entityCursorConverter_comZenrerenBaseAuthenticationBeanBureauTargetBeanDataDTOTListDTO(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BureauTargetBean.DataDTO.TListDTO> getAllSchoolList() {
        final String _sql = "select * from schoolList_by_page";
        // This query has no placeholders, so it needs zero bind arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final List<BureauTargetBean.DataDTO.TListDTO> _result = new ArrayList<BureauTargetBean.DataDTO.TListDTO>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BureauTargetBean.DataDTO.TListDTO _item;
                _item = __entityCursorConverter_comZenrerenBaseAuthenticationBeanBureauTargetBeanDataDTOTListDTO(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Column indexes are found by name, so the result does not depend on the column order of
    // select *. A column missing from the cursor gives -1 and leaves that field at its default:
    // null for strings, 0 for ints.
    private BureauTargetBean.DataDTO.TListDTO __entityCursorConverter_comZenrerenBaseAuthenticationBeanBureauTargetBeanDataDTOTListDTO(
            Cursor cursor) {
        final int _cursorIndexOftID = cursor.getColumnIndex("tID");
        final int _cursorIndexOftName = cursor.getColumnIndex("tName");
        final int _cursorIndexOftType = cursor.getColumnIndex("tType");
        final int _cursorIndexOftUrl = cursor.getColumnIndex("tUrl");
        final int _cursorIndexOfrowNumber = cursor.getColumnIndex("rowNumber");
        final int _cursorIndexOfsortLetters = cursor.getColumnIndex("sortLetters");
        final BureauTargetBean.DataDTO.TListDTO _entity = new BureauTargetBean.DataDTO.TListDTO();
        if (_cursorIndexOftID != -1) {
            _entity.setTID(cursor.getString(_cursorIndexOftID));
        }
        if (_cursorIndexOftName != -1) {
            _entity.setTName(cursor.getString(_cursorIndexOftName));
        }
        if (_cursorIndexOftType != -1) {
            _entity.setTType(cursor.getInt(_cursorIndexOftType));
        }
        if (_cursorIndexOftUrl != -1) {
            _entity.setTUrl(cursor.getString(_cursorIndexOftUrl));
        }
        if (_cursorIndexOfrowNumber != -1) {
            _entity.setRowNumber(cursor.getInt(_cursorIndexOfrowNumber));
        }
        if (_cursorIndexOfsortLetters != -1) {
            _entity.setSortLetters(cursor.getString(_cursorIndexOfsortLetters));
        }
        return _entity;
    }
}
