/*
 * Room data access for the UploadInfo table: queue or replace an answer, update it by question
 * number, clear it, and read rows back in question-number order.
 */
package com.lorlelix.interview_sehan.upload_failed.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface UploadInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadInfo(UploadInfo uploadInfo);

    /**
     * Matches rows on the number key and returns how many changed, 0 when no row has that number.
     */
    @Update
    int updateUploadInfo(UploadInfo uploadInfo);

    @Query("DELETE FROM UploadInfo")
    void clearUploadInfoData();

    @Query("SELECT * FROM UploadInfo order by number asc, date_time asc")
    List<UploadInfo> getAllUploadInfo();

    /**
     * Despite its name this returns the row with the lowest question number, not the newest; null
     * on an empty table.
     */
    @Query("SELECT * FROM UploadInfo order by number asc, date_time asc LIMIT 1")
    UploadInfo getRecentUploadInfo();

    /**
     * Values are compared as stored, so answersetSeq must be encrypted the same way as the row's.
     */
    @Query("SELECT * FROM UploadInfo WHERE number = :number AND answersetseq = :answersetSeq order by date_time desc LIMIT 1")
    UploadInfo loadUploadInfoByNumberAndAnswersetseq(int number, String answersetSeq);

    // Failed uploads: rows queued for upload (is_pre_upload_success=1) whose file has not gone up
    // (is_upload_success -1 or 0; 0 is also the value of a row just queued).
    @Query("SELECT * FROM UploadInfo WHERE answersetseq = :answersetSeq AND is_pre_upload_success=1 AND (is_upload_success=-1 OR is_upload_success=0) order by number asc")
    List<UploadInfo> getUploadFailedListByAnswersetseq(String answersetSeq);
}
