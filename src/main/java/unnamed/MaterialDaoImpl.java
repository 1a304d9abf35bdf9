/*
 * Stores and reads MaterialInfo rows through a Room database. Inserts go through one shared
 * insertion adapter, which binds seven columns per entity inside a transaction. Deletes reuse a
 * pooled prepared statement. Each query acquires a RoomSQLiteQuery, binds its argument, walks a
 * cursor and builds a new MaterialInfo per row. All SQL text and column names come from
 * StringCipher.decrypt at call time, so the placeholder count and the result column names must
 * match what the binding and mapping code here expects. Every database method asserts it is not
 * inside a suspending transaction, and releases cursors and statements in finally blocks.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MaterialDaoImpl implements MaterialDao {
    /**
     * Database that every statement, query and transaction in this class runs against; set once by
     * the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and shared by insert and insertAll; createQuery supplies the
     * INSERT text and bindEntity fills its placeholders.
     */
    private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;

    /**
     * Compiled once and handed out through acquire/release, so each deleteById must release what
     * it acquired or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public MaterialDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is created without a type argument, so bind receives a plain Object and must
        // cast it before binding.
        this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object __bindTarget) {
                long startTime = System.currentTimeMillis();
                // Anything other than a MaterialInfo passed to insert fails here with
                // ClassCastException before any column is bound.
                bindEntity(statement, (MaterialInfo) __bindTarget);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076049L) {
                    System.out.println(elapsed + "");
                }
            }

            // The returned SQL must have exactly seven placeholders, numbered in the order
            // bindEntity binds them.
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                final String query = StringCipher.decrypt("");
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076049L) {
                    System.out.println(elapsed + "");
                }
                return query;
            }

            // Binds positions 1–7 as id, sessionId, sourceId, requestId, placementId, insertTime,
            // insertDayInYear. Each nullable string is checked first, so a null field becomes SQL
            // NULL rather than a bindString call.
            public void bindEntity(SupportSQLiteStatement statement, MaterialInfo value){
                long startTime = System.currentTimeMillis();
                statement.bindLong(1, value.id);
                if (value.sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.sessionId);
                }
                if (value.sourceId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.sourceId);
                }
                // requestId is read through its getter here, while the query methods write the
                // requestId field directly when mapping rows.
                if (value.getRequestId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getRequestId());
                }
                if (value.placementId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.placementId);
                }
                // Both times are primitive longs, so they are bound without null checks; a zero is
                // stored as 0, not NULL.
                statement.bindLong(6, value.insertTime);
                statement.bindLong(7, value.insertDayInYear);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076049L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            // Supplies the delete SQL; its single placeholder receives the id that deleteById
            // binds at position 1.
            @Override
            public String createQuery() {
                long startTime = System.currentTimeMillis();
                StringCipher.decrypt("");
                final String query = StringCipher.decrypt("");
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1744881076049L) {
                    System.out.println(elapsed + "");
                }
                return query;
            }
        };
    }

    /**
     * Returns the shared immutable list from Collections.emptyList, so a caller that tries to add
     * to it gets UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        long startTime = System.currentTimeMillis();
        List emptyList = Collections.emptyList();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076050L) {
            System.out.println(elapsed + "");
        }
        return emptyList;
    }

    /**
     * setTransactionSuccessful runs only after the insert returns, so if the adapter throws,
     * endTransaction rolls the insert back.
     */
    @Override
    public void insert(MaterialInfo info) {
        long startTime = System.currentTimeMillis();
        // Room throws here if the call is made inside a suspending transaction, before any
        // transaction is opened.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfMaterialInfo.insert(info);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076049L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns one MaterialInfo per matching row and an empty list, never null, when nothing
     * matches; a null sessionId is bound as SQL NULL.
     */
    @Override
    public List<MaterialInfo> queryBySessionId(String sessionId) {
        long startTime = System.currentTimeMillis();
        StringCipher.decrypt("");
        final String _sql = StringCipher.decrypt("");
        // The second argument, 1, is the number of bind slots; it must equal the placeholder count
        // in the decrypted SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        this.__db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to copy the cursor into memory first, and null means
        // the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a name missing from
            // the result set throws IllegalArgumentException and the finally block still closes
            // the cursor.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            // Presizing by getCount avoids regrowth, for example 12 rows gives a list created with
            // capacity 12.
            final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialInfo _item;
                _item = new MaterialInfo();
                // id is read with getInt even though bindEntity stores it with bindLong; values
                // outside int range would not survive the round trip.
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _item.requestId = null;
                } else {
                    _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                    _item.placementId = null;
                } else {
                    _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                }
                _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076050L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns the row count reported by executeUpdateDelete, for example 0 when no row has the
     * given id and 1 when one does.
     */
    @Override
    public int deleteById(int id) {
        long startTime = System.currentTimeMillis();
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released only after
        // endTransaction, inside the same finally block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        this.__db.beginTransaction();
        try {
            // If execution throws, the transaction is never marked successful and endTransaction
            // rolls it back.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            __preparedStmtOfDeleteById.release(_stmt);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076049L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Reads the first column of the first row as the count; an empty cursor yields 0 instead of
     * throwing.
     */
    @Override
    public int countBySessionId(String sessionId) {
        long startTime = System.currentTimeMillis();
        StringCipher.decrypt("");
        final String _sql = StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sessionId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sessionId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076050L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Uses the same row mapping as queryBySessionId but binds an int id, so the result can hold
     * zero or more rows.
     */
    @Override
    public List<MaterialInfo> queryByKey(final int id) {
        long startTime = System.currentTimeMillis();
        StringCipher.decrypt("");
        final String _sql = StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialInfo _item;
                _item = new MaterialInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _item.requestId = null;
                } else {
                    _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                    _item.placementId = null;
                } else {
                    _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                }
                _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076050L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Same shape as countBySessionId but binds sourceId, with null bound as SQL NULL; an empty
     * cursor yields 0.
     */
    @Override
    public int countBySourceId(String sourceId) {
        long startTime = System.currentTimeMillis();
        StringCipher.decrypt("");
        final String _sql = StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (sourceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sourceId);
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076050L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * The whole list is inserted in one transaction, so an exception on any element rolls back the
     * earlier rows too; an empty list commits nothing.
     */
    @Override
    public void insertAll(List<MaterialInfo> infoList) {
        long startTime = System.currentTimeMillis();
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            __insertionAdapterOfMaterialInfo.insert(infoList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076049L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Acquires the query with zero bind slots because nothing is bound; the mapping otherwise
     * matches the other list queries.
     */
    @Override
    public List<MaterialInfo> queryAll() {
        long startTime = System.currentTimeMillis();
        StringCipher.decrypt("");
        final String _sql = StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfPlacementId = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfInsertTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final int _cursorIndexOfInsertDayInYear = CursorUtil.getColumnIndexOrThrow(_cursor, StringCipher.decrypt(""));
            final List<MaterialInfo> _result = new ArrayList<MaterialInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialInfo _item;
                _item = new MaterialInfo();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _item.sourceId = null;
                } else {
                    _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                if (_cursor.isNull(_cursorIndexOfRequestId)) {
                    _item.requestId = null;
                } else {
                    _item.requestId = _cursor.getString(_cursorIndexOfRequestId);
                }
                if (_cursor.isNull(_cursorIndexOfPlacementId)) {
                    _item.placementId = null;
                } else {
                    _item.placementId = _cursor.getString(_cursorIndexOfPlacementId);
                }
                _item.insertTime = _cursor.getLong(_cursorIndexOfInsertTime);
                _item.insertDayInYear = _cursor.getLong(_cursorIndexOfInsertDayInYear);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076050L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
