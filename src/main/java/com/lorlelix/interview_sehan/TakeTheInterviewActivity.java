/*
 * Runs the code-entry login screen. It themes the screen from stored colors and images, checks for
 * a newer app version, and turns a typed name and interview code into either a recorded interview
 * or a live video interview. On resume it trims LocalDataStore down to a kept set of values. When
 * a member is stored, it fetches the key pair into Config and compares locally recorded failed
 * uploads with the server's answer list, offering UploadFailedListActivity when any can be
 * retried. signUsingCode branches: live interviews pass two permission requests and then
 * getRealTimeVideoInterviewSessionKeyAndToken, which fills OpenTokConfig and opens the waiting
 * room or live screen; recorded ones go through getAesKey, or straight to getAssignmentDetails in
 * experience mode, and end at the authentication or privacy screen. The retrofitExService field is
 * shared and reassigned by several methods, so most call sites reset it just before enqueuing.
 */
package com.lorlelix.interview_sehan;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.experience.ExperienceLoginActivity;
import com.lorlelix.interview_sehan.live.InterviewLiveActivity;
import com.lorlelix.interview_sehan.live.OpenTokConfig;
import com.lorlelix.interview_sehan.live.VideoInterviewWaitingRoomActivity;
import com.lorlelix.interview_sehan.tedpermission.PermissionListener;
import com.lorlelix.interview_sehan.tedpermission.TedPermission;
import com.lorlelix.interview_sehan.upload_failed.UploadFailedListActivity;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.interview_sehan.upload_failed.db.UserInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;
import com.lorlelix.util.VersionComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import static com.lorlelix.util.Config.BASEURL;
import static com.lorlelix.util.Config.INITIAL_CODE;
import static com.lorlelix.util.Config.INITIAL_SCHOOL_CODE;

/**
 * Login class
 * <p>
 * UI: 로그인 화면(interview code 입력)
 */

public class TakeTheInterviewActivity extends AppCompatActivity {

    private ImageView imgTop;
    private EditText edtCode, edtName;
    private Button btnTakeTheInterview, btnHelp, btnDemo;
    private ConstraintLayout constLayoutRoot;
    /**
     * Values from the sign-in response that jsonAssignmentDetails passes on as extras to the next
     * screen; logo starts as an empty string, and optString never returns null, so the "logo"
     * extra is never null.
     */
    private String interviewCode, name, logo = "", subject, endtimetext, isCirtify;
    private ProgressDialog progressDialog;
    /**
     * Recreated in every onCreate and used only by getAppVer; a positive compare(server, current)
     * result counts as a newer server version.
     */
    private static VersionComparator cmp;
    /**
     * Kept so DialogAlertUploadFailed can hold back its dialog while the update prompt is on
     * screen.
     */
    private AlertDialog alertAppUpdate;
    private AppDatabase appDatabase;
    /**
     * Debounce flag for the start button: the click sets it and a delayed task clears it 5000 ms
     * later, so further taps inside that window do nothing.
     */
    private boolean isStartBtnClick;
    private LocalDataStore localDataStore;

    /**
     * First step of the live-interview permission chain: once CAMERA is granted it asks for
     * RECORD_AUDIO, whose listener then requests the session. Because onPermissionDenied is empty,
     * a denial at either step just ends the chain with the user left on this screen.
     */
    private final PermissionListener permissionlistener1 = new PermissionListener() {
        @Override
        public void onPermissionGranted() {

            // Asks only for RECORD_AUDIO, with the same rationale and denial texts as the CAMERA
            // request in signUsingCode.
            TedPermission.with(TakeTheInterviewActivity.this)
                    .setPermissionListener(permissionlistener2)
                    .setRationaleMessage("화상면접을 하기 위해서 마이크와 카메라 접근권한에 \"승인\" 해줘야 합니다.")
                    .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라 접근을 승인해 주세요.")
                    .setPermissions(Manifest.permission.RECORD_AUDIO)
                    .check();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }
    };

    /**
     * Shared API client. checkServerUploadFail, signUsingCode, getAssignmentDetails and
     * getMobileAppSetting all reassign it, and retrofitInit only fills it when it is null, so a
     * caller that wants the default client sets it to null first.
     */
    private RetrofitService retrofitExService = null;

    /**
     * Second step of the chain: only with RECORD_AUDIO granted as well does the session and token
     * request run.
     */
    private final PermissionListener permissionlistener2 = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            getRealTimeVideoInterviewSessionKeyAndToken();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localDataStore = LocalDataStore.getInstance(this);
        // The status bar is tinted only when an app-bar color is stored; Color.parseColor needs
        // the "#"-prefixed form that getMobileAppSetting saves, which is why an empty value is
        // skipped.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }

        setContentView(R.layout.login_code);

        // A recreated activity always starts with the start button unlocked.
        isStartBtnClick = false;

        cmp = new VersionComparator();

        appDatabase = AppDatabase.getInstance(this);

        // Marks this as code login with school type "code"; onResume carries both values across
        // its preference reset.
        localDataStore.setIsAccountLoginMode(true);
        localDataStore.setSchoolType("code");

        // One non-cancelable spinner is shared by the network calls here and dismissed in their
        // callbacks, so the user cannot close it while a request is in flight.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCancelable(false);

        imgTop = findViewById(R.id.imgTop);

