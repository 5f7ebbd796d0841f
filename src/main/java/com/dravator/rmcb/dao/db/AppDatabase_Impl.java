package com.dravator.rmcb.dao.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import a3.d_2;
import c3.g_2;
import c3.h_2;

import dao.ManuscriptDraftDao;
import dao.ManuscriptDraftDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Single-table database. The creation SQL, the validation column map and the invalidation table
 * list must all describe manuscript_draft_table the same way.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile ManuscriptDraftDao _manuscriptDraftDao;

  @Override
  public h_2 h(DatabaseConfiguration configuration) {
    // Schema version 2. The first hash passed below must stay equal to the value inserted into
    // room_master_table when the tables are created.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void a(g_2 _db) {
        // Column order follows the entity fields. The four int fields are INTEGER NOT NULL, String
        // and list fields are nullable TEXT, and id is the AUTOINCREMENT key.
        _db.p("CREATE TABLE IF NOT EXISTS `manuscript_draft_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `contentId` TEXT, `createTime` TEXT, `userId` TEXT, `type` INTEGER NOT NULL, `channelId` TEXT, `channelName` TEXT, `exclusiveLesseeId` TEXT, `exclusiveType` TEXT, `author` TEXT, `editor` TEXT, `source` TEXT, `checkType` INTEGER NOT NULL, `org` TEXT, `accessoryId` TEXT, `title` TEXT, `content` TEXT, `wordcount` INTEGER NOT NULL, `filePath` TEXT, `localFilePath` TEXT, `coverPath` TEXT, `fileName` TEXT, `operate` INTEGER NOT NULL, `describe` TEXT, `approve` TEXT, `relationFileArrStr` TEXT, `picList` TEXT, `listPictureList` TEXT, `contentLabelStr` TEXT)");
        _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps a single row even if this
        // statement runs more than once.
        _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8eaa9954041623f1db482b5afe3b5234')");
      }

      @Override
      public void b(g_2 _db) {
        // Dropping the table discards every saved draft. Each registered callback is then called
        // with the same handle.
        _db.p("DROP TABLE IF EXISTS `manuscript_draft_table`");
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).b(_db);
          }
        }
      }

      @Override
      public void c(g_2 _db) {
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(g_2 _db) {
        // The handle is stored before v and the callbacks run, so they receive an already assigned
        // database.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.v(_db);
        final List<RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(g_2 _db) {
      }

      @Override
      public void f(g_2 _db) {
        a3.b_2.a(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult g(g_2 _db) {
        // Capacity 29 is the column count. This map must list exactly the columns created above,
        // with the same types and null rules, or an existing file fails validation.
        final HashMap<String, d_2.a_2> _columnsManuscriptDraftTable = new HashMap<String, d_2.a_2>(29);
        _columnsManuscriptDraftTable.put("id", new d_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsManuscriptDraftTable.put("contentId", new d_2.a_2("contentId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("createTime", new d_2.a_2("createTime", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("userId", new d_2.a_2("userId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("type", new d_2.a_2("type", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("channelId", new d_2.a_2("channelId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("channelName", new d_2.a_2("channelName", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("exclusiveLesseeId", new d_2.a_2("exclusiveLesseeId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("exclusiveType", new d_2.a_2("exclusiveType", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("author", new d_2.a_2("author", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("editor", new d_2.a_2("editor", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("source", new d_2.a_2("source", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("checkType", new d_2.a_2("checkType", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("org", new d_2.a_2("org", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("accessoryId", new d_2.a_2("accessoryId", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("title", new d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("content", new d_2.a_2("content", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("wordcount", new d_2.a_2("wordcount", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("filePath", new d_2.a_2("filePath", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("localFilePath", new d_2.a_2("localFilePath", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("coverPath", new d_2.a_2("coverPath", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("fileName", new d_2.a_2("fileName", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("operate", new d_2.a_2("operate", "INTEGER", true, 0, null, 1));
        _columnsManuscriptDraftTable.put("describe", new d_2.a_2("describe", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("approve", new d_2.a_2("approve", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("relationFileArrStr", new d_2.a_2("relationFileArrStr", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("picList", new d_2.a_2("picList", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("listPictureList", new d_2.a_2("listPictureList", "TEXT", false, 0, null, 1));
        _columnsManuscriptDraftTable.put("contentLabelStr", new d_2.a_2("contentLabelStr", "TEXT", false, 0, null, 1));
        final HashSet<d_2.c_2> _foreignKeysManuscriptDraftTable = new HashSet<d_2.c_2>(0);
        final HashSet<d_2.e_2> _indicesManuscriptDraftTable = new HashSet<d_2.e_2>(0);
        final d_2 _infoManuscriptDraftTable = new d_2("manuscript_draft_table", _columnsManuscriptDraftTable, _foreignKeysManuscriptDraftTable, _indicesManuscriptDraftTable);
        final d_2 _existingManuscriptDraftTable = a3.d_2.a(_db, "manuscript_draft_table");
        // Any difference in columns, foreign keys or indices reports an invalid schema, with both
        // the expected and found descriptions in the message.
        if (! _infoManuscriptDraftTable.equals(_existingManuscriptDraftTable)) {
          return new RoomOpenHelper.ValidationResult(false, "manuscript_draft_table(com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity).\n"
                  + " Expected:\n" + _infoManuscriptDraftTable + "\n"
                  + " Found:\n" + _existingManuscriptDraftTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8eaa9954041623f1db482b5afe3b5234", "83936f2f69b9a56386bf67364c21e8c1");
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
            .c(configuration.b)
            .b(_openCallback)
            .a();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only this table is observed. A table added to the schema must also be listed here, or
    // changes to it send no notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "manuscript_draft_table");
  }

  @Override
  public ManuscriptDraftDao getManuscriptDraftDao() {
    // Double-checked lazy creation. The volatile field lets later callers skip the lock and still
    // see a fully built DAO.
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

  @Override
  public List<z2.a_2> j(Map<Class<Object>, Object> map) {
    return new ArrayList<>();
  }

  @Override
  public Set<Class<Object>> o() {
    return new HashSet<>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ManuscriptDraftDao.class, ManuscriptDraftDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
