/*
 * Uploads one interview answer for a single question and then decides which screen comes next.
 * onCreate reads the question context from the launching Intent. For a non-experience video it
 * checks the encrypted recording against a stored checksum, decrypts it to a temporary mp4, checks
 * the decrypted copy against a second checksum, and after a one-second delay calls uploadFile.
 * uploadFile builds a multipart request and picks the endpoint from retryCount. responseUpload
 * reads the JSON reply, records the outcome in the local upload table outside experience mode, and
 * calls onPostExec. onPostExec either moves on (next question, position check, completion or
 * submitInterviewResults) or rebuilds the same extras for RetryUpload with retryCount raised by
 * one; the fields isSuccess, sFile, encFilePath and completedStep carry state between these steps.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.UploadEachBinding;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.CheckSum;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.ProgressRequestBody;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UploadEachActivity extends BaseActivity {
    /**
     * Read by onPostExec to choose between moving on and the retry screen. responseUpload and the
     * upload failure callback set it, and the email action and a confirmed back press set it to
     * true.
     */
    private boolean isSuccess = false; // 업로드 성공 여부

    private UploadEachBinding binding;
    /**
     * Adds up FileInputStream.available() for the file about to be sent and is only logged. The
     * bar for file uploads is scaled 0..100 by the percentage callbacks, not by this total.
     */
    private int total;// 업로드 파일 크기 합계

    private String subject;
    private String question_cnt;
    private String endtime;
    private String where;
    private String answersetseq;
    private String collegeacc;
    /**
     * Deserialised from the "list" extra and indexed with completedStep - 1, so steps are 1-based:
     * step 3 reads element 2.
     */
    private ArrayList<QuestionInfo> List;// 질문 리스트

    // 앱설정값 공용변수 읽기/쓰기
    private LocalDataStore localDataStore;

    /**
     * The "current" extra, or -1 when it is absent, in which case the step number comes from
     * LocalDataStore.getCompletedRecordingStep().
     */
    private int nCurrent;

    // 업로드 종류
    private String sFile = "",type;




    // File upload을 위해 사용
    private FileInputStream mFileInputStream = null;
    /**
     * Size reported by the last opened stream; it stays 0 when the stream could not be opened or
     * measured.
     */
    private int bytesAvailable;

    // 점수 만족도
    private String sPathAttachment = "",sWriteContent = "",sScoreSatify="";


    // 공용변수 설정
    private Config config;
    /**
     * Created lazily by retrofitInit and shared by the upload, the action log and the result
     * submission calls.
     */
    private RetrofitService retrofitExService=null;

    // 서비스 호출
    private Call<String> callUploadFile;

    //메시지 다이얼로그
    private ProgressDialog progressDialog;

    /**
     * When true, onCreate skips uploading entirely and goes straight to the success path of
     * onPostExec.
     */
    private boolean isEmailAction;

    /**
     * Starts from the Intent (default 0), is passed on to RetryUpload raised by one, and its value
     * modulo 5 picks the upload server in uploadFile.
     */
    private int retryCount;

    /**
     * 1-based number of the question being uploaded. It feeds the "number" and "complete" parts,
     * the index into List, and the key of the local upload row.
     */
    private int completedStep;// 몇번 업로드인지 알 수 있어야함.
    private int questionCount;// 전체 문항수

    private AppDatabase appDatabase;

    /**
     * Stays empty unless decryption succeeded. When set, sFile points to a decrypted temporary
     * copy and this field holds the encrypted original that a retry must use.
     */
    private String encFilePath="";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared singletons: app settings, configuration such as the movie directory, and the Room
        // database holding the per-question upload rows.
        localDataStore = LocalDataStore.getInstance(this);
        config = Config.getInstance(this);
        appDatabase = AppDatabase.getInstance(this);

        binding = UploadEachBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Keeps the screen on so the device does not sleep during a long upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The status bar is recoloured only when an app bar colour is configured, and never for
        // the "ai" homework type, whose styling is set further down.
        if (!localDataStore.getAppbarBackground().isEmpty()) {
            Window window = getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            if(!localDataStore.getHomeworkType().equals("ai")){
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }


        // Built here but shown only while submitInterviewResults waits for the server; both of
        // that call's callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");
        // Comes from the local store rather than the Intent, so it always matches the answer set
        // the checksums and upload rows were saved under.
        answersetseq = localDataStore.getAnswersetSeq();
        collegeacc = intent.getStringExtra("collegeacc");
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        nCurrent = intent.getIntExtra("current", -1);

        sFile = intent.getStringExtra("file");

        type = intent.getStringExtra("type");

        isEmailAction = intent.getBooleanExtra("email_action", false);


        retryCount = intent.getIntExtra("retryCount", 0);

        // 메인에서 클릭시 넘어오는 값 구분
        if (nCurrent == -1) {
            completedStep = localDataStore.getCompletedRecordingStep();
        } else {
            // Same value as nCurrent, which is known not to be -1 in this branch.
            completedStep = intent.getIntExtra("current", -1);
        }
        // 점수만족도
        sPathAttachment = intent.getStringExtra("PathAttachment");
        sScoreSatify = intent.getStringExtra("ScoreSatify");
        sWriteContent = intent.getStringExtra("WriteContent");

        // question_cnt must be a decimal string; a missing extra or a non-number throws
        // NumberFormatException here, before any upload starts.
        questionCount = Integer.parseInt(question_cnt);

        // A null type is handled as a video answer.
        if (type == null || type.equals("movie")) {
            binding.progressBar1.setProgress(0);


            if (sFile == null || sFile.trim().length() == 0) {
                // Only logged; there is no dialog and no early return, so the delayed upload below
                // is still scheduled.
                addActionLog("type:" + type + ",file:null");
            } else {
                try {
                    // Experience mode uploads the recording file as it is, with no checksum check
                    // and no decryption.
                    if (localDataStore.getIsExperience()) {
                        File file = new File(sFile);
                        if (!file.exists()) {
                            addActionLog("type:" + type + ",file not exist");
                            Dialog("녹화된 파일이 존재하지 않습니다.");
                            // Returning from onCreate also skips the upload scheduling and theming
                            // below, so the screen stays on the error dialog.
                            return;
                        }
                        try {
                            mFileInputStream = new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        try {
                            bytesAvailable = mFileInputStream.available();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        total += bytesAvailable;
                        Log2.i("total:" + total);
                        binding.progressBar1.setMax(100);
                    } else {
                        //파일 CRC 비교
                        long checkSum = CheckSum.getFileChecksum(sFile);
                        if (checkSum != localDataStore.getFileChecksum(localDataStore.KEY_ENC_FILE_CHECKSUM + (nCurrent == -1 ? localDataStore.getCompletedRecordingStep() : nCurrent))) {
                            Log2.i("checksum is different.");
                            Dialog("녹화된 파일의 위변조가 감지되었습니다.");
                            return;
                        }

                        Log2.i("checkSum:" + checkSum + " is equal.");

                        // 파일 디코딩
                        long timeInMilisec = System.currentTimeMillis();
                        // The name is the millisecond clock followed by a random number from 0 to
                        // 999999. For example, a clock of 1234 and a random value of 56 give
                        // "123456.mp4" in the external movie directory.
                        int rand = (int)(Math.random()*1000000);
                        String fileName = String.format("%d%d", timeInMilisec, rand);
                        String decodedPath= config.getExternalMovieDir() + fileName + ".mp4";

                        File file = new File(decodedPath);
                        // Any file already at the target path is removed so the decoder writes
                        // into a fresh file.
                        if (file.exists()) {//같은 이름이 존재한다면.
                            if (file.delete()) {
                                Log2.i(decodedPath + " deleted.");
                            }
                        }

                        // Decrypts the encrypted recording into decodedPath. On failure, sFile
                        // still points to the encrypted file and encFilePath stays empty.
                        if (!AES256Cipher.AES_DecodeFile2(sFile, decodedPath)) {
                            Log2.i("AES_DecodeFile2 fail");
                            Dialog("파일 위변조 감지 프로세스 진행 중 오류가 발생하였습니다.");
                            return;
                        }
                        // From here on sFile is the decrypted copy that uploadFile sends and that
                        // the later steps delete. encFilePath keeps the encrypted original for a
                        // retry.
                        encFilePath = sFile;
                        sFile = decodedPath;
                        Log2.i("AES_DecodeFile2 success");

                        long decodeFileCheckSum = CheckSum.getFileChecksum(decodedPath);
                        Log2.i("decodeFilechechSum:" + decodeFileCheckSum);

                        // A second check on the decrypted content, against the value stored under
                        // KEY_FILE_CHECKSUM for the same step.
                        if (decodeFileCheckSum != localDataStore.getFileChecksum(localDataStore.KEY_FILE_CHECKSUM + (nCurrent == -1 ? localDataStore.getCompletedRecordingStep() : nCurrent))) {
                            Dialog("녹화된 파일의 위변조가 감지되었습니다.");
                            return;
                        }

                        // The stream is opened only to measure the file size for the log. The
                        // upload body reads the file again through ProgressRequestBody.
                        file = new File(sFile);
                        if (file.exists()) {
                            try {
                                mFileInputStream = new FileInputStream(file);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }

                            try {
                                bytesAvailable = mFileInputStream.available();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            total += bytesAvailable;
                            Log2.i("total:" + total);


                            binding.progressBar1.setMax(100);
                        } else {
                            addActionLog("type:" + type + ",file not exist");
                        }
                    }

                } catch (IOException e) {
                    Log2.i("error:" + e.getLocalizedMessage());
                    Dialog("파일 위변조 감지 프로세스 진행 중 오류가 발생하였습니다.");
                    return;
                }
            }
        } else if (type.equals("satisfy")) {
            // Text answers have no file: the max is 10 and uploadFile sets progress to 10, so the
            // bar shows full at once.
            binding.progressBar1.setMax(10);
        } else if (type.equals("write")) {
            binding.progressBar1.setMax(10);
        } else if (type.equals("moviefile")) {
            binding.progressBar1.setProgress(0);
            final File file = new File(sPathAttachment);
            if (file.exists()) {
                try {
                    mFileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    bytesAvailable = mFileInputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            total += bytesAvailable;
            Log2.i("total:" + total);

            binding.progressBar1.setMax(100);
        } else if (type.equals("picture")) {
            binding.progressBar1.setProgress(0);
            final File file = new File(sPathAttachment);
            if (file.exists()) {
                try {
                    mFileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    bytesAvailable = mFileInputStream.available();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            total += bytesAvailable;
            Log2.i("total:" + total);

            binding.progressBar1.setMax(100);
        } else {
            // Any other type gets the same 0..10 scale as the text answers.
            binding.progressBar1.setMax(10);
        }

        if (isEmailAction) {
            // The email action counts as already uploaded, so onPostExec takes its success path
            // with no network call.
            isSuccess = true;
            retryCount = 0;
            onPostExec("");
        } else {
            // The Handler is created on the main thread in onCreate, so uploadFile runs there
            // after 1000 ms. Exceptions thrown while the request is built are only logged and
            // leave the screen waiting.
            new Handler().postDelayed(() -> {
                // 동영상 업로드
                try {
                    addActionLog("업로드 시작:" + (retryCount + 1));
                    uploadFile();
                } catch (Exception e) {
                    Log2.e("error:" + e.getLocalizedMessage());
                }
            }, 1000);
        }








        // The "ai" homework type uses a fixed dark background with white text and ignores the
        // configurable colours below.
        if (localDataStore.getHomeworkType().equals("ai")) {
            binding.root.setBackgroundResource(R.drawable.bg_ai);
            binding.rlTitle.setBackgroundColor(Color.TRANSPARENT);
            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.BOLD);
            binding.sendtitle.setTextColor(Color.WHITE);

            // A ColorStateList uses the first matching state set: enabled views get the first
            // colour, and the empty set catches every other state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_enabled}, // enabled
                    new int[]{}  // disabled
            };

            int[] colors = new int[]{
                    Color.WHITE,
                    Color.WHITE,
            };

            ColorStateList myList = new ColorStateList(states, colors);
            binding.progressBar1.setProgressBackgroundTintList(myList);


            // The progress fill uses the ai accent colour when enabled and gray otherwise.
            int[] colors2 = new int[]{
                    ContextCompat.getColor(this, R.color.ai_type_complementary_colors),
                    Color.GRAY,
            };

            ColorStateList myList2 = new ColorStateList(states, colors2);
            binding.progressBar1.setProgressTintList(myList2);

            binding.txtGuide.setTextColor(Color.WHITE);
        }else{
            // A configured image background is loaded through Glide, with R.drawable.bg shown
            // while loading, on error and for a null URL; otherwise a configured colour is
            // applied.
            if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    Glide.with(this)
                            .load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    binding.root.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            } else {
                if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                    binding.root.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                }
            }

            // The app bar colour is also used as the progress fill, with gray for the disabled
            // state.
            if (localDataStore.getAppbarBackground().length() > 0) {
                binding.rlTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));

                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{}  // disabled
                };

                int[] colors = new int[]{
                        Color.parseColor(localDataStore.getAppbarBackground()),
                        Color.GRAY,
                };

                ColorStateList myList = new ColorStateList(states, colors);
                binding.progressBar1.setProgressTintList(myList);
            }

            // The app bar title colour is also used as the progress track, with white for the
            // disabled state.
            if (localDataStore.getAppbarTitle().length() > 0) {
                binding.txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));

                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{}  // disabled
                };

                int[] colors = new int[]{
                        Color.parseColor(localDataStore.getAppbarTitle()),
                        Color.WHITE,
                };

                ColorStateList myList = new ColorStateList(states, colors);
                binding.progressBar1.setProgressBackgroundTintList(myList);
            }

            if (localDataStore.getAppcontentBase().length() > 0) {
                binding.sendtitle.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
            }

            if (localDataStore.getAppcontentBold().length() > 0) {
                binding.txtGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            }

            if (localDataStore.getAppbtnBackground().length() > 0) {
            }

            if (localDataStore.getAppbtnTitle().length() > 0) {
            }
        }

    }

    /**
     * Runs once per outcome, and the next screen is started from here. The success branch runs
     * only while the activity is neither finishing nor destroyed; otherwise the retry branch below
     * is taken.
     */
    private void onPostExec(String msg) {
        // 업로드 성공시
        if (isSuccess && !isFinishing() && !isDestroyed()) {
            // Account login mode acts only when the start mode is SUBMIT_PROJECT_CODE; for any
            // other start mode this branch starts nothing.
            if (localDataStore.getIsAccountLoginMode()) {
                String mode = localDataStore.getStartMode();
                if (mode.equals("SUBMIT_PROJECT_CODE")) {
                    Log2.i("Config.SUBMIT_PROJECT_CODE");
                    // For the ai type the local video is deleted and the flow goes to
                    // CheckCurrentPosition without calling submitInterviewResults.
                    if (localDataStore.getHomeworkType().equals("ai")) {
                        // 동영상 파일 삭제
                        File file = new File(sFile);
                        if (file.exists()) {
                            if (file.delete()) {
                                Log2.i(sFile + " deleted.");
                            }
                        }

                        Intent I = new Intent(this, CheckCurrentPosition.class);
                        I.putExtra("subject", subject);
                        I.putExtra("question_cnt", question_cnt);
                        I.putExtra("endtime", endtime);
                        I.putExtra("list", List);


                        startActivity(I);
                        finish();
                    }else{
                        if (localDataStore.getIsExperience()) {
                            // Experience mode ends after the last question and otherwise records
                            // the next one. For example, question_cnt "5" with completedStep 5
                            // opens Complete, and completedStep 3 opens Recording.
                            if (Integer.parseInt(question_cnt) == completedStep) {
                                Intent I = new Intent(this, Complete.class);
                                I.putExtra("subject", subject);
                                I.putExtra("question_cnt", question_cnt);
                                I.putExtra("endtime", endtime);
                                I.putExtra("list", List);
                                startActivity(I);
                                finish();
                            } else {
                                Intent I2 = new Intent(this, Recording.class);
                                I2.putExtra("subject", subject);
                                I2.putExtra("question_cnt", question_cnt);
                                I2.putExtra("endtime", endtime);
                                I2.putExtra("list", List);
                                startActivity(I2);
                                finish();
                            }
                        } else {
                            // After the email action the result is not submitted from here; the
                            // flow goes to CheckCurrentPosition.
                            if (isEmailAction) {
                                // 동영상 파일 삭제 (written, rated and attached answers have none)
                                if (sFile != null) {
                                    File file = new File(sFile);
                                    if (file.exists()) {
                                        if (file.delete()) {
                                            Log2.i(sFile + " deleted.");
                                        }
                                    }
                                }

                                Intent I = new Intent(this, CheckCurrentPosition.class);
                                I.putExtra("subject", subject);
                                I.putExtra("question_cnt", question_cnt);
                                I.putExtra("endtime", endtime);
                                I.putExtra("list", List);


                                startActivity(I);
                                finish();
                            } else {
                                // submitInterviewResults handles the deletion and the navigation
                                // itself once the server accepts the result.
                                submitInterviewResults();
                            }
                        }
                    }
                }
            }else {
                // 동영상 파일 삭제
                File file = new File(sFile);
                if (file.exists()) {
                    if (file.delete()) {
                        Log2.i(sFile + " deleted.");
                    }
                }

                Intent I = new Intent(this, Complete.class);
                I.putExtra("subject", subject);
                I.putExtra("question_cnt", question_cnt);
                I.putExtra("endtime", endtime);
                I.putExtra("list", List);


                I.putExtra("type", type);
                startActivity(I);
                finish();
            }
        } else {
            // Failure path: the decrypted copy is discarded so only the encrypted file is handed
            // to the retry screen.
            addActionLog("재업로드로 이동");
            // 동영상 파일 삭제: only the decrypted copy. Experience mode uploads the recording itself
            // and the other types have no sFile, so those are handed on as they are.
            if (!encFilePath.isEmpty()) {
                File file = new File(sFile);
                if (file.exists()) {
                    if (file.delete()) {
                        Log2.i(sFile + " deleted.");
                    }
                }
                // 지워진 파일이 아니라 암호화된 원본 파일을 사용해야함.
                sFile = encFilePath;
            }


            // RetryUpload receives the same extras this activity reads in onCreate, so it can
            // start a new attempt with the same state.
            Intent I = new Intent(this, RetryUpload.class);
            I.putExtra("subject", subject);
            I.putExtra("question_cnt", question_cnt);
            I.putExtra("endtime", endtime);
            I.putExtra("where", where);
            I.putExtra("list", List);
            I.putExtra("current", nCurrent);
            Log2.i("RetryUpload sFile:" + sFile);
            I.putExtra("file", sFile);
            I.putExtra("PathAttachment", this.sPathAttachment);
            I.putExtra("ScoreSatify", this.sScoreSatify);
            I.putExtra("WriteContent", this.sWriteContent);
            // Pre-increment: an attempt that failed with retryCount 0 passes 1, so the next
            // attempt uses the next server in uploadFile's rotation.
            I.putExtra("retryCount", ++retryCount);

            I.putExtra("type", type);
            I.putExtra("msg", msg);

            startActivity(I);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        String message;

        // The confirmation message depends on whether the start mode is SUBMIT_PROJECT_CODE.
        if (localDataStore.getStartMode().equals("SUBMIT_PROJECT_CODE")) {
            message = getString(R.string.dlg_etc_27);
        } else {
            message = getString(R.string.dlg_etc_28);
        }

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.notifications))
                .setMessage(message)
                .setPositiveButton(getString(R.string.button_Yes), (dialog, which) -> {
                    // Sets the success flag and cancels any upload in flight before closing this
                    // screen.
                    isSuccess = true;

                    if (callUploadFile != null) {
                        callUploadFile.cancel();
                    }
                    finish();
                })
                .setNegativeButton(getString(R.string.button_No), null)
                .show();
    }

    //에러 메세지 다이얼 로그
    private void Dialog(String _message) {

        // The only button closes the dialog and nothing else. The activity stays open, so after a
        // checksum error the user remains on this screen.
        AlertDialog.Builder alert_confirm = new AlertDialog.Builder(this);
        alert_confirm.setTitle(getString(R.string.notifications));
        alert_confirm.setMessage(_message).setNegativeButton(getString(R.string.button_Close),
                (dialog, which) -> dialog.cancel());
        AlertDialog alert = alert_confirm.create();
        alert.show();
    }

    // 동영상 길이 가져오기
    public int getDuration(String uri) {
        Log2.i("path:" + uri);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(uri);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        if(time == null) {
            time = "0";
        }

        return Integer.parseInt(time);
    }

    /**
     * Sends a log entry to the server and does not wait for it. The response body is ignored and
     * failures are only logged, so logging never changes the upload flow.
     */
    private void addActionLog(String actiontext) {
        retrofitInit();
        HashMap<String, Object> params = new HashMap<>();

        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("name", localDataStore.getName());
        params.put("code", localDataStore.getPwd());
        params.put("position", "0");
        // The text is the millisecond clock, the stored step number, a fixed label and the
        // caller's text, separated by spaces.
        params.put("actiontext", System.currentTimeMillis() + " " + localDataStore.getCompletedRecordingStep() + "번 업로드화면 " + actiontext);

        retrofitExService.addActionLog(params).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Builds the Retrofit service once per activity instance; later calls reuse it.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this, 60).create(RetrofitService.class);
        }
    }

    /**
     * Must run after onCreate has set type, sFile, sPathAttachment, question_cnt and List; it
     * reads all of them to build the request.
     */
    private void uploadFile() {
        Log2.i("uploadFile retryCount:" + retryCount);
        retrofitInit();
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();

        RequestBody userseq = RequestBody.create(localDataStore.getMemberSeq(), MediaType.parse("text/plain"));
        map.put("userseq", userseq);

        RequestBody rotate = RequestBody.create("2", MediaType.parse("text/plain"));
        map.put("rotate", rotate);

        RequestBody seq = RequestBody.create(answersetseq, MediaType.parse("text/plain"));
        map.put("seq", seq);

        // Stays null when the package lookup fails, and the device part then contains the text
        // "null".
        String versionName = null;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RequestBody device = RequestBody.create(Build.MODEL + " | " + Build.VERSION.RELEASE + " | " + versionName, MediaType.parse("text/plain"));
        map.put("device", device);

        // Concatenates Build.SERIAL and the ANDROID_ID setting with no separator.
        RequestBody uuid = RequestBody.create(Build.SERIAL + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), MediaType.parse("text/plain"));
        map.put("UUID", uuid);

        // 현재 문항 - 마지막 문항이면 complete 값을 1로 보냄
        int c = Integer.parseInt(question_cnt) == completedStep?1 : 0;
        RequestBody complete = RequestBody.create(String.valueOf(c), MediaType.parse("text/plain"));
        map.put("complete", complete);

        RequestBody uploadType = RequestBody.create("one", MediaType.parse("text/plain"));
        map.put("type", uploadType);

        RequestBody inviteseq = RequestBody.create(localDataStore.getInviteSeq(), MediaType.parse("text/plain"));
        map.put("inviteseq", inviteseq);

        RequestBody number = RequestBody.create(String.valueOf(completedStep), MediaType.parse("text/plain"));
        map.put("number", number);

        RequestBody questionType = RequestBody.create(type, MediaType.parse("text/plain"));
        map.put("questiontype", questionType);

        RequestBody homeworkseq = RequestBody.create(localDataStore.getHomeworkSeq(), MediaType.parse("text/plain"));
        map.put("homeworkseq", homeworkseq);

        RequestBody recordingtime = RequestBody.create("" + (localDataStore.getRecordingTime()), MediaType.parse("text/plain"));
        map.put("recordingtime", recordingtime);

        // Reads the question's sequence from List using the 1-based step.
        RequestBody quseq = RequestBody.create(List.get(completedStep - 1).getSeq(), MediaType.parse("text/plain"));
        map.put("quseq", quseq);


        // Stays null for write and satisfy answers and when the file path is empty, so the request
        // then has no "qu" part.
        MultipartBody.Part body = null;

        if (type.equals("write")) {
            try {
                // The text is URL-encoded as UTF-8 and sent with urldecode set to "1". If encoding
                // throws, the error is only logged and answertext is left out.
                RequestBody answertext = RequestBody.create(URLEncoder.encode(sWriteContent, "UTF-8"), MediaType.parse("text/plain"));
                map.put("answertext", answertext);
            } catch (Exception e) {
                Log2.e("error:" + e.getLocalizedMessage());
            }

            RequestBody urldecode = RequestBody.create("1", MediaType.parse("text/plain"));
            map.put("urldecode", urldecode);

            // 10 equals the max set in onCreate for text answers, so the bar shows complete.
            binding.progressBar1.setProgress(10);
        } else if (type.equals("satisfy")) {
            Log2.i("sScoreSatify:" + sScoreSatify);
            RequestBody satisfy = RequestBody.create(sScoreSatify, MediaType.parse("text/plain"));
            map.put("satisfy", satisfy);

            binding.progressBar1.setProgress(10);
        } else if (type.equals("moviefile") || type.equals("picture")) {
            Log2.i(sPathAttachment);
            if (!sPathAttachment.isEmpty()) {
                File originalFile = new File(sPathAttachment);

                // ProgressRequestBody reports a percentage, which matches the 0..100 bar max that
                // onCreate set for this type.
                ProgressRequestBody fileBody = new ProgressRequestBody(originalFile, "multipart/form-data",
                        new ProgressRequestBody.UploadCallbacks() {
                            @Override
                            public void onProgressUpdate(long percentage) {
                                binding.progressBar1.setProgress((int) percentage);
                            }

                            @Override
                            public void onError() {
                                Log2.i("onError");
                            }

                            @Override
                            public void onFinish() {
                                Log2.i("onFinish");
                            }
                        });

                body = MultipartBody.Part.createFormData("qu", originalFile.getName(), fileBody);
            }
        } else {
            Log2.i("test5");
            Log2.i(sFile);
            if (!sFile.isEmpty()) {
                File originalFile = new File(sFile);

                ProgressRequestBody fileBody = new ProgressRequestBody(originalFile, "multipart/form-data",
                        new ProgressRequestBody.UploadCallbacks() {
                            @Override
                            public void onProgressUpdate(long percentage) {
                                Log2.i("uploaded:" + percentage);
                                binding.progressBar1.setProgress((int) percentage);
                            }

                            @Override
                            public void onError() {
                                Log2.i("onError");
                            }

                            @Override
                            public void onFinish() {
                                Log2.i("onFinish");
                            }
                        });
                body = MultipartBody.Part.createFormData("qu", originalFile.getName(), fileBody);
            }
        }

        String sendTitle;
        // The project-code mode shows only the step number; other modes show the total question
        // count and the step.
        if (localDataStore.getStartMode().equals("SUBMIT_PROJECT_CODE")) {
            sendTitle = String.format(getString(R.string.UploadEach_Content1), completedStep);
        } else {
            sendTitle = String.format(getString(R.string.Upload_Content1), questionCount, completedStep);
        }
        Log2.i(sendTitle);
        binding.sendtitle.setText(sendTitle);

        // 굵게 표시
        binding.sendtitle.setPaintFlags(binding.sendtitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

        // Experience mode always uses its own endpoint and ignores retryCount.
        if (localDataStore.getIsExperience()) {
            callUploadFile = retrofitExService.uploadExperienceFile(map, body);
        } else {
            Log2.i("retryCount:" + retryCount);
            // 재시도 횟수에 따라 업로드 서버를 번갈아 사용
            if (retryCount % 5 == 0) {
                callUploadFile = retrofitExService.uploadFile(map, body);
            } else if (retryCount % 5 == 1) {
                String url = "https://" + localDataStore.getSchoolCode() + Config.BASEURL + "/ajax/app.uploadinterview2_retry.ajax.php";
                callUploadFile = retrofitExService.uploadRetryFile(url, map, body);
            } else if (retryCount % 5 == 2) {
                String url = "https://lbs.service.example/ajax/app.uploadinterview2_retry.ajax.php";
                callUploadFile = retrofitExService.uploadRetryFile(url, map, body);
            } else if (retryCount % 5 == 3) {
                String url = "https://lbs2.service.example/ajax/app.uploadinterview2_retry.ajax.php";
                callUploadFile = retrofitExService.uploadRetryFile(url, map, body);
            } else {
                String url = "https://backup.service.example/ajax/app.uploadinterview2_retry.ajax.php";
                callUploadFile = retrofitExService.uploadRetryFile(url, map, body);
            }
        }

        // Any HTTP response, success or error status, goes to responseUpload; a failure the
        // callback reports as final is sent to the retry path with its message.
        callUploadFile.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                responseUpload(call, response);
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                addActionLog("업로드 onFinalFailure:" + t.getMessage());

                isSuccess = false;
                if (!call.isCanceled()) {
                }

                onPostExec(t.getMessage());
            }
        });
    }

    /**
     * Every path through this method ends in exactly one onPostExec call, with isSuccess set
     * first.
     */
    private void responseUpload(Call<String> call, Response<String> response) {
        addActionLog("업로드 종료");
        if (localDataStore.getIsExperience()) {
            try {
                if (response.isSuccessful()) {
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject reader = new JSONObject(result);
                        // An answer fails only when "result" is exactly "0".
                        // {"result":"0","resulttext":"x"} fails with message x, while
                        // {"result":"1"} or a reply with no "result" key at all counts as success.
                        if (reader.optString("result", "").equals("0")) {
                            String resultText = reader.optString("resulttext");
                            Log2.i("resultText:" + resultText);
                            isSuccess = false;
                            onPostExec(resultText);
                        } else {
                            // The step is added as a string to the stored set of successfully
                            // uploaded question numbers.
                            Set<String> set = localDataStore.getArraySuccessfulUploadIndex();
                            set.add(String.valueOf(completedStep));
                            localDataStore.setArraySuccessfulUploadIndex(set);
                            isSuccess = true;
                            onPostExec("");
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getLocalizedMessage());
                        isSuccess = false;
                        addActionLog(e.getLocalizedMessage());
                        onPostExec(e.getLocalizedMessage());
                    }

                } else {
                    Log2.i("response.code:" + response.code());
                    isSuccess = false;
                    addActionLog("" + response.code());

                    onPostExec("response.code:" + response.code());
                }
            } catch (Exception e) {
                Log2.e("error:" + e.getLocalizedMessage());
                isSuccess = false;
                addActionLog("error:" + e.getLocalizedMessage());
                onPostExec("error:" + e.getLocalizedMessage());
            }
        } else {
            // Outside experience mode, each outcome also updates the stored upload row with
            // isUploadSuccess 1 or 0.
            UploadInfo uploadInfo = null;

            try {
                // Row lookup uses completedStep (nCurrent, or the stored step when it is -1) and the
                // encrypted answerset sequence, matching how the row is keyed. The datetime is
                // refreshed on every outcome.
                uploadInfo = appDatabase.uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(completedStep, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
                uploadInfo.datetime = String.valueOf(System.currentTimeMillis());

                if (response.isSuccessful()) {
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject reader = new JSONObject(result);
                        if (reader.optString("result", "").equals("0")) {
                            String resultText = reader.optString("resulttext");
                            Log2.i("resultText:" + resultText);
                            isSuccess = false;
                            addActionLog("resultText:" + resultText);

                            uploadInfo.isUploadSuccess = 0;
                            appDatabase.uploadInfoDao().updateUploadInfo(uploadInfo);
                            onPostExec(resultText);
                        } else {
                            // Same bookkeeping as the experience branch, plus the row is marked
                            // uploaded before navigation.
                            Set<String> set = localDataStore.getArraySuccessfulUploadIndex();
                            set.add(String.valueOf(completedStep));
                            localDataStore.setArraySuccessfulUploadIndex(set);
                            isSuccess = true;
                            uploadInfo.isUploadSuccess = 1;
                            appDatabase.uploadInfoDao().updateUploadInfo(uploadInfo);
                            onPostExec("");
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getLocalizedMessage());
                        isSuccess = false;
                        addActionLog("error:" + e.getLocalizedMessage());

                        uploadInfo.isUploadSuccess = 0;
                        appDatabase.uploadInfoDao().updateUploadInfo(uploadInfo);

                        onPostExec(e.getLocalizedMessage());
                    }
                } else {
                    Log2.i("response.code:" + response.code());
                    isSuccess = false;
                    addActionLog("업로드 response:" + response.code());

                    uploadInfo.isUploadSuccess = 0;
                    appDatabase.uploadInfoDao().updateUploadInfo(uploadInfo);
                    onPostExec("response.code:" + response.code());
                }
            } catch (Exception e) {
                // Also reached when the encryption or database calls throw, so the retry path
                // still runs.
                Log2.e("error:" + e.getLocalizedMessage());
                addActionLog("error:" + e.getLocalizedMessage());
                isSuccess = false;

                // uploadInfo is null when no row is stored for this question.
                if (uploadInfo != null) {
                    uploadInfo.isUploadSuccess = 0;
                    appDatabase.uploadInfoDao().updateUploadInfo(uploadInfo);
                }
                onPostExec(e.getLocalizedMessage());
            }
        }
    }


    // 면접 결과 제출
    private void submitInterviewResults() {

        retrofitInit();
        HashMap<String, Object> params = new HashMap<>();

        params.put("homeworkseq", localDataStore.getHomeworkSeq());
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        collegeacc = localDataStore.getCollegeAcc();
        params.put("collegeacc", collegeacc);
        params.put("userseq", localDataStore.getMemberSeq());
        // 마지막 문항 제출시 2, ai 유형이 아닌 경우만
        params.put("blockexpire", String.valueOf(Integer.parseInt(question_cnt) == completedStep && !localDataStore.getHomeworkType().equals("ai")?2 : 1));

        // ProgressDialog 처리
        progressDialog.show();

        retrofitExService.submitInterviewResults(params).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // ProgressDialog dismiss
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject reader = new JSONObject(result);
                        // A "0" result shows the server's text and leaves the user on this screen
                        // with no navigation.
                        if (reader.optString("result", "").equals("0")) {
                            String resultText = reader.optString("resulttext");
                            Dialog(resultText);
                        } else {
                            if (Integer.parseInt(question_cnt) == completedStep) {
                                // Only non-experience video answers have a decrypted copy to
                                // delete; text answers and attachments keep their files.
                                if (type == null || type.equals("movie")) {
                                    if (!localDataStore.getIsExperience()) {
                                        // 동영상 파일 삭제
                                        File file = new File(sFile);
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                Log2.i(sFile + " deleted.");
                                            }
                                        }
                                    }
                                }

                                // 완료 페이지로 이동
                                Intent I = new Intent(UploadEachActivity.this, Complete.class);
                                I.putExtra("subject", subject);
                                I.putExtra("question_cnt", question_cnt);
                                I.putExtra("endtime", endtime);
                                I.putExtra("list", List);
                                startActivity(I);
                                finish();
                            } else {
                                if (type == null || type.equals("movie")) {
                                    // tencount is the question's own minimum recording time when
                                    // it is positive, and the app-wide minimum otherwise.
                                    int answertime = List.get(completedStep - 1).getAnswertime();
                                    int tencount;

                                    if (List.get(completedStep - 1).getMinrectime() > 0) {
                                        tencount = List.get(completedStep - 1).getMinrectime();
                                    } else {
                                        tencount = localDataStore.getMinRecTime();
                                    }
                                    int duration = getDuration(sFile) / 1000;

                                    Log2.i("answerTime:" + answertime);
                                    Log2.i("tencount:" + tencount);
                                    Log2.i("duration:" + duration);

                                    // A recording shorter than the minimum or longer than the
                                    // answer time clears the high-quality flag, and nothing here
                                    // sets it back. For example, minimum 10 s, answer time 60 s
                                    // and duration 8 s gives 10 > 8, so the flag becomes false.
                                    if (tencount > duration || duration > answertime) {
                                        localDataStore.setIsHighQuality(false);
                                    }

                                    if (!localDataStore.getIsExperience()) {
                                        // 동영상 파일 삭제
                                        File file = new File(sFile);
                                        if (file.exists()) {
                                            if (file.delete()) {
                                                Log2.i(sFile + " deleted.");
                                            }
                                        }
                                    }
                                }
                                // 다음 문항으로 이동
                                if (localDataStore.getIsExperience()) {
                                    Intent I = new Intent(UploadEachActivity.this, Recording.class);
                                    I.putExtra("subject", subject);
                                    I.putExtra("question_cnt", question_cnt);
                                    I.putExtra("endtime", endtime);
                                    I.putExtra("list", List);
                                    startActivity(I);
                                    finish();
                                } else {
                                    Intent I = new Intent(UploadEachActivity.this, CheckCurrentPosition.class);
                                    I.putExtra("subject", subject);
                                    I.putExtra("question_cnt", question_cnt);
                                    I.putExtra("endtime", endtime);
                                    I.putExtra("list", List);

                                    startActivity(I);
                                    finish();
                                }
                            }
                        }

                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    // Any non-2xx status shows the generic server error and leaves the user on
                    // this screen.
                    Dialog(getString(R.string.server_error));
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());

                progressDialog.dismiss();
                Dialog(getString(R.string.server_error));
            }
        });
    }


}
