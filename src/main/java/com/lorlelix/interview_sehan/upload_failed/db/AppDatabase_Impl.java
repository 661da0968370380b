/*
 * Supplies the concrete database that AppDatabase declares: it creates the UploadInfo and UserInfo
 * tables on first open, checks on each later open that both tables still match the expected
 * columns, registers both tables for change tracking, and lazily makes one DAO of each kind. Room
 * calls createOpenHelper and createInvalidationTracker while it builds the instance; onOpen then
 * stores the open database in mDatabase and starts the tracker. The CREATE statements, the
 * validation maps and the identity hashes describe the same tables and have to change together.
 */
package com.lorlelix.interview_sehan.upload_failed.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// Written by hand in the form Room 2.3.0 generates for AppDatabase (no annotation processor runs,
// as it would regenerate the committed *Dao_Impl files). Room.databaseBuilder loads it by name.
// The identity hashes are the ones Room derives from the two entities; a file whose stored hash
// differs is refused on open.
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Created on first request and shared afterwards; volatile so that a thread skipping the lock
    // still sees a fully built DAO.
    private volatile UploadInfoDao _uploadInfoDao;

    private volatile UserInfoDao _userInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) carries schema version 1, which must equal the version on AppDatabase's
        // @Database; RoomOpenHelper accepts a stored hash equal to either the first (current) or
        // the second (legacy) string.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // number is a plain INTEGER primary key, not AUTOINCREMENT, so each row's number
                // comes from the inserted object; the NOT NULL marks here must agree with the
                // notNull flags in onValidateSchema.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UploadInfo` (`number` INTEGER NOT NULL, `userseq` TEXT, `answersetseq` TEXT, `inviteseq` TEXT, `questiontype` TEXT, `homeworkseq` TEXT, `collegeacc` TEXT, `file_path` TEXT, `file_size` TEXT, `is_pre_upload_success` INTEGER NOT NULL, `is_upload_success` INTEGER NOT NULL, `date_time` TEXT, `question_count` INTEGER NOT NULL, `file_checksum` TEXT, `enc_file_checksum` TEXT, `score_satisfy` TEXT, `write_content` TEXT, `quseq` TEXT, `homework_type` TEXT, PRIMARY KEY(`number`))");
                // AUTOINCREMENT makes SQLite hand out uid values that rise and are not reused
                // after deletes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfo` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_name` TEXT, `user_code` TEXT, `userseq` TEXT, `answersetseq` TEXT, `inviteseq` TEXT, `homeworkseq` TEXT, `collegeacc` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is where Room keeps the identity hash and reads it back on every open;
                // INSERT OR REPLACE keeps exactly one such row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b5eaa5a89de7a3ca66b2bfaab4fde7ba')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs only on a destructive migration; AppDatabase's builder enables none, so a
                // version change with no migration makes Room throw instead of dropping data.
                _db.execSQL("DROP TABLE IF EXISTS `UploadInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `UserInfo`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        // Callbacks registered on the builder hear of the wipe; AppDatabase
                        // registers none, so mCallbacks is null or empty here.
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs only when the file is first created, after createAllTables.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database must be in mDatabase before any DAO query runs; the tracker is
                // then set up on the same connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // No FTS tables exist here, so this finds no sync triggers to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 19 is the column count. Each Column gives the name, SQL type, notNull,
                // position in the primary key (0 when not part of it) and default; for example,
                // number is INTEGER, not null and the first key column.
                final HashMap<String, TableInfo.Column> _columnsUploadInfo = new HashMap<String, TableInfo.Column>(19);
                _columnsUploadInfo.put("number", new TableInfo.Column("number", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("userseq", new TableInfo.Column("userseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("answersetseq", new TableInfo.Column("answersetseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("inviteseq", new TableInfo.Column("inviteseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("questiontype", new TableInfo.Column("questiontype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("homeworkseq", new TableInfo.Column("homeworkseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("collegeacc", new TableInfo.Column("collegeacc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("file_size", new TableInfo.Column("file_size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("is_pre_upload_success", new TableInfo.Column("is_pre_upload_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("is_upload_success", new TableInfo.Column("is_upload_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("date_time", new TableInfo.Column("date_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("question_count", new TableInfo.Column("question_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("file_checksum", new TableInfo.Column("file_checksum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("enc_file_checksum", new TableInfo.Column("enc_file_checksum", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("score_satisfy", new TableInfo.Column("score_satisfy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("write_content", new TableInfo.Column("write_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("quseq", new TableInfo.Column("quseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUploadInfo.put("homework_type", new TableInfo.Column("homework_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadInfo = new TableInfo("UploadInfo", _columnsUploadInfo, _foreignKeysUploadInfo, _indicesUploadInfo);
                final TableInfo _existingUploadInfo = TableInfo.read(_db, "UploadInfo");
                if (! _infoUploadInfo.equals(_existingUploadInfo)) {
                    // A false result makes Room throw IllegalStateException carrying this
                    // Expected/Found text, and the database does not open.
                    return new RoomOpenHelper.ValidationResult(false, "UploadInfo(com.lorlelix.interview_sehan.upload_failed.db.UploadInfo).\n"
                            + " Expected:\n" + _infoUploadInfo + "\n"
                            + " Found:\n" + _existingUploadInfo);
                }
                // Same check for UserInfo with its 9 columns; uid is the only key column and the
                // only non-null one.
                final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(9);
                _columnsUserInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("user_code", new TableInfo.Column("user_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("userseq", new TableInfo.Column("userseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("answersetseq", new TableInfo.Column("answersetseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("inviteseq", new TableInfo.Column("inviteseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("homeworkseq", new TableInfo.Column("homeworkseq", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserInfo.put("collegeacc", new TableInfo.Column("collegeacc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserInfo = new TableInfo("UserInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                final TableInfo _existingUserInfo = TableInfo.read(_db, "UserInfo");
                if (! _infoUserInfo.equals(_existingUserInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "UserInfo(com.lorlelix.interview_sehan.upload_failed.db.UserInfo).\n"
                            + " Expected:\n" + _infoUserInfo + "\n"
                            + " Found:\n" + _existingUserInfo);
                }
                // Both tables matched, so opening proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b5eaa5a89de7a3ca66b2bfaab4fde7ba", "dbfb5dc62075baad424e0f6efee85746");
        // configuration.name is the file name AppDatabase passes to Room.databaseBuilder; the
        // callback above runs inside this helper's create, upgrade and open steps.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // AppDatabase sets no factory, so Room's default framework-backed factory builds the
        // helper; the file opens lazily, on the first getWritableDatabase or getReadableDatabase.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Empty, because there are no FTS shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker watches exactly these two tables; a write to either notifies observers of
        // queries that read it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UploadInfo","UserInfo");
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread guard; AppDatabase enables allowMainThreadQueries, which turns the
        // guard off, so this may run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so a failure leaves both tables as they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UploadInfo`");
            _db.execSQL("DELETE FROM `UserInfo`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even after a failed delete: the checkpoint moves write-ahead-log pages into the
            // main file, and VACUUM, which SQLite refuses inside a transaction, is skipped while
            // an outer transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room compares each DAO's listed converter classes with those added on the builder;
        // AppDatabase's builder adds none.
        _typeConvertersMap.put(UploadInfoDao.class, UploadInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserInfoDao.class, UserInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UploadInfoDao uploadInfoDao() {
        // Fast path without locking once the DAO exists.
        if (_uploadInfoDao != null) {
            return _uploadInfoDao;
        } else {
            // Checked again under the lock so that two threads racing past the first check still
            // get the same instance.
            synchronized(this) {
                if(_uploadInfoDao == null) {
                    _uploadInfoDao = new UploadInfoDao_Impl(this);
                }
                return _uploadInfoDao;
            }
        }
    }

    @Override
    public UserInfoDao userInfoDao() {
        // Same double-checked creation as uploadInfoDao, for the UserInfo DAO.
        if (_userInfoDao != null) {
            return _userInfoDao;
        } else {
            synchronized(this) {
                if(_userInfoDao == null) {
                    _userInfoDao = new UserInfoDao_Impl(this);
                }
                return _userInfoDao;
            }
        }
    }
}
