/*
 * Implements AppDatabase over SQLite for a single table, manuscript_draft_table. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops, opens and checks that table at schema
 * version 2, and the open-helper factory from the configuration wraps it. Once onOpen has stored
 * the database and started the invalidation tracker built by createInvalidationTracker, the draft
 * DAO runs its queries through this instance. The DAO is created lazily and shared. clearAllTables
 * empties the table and then compacts the file. getRequiredTypeConverters reports the converter
 * classes the DAO asks for.
 */
package com.dravator.rmcb.dao.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ManuscriptDraftDao;
import dao.ManuscriptDraftDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so that a DAO published by one thread inside the lock is seen fully built by threads
   * that read it without the lock.
   */
  public volatile ManuscriptDraftDao _manuscriptDraftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 is compared with the version on disk; a mismatch leads to a migration, or with the
    // destructive fallback to dropAllTables followed by createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primitive fields (type, checkType, wordcount, operate) become INTEGER NOT NULL, while
        // String and list fields become nullable TEXT, including the two picture lists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `manuscript_draft_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentId` TEXT, `createTime` TEXT, `userId` TEXT, `type` INTEGER NOT NULL, `channelId` TEXT, `channelName` TEXT, `exclusiveLesseeId` TEXT, `exclusiveType` TEXT, `author` TEXT, `editor` TEXT, `source` TEXT, `checkType` INTEGER NOT NULL, `org` TEXT, `accessoryId` TEXT, `title` TEXT, `content` TEXT, `wordcount` INTEGER NOT NULL, `filePath` TEXT, `localFilePath` TEXT, `coverPath` TEXT, `fileName` TEXT, `operate` INTEGER NOT NULL, `describe` TEXT, `approve` TEXT, `relationFileArrStr` TEXT, `picList` TEXT, `listPictureList` TEXT, `contentLabelStr` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored in row 42 must equal the one handed to RoomOpenHelper at the
        // end of this delegate; the two are compared on open to detect a schema that changed
        // without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8eaa9954041623f1db482b5afe3b5234')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `manuscript_draft_table`");
        // Callbacks are told about the destructive migration only after the table is gone, so they
        // can react to the lost data.
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker initialised before user callbacks run, so a callback
        // that queries already sees a working database.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes any leftover full-text sync triggers; this schema declares no FTS tables, so
        // this is cleanup only.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // 29 entries, one per entity field. Each Column gives the name, the SQL type, the NOT NULL
        // flag, the primary key position (1 for id, 0 for the rest), no default value, and the
        // source flag.
        final HashMap<String, TableInfo.Column> _columnsManuscriptDraftTable = new HashMap<String, TableInfo.Column>(29);
        _columnsManuscriptDraftTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsManuscriptDraftTable.put("contentId", new TableInfo.Column("contentId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("exclusiveLesseeId", new TableInfo.Column("exclusiveLesseeId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("exclusiveType", new TableInfo.Column("exclusiveType", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("editor", new TableInfo.Column("editor", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("checkType", new TableInfo.Column("checkType", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("org", new TableInfo.Column("org", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("accessoryId", new TableInfo.Column("accessoryId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("wordcount", new TableInfo.Column("wordcount", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("filePath", new TableInfo.Column("filePath", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("localFilePath", new TableInfo.Column("localFilePath", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("coverPath", new TableInfo.Column("coverPath", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("operate", new TableInfo.Column("operate", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("describe", new TableInfo.Column("describe", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("approve", new TableInfo.Column("approve", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("relationFileArrStr", new TableInfo.Column("relationFileArrStr", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("picList", new TableInfo.Column("picList", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("listPictureList", new TableInfo.Column("listPictureList", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("contentLabelStr", new TableInfo.Column("contentLabelStr", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysManuscriptDraftTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesManuscriptDraftTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoManuscriptDraftTable = new TableInfo("manuscript_draft_table", _columnsManuscriptDraftTable, _foreignKeysManuscriptDraftTable, _indicesManuscriptDraftTable);
        // Reads the table as it exists in the file. Any difference in a column's type, nullability
        // or key position makes the two TableInfo objects unequal.
        final TableInfo _existingManuscriptDraftTable = TableInfo.read(_db, "manuscript_draft_table");
        if (! _infoManuscriptDraftTable.equals(_existingManuscriptDraftTable)) {
          // The message shows the expected and found layouts side by side, and a false result
          // stops the database from opening.
          return new RoomOpenHelper.ValidationResult(false, "manuscript_draft_table(com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity).\n"
                  + " Expected:\n" + _infoManuscriptDraftTable + "\n"
                  + " Found:\n" + _existingManuscriptDraftTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8eaa9954041623f1db482b5afe3b5234", "83936f2f69b9a56386bf67364c21e8c1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // The concrete helper comes from whichever factory the builder configuration holds, and the
    // callback above drives create, upgrade and open on it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only this table is observed, with no shadow tables and no views, so observers are notified
    // of writes to it alone.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "manuscript_draft_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects main-thread calls because the DELETE and the VACUUM below block on disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `manuscript_draft_table`");
      // Marks the work for commit; without it endTransaction would roll back the delete.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies write-ahead log pages into the main file, and VACUUM then
      // shrinks the file. VACUUM cannot run inside a transaction, so it is skipped while the
      // caller still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ManuscriptDraftDao getManuscriptDraftDao() {
    // Double-checked locking: after the first call the unlocked read returns at once, and the
    // second check under the lock stops two threads from each creating a DAO.
    if (_manuscriptDraftDao != null) {
      return _manuscriptDraftDao;
    } else {
      synchronized(this) {
        if(_manuscriptDraftDao == null) {
          _manuscriptDraftDao = new ManuscriptDraftDao_Impl(this);
        }
        return _manuscriptDraftDao;
      }
    }
  }

  /**
   * An empty list means there are no automatic migrations, so a version change falls to the
   * destructive fallback set in AppDatabase.
   */
  public List<Migration> getAutoMigrations(Map<Class<Object>, Object> map) {
    return new ArrayList<>();
  }

  /**
   * Empty because there are no automatic migrations that would need a spec class.
   */
  public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keys the DAO class to the converter classes it reports, so the converters supplied to the
    // database can be checked against them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ManuscriptDraftDao.class, ManuscriptDraftDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