        // The top image is loaded after the first layout pass, when imgTop has its size for
        // centerCrop; the stored URL may be empty, in which case Glide shows the ipshin_m_top
        // drawable.
        imgTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Glide.with(TakeTheInterviewActivity.this).load(localDataStore.getAppLoginTopImage())
                        .placeholder(R.drawable.ipshin_m_top)
                        .error(R.drawable.ipshin_m_top)
                        .fallback(R.drawable.ipshin_m_top)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imgTop);
                // Removing the listener keeps later layout passes from loading the image again.
                imgTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        constLayoutRoot = findViewById(R.id.constLayoutRoot);

        Log2.i("localDataStore.getWholeBackgroundType():"+localDataStore.getWholeBackgroundType());

        // Background rule: type "image" loads the stored URL into a CustomTarget and sets it on
        // the root layout, with bg as placeholder, error and fallback; any other type uses the
        // stored color when one is set. getMobileAppSetting(false) repeats this rule once fresh
        // settings arrive.
        if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
            if (localDataStore.getWholeBackgroundImageUrl().length() > 0)
                Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl())
                        .placeholder(R.drawable.bg)
                        .error(R.drawable.bg)
                        .fallback(R.drawable.bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new CustomTarget<Drawable>() {
                            // Nothing happens on clear, so the last loaded drawable stays as the
                            // background.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                constLayoutRoot.setBackground(drawable);
                            }
                        });
        } else {
            if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0)
                constLayoutRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
        }


        edtCode = findViewById(R.id.edtCode);
        edtName = findViewById(R.id.edtName);

        // 면접시작
        btnTakeTheInterview = findViewById(R.id.btnTakeTheInterview);
        btnTakeTheInterview.setOnClickListener(view -> {
            // Taps while the flag is set are ignored entirely, including the validation in
            // startInterview.
            if (!isStartBtnClick) {
                Log2.i("start btn click");

                isStartBtnClick = true;

                // The Handler is created on the main thread, so the flag is cleared there 5000 ms
                // after the tap whatever the network calls are doing.
                new Handler().postDelayed(() -> isStartBtnClick = false, 5000);

                // The local failed-upload check runs only when a member and an answer set are
                // stored from an earlier session; otherwise startInterview runs straight away.
                if (localDataStore.getMemberSeq().length() > 0 && localDataStore.getAnswersetSeq() != null && localDataStore.getAnswersetSeq().length() > 0) {
                    try {
                        // The answer set sequence is passed through AES_Encode2 before the query,
                        // so the lookup key is its encoded form, the same encoding
                        // checkLocalUploadFail uses.
                        List<UploadInfo> uploadFailedList = appDatabase.uploadInfoDao().getUploadFailedListByAnswersetseq(AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
                        Log2.i("uploadFailedListCnt:" + uploadFailedList.size());
                        // With any local failure, checkServerUploadFail(true) asks the server and
                        // itself calls startInterview only when nothing can be retried; the return
                        // keeps the interview from starting twice.
                        if (uploadFailedList.size() > 0) {
                            // 다시 확인 한다.
                            checkServerUploadFail(true);
                            return;
                        }
                    } catch (Exception e) {
                        // A failed lookup or encoding is only logged, and the interview then
                        // starts as if there were no local failures.
                        Log2.e("Exception : " + e.getLocalizedMessage());
                    }
                }

                startInterview();
            }
        });
        // 도움말
        btnHelp = findViewById(R.id.btnHelp);
        // The help dialog needs no network call and is not covered by the start button's debounce.
        btnHelp.setOnClickListener(view -> new WebDialog(this).show());


        // The help button gets an outline in the button color: 1 px stroke, radius 15, transparent
        // fill, and text in the same color.
        if (localDataStore.getAppbtnBackground().length() > 0) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(15);
            gradientDrawable.setStroke(1, Color.parseColor(localDataStore.getAppbtnBackground()));
            gradientDrawable.setColor(Color.TRANSPARENT);
            btnHelp.setBackground(gradientDrawable);
            btnHelp.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
        }


        // 데모
        btnDemo = findViewById(R.id.btnDemo);
        // The demo flow lives in ExperienceLoginActivity; this activity stays underneath it.
        btnDemo.setOnClickListener(view -> {
            startActivity(new Intent(TakeTheInterviewActivity.this, ExperienceLoginActivity.class));
        });


        // The start button is filled with the stored button color and the demo button's text takes
        // that color; each step runs only with a stored value, since parseColor cannot take an
        // empty string.
        if (localDataStore.getAppbtnBackground().length() > 0) {
            btnTakeTheInterview.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            btnDemo.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
        }

        if (localDataStore.getAppbtnTitle().length() > 0) {
            btnTakeTheInterview.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
        }
    }

    /**
     * 면접 시작
     */
    private void startInterview() {
        // Both fields must be non-empty, name first; only the length is checked, so spaces alone
        // count as filled.
        if (edtName.getText().length() == 0) {
            alertDialog("이름을 입력 후 면접시작을 선택하세요.");

            return;
        }

        if (edtCode.getText().length() == 0) {
            alertDialog("면접코드를 입력 후 면접시작을 선택하세요.");
            return;
        }

        // The client is cleared before the sign-in chain; signUsingCode sets it again for its own
        // request.
        retrofitExService = null;

        // Text is taken as typed, without trimming; interviewCode is later stored as the password
        // and encoded into UserInfo, and name is sent with the sign-in request.
        interviewCode = edtCode.getText().toString();
        name = edtName.getText().toString();

        // 면접 정보 초기화
        localDataStore.setSchoolCode(INITIAL_SCHOOL_CODE);
        // Per-interview settings go back to defaults so values from an earlier interview do not
        // carry into this one; setIsExperience(false) makes signUsingCode use the default client.
        localDataStore.setHomeworkType("");
        localDataStore.setMovieInterviewStep(false);
        localDataStore.setTendencyStep(false);
        localDataStore.setGameStep(false);
        localDataStore.setIsExperience(false);

        // The rest of the flow runs from the sign-in callback; nothing after this call waits for
        // it.
        signUsingCode();
    }

    @Override
    protected void onResume() {

        // With a stored member, each listed value is read first, preferenceClear runs, and then
        // the same values are written back; anything outside this list, such as the homework
        // sequence, logo image or invite sequence, is not restored.
        if (localDataStore.getMemberSeq().length() > 0) {
            int isFinishedTest = localDataStore.getIsFinishedTest();
            boolean isHighQuality = localDataStore.getIsHighQuality();
            boolean isAccountLoginMode = localDataStore.getIsAccountLoginMode();
            String schoolType = localDataStore.getSchoolType();
            float KbPerSecond = localDataStore.getKBPerSecond();
            String answersetSeq = localDataStore.getAnswersetSeq();
            String memberSeq = localDataStore.getMemberSeq();
            String schoolCode = localDataStore.getSchoolCode();
            Set<String> arraySuccessfulUploadIndex = localDataStore.getArraySuccessfulUploadIndex();
            String subject = localDataStore.getSubject();
            String name = localDataStore.getName();
            String pwd = localDataStore.getPwd();
            String appbarBackground = localDataStore.getAppbarBackground();
            String appbarTitle = localDataStore.getAppbarTitle();
            String appcontentBase = localDataStore.getAppcontentBase();
            String appcontentBold = localDataStore.getAppcontentBold();
            String appbtnBackground = localDataStore.getAppbtnBackground();
            String appbtnTitle = localDataStore.getAppbtnTitle();
            String wholeBackgroundColor = localDataStore.getWholeBackgroundColor();
            String wholeBackgroundImageUrl = localDataStore.getWholeBackgroundImageUrl();
            String wholeBackgroundType = localDataStore.getWholeBackgroundType();
            String appLoginTopImage = localDataStore.getAppLoginTopImage();

            localDataStore.preferenceClear();

            // Write-back order does not matter here; every value was read before preferenceClear,
            // so none depends on another.
            localDataStore.setIsAccountLoginMode(isAccountLoginMode);
            localDataStore.setSchoolType(schoolType);
            localDataStore.setIsFinishedTest(isFinishedTest);
            localDataStore.setIsHighQuality(isHighQuality);
            localDataStore.setKBPerSecond(KbPerSecond);
            localDataStore.setAnswersetSeq(answersetSeq);
            localDataStore.setSchoolCode(schoolCode);
            localDataStore.setArraySuccessfulUploadIndex(arraySuccessfulUploadIndex);    // 업로드 성공된 인덱스
            localDataStore.setMemberSeq(memberSeq);    // 로그인인 경우 멤버 시퀀스
            localDataStore.setAppbarBackground(appbarBackground);
            localDataStore.setAppbarTitle(appbarTitle);
            localDataStore.setAppcontentBase(appcontentBase);
            localDataStore.setAppcontentBold(appcontentBold);
            localDataStore.setAppbtnBackground(appbtnBackground);
            localDataStore.setAppbtnTitle(appbtnTitle);
            localDataStore.setWholeBackgroundColor(wholeBackgroundColor);
            localDataStore.setWholeBackgroundImageUrl(wholeBackgroundImageUrl);
            localDataStore.setWholeBackgroundType(wholeBackgroundType);
            localDataStore.setAppLoginTopImage(appLoginTopImage);
            localDataStore.setSubject(subject);
            localDataStore.setName(name);
            localDataStore.setPwd(pwd);
        }

        // The version check runs on every resume, so the update prompt returns each time the user
        // comes back while the app is older than the server's version.
        getAppVer();    // 최신 App Version 확인

        // The member check is repeated after the reset, which restored the member sequence;
        // getFirstAesKey sends that sequence and, once the key pair arrives, runs
        // checkLocalUploadFail.
        if (localDataStore.getMemberSeq().length() > 0) {
            // This full list is only counted for the log; the real failed-upload check uses the
            // answer set query in checkLocalUploadFail.
            List<UploadInfo> allUploadInfo = appDatabase.uploadInfoDao().getAllUploadInfo();
            Log2.i("getAllUploadInfo count:" + allUploadInfo.size());
            // 업로드 실패 건수 파악 위해 암호화키 다운로드
            getFirstAesKey();
        }

        // Theme settings are fetched from the INITIAL_SCHOOL_CODE host on every resume, and this
        // screen is repainted when they arrive.
        getMobileAppSetting(false);

        // super.onResume runs only after all the requests above have been enqueued.
        super.onResume();
    }

    /**
     * 업로드 실패 데이터가 있는지 확인
     */
    private void checkLocalUploadFail() {
        // Called from getFirstAesKey only after Config holds the key pair fetched for this check.
        Log2.i("checkLocalUploadFail");
        try {
            // Without a stored answer set there is nothing to look up, and nothing is shown.
            if (localDataStore.getAnswersetSeq() != null && localDataStore.getAnswersetSeq().length() > 0) {
                Log2.i("localDataStore.getAnswersetSeq():" + localDataStore.getAnswersetSeq());
                Log2.i("enc AnswersetSeq():" + AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));

                // The answer set sequence is encoded with AES_Encode2 the same way as in the start
                // button check, so both query the same records.
                List<UploadInfo> uploadFailedList = appDatabase.uploadInfoDao().getUploadFailedListByAnswersetseq(AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));

                Log2.i("uploadFailedListCnt:" + uploadFailedList.size());

                // Passing false means a retryable answer shows the retry dialog while no match
                // does nothing; the interview is never started from here.
                if (uploadFailedList.size() > 0) {
                    // 다시 확인 한다.
                    checkServerUploadFail(false);
                }
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getMessage());
        }
    }


    private void checkServerUploadFail(boolean isStartInterview) {

        // Only the plain answer set sequence is sent; the server's reply lists its answers, which
        // are then matched against local records.
        HashMap<String, Object> paramObj = new HashMap();
        paramObj.put("answersetseq", localDataStore.getAnswersetSeq());

        // The spinner may already be up, so it is shown only when hidden, and dismissed in both
        // callbacks.
        if (!progressDialog.isShowing()) progressDialog.show();

        // Experience mode uses a client for the INITIAL_CODE host; otherwise the field is cleared
        // so that retrofitInit, after APIRequest.setInit, builds the default client.
        if (localDataStore.getIsExperience()) {
            retrofitExService = APIRequest.getClient(this, "https://" + INITIAL_CODE + BASEURL).create(RetrofitService.class);
        } else {
            retrofitExService = null;

            APIRequest.setInit();
            retrofitInit();
        }

        retrofitExService.checkUploadFail(paramObj).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The spinner closes before the reply is parsed, so a later dialog or
                // startInterview shows without it.
                if (progressDialog.isShowing()) progressDialog.dismiss();

                if (response.isSuccessful()) {
                    final String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jo = new JSONObject(result);
                        String resultCode = jo.optString("result", "");
                        // A result other than "0" carries the comparison data; "0" skips the
                        // comparison and goes straight to the start decision below.
                        if (!resultCode.equals("0")) {

                            // question_cnt defaults to "0" when missing, and both counts must be
                            // positive before any match is looked for; a non-numeric count or a
                            // missing "answer" array throws and ends up in the catch below.
                            String serverQnumber = jo.optString("question_cnt", "0");
                            JSONArray joaServerAnswerList = jo.getJSONArray("answer");

                            int serverQnumberCnt = Integer.parseInt(serverQnumber);
                            int serverAnswerCnt = joaServerAnswerList.length();

                            if (serverQnumberCnt > 0 && serverAnswerCnt > 0) {
                                // The local failed list is queried again by encoded answer set
                                // sequence, so records changed since the click are taken into
                                // account.
                                List<UploadInfo> uploadFailedList = appDatabase.uploadInfoDao().getUploadFailedListByAnswersetseq(AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
                                ArrayList<Integer> answerNumbers = new ArrayList<>();

                                // Each server answer at index j is compared with every local
                                // failed record by decoded quseq. A match whose local record is
                                // not marked successful and whose server entry has uploadcan 1
                                // adds the 1-based position j+1. Example: three server answers
                                // where only the second has uploadcan 1 and matches a local record
                                // with isUploadSuccess 0 gives [2]; two local records matching
                                // that quseq would add 2 twice.
                                for (int j = 0; j < serverAnswerCnt; j++) {
                                    JSONObject answersetAnsObj = joaServerAnswerList.optJSONObject(j);
                                    // A missing uploadcan counts as 0, so that answer is never
                                    // offered for retry.
                                    int nCanUpload = answersetAnsObj.optInt("uploadcan", 0);
                                    String objQuseq = answersetAnsObj.optString("quseq");

                                    for (UploadInfo info : uploadFailedList) {
                                        if (AES256Cipher.AES_Decode2(info.quseq).equals(objQuseq)) {
                                            if (info.isUploadSuccess != 1 && nCanUpload == 1) {
                                                answerNumbers.add(j + 1);
                                            }
                                        }
                                    }
                                }

                                // Any retryable answer shows the retry dialog and returns, so the
                                // interview does not start even when isStartInterview is true.
                                if (answerNumbers.size() > 0) {
                                    DialogAlertUploadFailed(answerNumbers);
                                    return;
                                }
                            }
                        }

                        // Reached when the server sent result "0", had no answers, or has nothing
                        // retryable; only the start button path then continues to startInterview.
                        if (isStartInterview) {
                            // 문항 업로드 완료되었거나 서버에 업로드된 문항이 없으면 면접 시작
                            startInterview();
                        }
                    } catch (Exception e) {
                        // A parse failure is only logged; on the start button path the interview
                        // then does not start, and the user can tap again once the 5000 ms guard
                        // has cleared.
                        Log2.e("error:" + e.getMessage());
                    }
                } else Log2.e("error:" + response.code());
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());

                // Only onFinalFailure reports a server error to the user; a non-successful HTTP
                // response above is only logged.
                if (progressDialog.isShowing()) progressDialog.dismiss();

                alertDialog(getString(R.string.server_error));
            }
        });
    }

    /**
     * 면접코드를 이용하여 유저 정보 취득
     */
    private void signUsingCode() {

        // collegename sends the school code that startInterview just reset to INITIAL_SCHOOL_CODE,
        // and "app" is always "1".
        HashMap<String, Object> paramObj = new HashMap();
        paramObj.put("interviewcode", interviewCode);
        paramObj.put("name", name);
        paramObj.put("collegename", localDataStore.getSchoolCode());
        paramObj.put("app", "1");

        // The spinner stays up until a response or the final failure dismisses it.
        progressDialog.show();

        // Experience mode signs in against the INITIAL_SCHOOL_CODE host; otherwise the default
        // client is rebuilt after APIRequest.setInit, the same pattern as checkServerUploadFail.
        if (localDataStore.getIsExperience()) {
            retrofitExService = APIRequest.getClient(this, "https://" + INITIAL_SCHOOL_CODE + BASEURL).create(RetrofitService.class);
        } else {
            retrofitExService = null;

            APIRequest.setInit();
            retrofitInit();
        }

        retrofitExService.signUsingCode(paramObj).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    final String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jo = new JSONObject(result);
                        String resultCode = jo.optString("result", "");
                        // A result of "0" is an error whose resulttext is shown as is; any other
                        // value counts as a successful sign-in.
                        if (resultCode.equals("0")) {
                            String resultContent = jo.optString("resulttext");
                            alertDialog(resultContent);
                        } else {
                            // logo and isCirtify go into fields because jsonAssignmentDetails
                            // reads them later, after one or two more requests.
                            logo = jo.optString("logo");
                            isCirtify = jo.optString("iscirtify");

                            String userSeqEnc = jo.optString("userseqenc");
                            String homeworkSeq = jo.optString("homeworkseq");
                            String decodedUserseq = null;
                            String decodedHomeworkseq = null;

                            // A decode failure is only logged; the decoded values then stay null
                            // and are passed to the setters as null.
                            try {
                                decodedUserseq = AES256Cipher.AES_Decode(userSeqEnc);
                                decodedHomeworkseq = AES256Cipher.AES_Decode(homeworkSeq);
                            } catch (Exception e) {
                                Log2.e(e.getMessage());
                            }

                            Log2.i("decodedUserseq:" + decodedUserseq);
                            Log2.i("decodedHomeworkseq:" + decodedHomeworkseq);

                            // The response's collegename replaces the school code that was sent;
                            // getMobileAppSetting(true), jsonAssignmentDetails and, when
                            // INITIAL_SCHOOL_CODE is "www", getAesKey build their host from it.
                            localDataStore.setMemberSeq(decodedUserseq);
                            localDataStore.setSchoolCode(jo.optString("collegename"));
                            localDataStore.setSchoolName(jo.optString("college_name"));
                            // The completed recording step starts again at 0 for each sign-in.
                            localDataStore.setCompletedRecordingStep(0);

                            // "liveinterview" starts the permission chain, CAMERA here and then
                            // RECORD_AUDIO in permissionlistener1, leading to the session request;
                            // any other type, including a missing one, is treated as a recorded
                            // interview.
                            if (jo.optString("interviewtype").equals("liveinterview")) {
                                // 실시간 화상면접
                                TedPermission.with(TakeTheInterviewActivity.this)
                                        .setPermissionListener(permissionlistener1)
                                        .setRationaleMessage("화상면접을 하기 위해서 마이크와 카메라 접근권한에 \"승인\" 해줘야 합니다.")
                                        .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라 접근을 승인해 주세요.")
                                        .setPermissions(Manifest.permission.CAMERA)
                                        .check();
                            } else {
                                // 녹화 면접

                                getMobileAppSetting(true);

                                // Encoded and decoded sequences are both stored; the typed
                                // interview code is kept as the password, which
                                // getAssignmentDetails later sends as "code".
                                localDataStore.setLogoImage(logo);
                                localDataStore.setHomeworkSeq(decodedHomeworkseq);
                                localDataStore.setEncodedMemberSeq(userSeqEnc);
                                localDataStore.setEncodedHomeworkSeq(homeworkSeq);
                                localDataStore.setInviteSeq(jo.optString("inviteseq"));  // 대리응시 코드
                                localDataStore.setID(jo.optString("email"));             // inner code
                                localDataStore.setPwd(interviewCode);
                                localDataStore.setCollegeAcc(jo.optString("collegeacc"));
                                localDataStore.setName(jo.optString("name"));

                                // Experience mode skips the key download and fetches the
                                // assignment directly; the normal path goes through getAesKey,
                                // which also decides between upload and assignment.
                                if (localDataStore.getIsExperience()) {
                                    // 체험 면접
                                    // 문제 목록 받기
                                    getAssignmentDetails();
                                } else {
                                    // 암호화 키 받기
                                    getAesKey(jo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Log2.e("error:" + response.code());
                    alertDialog(getString(R.string.server_error));
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                alertDialog(getString(R.string.server_error));
            }
        });
    }

    /**
     * [스마트폰 녹화면접] 과제정보 받아오기
     */
    private void getAssignmentDetails() {

        // The shared field is cleared and rebuilt, so this request always uses the default client,
        // whichever client getMobileAppSetting left in the field.
        retrofitExService = null;

        APIRequest.setInit();
        retrofitInit();

        // The decoded homework sequence, the interview code stored as the password, and the name
        // from the sign-in response form the request.
        HashMap<String, Object> paramObj = new HashMap();
        paramObj.put("homeworkseq", localDataStore.getHomeworkSeq());
        paramObj.put("code", localDataStore.getPwd());
        paramObj.put("name", localDataStore.getName());

        progressDialog.show();

        retrofitExService.getAssignmentDetails(paramObj).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A non-successful HTTP response only closes the spinner; no message is shown and
                // the user stays on this screen.
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    final String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jo = new JSONObject(result);
                        String resultCode = jo.optString("result", "");
                        // "0" shows the server's resulttext; any other result hands the whole
                        // object to jsonAssignmentDetails.
                        if (resultCode.equals("0")) {
                            String resultContent = jo.optString("resulttext");
                            alertDialog(resultContent);
                        } else {
                            jsonAssignmentDetails(jo);
                        }
                    } catch (Exception e) {
                        // A parse failure is only printed to the stack trace, and the user stays
                        // on this screen.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                alertDialog(getString(R.string.server_error));
            }
        });
    }

    /**
     * getAssignmentDetails - [스마트폰 녹화면접] 과제정보 json parsing
     *
     * @param jo result json
     */
    private void jsonAssignmentDetails(JSONObject jo) {

        try {
            // optInt gives 0 when minRecTime is missing.
            localDataStore.setMinRecTime(jo.optInt("minRecTime"));

            final String mp3_privacy_mobile = jo.optString("mp3_privacy_mobile");
            final String mp3_processguide_mobile = jo.optString("mp3_processguide_mobile");
            final String mp3_interviewguide_mobile = jo.optString("mp3_interviewguide_mobile");
            final String mp3_exit_mobile = jo.optString("mp3_exit_mobile");             // 면접 끝
            final String mp3_exercise_next_mobile = jo.optString("mp3_exercise_next_mobile");
            final String mp3_camsetting_mobile = jo.optString("mp3_camsetting_mobile");
            final String mp3_exercise_pre_mobile = jo.optString("mp3_exercise_pre_mobile");
            final String mp3_interview_start_mobile = jo.optString("mp3_interview_start_mobile");

            localDataStore.setMp3PrivacyMobile("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_privacy_mobile);
            localDataStore.setMp3Processguide("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_processguide_mobile);
            localDataStore.setMp3Interviewguide("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_interviewguide_mobile);
            localDataStore.setMp3Exit("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_exit_mobile);
            localDataStore.setMp3ExerciseNext("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_exercise_next_mobile);
            localDataStore.setMp3CamSettingMobile("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_camsetting_mobile);
            localDataStore.setMp3ExercisePreMobile("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_exercise_pre_mobile);
            localDataStore.setMp3InterviewStartMobile("https://" + localDataStore.getSchoolCode() + BASEURL + mp3_interview_start_mobile);

            // homeworktype was reset to empty in startInterview, so it holds only this response's
            // value.
            localDataStore.setHomeworkType(jo.optString("homeworktype"));

            // Each step flag is true only for the value 1; missing or any other number gives
            // false.
            localDataStore.setMovieInterviewStep(jo.optInt("movieinterviewstep") == 1);
            localDataStore.setTendencyStep(jo.optInt("tendencystep") == 1);
            localDataStore.setGameStep(jo.optInt("gamestep") == 1);

            // Removes the entry under SCS_UPLOAD_IND before a new interview starts.
            localDataStore.preferenceRemove(localDataStore.SCS_UPLOAD_IND);

            // subject goes both into the field, for the intent extra, and into LocalDataStore,
            // which onResume keeps across its reset.
            subject = jo.optString("subject");
            localDataStore.setSubject(subject);

            endtimetext = jo.optString("endtimetext");
            // game_cnt is a static field on SelfviewApplication, so later screens read it from
            // there; optInt gives 0 when missing.
            SelfviewApplication.game_cnt = jo.optInt("game_cnt");

            // 시작 모드를 프로젝트 코드 제출로 저장
            localDataStore.setStartMode("SUBMIT_PROJECT_CODE");

            // Earlier recordings and every local upload record are cleared here, which is why the
            // failed-upload check runs before startInterview: after this point there is nothing
            // left to retry.
            deleteFiles(); // 이전 녹화파일 비움
            appDatabase.uploadInfoDao().clearUploadInfoData();  // 업로드 정보 비움

            // 인증 필요 여부에 따라 다음 화면 결정
            Intent intent;
            // isCirtify of "1" leads to AuthenticationActivity; any other value, including empty,
            // leads to PrivacyPolicyActivity.
            if (isCirtify.equals("1")) {
                intent = new Intent(TakeTheInterviewActivity.this, AuthenticationActivity.class);
            } else {
                intent = new Intent(TakeTheInterviewActivity.this, PrivacyPolicyActivity.class);
            }

            // The same three extras go to either screen; "endtime" is the server's endtimetext as
            // given.
            intent.putExtra("subject", subject);
            intent.putExtra("endtime", endtimetext);
            intent.putExtra("logo", logo);
            // This activity is not finished, so coming back to it runs onResume and its preference
            // reset again.
            startActivity(intent);

        } catch (Exception e) {
            // Any failure in this method is only logged, and then no next screen is opened.
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }

    /**
     * AlertDialog 출력
     * <p>
     * param1 String msg : 알림 내용
     */
    private void alertDialog(String msg) {
        // Non-cancelable, with one confirm button that only closes the dialog; used for validation
        // and server errors across this class.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_Confirm), (dialog, id) -> {
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * 녹화 파일들 삭제
     */
    private void deleteFiles() {
        // Called only from jsonAssignmentDetails, just before a new interview begins.
        Log2.i("deleteFiles");
        final String externalMovieDir = Config.getInstance(this).getExternalMovieDir();
        final String externalMovieDirTemp = Config.getInstance(this).getExternalMovieDirTemp();

        // Nothing happens when the movie folder does not exist.
        File file = new File(externalMovieDir);
        if (file.exists()) {
            // The rename to the temp path and the delete both run on a new thread, so this method
            // returns at once; if the rename fails, nothing is deleted.
            new Thread(() -> {
                boolean bRet = GeneralUtils.getInstance().rename(externalMovieDir, externalMovieDirTemp);
                if (bRet)
                    GeneralUtils.getInstance().deleteDir(externalMovieDirTemp);
            }).start();
        }
    }


    /**
     * [실시간 화상면접] sessionkey, token 취득
     */
    private void getRealTimeVideoInterviewSessionKeyAndToken() {
        // Reached only from permissionlistener2, after both CAMERA and RECORD_AUDIO are granted.
        Log2.i("getRealTimeVideoInterviewSessionKeyAndToken");
        // retrofitInit keeps whatever client the field already holds; only a null field gets the
        // default client.
        retrofitInit();

        // code and name are read again from the text fields rather than from the interviewCode and
        // name fields.
        HashMap<String, Object> paramObj = new HashMap<>();
        paramObj.put("code", edtCode.getText());
        paramObj.put("name", edtName.getText());

        retrofitExService.getRealTimeVideoInterviewSessionKeyAndToken(paramObj).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    final String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());

                    try {
                        JSONObject jo = new JSONObject(result);
                        String resultCode = jo.optString("result", "");
                        // "0" shows the server's resulttext; any other result starts the live
                        // session.
                        if (resultCode.equals("0")) {
                            String resultContent = jo.optString("resulttext");
                            alertDialog(resultContent);
                        } else {
                            String sessionId = jo.optString("sessionid");
                            String token = jo.optString("token");
                            String apikey = jo.optString("apikey");
                            String iswaitroom = jo.optString("iswaitroom"); // 대기실 진입 여부(0 or 1)
                            String chatsessionid = jo.optString("chatsessionid");
                            String chattoken = jo.optString("chattoken");
                            String rand = jo.optString("rand");
                            String waitsessionid = jo.optString("waitsessionid");
                            String waittoken = jo.optString("waittoken");
                            String remoteaddr = jo.optString("remoteaddr");
                            String userseq = jo.optString("userseq");

                            Log2.i("sessionId:" + sessionId);
                            Log2.i("apikey:" + apikey);
                            Log2.i("iswaitroom:" + iswaitroom);
                            Log2.i("chatsessionid:" + chatsessionid);
                            Log2.i("rand:" + rand);
                            Log2.i("waitsessionid:" + waitsessionid);
                            Log2.i("remoteaddr:" + remoteaddr);

                            // OpenTokConfig fields are static, so they carry the session to the
                            // next activity without intent extras; only "seq" travels as an extra.
                            OpenTokConfig.API_KEY = apikey;
                            OpenTokConfig.SESSION_ID = sessionId;
                            OpenTokConfig.TOKEN = token;
                            OpenTokConfig.IS_WAIT_ROOM = iswaitroom;

                            String seq = jo.optString("seq");
                            String name = jo.optString("name");

                            // The member sequence is replaced with this response's userseq, stored
                            // as is, not decoded.
                            localDataStore.setInterviewRoomMyName(name);
                            localDataStore.setMemberSeq(userseq); // DB member.seq
                            localDataStore.setInterviewRoomMyIdentificationNumber(rand);
                            localDataStore.setInterviewRoomMyIP(remoteaddr);

                            // iswaitroom "1" also stores the waiting-room chat session and token
                            // and opens VideoInterviewWaitingRoomActivity; any other value opens
                            // InterviewLiveActivity with only the chat session and token.
                            if (iswaitroom.equals("1")) {
                                // 대기실을 사용하는 경우
                                OpenTokConfig.CHAT_SESSION_ID = chatsessionid;
                                OpenTokConfig.CHAT_TOKEN = chattoken;
                                OpenTokConfig.WAIT_CHAT_SESSION_ID = waitsessionid;
                                OpenTokConfig.WAIT_CHAT_TOKEN = waittoken;

                                Intent intent = new Intent(TakeTheInterviewActivity.this, VideoInterviewWaitingRoomActivity.class);
                                intent.putExtra("seq", seq);
                                startActivity(intent);
                            } else {
                                // 대기실을 사용하지 않는 경우
                                OpenTokConfig.CHAT_SESSION_ID = chatsessionid;
                                OpenTokConfig.CHAT_TOKEN = chattoken;

                                Intent intent = new Intent(TakeTheInterviewActivity.this, InterviewLiveActivity.class);
                                intent.putExtra("seq", seq);
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    // A non-successful response shows its HTTP code in the message.
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("response code:" + response.code());
                    alertDialog(response.code() + " 오류가 발생하였습니다.");
                }
                // The spinner is closed after every onResponse path, including a parse error.
                progressDialog.dismiss();
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                // The final failure closes the spinner before showing the server error dialog.
                progressDialog.dismiss();
                Log2.e("onFinalFailure:" + t.getMessage());
                alertDialog(getString(R.string.server_error));
            }
        });
    }

    /**
     * Retrofit 세팅
     */
    private void retrofitInit() {
        // Lazy creation: an existing client, default or host-specific, is kept as it is.
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }


    /**
     * 최신버전 체크
     */
    private void getAppVer() {
        // The version check builds its own client and does not touch the shared retrofitExService.
        RetrofitService retrofitService = APIRequest.getClient(this, "https://version.example").create(RetrofitService.class);

        HashMap<String, Object> paramObj = new HashMap<>();
        // When INITIAL_SCHOOL_CODE equals INITIAL_CODE the base app name is sent; otherwise the
        // base name is joined with "-" and INITIAL_SCHOOL_CODE.
        String schoolPrefix = "";
        if (INITIAL_SCHOOL_CODE.equals(INITIAL_CODE)) schoolPrefix = "ipshin";
        else schoolPrefix = "ipshin-" + INITIAL_SCHOOL_CODE;
        paramObj.put("appname", schoolPrefix);
        paramObj.put("ostype", "Android");

        retrofitService.getAppVer(paramObj).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Non-successful responses and parse failures are only logged; the user sees
                // nothing.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("result:" + result);

                    try {
                        JSONObject jo = new JSONObject(result);

                        String verServer = jo.optString("version");
                        Log2.i("verServer:" + verServer);

                        // 스마트폰 현재 버전 정보 쳌크
                        PackageManager pm = getPackageManager();
                        // The installed versionName is the value compared against the server's
                        // version string.
                        PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                        // 현재 버전
                        String verCur = packageInfo.versionName;

                        // The dialog shows only when cmp.compare finds the server version greater;
                        // it is non-cancelable, so the confirm button is the only way out.
                        if (cmp.compare(verServer, verCur) > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TakeTheInterviewActivity.this);
                            builder.setMessage("최신 버전 앱이 출시 됐습니다.\n업데이트 후 이용하시기 바랍니다. \n\n 구글플레이에서 업데이트 버튼이 보이지 않으면 구글플레이를 완전 종료후 재시작해주시고, 계속 같은 증상이시라면 삼성 갤럭시폰 기준으로 \"휴대폰의 설정 -> 애플리케이션 -> Google Play 스토어 -> 저장공간 -> 캐시 삭제\" 를 하신뒤 구글플레이를 재시작해주시면 됩니다.")
                                    .setCancelable(false)
                                    .setPositiveButton(getString(R.string.button_Confirm), (dialog, id) -> {
                                        // 스토어의 현재 앱 페이지로 이동
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        // The market: URI opens the store page for this package
                                        // name.
                                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                                        startActivity(intent);

                                        // The activity finishes after opening the store, so the
                                        // user cannot go on with the older version from this
                                        // screen.
                                        finish();
                                    });

                            // The dialog is kept in alertAppUpdate so DialogAlertUploadFailed can
                            // check whether it is showing.
                            alertAppUpdate = builder.create();
                            alertAppUpdate.show();
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * 서버에서 암호화 키값을 받아와 Config에 설정
     */
    private void getAesKey(JSONObject objResult) {
        try {
            String userSeqEnc = objResult.optString("userseqenc");
            String homeworkSeqEnc = objResult.optString("homeworkseq");
            // If decoding throws, the outer catch logs it and no request is made, so the user
            // stays on this screen.
            String userSeqDecode = AES256Cipher.AES_Decode(userSeqEnc);
            String homeworkSeqDecode = AES256Cipher.AES_Decode(homeworkSeqEnc);

            RetrofitService retrofitService;
            // When INITIAL_SCHOOL_CODE is "www" and a school code is stored, the key comes from
            // the signed-in school's host; otherwise from the INITIAL_SCHOOL_CODE host.
            // getFirstAesKey uses the same rule.
            if (localDataStore.getSchoolCode() != null && INITIAL_SCHOOL_CODE.equals("www")) {
                retrofitService = APIRequest.getClient(this, "https://" + localDataStore.getSchoolCode() + BASEURL).create(RetrofitService.class);
            } else {
                retrofitService = APIRequest.getClient(this, "https://" + INITIAL_SCHOOL_CODE + BASEURL).create(RetrofitService.class);
            }

            HashMap<String, Object> paramObj = new HashMap<>();
            // The decoded user sequence is sent, not the encoded one.
            paramObj.put("userseq", userSeqDecode);

            retrofitService.getAesKey(paramObj).enqueue(new AutoRetryCallback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    if (response.isSuccessful()) {
                        final String result = response.body();
                        Log2.i("call.request().url():" + call.request().url().url().toString());

                        try {
                            JSONObject jo = new JSONObject(result);

                            String secretkey = jo.optString("secretkey");
                            String ivkey = jo.optString("ivkey");

                            // Both secretkey and ivkey must be non-empty; otherwise the Code:10001
                            // dialog shows and the flow stops.
                            if (secretkey.length() > 0 && ivkey.length() > 0) {
                                Config.AES_SECRET_KEY = secretkey;
                                Config.AES_IV = ivkey;

                                // 사용자 정보 insert db
                                UserInfo userInfo = new UserInfo();
                                // Each field is encoded with AES_Encode2 only after Config holds
                                // the new key pair; email, name, inviteseq and collegeacc come
                                // from the sign-in response passed in.
                                userInfo.userID = AES256Cipher.AES_Encode2(objResult.optString("email"));  // inner code, Base64 string value
                                userInfo.userCode = AES256Cipher.AES_Encode2(interviewCode);  // interviewCode
                                userInfo.userName = AES256Cipher.AES_Encode2(objResult.optString("name"));  // UserName
                                userInfo.userSeq = AES256Cipher.AES_Encode2(userSeqDecode); // userSeq
                                userInfo.homeworkSeq = AES256Cipher.AES_Encode2(homeworkSeqDecode); // homeworkseq
                                userInfo.inviteSeq = AES256Cipher.AES_Encode2(objResult.optString("inviteseq"));  // 대리응시코드
                                userInfo.collegeAcc = AES256Cipher.AES_Encode2(objResult.optString("collegeacc"));  // 학교계정

                                // The table is cleared before the insert, so it holds a single
                                // user row at a time.
                                appDatabase.userInfoDao().clearUserInfoData();
                                appDatabase.userInfoDao().insertUserInfo(userInfo);

                                // processtype "upload" goes straight to
                                // UploadInterviewVideoFileActivity and skips the assignment
                                // request; any other value fetches the assignment details.
                                if (objResult.optString("processtype").equals("upload")) {
                                    Intent intent = new Intent(TakeTheInterviewActivity.this, UploadInterviewVideoFileActivity.class);
                                    startActivity(intent);
                                } else {
                                    getAssignmentDetails();
                                }
                            } else {
                                // The same Code:10001 message is used for missing keys and for a
                                // failure while parsing or writing the user row.
                                alertDialog("진행 중에 문제가 발생하였습니다. Code:10001");
                            }
                        } catch (Exception e) {
                            Log2.e("error:" + e.getMessage());
                            alertDialog("진행 중에 문제가 발생하였습니다. Code:10001");
                        }
                    } else {
                        // A non-successful response shows the server error dialog.
                        alertDialog(getString(R.string.server_error));
                    }
                }

                @Override
                public void onFinalFailure(Call<String> call, Throwable t) {
                    Log2.e("onFinalFailure:" + t.getMessage());
                    alertDialog(getString(R.string.server_error));
                }
            });
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }

    /**
     * 서버에서 암호화 키값을 받아와 Config에 설정(암호화 키만 취득용)
     */
    private void getFirstAesKey() {
        try {
            RetrofitService retrofitService;
            // Same host rule as getAesKey.
            if (localDataStore.getSchoolCode() != null && INITIAL_SCHOOL_CODE.equals("www")) {
                retrofitService = APIRequest.getClient(this, "https://" + localDataStore.getSchoolCode() + BASEURL).create(RetrofitService.class);
            } else {
                retrofitService = APIRequest.getClient(this, "https://" + INITIAL_SCHOOL_CODE + BASEURL).create(RetrofitService.class);
            }

            HashMap<String, Object> paramObj = new HashMap<>();
            // The stored member sequence is sent as is; onResume calls this only when that value
            // is non-empty.
            paramObj.put("userseq", localDataStore.getMemberSeq());

            Log2.i("localDataStore.getMemberSeq():" + localDataStore.getMemberSeq());

            retrofitService.getAesKey(paramObj).enqueue(new AutoRetryCallback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // Non-successful responses and final failures only log, so a failed key
                    // download just skips the failed-upload check.
                    if (response.isSuccessful()) {
                        final String result = response.body();
                        Log2.i("call.request().url():" + call.request().url().url().toString());

                        try {
                            JSONObject jo = new JSONObject(result);

                            String secretkey = jo.optString("secretkey");
                            String ivkey = jo.optString("ivkey");

                            // The failed-upload check runs only once both keys are stored in
                            // Config, the key pair onResume fetches for this check.
                            if (secretkey.length() > 0 && ivkey.length() > 0) {
                                Config.AES_SECRET_KEY = secretkey;
                                Config.AES_IV = ivkey;

                                // 업로드 실패된 문제가 있는지 확인
                                checkLocalUploadFail();
                            } else {
                                // Missing keys or a parse failure show Code:10001 even though this
                                // runs in the background on resume.
                                alertDialog("진행 중에 문제가 발생하였습니다. Code:10001");
                            }
                        } catch (Exception e) {
                            Log2.e("error:" + e.getMessage());
                            alertDialog("진행 중에 문제가 발생하였습니다. Code:10001");
                        }
                    }
                }

                @Override
                public void onFinalFailure(Call<String> call, Throwable t) {
                    Log2.e("onFinalFailure:" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }


    /**
     * 앱에서 동적으로 변경 가능한 화면 설정 결과 취득
     *
     * @param bUseParam - true: 로그인한 학교 서버에서 조회, false: 기본 서버에서 조회 후 화면에 적용
     */
    private void getMobileAppSetting(boolean bUseParam) {
        // true reads from the signed-in school's host and false from the INITIAL_SCHOOL_CODE host;
        // either way the shared field is replaced, so the next caller that needs a different
        // client has to reset it.
        if (bUseParam)
            retrofitExService = APIRequest.getClient(this, "https://" + localDataStore.getSchoolCode() + BASEURL).create(RetrofitService.class);
        else
            retrofitExService = APIRequest.getClient(this, "https://" + INITIAL_SCHOOL_CODE + BASEURL).create(RetrofitService.class);

        // The request carries no parameters; the host alone decides which settings are returned.
        HashMap<String, Object> paramObj = new HashMap<>();

        retrofitExService.getMobileAppSetting(paramObj).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()) {
                    final String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jo = new JSONObject(result);
                        String resultOk = jo.optString("result", "");
                        // "0" shows resulttext in the closable Dialog rather than the
                        // non-cancelable alertDialog.
                        if (resultOk.equals("0")) {
                            String msg = jo.optString("resulttext");
                            Dialog(msg);
                        } else {
                            // Colors, background and top image come from the appcolors object;
                            // each missing key becomes an empty string.
                            JSONObject jColor = jo.optJSONObject("appcolors");

                            String appbarBackground = jColor.optString("appbar_background", "");
                            String appbarTitle = jColor.optString("appbar_title", "");
                            String appcontentBase = jColor.optString("appcontent_base", "");
                            String appcontentBold = jColor.optString("appcontent_bold", "");
                            String appbtnBackground = jColor.optString("appbtn_background", "");
                            String appbtnTitle = jColor.optString("appbtn_title", "");
                            String wholeBackgroundColor = jColor.optString("wholeBackgroundColor", "");
                            String wholeBackgroundImageUrl = jColor.optString("wholeBackgroundImageUrl", "");
                            String wholeBackgroundType = jColor.optString("wholeBackgroundType", "");
                            String appLoginTopImage = jColor.optString("appTopImageUrl", "");

                            Log2.i("appbar_background:" + appbarBackground);
                            Log2.i("appbar_title:" + appbarTitle);
                            Log2.i("appcontent_base:" + appcontentBase);
                            Log2.i("appcontent_bold:" + appcontentBold);
                            Log2.i("appbtn_background:" + appbtnBackground);
                            Log2.i("appbtn_title:" + appbtnTitle);
                            Log2.i("wholeBackgroundColor:" + wholeBackgroundColor);
                            Log2.i("wholeBackgroundImageUrl:" + wholeBackgroundImageUrl);
                            Log2.i("wholeBackgroundType:" + wholeBackgroundType);
                            Log2.i("appTopImageUrl:" + appLoginTopImage);

                            // "#" is prepended only to a color that is there. A missing color is
                            // stored empty, so the length checks elsewhere skip it rather than
                            // pass "#" to Color.parseColor, which throws on it.
                            localDataStore.setAppbarBackground(appbarBackground.length() > 0 ? "#" + appbarBackground : "");
                            localDataStore.setAppbarTitle(appbarTitle.length() > 0 ? "#" + appbarTitle : "");
                            localDataStore.setAppcontentBase(appcontentBase.length() > 0 ? "#" + appcontentBase : "");
                            localDataStore.setAppcontentBold(appcontentBold.length() > 0 ? "#" + appcontentBold : "");
                            localDataStore.setAppbtnBackground(appbtnBackground.length() > 0 ? "#" + appbtnBackground : "");
                            localDataStore.setAppbtnTitle(appbtnTitle.length() > 0 ? "#" + appbtnTitle : "");
                            localDataStore.setWholeBackgroundColor(wholeBackgroundColor.length() > 0 ? "#" + wholeBackgroundColor : "");
                            // URL and type are stored without a prefix; an empty type makes the
                            // color branch apply on the next repaint.
                            localDataStore.setWholeBackgroundImageUrl(wholeBackgroundImageUrl);
                            localDataStore.setWholeBackgroundType(wholeBackgroundType);
                            localDataStore.setAppLoginTopImage(appLoginTopImage);

                            // Only the default-host call repaints this screen; with true the
                            // values are just stored for later screens.
                            if (!bUseParam) {  // 메인화면에서 조회된 결과이면...
                                // A new top image is loaded only when the URL is non-empty, so an
                                // empty value leaves the current image in place.
                                if (appLoginTopImage.length() > 0) {
                                    Glide.with(TakeTheInterviewActivity.this).load(appLoginTopImage)
                                            .placeholder(R.drawable.ipshin_m_top)
                                            .error(R.drawable.ipshin_m_top)
                                            .fallback(R.drawable.ipshin_m_top)
                                            .centerCrop()
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .into(imgTop);
                                }

                                // Same background rule as in onCreate, now using the values just
                                // stored.
                                if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                                    if (localDataStore.getWholeBackgroundImageUrl().length() > 0)
                                        Glide.with(TakeTheInterviewActivity.this).load(localDataStore.getWholeBackgroundImageUrl())
                                                .placeholder(R.drawable.bg)
                                                .error(R.drawable.bg)
                                                .fallback(R.drawable.bg)
                                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                                .into(new CustomTarget<Drawable>() {
                                                    @Override
                                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                                    }

                                                    @Override
                                                    public void onResourceReady(Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                                        constLayoutRoot.setBackground(drawable);
                                                    }
                                                });
                                } else {
                                    if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0)
                                        constLayoutRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                                }


                                // Same help-button outline as in onCreate, applied only when a
                                // button color came back.
                                if (localDataStore.getAppbtnBackground().length() > 0) {
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setCornerRadius(15);
                                    gradientDrawable.setStroke(1, Color.parseColor(localDataStore.getAppbtnBackground()));
                                    gradientDrawable.setColor(Color.TRANSPARENT);
                                    btnHelp.setBackground(gradientDrawable);
                                    btnHelp.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
                                }


                                // Same start and demo colors as in onCreate; with no button color
                                // the earlier colors stay.
                                if (localDataStore.getAppbtnBackground().length() > 0) {
                                    btnTakeTheInterview.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
                                    btnDemo.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
                                }

                                // The start button's text color changes only when a title color is
                                // present.
                                if (localDataStore.getAppbtnTitle().length() > 0) {
                                    btnTakeTheInterview.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());

                Dialog(getString(R.string.server_error));
            }
        });
    }

    /**
     * Dialog
     */
    private void Dialog(String msg) {
        // Unlike alertDialog, this dialog can be cancelled and has only a close button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(msg)
                .setNegativeButton(getString(R.string.button_Close), (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

    private void DialogAlertUploadFailed(ArrayList<Integer> answerNumbers) {
        // Nothing is shown while the update prompt is on screen, so the update takes priority; the
        // failed answers are not queued and are only offered again on a later check.
        if (alertAppUpdate == null || !alertAppUpdate.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.notifications));
            // Non-cancelable, so the only way out is the button that opens the retry list.
            builder.setCancelable(false);
            builder.setMessage("다시 업로드할 응답결과가 있습니다. 계속하여 발생한다면 문의주세요.\n(문의:070-1234-5678)")
                    .setNegativeButton(getString(R.string.button_Confirm), (dialog, id) -> {
                        dialog.cancel();
                        Intent intent = new Intent(this, UploadFailedListActivity.class);
                        // The 1-based answer positions from checkServerUploadFail go to
                        // UploadFailedListActivity as the "FailedUploadList" extra.
                        intent.putExtra("FailedUploadList", answerNumbers);
                        startActivity(intent);
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
