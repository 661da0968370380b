package com.lorlelix.interview_sehan.upload_failed.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One recorded or written answer queued for upload; the app stores its ids, paths and texts
 * encrypted. `number` is the question number and the key, so a row inserted for the same number
 * replaces the old one.
 */
@Entity
public class UploadInfo {

    @PrimaryKey
    @ColumnInfo(name = "number")
    public int number;

    @ColumnInfo(name = "userseq")
    public String userSeq;

    @ColumnInfo(name = "answersetseq")
    public String answersetSeq;

    @ColumnInfo(name = "inviteseq")
    public String inviteSeq;

    @ColumnInfo(name = "questiontype")
    public String questionType;

    @ColumnInfo(name = "homeworkseq")
    public String homeworkSeq;

    @ColumnInfo(name = "collegeacc")
    public String collegeAcc;

    @ColumnInfo(name = "file_path")
    public String filePath;

    @ColumnInfo(name = "file_size")
    public String fileSize;

    /**
     * Only rows with 1 here are picked by getUploadFailedListByAnswersetseq, whatever
     * is_upload_success holds.
     */
    @ColumnInfo(name = "is_pre_upload_success")
    public int isPreUploadSuccess;

    /**
     * Any value other than -1 and 0 keeps the row out of the failed-upload list.
     */
    @ColumnInfo(name = "is_upload_success")
    public int isUploadSuccess;

    /**
     * Sorted as text in the DAO's ORDER BY clauses, so its format decides the order.
     */
    @ColumnInfo(name = "date_time")
    public String datetime;

    @ColumnInfo(name = "question_count")
    public int questionCnt;

    @ColumnInfo(name = "file_checksum")
    public String fileCheckSum;

    @ColumnInfo(name = "enc_file_checksum")
    public String encfileCheckSum;

    @ColumnInfo(name = "score_satisfy")
    public String scoreSatify;

    @ColumnInfo(name = "write_content")
    public String writeContent;

    @ColumnInfo(name = "quseq")
    public String quseq;

    @ColumnInfo(name = "homework_type")
    public String homeworkType;
}
