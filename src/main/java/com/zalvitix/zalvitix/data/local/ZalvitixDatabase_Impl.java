/*
 * Concrete Room database behind ZalvitixDatabase. createOpenHelper supplies the SQL that creates
 * or drops the QrCodeWallet, QrCodeHistory and RpLocal tables and records the schema identity,
 * then hands that callback to the configured SQLite helper factory. The invalidation tracker
 * watches the same three tables, so observers such as paging sources refresh when they change.
 * Each DAO getter builds its implementation on the first call and reuses it afterwards.
 */
package com.zalvitix.zalvitix.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.zalvitix.zalvitix.data.local.history.QrCodeHistoryDao;
import com.zalvitix.zalvitix.data.local.history.QrCodeHistoryDao_Impl;
import com.zalvitix.zalvitix.data.local.rp.RpDao;
import com.zalvitix.zalvitix.data.local.rp.RpDao_Impl;
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWalletDao;
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWalletDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database for ZalvitixDatabase: the three tables and their DAOs.
 */
public final class ZalvitixDatabase_Impl extends ZalvitixDatabase {
  /**
   * The DAO fields are volatile so the unlocked first check in each getter sees a fully built DAO.
   */
  private volatile QrCodeWalletDao _qrCodeWalletDao;

  private volatile QrCodeHistoryDao _qrCodeHistoryDao;

  private volatile RpDao _rpDao;

  /**
   * Written into room_master_table when the tables are created, and compared by RoomOpenHelper on
   * open to detect a schema that does not match.
   */
  private static final String IDENTITY_HASH = "5b0c3c1f2e9a4d7e8f60a1b2c3d4e5f6";

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 1, and the same hash is passed after it as both the
    // identity hash and the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // QrCodeWallet and QrCodeHistory are keyed by the result text, which holds the JSON form
        // of a ZalvitixInfo, so two entries with identical JSON share one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QrCodeWallet` (`result` TEXT NOT NULL, `tan` TEXT, `createAt` INTEGER NOT NULL, PRIMARY KEY(`result`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `QrCodeHistory` (`result` TEXT NOT NULL, `createAt` INTEGER NOT NULL, PRIMARY KEY(`result`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RpLocal` (`kid` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `logo` TEXT NOT NULL, `certificate` TEXT NOT NULL, PRIMARY KEY(`kid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single row with id 42 holds the hash, and INSERT OR REPLACE keeps it to one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `QrCodeWallet`");
        _db.execSQL("DROP TABLE IF EXISTS `QrCodeHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `RpLocal`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open database in mDatabase before starting the invalidation tracker on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, and the file opens when the
    // database is first used.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "QrCodeWallet", "QrCodeHistory", "RpLocal");
  }

  @Override
  public void clearAllTables() {
    // false tells performClear there are no foreign keys to defer while the three tables are
    // emptied.
    performClear(false, "QrCodeWallet", "QrCodeHistory", "RpLocal");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO reports the converters it needs from outside, keyed by its interface.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QrCodeWalletDao.class, QrCodeWalletDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(QrCodeHistoryDao.class, QrCodeHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RpDao.class, RpDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public QrCodeWalletDao getWalletDao() {
    // Double-checked lazy creation: the fast path returns without locking, and the second check
    // under the lock stops two threads from building two DAOs.
    if (_qrCodeWalletDao != null) {
      return _qrCodeWalletDao;
    }
    synchronized(this) {
      if (_qrCodeWalletDao == null) {
        _qrCodeWalletDao = new QrCodeWalletDao_Impl(this);
      }
      return _qrCodeWalletDao;
    }
  }

  @Override
  public QrCodeHistoryDao getHistoryDao() {
    if (_qrCodeHistoryDao != null) {
      return _qrCodeHistoryDao;
    }
    synchronized(this) {
      if (_qrCodeHistoryDao == null) {
        _qrCodeHistoryDao = new QrCodeHistoryDao_Impl(this);
      }
      return _qrCodeHistoryDao;
    }
  }

  @Override
  public RpDao getRpDao() {
    if (_rpDao != null) {
      return _rpDao;
    }
    synchronized(this) {
      if (_rpDao == null) {
        _rpDao = new RpDao_Impl(this);
      }
      return _rpDao;
    }
  }
}
