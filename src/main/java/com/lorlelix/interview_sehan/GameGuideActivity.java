/*
 * Shows a game's help page in a WebView with a 30-second countdown, then opens GameActivity when
 * the user taps NEXT or the countdown ends. onCreate reads the game extras and calls
 * setReadyLayout, which loads helpurl and starts the countdown. next() passes the extras on and
 * finishes this page. The NEXT button, onFinish, a confirmed back press and onDestroy each cancel
 * waittimer and set it to null, so whichever runs first stops the countdown from running on.
 * Leaving takes two back presses, and the second must come within 2000 ms of the first to cancel
 * the countdown.
 */
package com.lorlelix.interview_sehan;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.IOnHandlerMessage;
import com.lorlelix.util.Log2;
import com.lorlelix.util.SelfviewApplication;
import com.lorlelix.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 게임응시 전에 도움말을 보여주고, 대기시간이 끝나거나 NEXT를 누르면 게임을 시작하는 페지
 */
public class GameGuideActivity extends BaseActivity implements IOnHandlerMessage {
    SelfviewApplication application;
    WebView webView;
    TextView questionText;
    TextView txtReadyPart1;//응답준비 남은 시간 표시
    Button btnNext;
    private String gameurl;
    private String helpAndStartUrl;
    private String helpurl;
    private String name;
    private String gamenameen;
    String subject;
    String question_cnt;
    String endtime;
    String where;
    private CountDownTimer waittimer;
    /**
     * Seconds still shown to the user. It also sets the countdown length in setReadyLayout, so it
     * must hold the full wait before that method runs.
     */
    private int waitvalue = 30;
    private ArrayList<QuestionInfo> List;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_guide);
        application = (SelfviewApplication) getApplicationContext();

        // The handler is built here, before any back press can post MSG_TIMER_EXPIRED to it.
        mTimerHander = new WeakRefHandler(this);

        questionText = findViewById(R.id.questionText);
        txtReadyPart1 = findViewById(R.id.txtReadyPart1);
        webView = findViewById(R.id.webView);
        btnNext = findViewById(R.id.btnNext);
        // NEXT stays hidden until setReadyLayout has loaded the help page and started the
        // countdown.
        btnNext.setVisibility(View.INVISIBLE);

        WebSettings webSettings = webView.getSettings();//web setting객체
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        Intent intent = getIntent();
        gameurl = intent.getStringExtra("gameurl");
        helpAndStartUrl = intent.getStringExtra("helpAndStartUrl");
        helpurl = intent.getStringExtra("helpurl");
        name = intent.getStringExtra("name");
        gamenameen = intent.getStringExtra("gamenameen");
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        Log2.i("gamenameen:" + gamenameen);

        // The layout and countdown are set up before the click listener is attached. A tap can
        // only reach next() after the button has been made visible.
        setReadyLayout();
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (waittimer != null) {//WAIT TIME을 중지한다.
                    waittimer.cancel();
                    waittimer = null;
                }
                next();
            }
        });
    }

    /**
     * The delayed message arrives in handleMessage after BACKEY_TIMEOUT (2000 ms) and clears
     * mIsBackKeyPressed, which ends the two-press window.
     */
    private void startTimer() {
        mTimerHander.sendEmptyMessageDelayed(MSG_TIMER_EXPIRED, BACKEY_TIMEOUT);
    }

    private void setReadyLayout() {

        questionText.setText("게임응시 (" + SelfviewApplication.game_index + "/" + SelfviewApplication.game_cnt + ")");
        // Every link is loaded inside the same WebView, and returning true tells the WebView the
        // load is handled here, so links do not leave the help page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(helpurl);

        if (waittimer == null) {
            // The countdown runs (30 + 1) * 1000 = 31000 ms and ticks each 1000 ms. Each tick
            // lowers waitvalue by one, so the label goes 29, 28 and so on. The clamp holds it at 1
            // instead of 0 or below during the extra second. The null check keeps a second call
            // from starting a second countdown.
            waittimer = new CountDownTimer((waitvalue + 1) * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    waitvalue--;
                    if (waitvalue < 1)
                        waitvalue = 1;
                    txtReadyPart1.setText(String.format("응답준비 %d초", waitvalue));
                    Log2.i(String.format("응답준비 %d초", waitvalue));
                }

                @Override
                public void onFinish() {
                    Log2.i("onFinish");
                    btnNext.setClickable(false);//대기시간이 끝나면 NEXT를 더 누를 수 없다.

                    if (waittimer != null) {//WAIT TIME을 중지한다.
                        waittimer.cancel();
                        waittimer = null;
                    }
                    // If the app is in the background when time runs out, the page only closes and
                    // the game is not launched.
                    if (application.isBackground) {
                        finish();
                    } else
                        next();
                }
            };
            waittimer.start();
        }
        btnNext.setVisibility(View.VISIBLE);
    }

    /**
     * Only the extras that GameActivity receives here are forwarded, and "where" is not among
     * them. finish() removes this guide from the back stack.
     */
    private void next() {
        Intent intent = new Intent(GameGuideActivity.this, GameActivity.class);
        intent.putExtra("gameurl", gameurl);
        intent.putExtra("helpAndStartUrl", helpAndStartUrl);
        intent.putExtra("helpurl", helpurl);
        intent.putExtra("name", name);
        intent.putExtra("gamenameen", gamenameen);
        intent.putExtra("subject", subject);
        intent.putExtra("question_cnt", question_cnt);
        intent.putExtra("endtime", endtime);
        intent.putExtra("list", List);
        startActivity(intent);
        finish();
    }

    // 2번 클릭시 종료 대기핸들러
    WeakRefHandler mTimerHander;
    private static final int BACKEY_TIMEOUT = 2000;
    private static final int MSG_TIMER_EXPIRED = 1;
    private boolean mIsBackKeyPressed = false;
    private long mCurrentTimeInMillis = 0;

    // 뒤로가기 버튼을 2번 클릭하면 종료되게 처리해야 한다
    @Override
    public void onBackPressed() {
        // The first press only arms the two-press window and records its time. A second press then
        // always closes the page, but it cancels the countdown only inside the window.
        if (!mIsBackKeyPressed) {
            // 첫번째 클릭시
            mIsBackKeyPressed = true;
            mCurrentTimeInMillis = Calendar.getInstance().getTimeInMillis();
            Toast.makeText(this, "'뒤로가기'버튼을 한번 더 누르시면 중단합니다." +
                    "중단하면 다시 응시할 수 없습니다.", Toast.LENGTH_SHORT).show();
            // 2초동안 다시 클릭 대기...
            startTimer();
        } else {
            // 두번째 클릭시
            mIsBackKeyPressed = false;
            // 첫번재 클릭시간과 지금 클릭시간이 2000미리초 안이면...
            if (Calendar.getInstance().getTimeInMillis() <= mCurrentTimeInMillis + BACKEY_TIMEOUT) {
                // Example: first press at t, second at t + 1500 ms, and 1500 <= 2000, so the
                // countdown is cancelled before the page closes.
                if (waittimer != null) {//WAIT TIME을 중지한다.
                    waittimer.cancel();
                    waittimer = null;
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would start the game from this dead page, e.g. after rotation
        // or a second back press just after 2000 ms.
        if (waittimer != null) {
            waittimer.cancel();
            waittimer = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Only MSG_TIMER_EXPIRED is handled here. It ends the two-press window opened by
        // onBackPressed.
        switch (msg.what) {
            case MSG_TIMER_EXPIRED:
                mIsBackKeyPressed = false;
                break;
        }
    }
}
