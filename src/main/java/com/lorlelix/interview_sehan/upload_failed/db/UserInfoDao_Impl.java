/*
 * Stores and reads UserInfo records in the SQLite table UserInfo through a Room database,
 * implementing the UserInfo data access interface. The constructor builds each insert adapter,
 * update adapter and shared statement once, bound to the same database handle, and the methods
 * reuse them on every call. Each write first checks that it is not inside a suspending
 * transaction, then runs its statement in its own transaction, which is committed only if the
 * statement completes without throwing. Each read binds its arguments into a pooled query, looks
 * up column positions by name, copies one or more rows into new UserInfo objects, and closes the
 * cursor and returns the query in a finally block.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserInfoDao_Impl implements UserInfoDao {
  // Database handle shared by every adapter and statement below; all transactions in this class
  // begin and end on it.
  private final RoomDatabase __db;

  // Writes a whole UserInfo as one row; the OR REPLACE in its SQL means a conflicting row is
  // replaced instead of making the insert fail.
  private final EntityInsertionAdapter<UserInfo> __insertionAdapterOfUserInfo;

  // Rewrites every column of the row whose uid matches the entity's uid.
  private final EntityDeletionOrUpdateAdapter<UserInfo> __updateAdapterOfUserInfo;

  // Reusable compiled statement that must be taken with acquire and handed back with release
  // around each use.
  private final SharedSQLiteStatement __preparedStmtOfUpdateAnswersetUserInfo;

  // Reusable statement that deletes every row; same acquire and release pairing as above.
  private final SharedSQLiteStatement __preparedStmtOfClearUserInfoData;

  public UserInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserInfo = new EntityInsertionAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a uid of 0 as NULL, so a uid of 5 is stored as 5 but a uid of 0 is
        // never written as the literal 0 and is left to the table's key rules.
        return "INSERT OR REPLACE INTO `UserInfo` (`uid`,`user_id`,`user_name`,`user_code`,`userseq`,`answersetseq`,`inviteseq`,`homeworkseq`,`collegeacc`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Placeholders 1 to 9 follow the column list in the query above, so the column order and
        // these indexes must change together.
        stmt.bindLong(1, value.uid);
        // Each nullable String field picks bindNull or bindString explicitly, because bindString
        // is not given a null value here.
        if (value.userID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userID);
        }
        if (value.userName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userName);
        }
        if (value.userCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userCode);
        }
        if (value.userSeq == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userSeq);
        }
        if (value.answersetSeq == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.answersetSeq);
        }
        if (value.inviteSeq == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.inviteSeq);
        }
        if (value.homeworkSeq == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.homeworkSeq);
        }
        if (value.collegeAcc == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.collegeAcc);
        }
      }
    };
    this.__updateAdapterOfUserInfo = new EntityDeletionOrUpdateAdapter<UserInfo>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops this statement on a constraint violation. The last placeholder is the
        // WHERE key, so the row to change is found by the entity's current uid.
        return "UPDATE OR ABORT `UserInfo` SET `uid` = ?,`user_id` = ?,`user_name` = ?,`user_code` = ?,`userseq` = ?,`answersetseq` = ?,`inviteseq` = ?,`homeworkseq` = ?,`collegeacc` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfo value) {
        // Placeholders 1 to 9 carry the new column values in the same order as the SET list.
        stmt.bindLong(1, value.uid);
        if (value.userID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userID);
        }
        if (value.userName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userName);
        }
        if (value.userCode == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userCode);
        }
        if (value.userSeq == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.userSeq);
        }
        if (value.answersetSeq == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.answersetSeq);
        }
        if (value.inviteSeq == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.inviteSeq);
        }
        if (value.homeworkSeq == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.homeworkSeq);
        }
        if (value.collegeAcc == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.collegeAcc);
        }
        // Placeholder 10 fills the WHERE clause with the same uid as placeholder 1, so uid is
        // written back to its own value and only the other columns change.
        stmt.bindLong(10, value.uid);
      }
    };
    this.__preparedStmtOfUpdateAnswersetUserInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes answersetseq on every row whose user_id and user_code both match. A bound NULL
        // on either side never satisfies "=" in SQL, so a null id or code updates no rows.
        final String _query = "UPDATE UserInfo SET answersetseq = ? WHERE user_id=? AND user_code=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearUserInfoData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the table but keeps its schema.
        final String _query = "DELETE FROM UserInfo";
        return _query;
      }
    };
  }

  @Override
  public void insertUserInfo(final UserInfo info) {
    // Fails fast if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the insert in a transaction: setTransactionSuccessful is reached only if insert does
    // not throw, otherwise endTransaction in the finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateUserInfo(final UserInfo... info) {
    __db.assertNotSuspendingTransaction();
    int _result = 0;
    __db.beginTransaction();
    try {
      // handleMultiple returns the total number of rows changed across all entities. For example,
      // passing three entities of which two have a uid present in the table gives 2, and an empty
      // argument list gives 0.
      _result += __updateAdapterOfUserInfo.handleMultiple(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public int updateAnswersetUserInfo(final String userID, final String code,
      final String answerSeq) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and released in the finally below, so it
    // becomes reusable even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnswersetUserInfo.acquire();
    // The SET value is bound first because its placeholder comes before the two WHERE placeholders
    // in the SQL.
    int _argIndex = 1;
    if (answerSeq == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, answerSeq);
    }
    // Placeholders 2 and 3 fill the user_id and user_code conditions in that order.
    _argIndex = 2;
    if (userID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userID);
    }
    _argIndex = 3;
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    __db.beginTransaction();
    try {
      // Number of rows changed; 0 when no row matches both the id and the code.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement is not handed out again
      // while it is still in use.
      __preparedStmtOfUpdateAnswersetUserInfo.release(_stmt);
    }
  }

  @Override
  public void clearUserInfoData() {
    __db.assertNotSuspendingTransaction();
    // The delete takes no arguments, so the shared statement runs as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearUserInfoData.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used; an empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearUserInfoData.release(_stmt);
    }
  }

  @Override
  public List<UserInfo> getAllUserInfo() {
    // Rows come back in ascending uid order, lowest uid first.
    final String _sql = "SELECT * FROM UserInfo order by uid asc";
    // The 0 is the number of bind arguments this query takes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // instead of returning wrong fields.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
      final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
      final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
      final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
      final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
      // The row count only sizes the list up front; rows are still added one by one below.
      final List<UserInfo> _result = new ArrayList<UserInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfo _item;
        _item = new UserInfo();
        // uid is read as an int, while every other field is a nullable String.
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        // A SQL NULL becomes a null field, and any other value is copied as a String.
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _item.userID = null;
        } else {
          _item.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _item.userName = null;
        } else {
          _item.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserCode)) {
          _item.userCode = null;
        } else {
          _item.userCode = _cursor.getString(_cursorIndexOfUserCode);
        }
        if (_cursor.isNull(_cursorIndexOfUserSeq)) {
          _item.userSeq = null;
        } else {
          _item.userSeq = _cursor.getString(_cursorIndexOfUserSeq);
        }
        if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
          _item.answersetSeq = null;
        } else {
          _item.answersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
        }
        if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
          _item.inviteSeq = null;
        } else {
          _item.inviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
          _item.homeworkSeq = null;
        } else {
          _item.homeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
        }
        if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
          _item.collegeAcc = null;
        } else {
          _item.collegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
        }
        _result.add(_item);
      }
      // An empty table gives an empty list, not null.
      return _result;
    } finally {
      // Closing the cursor and releasing the query in the finally frees both even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo getRecentUserInfo() {
    // Sorting by uid descending with LIMIT 1 returns only the row with the highest uid.
    final String _sql = "SELECT * FROM UserInfo order by uid desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
      final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
      final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
      final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
      final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
      final UserInfo _result;
      // moveToFirst is false when the table has no rows, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _result.userID = null;
        } else {
          _result.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.userName = null;
        } else {
          _result.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserCode)) {
          _result.userCode = null;
        } else {
          _result.userCode = _cursor.getString(_cursorIndexOfUserCode);
        }
        if (_cursor.isNull(_cursorIndexOfUserSeq)) {
          _result.userSeq = null;
        } else {
          _result.userSeq = _cursor.getString(_cursorIndexOfUserSeq);
        }
        if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
          _result.answersetSeq = null;
        } else {
          _result.answersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
        }
        if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
          _result.inviteSeq = null;
        } else {
          _result.inviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
          _result.homeworkSeq = null;
        } else {
          _result.homeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
        }
        if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
          _result.collegeAcc = null;
        } else {
          _result.collegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
        }
      } else {
        // Callers get null, not an empty object, when no row exists.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo getUserInfobyIDAndCode(final String id, final String code) {
    // When several rows share the same id and code, the one with the highest uid is returned.
    // Binding a null id or code matches nothing, because "=" with NULL is never true.
    final String _sql = "SELECT * FROM UserInfo WHERE user_id = ? and user_code = ? order by uid desc LIMIT 1";
    // Two bind arguments follow, in the order id and then code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
      final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
      final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
      final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
      final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
      final UserInfo _result;
      // No matching row leaves the result null.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _result.userID = null;
        } else {
          _result.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.userName = null;
        } else {
          _result.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserCode)) {
          _result.userCode = null;
        } else {
          _result.userCode = _cursor.getString(_cursorIndexOfUserCode);
        }
        if (_cursor.isNull(_cursorIndexOfUserSeq)) {
          _result.userSeq = null;
        } else {
          _result.userSeq = _cursor.getString(_cursorIndexOfUserSeq);
        }
        if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
          _result.answersetSeq = null;
        } else {
          _result.answersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
        }
        if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
          _result.inviteSeq = null;
        } else {
          _result.inviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
          _result.homeworkSeq = null;
        } else {
          _result.homeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
        }
        if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
          _result.collegeAcc = null;
        } else {
          _result.collegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
        }
      } else {
        _result = null;
      }
      // Returns either the single mapped row or null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserInfo getUserInfobyAnswersetseq(final String answerSeq) {
    // Returns the highest uid row whose answersetseq equals the argument; a null argument matches
    // no row for the same reason as the id lookup.
    final String _sql = "SELECT * FROM UserInfo WHERE answersetseq = ? order by uid desc LIMIT 1";
    // One bind argument, the answer set value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (answerSeq == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, answerSeq);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfUserSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "userseq");
      final int _cursorIndexOfAnswersetSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "answersetseq");
      final int _cursorIndexOfInviteSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteseq");
      final int _cursorIndexOfHomeworkSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "homeworkseq");
      final int _cursorIndexOfCollegeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "collegeacc");
      final UserInfo _result;
      // moveToFirst is false when nothing matches, so the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserInfo();
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserID)) {
          _result.userID = null;
        } else {
          _result.userID = _cursor.getString(_cursorIndexOfUserID);
        }
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _result.userName = null;
        } else {
          _result.userName = _cursor.getString(_cursorIndexOfUserName);
        }
        if (_cursor.isNull(_cursorIndexOfUserCode)) {
          _result.userCode = null;
        } else {
          _result.userCode = _cursor.getString(_cursorIndexOfUserCode);
        }
        if (_cursor.isNull(_cursorIndexOfUserSeq)) {
          _result.userSeq = null;
        } else {
          _result.userSeq = _cursor.getString(_cursorIndexOfUserSeq);
        }
        if (_cursor.isNull(_cursorIndexOfAnswersetSeq)) {
          _result.answersetSeq = null;
        } else {
          _result.answersetSeq = _cursor.getString(_cursorIndexOfAnswersetSeq);
        }
        if (_cursor.isNull(_cursorIndexOfInviteSeq)) {
          _result.inviteSeq = null;
        } else {
          _result.inviteSeq = _cursor.getString(_cursorIndexOfInviteSeq);
        }
        if (_cursor.isNull(_cursorIndexOfHomeworkSeq)) {
          _result.homeworkSeq = null;
        } else {
          _result.homeworkSeq = _cursor.getString(_cursorIndexOfHomeworkSeq);
        }
        if (_cursor.isNull(_cursorIndexOfCollegeAcc)) {
          _result.collegeAcc = null;
        } else {
          _result.collegeAcc = _cursor.getString(_cursorIndexOfCollegeAcc);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps directly to an int or a String field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
