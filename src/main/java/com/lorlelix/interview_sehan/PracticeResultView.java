/*
 * Shows the answer video just recorded for one practice interview step, and blocks moving on until
 * the user has watched it. onCreate reads the question lists and timing extras from the launching
 * intent and styles the screen from theme values in LocalDataStore. It then points a VideoView at
 * the mp4 stored for the current completed recording step. The prepared listener rejects a video
 * longer than the question's answer time plus ten seconds. Pressing play sets the watched flag in
 * LocalDataStore, and the Next button needs that flag before it clears the movie folder and starts
 * Recording with the same extras.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class PracticeResultView extends BaseActivity
{
    /**
     * Shared singleton holding the theme strings, the 1-based completed recording step, and the
     * watched and high-quality flags this screen writes.
     */
    private LocalDataStore localDataStore;
    private ProgressDialog progressDialog;

    private String subject;
    /**
     * Full question list, passed unchanged to Recording under "list"; it may be null or empty only
     * in experience mode.
     */
    private ArrayList<QuestionInfo> List;
    /**
     * Indexed with the completed step minus one, so the step must be between 1 and its size.
     */
    private ArrayList<QuestionInfo> listPractice;
    private String question_cnt;
    private String endtime;
    private VideoView videoView;
    private ImageButton imgBtnPlay;
    private View viewPreview;
    private TextView txtPlay;
    /**
     * Path of the mp4 for the current step, built in onCreate and read again by getKBPerSecond.
     */
    private String srcFilePath;
    /**
     * False until the prepared listener accepts the video's duration, and set back to false when
     * it rejects it; the play button ignores taps while it is false.
     */
    private boolean isPrepare;

    private MediaController mediaController;

    /**
     * Created lazily by retrofitInit, so repeated calls reuse one client.
     */
    private RetrofitService retrofitExService = null;
    private Config config;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        localDataStore = LocalDataStore.getInstance(this);
        // The status bar is recolored only when an app bar color is stored, and AI homework keeps
        // its default color. Translucent status must be cleared and system bar drawing enabled for
        // setStatusBarColor to take effect.
        if(localDataStore.getAppbarBackground().length() > 0)
        {
            Window window = this.getWindow();
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if(!localDataStore.getHomeworkType().equals("ai"))
            {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }

        config = Config.getInstance(this);

        this.setContentView(R.layout.practice_resultview);

        // Reset on every entry so playback on an earlier screen cannot unlock Next here.
        localDataStore.setIsPlayVideoExp(false);

        Intent intent = getIntent();
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        listPractice = (ArrayList<QuestionInfo>) intent.getSerializableExtra("practice_list");

        // Outside experience mode a missing list shows the notice and returns before any view or
        // listener is wired, so Next does nothing.
        if(!localDataStore.getIsExperience() && (List == null || List.size() == 0))
        {
            alertDialog("문항 정보가 없습니다.");
            return;
        }
        Log2.e("List.size():"+(List == null ? 0 : List.size()));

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

        TextView txtQuestoin = findViewById(R.id.txtQuestoin);

        // Example: on step 2 of 3 practice questions the text reads "[연습면접](2/3) " plus the title
        // of listPractice[1]; a single question drops the counter.
        if(listPractice.size() > 1)
        {
            txtQuestoin.setText(String.format("[연습면접](%d/%d) %s", localDataStore.getCompletedRecordingStep(), listPractice.size(), listPractice.get(localDataStore.getCompletedRecordingStep() - 1).getTitle()));
        }
        else
        {
            txtQuestoin.setText(String.format("[연습면접] %s", listPractice.get(localDataStore.getCompletedRecordingStep() - 1).getTitle()));
        }

        Button btnNext = findViewById(R.id.btnNext);
        // Next proceeds only after the video has been started at least once here; an error or a
        // rejected duration clears the flag again.
        btnNext.setOnClickListener((v)->
        {

            if(localDataStore.isPlayVideoExp())
            {
                // Deletion runs on its own thread, so Recording starts without waiting for the
                // folder to be removed.
                deleteFiles();

                Intent intent1 = new Intent(PracticeResultView.this, Recording.class);
                intent1.putExtra("subject", subject);
                intent1.putExtra("question_cnt", question_cnt);
                intent1.putExtra("endtime", endtime);
                intent1.putExtra("list", List);
                // The "practice" extra is added only outside experience mode.
                if(!localDataStore.getIsExperience())
                {
                    intent1.putExtra("practice", true);
                }
                startActivity(intent1);
                finish();
            }
            else
            {
                alertDialog("녹화된 답변영상을 보아야 다음으로 진행할 수 있습니다.");
            }
        });
        
        // AI homework uses a fixed AI background, a transparent title bar and a larger bold title.
        // Other types first get the default theme, then any stored colors override it.
        if(localDataStore.getHomeworkType().equals("ai"))
        {
            linearRoot.setBackgroundResource(R.drawable.bg_ai);
            relativeTitle.setBackgroundColor(Color.TRANSPARENT);
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.BOLD);

            btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.ai_type_button_color));
        }
        else
        {
            linearRoot.setBackgroundResource(R.drawable.bg);
            relativeTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.main_theme_color));
            txtTitle.setTextColor(Color.WHITE);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            txtTitle.setTypeface(txtTitle.getTypeface(), Typeface.NORMAL);

            btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.main_theme_color));

            // An image background takes priority over a color. An empty URL applies neither, and
            // because placeholder, error and fallback are all bg, a failed load leaves the
            // default.
            if(localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image"))
            {
                if(localDataStore.getWholeBackgroundImageUrl().length() > 0)
                {
                    Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    linearRoot.setBackground(resource);
                                }
                                @Override
                                public void onLoadCleared(Drawable placeholder) {}
                            });
                }
            }
            else if(localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0)
            {
                linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }
            
            if(localDataStore.getAppbarBackground().length() > 0)
            {
                relativeTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }

            if(localDataStore.getAppbarTitle().length() > 0)
            {
                txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }
            
            if(localDataStore.getAppcontentBase().length() > 0)
            {

            }
            
            if(localDataStore.getAppcontentBold().length() > 0)
            {

            }

            if(localDataStore.getAppbtnBackground().length() > 0)
            {
                btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            }

            if(localDataStore.getAppbtnTitle().length() > 0)
            {
                btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        }
        
        // Passing false as the second argument leaves the fast-forward and rewind buttons off the
        // controller.
        mediaController = new MediaController(this, false);
        mediaController.setAnchorView(videoView);

        // The file name is looked up under KEY_FILE_NAME followed by the step, so step 2 reads the
        // key ending in "2". Whether the file exists is only logged; the video path is set either
        // way.
        srcFilePath = config.getExternalMovieDir() + localDataStore.getFileName(localDataStore.KEY_FILE_NAME + localDataStore.getCompletedRecordingStep()) + ".mp4";
        if(new File(srcFilePath).exists())
        {
            Log2.e(srcFilePath+" is exist");
        }
        else
        {
            Log2.e(srcFilePath+" is not exist");
        }

        videoView.setMediaController(mediaController);
        videoView.setVideoPath(srcFilePath);
        videoView.requestFocus();

        videoView.setOnPreparedListener(mp->{

            Log2.i("video.getDuration():"+videoView.getDuration());
            Log2.i("listPractice.get("+(localDataStore.getCompletedRecordingStep()-1)+").getAnswertime():"+listPractice.get(localDataStore.getCompletedRecordingStep()-1).getAnswertime());
            // Duration is in milliseconds and answer time is scaled by 1000. Example: an answer
            // time of 60 allows up to 70,000 ms, so 70,001 ms is rejected, both flags are cleared
            // and the user is asked to practice again.
            if(videoView.getDuration() > (listPractice.get(localDataStore.getCompletedRecordingStep()-1).getAnswertime()+10)*1000)
            {
                isPrepare = false;
                localDataStore.setIsPlayVideoExp(false);
                localDataStore.setIsHighQuality(false);
                alertDialog("정상적인 파일이 생성되지 못했습니다.다시 연습해주세요.");
            }
            else
            {
                isPrepare = true;
            }

        });

        // Returning true marks the error handled, so VideoView shows no error dialog of its own over
        // this one. The overlay is restored so the play button shows again.
        videoView.setOnErrorListener((mp, what, extra) -> {

            Log2.e("video play error");
            localDataStore.setIsPlayVideoExp(false);
            localDataStore.setIsHighQuality(false);
            alertDialog("정상적인 파일이 생성되지 못했습니다.다시 연습해주세요.");
            stopSetVideoView();
            return true;
        });


        imgBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Taps made before preparation, or after a rejected duration, are ignored.
                if(isPrepare)
                {
                    Log2.e("video play start");
                    localDataStore.setIsPlayVideoExp(true);
                    // Hides the overlay before start so the video surface is visible.
                    playSetVideoView();
                    videoView.start();
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving mid-playback stops the video and restores the overlay, and the watched flag
        // stays set.
        if(videoView != null && videoView.isPlaying())
        {
            stopSetVideoView();
        }
    }

    /**
     * Stops any current playback, then hides the play button, preview cover and label so the video
     * shows.
     */
    private void playSetVideoView()
    {
        if(videoView != null && videoView.isPlaying())
        {
            videoView.stopPlayback();
        }

        imgBtnPlay.setVisibility(View.GONE);
        viewPreview.setVisibility(View.GONE);
        txtPlay.setVisibility(View.GONE);
    }

    /**
     * Reverse of playSetVideoView: stops playback if running and shows the play overlay again.
     */
    private void stopSetVideoView()
    {
        if(videoView != null && videoView.isPlaying())
        {
            videoView.stopPlayback();
        }

        imgBtnPlay.setVisibility(View.VISIBLE);
        viewPreview.setVisibility(View.VISIBLE);
        txtPlay.setVisibility(View.VISIBLE);
    }
    
    private void retrofitInit()
    {
        if(retrofitExService == null)
        {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    /**
     * Formats a count already in KB, given as a decimal string; a non-numeric string makes
     * parseDouble throw NumberFormatException. The unit index is the floor of log base 1024.
     * Example: "1536" gives power 1 and 1536/1024 = 1.5, so "1.5 MB". "0" is handled separately
     * because log(0) is negative infinity.
     */
    private String kbyteCalculation(String val)
    {
        /*
        1KB = 1024 BYTE
        1MB = 1024 KB
        1GB = 1024 MB
        1TB = 1024 GB
        1PB = 1024 TB
         */

        String returnStr = "";

        double convByte = Double.parseDouble(val);

        String[] unit = { "KB", "MB", "GB", "TB", "PB" };

        if (!val.equals("0")) {
            int power = (int) Math.floor((Math.log(convByte) / Math.log(1024)));
            returnStr = new DecimalFormat("#,###.#").format(convByte / Math.pow(1024, Math.floor(power))) + " " + unit[power];
        } else
            returnStr = "0 " + unit[0];

        return returnStr;
    }

    /**
     * Divides the file length in bytes by the whole seconds of the video's duration and stores the
     * result, only when the file exists and is not empty. Example: 5,000,000 bytes over 10,500 ms
     * gives second 10 and a stored 500000.
     */
    private void getKBPerSecond()
    {
        File videoFile = new File(srcFilePath);
        if(videoFile.exists())
        {
            if(videoFile.length() > 0)
            {
                int second = videoView.getDuration()/1000;
                float kbByte = (videoFile.length() / second);

                localDataStore.setKBPerSecond(kbByte);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renames the whole movie directory to the temp path, then deletes the temp path on a
     * background thread. The delete runs only if the rename succeeds, and nothing happens when the
     * movie directory is absent.
     */
    private void deleteFiles()
    {
        String path = Config.getInstance(PracticeResultView.this).getExternalMovieDir();
        String temp = Config.getInstance(PracticeResultView.this).getExternalMovieDirTemp();
        if(new File(path).exists())
        {
            Thread thread = new Thread(()->
            {
                if (GeneralUtils.getInstance().rename(path, temp))
                {
                    GeneralUtils.getInstance().deleteDir(temp);
                }
            });
            thread.start();
        }
    }

    /**
     * Shows a notice with a single close button; the caller continues right after show() without
     * waiting for the user.
     */
    private void alertDialog(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));

        builder.setMessage(msg)
                .setNegativeButton(getString(R.string.button_Close), (dialog, which) -> dialog.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
