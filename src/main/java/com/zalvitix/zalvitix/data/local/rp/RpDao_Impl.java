/*
 * Implements RpDao over Room for the RpLocal table of trust-list signers. Writes run inside a
 * database transaction that commits only once setTransactionSuccessful is reached, so an exception
 * part way through rolls the whole write back. Reads acquire a pooled RoomSQLiteQuery, run it
 * through DBUtil.query, and always close the cursor and release the query in finally. The list
 * queries and the paging source share one row mapping, convertRows. Each blocking method first
 * asserts that it is not running inside a suspending Room transaction.
 */
package com.zalvitix.zalvitix.data.local.rp;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the RpLocal table, in the form of QrCodeWalletDao_Impl.
 */
public final class RpDao_Impl implements RpDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RpLocal> __insertionAdapterOfRpLocal;

  private final EntityDeletionOrUpdateAdapter<RpLocal> __deletionAdapterOfRpLocal;

  public RpDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRpLocal = new EntityInsertionAdapter<RpLocal>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a kid that is already stored replaces that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `RpLocal` (`kid`,`name`,`url`,`logo`,`certificate`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RpLocal value) {
        stmt.bindString(1, value.getKid());
        stmt.bindString(2, value.getName());
        stmt.bindString(3, value.getUrl());
        stmt.bindString(4, value.getLogo());
        stmt.bindString(5, value.getCertificate());
      }
    };
    this.__deletionAdapterOfRpLocal = new EntityDeletionOrUpdateAdapter<RpLocal>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on kid alone, so the other fields of the passed objects are ignored, and a
        // kid that is not stored changes nothing.
        return "DELETE FROM `RpLocal` WHERE `kid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RpLocal value) {
        stmt.bindString(1, value.getKid());
      }
    };
  }

  @Override
  public void insert(RpLocal... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRpLocal.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(RpLocal... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRpLocal.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every signer whose kid is absent from idList; for example, stored kids A, B and C with
   * idList [A, C] leave A and C. The statement is compiled and bound before the transaction
   * begins. An empty idList gives "not in ()", which SQLite accepts and which matches every row.
   */
  @Override
  public void deleteRpByKidIfNotInList(List<String> idList) {
    __db.assertNotSuspendingTransaction();
    // One placeholder per kid: "delete from RpLocal where kid not in (?,?,?)".
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("delete from RpLocal where kid not in (");
    final int _inputSize = idList.size();
    for (int i = 0; i < _inputSize; i++) {
      _stringBuilder.append(i == 0 ? "?" : ",?");
    }
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : idList) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * kid is the primary key, so the list holds at most one row, and an unknown kid gives an empty
   * list.
   */
  @Override
  public List<RpLocal> getRpByKid(String kid) {
    final String _sql = "select * from RpLocal where kid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, kid);
    return query(_statement);
  }

  @Override
  public List<RpLocal> getAllRpLocal() {
    final String _sql = "select * from RpLocal";
    return query(RoomSQLiteQuery.acquire(_sql, 0));
  }

  @Override
  public long getRpCount() {
    // The count query returns one row even for an empty table, holding 0; the moveToFirst check
    // only covers a cursor with no rows.
    final String _sql = "select count(kid) from RpLocal";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0L;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, RpLocal> getAllRpLocalPaging(String name) {
    // name is matched as a substring with LIKE, which SQLite compares case-insensitively for ASCII
    // letters; an empty name matches every row, and % or _ inside name act as wildcards. Rows come
    // in descending name order.
    final String _sql = "select * from RpLocal where name like '%' || ? || '%' order by name desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, name);
    // Passing the table name lets Room invalidate this source whenever RpLocal changes.
    return new LimitOffsetPagingSource<RpLocal>(_statement, __db, "RpLocal") {
      @Override
      public List<RpLocal> convertRows(Cursor cursor) {
        return RpDao_Impl.convertRows(cursor);
      }
    };
  }

  /**
   * Releases _statement when done, so the caller must not reuse it afterwards.
   */
  private List<RpLocal> query(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return convertRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Column indexes are looked up by name once, so the mapping works whatever the column order of
   * select *, and a missing column throws. The list is presized to the row count, and rows are
   * read from the cursor's current position onward.
   */
  private static List<RpLocal> convertRows(Cursor cursor) {
    final int _cursorIndexOfKid = CursorUtil.getColumnIndexOrThrow(cursor, "kid");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
    final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(cursor, "logo");
    final int _cursorIndexOfCertificate = CursorUtil.getColumnIndexOrThrow(cursor, "certificate");
    final List<RpLocal> _result = new ArrayList<RpLocal>(cursor.getCount());
    while(cursor.moveToNext()) {
      _result.add(new RpLocal(
          cursor.getString(_cursorIndexOfKid),
          cursor.getString(_cursorIndexOfName),
          cursor.getString(_cursorIndexOfUrl),
          cursor.getString(_cursorIndexOfLogo),
          cursor.getString(_cursorIndexOfCertificate)));
    }
    return _result;
  }

  /**
   * RpLocal needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
