/*
 * Runs the sign-in screen for an experience interview. onCreate resets the experience state in
 * LocalDataStore, styles the screen from stored theme values and plays an intro sound. The start
 * button checks the name and code fields, then calls signUsingCode. On success, signUsingCode
 * decrypts and stores the returned identifiers and starts getMobileAppSetting and
 * getAssignmentDetails. The assignment response, handled by jsonAssignmentDetails, stores step
 * flags and sound URLs, clears the movie directory, logs an action and opens
 * AuthenticationActivity or PrivacyPolicyActivity, then closes this screen. The callbacks share
 * state through LocalDataStore, the parsed response fields and retrofitExService.
 */
package com.lorlelix.interview_sehan.experience;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.AuthenticationActivity;
import com.lorlelix.interview_sehan.PrivacyPolicyActivity;
import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.ActivityExperienceLoginBinding;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExperienceLoginActivity extends AppCompatActivity {
    private ActivityExperienceLoginBinding binding;
    private LocalDataStore localDataStore;
    /**
     * Shared service instance. signUsingCode points it at the school-specific host,
     * getMobileAppSetting and getAssignmentDetails replace it through retrofitInit, and
     * addActionLog reuses whatever instance is current.
     */
    private RetrofitService retrofitExService = null;
    private ProgressDialog progressDialog;

    private String name;
    private String interviewCode;
    /**
     * Raw "iscirtify" value from the code-check response; jsonAssignmentDetails compares it to "1"
     * to pick the next screen.
     */
    private String isCirtify;
    private String subject;
    private String question_cnt;
    private String endtimetext;
    private ArrayList<QuestionInfo> questionInfos;
    private MediaPlayer mediaPlayer;
    /**
     * Set to true by onPause and never reset here, so once this screen has paused the intro sound
     * will not start again for this instance.
     */
    private boolean isMp3Pause = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityExperienceLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        localDataStore = LocalDataStore.getInstance(this);

        // The status bar is colored only when a theme color was stored; an empty value keeps the
        // system default.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            // let the window draw the status bar background so its color can be set
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCancelable(false);

        // Resets the session to a fresh experience run before any sign-in. jsonAssignmentDetails
        // later overwrites the homework type and the three step flags with server values.
        localDataStore.setSchoolCode(Config.INITIAL_SCHOOL_CODE);
        localDataStore.setIsExperience(true);
        localDataStore.setIsFinishedTest(1);
        localDataStore.setIsPlayVideoExp(false);
        localDataStore.setHomeworkType("");
        localDataStore.setMovieInterviewStep(false);
        localDataStore.setTendencyStep(false);
        localDataStore.setGameStep(false);

        // Only the type "image" with a non-empty URL loads a remote background. Any other type,
        // including null, falls through to the stored solid color.
        if(localDataStore.getWholeBackgroundType() !=null && localDataStore.getWholeBackgroundType().equals("image")){
            if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                Glide.with(this)
                        .load(localDataStore.getWholeBackgroundImageUrl())
                        .placeholder(R.drawable.bg)
                        .error(R.drawable.bg)
                        .fallback(R.drawable.bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new CustomTarget<Drawable>() {
                            // Nothing to release, because the drawable handed to onResourceReady
                            // stays set as the root background.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                            // Only this callback changes the background, so the root keeps its
                            // layout background until the image has loaded.
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                binding.constLayoutRoot.setBackground(resource);
                            }
                        });


            }
        }else{
            // If no color is stored, the layout's own background stays.
            if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {

                binding.constLayoutRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }
        }

        // Each theme color is applied only when non-empty. getMobileAppSetting stores these values
        // with a '#' prefix so that Color.parseColor accepts them.
        if (localDataStore.getAppbarBackground().length() > 0) {

            binding.viewTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }
        if (localDataStore.getAppbarTitle().length() > 0) {

            binding.txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
        }

        if (localDataStore.getAppcontentBase().length() > 0) {

            binding.txtGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
        }
        if (localDataStore.getAppbtnBackground().length() > 0) {

            binding.btnStart.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
        }

        if (localDataStore.getAppbtnTitle().length() > 0) {

            binding.btnStart.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
        }

        // When the configured school code matches this literal, the guide image is replaced with a
        // school-specific drawable.
        if (Config.INITIAL_SCHOOL_CODE.equals("kiwu")) {

            binding.imgExperience.setImageResource(R.drawable.user_guide1_kiwu);
        }


        binding.btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the code, so if both are empty only the name prompt
                // appears. The request is sent only when both fields are non-empty.
                if (binding.edtName.getText().length() == 0 ) {
                    alertDialog("이름을 입력 후 면접시작을 선택하세요.");
                }else if(binding.edtCode.getText().length() == 0 ) {
                    alertDialog("면접코드를 입력 후 면접시작을 선택하세요.");
                }else {

                    signUsingCode();
                }
            }
        });

        // The intro sound starts 500 ms after creation, unless onPause has already run. If onPause
        // runs before preparation finishes, the isMp3Pause flag stops playback from starting.
        new Handler().postDelayed(() -> {
            try {
                // The sound is served from the host built from the configured school code and
                // BASEURL.
                String url        = "https://" +Config.INITIAL_SCHOOL_CODE + Config.BASEURL + "/common/mp3/m_exp_start.mp3";

                Log2.i("url:"+url);
                // The suffix check always passes, because the URL is built with a ".mp3" suffix.
                if (url.endsWith("mp3") && !isMp3Pause) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        if (!isMp3Pause) {
                            mp.start();
                        }
                    });
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log2.e("mediaPlayer error");
                        return false;
                    });

                }
            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
            }
        },500);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before stopping so that a player still preparing will not start later.
        // The player is stopped, released and dropped only while it is actually playing, so one
        // that is still preparing is kept until onDestroy.
        isMp3Pause = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases a player that onPause did not stop because it was not playing, for example one
     * still preparing or already finished, and clears the reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Fetches the app's theme colors and background. It clears the current service and calls
     * APIRequest.setInit, so retrofitInit builds a new client from APIRequest.getClient(this)
     * instead of the school-host client made by signUsingCode. The request carries no parameters.
     */
    private void getMobileAppSetting() {

        retrofitExService = null;
        APIRequest.setInit();
        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        Call<String> call = retrofitExService.getMobileAppSetting(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Responses that are not successful are ignored without any message, and sign-in
                // continues independently of this request.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject json = new JSONObject(result);

                        // A result of "0" stores nothing, so the previously stored theme stays.
                        if (json.optString("result", "").equals("0")) {
                            String resulttext = json.optString("resulttext");

                        } else {
                            JSONObject colorObject = json.optJSONObject("appcolors");
                            String appbar_background = colorObject.optString("appbar_background", "");
                            String appbar_title = colorObject.optString("appbar_title", "");
                            String appcontent_base = colorObject.optString("appcontent_base", "");
                            String appcontent_bold = colorObject.optString("appcontent_bold", "");
                            String appbtn_background = colorObject.optString("appbtn_background", "");
                            String appbtn_title = colorObject.optString("appbtn_title", "");
                            String wholeBackgroundColor = colorObject.optString("wholeBackgroundColor", "");
                            String wholeBackgroundImageUrl = colorObject.optString("wholeBackgroundImageUrl", "");
                            String wholeBackgroundType = colorObject.optString("wholeBackgroundType", "");


                            Log2.i("appbar_background:"+appbar_background);
                            Log2.i("appbar_title:"+appbar_title);
                            Log2.i("appcontent_base:"+appcontent_base);
                            Log2.i("appcontent_bold:"+appcontent_bold);
                            Log2.i("appbtn_background:"+appbtn_background);
                            Log2.i("appbtn_title:"+appbtn_title);
                            Log2.i("wholeBackgroundColor:"+wholeBackgroundColor);
                            Log2.i("wholeBackgroundImageUrl:"+wholeBackgroundImageUrl);
                            Log2.i("wholeBackgroundType:"+wholeBackgroundType);
                            // Colors arrive without a leading '#', so one is added here for
                            // Color.parseColor. A missing or empty key is stored empty, so the
                            // length checks in onCreate skip it.
                            localDataStore.setAppbarBackground(appbar_background.length() > 0 ? "#" + appbar_background : "");
                            localDataStore.setAppbarTitle(appbar_title.length() > 0 ? "#" + appbar_title : "");
                            localDataStore.setAppcontentBase(appcontent_base.length() > 0 ? "#" + appcontent_base : "");
                            localDataStore.setAppcontentBold(appcontent_bold.length() > 0 ? "#" + appcontent_bold : "");
                            localDataStore.setAppbtnBackground(appbtn_background.length() > 0 ? "#" + appbtn_background : "");
                            localDataStore.setAppbtnTitle(appbtn_title.length() > 0 ? "#" + appbtn_title : "");
                            localDataStore.setWholeBackgroundColor(wholeBackgroundColor.length() > 0 ? "#" + wholeBackgroundColor : "");
                            // The image URL and the background type are stored as received,
                            // without a prefix.
                            localDataStore.setWholeBackgroundImageUrl(wholeBackgroundImageUrl);
                            localDataStore.setWholeBackgroundType(wholeBackgroundType );


                        }

                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            // Failure is only logged; navigation depends on getAssignmentDetails alone.
            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
            }

        });
    }

    /**
     * Checks the typed name and code against the school host built from Config.INITIAL_SCHOOL_CODE
     * and BASEURL. On success it fills LocalDataStore with the member's identifiers and starts the
     * follow-up requests. The progress dialog shown here is dismissed on every callback path.
     */
    private void signUsingCode() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("code", binding.edtCode.getText());
        params.put("name", binding.edtName.getText());
        params.put("collegename", Config.INITIAL_SCHOOL_CODE);
        params.put("app", "1");
        params.put("g2", "1");
        progressDialog.show();

        Retrofit retrofit = APIRequest.getClient(this,
                "https://"+Config.INITIAL_SCHOOL_CODE+Config.BASEURL);
        retrofitExService = retrofit.create(RetrofitService.class);
        Call<String> call = retrofitExService.getExperienceCodeCheckUrl(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed first so that the dialog closes on both the success and the error
                // branches.
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject json = new JSONObject(result);

                        // A result of "0" means the code was rejected. The server's message is
                        // shown and the user stays on this screen.
                        if (json.optString("result", "").equals("0")) {
                            String resulttext = json.optString("resulttext");
                            alertDialog(resulttext);
                        } else {
                            isCirtify = json.optString("iscirtify");
                            String cirtify_homeworkStr     = json.optString("cirtify_homeworkseq");
                            String decodedCirtifyHomeworkseq = null;
                            String decodedHomeworkseq = null;
                            String decodedUserseq = null;
                            String userSeqEnc = json.optString("userseqenc");
                            String homeworkSeqEnc = json.optString("homeworkseq");
                            // All three values are decoded in one try block. If an earlier decode
                            // throws, the later ones are skipped and stay null, and null is what
                            // gets stored below.
                            try {
                                decodedUserseq   = AES256Cipher.AES_Decode(userSeqEnc);
                                decodedHomeworkseq  = AES256Cipher.AES_Decode(homeworkSeqEnc);
                                decodedCirtifyHomeworkseq = AES256Cipher.AES_Decode(cirtify_homeworkStr);
                            } catch (Exception e) {
                                Log2.e(e.getMessage());
                            }

                            Log2.i("decodedUserseq:" + decodedUserseq);
                            Log2.i("decodedHomeworkseq:" + decodedHomeworkseq);
                            Log2.i("decodedCirtifyHomeworkseq:" + decodedCirtifyHomeworkseq);

                            localDataStore.setMemberSeq(decodedUserseq);
                            // The school code is replaced with the server's collegename.
                            // jsonAssignmentDetails uses it to build the sound URLs.
                            localDataStore.setSchoolCode(json.optString("collegename"));
                            localDataStore.setSchoolName(json.optString("college_name"));
                            localDataStore.setCompletedRecordingStep(0);
                            localDataStore.setLogoImage(json.optString("logo"));
                            localDataStore.setHomeworkSeq(decodedHomeworkseq);
                            // The encrypted forms are stored alongside the decoded ones.
                            localDataStore.setEncodedMemberSeq(userSeqEnc);
                            localDataStore.setEncodedHomeworkSeq(homeworkSeqEnc);
                            localDataStore.setInviteSeq(json.optString("inviteseq"));
                            localDataStore.setID(json.optString("email"));
                            // The typed code is stored as the password. getAssignmentDetails and
                            // addActionLog send it back as "code".
                            localDataStore.setPwd(binding.edtCode.getText().toString());
                            localDataStore.setCollegeAcc("0");
                            localDataStore.setName(json.optString("name"));
                            // The certification homework sequence is stored in its encrypted form,
                            // not the decoded value.
                            localDataStore.setCirtifyHomeworkSeq(cirtify_homeworkStr);
                            // Both requests are started back to back without waiting for each
                            // other. getMobileAppSetting and getAssignmentDetails each rebuild
                            // retrofitExService before enqueuing, so each call uses its own
                            // instance.
                            getMobileAppSetting();
                            getAssignmentDetails();
                        }

                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Log2.e("error:" + response.code());
                    alertDialog(getString(R.string.server_error));
                }
            }

            // Called by AutoRetryCallback when the request fails. The spinner is closed and the
            // generic server error is shown.
            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                alertDialog(getString(R.string.server_error));
            }

        });
    }

    /**
     * Creates the service only when none exists. Callers that need a fresh default client set
     * retrofitExService to null first, while addActionLog reuses the current instance.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    /**
     * Depends on the homework sequence, code and name that signUsingCode stored, so it must run
     * after that step has succeeded. The spinner is shown again because signUsingCode's callback
     * dismissed it.
     */
    private void getAssignmentDetails() {

        retrofitExService = null;
        APIRequest.setInit();
        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkseq", localDataStore.getHomeworkSeq());
        params.put("code", localDataStore.getPwd());
        params.put("name", localDataStore.getName());
        progressDialog.show();

        Call<String> call = retrofitExService.getAssignmentDetails(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();

                // A response that is not successful closes the spinner without any message,
                // leaving the user on this screen.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject json = new JSONObject(result);

                        if (json.optString("result", "").equals("0")) {
                            String resulttext = json.optString("resulttext");
                            alertDialog(resulttext);
                        } else {
                            jsonAssignmentDetails(json);
                        }

                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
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
     * Stores the assignment settings and moves to the next screen. Any exception aborts the
     * handoff, and it is only logged.
     */
    private void jsonAssignmentDetails(JSONObject json) {

        try {

            // optInt returns 0 when the key is missing or not a number.
            localDataStore.setMinRecTime(json.optInt("minRecTime"));

            String mp3_privacy_mobile = json.optString("mp3_privacy_mobile");
            String mp3_processguide_mobile = json.optString("mp3_processguide_mobile");
            String mp3_interviewguide_mobile = json.optString("mp3_interviewguide_mobile");
            String mp3_exit_mobile = json.optString("mp3_exit_mobile");
            String mp3_exercise_next_mobile = json.optString("mp3_exercise_next_mobile");
            String mp3_camsetting_mobile = json.optString("mp3_camsetting_mobile");
            String mp3_exercise_pre_mobile = json.optString("mp3_exercise_pre_mobile");
            String mp3_interview_start_mobile = json.optString("mp3_interview_start_mobile");

            localDataStore.setMp3PrivacyMobile("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_privacy_mobile);
            localDataStore.setMp3Processguide("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_processguide_mobile);
            localDataStore.setMp3Interviewguide("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_interviewguide_mobile);
            localDataStore.setMp3Exit("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_exit_mobile);
            localDataStore.setMp3ExerciseNext("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_exercise_next_mobile);
            localDataStore.setMp3CamSettingMobile("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_camsetting_mobile);
            localDataStore.setMp3ExercisePreMobile("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_exercise_pre_mobile);
            localDataStore.setMp3InterviewStartMobile("https://"+localDataStore.getSchoolCode()+ Config.BASEURL+mp3_interview_start_mobile);

            localDataStore.setHomeworkType(json.optString("homeworktype") );
            // A step is enabled only when the value is exactly 1; a missing key reads as 0 and
            // disables it.
            localDataStore.setMovieInterviewStep(json.optInt("movieinterviewstep") == 1);
            localDataStore.setTendencyStep(json.optInt("tendencystep") == 1);
            localDataStore.setGameStep(json.optInt("gamestep") == 1);

            // Clears any stored upload indicator before the new session starts.
            localDataStore.preferenceRemove(localDataStore.SCS_UPLOAD_IND);

            subject = json.optString("subject");
            question_cnt = json.optString("question_cnt");
            endtimetext = json.optString("endtimetext");

            // The game count goes into a static field on the application class, where other
            // screens can read it without an extra.
            SelfviewApplication.game_cnt=json.optInt("game_cnt");

            localDataStore.setStartMode("SUBMIT_PROJECT_CODE");

            // deleteFiles returns at once and works on a background thread, so deletion may still
            // be running when the next screen opens.
            deleteFiles();

            addActionLog("체험 시작");

            Intent intent ;
            // isCirtify was set by signUsingCode's callback. "1" routes to AuthenticationActivity,
            // and any other value routes to PrivacyPolicyActivity.
            if(isCirtify.equals("1")){
                intent = new Intent(this, AuthenticationActivity.class);
            }else{
                intent = new Intent(this, PrivacyPolicyActivity.class);
            }
            intent.putExtra("subject",subject);
            intent.putExtra("question_cnt",question_cnt);
            intent.putExtra("endtime",endtimetext);
            // The next screen is told to start at position 1.
            intent.putExtra("startposition", 1);
            intent.putExtra("list", questionInfos);
            startActivity(intent);
            // Finishing removes the sign-in screen, so pressing back from the next screen does not
            // return here.
            finish();


        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }

    /**
     * Clears the external movie directory if it exists. The directory is first renamed to the temp
     * path on a new thread, and the temp path is deleted only when the rename succeeds. A failed
     * rename leaves everything in place.
     */
    private void deleteFiles() {
        Log2.i("deleteFiles");
        final String externalMovieDir = Config.getInstance(this).getExternalMovieDir();
        final String externalMovieDirTemp = Config.getInstance(this).getExternalMovieDirTemp();
        File dir = new File(externalMovieDir);
        if (dir.exists()) {
            Thread thread = new Thread(() -> {
                boolean result = GeneralUtils.getInstance().rename(externalMovieDir, externalMovieDirTemp);
                if (result) {
                    GeneralUtils.getInstance().deleteDir(externalMovieDirTemp);
                }
            });

            thread.start();
        }
    }

    // 액션로그 저장
    private void addActionLog(String data) {
        // Reuses the current service, which at this point was rebuilt by getAssignmentDetails. The
        // answer set is sent empty with position "0".
        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", "");
        params.put("userseq",localDataStore.getMemberSeq());
        params.put("name",localDataStore.getName());
        params.put("code",localDataStore.getPwd());
        params.put("position","0");
        params.put("actiontext",data);
        Call<String> call = retrofitExService.addActionLog(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // The response is only logged; a failure does not affect navigation, which has
                // already been started.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
            }

        });
    }

    /**
     * Shows a modal message that cannot be cancelled by back or an outside tap. The confirm button
     * only closes the dialog and changes no state.
     */
    private void alertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(msg).setCancelable(false).setPositiveButton(getString(R.string.button_Confirm), (dialog, id) -> {

        });
        builder.create().show();
    }
}
