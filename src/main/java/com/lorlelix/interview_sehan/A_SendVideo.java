/*
 * Uploads one interview answer's metadata before its file upload, then hands the screen on
 * according to the server's answer. On creation it reads the answer's state from the launching
 * Intent. For a recorded movie outside experience mode it first compares the file checksum with
 * the one stored for that step. It then sends a pre-upload request with the size or presence of
 * the answer's content. A usable response leads to UploadEachActivity, and failures lead to
 * RetryUpload, both carrying the same extras. Outside experience mode, each server answer also
 * stamps the matching UploadInfo row in the local database.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.CheckSum;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewDBManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class A_SendVideo extends BaseActivity {
    private AppDatabase appDatabase;

    private String sPathAttachment = "";
    private String sWriteContent = "";
    private String sScoreSatify = "";
    /**
     * Counts trips through RetryUpload; it is read from the Intent (default 0) and sent on
     * incremented by one.
     */
    private int retryCount;

    /**
     * Step number of the answer, or -1 when the Intent gives none, in which case the last
     * completed recording step is used instead.
     */
    private int nCurrent;
    private String sFile = "";
    private String type;

    String subject, question_cnt, endtime, where;
    private ArrayList<QuestionInfo> List;
    SelfviewDBManager selfviewDBManager;
    LocalDataStore localDataStore;

    /**
     * Created lazily by retrofitInit and reused for later requests.
     */
    private RetrofitService retrofitExService = null;
    ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendvideo);

        localDataStore = LocalDataStore.getInstance(this);
        appDatabase = AppDatabase.getInstance(this);
        selfviewDBManager = new SelfviewDBManager(this);

        progressDialog= new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        Intent i = getIntent();

        subject = i.getStringExtra("subject");
        question_cnt = i.getStringExtra("question_cnt");
        endtime = i.getStringExtra("endtime");
        where = i.getStringExtra("where");
        List = (ArrayList<QuestionInfo>)i.getSerializableExtra("list");
        nCurrent = i.getIntExtra("current", -1);
        sFile = i.getStringExtra("file");
        type = i.getStringExtra("type");
        sPathAttachment = i.getStringExtra("PathAttachment");
        sScoreSatify = i.getStringExtra("ScoreSatify");
        sWriteContent = i.getStringExtra("WriteContent");
        retryCount = i.getIntExtra("retryCount", 0);

        try {
            // Only a recorded movie outside experience mode is checksum-checked. For example, type
            // "write" or experience mode goes straight to the request, while a null type is
            // treated like "movie" and is checked.
            if ((type != null && !type.equals("movie")) || localDataStore.getIsExperience()) {
                preUploadInterviewNew();
            }
            else {
                // Recorded movie: verify the file checksum before uploading
                long checkSum = CheckSum.getFileChecksum(sFile);
                // The expected checksum is stored under a key made of KEY_ENC_FILE_CHECKSUM plus
                // the step number. With nCurrent 3 the suffix is 3, and with nCurrent -1 it is the
                // completed recording step. On a mismatch only the alert is shown and no request
                // is made.
                if (checkSum == localDataStore.getFileChecksum(localDataStore.KEY_ENC_FILE_CHECKSUM + (nCurrent == -1 ? localDataStore.getCompletedRecordingStep() : nCurrent))) {
                    Log2.i("checkSum:" + checkSum + " is equal.");
                    preUploadInterviewNew();
                }
                else {
                    Dialog("녹화된 파일의 위변조가 감지되었습니다.");
                }
            }
        }
        catch (IOException e) {
            Log2.i("error:" + e.getLocalizedMessage());
            Dialog("파일 위변조 감지 프로세스 진행 중 오류가 발생하였습니다.");
        }
    }

    /**
     * Builds the service only on first use, so repeated calls share one instance.
     */
    private void retrofitInit(){
        if ( retrofitExService == null ){
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    private void preUploadInterviewNew() {
        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("filecount", question_cnt);
        params.put("inviteseq", localDataStore.getInviteSeq());
        // Uses the same -1 fallback as the checksum key, so the request and the local row refer to
        // the same step.
        params.put("number", nCurrent == -1 ? localDataStore.getCompletedRecordingStep() : nCurrent);
        // filesize is the byte length for file answers and a presence flag for other answers, with
        // "-1" meaning no content. For example, a satisfaction score "0" sends "-1" and "4" sends
        // "1". A missing attachment file sends "-1".
        if (type != null && (type.equals("moviefile") || type.equals("picture"))) {
            File f = new File(sPathAttachment);
            params.put("filesize", f.exists() ? String.valueOf(f.length()) : "-1");
        }
        else if (type != null && type.equals("satisfy")) {
            params.put("filesize", sScoreSatify == null || sScoreSatify.equals("0") ? "-1" : "1");
        }
        else if (type != null && type.equals("write")) {
            params.put("filesize", sWriteContent == null || sWriteContent.length() == 0 ? "-1" : "1");
        }
        else if (sFile == null) {
            params.put("filesize", "-1");
        }
        else {
            File f = new File(sFile);
            params.put("filesize", f.exists() ? String.valueOf(f.length()) : "-1");
        }

        // Shown here and dismissed in both the response and the final-failure callbacks, so every
        // outcome clears it.
        progressDialog.show();

        Call<String> call = retrofitExService.preUploadInterview(params);
        call.enqueue(new AutoRetryCallback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();

                // Experience mode skips the result check and the database row and always moves on,
                // even when the response is an error code.
                if (localDataStore.getIsExperience()) {
                    Intent intent = new Intent(A_SendVideo.this, UploadEachActivity.class);
                    intent.putExtra("subject", subject);
                    intent.putExtra("question_cnt", question_cnt);
                    intent.putExtra("endtime", endtime);
                    intent.putExtra("where", where);
                    intent.putExtra("answersetseq", localDataStore.getAnswersetSeq());
                    intent.putExtra("list", List);
                    intent.putExtra("PathAttachment", sPathAttachment);
                    intent.putExtra("ScoreSatify", sScoreSatify);
                    intent.putExtra("WriteContent", sWriteContent);
                    intent.putExtra("current", nCurrent);
                    intent.putExtra("file", sFile);
                    intent.putExtra("type", type);
                    startActivity(intent);
                    finish();
                }
                else {
                    int number = nCurrent == -1 ? localDataStore.getCompletedRecordingStep() : nCurrent;
                    UploadInfo info = null;
                    try {
                        // The row is looked up by number and by the encoded answerset sequence. If
                        // no row exists, info is null, the next line throws, and the outer catch
                        // goes to RetryUpload without a row to update.
                        info = appDatabase.uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(number, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
                        // The timestamp is set on every path below, so the row records the time of
                        // the latest attempt whether it succeeded or not.
                        info.datetime = String.valueOf(System.currentTimeMillis());
                        if (response.isSuccessful()) {
                            String body = response.body();
                            Log2.i("call.request().url():" + call.request().url().url().toString());
                            Log2.i("result:" + body);
                            try {
                                JSONObject json = new JSONObject(body);
                                // A body that is not JSON throws here and is handled by the inner
                                // catch as a retry.
                                String result = json.optString("result", "");
                                // A result of "0" shows the server text and goes to RetryUpload, as
                                // the other failures here do. Any other value, including a missing
                                // one, moves on to the per-file upload.
                                if (result.equals("0")) {
                                    String msg = json.optString("resulttext");
                                    Toast.makeText(A_SendVideo.this, msg, Toast.LENGTH_SHORT).show();
                                    appDatabase.uploadInfoDao().updateUploadInfo(info);
                                    retryUpload(msg);
                                }
                                else {
                                    // The row is saved before starting the next activity, because
                                    // finish() ends this one right after.
                                    appDatabase.uploadInfoDao().updateUploadInfo(info);

                                    Intent intent = new Intent(A_SendVideo.this, UploadEachActivity.class);
                                    intent.putExtra("subject", subject);
                                    intent.putExtra("question_cnt", question_cnt);
                                    intent.putExtra("endtime", endtime);
                                    intent.putExtra("where", where);
                                    intent.putExtra("answersetseq", localDataStore.getAnswersetSeq());
                                    intent.putExtra("list", List);
                                    intent.putExtra("PathAttachment", sPathAttachment);
                                    intent.putExtra("ScoreSatify", sScoreSatify);
                                    intent.putExtra("WriteContent", sWriteContent);
                                    intent.putExtra("current", nCurrent);
                                    intent.putExtra("file", sFile);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            catch (Exception e) {
                                Log2.e("error:" + e.getMessage());
                                appDatabase.uploadInfoDao().updateUploadInfo(info);
                                retryUpload("error:" + e.getMessage());
                            }
                        }
                        else {
                            Log2.e("response code:" + response.code());
                            appDatabase.uploadInfoDao().updateUploadInfo(info);
                            retryUpload("response code:" + response.code());
                        }
                    }
                    catch (Exception e) {
                        // Catches the null-row case and database or cipher errors; the row is
                        // saved only if it was found, and the user is sent to RetryUpload either
                        // way.
                        Log2.e("error:" + e.getLocalizedMessage());
                        if (info != null) {
                            appDatabase.uploadInfoDao().updateUploadInfo(info);
                        }
                        retryUpload("error:" + e.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                int number = nCurrent == -1 ? localDataStore.getCompletedRecordingStep() : nCurrent;
                // Lookup or update errors are only logged, so retryUpload below still runs.
                try {
                    UploadInfo info = appDatabase.uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(number, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
                    info.datetime = String.valueOf(System.currentTimeMillis());
                    appDatabase.uploadInfoDao().updateUploadInfo(info);
                }
                catch (Exception e) {
                    Log2.e("error:" + e.getLocalizedMessage());
                }
                retryUpload(t.getMessage());
            }
        });
    }

    /**
     * Forwards every answer extra to RetryUpload, along with the raised retry count, the reason
     * text and a "PreUpload" marker for where it came from. finish() keeps this activity out of
     * the back stack.
     */
    private void retryUpload(String msg) {
        Intent intent = new Intent(A_SendVideo.this, RetryUpload.class);
        intent.putExtra("subject", subject);
        intent.putExtra("question_cnt", question_cnt);
        intent.putExtra("endtime", endtime);
        intent.putExtra("where", where);
        intent.putExtra("list", List);
        intent.putExtra("current", nCurrent);
        intent.putExtra("file", sFile);
        intent.putExtra("PathAttachment", sPathAttachment);
        intent.putExtra("ScoreSatify", sScoreSatify);
        intent.putExtra("WriteContent", sWriteContent);
        intent.putExtra("retryCount", ++retryCount);
        intent.putExtra("type", type);
        intent.putExtra("prev", "PreUpload");
        intent.putExtra("msg", msg);
        startActivity(intent);
        finish();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the default handling, so it does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a message with a single close button that only cancels the dialog. The activity then
     * stays open without uploading.
     */
    private void Dialog(String sMesssage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(sMesssage)
                .setNegativeButton(getString(R.string.button_Close), (dialog, id) -> dialog.cancel());

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
