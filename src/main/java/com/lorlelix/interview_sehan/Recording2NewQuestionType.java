/*
 * Runs one timed, non-video interview question from a list of QuestionInfo. The question type
 * decides the panel shown: free text ("write"), a radio survey ("satisfy"), or a gallery
 * attachment ("moviefile" or "picture"). onResume picks the question from the stored completed
 * step and builds the layout. After half a second it starts a minimum-time countdown, which
 * reveals the next button, and an answer countdown, which submits on expiry. next() runs once per
 * question: unless in experience mode it saves an UploadInfo row with encrypted fields, then after
 * splashTime it opens A_SendVideo with the answer extras. The isFilePick flag lets the gallery
 * picker open without onPause finishing the screen, and progress events go to the server through
 * sendHomeBtnLog.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class Recording2NewQuestionType extends BaseActivity {

    LocalDataStore localDataStore;
    ProgressDialog progressDialog;
    /**
     * Values read from the launching intent in onCreate and passed unchanged to A_SendVideo by
     * exitRunnable.
     */
    String subject, question_cnt, endtime, where;
    /**
     * Question type from the intent. The values checked are "write", "satisfy", "moviefile" and
     * "picture"; the type picks the panel, the next-button check and which UploadInfo field gets
     * the answer.
     */
    private String type;
    private Handler handler;
    /**
     * Question list from the intent; nCurrent indexes it in setStartRecordingLayout and next().
     */
    private ArrayList<QuestionInfo> List;

    Button next_btn;
    TextView remainingTime, minimun, t_title;
    /**
     * Seconds answered so far, raised by one on each answer timer tick and stored in
     * localDataStore by next().
     */
    int recordingTime;
    /**
     * Zero-based index of the current question. onResume sets it from the stored completed step,
     * and exitRunnable raises it by one before handing it on.
     */
    int nCurrent;

    private CountDownTimer minimumtimer, answertimer;
    /**
     * Answer seconds left, shown in remainingTime and decremented on each answer tick; next()
     * zeroes it.
     */
    int answervalue;
    String title;

    QuestionInfo QINFO;
    private AlertDialog alertQuit;

    static ArrayList<File> files;

    /**
     * Guard for next(). next() acts only while this is false and sets it true; the minimum timer's
     * onFinish sets it back to false when the next button appears.
     */
    boolean isNextBtnClick = false;
    /**
     * Delay in milliseconds between next() and exitRunnable, which covers the time the progress
     * dialog is shown.
     */
    private int splashTime = 2500;

    Config config;

    private AppDatabase appDatabase;

    RelativeLayout rlPreviewNewQuestionType, rlFileAttachment;
    LinearLayout linearFileAttachmentSub, linearWrite, linearSurvey;
    RadioGroup rgSurvey;
    EditText edtWrite;
    TextView minimumtime, txtAttachmentGuide, txtRecordingPart1, txtRecordingPart2, txtRecordingPart3;
    ImageButton btnCancelAttachment;

    /**
     * Request codes that onActivityResult uses to tell an image pick from a video pick.
     */
    private static final int GET_GALLERY_IMAGE = 1001;
    private static final int GET_GALLERY_MOVIE = 1002;
    private Uri selectedMediaUri;           //선택된 미디어파일의 경로

    ImageView imgFileType;

    /**
     * Set together with sPathAttachment when a picked file passes the size checks; the cancel
     * button clears both.
     */
    private boolean isAttachment = false;
    private String sPathAttachment = "";
    private String sWriteContent = "";
    /**
     * Survey score as text. The starting "0" counts as no answer in the next-button check; the
     * survey radio listener replaces it with the chosen button's tag.
     */
    private String sScoreSatify = "0";

    /**
     * Set by exitRunnable so that leaving this screen for A_SendVideo skips the home-button log in
     * onUserLeaveHint.
     */
    private boolean isNextAction = false;

    /**
     * Minimum seconds still left before the next button shows; counted down by the minimum timer.
     */
    int tencount;

    /**
     * Posted by next() after splashTime. It stores nCurrent + 1 as the completed step before
     * starting A_SendVideo, so onBackPressed logs and sendHomeBtnLog then report the following
     * question. Example: answering index 2 stores 3 and sends "current" = 3.
     */
    Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            isNextAction = true;
            nCurrent = nCurrent + 1;
            localDataStore.setCompletedRecordingStep(nCurrent);

            // The text is re-read here because the answer timer path reaches next() without the
            // button handler having stored it.
            if (type.equals("write")) {
                sWriteContent = edtWrite.getText().toString();
            }

            // The progress dialog was shown by next(); it is dismissed only while the window still
            // exists.
            if (!isDestroyed()) {
                if (!isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }

            Intent intent = new Intent(Recording2NewQuestionType.this, A_SendVideo.class);
            intent.putExtra("subject", subject);
            intent.putExtra("question_cnt", question_cnt);
            intent.putExtra("endtime", endtime);
            intent.putExtra("where", where);
            intent.putExtra("list", List);
            intent.putExtra("PathAttachment", sPathAttachment);
            intent.putExtra("ScoreSatify", sScoreSatify);
            intent.putExtra("WriteContent", sWriteContent);

            intent.putExtra("current", nCurrent);
            intent.putExtra("type", type);
            startActivity(intent);
            // Finishing removes this screen, so returning from A_SendVideo does not land here.
            finish();
        }
    };

    @Override
    public void onBackPressed() {
        // Experience mode gets the short confirmation. Otherwise a second line is added saying the
        // current answer is not saved and the test resumes at the next question on reconnect.
        String strMsg = "";
        if (localDataStore.getIsExperience()) {
            strMsg = "종료하고 첫화면으로 이동하시겠습니까?";
        } else {
            strMsg = "종료하고 첫화면으로 이동하시겠습니까?\n응답중 면접을 빠져나갈 경우 해당 문항은 저장되지 않으며 재접속시 다음 문항부터 응시 가능합니다.";
        }

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Recording2NewQuestionType.this);

        alertBuilder.setTitle(getString(R.string.notifications)).setMessage(strMsg);
        alertBuilder.setNegativeButton(getString(R.string.button_No), (dialog, which) -> {

        }).setPositiveButton(getString(R.string.button_Yes), (dialog, which) -> {
            // The label is prefixed H or L by the quality flag and numbered completed step + 1.
            // sendHomeBtnLog adds its own "답변" + number prefix in front of it.
            if (localDataStore.getIsHighQuality()) {
                sendHomeBtnLog("H답변" + (localDataStore.getCompletedRecordingStep() + 1) + "백버튼");
            } else {
                sendHomeBtnLog("L답변" + (localDataStore.getCompletedRecordingStep() + 1) + "백버튼");
            }

            finish();
        });

        alertQuit = alertBuilder.create();
        alertQuit.show();
    }

    @Override
    protected void onResume() {
        Log2.i("onResume");

        // Coming back from the gallery picker keeps the current layout, timers and attachment and
        // only clears the flag. Any other resume rebuilds the question from the stored step; a
        // negative stored step leaves nCurrent as it is (0 on a fresh instance).
        if (isFilePick) {
            isFilePick = false;
        } else {
            int nCompletedRecordingStep = localDataStore.getCompletedRecordingStep();
            Log2.i("CompletedRecordingStep:" + nCompletedRecordingStep);

            if(nCompletedRecordingStep >= 0) {
                nCurrent = nCompletedRecordingStep;
            }

            // Each call creates new timers and radio buttons, so this path must not run twice on
            // the same screen; the isFilePick branch above avoids that.
            setStartRecordingLayout();

        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log2.i("onPause");

        // Leaving for any reason other than the picker stops both timers and finishes the screen.
        // The picker path sets isFilePick before it launches so the question survives.
        if (!isFilePick) {
            if (answertimer != null) {
                answertimer.cancel();
            }

            if (minimumtimer != null) {
                minimumtimer.cancel();
            }

            finish();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.recording2_new_type);

        // Keeps the display on while the countdowns run, since the user may be reading without
        // touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        isNextAction = false;

        localDataStore = LocalDataStore.getInstance(getApplicationContext());

        // An app-bar colour, when stored, also tints the status bar, except for homework type
        // "ai".
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = Recording2NewQuestionType.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }

        config = Config.getInstance(Recording2NewQuestionType.this);

        appDatabase = AppDatabase.getInstance(this);

        isAttachment = false;
        recordingTime = 0;

        Log2.i("CompletedRecordingStep:" + localDataStore.getCompletedRecordingStep());

        // Built once here; next() shows it and exitRunnable dismisses it.
        progressDialog = new ProgressDialog(Recording2NewQuestionType.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        handler = new Handler();

        Intent intent = getIntent();

        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");
        // Unchecked cast of the serialized question list passed by the caller.
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");
        type = intent.getStringExtra("type");

        files = new ArrayList<>();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final LinearLayout linearRoot = findViewById(R.id.linearRoot);
        linearRoot.setBackgroundResource(R.drawable.bg);

        ScrollView scrollQuestion = findViewById(R.id.scrollQuestion);

        next_btn = findViewById(R.id.next_btn);
        remainingTime = findViewById(R.id.remainingTime);
        t_title = findViewById(R.id.title);
        minimun = findViewById(R.id.minimun);
        minimumtime = findViewById(R.id.minimumtime);

        txtRecordingPart1 = findViewById(R.id.txtRecordingPart1);
        txtRecordingPart2 = findViewById(R.id.txtRecordingPart2);
        txtRecordingPart3 = findViewById(R.id.txtRecordingPart3);

        linearWrite = findViewById(R.id.linearWrite);
        edtWrite = findViewById(R.id.edtWrite);

        linearSurvey = findViewById(R.id.linearSurvey);
        rgSurvey = findViewById(R.id.rgSurvey);

        linearFileAttachmentSub = findViewById(R.id.linearFileAttachmentSub);

        rlPreviewNewQuestionType = findViewById(R.id.rlPreviewNewQuestionType);
        rlFileAttachment = findViewById(R.id.rlFileAttachment);
        imgFileType = findViewById(R.id.imgFileType);
        txtAttachmentGuide = findViewById(R.id.txtAttachmentGuide);
        btnCancelAttachment = findViewById(R.id.btnCancelAttachment);

        // The check depends on type: attachment types need an accepted file, "write" needs text
        // that is not blank after trim, and "satisfy" needs a score other than empty or "0". Any
        // other type passes straight through. The write text is stored untrimmed.
        next_btn.setOnClickListener(v -> {
            if (type.equals("moviefile") || type.equals("picture")) {
                if (!isAttachment) {
                    Toast.makeText(Recording2NewQuestionType.this, getString(R.string.questiontype_noattachment_guide_msg), Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (type.equals("write")) {
                if (edtWrite.getText().toString().trim().length() == 0) {
                    Toast.makeText(Recording2NewQuestionType.this, getString(R.string.questiontype_noanswer_guide_msg), Toast.LENGTH_SHORT).show();
                    return;
                }

                sWriteContent = edtWrite.getText().toString();
            } else if (type.equals("satisfy")) {
                if (sScoreSatify.length() == 0 || sScoreSatify.equals("0")) {
                    Toast.makeText(Recording2NewQuestionType.this, getString(R.string.questiontype_noanswer_guide_msg), Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            sendHomeBtnLog("다음버튼 클릭");
            next();
        });

        // Reads the tag that setStartRecordingLayout set to the parsed map key. For example, key
        // "4" becomes tag 4, and sScoreSatify becomes "4".
        rgSurvey.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton radioButton = findViewById(checkedId);
            sScoreSatify = radioButton.getTag().toString();

            Log2.i("ScoreSatify:" + sScoreSatify);
        });

        sendHomeBtnLog("시작");

        // With background type "image" and a non-empty URL, Glide loads the image into the root
        // layout and shows bg until it arrives or on error. Otherwise a stored colour, if any, is
        // used.
        if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
            if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                Glide.with(Recording2NewQuestionType.this)
                        .load(localDataStore.getWholeBackgroundImageUrl())
                        .placeholder(R.drawable.bg)
                        .error(R.drawable.bg)
                        .fallback(R.drawable.bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                linearRoot.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                        });
            }
        } else {
            if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }
        }

        if (localDataStore.getAppbarBackground().length() > 0) {
            scrollQuestion.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }

        if (localDataStore.getAppbarTitle().length() > 0) {
            t_title.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
        }

        localDataStore.getAppcontentBase().length();

        // A stored bold colour applies to all six timer and guide labels.
        if (localDataStore.getAppcontentBold().length() > 0) {
            txtRecordingPart2.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            minimun.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            remainingTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            txtRecordingPart3.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            minimumtime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            txtRecordingPart1.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
        }

        if (localDataStore.getAppbtnBackground().length() > 0) {
            next_btn.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
        }

        if (localDataStore.getAppbtnTitle().length() > 0) {
            next_btn.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
        }

    }

    /**
     * Dismisses the quit dialog, shows progress and stops the answer timer, so a tap or the
     * timer's expiry ends the question once. It then saves the recording time and, outside
     * experience mode, queues an UploadInfo row, and finally schedules exitRunnable.
     */
    private void next() {
        if (!isNextBtnClick) {
            isNextBtnClick = true;

            if (!isDestroyed()) {
                if (!isFinishing()) {
                    if (alertQuit != null && alertQuit.isShowing()) {
                        alertQuit.dismiss();
                    }

                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }
            }

            if (answertimer != null) {
                answertimer.cancel();
            }

            answervalue = 0;
            localDataStore.setRecordingTime(recordingTime);

            if (!localDataStore.getIsExperience()) {
                try {
                    UploadInfo uploadInfo = new UploadInfo();
                    // The number is one-based, for example index 0 is saved as 1. Identifiers and
                    // the answer go through AES256Cipher.AES_Encode2 before storage.
                    uploadInfo.number = nCurrent + 1;
                    uploadInfo.answersetSeq = AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq());
                    uploadInfo.questionType = AES256Cipher.AES_Encode2(type);
                    uploadInfo.userSeq = AES256Cipher.AES_Encode2(localDataStore.getMemberSeq());
                    uploadInfo.inviteSeq = AES256Cipher.AES_Encode2(localDataStore.getInviteSeq());
                    uploadInfo.homeworkSeq = AES256Cipher.AES_Encode2(localDataStore.getHomeworkSeq());
                    uploadInfo.datetime = String.valueOf(System.currentTimeMillis());
                    // A non-numeric question_cnt throws here. The catch below logs it, no row is
                    // inserted, and the move to A_SendVideo still happens.
                    uploadInfo.questionCnt = Integer.parseInt(question_cnt);
                    uploadInfo.quseq = AES256Cipher.AES_Encode2(List.get(nCurrent).getSeq());
                    uploadInfo.collegeAcc = AES256Cipher.AES_Encode2(localDataStore.getCollegeAcc());
                    uploadInfo.homeworkType = AES256Cipher.AES_Encode2(localDataStore.getHomeworkType());

                    uploadInfo.isPreUploadSuccess = 1;

                    // Only the field that matches the question type is filled in. Both attachment
                    // types share filePath. The written text is read from the field, as the answer
                    // timer reaches here without the next button having stored it.
                    if (type.equals("write")) {
                        uploadInfo.writeContent = AES256Cipher.AES_Encode2(edtWrite.getText().toString());
                    } else if (type.equals("satisfy")) {
                        uploadInfo.scoreSatify = AES256Cipher.AES_Encode2(sScoreSatify);

                    } else if (type.equals("moviefile")) {
                        uploadInfo.filePath = AES256Cipher.AES_Encode2(sPathAttachment);
                    } else if (type.equals("picture")) {
                        uploadInfo.filePath = AES256Cipher.AES_Encode2(sPathAttachment);
                    }

                    // The insert runs on the calling thread, which for both the button and the
                    // timer paths is the main thread.
                    appDatabase.uploadInfoDao().insertUploadInfo(uploadInfo);

                } catch (Exception e) {
                    Log2.e("error:" + e.getLocalizedMessage());
                }
            }

            // Scheduled in experience mode too, so both modes reach A_SendVideo after the same
            // delay.
            handler.postDelayed(exitRunnable, splashTime);
        }
    }

    /**
     * Shows the panel for the type, wires the attachment controls and sets the title as "(n/total)
     * title", for example "(1/5) ..." for index 0 of 5 questions. After 500 ms it starts both
     * countdowns.
     */
    private void setStartRecordingLayout() {

        // List must hold at least nCurrent + 1 entries; a larger stored step throws
        // IndexOutOfBoundsException here.
        QINFO = List.get(nCurrent);

        if (type != null && type.equals("write")) {
            rlPreviewNewQuestionType.setVisibility(View.VISIBLE);
            linearWrite.setVisibility(View.VISIBLE);
        } else if (type != null && type.equals("satisfy")) {
            rlPreviewNewQuestionType.setVisibility(View.VISIBLE);
            linearSurvey.setVisibility(View.VISIBLE);

            ArrayList<HashMap<String, String>> arListSatify = QINFO.getArListSatisfyContent();
            Resources r = getResources();

            // Each map entry becomes one radio button, with the value as its label and the key
            // parsed to an int as its tag. A key that is not a number throws
            // NumberFormatException. Buttons within one map follow HashMap iteration order.
            if (arListSatify != null && arListSatify.size() > 0) {
                for (HashMap<String, String> hashMap : arListSatify) {
                    Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();

                    // 10 dp converted to pixels for this display; it is the bottom margin, and
                    // three times it is the gap between the check image and the text.
                    int nMarginDP = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());

                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();

                        String key = entry.getKey();
                        String value = entry.getValue();

                        Log2.i("hashMap Key : " + key);
                        Log2.i("hashMap Value : " + value);

                        RadioButton rb = new RadioButton(Recording2NewQuestionType.this);
                        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        rprms.setMargins(0, 0, 0, nMarginDP);
                        rb.setLayoutParams(rprms);
                        rb.setBackgroundResource(R.drawable.btn_radio_survey_bg);
                        rb.setButtonDrawable(null);
                        rb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_radio_survey_check, 0, 0, 0);
                        rb.setTextColor(getResources().getColorStateList(R.color.btn_radio_survey_text_color));
                        rb.setCompoundDrawablePadding(nMarginDP * 3);
                        // A generated id is needed so that findViewById(checkedId) in the survey
                        // listener finds this button.
                        rb.setId(View.generateViewId());
                        rb.setText(value);
                        rb.setTag(Integer.parseInt(key));

                        rgSurvey.addView(rb);
                    }

                }
            }
        } else if (type != null && type.equals("moviefile")) {
            rlPreviewNewQuestionType.setVisibility(View.VISIBLE);

            rlFileAttachment.setVisibility(View.VISIBLE);
            linearFileAttachmentSub.setVisibility(View.VISIBLE);

            imgFileType.setImageResource(R.drawable.img_movie);
            txtAttachmentGuide.setText(getString(R.string.questiontype_movie_guide));
        } else if (type != null && type.equals("picture")) {
            rlPreviewNewQuestionType.setVisibility(View.VISIBLE);

            rlFileAttachment.setVisibility(View.VISIBLE);
            linearFileAttachmentSub.setVisibility(View.VISIBLE);

            imgFileType.setImageResource(R.drawable.img_photo);
            txtAttachmentGuide.setText(getString(R.string.questiontype_photo_guide));
        }

        // Opens the picker only when no file is attached yet. isFilePick is set first so the
        // onPause that follows does not finish the screen.
        rlFileAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sPathAttachment.isEmpty()) {
                    isFilePick = true;

                    if (type.equals("moviefile")) {
                        goToVideoAlbum();
                    } else if (type.equals("picture")) {
                        goToPhotoAlbum();
                    }
                }
            }
        });

        // Clears the attachment so the next button rejects the answer again, and restores the
        // empty-state icon and guide text.
        btnCancelAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAttachment = false;
                sPathAttachment = "";

                btnCancelAttachment.setVisibility(View.GONE);

                if (type.equals("moviefile")) {
                    imgFileType.setImageResource(R.drawable.img_movie);
                    txtAttachmentGuide.setText(getString(R.string.questiontype_movie_guide));
                } else if (type.equals("picture")) {
                    imgFileType.setImageResource(R.drawable.img_photo);
                    txtAttachmentGuide.setText(getString(R.string.questiontype_photo_guide));
                }
            }
        });

        minimumtime.setVisibility(View.VISIBLE);
        txtRecordingPart1.setVisibility(View.VISIBLE);
        txtRecordingPart2.setVisibility(View.VISIBLE);
        minimun.setVisibility(View.VISIBLE);
        remainingTime.setVisibility(View.VISIBLE);
        txtRecordingPart3.setVisibility(View.VISIBLE);
        // Hidden until the minimum timer finishes, which enforces the minimum answer time.
        next_btn.setVisibility(View.GONE);
        t_title.setVisibility(View.VISIBLE);

        title = QINFO.getTitle();

        answervalue = QINFO.getAnswertime();
        t_title.setText("(" + (nCurrent + 1) + "/" + List.size() + ") " + title);

        // The question's own minimum time wins when positive; otherwise the stored default
        // applies.
        if (QINFO.getMinrectime() > 0) {
            tencount = QINFO.getMinrectime();
        } else {
            tencount = localDataStore.getMinRecTime();
        }

        remainingTime.setText("" + answervalue);

        minimun.setVisibility(View.VISIBLE);
        minimumtime.setVisibility(View.VISIBLE);
        txtRecordingPart1.setVisibility(View.VISIBLE);

        // 최소저장시간, 답변시간 시작
        Runnable newRunable = new Runnable() {
            @Override
            public void run() {
                // A screen left within the delay has already finished and starts no timers.
                if (isFinishing()) {
                    return;
                }

                // The extra second lets the first tick show the full count. Each tick shows
                // tencount and then lowers it, so with tencount 3 the label reads 3, 2, 1 before
                // onFinish hides it.
                minimumtimer = new CountDownTimer((tencount+1) * 1000, 1000) {
                    @Override
                    public void onTick(long minimum) {
                        minimumtime.setText("" + tencount);
                        tencount--;
                    }

                    @Override
                    public void onFinish() {
                        minimumtimer.cancel();
                        tencount = 0;

                        minimun.setVisibility(View.GONE);
                        minimumtime.setVisibility(View.GONE);
                        txtRecordingPart1.setVisibility(View.GONE);

                        // Re-arms next() and reveals the button, since a tap is accepted only
                        // after the minimum time.
                        next_btn.setClickable(true);

                        isNextBtnClick = false;
                        next_btn.setVisibility(View.VISIBLE);
                    }
                };

                minimumtimer.start();

                // Runs alongside the minimum timer. Each tick shows answervalue, lowers it and
                // adds one second to recordingTime; on expiry it logs and submits through next(),
                // whose guard ignores a second call.
                answertimer = new CountDownTimer((answervalue+1) * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        remainingTime.setText("" + answervalue);

                        answervalue--;

                        recordingTime = recordingTime + 1;

                    }

                    @Override
                    public void onFinish() {
                        sendHomeBtnLog("타이머 만료");
                        next();
                    }
                };

                answertimer.start();
            }
        };

        // The half-second delay gives the layout time to appear before counting starts.
        new Handler().postDelayed(newRunable, 500);

    }

    private boolean isFilePick = false;

    /**
     * Asks a gallery picker for any image from external media; the result returns to
     * onActivityResult under GET_GALLERY_IMAGE.
     */
    private void goToPhotoAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(photoPickerIntent, GET_GALLERY_IMAGE);
        } else {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(photoPickerIntent, GET_GALLERY_IMAGE);
        }
    }

    private void goToVideoAlbum() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent videoPickerIntent = new Intent(Intent.ACTION_PICK);
            videoPickerIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            videoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(videoPickerIntent, GET_GALLERY_MOVIE);
        } else {
            Intent videoPickerIntent = new Intent(Intent.ACTION_PICK);
            videoPickerIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            videoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(videoPickerIntent, GET_GALLERY_MOVIE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log2.i("onActivityResult requestCode:" + requestCode);
        Log2.i("onActivityResult resultCode:" + resultCode);
        Log2.i("data:" + data);

        if (data != null) {
            Log2.i("data.getData:" + data.getData());
        }

        // Only successful picks are handled; a cancelled picker leaves the attachment state
        // unchanged. The content URI is turned into a file path with FileUtils.getRealPath.
        if (resultCode == RESULT_OK) {
            //이미지를 가져온 경우
            if (requestCode == GET_GALLERY_IMAGE && data != null && data.getData() != null) {
                selectedMediaUri = data.getData();

                File imgfile = new File(FileUtils.getRealPath(Recording2NewQuestionType.this, selectedMediaUri));
                Log2.i("file:" + imgfile.getAbsolutePath());

                if(imgfile != null && imgfile.getAbsolutePath() != null && imgfile.getAbsolutePath().length() > 0) {
                    // A zero-length image is ignored without a message. Anything over 100 * 1024 *
                    // 1024 = 104857600 bytes is refused with a dialog.
                    if (imgfile.length() > 0) {
                        if (imgfile.length() > 100 * 1024 * 1024) {
                            alertDialog("100MB이상 사진파일은 첨부할 수 없습니다.");
                        } else {
                            isAttachment = true;
                            sPathAttachment = imgfile.getAbsolutePath();

                            imgFileType.setImageResource(R.drawable.img_attached_photo);
                            txtAttachmentGuide.setText(getString(R.string.questiontype_photo_attached_guide));

                            btnCancelAttachment.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if(requestCode == GET_GALLERY_MOVIE && data != null && data.getData() != null) {
                selectedMediaUri = data.getData();

                File movfile = new File(FileUtils.getRealPath(Recording2NewQuestionType.this, selectedMediaUri));
                Log2.i("file:" + movfile.getAbsolutePath());

                if(movfile != null && movfile.getAbsolutePath() != null && movfile.getAbsolutePath().length() > 0) {
                    // A video must exist and be non-empty, or a dialog says it can't be attached.
                    if (movfile.length() > 0 && movfile.exists()) {
                        // 1 * 1024 * 1024 * 1024 = 1073741824 fits in an int and is widened to
                        // long for the comparison with File.length().
                        if (movfile.length() > 1 * 1024 * 1024 * 1024) {
                            alertDialog("1GB이상 동영상 파일은 첨부할 수 없습니다.");
                        } else {
                            isAttachment = true;
                            sPathAttachment = movfile.getAbsolutePath();

                            imgFileType.setImageResource(R.drawable.img_attached_movie);
                            txtAttachmentGuide.setText(getString(R.string.questiontype_movie_attached_guide));

                            btnCancelAttachment.setVisibility(View.VISIBLE);
                        }
                    } else {
                        alertDialog("파일을 첨부할 수 없습니다.");
                    }
                } else {
                    alertDialog("파일을 첨부할 수 없습니다.");
                }
            }
        }
    }

    /**
     * Non-cancellable single-button dialog; the button only closes it.
     */
    private void alertDialog(String strMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Recording2NewQuestionType.this);

        // AlertDialog 셋팅
        builder.setMessage(strMsg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_Confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Logs a home-button event only when the screen is not leaving through exitRunnable.
        if (!isNextAction) {
            Log2.i("onUserLeaveHint");

            sendHomeBtnLog("홈버튼");
        }
    }

    private void sendHomeBtnLog(String msg) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();

        String BASE_URL = "https://" + localDataStore.getSchoolCode() + Config.BASEURL;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        RetrofitService service = retrofit.create(RetrofitService.class);


        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("name", localDataStore.getName());
        params.put("code", localDataStore.getPwd());
        // The position is completed step + 1. For example, the "시작" log on the first question
        // (step 0) sends position 1 and actiontext "답변1시작".
        params.put("position", localDataStore.getCompletedRecordingStep() + 1);
        params.put("actiontext", "답변" + (localDataStore.getCompletedRecordingStep() + 1) + msg);

        Call<String> logcall = service.addActionLog(params);

        logcall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String respBody = response.body();
                    Log2.i("result:" + respBody);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log2.e("onFailure:" + t.getMessage());
            }
        });
    }

}
