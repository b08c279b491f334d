/*
 * Implements QrCodeHistoryDao over RoomDatabase. Inserts and deletes go through prepared adapters
 * that bind the result as its JSON text from ZalvitixDataConverter, with each call wrapped in its
 * own transaction. The three reads share convertRows, which turns cursor rows back into
 * QrCodeHistory through the same converter. deleteAllHistory reuses one shared statement, and
 * getHistoriesPaging hands the query to a LimitOffsetPagingSource that watches the table.
 */
package com.zalvitix.zalvitix.data.local.history;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zalvitix.zalvitix.data.local.ZalvitixDataConverter;
import com.zalvitix.zalvitix.model.ZalvitixInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the QrCodeHistory table, in the form of QrCodeWalletDao_Impl.
 */
public final class QrCodeHistoryDao_Impl implements QrCodeHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QrCodeHistory> __insertionAdapterOfQrCodeHistory;

  private final ZalvitixDataConverter __zalvitixDataConverter = new ZalvitixDataConverter();

  private final EntityDeletionOrUpdateAdapter<QrCodeHistory> __deletionAdapterOfQrCodeHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHistory;

  public QrCodeHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Rows are written with INSERT OR REPLACE, so an entry whose JSON matches a stored one
    // overwrites that row and its createAt.
    this.__insertionAdapterOfQrCodeHistory = new EntityInsertionAdapter<QrCodeHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `QrCodeHistory` (`result`,`createAt`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QrCodeHistory value) {
        // The key column gets the JSON of the info, the same text the delete adapter and
        // convertRows use.
        final String _tmp = __zalvitixDataConverter.fromInnerVerificationResult(value.getResult());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        stmt.bindLong(2, value.getCreateAt());
      }
    };
    this.__deletionAdapterOfQrCodeHistory = new EntityDeletionOrUpdateAdapter<QrCodeHistory>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on the exact JSON text, so an info that serializes differently from the
        // stored row deletes nothing.
        return "DELETE FROM `QrCodeHistory` WHERE `result` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QrCodeHistory value) {
        final String _tmp = __zalvitixDataConverter.fromInnerVerificationResult(value.getResult());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
    // One statement is compiled once and handed out by acquire and release instead of being
    // rebuilt on every call.
    this.__preparedStmtOfDeleteAllHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from QrCodeHistory";
      }
    };
  }

  @Override
  public void insert(QrCodeHistory... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrCodeHistory.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, so an exception from the
      // adapter rolls back every entity in obj.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QrCodeHistory... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfQrCodeHistory.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer deleteHistory(QrCodeHistory history) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted: 0 when no row matched and otherwise 1, since
      // result is the primary key.
      _total += __deletionAdapterOfQrCodeHistory.handle(history);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer deleteAllHistory() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHistory.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, so an empty table gives 0.
      final Integer _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHistory.release(_stmt);
    }
  }

  @Override
  public List<QrCodeHistory> getHistories() {
    final String _sql = "select * from QrCodeHistory ORDER BY createAt DESC";
    // acquire takes a query object from Room's pool, and the release in finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return convertRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QrCodeHistory> getHistoryByPage(int page, int limit) {
    final String _sql = "select * from QrCodeHistory ORDER BY createAt DESC limit (?*?), ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // The first two parameters multiply into the offset and the third is the count, so page 3 with
    // limit 20 skips 60 rows and returns up to 20.
    _statement.bindLong(1, page);
    _statement.bindLong(2, limit);
    _statement.bindLong(3, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return convertRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PagingSource<Integer, QrCodeHistory> getHistoriesPaging() {
    final String _sql = "SELECT * FROM QrCodeHistory ORDER BY createAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The source watches QrCodeHistory and is invalidated whenever that table changes, so a new
    // page set loads after inserts or deletes.
    return new LimitOffsetPagingSource<QrCodeHistory>(_statement, __db, "QrCodeHistory") {
      @Override
      public List<QrCodeHistory> convertRows(Cursor cursor) {
        return QrCodeHistoryDao_Impl.this.convertRows(cursor);
      }
    };
  }

  private List<QrCodeHistory> convertRows(Cursor cursor) {
    // A missing column throws instead of reading the wrong index.
    final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(cursor, "result");
    final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
    final List<QrCodeHistory> _result = new ArrayList<QrCodeHistory>(cursor.getCount());
    while(cursor.moveToNext()) {
      final String _tmp;
      // A null column is passed on as null to the converter rather than read as a string.
      if (cursor.isNull(_cursorIndexOfResult)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(_cursorIndexOfResult);
      }
      final ZalvitixInfo _tmpResult = __zalvitixDataConverter.toInnerVerificationResult(_tmp);
      final long _tmpCreateAt = cursor.getLong(_cursorIndexOfCreateAt);
      _result.add(new QrCodeHistory(_tmpResult, _tmpCreateAt));
    }
    return _result;
  }

  /**
   * This DAO needs no converter supplied from outside, because it creates its own in the field
   * above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
