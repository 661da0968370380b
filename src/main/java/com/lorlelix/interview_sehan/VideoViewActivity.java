/*
 * Plays one video, whose path comes from the "url" intent extra, in a VideoView with a media
 * controller, and colours the screen from settings held in LocalDataStore. onCreate shows a
 * cancelable spinner, starts loading the video and registers prepared and error listeners, and
 * each listener dismisses the spinner. In experience mode those listeners record in LocalDataStore
 * whether playback worked. On failure they show an alert whose Close button finishes the activity.
 * onPause pauses playback and onDestroy stops it.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;

/**
 * The view and spinner are kept in fields so the listeners and lifecycle methods can reach them
 * after onCreate returns.
 */
public class VideoViewActivity extends AppCompatActivity {
    private VideoView video;
    private String videoUrl;
    private MediaController mediaController;
    private ProgressDialog progressDialog;
    private LocalDataStore localDataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);

        // Keeps the display awake while the video is on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        localDataStore = LocalDataStore.getInstance(this);

        // A non-empty stored appbar colour turns on custom status-bar colouring. The string must
        // be a form Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
        // IllegalArgumentException.
        if(localDataStore.getAppbarBackground().length() > 0){
            Window window = getWindow();
            // Clearing the translucent flag and asking to draw system bar backgrounds are both
            // needed before setStatusBarColor has any visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // The "ai" homework type keeps the default status bar to go with its transparent title
            // bar below.
            if(!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }


        // The spinner stays up until the player is prepared or reports an error. Because it is
        // cancelable, the back key can close it without leaving the screen.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCancelable(true);
        progressDialog.show();

        ConstraintLayout constLayoutRoot = findViewById(R.id.constLayoutRoot);
        RelativeLayout rlTitle = findViewById(R.id.rlTitle);
        TextView txtTitle = findViewById(R.id.txtTitle);

        video = findViewById(R.id.videoViewLow);
        Button btnPrev = findViewById(R.id.btnPrev);

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        // getDuration is in milliseconds and the check below multiplies this value by 1000, so it
        // is in seconds. When the extra is missing it is 0, which leaves a limit of 10 seconds.
        int answer_time = intent.getIntExtra("answer_time", 0);

        // no fast-forward / rewind buttons
        mediaController = new MediaController(this, false);
        // Anchoring to the video view places the controller bar over it.
        mediaController.setAnchorView(video);

        Log2.i("videoUrl:" + videoUrl);
        video.setMediaController(mediaController);
        video.setVideoPath(videoUrl);
        video.requestFocus();

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                // in experience mode, a recording longer than the answer time (plus margin) is treated as broken
                if (localDataStore.getIsExperience()) {
                    // Worked example: with answer_time 60 the limit is (60+10)*1000 = 70000 ms, so
                    // a 75-second video fails and a 70-second one passes.
                    if (video.getDuration() > (answer_time+10) * 1000) {
                        localDataStore.setIsPlayVideoExp(false);
                        localDataStore.setIsHighQuality(false);
                        alertDialog("정상적인 파일이 생성되지 못했습니다.다시 시작해주세요.", true);
                        // Returning here skips mp.start, so a video marked as failed never plays.
                        return;
                    } else {
                        localDataStore.setIsPlayVideoExp(true);
                    }
                }
                Log2.i("answer_time:" + answer_time);
                Log2.i("video.getDuration():" + video.getDuration());
                Log2.e("video play start");
                // Playback starts by itself once the player is prepared, with no tap needed.
                mp.start();
            }
        });

        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log2.e("video play error");
                progressDialog.dismiss();
                if(localDataStore.getIsExperience()){
                    localDataStore.setIsPlayVideoExp(false);
                    localDataStore.setIsHighQuality(false);
                    alertDialog("정상적인 파일이 생성되지 못했습니다.다시 시작해주세요.", true);
                    // Handled here, so VideoView shows no error dialog of its own over this one.
                    return true;
                }
                // Outside experience mode, returning false leaves the error to VideoView's own
                // handling.
                return false;
            }
        });

        // The back button only closes this screen.
        btnPrev.setOnClickListener(v->  finish());

        // The "ai" theme uses a fixed background and a white bold title and ignores the stored
        // colours.
        if(localDataStore.getHomeworkType().equals("ai")) {
            constLayoutRoot.setBackgroundResource(R.drawable.bg_ai);
            rlTitle.setBackgroundColor(Color.TRANSPARENT);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);
            btnPrev.setTextColor(Color.WHITE);

        }else {
            // 설정 색상 적용
            if (localDataStore.getAppbarBackground().length() > 0) {
                rlTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
            // The stored title colour is used for the back button text as well as the title.
            if (localDataStore.getAppbarTitle().length() > 0) {
                txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
                btnPrev.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }

            localDataStore.getAppcontentBase().length();
            localDataStore.getAppcontentBold().length();
            localDataStore.getAppbtnBackground().length();
            localDataStore.getAppbtnTitle().length();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing when the activity leaves the foreground stops the sound from going on in the
        // background.
        if(video.isPlaying()) {
            video.pause();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video != null) {
            // stopPlayback stops the player and releases it.
            video.stopPlayback();
        }
        // A spinner still showing would otherwise leak its window.
        progressDialog.dismiss();
    }

    /**
     * Shows a notice with one Close button. When isStop is true, Close also finishes the activity,
     * and both callers in this class pass true.
     */
    private void alertDialog(String msg, final boolean isStop) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.notifications));
        alertDialog.setMessage(msg)
                .setNegativeButton(getString(R.string.button_Close), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        if (isStop) {
                            finish();
                        }
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }
}
