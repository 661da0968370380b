/*
 * Shows the practice answer clip that was just recorded, asks the user to watch it and tick a
 * checklist, then either moves on to the real interview (or ends an experience run) or sends the
 * user back to practise again. onCreate reads the question lists from the intent, themes the
 * screen from LocalDataStore and points the VideoView at the clip file. When the clip is prepared,
 * its length is checked against the question's answer time plus 10 seconds. The Next button
 * depends on a play-video flag in LocalDataStore that only the play button sets, and a background
 * mp3 starts after a 500 ms delay and is stopped in onPause.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CompletePractice extends BaseActivity {

    private VideoView videoView;
    private LocalDataStore localDataStore;
    private ProgressDialog progressDialog;
    private Config config;
    /**
     * Question list for the real interview, forwarded unchanged to the next screen or back to
     * Recording.
     */
    private ArrayList<QuestionInfo> List;
    /**
     * Practice question list; the prepared listener reads element (recording step - 1) from it to
     * get the allowed answer time.
     */
    private ArrayList<QuestionInfo> listPractice;
    private String subject;
    private String question_cnt;
    private String endtime;
    private MediaController mediaController;
    private View viewPreview;
    private ImageButton imgBtnPlay;
    private TextView txtPlay;
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;

    /**
     * Becomes true only when the prepared listener accepts the clip's length; the play button
     * ignores taps until then.
     */
    private boolean isPrepare;
    /**
     * Set in onPause and never cleared here, so an mp3 that finishes preparing after the screen
     * has paused is not started.
     */
    private boolean isMp3Pause = false;
    private RetrofitService retrofitExService = null;
    private MediaPlayer mediaPlayer;
    /**
     * Clip path shared by the VideoView setup and getKBPerSecond.
     */
    private String srcFilePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localDataStore = LocalDataStore.getInstance(this);

        config  = Config.getInstance(this);

        setContentView(R.layout.complete_practice);

        // Cleared on every entry, so Next is refused until the clip has been played on this
        // screen.
        localDataStore.setIsPlayVideoExp(false);

        // When an app-bar colour is stored, the status bar takes that colour, except for the "ai"
        // homework type, which keeps its default status bar colour.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }

        Intent intent = getIntent();
        // Both lists arrive as serialized extras; a missing extra leaves the field null.
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        listPractice = (ArrayList<QuestionInfo>) intent.getSerializableExtra("practice_list");
        // In experience mode an empty or missing list is allowed through, so the size log below
        // counts a missing list as 0.
        if(!localDataStore.getIsExperience()){
            // Outside experience mode, a missing or empty question list shows the dialog and stops
            // setup, so no buttons, player or mp3 are wired.
            if (List == null || List.size() == 0) {
                alertDialog("문항 정보가 없습니다.");
                return;
            }
        }
        Log2.e("List.size():" + (List == null ? 0 : List.size()));
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        ConstraintLayout linearRoot = findViewById(R.id.linearRoot);
        linearRoot.setBackgroundResource(R.drawable.bg);

        RelativeLayout relativeTitle = findViewById(R.id.relativeTitle);
        TextView txtTitle = findViewById(R.id.txtTitle);

        videoView = findViewById(R.id.videoView);
        viewPreview = findViewById(R.id.viewPreview);
        imgBtnPlay = findViewById(R.id.imgBtnPlay);
        txtPlay = findViewById(R.id.txtPlay);
        Button btnNext = findViewById(R.id.btnNext);
        btnNext.setOnClickListener(v -> {
            // In the sehan branch cb4 is hidden and pre-checked, so ticking the three visible
            // boxes is enough there.
            if(localDataStore.isPlayVideoExp() && cb1.isChecked() && cb2.isChecked() && cb3.isChecked() && cb4.isChecked()){
                // Measured before the clip is deleted, while videoView still reports its duration.
                getKBPerSecond();
                deleteFiles();
                // In an experience run, the finished-test value becomes 3 for a high-quality clip
                // or 2 otherwise, and the screen simply closes.
                if(localDataStore.getIsExperience()) {
                    if (localDataStore.getIsHighQuality()) {
                        localDataStore.setIsFinishedTest(3);
                    } else {
                        localDataStore.setIsFinishedTest(2);
                    }
                    finish();
                }else {
                    // The practice flag is cleared before the real interview starts, and the same
                    // subject, count, end time and question list are passed on.
                    localDataStore.setPractice(false);
                    Intent intent1 = new Intent(this, InterviewStartActivity.class);
                    intent1.putExtra("subject", subject);
                    intent1.putExtra("question_cnt", question_cnt);
                    intent1.putExtra("endtime", endtime);
                    intent1.putExtra("list", List);
                    startActivity(intent1);
                    finish();
                }
            }else{
                alertDialog("녹화된 답변영상을 보고 모든 항목에 확인(체크)해야 실제면접에 응시할 수 있습니다.");
            }
        });

        Button btnRetry = findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(v -> {
            deleteFiles();
            // An experience retry resets the start mode, recording step, finished-test state (1)
            // and play flag, then restarts at the privacy policy screen.
            if(localDataStore.getIsExperience()){
                localDataStore.setStartMode("SUBMIT_PROJECT_CODE");
                localDataStore.setCompletedRecordingStep(0);
                localDataStore.setIsFinishedTest(1);
                localDataStore.setIsPlayVideoExp(false);
                Intent intent2 = new Intent(CompletePractice.this, PrivacyPolicyActivity.class);
                intent2.putExtra("subject", subject);
                intent2.putExtra("logo", localDataStore.getLogoImage());
                intent2.putExtra("endtime", endtime);
                startActivity(intent2);
                finish();
            }else {
                // A normal retry marks practice mode and restarts recording from step 0 with
                // practice=true.
                localDataStore.setPractice(true);
                localDataStore.setCompletedRecordingStep(0);
                Intent intent2 = new Intent(CompletePractice.this, Recording.class);
                intent2.putExtra("subject", subject);
                intent2.putExtra("question_cnt", question_cnt);
                intent2.putExtra("endtime", endtime);
                intent2.putExtra("list", List);
                intent2.putExtra("practice", true);
                startActivity(intent2);
                finish();
            }
        });

        cb1 = findViewById(R.id.cb1);
        cb2 = findViewById(R.id.cb2);
        cb3 = findViewById(R.id.cb3);
        cb4 = findViewById(R.id.cb4);

        // Either the stored school code or the build's initial school code selects the checklist
        // wording.
        if(localDataStore.getSchoolCode().equals("kiwu") || Config.INITIAL_SCHOOL_CODE.equals("kiwu")){
            cb1.setText("영상에서 전신이 잘 보입니다.");
            cb2.setText("신분증 확인과 면접화면에서 얼굴이 잘 보입니다.");
            cb3.setText("목소리가 분명하게 잘 나옵니다.");
        }else if(localDataStore.getSchoolCode().equals("sehan") || Config.INITIAL_SCHOOL_CODE.equals("sehan")){
            cb3.setText("본인 이외의 다른 사람(목소리 포함)이 동영상에 나오지 않습니다.");
            cb4.setVisibility(View.GONE);
            cb4.setChecked(true);
        }

        // The "ai" type uses bg_ai with a transparent, 19dp bold title; other types start from the
        // main theme, and any stored colours set below override it.
        if (localDataStore.getHomeworkType().equals("ai")) {
            linearRoot.setBackgroundResource(R.drawable.bg_ai);

            // TITLEBAR
            relativeTitle.setBackgroundColor(Color.TRANSPARENT);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);

            //NEXT BTN
            btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.ai_type_button_color));
        }else{
            linearRoot.setBackgroundResource(R.drawable.bg);

            // TITLEBAR
            relativeTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.main_theme_color));
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.NORMAL);

            //NEXT BTN
            btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.main_theme_color));

            // IMAGE BACKGROUND
            if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    linearRoot.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {

                                }
                            });
                }
            } else if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }
            if(localDataStore.getAppbarBackground().length() > 0){
                relativeTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }

            if (localDataStore.getAppbarTitle().length() > 0) {
                txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }

            //NEXT - RETRY BTN
            String istheme = localDataStore.getAppcontentBase();
            if(istheme.length() > 0){

            }
            // The stored button colour also becomes the Retry text colour, so the two buttons
            // match.
            if(localDataStore.getAppbtnBackground().length() > 0){
                btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
                btnRetry.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            }
            if(localDataStore.getAppbtnTitle().length() > 0){
                btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        }

        // The second argument turns off the fast-forward and rewind buttons of the controller.
        mediaController = new MediaController(this,false);
        mediaController.setAnchorView(videoView);

        // The path is the movie directory plus the file name stored under KEY_FILE_NAME joined
        // with the current recording step, plus ".mp4"; step 2, for example, reads the name stored
        // under KEY_FILE_NAME + "2".
        srcFilePath = config.getExternalMovieDir()+localDataStore.getFileName(localDataStore.KEY_FILE_NAME+localDataStore.getCompletedRecordingStep())+".mp4";
        File f = new File(srcFilePath);
        // The file's existence is only logged; setup continues either way.
        if(f.exists()) Log2.e(f.toString() + " is exist"); else Log2.e(f.toString() + " is not exist");

        videoView.setMediaController(mediaController);
        videoView.setVideoPath(srcFilePath);
        videoView.requestFocus();

        videoView.setOnPreparedListener(mp -> {
            Log2.i("video.getDuration():" + videoView.getDuration());
            Log2.i("listPractice.get("+(localDataStore.getCompletedRecordingStep()-1) +").getAnswertime():" + listPractice.get(localDataStore.getCompletedRecordingStep() - 1).getAnswertime());
            // Example: an answer time of 60 s gives a limit of (60+10)*1000 = 70000 ms, so a 65000
            // ms clip is accepted and a 72000 ms clip is rejected.
            if(videoView.getDuration() <= (listPractice.get(localDataStore.getCompletedRecordingStep()-1).getAnswertime()+10) * 1000){
                isPrepare = true;
            }else{
                isPrepare = false;
                // Clearing the play flag keeps Next blocked, and the high-quality flag is reset as
                // well.
                localDataStore.setIsPlayVideoExp(false);
                localDataStore.setIsHighQuality(false);
                alertDialog("정상적인 파일이 생성되지 못했습니다.다시 연습해주세요.");
            }
        });

        // A playback error is handled like an over-long clip, and the play overlay is also brought
        // back.
        videoView.setOnErrorListener((mp, what, extra) -> {
            Log2.e("video play error");
            localDataStore.setIsPlayVideoExp(false);
            localDataStore.setIsHighQuality(false);
            alertDialog("정상적인 파일이 생성되지 못했습니다.다시 연습해주세요.");
            stopSetVideoView();
            // Returning true keeps VideoView from showing its own error dialog over this one.
            return true;
        });

        imgBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an accepted clip plays, and the first play sets the flag that Next checks.
                if (isPrepare) {
                    Log2.e("video play start");
                    localDataStore.setIsPlayVideoExp(true);
                    playSetVideoView();
                    videoView.start();
                }
            }
        });

        Handler handler = new Handler();
        // Sets up the exercise mp3 500 ms after onCreate, from the URL stored in LocalDataStore.
        handler.postDelayed(() -> {
            try {
                String url = localDataStore.getMp3ExerciseNext();
                Log2.i("url:" + url);

                // Only URLs ending in "mp3" are played; a null URL throws inside the try and is
                // only logged.
                if(url.endsWith("mp3")){
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    // Playback starts on prepare only if the screen has not paused in the
                    // meantime.
                    mediaPlayer.setOnPreparedListener(mp -> {
                        if(!isMp3Pause){
                            mp.start();
                        }
                    });
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log2.e("mediaPlayer error");
                        return false;
                    });
                }
            }catch (Exception e){
                Log2.e("error:"+e.getMessage());
            }
        }, 500);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set first, so a prepare that completes later will not start playback.
        isMp3Pause = true;
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                // The player is released only when it was playing. A player that is prepared but
                // not playing stays referenced and is released at destroy.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        if(videoView != null){
            if(videoView.isPlaying()){
                // stopSetVideoView also brings back the play button and preview cover.
                stopSetVideoView();
            }
        }
    }

    /**
     * Hides the play button, preview cover and label so the video surface is visible, and stops
     * any playback in progress; called just before start().
     */
    private void playSetVideoView(){
        if(videoView != null){
            if(videoView.isPlaying()){
                videoView.stopPlayback();
            }
        }
        imgBtnPlay.setVisibility(View.GONE);
        viewPreview.setVisibility(View.GONE);
        txtPlay.setVisibility(View.GONE);
    }

    /**
     * Stops any playback in progress and shows the play button, preview cover and label again;
     * used on playback error and on pause.
     */
    private void stopSetVideoView(){
        if(videoView != null){
            if(videoView.isPlaying()){
                videoView.stopPlayback();
            }
        }
        imgBtnPlay.setVisibility(View.VISIBLE);
        viewPreview.setVisibility(View.VISIBLE);
        txtPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the Retrofit service once and reuses it on later calls.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    /**
     * Formats a numeric size string with units starting at KB: idx = floor(log base 1024 of the
     * value) picks the unit. For example, "2048" gives idx 1 and "2 MB", "1536" gives "1.5 MB" and
     * "500" gives "500 KB".
     */
    private String kbyteCalculation(String size) {
        double filesize = Double.parseDouble(size);

        String[] terms = new String[]{"KB", "MB", "GB", "TB", "PB"};
        String result = "";
        if(!size.equals("0")){
            int idx = (int) Math.floor(Math.log(filesize) / Math.log(1024));
            DecimalFormat df = new DecimalFormat("#,###.#");
            double ret = (filesize / Math.pow(1024, Math.floor(idx)));
            result = df.format(ret) + " " + terms[idx];

        }else{
            // "0" is handled separately because log(0) is negative infinity and would give no
            // usable unit index.
            result = "0"+" "+ terms[0];
        }

        return result;
    }



    /**
     * Stores the clip's length in bytes divided by its whole seconds of duration, only when the
     * file exists and is non-empty. For example, 5,000,000 bytes and 10,400 ms give 10 s and
     * 500000.
     */
    private void getKBPerSecond(){
        File file = new File(srcFilePath);
        if(file.exists() && file.length() > 0){
            // A clip shorter than 1000 ms counts as 1 second, so the long division below never
            // divides by 0.
            int seconds = Math.max(videoView.getDuration()/1000, 1);
            // The long division runs before the widening to float, so any fractional part is
            // dropped.
            float result = file.length()/seconds;
            localDataStore.setKBPerSecond(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player that onPause left in place, for example one that was prepared but not
        // playing.
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Removes the whole movie directory by renaming it to the temp directory, then deleting the
     * temp directory recursively on a new thread. The delete runs only if the rename reports
     * success, nothing happens if the directory is absent, and callers do not wait for it.
     */
    private void deleteFiles(){
        String dir = Config.getInstance(this).getExternalMovieDir();
        String tempDir = Config.getInstance(this).getExternalMovieDirTemp();
        if(new File(dir).exists()){
            Thread thr = new Thread(() -> {
                if(GeneralUtils.getInstance().rename(dir,tempDir)){
                    GeneralUtils.getInstance().deleteDir(tempDir);
                }
            });
            thr.start();
        }
    }
    /**
     * Shows a notification dialog whose only button closes it, so the calling code decides what
     * happens next.
     */
    private void alertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CompletePractice.this);
        builder.setTitle(getString(R.string.notifications))
                .setMessage(msg)
                .setNegativeButton(getString(R.string.button_Close), (dialog, which) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
