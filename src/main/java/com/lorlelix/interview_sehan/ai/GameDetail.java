/*
 * Hosts a web-based game in a WebView: it loads the URL passed in the intent and keeps every
 * navigation inside the view. For "ai" homework it also exposes a SELFVIEW JavaScript object whose
 * gameover call closes the screen. Leaving by the on-screen back button, the system back key or
 * the home key each posts an action log to the server. That log carries the answer set, member
 * details and a position derived from the recording step.
 */
package com.lorlelix.interview_sehan.ai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelix.interview_sehan.R;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class GameDetail extends BaseActivity{

    private WebView webView;
    /**
     * Created only together with the JavaScript interface, so gameover never runs without a
     * handler.
     */
    private Handler handler;
    private String name;
    private RetrofitService retrofitExService= null;
    private LocalDataStore localDataStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);

        localDataStore = LocalDataStore.getInstance(this);

        webView = findViewById(R.id.webView);
        TextView main_title = findViewById(R.id.main_title);
        ImageButton back_btn = findViewById(R.id.back_btn);

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true); // 웹페이지 자바스크립트 허용 여부
        webSettings.setDomStorageEnabled(true); // 로컬 저장소 허용 여부
        webSettings.setAllowFileAccess(false); // 웹뷰 내 파일 접근 여부
        webSettings.setSupportZoom(true); // 확대, 축소 기능 사용 여부
        webSettings.setBuiltInZoomControls(true); // 안드로이드 내장 확대 축소 버튼 사용 여부
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);       // 자바스크립트 새창 띄우기(멀티뷰) 허용 여부
        webSettings.setLoadWithOverviewMode(true);                        // 화면 사이즈 맞추기 허용 여부
        webSettings.setUseWideViewPort(true);                             // viewport 메타태그 허용 여부

        // Each visit starts without cached pages or back history.
        webView.clearCache(true);
        webView.clearHistory();

        String homeworkType = localDataStore.getHomeworkType();
        if( homeworkType.equals("ai")) {
            // Page scripts reach gameover through the global SELFVIEW object; for other homework
            // types the object does not exist.
            webView.addJavascriptInterface(new JavascriptInterface(), "SELFVIEW");
            handler = new Handler();
        }

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        String helpAndStartUrl = intent.getStringExtra("helpAndStartUrl");

        main_title.setText(name);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        back_btn.setOnClickListener(v -> {
            addActionLog(name + " 뒤로가기");
            finish();
        });

        // The suffix starts with "&", so the passed URL is expected to already carry a query
        // string.
        webView.loadUrl(helpAndStartUrl + "&viewport=260");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is already finishing when the log is enqueued; the request is sent
        // regardless.
        addActionLog(name + " 백버튼");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if( webView != null)
            webView.destroy();
    }

    @Override
    protected void onUserLeaveHint() {
        // Runs when the user leaves by a choice such as the home key, and logs that as a
        // home-button action.
        super.onUserLeaveHint();
        Log2.i("onUserLeaveHint");
        addActionLog(name + " 홈버튼");
    }

    private void retrofitInit() {
        if (retrofitExService == null)
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
    }

    private void addActionLog(String actionText) {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("userseq", localDataStore.getMemberSeq());
        map.put("name", localDataStore.getName());
        map.put("code", localDataStore.getPwd());
        // Position is the completed recording step plus 2; for example, step 3 is sent as 5.
        map.put("position", localDataStore.getCompletedRecordingStep() + 2);
        map.put("actiontext", actionText);

        retrofitExService.addActionLog(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if( response.isSuccessful()){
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

    final class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void gameover() {
            Log2.i("gameover");

            // 자바스크립트 스레드에서 호출되므로 핸들러를 통해 UI 스레드에서 처리한다.
            handler.post(new Runnable() {
                // Finishes first and then shows the toast with this activity's context; the toast
                // still appears after the screen closes.
                public void run() {
                    finish();
                    Toast.makeText(GameDetail.this, name +"이(가) 종료되었습니다.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
