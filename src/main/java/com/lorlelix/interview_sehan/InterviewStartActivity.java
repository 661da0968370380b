/*
 * Shows the page the user confirms before a real interview. It chooses one of two layouts by
 * whether the homework type is "ai", and styles the other layout from stored colours and a
 * background image. About 500 ms after creation it plays an intro mp3 if one is set. Confirming
 * logs the action, optionally asks the server whether this device model can record in high
 * quality, and then calls nextProcess. nextProcess opens the next page with subject, question_cnt,
 * endtime and the question list and closes this one. Media playback is tied to onPause and
 * onDestroy. Both network calls share one lazily built Retrofit service.
 */
package com.lorlelix.interview_sehan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.ActivityInterviewStartAiBinding;
import com.lorlelix.interview_sehan.databinding.ActivityInterviewStartBinding;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InterviewStartActivity extends BaseActivity {

    private LocalDataStore localDataStore;
    /**
     * Only one of the two bindings is inflated, chosen by the homework type, and the other stays
     * null. Code that touches a binding first checks the same "ai" condition.
     */
    private ActivityInterviewStartBinding activityInterviewStartBinding;
    private ActivityInterviewStartAiBinding activityInterviewStartAiBinding;
    private RetrofitService retrofitExService = null;
    private ProgressDialog progressDialog;
    private String subject;
    private String question_cnt;
    private String endtime;
    private ArrayList<QuestionInfo> List;
    private MediaPlayer mediaPlayer;
    private boolean isMp3Pause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localDataStore = LocalDataStore.getInstance(this);

        // When an app bar colour is stored, the status bar flags are changed for both layouts, but
        // the colour is applied only to the non-ai layout. Stored colours must be strings
        // Color.parseColor accepts, such as "#RRGGBB".
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }
        // Marks the session as a real interview rather than practice before any later page reads
        // it.
        localDataStore.setPractice(false);//Real Interview Page
        if (localDataStore.getHomeworkType().equals("ai")) {
            activityInterviewStartAiBinding = ActivityInterviewStartAiBinding.inflate(getLayoutInflater());
            setContentView(activityInterviewStartAiBinding.getRoot());
        } else {
            activityInterviewStartBinding = ActivityInterviewStartBinding.inflate(getLayoutInflater());
            setContentView(activityInterviewStartBinding.getRoot());
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        // The ai layout has both confirm and cancel buttons. The other layout only wires NEXT and
        // is then customised from stored settings.
        if (localDataStore.getHomeworkType().equals("ai")) {
            activityInterviewStartAiBinding.btnNext.setOnClickListener(view -> {
                addActionLog("ai면접시작확인");
                if (localDataStore.getIsHighQuality())
                    checkWhetherHighDefinitionIsPossible();
                else {
                    nextProcess();
                }
            });
            activityInterviewStartAiBinding.btnCancel.setOnClickListener(view -> {
                addActionLog("ai면접시작취소");
                InterviewStartActivity.this.finish();
            });
        } else {
            activityInterviewStartBinding.btnNext.setOnClickListener(view -> {
                addActionLog("면접시작확인");
                if (localDataStore.getIsHighQuality())
                    checkWhetherHighDefinitionIsPossible();
                else {
                    nextProcess();
                }
            });
            //여기서부터 배경, 글자, 버튼 커스터마이징
            activityInterviewStartBinding.constraintRoot.setBackgroundResource(R.drawable.bg);
            // An "image" background type takes priority. The stored colour is only used when the
            // type is not "image", even if an image URL is empty.
            if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    // Glide shows the default drawable while loading, on error and for a null URL.
                    // Only a loaded image replaces it through onResourceReady.
                    Glide.with(this)
                            .load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                                    activityInterviewStartBinding.constraintRoot.setBackground(drawable);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable drawable) {
                                }
                            });
                }
            } else if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                activityInterviewStartBinding.constraintRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }


            if (localDataStore.getAppbarBackground().length() > 0) {

            }
            if (localDataStore.getAppbarTitle().length() > 0) {

            }
            // Each colour override applies only when its stored string is non-empty. Otherwise the
            // layout's own colours stay.
            if (localDataStore.getAppcontentBase().length() > 0) {
                activityInterviewStartBinding.txt1.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                activityInterviewStartBinding.txt2.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
            }
            if (localDataStore.getAppcontentBold().length() > 0) {

            }
            if (localDataStore.getAppbtnBackground().length() > 0) {
                activityInterviewStartBinding.btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            }
            if (localDataStore.getAppbtnTitle().length() > 0) {
                activityInterviewStartBinding.btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        }


        final Handler handler = new Handler();
        // The intro sound is set up 500 ms after creation unless the page was paused by then, and
        // any exception is only logged so a bad URL never blocks the page.
        handler.postDelayed(() -> {
            try {
                String url = localDataStore.getMp3InterviewStartMobile();
                Log2.i("url:" + url);
                // Playback starts only for URLs ending in "mp3" and only if the page has not been
                // paused in the 500 ms delay. Any other value leaves mediaPlayer null.
                if (url.endsWith("mp3") && !isMp3Pause) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(preparedPlayer -> {
                        // Preparation is asynchronous, so the pause flag is checked again here. A
                        // page paused while loading never starts the sound.
                        if (!isMp3Pause)
                            preparedPlayer.start();
                    });
                    mediaPlayer.setOnErrorListener((errorPlayer, what, extra) -> {
                        Log2.e("mediaPlayer error");
                        // Returning false reports the error as unhandled, which by the MediaPlayer
                        // contract leads to the completion listener being called.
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
        // Playback is stopped and released on pause only if it is already playing; a player still
        // preparing is kept until onDestroy, and isMp3Pause blocks it from starting.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This releases a player that onPause left alone, such as one still preparing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The service is built once on first use, and both checkWhetherHighDefinitionIsPossible and
     * addActionLog call this before enqueueing.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            Retrofit retrofit = APIRequest.getClient(this);
            retrofitExService = retrofit.create(RetrofitService.class);
        }
    }

    /**
     * The spinner blocks the page while the server decides. Every outcome dismisses it and moves
     * on through nextProcess, so the user is never stuck here.
     */
    private void checkWhetherHighDefinitionIsPossible() {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        // The model name is sent as "deviceid". When it is null, the literal text "null" is sent
        // instead.
        String phoneModel = Build.MODEL;
        if (phoneModel != null) {
            map.put("deviceid", phoneModel);
        } else {
            map.put("deviceid", "null");
        }

        progressDialog.show();
        Call<String> call = retrofitExService.checkWhetherHighDefinitionIsPossible(map);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // Only a result of "2" turns high quality off. A "0", any other value, a
                // non-successful HTTP response or unparsable JSON leave the stored setting as it
                // was.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        if (jsonResult.optString("result", "").equals("0")){
                            jsonResult.optString("resulttext");
                        } else if (jsonResult.optString("result", "").equals("2")) {//고화질이 불가능할때
                            localDataStore.setIsHighQuality(false);
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
                // nextProcess is called for successful and failed responses alike, after the
                // setting may have been updated.
                nextProcess();
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                // On final failure the stored high-quality flag is left unchanged, and the user
                // continues.
                progressDialog.dismiss();
                nextProcess();
            }
        });
    }

    private void nextProcess() {
        // The recording progress is reset to step 0 so the next pages start the interview from the
        // beginning.
        localDataStore.setCompletedRecordingStep(0);//Starting with scratch
        // The route depends on the homework type, the experience flag and the game count. Example:
        // not "ai", not experience, game_cnt 0 goes to CheckCurrentPosition, while game_cnt 2 goes
        // to CheckCurrentGamePosition. With experience on and no games the page goes straight to
        // Recording. Every branch finishes this page, so back does not return to it.
        if (localDataStore.getHomeworkType().equals("ai")) {
            Intent intent = new Intent(this, CheckCurrentPosition.class);
            intent.putExtra("subject", subject);
            intent.putExtra("question_cnt", question_cnt);
            intent.putExtra("endtime", endtime);
            intent.putExtra("list", List);
            startActivity(intent);
            finish();
        } else if (localDataStore.getIsExperience()) {//체험작답일 때
            //게임문항이 있으면 미니게임진행, 없으면 바로 녹화
            if (SelfviewApplication.game_cnt > 0) {
                Intent intent = new Intent(this, CheckCurrentGamePosition.class);
                intent.putExtra("subject", subject);
                intent.putExtra("question_cnt", question_cnt);
                intent.putExtra("endtime", endtime);
                intent.putExtra("list", List);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, Recording.class);
                intent.putExtra("subject", subject);
                intent.putExtra("question_cnt", question_cnt);
                intent.putExtra("endtime", endtime);
                intent.putExtra("list", List);
                startActivity(intent);
                finish();
            }
        } else {
            Log2.i("application.game_cnt:" + SelfviewApplication.game_cnt);
            if (SelfviewApplication.game_cnt > 0) {
                Intent intent = new Intent(this, CheckCurrentGamePosition.class);
                intent.putExtra("subject", subject);
                intent.putExtra("question_cnt", question_cnt);
                intent.putExtra("endtime", endtime);
                intent.putExtra("list", List);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, CheckCurrentPosition.class);
                intent.putExtra("subject", subject);
                intent.putExtra("question_cnt", question_cnt);
                intent.putExtra("endtime", endtime);
                intent.putExtra("list", List);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 작답로그
     */
    private void addActionLog(String actiontext) {
        // The log is sent without waiting. Callers navigate or finish right after calling it, and
        // the response is only logged.
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("userseq", localDataStore.getMemberSeq());
        map.put("name", localDataStore.getName());
        map.put("code", localDataStore.getPwd());
        map.put("position", "0");
        map.put("actiontext", actiontext);
        Call<String> call = retrofitExService.addActionLog(map);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("result:" + result);
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The same action text as the ai cancel button is logged here, whichever layout is
        // showing.
        addActionLog("ai면접시작취소");
        super.onBackPressed();
    }
}
