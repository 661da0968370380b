/*
 * Runs a web-based game in a WebView and, when the page reports game over through the SELFVIEW
 * JavaScript bridge, sends the result request to the server. The bridge call is posted through
 * handler to postGameScore, which shows a spinner and posts the game type with the answer-set,
 * homework and member sequence numbers. A server result other than "0" moves on to
 * CheckCurrentGamePosition with the interview extras forwarded, while "0" only shows its
 * resulttext as a toast and leaves the game on screen.
 */
package com.lorlelix.interview_sehan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GameActivity extends Activity {
    ProgressDialog progressDialog;
    LocalDataStore localDataStore;
    String subject;
    String question_cnt;
    String endtime;
    String where;
    WebView webView;
    TextView questionText;
    private ArrayList<QuestionInfo> List;
    private String gameurl;
    private String gamenameen;

    private RetrofitService retrofitExService = null;

    /**
     * Created on the main thread with the activity, so bridge calls can hand their work over to
     * it.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        localDataStore = LocalDataStore.getInstance(this);
        questionText = findViewById(R.id.questionText);
        webView = findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the game page, and local file access is
        // turned off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);
        Intent intent = getIntent();
        gameurl = intent.getStringExtra("gameurl");
        gamenameen = intent.getStringExtra("gamenameen");
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");
        Log2.i("gamenameen:"+gamenameen);
        setReadyLayout();


    }

    private void setReadyLayout(){
        // The header shows the game position from the application-wide counters game_index and
        // game_cnt.
        questionText.setText(String.format("게임응시 (%d/%d)", SelfviewApplication.game_index,SelfviewApplication.game_cnt));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation loads inside this same WebView; returning true keeps the system
                // from handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(gameurl);
        // Exposes the bridge object to the page's JavaScript as window.SELFVIEW.
        webView.addJavascriptInterface(new JavascriptInterface(), "SELFVIEW");
    }

    /**
     * Creates the Retrofit service once and reuses it on later calls.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    private void postGameScore(){
        retrofitInit();
        HashMap<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("gametype", gamenameen);
        jsonParams.put("answersetseq", localDataStore.getAnswersetSeq());
        jsonParams.put("homeworkseq", localDataStore.getHomeworkSeq());
        jsonParams.put("targetseq", localDataStore.getMemberSeq());
        // The spinner is shown before the request and dismissed first thing in both callbacks.
        progressDialog.show();
        retrofitExService.postGameScore(jsonParams).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // A non-successful HTTP response only closes the spinner, and the user stays on
                // the game.
                if (response.isSuccessful()){
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // A missing result defaults to "", which takes the else branch. For
                        // example, {"result":"1"} moves on, and {"result":"0","resulttext":"..."}
                        // shows the toast.
                        if(jsonObj.optString("result","").equals("0")){
                            String resultText = jsonObj.optString("resulttext");
                            Toast.makeText(GameActivity.this, resultText,Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(GameActivity.this, CheckCurrentGamePosition.class);
                            intent.putExtra("subject", subject);
                            intent.putExtra("question_cnt", question_cnt);
                            intent.putExtra("endtime", endtime);
                            intent.putExtra("list", List);
                            startActivity(intent);
                            // Finishing here removes the game screen from the back stack.
                            finish();
                        }
                    }catch (Exception e){
                        // A body that is not valid JSON is only logged, and the screen stays as it
                        // is.
                        Log2.e("error:"+e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                // When the callback gives up, the error is only logged and the spinner closed,
                // leaving the user on the game page.
                Log2.e("onFinalFailure:"+t.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    final class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void gameover(){
            Log2.i("gameover");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    postGameScore();
                }
            });
        }

    }
}
