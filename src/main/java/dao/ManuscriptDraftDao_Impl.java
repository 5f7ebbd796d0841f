/*
 * Saves, deletes and lists manuscript drafts in manuscript_draft_table through Room's runtime
 * classes. Saving binds every entity field to one INSERT OR REPLACE, with the two list fields
 * turned into JSON by DraftConverters. Listing reads the same columns back by name and turns the
 * JSON into lists again. The insert adapter and the delete statement are built once in the
 * constructor and reused on every call. Both writes run in a transaction on the caller's thread.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravator.rmcb.dao.db.model.ManuscriptDraftEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * {@link ManuscriptDraftDao} over manuscript_draft_table, written the way Room's processor writes
 * a DAO (no processor runs here): its list is a LiveData that the database's invalidation tracker
 * refreshes.
 */
public final class ManuscriptDraftDao_Impl implements ManuscriptDraftDao {
  /**
   * The database that every statement and transaction below runs on.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert once and binds each draft into it for saveDraft.
   */
  private final EntityInsertionAdapter<ManuscriptDraftEntity> __insertionAdapterOfManuscriptDraftEntity;

  /**
   * A reusable delete statement; acquire hands out the compiled statement and release gives it
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDraftById;

  public ManuscriptDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfManuscriptDraftEntity = new EntityInsertionAdapter<ManuscriptDraftEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?,0) binds an id of 0 as NULL so the table assigns a new id, while any other id
        // meets the existing row and OR REPLACE swaps it out; for example, id 0 adds a draft and
        // id 7 rewrites draft 7.
        return "INSERT OR REPLACE INTO `manuscript_draft_table` (`id`, `contentId`, `createTime`, `userId`, `type`, `channelId`, `channelName`, `exclusiveLesseeId`, `exclusiveType`, `author`, `editor`, `source`, `checkType`, `org`, `accessoryId`, `title`, `content`, `wordcount`, `filePath`, `localFilePath`, `coverPath`, `fileName`, `operate`, `describe`, `approve`, `relationFileArrStr`, `picList`, `listPictureList`, `contentLabelStr`) VALUES (nullif(?,0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ManuscriptDraftEntity value) {
        // Placeholders are 1-based and follow the column order in the INSERT text; a new column
        // needs an entry there and a bind at the matching index here, or values land in the wrong
        // columns.
        stmt.bindLong(1, value.getId());
        String _contentId = value.getContentId();
        // bindString rejects null, so absent text goes through bindNull instead.
        if (_contentId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _contentId);
        }
        String _createTime = value.getCreateTime();
        if (_createTime == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _createTime);
        }
        String _userId = value.getUserId();
        if (_userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _userId);
        }
        // The primitive int fields (type, checkType, wordcount, operate) cannot be null and are
        // bound as longs.
        stmt.bindLong(5, value.getType());
        String _channelId = value.getChannelId();
        if (_channelId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _channelId);
        }
        String _channelName = value.getChannelName();
        if (_channelName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _channelName);
        }
        String _exclusiveLesseeId = value.getExclusiveLesseeId();
        if (_exclusiveLesseeId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _exclusiveLesseeId);
        }
        String _exclusiveType = value.getExclusiveType();
        if (_exclusiveType == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _exclusiveType);
        }
        String _author = value.getAuthor();
        if (_author == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _author);
        }
        String _editor = value.getEditor();
        if (_editor == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _editor);
        }
        String _source = value.getSource();
        if (_source == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _source);
        }
        stmt.bindLong(13, value.getCheckType());
        String _org = value.getOrg();
        if (_org == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _org);
        }
        String _accessoryId = value.getAccessoryId();
        if (_accessoryId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _accessoryId);
        }
        String _title = value.getTitle();
        if (_title == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _title);
        }
        String _content = value.getContent();
        if (_content == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _content);
        }
        stmt.bindLong(18, value.getWordcount());
        String _filePath = value.getFilePath();
        if (_filePath == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _filePath);
        }
        String _localFilePath = value.getLocalFilePath();
        if (_localFilePath == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _localFilePath);
        }
        String _coverPath = value.getCoverPath();
        if (_coverPath == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _coverPath);
        }
        String _fileName = value.getFileName();
        if (_fileName == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _fileName);
        }
        stmt.bindLong(23, value.getOperate());
        String _describe = value.getDescribe();
        if (_describe == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, _describe);
        }
        String _approve = value.getApprove();
        if (_approve == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, _approve);
        }
        String _relationFileArrStr = value.getRelationFileArrStr();
        if (_relationFileArrStr == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _relationFileArrStr);
        }
        // The photo list is stored as JSON text; a null list becomes a NULL column, while an empty
        // list stores "[]".
        String _picList = DraftConverters.photosToJson(value.getPicList());
        if (_picList == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _picList);
        }
        // The file list is stored the same way, in its own column.
        String _listPictureList = DraftConverters.filesToJson(value.getListPictureList());
        if (_listPictureList == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _listPictureList);
        }
        String _contentLabelStr = value.getContentLabelStr();
        if (_contentLabelStr == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, _contentLabelStr);
        }
      }
    };
    this.__preparedStmtOfDeleteDraftById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id only; an id with no row changes nothing and raises no error.
        return "DELETE FROM manuscript_draft_table WHERE id = ?";
      }
    };
  }

  @Override
  public long saveDraft(final ManuscriptDraftEntity draft) {
    // Room's check that throws when this blocking call runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId answers the rowid of the written row; for a fresh draft this is the new
      // id the caller should keep.
      long _result = __insertionAdapterOfManuscriptDraftEntity.insertAndReturnId(draft);
      // Marked successful only after the insert returns; an exception skips this line, so
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction and commits only when it was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDraftById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction opens; the statement stays checked out until it is
    // released below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDraftById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Given back after the transaction ends, even on failure, so the next delete can reuse it.
      __preparedStmtOfDeleteDraftById.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ManuscriptDraftEntity>> getDraftsByUserId(final String userId) {
    // Newest first by createTime compared as text, which follows time order only if all times
    // share one fixed-width format; id DESC orders ties, higher id first.
    final String _sql = "SELECT * FROM manuscript_draft_table WHERE userId = ? ORDER BY createTime DESC, id DESC";
    // This query object is acquired once and reused for every refresh of the LiveData; it is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null userId binds NULL, and userId = NULL matches no row in SQL, so the list comes back
    // empty.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Watches only manuscript_draft_table, outside a transaction (false); the Callable runs when
    // the LiveData is first observed and again after each change to that table while it is
    // observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"manuscript_draft_table"}, false, new Callable<List<ManuscriptDraftEntity>>() {
      @Override
      public List<ManuscriptDraftEntity> call() throws Exception {
        // No copying (false) and no cancellation signal (null): the cursor reads straight from the
        // database.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getCount sizes the list up front; the loop then maps each row to one entity.
          final List<ManuscriptDraftEntity> _result = new ArrayList<ManuscriptDraftEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ManuscriptDraftEntity _item = new ManuscriptDraftEntity();
            // Columns are found by name, so their order in the table does not matter, but a
            // missing column throws IllegalArgumentException.
            _item.setId(_cursor.getLong(_cursor.getColumnIndexOrThrow("id")));
            // Nullable text columns turn NULL into null, while the int columns read through getInt
            // with no null check.
            _item.setContentId(_cursor.isNull(_cursor.getColumnIndexOrThrow("contentId")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("contentId")));
            _item.setCreateTime(_cursor.isNull(_cursor.getColumnIndexOrThrow("createTime")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("createTime")));
            _item.setUserId(_cursor.isNull(_cursor.getColumnIndexOrThrow("userId")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("userId")));
            _item.setType(_cursor.getInt(_cursor.getColumnIndexOrThrow("type")));
            _item.setChannelId(_cursor.isNull(_cursor.getColumnIndexOrThrow("channelId")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("channelId")));
            _item.setChannelName(_cursor.isNull(_cursor.getColumnIndexOrThrow("channelName")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("channelName")));
            _item.setExclusiveLesseeId(_cursor.isNull(_cursor.getColumnIndexOrThrow("exclusiveLesseeId")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("exclusiveLesseeId")));
            _item.setExclusiveType(_cursor.isNull(_cursor.getColumnIndexOrThrow("exclusiveType")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("exclusiveType")));
            _item.setAuthor(_cursor.isNull(_cursor.getColumnIndexOrThrow("author")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("author")));
            _item.setEditor(_cursor.isNull(_cursor.getColumnIndexOrThrow("editor")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("editor")));
            _item.setSource(_cursor.isNull(_cursor.getColumnIndexOrThrow("source")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("source")));
            _item.setCheckType(_cursor.getInt(_cursor.getColumnIndexOrThrow("checkType")));
            _item.setOrg(_cursor.isNull(_cursor.getColumnIndexOrThrow("org")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("org")));
            _item.setAccessoryId(_cursor.isNull(_cursor.getColumnIndexOrThrow("accessoryId")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("accessoryId")));
            _item.setTitle(_cursor.isNull(_cursor.getColumnIndexOrThrow("title")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("title")));
            _item.setContent(_cursor.isNull(_cursor.getColumnIndexOrThrow("content")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("content")));
            _item.setWordcount(_cursor.getInt(_cursor.getColumnIndexOrThrow("wordcount")));
            _item.setFilePath(_cursor.isNull(_cursor.getColumnIndexOrThrow("filePath")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("filePath")));
            _item.setLocalFilePath(_cursor.isNull(_cursor.getColumnIndexOrThrow("localFilePath")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("localFilePath")));
            _item.setCoverPath(_cursor.isNull(_cursor.getColumnIndexOrThrow("coverPath")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("coverPath")));
            _item.setFileName(_cursor.isNull(_cursor.getColumnIndexOrThrow("fileName")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("fileName")));
            _item.setOperate(_cursor.getInt(_cursor.getColumnIndexOrThrow("operate")));
            _item.setDescribe(_cursor.isNull(_cursor.getColumnIndexOrThrow("describe")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("describe")));
            _item.setApprove(_cursor.isNull(_cursor.getColumnIndexOrThrow("approve")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("approve")));
            _item.setRelationFileArrStr(_cursor.isNull(_cursor.getColumnIndexOrThrow("relationFileArrStr")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("relationFileArrStr")));
            // The JSON text goes back through DraftConverters; a NULL column gives a null list,
            // not an empty one.
            _item.setPicList(DraftConverters.photosFromJson(_cursor.isNull(_cursor.getColumnIndexOrThrow("picList")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("picList"))));
            _item.setListPictureList(DraftConverters.filesFromJson(_cursor.isNull(_cursor.getColumnIndexOrThrow("listPictureList")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("listPictureList"))));
            _item.setContentLabelStr(_cursor.isNull(_cursor.getColumnIndexOrThrow("contentLabelStr")) ? null : _cursor.getString(_cursor.getColumnIndexOrThrow("contentLabelStr")));
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when a row fails to map, so an exception does not leave it
          // open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the shared query when the garbage collector finalizes this Callable; until then
        // the query is held for reuse.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // This DAO declares no type converters; its lists go through DraftConverters inside the DAO
    // itself.
    return Collections.emptyList();
  }
}
