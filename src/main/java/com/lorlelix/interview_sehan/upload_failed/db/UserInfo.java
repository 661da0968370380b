package com.lorlelix.interview_sehan.upload_failed.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in candidate, with every value stored as the app encrypts it. `uid` is assigned by
 * SQLite when a row is inserted with uid 0.
 */
@Entity
public class UserInfo {

    /**
     * Because insertUserInfo replaces on conflict, a uid that is already present overwrites that
     * row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "uid")
    public int uid;

    @ColumnInfo(name = "user_id")
    public String userID;

    @ColumnInfo(name = "user_name")
    public String userName;

    @ColumnInfo(name = "user_code")
    public String userCode;

    @ColumnInfo(name = "userseq")
    public String userSeq;

    /**
     * updateAnswersetUserInfo rewrites this column in place for matching rows.
     */
    @ColumnInfo(name = "answersetseq")
    public String answersetSeq;

    @ColumnInfo(name = "inviteseq")
    public String inviteSeq;

    @ColumnInfo(name = "homeworkseq")
    public String homeworkSeq;

    @ColumnInfo(name = "collegeacc")
    public String collegeAcc;
}
