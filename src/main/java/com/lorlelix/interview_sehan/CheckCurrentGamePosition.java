/*
 * Asks the server for the next game in the current answer set and sends the user on to the
 * matching screen. onCreate copies the session extras from the launching intent, prepares a
 * spinner dialog and immediately calls getNextGame. The response callback either opens
 * GameGuideActivity with the game's URLs and names, or opens Recording or CheckCurrentPosition
 * when no game comes back. Every route forwards subject, question_cnt, endtime and the question
 * list, then finishes this screen. A returned game also increments the shared
 * SelfviewApplication.game_index counter.
 */
package com.lorlelix.interview_sehan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.lorlelix.interview_sehan.dao.QuestionInfo;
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

public class CheckCurrentGamePosition extends BaseActivity {
    private RetrofitService retrofitExService = null;
    /**
     * Question list taken from the "list" extra; it is not read here, only passed on to whichever
     * screen comes next.
     */
    private ArrayList<QuestionInfo> List;
    String subject, question_cnt, endtime, where;
    LocalDataStore localDataStore;
    ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        localDataStore = LocalDataStore.getInstance(this);
        setContentView(R.layout.check_current_position);

        progressDialog = new ProgressDialog(CheckCurrentGamePosition.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();

        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");
        // Unchecked cast of the serializable extra; if the extra is absent this is null and null
        // is forwarded.
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        // The request starts right away, so the screen only shows the spinner until the callback
        // navigates.
        getNextGame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back presses return false without calling super, so the default back handling is skipped
        // while this screen waits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void retrofitInit() {
        //리트로핏
        if(retrofitExService==null) {
            // Created once and kept in the field; later calls reuse the same service.
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    private void getNextGame() {
        retrofitInit();

        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("viewport", "260");

        hashMap.put("answersetseq",localDataStore.getAnswersetSeq());
        hashMap.put("homeworkseq", localDataStore.getHomeworkSeq());
        // The member sequence is sent under both targetseq and userseq.
        hashMap.put("targetseq", localDataStore.getMemberSeq());
        hashMap.put("userseq", localDataStore.getMemberSeq());

        // Shown before enqueue; each callback dismisses it first, so it never stays up after an
        // answer or a final failure.
        progressDialog.show();

        retrofitExService.getNextGame(hashMap).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // A non-success HTTP status does nothing beyond dismissing the spinner.
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject resJson = new JSONObject(result);

                        // A missing "result" becomes "", which matches neither "0" nor "1" and so
                        // takes the final else route, the same as "no game".
                        String sResult = resJson.optString("result", "");
                        // "0" shows the server's resulttext as a toast and keeps the user on this
                        // screen.
                        if(sResult.equals("0")) {

                            String sResultText = resJson.optString("resulttext");

                            Toast.makeText(CheckCurrentGamePosition.this, sResultText, Toast.LENGTH_SHORT).show();
                        } else if(sResult.equals("1")) {
                            String gameinfo = resJson.optString("game");

                            // no further game: continue with the interview
                            if(gameinfo==null || gameinfo.equals("null") || gameinfo.length()<=0) {
                                // Experience sessions go straight to Recording; others go through
                                // CheckCurrentPosition to resume at the server's position.
                                if(localDataStore.getIsExperience()) {
                                    Intent intent = new Intent(CheckCurrentGamePosition.this, Recording.class);

                                    intent.putExtra("subject", subject);
                                    intent.putExtra("question_cnt", question_cnt);
                                    intent.putExtra("endtime", endtime);
                                    intent.putExtra("list", List);

                                    startActivity(intent);

                                    finish();
                                } else {
                                    Intent intent = new Intent(CheckCurrentGamePosition.this, CheckCurrentPosition.class);

                                    intent.putExtra("subject", subject);
                                    intent.putExtra("question_cnt", question_cnt);
                                    intent.putExtra("endtime", endtime);
                                    intent.putExtra("list", List);

                                    startActivity(intent);

                                    finish();
                                }

                                return;
                            }

                            // The counter is raised before "gameinfo" is read; if that object is
                            // missing, getJSONObject throws and the catch below only logs it.
                            SelfviewApplication.game_index++;

                            // "game" is only tested for presence; the game details come from the
                            // separate "gameinfo" object.
                            JSONObject gamenextinfo = resJson.getJSONObject("gameinfo");

                            String gameurl = gamenextinfo.optString("gameurl");
                            String helpAndStartUrl = gamenextinfo.optString("helpAndStartUrl");
                            String helpurl = gamenextinfo.optString("helpurl");
                            String name = gamenextinfo.optString("name");
                            String nameen = gamenextinfo.optString("nameen");

                            Intent intent = new Intent(CheckCurrentGamePosition.this, GameGuideActivity.class);
                            intent.putExtra("gameurl", gameurl);
                            intent.putExtra("helpAndStartUrl", helpAndStartUrl);
                            intent.putExtra("helpurl", helpurl);
                            intent.putExtra("name", name);
                            // The English name is sent under the key "gamenameen", not "nameen".
                            intent.putExtra("gamenameen", nameen);

                            intent.putExtra("subject", subject);
                            intent.putExtra("question_cnt", question_cnt);
                            intent.putExtra("endtime", endtime);
                            intent.putExtra("list", List);

                            startActivity(intent);
                            finish();
                        } else {
                            // Any other result value takes the same route as an empty "game".
                            if(localDataStore.getIsExperience()) {
                                Intent intent = new Intent(CheckCurrentGamePosition.this, Recording.class);

                                intent.putExtra("subject", subject);
                                intent.putExtra("question_cnt", question_cnt);
                                intent.putExtra("endtime", endtime);
                                intent.putExtra("list", List);

                                startActivity(intent);

                                finish();
                            } else {
                                Intent intent = new Intent(CheckCurrentGamePosition.this, CheckCurrentPosition.class);

                                intent.putExtra("subject", subject);
                                intent.putExtra("question_cnt", question_cnt);
                                intent.putExtra("endtime", endtime);
                                intent.putExtra("list", List);

                                startActivity(intent);

                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only logged; the spinner is already gone and no
                        // navigation happens.
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                // After the callback's final failure the spinner is dismissed and the user is left
                // on this screen.
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
            }
        });
    }
}
