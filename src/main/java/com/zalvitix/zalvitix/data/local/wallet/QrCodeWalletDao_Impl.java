/*
 * Persists wallet entries, each holding a converted result, an optional tan and a creation time,
 * in the QrCodeWallet table, and reads them back newest first. Writes turn the result into a
 * string through the shared ZalvitixDataConverter, and reads turn that string back, so both sides
 * must use the same converter. The insertion and deletion adapters are built once in the
 * constructor and reused by every write. Blocking methods must not run inside a suspending
 * transaction. The coroutine methods run through CoroutinesRoom and report back through the
 * supplied continuation.
 */
package com.zalvitix.zalvitix.data.local.wallet;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.paging.LimitOffsetPagingSource;

import kotlin.coroutines.Continuation;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.zalvitix.zalvitix.data.local.ZalvitixDataConverter;
import com.zalvitix.zalvitix.model.ZalvitixInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class QrCodeWalletDao_Impl implements QrCodeWalletDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<QrCodeWallet> __insertionAdapterOfQrCodeWallet;

  /**
   * Shared by the adapters and every row mapper, so a stored result string always round-trips
   * through the same conversion.
   */
  private final ZalvitixDataConverter __zalvitixDataConverter = new ZalvitixDataConverter();

  private final EntityDeletionOrUpdateAdapter<QrCodeWallet> __deletionAdapterOfQrCodeWallet;

  public QrCodeWalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQrCodeWallet = new EntityInsertionAdapter<QrCodeWallet>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts with an existing row overwrite that row
        // instead of failing.
        return "INSERT OR REPLACE INTO `QrCodeWallet` (`result`,`tan`,`createAt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QrCodeWallet value) {
        // The converted string, not the object, is what gets stored, and a null conversion is
        // stored as SQL NULL.
        final String _tmp = __zalvitixDataConverter.fromInnerVerificationResult(value.getResult());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getTan() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTan());
        }
        // Bound as a primitive long, so createAt can never be NULL in a stored row.
        stmt.bindLong(3, value.getCreateAt());
      }
    };
    this.__deletionAdapterOfQrCodeWallet = new EntityDeletionOrUpdateAdapter<QrCodeWallet>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only on the converted result string; tan and createAt play no part in
        // deciding what is deleted.
        return "DELETE FROM `QrCodeWallet` WHERE `result` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QrCodeWallet value) {
        final String _tmp = __zalvitixDataConverter.fromInnerVerificationResult(value.getResult());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
      }
    };
  }

  @Override
  public void insert(QrCodeWallet... tests) {
    __db.assertNotSuspendingTransaction();
    // All entities are written in one transaction, so if any insert throws, endTransaction runs
    // without the success flag and none of the rows are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQrCodeWallet.insert(tests);;
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QrCodeWallet... tests) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity is bound and executed in turn, and all of them share the surrounding
      // transaction.
      __deletionAdapterOfQrCodeWallet.handleMultiple(tests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object deleteQrCode(final QrCodeWallet wallet,
      Continuation<? super Integer> continuation) {
    // The true flag runs the callable inside a transaction, and the Integer result is handed back
    // through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // Holds the number of rows the statement removed, which is 0 when no stored result
          // matches.
          _total +=__deletionAdapterOfQrCodeWallet.handle(wallet);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAllWalletItem(Continuation<? super List<QrCodeWallet>> continuation) {
    final String _sql = "select * from QrCodeWallet ORDER BY createAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine can then stop the query while it is running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<QrCodeWallet>>() {
      @Override
      public List<QrCodeWallet> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Throws if a column is missing, so a change to the table's columns fails here instead
          // of reading the wrong data.
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfTan = CursorUtil.getColumnIndexOrThrow(_cursor, "tan");
          final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
          // Sized from the row count, so an empty table yields an empty list, not null.
          final List<QrCodeWallet> _result = new ArrayList<QrCodeWallet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QrCodeWallet _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfResult);
            }
            // A NULL column reaches the converter as null, and whatever it returns becomes the
            // entry's result.
            final ZalvitixInfo _tmpResult = __zalvitixDataConverter.toInnerVerificationResult(_tmp);
            final String _tmpTan;
            if (_cursor.isNull(_cursorIndexOfTan)) {
              _tmpTan = null;
            } else {
              _tmpTan = _cursor.getString(_cursorIndexOfTan);
            }
            final long _tmpCreateAt;
            _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
            _item = new QrCodeWallet(_tmpResult,_tmpTan,_tmpCreateAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled statement in finally frees both even when
          // mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public PagingSource<Integer, QrCodeWallet> getWalletItemPaging() {
    final String _sql = "SELECT * FROM QrCodeWallet ORDER BY createAt DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name is watched, so any write to QrCodeWallet invalidates this source and the
    // pager reloads.
    return new LimitOffsetPagingSource<QrCodeWallet>(_statement, __db, "QrCodeWallet") {
      @Override
      public List<QrCodeWallet> convertRows(Cursor cursor) {
        final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(cursor, "result");
        final int _cursorIndexOfTan = CursorUtil.getColumnIndexOrThrow(cursor, "tan");
        final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(cursor, "createAt");
        final List<QrCodeWallet> _result = new ArrayList<QrCodeWallet>(cursor.getCount());
        while(cursor.moveToNext()) {
          final QrCodeWallet _item;
          final String _tmp;
          if (cursor.isNull(_cursorIndexOfResult)) {
            _tmp = null;
          } else {
            _tmp = cursor.getString(_cursorIndexOfResult);
          }
          final ZalvitixInfo _tmpResult = __zalvitixDataConverter.toInnerVerificationResult(_tmp);
          final String _tmpTan;
          if (cursor.isNull(_cursorIndexOfTan)) {
            _tmpTan = null;
          } else {
            _tmpTan = cursor.getString(_cursorIndexOfTan);
          }
          final long _tmpCreateAt;
          _tmpCreateAt = cursor.getLong(_cursorIndexOfCreateAt);
          _item = new QrCodeWallet(_tmpResult,_tmpTan,_tmpCreateAt);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @Override
  public List<QrCodeWallet> getWalletItemPerPage(int page, int limit) {
    // SQLite reads "limit a, b" as offset a, count b, so with a zero-based page of 2 and a limit
    // of 10 it skips 20 rows and returns rows 21 to 30.
    final String _sql = "select * from QrCodeWallet ORDER BY createAt DESC limit (?*?), ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    _statement.bindLong(1, page);
    // The limit is bound twice, once as the offset multiplier and once as the row count.
    _statement.bindLong(2, limit);
    _statement.bindLong(3, limit);
    // This query blocks the calling thread, so it must not be called from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfTan = CursorUtil.getColumnIndexOrThrow(_cursor, "tan");
      final int _cursorIndexOfCreateAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createAt");
      final List<QrCodeWallet> _result = new ArrayList<QrCodeWallet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QrCodeWallet _item;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfResult);
        }
        final ZalvitixInfo _tmpResult = __zalvitixDataConverter.toInnerVerificationResult(_tmp);
        final String _tmpTan;
        if (_cursor.isNull(_cursorIndexOfTan)) {
          _tmpTan = null;
        } else {
          _tmpTan = _cursor.getString(_cursorIndexOfTan);
        }
        final long _tmpCreateAt;
        _tmpCreateAt = _cursor.getLong(_cursorIndexOfCreateAt);
        _item = new QrCodeWallet(_tmpResult,_tmpTan,_tmpCreateAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because the converter is created directly as a field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
