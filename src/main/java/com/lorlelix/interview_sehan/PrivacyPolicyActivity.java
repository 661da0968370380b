/*
 * Shows a privacy-policy web page themed from stored settings, may play a stored mp3 prompt, and
 * on the next button loads the interview question set and opens Preview. In normal mode,
 * getAnswersetInfo posts homework and device details. jsonAnswersetInfo then builds the question
 * lists, saves the answer-set sequence locally and in the Room database, and checkCurrentPosition
 * asks where to resume before Preview starts. In experience mode, a different endpoint feeds
 * jsonAnswersetExpInfo, which opens Preview at position 1 with no position check. The subject, end
 * time, question count and List fields carry data between these steps, and the exercise list is
 * kept in the static SelfviewApplication.exerciseQuestionInfoArrayList, replaced on each parse.
 * Every failure ends in a log entry, a toast or the Dialog alert.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.ActivityPrivacyPolicyBinding;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UserInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PrivacyPolicyActivity extends BaseActivity {
    private ActivityPrivacyPolicyBinding binding;
    /**
     * Set to true in onPause. Both the delayed audio task and the prepared listener read it, so
     * audio that has not started yet stays silent once the screen is paused.
     */
    private boolean isMp3Pause = false;
    /**
     * Null unless the delayed task found a URL ending in "mp3". onPause nulls it only after
     * stopping a playing player, and onDestroy releases whatever is left.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Filled from the "subject" extra and forwarded unchanged to Preview.
     */
    String s_subject;
    /**
     * Starts as the "endtime" extra and is overwritten during parsing, either by the server's
     * "endtimetext" or by total minutes rounded up.
     */
    String s_endtime;
    private String logo;
    /**
     * Question count as a string, set during parsing. checkCurrentPosition parses it back to an
     * int, so it must be set before that call.
     */
    String s_question_cnt;
    private RetrofitService retrofitExService = null;
    /**
     * Null until a response is parsed. It is rebuilt for each parse and passed to Preview as the
     * "list" extra.
     */
    private ArrayList<QuestionInfo> List;
    LocalDataStore localDataStore;
    private ProgressDialog progressDialog;
    private AppDatabase appDatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appDatabase = AppDatabase.getInstance(this);

        localDataStore = LocalDataStore.getInstance(this);

        // Both tests require a non-empty stored colour. The status bar is recoloured only when the
        // homework type is not "ai", while the system bar flags are set in either case.
        if (!localDataStore.getAppbarBackground().equals("")&&localDataStore.getAppbarBackground().length()>0) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            if (!localDataStore.getHomeworkType().equals("ai")){
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }

        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();
        s_subject = intent.getStringExtra("subject");
        s_endtime = intent.getStringExtra("endtime");
        logo = localDataStore.getLogoImage();
        // The "ai" type gets a fixed look and ignores the stored colours. Every other type starts
        // from the theme defaults, and the stored values below override them one by one.
        if (localDataStore.getHomeworkType().equals("ai")){
            binding.linearRoot.setBackgroundResource(R.drawable.bg_ai);
            binding.linearTitle.setBackgroundColor(Color.TRANSPARENT);
            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.BOLD);
            binding.btnPrivacyNext.setBackgroundColor(ContextCompat.getColor(this,R.color.ai_type_button_color));
        }else {
            binding.linearRoot.setBackgroundResource(R.drawable.bg);
            binding.linearTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.main_theme_color));

            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.NORMAL);
            binding.btnPrivacyNext.setBackgroundColor(ContextCompat.getColor(this,R.color.main_theme_color));
            // An "image" background is loaded through Glide with R.drawable.bg as placeholder,
            // error and fallback. The target sets only a successfully loaded drawable, and
            // onLoadCleared is empty, so the current background stays when the load is cleared.
            if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Drawable>() {

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    binding.linearRoot.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
            } else // color
            {
                // Any type other than "image", including a null type, falls back to the stored
                // solid colour, and only when that colour is non-empty.
                if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                    binding.linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                }
            }
            // Each stored app-bar and button colour replaces its default only when the stored
            // string is non-empty. Color.parseColor expects a colour string such as "#RRGGBB".
            if (!localDataStore.getAppbarBackground().equals("")&&localDataStore.getAppbarBackground().length()>0) {
                binding.linearTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
            if (!localDataStore.getAppbarTitle().equals("")&&localDataStore.getAppbarTitle().length()>0) {
                binding.txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }
            localDataStore.getAppcontentBase().length();
            if (!localDataStore.getAppbtnBackground().equals("")&&localDataStore.getAppbtnBackground().length()>0) {
                binding.btnPrivacyNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            }
            if (!localDataStore.getAppbtnTitle().equals("")&&localDataStore.getAppbtnTitle().length()>0) {
                binding.btnPrivacyNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        }


        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.getSettings().setLoadWithOverviewMode(true);
        binding.webview.getSettings().setUseWideViewPort(true);
        binding.webview.getSettings().setBuiltInZoomControls(true);
        String schoolCode = localDataStore.getIsExperience()?Config.INITIAL_SCHOOL_CODE :localDataStore.getSchoolCode();
        String url ="https://"+schoolCode+Config.BASEURL+"/interview/invite_privacy_app.html";
        Log2.i("url:"+url);
        binding.webview.loadUrl(url);

        // Each tap starts a new fetch. The spinner that getAnswersetInfo shows cannot be closed by
        // touching outside it, so it covers the button until the response arrives.
        binding.btnPrivacyNext.setOnClickListener(view -> {
            getAnswersetInfo();
        });
        // Audio setup waits 500 ms and runs on the main thread, unless the screen was paused by
        // then. If the stored URL is null, endsWith throws, and the catch below only logs it.
        new Handler().postDelayed(() -> {
            try {
                String url1 =localDataStore.getMp3PrivacyMobile();
                Log2.i("url:"+url1);
                // isMp3Pause is checked here and again in the prepared listener, because the
                // screen can be paused while prepareAsync is still running.
                if (url1.endsWith("mp3") && !isMp3Pause) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url1);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        if (!isMp3Pause) {
                            mp.start();
                        }
                    });

                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log2.e("mediaPlayer error");
                        // Returning false tells MediaPlayer the error was not handled, so it would
                        // go on to the completion listener, and none is set here.
                        return false;
                    });
                }
            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
            }
        }, 500);
    }


    @Override
    protected void onPause() {
        super.onPause();
        isMp3Pause = true;
        if (mediaPlayer != null) {
            // Only a player that is playing is stopped, released and dropped. One that is still
            // preparing (or done) is kept until onDestroy, and isMp3Pause keeps it silent.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases a player that onPause kept because it was not playing at the time, for example
        // one that was still preparing.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * Builds the Retrofit service lazily, once per activity instance. Both request methods call it
     * first.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            Retrofit retrofit = APIRequest.getClient(this);
            retrofitExService = retrofit.create(RetrofitService.class);
        }
    }
    /**
     * Posts the homework and member sequences, the stored code and a device description, then
     * sends the response to the parser for the current mode. The spinner is shown before enqueue
     * and dismissed in each callback.
     */
    private void getAnswersetInfo()
    {
        retrofitInit();
        String model = android.os.Build.MODEL;
        if (model == null) {
            model = "";
        }
        // Stays empty when the package lookup throws, so the request is still sent with a blank
        // app version.
        String version = "";
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            Log2.i("version:"+packageInfo.versionName);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("processtype", "homework");
        params.put("type", "SEL");
        params.put("homeworkseq", localDataStore.getHomeworkSeq());
        params.put("memberseq", localDataStore.getMemberSeq());
        // Produces text like "model: M | os ver:34 | app ver:V" from the device model, the SDK
        // level and the app version name.
        params.put("browser", "model: " +model+" | os ver:"+ Build.VERSION.SDK_INT+" | app ver:"+version);
        params.put("code", localDataStore.getPwd());

        progressDialog.show();
        // Experience mode calls getSetInfoExp and the normal mode calls getAnswersetInfo. Both
        // take the same parameters.
        Call<String> call = localDataStore.getIsExperience() ?  retrofitExService.getSetInfoExp(params) : retrofitExService.getAnswersetInfo(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // A response that is not successful dismisses the spinner and shows the server
                // error, as the position check does.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String res = jsonObj.optString("result", "");
                        // Only the exact value "0" counts as a server rejection and shows
                        // "resulttext". A missing "result" defaults to "" and so goes on to
                        // parsing.
                        if (res.equals("0")) {
                            String resulttext = jsonObj.optString("resulttext");
                            Dialog(resulttext);
                        } else  {
                            if (localDataStore.getIsExperience()){
                                jsonAnswersetExpInfo(jsonObj);
                            }else {
                                jsonAnswersetInfo(jsonObj);
                            }
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON is only logged. The spinner is already
                        // gone and no dialog appears.
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Dialog(getString(R.string.server_error));
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, @NonNull Throwable t) {
                // Runs once the call has failed for good, after any retries AutoRetryCallback
                // makes. It clears the spinner and shows the generic server error.
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                Dialog(getString(R.string.server_error));
            }
        });
    }
    /**
     * Normal mode. It builds List from "question" and the exercise list from
     * "questionarray_exercise", then saves the answer set and checks the resume position. Any
     * exception is logged and shown as failing to load the interview; the spinner is already
     * dismissed by then.
     */
    private void jsonAnswersetInfo(JSONObject jsonObj)
    {
        try {
            // A missing or empty "question" array stops here with a fixed Korean message, before
            // List or the stored count changes.
            JSONArray question = jsonObj.optJSONArray("question");
            if (question == null || question.length() == 0) {
                Dialog("문항이 존재하지 않습니다.");
                return;
            }

            int total_time = 0;
            int question_cnt = question.length();

            List = new ArrayList<>();
            // The stored count is the full array length, counted before any pdf or zip entry cuts
            // the loop short.
            localDataStore.setQuestionCount(question_cnt);
            String question_type = "";

            for (int idx = 0; idx < question_cnt; ++idx) {
                JSONObject object = question.optJSONObject(idx);

                String title = object.optString("title");
                int waiting_time = object.optInt("waittime");
                int answer_time = object.optInt("answertime");
                int min_answer_time = object.optInt("minrectime");
                String question_seq = object.optString("seq");
                String url = object.optString("url");
                String lang = object.optString("lang");
                question_type = object.optString("questiontype");
                String audio = object.optString("audio");
                String image = object.optString("image");

                // A pdf or zip question ends the loop. question_type keeps that value, and the
                // check after the exercise parsing then rejects the whole set.
                if (question_type.equals("pdf")|| question_type.equals("zip")){
                    break;
                }

                QuestionInfo question_info = new QuestionInfo();
                question_info.setTitle(title);
                question_info.setWaittime(waiting_time);
                question_info.setAnswertime(answer_time);
                question_info.setSeq(question_seq);
                question_info.setUrl(url);
                question_info.setLanguage(lang);
                question_info.setQuestiontype(question_type);
                question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"/" + audio);
                question_info.setMinrectime(min_answer_time);
                // add image file
                if (image.length()>0 && !image.startsWith("http")){
                    image = "https://" + localDataStore.getSchoolCode() + Config.BASEURL + "/" + image;
                }
                question_info.setImage(image);

                // For satisfaction questions, each "optionN" key becomes a one-entry map from N to
                // its text. For example, "option3" gives {"3": text}. The list follows JSONObject
                // key iteration order, and keys without the "option" prefix are skipped.
                if (question_type != null && question_type.equals("satisfy")) {
                    JSONObject satisfycontent = object.optJSONObject("satisfycontent");
                    if (satisfycontent != null) {
                        ArrayList<HashMap<String, String>> arListSatisfyContent = new ArrayList<>();

                        Iterator<String> keys = satisfycontent.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            if (key.startsWith("option")) {
                                String value = satisfycontent.optString(key);
                                String no = key.replace("option", "");

                                HashMap<String, String> map = new HashMap<>();
                                map.put(no, value);
                                arListSatisfyContent.add(map);

                            }
                        }
                        question_info.setArListSatisfyContent(arListSatisfyContent);
                    }
                }

                List.add(question_info);
            }

            //---------------------------------------------------------
            SelfviewApplication.exerciseQuestionInfoArrayList = new ArrayList<>();
            // The static exercise list is replaced before it is filled, so earlier entries never
            // survive a new parse.
            JSONObject question_exercise = jsonObj.optJSONObject("questionarray_exercise");
            // With no exercise object, one fixed practice question is used: seq 495, 10 s wait, 90
            // s answer, 10 s minimum recording, and an audio path under flv/qu/495.
            if (question_exercise == null) {
                QuestionInfo question_info = new QuestionInfo();
                question_info.setTitle("자신의 생활신조 또는 좌우명을 말씀해 보세요.");
                question_info.setWaittime(10);
                question_info.setAnswertime(90);
                question_info.setSeq("495");
                question_info.setUrl("");
                question_info.setLanguage("KR");
                question_info.setQuestiontype("movie");
                question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"//flv/qu/495/495.mp3");
                question_info.setMinrectime(10);
                question_info.setImage("");

                SelfviewApplication.exerciseQuestionInfoArrayList.add(question_info);

                total_time = total_time + question_info.getWaittime() + question_info.getAnswertime();
            } else {
                int listcount = question_exercise.optInt("listcount");
                if (listcount > 0) {
                    JSONArray list = question_exercise.optJSONArray("list");
                    int exercise_cnt = list.length();

                    for (int idx = 0; idx < exercise_cnt; ++idx) {
                        JSONObject object = list.optJSONObject(idx);

                        String title = object.optString("title");
                        // Exercise entries use other keys: "toronqtime" fills the wait time and
                        // "wait_time" fills the answer time. "lang" defaults to "kr" and "url" to
                        // "".
                        int waiting_time = object.optInt("toronqtime");
                        int answer_time = object.optInt("wait_time");
                        int min_answer_time = object.optInt("minrectime");
                        String question_seq = object.optString("quseq");
                        String url = object.optString("url", "");
                        String lang = object.optString("lang", "kr");
                        String exercise_type = object.optString("questiontype");
                        String audio = object.optString("audio");
                        String image = object.optString("image");

                        // A pdf or zip exercise only ends the exercise list. Unlike a main
                        // question of that type, it does not reject the set.
                        if (exercise_type.equals("pdf")|| exercise_type.equals("zip")){
                            break;
                        }

                        QuestionInfo question_info = new QuestionInfo();
                        question_info.setTitle(title);
                        question_info.setWaittime(waiting_time);
                        question_info.setAnswertime(answer_time);
                        question_info.setSeq(question_seq);
                        question_info.setUrl(url);
                        question_info.setLanguage(lang);
                        question_info.setQuestiontype(exercise_type);
                        question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"/" + audio);
                        question_info.setMinrectime(min_answer_time);
                        if (image.length()>0 && !image.startsWith("http")){
                            image = "https://" + localDataStore.getSchoolCode() + Config.BASEURL + "/" + image;
                        }
                        question_info.setImage(image);
                        SelfviewApplication.exerciseQuestionInfoArrayList.add(question_info);

                        total_time = total_time + question_info.getWaittime() + question_info.getAnswertime();
                    }
                } else {
                    QuestionInfo question_info = new QuestionInfo();
                    question_info.setTitle("자신의 생활신조 또는 좌우명을 말씀해 보세요.");
                    question_info.setWaittime(10);
                    question_info.setAnswertime(90);
                    question_info.setSeq("495");
                    question_info.setUrl("");
                    question_info.setLanguage("KR");
                    question_info.setQuestiontype("movie");
                    question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"//flv/qu/495/495.mp3");
                    question_info.setMinrectime(10);
                    question_info.setImage("");
                    SelfviewApplication.exerciseQuestionInfoArrayList.add(question_info);
                }
            }

            // This is true only when the main question loop stopped on a pdf or zip entry, because
            // a loop that runs to the end leaves the last, accepted type.
            if (question_type.equals("pdf")||question_type.equals("zip")){
                Dialog(getString(R.string.questiontype_reject_msg));
                return;
            }


            if (List.size() > 0) {
                String answersetseq = jsonObj.optString("answersetseq");

                // The server must return a non-blank answer-set sequence, or the flow stops with
                // the dlg_etc_3 message.
                if (answersetseq.trim().length() == 0) {
                    Dialog(getString(R.string.dlg_etc_3));
                    return;
                }

                localDataStore.setAnswersetSeq(answersetseq);
                // In this branch the count is the number of exercises, and the end time is total
                // seconds in minutes rounded up. For example, 250 s gives ceil(250 / 60.0) = 5.
                if (localDataStore.getIsExperience()){
                    s_question_cnt = SelfviewApplication.exerciseQuestionInfoArrayList.size()+"";
                    s_endtime = (int) Math.ceil(total_time / 60.0) + "";
                }else {
                    // The saved row is found by the AES-encoded ID and code, and the answer-set
                    // sequence is stored encoded the same way. The affected-row count is only
                    // logged.
                    String encID = AES256Cipher.AES_Encode2(localDataStore.getID());
                    String encCode = AES256Cipher.AES_Encode2(localDataStore.getPwd());
                    UserInfo userinfo = appDatabase.userInfoDao().getUserInfobyIDAndCode(encID, encCode);
                    userinfo.answersetSeq = AES256Cipher.AES_Encode2(answersetseq);

                    int affectedRow = appDatabase.userInfoDao().updateUserInfo(userinfo);
                    Log2.i("affectedRow:" + affectedRow);

                    // In normal mode the count is the full question array length, and the end time
                    // is the server's "endtimetext" as given.
                    s_question_cnt = question_cnt + "";
                    s_endtime = jsonObj.optString("endtimetext");
                }

                // Moves on to the resume-position request, which uses the answer-set sequence
                // saved just above.
                checkCurrentPosition();
            } else {
                Dialog("문항이 존재하지 않습니다.");
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
            Dialog(getString(R.string.dlg_etc_3));
        }
    }
    /**
     * Reads only "questionarray_exercise", so List stays empty and Preview gets the questions
     * through the static exercise list. It stores "exp" as the answer-set sequence and opens
     * Preview at position 1. Exceptions are only logged, with no dialog.
     */
    private void jsonAnswersetExpInfo(JSONObject jsonObj)
    {
        try {
            int total_time = 0;
            int question_cnt = 0;
            SelfviewApplication.exerciseQuestionInfoArrayList = new ArrayList<>();
            List = new ArrayList<>();
            //---------------------------------------------------------
            JSONObject question_exercise = jsonObj.optJSONObject("questionarray_exercise");
            if (question_exercise == null) {
                QuestionInfo question_info = new QuestionInfo();
                question_info.setTitle("자신의 생활신조 또는 좌우명을 말씀해 보세요.");
                question_info.setWaittime(10);
                question_info.setAnswertime(90);
                question_info.setSeq("495");
                question_info.setUrl("");
                question_info.setLanguage("KR");
                question_info.setQuestiontype("movie");
                question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"//flv/qu/495/495.mp3");
                question_info.setMinrectime(10);
                question_info.setImage("");

                SelfviewApplication.exerciseQuestionInfoArrayList.add(question_info);

                total_time = total_time + question_info.getWaittime() + question_info.getAnswertime();
            } else {
                int listcount = question_exercise.optInt("listcount");
                if (listcount > 0) {
                    JSONArray list = question_exercise.optJSONArray("list");
                    // The count is the array length, not "listcount". It is then overwritten by
                    // the size of the filled list.
                    question_cnt = list.length();

                    for (int idx = 0; idx < question_cnt; ++idx) {
                        JSONObject object = list.optJSONObject(idx);

                        String title = object.optString("title");
                        int waiting_time = object.optInt("toronqtime");
                        int answer_time = object.optInt("wait_time");
                        int min_answer_time = object.optInt("minrectime");
                        String question_seq = object.optString("quseq");
                        String url = object.optString("url", "");
                        String lang = object.optString("lang", "kr");
                        String question_type = object.optString("questiontype");
                        String audio = object.optString("audio");
                        String image = object.optString("image");

                        // Entries before the first pdf or zip item are kept. The rest of the list
                        // is dropped with no message.
                        if (question_type.equals("pdf")|| question_type.equals("zip")){
                            break;
                        }

                        QuestionInfo question_info = new QuestionInfo();
                        question_info.setTitle(title);
                        question_info.setWaittime(waiting_time);
                        question_info.setAnswertime(answer_time);
                        question_info.setSeq(question_seq);
                        question_info.setUrl(url);
                        question_info.setLanguage(lang);
                        question_info.setQuestiontype(question_type);
                        question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"/" + audio);
                        question_info.setMinrectime(min_answer_time);
                        if (image.length()>0 && !image.startsWith("http")){
                            image = "https://" + localDataStore.getSchoolCode() + Config.BASEURL + "/" + image;
                        }
                        question_info.setImage(image);
                        SelfviewApplication.exerciseQuestionInfoArrayList.add(question_info);

                        total_time = total_time + question_info.getWaittime() + question_info.getAnswertime();
                    }
                } else {
                    QuestionInfo question_info = new QuestionInfo();
                    question_info.setTitle("자신의 생활신조 또는 좌우명을 말씀해 보세요.");
                    question_info.setWaittime(10);
                    question_info.setAnswertime(90);
                    question_info.setSeq("495");
                    question_info.setUrl("");
                    question_info.setLanguage("KR");
                    question_info.setQuestiontype("movie");
                    question_info.setAudio("https://" + localDataStore.getSchoolCode()+Config.BASEURL+"//flv/qu/495/495.mp3");
                    question_info.setMinrectime(10);
                    question_info.setImage("");
                    SelfviewApplication.exerciseQuestionInfoArrayList.add(question_info);

                    total_time = total_time + question_info.getWaittime() + question_info.getAnswertime();
                }
            }

            s_question_cnt = SelfviewApplication.exerciseQuestionInfoArrayList.size()+"";
            // Example: the fallback practice question alone gives ceil(100 / 60.0) = "2" minutes.
            s_endtime = (int) Math.ceil(total_time / 60.0) + "";

            // "exp" marks the answer set as belonging to experience mode, because no server
            // sequence is read here.
            localDataStore.setAnswersetSeq("exp");

            // intent preview
            Intent intent = new Intent(this, Preview.class);
            intent.putExtra("subject", s_subject);
            intent.putExtra("question_cnt", s_question_cnt);
            intent.putExtra("endtime", s_endtime);
            intent.putExtra("startposition", 1);
            // List is the empty list created above, so the practice questions reach Preview only
            // through the static exercise list.
            intent.putExtra("list", List);
            intent.putExtra("logo", logo);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so Back from Preview does not
            // return to the privacy page.
            finish();

        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }
    /**
     * Asks the server where the answer set should resume, then opens Preview there. It needs
     * s_question_cnt, s_endtime and List from jsonAnswersetInfo.
     */
    private void checkCurrentPosition() {
        retrofitInit();
        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkseq", localDataStore.getHomeworkSeq());
        // The member sequence is sent as "userseq" when it is non-empty and not the text "null".
        // Otherwise the user is identified by name and code.
        if (!localDataStore.getMemberSeq().equals(null) && !localDataStore.getMemberSeq().equals("null") && localDataStore.getMemberSeq().length()!=0) {
            params.put("userseq", localDataStore.getMemberSeq());
        }else {
            params.put("name", localDataStore.getName());
            params.put("code", localDataStore.getPwd());
        }
        params.put("answersetseq", localDataStore.getAnswersetSeq());

        progressDialog.show();
        Call<String> call = retrofitExService.checkCurrentPosition(params);

        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jsonObj = new JSONObject(result);

                        String res = jsonObj.optString("result", "");
                        if (res.equals("0")) {
                            String resulttext = jsonObj.optString("resulttext");

                            Dialog(resulttext);
                        } else if (res.equals("1")) {
                            // A missing "startposition" reads as 0, and 0 only shows an error
                            // toast.
                            int startposition = jsonObj.optInt("startposition");
                            if (startposition == 0) {
                                Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            } else {
                                // Outside the "ai" type, a start past the last question is
                                // refused. With 5 questions, a start of 6 gives 1 > 0 and the
                                // "last question reached" message, while a start of 5 gives 0 and
                                // opens Preview.
                                if (!localDataStore.getHomeworkType().equals("ai") && startposition - Integer.parseInt(s_question_cnt) > 0) {
                                    Dialog("마지막문항까지 진행하였습니다.");
                                } else {
                                    // intent preview
                                    Intent intent = new Intent(PrivacyPolicyActivity.this, Preview.class);
                                    intent.putExtra("subject", s_subject);
                                    intent.putExtra("question_cnt", s_question_cnt);
                                    intent.putExtra("endtime", s_endtime);
                                    intent.putExtra("startposition", startposition);
                                    intent.putExtra("list", List);
                                    intent.putExtra("logo", logo);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } else if (res.equals("2")) {
                            Dialog(getString(R.string.loginCode_Content9));
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Dialog(getString(R.string.server_error));
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, @NonNull Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                Dialog(getString(R.string.server_error));
            }
        });
    }
    /**
     * Shows a titled alert with a single Close button that only cancels the dialog. The activity
     * stays open, so the user can tap Next again.
     */
    private void Dialog(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(msg).setNegativeButton(getString(R.string.button_Close),(dialogInterface, i) -> dialogInterface.cancel());

        AlertDialog alert = builder.create();
        alert.show();
    }

}
