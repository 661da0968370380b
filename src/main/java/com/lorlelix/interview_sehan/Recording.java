/*
 * Runs the preparation screen shown before each interview answer is recorded. The question at the
 * stored completed-step index is taken from the intent's list, or from a practice list in practice
 * or experience mode. The screen shows its text and times, plays its audio on a worker thread, and
 * then counts down the preparation time. When that countdown ends or the button is pressed, next()
 * hands the list to one of two recording activities and closes this one. Leaving the screen also
 * closes it. Start, button, timer-expiry, back and home events are each posted to the server as
 * action logs.
 */
package com.lorlelix.interview_sehan;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.RecordingBinding;
import com.lorlelix.interview_sehan.databinding.RecordingImageBinding;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class Recording extends BaseActivity {
    private RecordingBinding recordingBinding;
    private TextView txtNumber;
    private TextView question;
    private TextView q_timeinfo;
    private TextView txtMinRecTime;
    private Button record_btn;
    /**
     * Time of the last back press that showed the exit warning. It starts at 0, so the first press
     * always falls outside the 2000 ms window.
     */
    private long backKeyPressedTime = 0;
    /**
     * Set once next() runs, so later home or back events are not logged as the user abandoning the
     * question.
     */
    private boolean isNextAction = false ;
    /**
     * The list that nCurrent indexes. In practice or experience mode it holds the practice
     * questions until next() swaps listOriginal back in.
     */
    private ArrayList<QuestionInfo> List;
    private ArrayList<QuestionInfo> listPratice;   //연습문제
    /**
     * The intent's own question list, kept aside in practice or experience mode so next() can pass
     * the real list onward.
     */
    private ArrayList<QuestionInfo> listOriginal;
    private String subject;
    private String question_cnt;
    private String endtime;
    private String where;
    /**
     * Index of the question shown, read from the stored completed-step count. With 2 steps done,
     * the third entry (index 2) is shown.
     */
    private int  nCurrent;
    private QuestionInfo QINFO;
    private MediaPlayer mediaPlayer;
    private TextView txtReadyPart1;
    private ImageView imgPhoto ;
    private View viewAlpha;
    private TextView txtAnswerTime;
    private TextView txtMinimumResponseTime;
    /**
     * Preparation countdown. setReadyLayout only builds it, and only playMP3's paths start it.
     * onPause, onBackPressed and next() cancel it and set it to null, so a later setReadyLayout
     * builds a fresh one.
     */
    private CountDownTimer waittimer;
    private SelfviewApplication application;
    private LocalDataStore localDataStore;
    private boolean isPractice = false;
    /**
     * Seconds still shown on the countdown label. It is reset from the question's wait time in
     * setReadyLayout and decremented on each tick.
     */
    private int waitvalue ;
    /**
     * Set in onPause so that a player which finishes preparing after the screen is left does not
     * start playing.
     */
    private boolean isMp3Pause = false ;
    /**
     * Built on first use by retrofitInit and reused for every action log.
     */
    private RetrofitService retrofitExService = null;
    private RecordingImageBinding recordingImageBinding;
    @Override
    protected void onResume() {
        // Runs before super.onResume and relies on the views and QINFO that onCreate already set
        // up. Because onPause finishes the activity, it normally runs only once per instance.
        setReadyLayout();
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localDataStore = LocalDataStore.getInstance(getApplicationContext());
        // The status bar is recoloured only when a custom app-bar colour is stored, and never for
        // the "ai" homework type. Color.parseColor throws on a malformed colour string.
        if( localDataStore.getAppbarBackground().length() > 0 ) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!localDataStore.getHomeworkType().equals("ai"))  window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }
        Intent intent = getIntent();
        isPractice = intent.getBooleanExtra("practice",false);
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        // In practice or experience mode the stored application-wide exercise list is used when it
        // has entries. Otherwise a single built-in question is used. In both cases the intent's
        // list is cloned into listOriginal first, and these clones are shallow.
        if (isPractice || localDataStore.getIsExperience() ) {
            if (SelfviewApplication.exerciseQuestionInfoArrayList != null && SelfviewApplication.exerciseQuestionInfoArrayList.size() > 0) {
                listPratice = SelfviewApplication.exerciseQuestionInfoArrayList;
                listOriginal = (ArrayList<QuestionInfo>) List.clone();
                List = (ArrayList<QuestionInfo>) SelfviewApplication.exerciseQuestionInfoArrayList.clone();
            } else {
                listPratice = new ArrayList<>();

                // The built-in practice question has a 10 s wait, a 90 s answer time and a 10 s
                // minimum recording. Its audio URL is built from the stored school code and
                // Config.BASEURL. It has an empty image, so the plain layout is used.
                QuestionInfo questionInfo1 = new QuestionInfo();
                questionInfo1.setTitle("자신의 생활신조 또는 좌우명을 말씀해 보세요.");
                questionInfo1.setWaittime(10);
                questionInfo1.setAnswertime(90);
                questionInfo1.setSeq("495");
                questionInfo1.setUrl("");
                questionInfo1.setLanguage("KR");
                questionInfo1.setQuestiontype("movie");
                questionInfo1.setAudio("https://" + localDataStore.getSchoolCode() + Config.BASEURL + "//flv/qu/495/495.mp3");
                questionInfo1.setMinrectime(10);
                questionInfo1.setImage("");
                listPratice.add(questionInfo1);
                listOriginal = (ArrayList<QuestionInfo>) List.clone();
                List = (ArrayList<QuestionInfo>) listPratice.clone();
            }
        }

        nCurrent = localDataStore.getCompletedRecordingStep();
        Log2.i("nCurrent:"+nCurrent);

        // nCurrent must be a valid index into List. The stored step is not range-checked here, and
        // an out-of-range value throws.
        QINFO = List.get(nCurrent);

        Log2.i("QINFO.getImage():"+QINFO.getImage());
        // A non-empty image URL chooses the image layout. getImage() must not be null, because
        // length() is called on it.
        if( QINFO.getImage().length() > 0 ) {
            recordingImageBinding = RecordingImageBinding.inflate(getLayoutInflater());
            setContentView(recordingImageBinding.getRoot());
            imgPhoto = findViewById(R.id.imgPhoto);
        }else  {
            recordingBinding = RecordingBinding.inflate(getLayoutInflater());
            setContentView(recordingBinding.getRoot());
        }

        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        isNextAction = false;
        application = (SelfviewApplication) getApplicationContext();
        localDataStore = LocalDataStore.getInstance(getApplicationContext());

        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Both layouts expose views with the same names. Copying them into shared fields lets
        // setReadyLayout, next() and the listeners work the same way whichever layout was
        // inflated.
        if( QINFO.getImage().length() > 0 ) {
            txtNumber = recordingImageBinding.txtNumber;
            question = recordingImageBinding.questionText;
            q_timeinfo = recordingImageBinding.prequestiontext;
            txtMinRecTime = recordingImageBinding.txtMinRecTime;
            record_btn = recordingImageBinding.btnNext;
            txtReadyPart1 = recordingImageBinding.txtReadyPart1;
            txtAnswerTime = recordingImageBinding.txtAnswerTime;
            viewAlpha = recordingImageBinding.viewAlpha;
            recordingImageBinding.linearRoot.setBackgroundResource(R.drawable.bg);
            txtMinimumResponseTime = recordingImageBinding.txtMinimumResponseTime;
            // The default background is set first, so it stays in place while Glide loads or if
            // the load fails. The downloaded drawable replaces it only once ready. A stored solid
            // colour is used only when the background type is not "image".
            if( localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image") ) {
                if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    recordingImageBinding.linearRoot.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }
            } else {
                if( localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0 )  recordingImageBinding.linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }
            if( localDataStore.getAppbarBackground().length()>0 );
            if( localDataStore.getAppbarTitle().length()>0 );
            // Each colour group is applied only when its stored string is non-empty. Base colours
            // go to labels and the divider, bold colours go to the three time values, and the
            // button gets its own pair.
            if( localDataStore.getAppcontentBase().length()>0 ){
                recordingImageBinding.txtNumber.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recordingImageBinding.questionText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recordingImageBinding.txtPreparationTimeText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recordingImageBinding.txtMinimumResponseTimeText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recordingImageBinding.txAnswerTimeText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recordingImageBinding.txtDivider.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
            }
            if( localDataStore.getAppcontentBold().length() > 0 ){
                recordingImageBinding.txtReadyPart1.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recordingImageBinding.txtMinimumResponseTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recordingImageBinding.txtAnswerTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            }
            if( localDataStore.getAppbtnBackground().length() > 0 ) recordingImageBinding.btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            if( localDataStore.getAppbtnTitle().length() > 0 )recordingImageBinding.btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));

        }else  {
            txtNumber = recordingBinding.txtNumber;
            question = recordingBinding.questionText;
            q_timeinfo = recordingBinding.prequestiontext;
            txtMinRecTime = recordingBinding.txtMinRecTime;
            record_btn = recordingBinding.btnNext;
            txtReadyPart1 = recordingBinding.txtReadyPart1;
            txtAnswerTime = recordingBinding.txtAnswerTime;
            viewAlpha = recordingBinding.viewAlpha;
            txtMinimumResponseTime = recordingBinding.txtMinimumResponseTime;

            // The "ai" homework type uses a fixed theme of drawables and resource colours and
            // ignores every stored colour. Other types get the same stored-theme handling as the
            // image layout.
            if( localDataStore.getHomeworkType().equals("ai")){
                recordingBinding.linearRoot.setBackgroundResource(R.drawable.bg_ai);
                recordingBinding.linearQuestion.setBackgroundColor(Color.TRANSPARENT);
                recordingBinding.txtNumber.setTextColor(Color.WHITE);
                recordingBinding.questionText.setTextColor(Color.WHITE);
                recordingBinding.imgTimeRequired.setImageResource(R.drawable.ic_timer);
                recordingBinding.txtPreparationTimeText.setTextColor(Color.WHITE);
                recordingBinding.txtReadyPart1.setTextColor(ContextCompat.getColor(this,R.color.ai_type_complementary_colors));
                recordingBinding.txtDivider.setTextColor(Color.WHITE);
                recordingBinding.txAnswerTimeText.setTextColor(Color.WHITE);
                recordingBinding.txtAnswerTime.setTextColor(ContextCompat.getColor(this,R.color.ai_type_complementary_colors));
                recordingBinding.txtMinimumResponseTimeText.setTextColor(Color.WHITE);
                recordingBinding.txtMinimumResponseTime.setTextColor(ContextCompat.getColor(this,R.color.ai_type_complementary_colors));
                recordingBinding.btnNext.setBackgroundColor(ContextCompat.getColor(this,R.color.ai_type_button_color));
            }else{
                recordingBinding.linearRoot.setBackgroundResource(R.drawable.bg);
                if( localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image") ){
                    if( localDataStore.getWholeBackgroundImageUrl().length() > 0 ){
                        Glide.with(this).load(localDataStore.getWholeBackgroundImageUrl())
                                .placeholder(R.drawable.bg)
                                .error(R.drawable.bg)
                                .fallback(R.drawable.bg)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        recordingBinding.linearRoot.setBackground(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                    }
                }else{
                    if( localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0 )   recordingBinding.linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                }
                if( localDataStore.getAppbarBackground().length()>0 );
                if( localDataStore.getAppbarTitle().length()>0 );
                if( localDataStore.getAppcontentBase().length()>0 ){
                    recordingBinding.txtNumber.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                    recordingBinding.questionText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                    recordingBinding.txtPreparationTimeText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                    recordingBinding.txtMinimumResponseTimeText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                    recordingBinding.txAnswerTimeText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                    recordingBinding.txtDivider.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                }
                if( localDataStore.getAppcontentBold().length() > 0 ){
                    recordingBinding.txtReadyPart1.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recordingBinding.txtMinimumResponseTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recordingBinding.txtAnswerTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                }
                if( localDataStore.getAppbtnBackground().length() > 0 ) recordingBinding.btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
                if( localDataStore.getAppbtnTitle().length() > 0 )recordingBinding.btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }

            // Only the plain layout is labelled here. setReadyLayout sets the same label on both
            // layouts.
            if (isPractice || localDataStore.getIsExperience() ) {
                recordingBinding.txtNumber.setText("[연습면접]");
            }
        }

        // Taps on the overlay view are absorbed and only show a toast asking the user to press the
        // response-start button first.
        viewAlpha.setOnClickListener(v -> {
            Toast.makeText(Recording.this, "응답시작을 먼저 클릭해주세요.", Toast.LENGTH_SHORT).show();
        });

        // Logs the button press before next(), because next() sets isNextAction and finishes the
        // activity.
        record_btn.setOnClickListener(v->{
            sendHomeBtnLog("다음버튼 클릭");
            next();
        });
        // Logged on every creation, including practice runs, where the action text gains the
        // practice marker.
        sendHomeBtnLog("시작");
    }


    @Override
    protected void onPause()
    {
        // Leaving the screen for any reason ends this question. The timer is cancelled so next()
        // cannot fire from a background tick, and the player is stopped and released before
        // finish().
        if(waittimer!=null){
            waittimer.cancel();
            waittimer=null;
        }
        isMp3Pause = true ;
        if( mediaPlayer != null ) {
            if( mediaPlayer.isPlaying() ) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        finish();
        super.onPause();
    }

    private void setReadyLayout(){
        // Re-reads the current question and fills every label. The button stays non-clickable
        // until the countdown object exists, so next() cannot run before the timer is built.
        QINFO = List.get(nCurrent);
        record_btn.setVisibility(View.VISIBLE);
        txtAnswerTime.setText( String.format("%d초", QINFO.getAnswertime()));

        record_btn.setClickable(false);

        if (isPractice || localDataStore.getIsExperience() ) {
            txtNumber.setText("[연습면접]");
            // In practice mode with several questions, the position goes into the question text.
            // nCurrent 0 of 3 gives "(1/3) title". Normal mode shows "(1/3)" in the number label
            // instead.
            if (List.size() > 1) {
                question.setText(String.format("(%d/%d) %s", nCurrent + 1, List.size(), QINFO.getTitle()));
            } else {
                question.setText(QINFO.getTitle());
            }
        } else {
            txtNumber.setText(String.format("(%d/%d)", nCurrent + 1, List.size()));
            question.setText(QINFO.getTitle());
        }
        int minRecTime = 0 ;
        // A question's own minimum recording time wins when positive. With 0 on the question and
        // 15 stored, 15 is shown.
        if( QINFO.getMinrectime() > 0 )   minRecTime = QINFO.getMinrectime();
        else minRecTime =localDataStore.getMinRecTime();
        String sz = String.format(getString(R.string.Recording1_Content3),  minRecTime);
        txtMinRecTime.setText(sz);
        txtMinimumResponseTime.setText( String.format("%d초", minRecTime));
        sz = String.format("답변 준비시간은 %1$d초 이며\n%2$d초 후 자동으로 녹화가 시작됩니다.",QINFO.getWaittime(),QINFO.getWaittime());
        q_timeinfo.setText( sz);
        waitvalue = QINFO.getWaittime();
        txtReadyPart1.setText( String.format("%d초", waitvalue ));
        Log2.i("waitvalue:"+waitvalue);
        if( waittimer == null ) {
            // The timer runs one second longer than the wait time. With a wait of 10 it runs 11000
            // ms at 1000 ms steps, and each tick shows waitvalue and then decrements it. The label
            // therefore counts down from 10 and is held at 0 if more ticks arrive.
            waittimer = new CountDownTimer( (waitvalue+1)*1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Log2.i("onTick:"+millisUntilFinished);

                    if(waitvalue<1){
                        waitvalue =0;
                    }
                    txtReadyPart1.setText( String.format("%d초", waitvalue ));
                    Log2.i( String.format("응답준비 %d초", waitvalue ));
                    waitvalue--;
                }

                @Override
                public void onFinish() {
                    Log2.i("onFinish");
                    sendHomeBtnLog("타이머 만료");
                    // When the countdown runs out, the screen moves on exactly as if the button
                    // had been pressed.
                    next();
                }
            };
        }
        record_btn.setClickable(true);

        // playMP3 makes a network request, which Android does not allow on the main thread, so
        // audio is started from a new thread.
        new Thread() {
            @Override
            public void run() {
                if( !isPractice && !localDataStore.getIsExperience() ) {
                    String mp3 = QINFO.getAudio();
                    playMP3(mp3);
                }else{
                    // the first practice step plays the introduction audio before the question
                    if( localDataStore.getCompletedRecordingStep() == 0 ) {
                        String mp3 = localDataStore.getMp3ExercisePreMobile();
                        playMP3(mp3);
                    }else{
                        String mp3 = QINFO.getAudio();
                        playMP3(mp3);
                    }
                }
            }
        }.start();

        // imgPhoto exists only in the image layout, and this check matches the one that chose that
        // layout. The question image is loaded without disk caching.
        if( QINFO.getImage().length() > 0 ) {
            Glide.with(this)
                    .load(QINFO.getImage())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgPhoto);
        }
    }

    /**
     * Every failure path, whether a non-200 reply, a URL not ending in "mp3" or an exception,
     * starts the wait timer, so the countdown still begins when no audio can be played. Runs off
     * the main thread, so the timer is started on the main thread, where onPause and next() cancel
     * and clear it.
     */
    private void playMP3( String url ){
        // A null or malformed URL makes new URL throw, which lands in the catch block and still
        // starts the countdown.
        try {
            Log2.i("url:"+url);
            // This static setting applies to every later HttpURLConnection in the process. A
            // redirecting audio URL therefore answers with a 3xx code here and is treated as
            // unavailable.
            HttpURLConnection.setFollowRedirects( false );

            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            // A HEAD request checks that the audio exists before MediaPlayer is given the URL, so
            // a missing file such as a 404 skips straight to the countdown.
            con.setRequestMethod("HEAD");
            int responseCode = con.getResponseCode();
            Log2.i("ResponseCode:"+responseCode);
            if( responseCode != HttpURLConnection.HTTP_OK ){
                runOnUiThread(() -> { if(waittimer != null ) waittimer.start(); });
                return;
            }
            // The suffix check is case-sensitive, so a URL ending in "MP3" starts the countdown
            // without playing anything.
            if( url.endsWith("mp3") ) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // Listeners are attached before prepareAsync: this runs off the main thread, where
                // the player's events arrive, so a preparation that finished before they were set
                // would never start the audio or the timer.
                mediaPlayer.setOnPreparedListener(mp -> {
                    if( !isMp3Pause ) mp.start();
                });
                mediaPlayer.setOnCompletionListener(mp -> {
                    Log2.i("mediaPlayer onCompletion");
                    // After the practice intro ends the real question audio is played, and its own
                    // completion starts the timer. The timer is not started between the two.
                    // This listener runs on the main thread, so playMP3 goes to a worker thread.
                    if( (isPractice || localDataStore.getIsExperience()) && url.equals(localDataStore.getMp3ExercisePreMobile())  ) {
                        new Thread(() -> playMP3( QINFO.getAudio())).start();
                    }else {
                        if (waittimer != null) waittimer.start();
                    }
                });
                // Returning false makes MediaPlayer call the completion listener after an error. A
                // playback failure therefore still starts the countdown, or moves on from the
                // practice intro.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    Log2.e("mediaPlayer onError");
                    return false;
                });
                // Preparation happens asynchronously. Audio starts in the prepared listener, and
                // the countdown starts only after playback completes.
                mediaPlayer.prepareAsync();
            }else{
                runOnUiThread(() -> { if(waittimer!=null) waittimer.start(); });
            }
        }catch(Exception e){
            Log2.e("error:"+e.getMessage());
            runOnUiThread(() -> { if(waittimer != null ) waittimer.start(); });
        }
    }

    @Override
    public void onBackPressed()
    {
        // The first press, or any press more than 2000 ms after the last warning, only records the
        // time and shows a warning. A second press within 2000 ms, for example 1500 ms later,
        // leaves the question.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000)
        {
            backKeyPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "'뒤로가기'버튼을 한번 더 누르시면 중단합니다.중단하면 다시 응시할 수 없습니다.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (System.currentTimeMillis() <= backKeyPressedTime + 2000)
        {
            // The timer is cancelled before finishing, so its onFinish cannot call next() and open
            // the recording screen after the user has left.
            if(waittimer!=null){
                waittimer.cancel();
                waittimer=null;
            }
            // A back exit is logged only if next() has not already started moving to the recording
            // screen.
            if( !isNextAction ) {
                sendHomeBtnLog("백버튼");
            }
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Once next() has run, leaving the app is part of the normal flow and is not logged.
        if( isNextAction ) return ;
        Log2.i("onUserLeaveHint");
        sendHomeBtnLog("홈버튼");

    }

    private void retrofitInit() {
        if( retrofitExService==null ){
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }
    private void sendHomeBtnLog(String btnname) {
        retrofitInit();

        HashMap<String,Object> map = new HashMap<>();
        // The payload identifies the answer set, member, name and stored code, plus the 1-based
        // question position. For example, nCurrent 2 with "시작" gives the action text "질문3시작". In
        // practice mode it gives "질문3 연습면접 시작".
        map.put("answersetseq", localDataStore.getAnswersetSeq() );
        map.put("userseq", localDataStore.getMemberSeq() );
        map.put("name", localDataStore.getName() );
        map.put("code", localDataStore.getPwd() );
        map.put("position", nCurrent+1);
        if( isPractice || localDataStore.getIsExperience()  ) map.put("actiontext", "질문"+(nCurrent+1)+" 연습면접 "+ btnname);
        else map.put("actiontext", "질문"+(nCurrent+1)+btnname);

        // Sent asynchronously. The reply body is only logged on success, and a final failure is
        // only logged, so the screen never waits on or reacts to this call.
        retrofitExService.addActionLog(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if( response.isSuccessful()){
                    Log2.i("result:"+response.body());
                }
            }
            @Override
            public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log2.e("onFinalFailure:"+t.getMessage());
            }
        });
    }

    private void next() {
        // Clicks are blocked and the timer is cleared first, so a button press and the timer
        // expiring cannot both launch the next screen.
        record_btn.setClickable(false);
        isNextAction =true ;

        if( waittimer != null ){
            waittimer.cancel();
            waittimer=null;
        }

        // If the application reports that it is in the background, the activity just closes
        // without opening the recording screen.
        if(application.isBackground){
            finish();
            return;
        }

        Intent intent = null;
        // A question type that is null, empty or "movie" goes to Recording2HighQuality. Any other
        // type goes to Recording2NewQuestionType.
        if( QINFO.getQuestiontype() != null && !QINFO.getQuestiontype().equals("movie") && !QINFO.getQuestiontype().equals("") ){
            intent = new Intent(Recording.this, Recording2NewQuestionType.class);
        }else{
            intent = new Intent(Recording.this, Recording2HighQuality.class);
        }
        intent.putExtra("subject", subject);
        intent.putExtra("question_cnt", question_cnt);
        intent.putExtra("endtime", endtime);
        intent.putExtra("where", where);
        // In practice or experience mode the intent's original list is passed on as "list" and the
        // practice questions travel separately as "practice_list". Without this swap the next
        // screen would receive the practice list.
        if (isPractice || localDataStore.getIsExperience() ) List = listOriginal;
        intent.putExtra("list", List);
        intent.putExtra("type", QINFO.getQuestiontype());

        intent.putExtra("practice",isPractice);
        if (isPractice || localDataStore.getIsExperience()) intent.putExtra("practice_list", listPratice);
        startActivity(intent);
        finish();
    }
}
