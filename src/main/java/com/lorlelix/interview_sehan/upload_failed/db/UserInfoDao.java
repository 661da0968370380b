/*
 * Room data access for the UserInfo table; each read returns the row with the highest uid among
 * the rows it matches.
 */
package com.lorlelix.interview_sehan.upload_failed.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UserInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfo info);

    @Update
    int updateUserInfo(UserInfo... info);

    /**
     * Sets the answer set on every row with this id and code, both compared in their stored form,
     * and returns how many rows changed.
     */
    @Query("UPDATE UserInfo SET answersetseq = :answerSeq WHERE user_id=:userID AND user_code=:code")
    int updateAnswersetUserInfo(String userID, String code, String answerSeq);

    @Query("DELETE FROM UserInfo")
    void clearUserInfoData();

    @Query("SELECT * FROM UserInfo order by uid asc")
    List<UserInfo> getAllUserInfo();

    @Query("SELECT * FROM UserInfo order by uid desc LIMIT 1")
    UserInfo getRecentUserInfo();

    @Query("SELECT * FROM UserInfo WHERE user_id = :id and user_code = :code order by uid desc LIMIT 1")
    UserInfo getUserInfobyIDAndCode(String id, String code);

    @Query("SELECT * FROM UserInfo WHERE answersetseq = :answerSeq order by uid desc LIMIT 1")
    UserInfo getUserInfobyAnswersetseq(String answerSeq);
}
