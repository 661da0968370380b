/*
 * Stores, updates, clears and reads UploadInfo rows in a SQLite table named UploadInfo through
 * Room, as the UploadInfoDao implementation. The constructor builds three reusable statement
 * helpers on one RoomDatabase: an insert-or-replace adapter, an update adapter that matches rows
 * on the number column, and a shared DELETE statement. Each write method runs its helper between
 * beginTransaction and endTransaction and marks the transaction successful only after the
 * statement returns, so an exception leaves the table unchanged. Each read method acquires a
 * pooled query, binds its arguments, copies every cursor row field by field into a new UploadInfo,
 * then closes the cursor and releases the query.
 */
package com.lorlelix.interview_sehan.upload_failed.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class keeps no per-call state; its only fields are the database and the three helpers
 * assigned once in the constructor, so every call on one instance goes through the same compiled
 * statements.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class UploadInfoDao_Impl implements UploadInfoDao {
    // Every helper below is built on this same database, so a transaction opened on it also covers
    // the helper statements run inside it.
    private final RoomDatabase __db;

    // Compiles and binds the INSERT OR REPLACE statement for one UploadInfo; insertUploadInfo is
    // its only user in this class.
    private final EntityInsertionAdapter<UploadInfo> __insertionAdapterOfUploadInfo;

    // Binds and runs the UPDATE statement for one entity and reports how many rows it changed;
    // updateUploadInfo is its only user here.
    private final EntityDeletionOrUpdateAdapter<UploadInfo> __updateAdapterOfUploadInfo;

    // Holds the compiled DELETE used by clearUploadInfoData; acquire and release let repeated
    // calls reuse one compiled statement instead of compiling the SQL again each time.
    private final SharedSQLiteStatement __preparedStmtOfClearUploadInfoData;

    // Only the helper objects are built here; each one asks its createQuery for the SQL text when
    // it compiles its statement, not during construction.
    public UploadInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUploadInfo = new EntityInsertionAdapter<UploadInfo>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a new row that breaks a unique or primary-key constraint makes
                // SQLite delete the conflicting row and insert this one, so the insert does not
                // fail on such a conflict. The nineteen placeholders take their values from bind
                // below, in this same column order.
                return "INSERT OR REPLACE INTO `UploadInfo` (`number`,`userseq`,`answersetseq`,`inviteseq`,`questiontype`,`homeworkseq`,`collegeacc`,`file_path`,`file_size`,`is_pre_upload_success`,`is_upload_success`,`date_time`,`question_count`,`file_checksum`,`enc_file_checksum`,`score_satisfy`,`write_content`,`quseq`,`homework_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder indexes start at 1 and follow the column list above, e.g. 8 is file_path
            // and 9 is file_size. If either the query or these calls is reordered alone, values
            // land in the wrong columns without any error.
            @Override
            public void bind(SupportSQLiteStatement stmt, UploadInfo value) {
                // number is a primitive int, so it is always bound as an integer and never as
                // NULL.
                stmt.bindLong(1, value.number);
                // Each String field goes through the same check: a null field is stored as SQL
                // NULL, and the read methods below turn NULL back into a Java null, so null
                // survives a round trip.
                if (value.userSeq == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userSeq);
                }
                if (value.answersetSeq == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.answersetSeq);
                }
                if (value.inviteSeq == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.inviteSeq);
                }
                if (value.questionType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.questionType);
                }
                if (value.homeworkSeq == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.homeworkSeq);
                }
                if (value.collegeAcc == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.collegeAcc);
                }
                if (value.filePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.filePath);
                }
                // fileSize is a String and is stored as text, so any SQL comparison or ordering on
                // it follows text rules, e.g. "9" sorts after "10".
                if (value.fileSize == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.fileSize);
                }
                // The two upload flags are primitive ints bound as they are;
                // getUploadFailedListByAnswersetseq filters on their exact values, so what is
                // stored here decides which rows that query returns.
                stmt.bindLong(10, value.isPreUploadSuccess);
                stmt.bindLong(11, value.isUploadSuccess);
                // date_time is stored as text, and the ORDER BY date_time clauses below compare
                // those strings character by character, not as points in time.
                if (value.datetime == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.datetime);
                }
                // questionCnt is a primitive int, so it is always bound and never NULL.
                stmt.bindLong(13, value.questionCnt);
                if (value.fileCheckSum == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.fileCheckSum);
                }
                if (value.encfileCheckSum == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.encfileCheckSum);
                }
                if (value.scoreSatify == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.scoreSatify);
                }
                if (value.writeContent == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.writeContent);
                }
                if (value.quseq == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.quseq);
                }
                // homework_type is the nineteenth and last placeholder; a new column needs a new
                // index here and a new entry in the query string.
                if (value.homeworkType == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.homeworkType);
                }
            }
        };
        // This adapter's bind writes all nineteen columns from the entity and then binds the
        // matching key one more time for the WHERE clause.
        this.__updateAdapterOfUploadInfo = new EntityDeletionOrUpdateAdapter<UploadInfo>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop the statement, undo its changes and
                // throw to the caller. The WHERE on number chooses which rows receive the nineteen
                // new values.
                return "UPDATE OR ABORT `UploadInfo` SET `number` = ?,`userseq` = ?,`answersetseq` = ?,`inviteseq` = ?,`questiontype` = ?,`homeworkseq` = ?,`collegeacc` = ?,`file_path` = ?,`file_size` = ?,`is_pre_upload_success` = ?,`is_upload_success` = ?,`date_time` = ?,`question_count` = ?,`file_checksum` = ?,`enc_file_checksum` = ?,`score_satisfy` = ?,`write_content` = ?,`quseq` = ?,`homework_type` = ? WHERE `number` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UploadInfo value) {
                // Index 1 sets number to the same value index 20 matches on, so an update never
                // moves a row to a different number.
                stmt.bindLong(1, value.number);
                // The String fields are bound with the same null handling as in the insert
                // adapter, so a row reads back the same whichever path wrote it.
                if (value.userSeq == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userSeq);
                }
                if (value.answersetSeq == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.answersetSeq);
                }
                if (value.inviteSeq == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.inviteSeq);
                }
                if (value.questionType == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.questionType);
                }
                if (value.homeworkSeq == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.homeworkSeq);
                }
                if (value.collegeAcc == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.collegeAcc);
                }
                if (value.filePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.filePath);
                }
                if (value.fileSize == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.fileSize);
                }
                // The flags are written here as they stand, so a later update can move a row into
                // or out of the result of the failed-list query.
                stmt.bindLong(10, value.isPreUploadSuccess);
                stmt.bindLong(11, value.isUploadSuccess);
                if (value.datetime == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.datetime);
                }
                stmt.bindLong(13, value.questionCnt);
                if (value.fileCheckSum == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.fileCheckSum);
                }
                if (value.encfileCheckSum == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.encfileCheckSum);
                }
                if (value.scoreSatify == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.scoreSatify);
                }
                if (value.writeContent == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.writeContent);
                }
                if (value.quseq == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.quseq);
                }
                if (value.homeworkType == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.homeworkType);
                }
                // Index 20 fills the WHERE clause; e.g. an entity with number 5 rewrites only rows
                // whose number is 5, and if no such row exists nothing changes and handle reports
                // 0.
                stmt.bindLong(20, value.number);
            }
        };
        // The DELETE has no WHERE clause, so it removes every row of UploadInfo.
        this.__preparedStmtOfClearUploadInfoData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The SQL has no placeholders, so the shared statement needs no binding before it
                // runs.
                String _query = "DELETE FROM UploadInfo";
                return _query;
            }
        };
    }

    // Writes one entity through the insert-or-replace adapter inside its own transaction.
    @Override
    public void insertUploadInfo(UploadInfo uploadInfo) {
        // Room's guard against a blocking call made under a suspending transaction from outside
        // it; it runs before the transaction opens, so if it throws there is nothing to clean up.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter acquires its shared statement, binds the entity, runs the insert and
            // releases the statement.
            __insertionAdapterOfUploadInfo.insert(uploadInfo);
            // Reached only when the insert returned normally; if it threw, the transaction is
            // never marked successful and endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so the transaction is closed on every path,
            // committing only when it was marked successful.
            __db.endTransaction();
        }
    }

    // Returns the number of rows the update changed: 0 when no stored row has the entity's number,
    // which callers can use to detect a missing row.
    @Override
    public int updateUploadInfo(UploadInfo uploadInfo) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count starts at 0 and takes the value handle reports, e.g. 1 when one stored row
            // has the entity's number.
            int _total = 0;
            _total +=__updateAdapterOfUploadInfo.handle(uploadInfo);
            __db.setTransactionSuccessful();
            // The return inside try still runs the finally block, so the commit happens before the
            // count reaches the caller.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    // Removes all rows in one transaction.
    @Override
    public void clearUploadInfoData() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released only after it ends,
        // so it is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUploadInfoData.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of deleted rows, but this method returns
            // nothing, so an empty table and a full one look the same to callers.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release comes after endTransaction so the statement is not returned to the helper
            // while the transaction is still open.
            __preparedStmtOfClearUploadInfoData.release(_stmt);
        }
    }

    // Returns every row, sorted; an empty table gives an empty list, never null.
    @Override
    public List<UploadInfo> getAllUploadInfo() {
        // Rows sort by number, and rows with the same number sort by date_time text. E.g. rows
        // (2,"b"), (1,"c"), (1,"a") come back as (1,"a"), (1,"c"), (2,"b").
        final String _sql = "SELECT * FROM UploadInfo order by number asc, date_time asc";
        // The pooled query is acquired with 0 arguments because the SQL has no placeholders; it
        // must be released once the cursor is done with it, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The query runs outside an explicit transaction. false asks DBUtil not to copy the
        // cursor, and null passes no cancellation signal, so the read cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before any row is read, so the order of
            // SELECT * columns does not matter. A missing column makes getColumnIndexOrThrow throw
            // IllegalArgumentException before any row is mapped.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
            final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
            final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
            final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questiontype");
            final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
            final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfIsPreUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_upload_success");
            final int _cursorIndexOfIsUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload_success");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfQuestionCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_count");
            final int _cursorIndexOfFileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "file_checksum");
            final int _cursorIndexOfEncfileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "enc_file_checksum");
            final int _cursorIndexOfScoreSatify = CursorUtil.getColumnIndexOrThrow(_cursor, "score_satisfy");
            final int _cursorIndexOfWriteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "write_content");
            final int _cursorIndexOfQuseq = CursorUtil.getColumnIndexOrThrow(_cursor, "quseq");
            final int _cursorIndexOfHomeworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "homework_type");
            // The list starts with room for exactly the number of rows the cursor reports, e.g. 0
            // for an empty table, which still yields an empty list.
            final List<UploadInfo> _result = new ArrayList<UploadInfo>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while(_cursor.moveToNext()) {
                final UploadInfo _item;
                _item = new UploadInfo();
                final int _tmpNumber;
                // number is read with getInt and no NULL check, unlike the String columns below.
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _item.number = _tmpNumber;
                final String _tmpUserSeq;
                // String columns are checked with isNull first, so a stored NULL becomes a Java
                // null rather than whatever getString would return.
                if (_cursor.isNull(_cursorIndexOfUserSeq)) {
                    _tmpUserSeq = null;
                } else {
                    _tmpUserSeq = _cursor.getString(_cursorIndexOfUserSeq);
                }
                _item.userSeq = _tmpUserSeq;
                final String _tmpAnswersetSeq;
                if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
                    _tmpAnswersetSeq = null;
                } else {
                    _tmpAnswersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
                }
                _item.answersetSeq = _tmpAnswersetSeq;
                final String _tmpInviteSeq;
                if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
                    _tmpInviteSeq = null;
                } else {
                    _tmpInviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
                }
                _item.inviteSeq = _tmpInviteSeq;
                final String _tmpQuestionType;
                if (_cursor.isNull(_cursorIndexOfQuestionType)) {
                    _tmpQuestionType = null;
                } else {
                    _tmpQuestionType = _cursor.getString(_cursorIndexOfQuestionType);
                }
                _item.questionType = _tmpQuestionType;
                final String _tmpHomeworkSeq;
                if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
                    _tmpHomeworkSeq = null;
                } else {
                    _tmpHomeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
                }
                _item.homeworkSeq = _tmpHomeworkSeq;
                final String _tmpCollegeAcc;
                if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
                    _tmpCollegeAcc = null;
                } else {
                    _tmpCollegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
                }
                _item.collegeAcc = _tmpCollegeAcc;
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item.filePath = _tmpFilePath;
                final String _tmpFileSize;
                if (_cursor.isNull(_cursorIndexOfFileSize)) {
                    _tmpFileSize = null;
                } else {
                    _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                }
                _item.fileSize = _tmpFileSize;
                final int _tmpIsPreUploadSuccess;
                // The two flags and questionCnt are read with getInt without a NULL check, the
                // same way as number.
                _tmpIsPreUploadSuccess = _cursor.getInt(_cursorIndexOfIsPreUploadSuccess);
                _item.isPreUploadSuccess = _tmpIsPreUploadSuccess;
                final int _tmpIsUploadSuccess;
                _tmpIsUploadSuccess = _cursor.getInt(_cursorIndexOfIsUploadSuccess);
                _item.isUploadSuccess = _tmpIsUploadSuccess;
                final String _tmpDatetime;
                if (_cursor.isNull(_cursorIndexOfDatetime)) {
                    _tmpDatetime = null;
                } else {
                    _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                }
                _item.datetime = _tmpDatetime;
                final int _tmpQuestionCnt;
                _tmpQuestionCnt = _cursor.getInt(_cursorIndexOfQuestionCnt);
                _item.questionCnt = _tmpQuestionCnt;
                final String _tmpFileCheckSum;
                if (_cursor.isNull(_cursorIndexOfFileCheckSum)) {
                    _tmpFileCheckSum = null;
                } else {
                    _tmpFileCheckSum = _cursor.getString(_cursorIndexOfFileCheckSum);
                }
                _item.fileCheckSum = _tmpFileCheckSum;
                final String _tmpEncfileCheckSum;
                if (_cursor.isNull(_cursorIndexOfEncfileCheckSum)) {
                    _tmpEncfileCheckSum = null;
                } else {
                    _tmpEncfileCheckSum = _cursor.getString(_cursorIndexOfEncfileCheckSum);
                }
                _item.encfileCheckSum = _tmpEncfileCheckSum;
                final String _tmpScoreSatify;
                if (_cursor.isNull(_cursorIndexOfScoreSatify)) {
                    _tmpScoreSatify = null;
                } else {
                    _tmpScoreSatify = _cursor.getString(_cursorIndexOfScoreSatify);
                }
                _item.scoreSatify = _tmpScoreSatify;
                final String _tmpWriteContent;
                if (_cursor.isNull(_cursorIndexOfWriteContent)) {
                    _tmpWriteContent = null;
                } else {
                    _tmpWriteContent = _cursor.getString(_cursorIndexOfWriteContent);
                }
                _item.writeContent = _tmpWriteContent;
                final String _tmpQuseq;
                if (_cursor.isNull(_cursorIndexOfQuseq)) {
                    _tmpQuseq = null;
                } else {
                    _tmpQuseq = _cursor.getString(_cursorIndexOfQuseq);
                }
                _item.quseq = _tmpQuseq;
                final String _tmpHomeworkType;
                if (_cursor.isNull(_cursorIndexOfHomeworkType)) {
                    _tmpHomeworkType = null;
                } else {
                    _tmpHomeworkType = _cursor.getString(_cursorIndexOfHomeworkType);
                }
                _item.homeworkType = _tmpHomeworkType;
                // Items are added in cursor order, so the list keeps the ORDER BY of the query.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released. Both steps are in finally
            // so they also run when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the single row that would head getAllUploadInfo's list, or null when the table is
    // empty.
    @Override
    public UploadInfo getRecentUploadInfo() {
        // Same ordering as getAllUploadInfo with LIMIT 1: the row with the smallest number, and
        // among equal numbers the smallest date_time text. E.g. rows (2,"a") and (1,"b") give
        // (1,"b").
        final String _sql = "SELECT * FROM UploadInfo order by number asc, date_time asc LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The query opens with no bound arguments, exactly as in getAllUploadInfo.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name, as in getAllUploadInfo, even though at most
            // one row will be read.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
            final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
            final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
            final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questiontype");
            final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
            final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfIsPreUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_upload_success");
            final int _cursorIndexOfIsUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload_success");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfQuestionCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_count");
            final int _cursorIndexOfFileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "file_checksum");
            final int _cursorIndexOfEncfileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "enc_file_checksum");
            final int _cursorIndexOfScoreSatify = CursorUtil.getColumnIndexOrThrow(_cursor, "score_satisfy");
            final int _cursorIndexOfWriteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "write_content");
            final int _cursorIndexOfQuseq = CursorUtil.getColumnIndexOrThrow(_cursor, "quseq");
            final int _cursorIndexOfHomeworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "homework_type");
            final UploadInfo _result;
            // moveToFirst returns false when the query produced no row, which only happens when
            // the table is empty.
            if(_cursor.moveToFirst()) {
                _result = new UploadInfo();
                final int _tmpNumber;
                // The row is mapped with the same per-column rules as getAllUploadInfo: getInt for
                // the ints, and an isNull check before each getString.
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _result.number = _tmpNumber;
                final String _tmpUserSeq;
                if (_cursor.isNull(_cursorIndexOfUserSeq)) {
                    _tmpUserSeq = null;
                } else {
                    _tmpUserSeq = _cursor.getString(_cursorIndexOfUserSeq);
                }
                _result.userSeq = _tmpUserSeq;
                final String _tmpAnswersetSeq;
                if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
                    _tmpAnswersetSeq = null;
                } else {
                    _tmpAnswersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
                }
                _result.answersetSeq = _tmpAnswersetSeq;
                final String _tmpInviteSeq;
                if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
                    _tmpInviteSeq = null;
                } else {
                    _tmpInviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
                }
                _result.inviteSeq = _tmpInviteSeq;
                final String _tmpQuestionType;
                if (_cursor.isNull(_cursorIndexOfQuestionType)) {
                    _tmpQuestionType = null;
                } else {
                    _tmpQuestionType = _cursor.getString(_cursorIndexOfQuestionType);
                }
                _result.questionType = _tmpQuestionType;
                final String _tmpHomeworkSeq;
                if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
                    _tmpHomeworkSeq = null;
                } else {
                    _tmpHomeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
                }
                _result.homeworkSeq = _tmpHomeworkSeq;
                final String _tmpCollegeAcc;
                if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
                    _tmpCollegeAcc = null;
                } else {
                    _tmpCollegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
                }
                _result.collegeAcc = _tmpCollegeAcc;
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.filePath = _tmpFilePath;
                final String _tmpFileSize;
                if (_cursor.isNull(_cursorIndexOfFileSize)) {
                    _tmpFileSize = null;
                } else {
                    _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                }
                _result.fileSize = _tmpFileSize;
                final int _tmpIsPreUploadSuccess;
                _tmpIsPreUploadSuccess = _cursor.getInt(_cursorIndexOfIsPreUploadSuccess);
                _result.isPreUploadSuccess = _tmpIsPreUploadSuccess;
                final int _tmpIsUploadSuccess;
                _tmpIsUploadSuccess = _cursor.getInt(_cursorIndexOfIsUploadSuccess);
                _result.isUploadSuccess = _tmpIsUploadSuccess;
                final String _tmpDatetime;
                if (_cursor.isNull(_cursorIndexOfDatetime)) {
                    _tmpDatetime = null;
                } else {
                    _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                }
                _result.datetime = _tmpDatetime;
                final int _tmpQuestionCnt;
                _tmpQuestionCnt = _cursor.getInt(_cursorIndexOfQuestionCnt);
                _result.questionCnt = _tmpQuestionCnt;
                final String _tmpFileCheckSum;
                if (_cursor.isNull(_cursorIndexOfFileCheckSum)) {
                    _tmpFileCheckSum = null;
                } else {
                    _tmpFileCheckSum = _cursor.getString(_cursorIndexOfFileCheckSum);
                }
                _result.fileCheckSum = _tmpFileCheckSum;
                final String _tmpEncfileCheckSum;
                if (_cursor.isNull(_cursorIndexOfEncfileCheckSum)) {
                    _tmpEncfileCheckSum = null;
                } else {
                    _tmpEncfileCheckSum = _cursor.getString(_cursorIndexOfEncfileCheckSum);
                }
                _result.encfileCheckSum = _tmpEncfileCheckSum;
                final String _tmpScoreSatify;
                if (_cursor.isNull(_cursorIndexOfScoreSatify)) {
                    _tmpScoreSatify = null;
                } else {
                    _tmpScoreSatify = _cursor.getString(_cursorIndexOfScoreSatify);
                }
                _result.scoreSatify = _tmpScoreSatify;
                final String _tmpWriteContent;
                if (_cursor.isNull(_cursorIndexOfWriteContent)) {
                    _tmpWriteContent = null;
                } else {
                    _tmpWriteContent = _cursor.getString(_cursorIndexOfWriteContent);
                }
                _result.writeContent = _tmpWriteContent;
                final String _tmpQuseq;
                if (_cursor.isNull(_cursorIndexOfQuseq)) {
                    _tmpQuseq = null;
                } else {
                    _tmpQuseq = _cursor.getString(_cursorIndexOfQuseq);
                }
                _result.quseq = _tmpQuseq;
                final String _tmpHomeworkType;
                if (_cursor.isNull(_cursorIndexOfHomeworkType)) {
                    _tmpHomeworkType = null;
                } else {
                    _tmpHomeworkType = _cursor.getString(_cursorIndexOfHomeworkType);
                }
                _result.homeworkType = _tmpHomeworkType;
            } else {
                // An empty table leads here, so callers have to handle a null result.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are freed in finally whether a row was found or not.
            _cursor.close();
            _statement.release();
        }
    }

    // Finds one row by number and answer-set value, picking the latest date_time text when several
    // match, or returns null.
    @Override
    public UploadInfo loadUploadInfoByNumberAndAnswersetseq(int number, String answersetSeq) {
        // Among rows matching both values, date_time desc with LIMIT 1 keeps the largest date_time
        // text. E.g. for number 3 and answersetseq "A" with rows dated "a" and "b", the "b" row is
        // returned.
        final String _sql = "SELECT * FROM UploadInfo WHERE number = ? AND answersetseq = ? order by date_time desc LIMIT 1";
        // Two arguments are reserved to match the two placeholders in the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // The int number is widened to long for bindLong and fills placeholder 1.
        _statement.bindLong(_argIndex, number);
        _argIndex = 2;
        // A null answersetSeq is bound as SQL NULL, and in SQL answersetseq = NULL is never true,
        // so that call always gets null back.
        if (answersetSeq == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, answersetSeq);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name after the query runs, so the bound arguments do not
            // affect these lookups.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
            final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
            final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
            final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questiontype");
            final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
            final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfIsPreUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_upload_success");
            final int _cursorIndexOfIsUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload_success");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfQuestionCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_count");
            final int _cursorIndexOfFileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "file_checksum");
            final int _cursorIndexOfEncfileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "enc_file_checksum");
            final int _cursorIndexOfScoreSatify = CursorUtil.getColumnIndexOrThrow(_cursor, "score_satisfy");
            final int _cursorIndexOfWriteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "write_content");
            final int _cursorIndexOfQuseq = CursorUtil.getColumnIndexOrThrow(_cursor, "quseq");
            final int _cursorIndexOfHomeworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "homework_type");
            final UploadInfo _result;
            // No row with that number and answer-set value leads to the null branch below.
            if(_cursor.moveToFirst()) {
                _result = new UploadInfo();
                final int _tmpNumber;
                // The mapping below follows the same per-column rules as the other read methods,
                // so all three produce identical objects for the same stored row.
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _result.number = _tmpNumber;
                final String _tmpUserSeq;
                if (_cursor.isNull(_cursorIndexOfUserSeq)) {
                    _tmpUserSeq = null;
                } else {
                    _tmpUserSeq = _cursor.getString(_cursorIndexOfUserSeq);
                }
                _result.userSeq = _tmpUserSeq;
                final String _tmpAnswersetSeq;
                if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
                    _tmpAnswersetSeq = null;
                } else {
                    _tmpAnswersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
                }
                _result.answersetSeq = _tmpAnswersetSeq;
                final String _tmpInviteSeq;
                if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
                    _tmpInviteSeq = null;
                } else {
                    _tmpInviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
                }
                _result.inviteSeq = _tmpInviteSeq;
                final String _tmpQuestionType;
                if (_cursor.isNull(_cursorIndexOfQuestionType)) {
                    _tmpQuestionType = null;
                } else {
                    _tmpQuestionType = _cursor.getString(_cursorIndexOfQuestionType);
                }
                _result.questionType = _tmpQuestionType;
                final String _tmpHomeworkSeq;
                if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
                    _tmpHomeworkSeq = null;
                } else {
                    _tmpHomeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
                }
                _result.homeworkSeq = _tmpHomeworkSeq;
                final String _tmpCollegeAcc;
                if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
                    _tmpCollegeAcc = null;
                } else {
                    _tmpCollegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
                }
                _result.collegeAcc = _tmpCollegeAcc;
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.filePath = _tmpFilePath;
                final String _tmpFileSize;
                if (_cursor.isNull(_cursorIndexOfFileSize)) {
                    _tmpFileSize = null;
                } else {
                    _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                }
                _result.fileSize = _tmpFileSize;
                final int _tmpIsPreUploadSuccess;
                _tmpIsPreUploadSuccess = _cursor.getInt(_cursorIndexOfIsPreUploadSuccess);
                _result.isPreUploadSuccess = _tmpIsPreUploadSuccess;
                final int _tmpIsUploadSuccess;
                _tmpIsUploadSuccess = _cursor.getInt(_cursorIndexOfIsUploadSuccess);
                _result.isUploadSuccess = _tmpIsUploadSuccess;
                final String _tmpDatetime;
                if (_cursor.isNull(_cursorIndexOfDatetime)) {
                    _tmpDatetime = null;
                } else {
                    _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                }
                _result.datetime = _tmpDatetime;
                final int _tmpQuestionCnt;
                _tmpQuestionCnt = _cursor.getInt(_cursorIndexOfQuestionCnt);
                _result.questionCnt = _tmpQuestionCnt;
                final String _tmpFileCheckSum;
                if (_cursor.isNull(_cursorIndexOfFileCheckSum)) {
                    _tmpFileCheckSum = null;
                } else {
                    _tmpFileCheckSum = _cursor.getString(_cursorIndexOfFileCheckSum);
                }
                _result.fileCheckSum = _tmpFileCheckSum;
                final String _tmpEncfileCheckSum;
                if (_cursor.isNull(_cursorIndexOfEncfileCheckSum)) {
                    _tmpEncfileCheckSum = null;
                } else {
                    _tmpEncfileCheckSum = _cursor.getString(_cursorIndexOfEncfileCheckSum);
                }
                _result.encfileCheckSum = _tmpEncfileCheckSum;
                final String _tmpScoreSatify;
                if (_cursor.isNull(_cursorIndexOfScoreSatify)) {
                    _tmpScoreSatify = null;
                } else {
                    _tmpScoreSatify = _cursor.getString(_cursorIndexOfScoreSatify);
                }
                _result.scoreSatify = _tmpScoreSatify;
                final String _tmpWriteContent;
                if (_cursor.isNull(_cursorIndexOfWriteContent)) {
                    _tmpWriteContent = null;
                } else {
                    _tmpWriteContent = _cursor.getString(_cursorIndexOfWriteContent);
                }
                _result.writeContent = _tmpWriteContent;
                final String _tmpQuseq;
                if (_cursor.isNull(_cursorIndexOfQuseq)) {
                    _tmpQuseq = null;
                } else {
                    _tmpQuseq = _cursor.getString(_cursorIndexOfQuseq);
                }
                _result.quseq = _tmpQuseq;
                final String _tmpHomeworkType;
                if (_cursor.isNull(_cursorIndexOfHomeworkType)) {
                    _tmpHomeworkType = null;
                } else {
                    _tmpHomeworkType = _cursor.getString(_cursorIndexOfHomeworkType);
                }
                _result.homeworkType = _tmpHomeworkType;
            } else {
                // null here means no row matched both arguments, not that the table is empty.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are freed on every path, including when no row
            // matched.
            _cursor.close();
            _statement.release();
        }
    }

    // Lists the rows for one answer-set value whose flags match the filter below, sorted by
    // number; no match gives an empty list.
    @Override
    public List<UploadInfo> getUploadFailedListByAnswersetseq(String answersetSeq) {
        // A row is kept only if is_pre_upload_success is exactly 1 and is_upload_success is
        // exactly -1 or 0, so a row with is_upload_success 1 is left out. Sorting uses only
        // number, so the SQL does not fix the order of rows that share a number.
        final String _sql = "SELECT * FROM UploadInfo WHERE answersetseq = ? AND is_pre_upload_success=1 AND (is_upload_success=-1 OR is_upload_success=0) order by number asc";
        // One argument is reserved for the single answersetseq placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null answersetSeq is bound as SQL NULL, and the equality test never matches NULL, so
        // such a call returns an empty list.
        if (answersetSeq == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, answersetSeq);
        }
        __db.assertNotSuspendingTransaction();
        // The filtered query runs outside a transaction, with no cursor copy and no cancellation
        // signal, the same as the other reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name; a schema without one of these columns
            // throws here, before any row is read.
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
            final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
            final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
            final int _cursorIndexOfQuestionType = CursorUtil.getColumnIndexOrThrow(_cursor, "questiontype");
            final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
            final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfIsPreUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_pre_upload_success");
            final int _cursorIndexOfIsUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "is_upload_success");
            final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "date_time");
            final int _cursorIndexOfQuestionCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "question_count");
            final int _cursorIndexOfFileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "file_checksum");
            final int _cursorIndexOfEncfileCheckSum = CursorUtil.getColumnIndexOrThrow(_cursor, "enc_file_checksum");
            final int _cursorIndexOfScoreSatify = CursorUtil.getColumnIndexOrThrow(_cursor, "score_satisfy");
            final int _cursorIndexOfWriteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "write_content");
            final int _cursorIndexOfQuseq = CursorUtil.getColumnIndexOrThrow(_cursor, "quseq");
            final int _cursorIndexOfHomeworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "homework_type");
            // The capacity matches the filtered row count, so no match gives an empty list, never
            // null.
            final List<UploadInfo> _result = new ArrayList<UploadInfo>(_cursor.getCount());
            // Each filtered row is visited once in number order and mapped into a new UploadInfo.
            while(_cursor.moveToNext()) {
                final UploadInfo _item;
                _item = new UploadInfo();
                final int _tmpNumber;
                _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                _item.number = _tmpNumber;
                final String _tmpUserSeq;
                if (_cursor.isNull(_cursorIndexOfUserSeq)) {
                    _tmpUserSeq = null;
                } else {
                    _tmpUserSeq = _cursor.getString(_cursorIndexOfUserSeq);
                }
                _item.userSeq = _tmpUserSeq;
                final String _tmpAnswersetSeq;
                if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
                    _tmpAnswersetSeq = null;
                } else {
                    _tmpAnswersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
                }
                _item.answersetSeq = _tmpAnswersetSeq;
                final String _tmpInviteSeq;
                if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
                    _tmpInviteSeq = null;
                } else {
                    _tmpInviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
                }
                _item.inviteSeq = _tmpInviteSeq;
                final String _tmpQuestionType;
                if (_cursor.isNull(_cursorIndexOfQuestionType)) {
                    _tmpQuestionType = null;
                } else {
                    _tmpQuestionType = _cursor.getString(_cursorIndexOfQuestionType);
                }
                _item.questionType = _tmpQuestionType;
                final String _tmpHomeworkSeq;
                if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
                    _tmpHomeworkSeq = null;
                } else {
                    _tmpHomeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
                }
                _item.homeworkSeq = _tmpHomeworkSeq;
                final String _tmpCollegeAcc;
                if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
                    _tmpCollegeAcc = null;
                } else {
                    _tmpCollegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
                }
                _item.collegeAcc = _tmpCollegeAcc;
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _item.filePath = _tmpFilePath;
                final String _tmpFileSize;
                if (_cursor.isNull(_cursorIndexOfFileSize)) {
                    _tmpFileSize = null;
                } else {
                    _tmpFileSize = _cursor.getString(_cursorIndexOfFileSize);
                }
                _item.fileSize = _tmpFileSize;
                final int _tmpIsPreUploadSuccess;
                _tmpIsPreUploadSuccess = _cursor.getInt(_cursorIndexOfIsPreUploadSuccess);
                _item.isPreUploadSuccess = _tmpIsPreUploadSuccess;
                final int _tmpIsUploadSuccess;
                // is_upload_success is copied as it is, so each returned item still carries -1 or
                // 0 and callers can tell the two apart.
                _tmpIsUploadSuccess = _cursor.getInt(_cursorIndexOfIsUploadSuccess);
                _item.isUploadSuccess = _tmpIsUploadSuccess;
                final String _tmpDatetime;
                if (_cursor.isNull(_cursorIndexOfDatetime)) {
                    _tmpDatetime = null;
                } else {
                    _tmpDatetime = _cursor.getString(_cursorIndexOfDatetime);
                }
                _item.datetime = _tmpDatetime;
                final int _tmpQuestionCnt;
                _tmpQuestionCnt = _cursor.getInt(_cursorIndexOfQuestionCnt);
                _item.questionCnt = _tmpQuestionCnt;
                final String _tmpFileCheckSum;
                if (_cursor.isNull(_cursorIndexOfFileCheckSum)) {
                    _tmpFileCheckSum = null;
                } else {
                    _tmpFileCheckSum = _cursor.getString(_cursorIndexOfFileCheckSum);
                }
                _item.fileCheckSum = _tmpFileCheckSum;
                final String _tmpEncfileCheckSum;
                if (_cursor.isNull(_cursorIndexOfEncfileCheckSum)) {
                    _tmpEncfileCheckSum = null;
                } else {
                    _tmpEncfileCheckSum = _cursor.getString(_cursorIndexOfEncfileCheckSum);
                }
                _item.encfileCheckSum = _tmpEncfileCheckSum;
                final String _tmpScoreSatify;
                if (_cursor.isNull(_cursorIndexOfScoreSatify)) {
                    _tmpScoreSatify = null;
                } else {
                    _tmpScoreSatify = _cursor.getString(_cursorIndexOfScoreSatify);
                }
                _item.scoreSatify = _tmpScoreSatify;
                final String _tmpWriteContent;
                if (_cursor.isNull(_cursorIndexOfWriteContent)) {
                    _tmpWriteContent = null;
                } else {
                    _tmpWriteContent = _cursor.getString(_cursorIndexOfWriteContent);
                }
                _item.writeContent = _tmpWriteContent;
                final String _tmpQuseq;
                if (_cursor.isNull(_cursorIndexOfQuseq)) {
                    _tmpQuseq = null;
                } else {
                    _tmpQuseq = _cursor.getString(_cursorIndexOfQuseq);
                }
                _item.quseq = _tmpQuseq;
                final String _tmpHomeworkType;
                if (_cursor.isNull(_cursorIndexOfHomeworkType)) {
                    _tmpHomeworkType = null;
                } else {
                    _tmpHomeworkType = _cursor.getString(_cursorIndexOfHomeworkType);
                }
                _item.homeworkType = _tmpHomeworkType;
                // Appending in cursor order keeps the ascending number order of the query.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Close comes before release, and both run even when mapping throws partway through
            // the list.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns an empty list because every mapped field is an int or a String, so no type
    // converters are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
