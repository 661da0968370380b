/*
 * Works out where an interview session should resume and sends the user there. onCreate reads the
 * session extras and sets the root background, then calls checkCurrentPosition. That response
 * either ends the session or reconciles the server's startposition with the locally stored
 * completed step, and then calls setCurrentPosition to report the next position.
 * setCurrentPosition's response picks Recording, the personality test, the game preview or final
 * submission, and submitInterviewResults leads to CompleteAI. All calls share one lazily built
 * RetrofitService and one progress dialog. addActionLog sends progress markers whose outcome is
 * only logged, and server errors go through Dialog, which closes the screen when its Close button
 * is pressed.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.ai.Big5PersonalityTestActivity;
import com.lorlelix.interview_sehan.ai.CompleteAI;
import com.lorlelix.interview_sehan.ai.GameStartPreviewProject;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CheckCurrentPosition extends BaseActivity {
    private RetrofitService retrofitExService = null;
    private ArrayList<QuestionInfo> List;
    private String subject, question_cnt, endtime;
    /**
     * Last startposition returned by the server; zero is treated as an error and stops the flow.
     */
    private int startPosition;
    private LocalDataStore localDataStore;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        localDataStore = LocalDataStore.getInstance(this);

        setContentView(R.layout.check_current_position);

        Log2.i("CheckCurrentPosition activity onCreate");

        progressDialog = new ProgressDialog(CheckCurrentPosition.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();

        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        LinearLayout linearRoot = findViewById(R.id.linearRoot);
        // AI homework always uses the fixed bg_ai background; the other theme settings are read
        // only in the else branch.
        if(localDataStore.getHomeworkType().equals("ai")) {
            linearRoot.setBackgroundResource(R.drawable.bg_ai);
        } else {
            // The type getter is checked for null before comparing, so a missing background type
            // falls through to the colour branch.
            if(localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    // Placeholder, error and fallback all use R.drawable.bg, so a slow or failed
                    // download still leaves a background. RESOURCE caches the decoded image on
                    // disk.
                    Glide
                            .with(this)
                            .load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // A CustomTarget is used because the drawable goes onto a
                                    // layout's background rather than into an ImageView.
                                    linearRoot.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                }

            } else {
                if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                    // Color.parseColor throws IllegalArgumentException for strings it cannot parse
                    // (it accepts forms like "#RRGGBB"), and nothing here catches that.
                    linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                }

            }

            // theme values are read but not applied on this screen
            localDataStore.getAppbarBackground().length();
            localDataStore.getAppbarTitle().length();
            localDataStore.getAppcontentBase().length();
            localDataStore.getAppcontentBold().length();
            localDataStore.getAppbtnBackground().length();
            localDataStore.getAppbtnTitle().length();
        }

        // Runs after the background setup, so the request starts as soon as the screen is built.
        checkCurrentPosition();
    }

    /**
     * Back asks for confirmation: Yes finishes this screen and No just closes the dialog.
     */
    @Override
    public void onBackPressed() {

        //메시지
        new android.app.AlertDialog.Builder(CheckCurrentPosition.this)
                .setTitle(getString(R.string.notifications))
                .setMessage("홈화면으로 돌아가시겠습니까?")
                .setPositiveButton(getString(R.string.button_Yes), (dialog, id) -> finish())
                .setNegativeButton(getString(R.string.button_No), null).show();
    }

    private void retrofitInit() {
        //리트로핏
        if(retrofitExService==null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    private void checkCurrentPosition() {
        Log2.i("checkCurrentPosition:"+ System.currentTimeMillis());
        retrofitInit();

        HashMap<String, Object> hashMap = new HashMap<>();


        hashMap.put("homeworkseq", localDataStore.getHomeworkSeq());

        // Without a usable member sequence, the user is identified by name and code instead of
        // userseq; setCurrentPosition repeats this rule.
        if( localDataStore.getMemberSeq().equals(null) ||  localDataStore.getMemberSeq().equals("null") ||  localDataStore.getMemberSeq().length()==0) {
            hashMap.put("name", localDataStore.getName());
            hashMap.put("code", localDataStore.getPwd());
        } else {
            hashMap.put("userseq", localDataStore.getMemberSeq());
        }

        hashMap.put("answersetseq", localDataStore.getAnswersetSeq());

        progressDialog.show();
        retrofitExService.checkCurrentPosition(hashMap).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject resJson = new JSONObject(result);

                        // A missing "result" becomes "", which reaches the final else branch and
                        // then fails on getInt if "startposition" is also missing.
                        String sResult = resJson.optString("result", "");
                        if(sResult.equals("0")) {

                            String sResultText = resJson.optString("resulttext");

                            Toast.makeText(CheckCurrentPosition.this, sResultText, Toast.LENGTH_SHORT).show();
                        } else if(sResult.equals("2")) {
                            if(localDataStore.getHomeworkType().equals("ai")) {
                                submitInterviewResults();
                            } else {
                                complete();
                            }
                        } else {
                            // getInt throws if the key is missing or not numeric; the catch below
                            // only logs it and leaves the user here.
                            startPosition = resJson.getInt("startposition");

                            // Logged before the local step changes, so the action log's position
                            // still uses the old completed step.
                            addActionLog("gp:" + startPosition);

                            Log2.i("localDataStore.getCompletedRecordingStep():" + localDataStore.getCompletedRecordingStep());

                            // Zero shows an error toast and goes no further, so setCurrentPosition
                            // is not called.
                            if (startPosition == 0) {
                                Toast.makeText(CheckCurrentPosition.this, getString(R.string.error), Toast.LENGTH_LONG).show();
                            } else {
                                // question_cnt comes from the intent extras; a null or non-numeric
                                // value throws NumberFormatException, which is caught and logged.
                                int question_count = Integer.parseInt(question_cnt);
                                // Example: stored step 3 and startPosition 3 keeps 3, so 4 is
                                // reported. Non-AI with 5 questions and startPosition 6 gives
                                // 6-5=1>0 and completes. startPosition 4 stores 3 and also reports
                                // 4.
                                if(localDataStore.getCompletedRecordingStep() > 0 && startPosition == localDataStore.getCompletedRecordingStep()) {
                                    localDataStore.setCompletedRecordingStep(startPosition);
                                } else if(!localDataStore.getHomeworkType().equals("ai") && startPosition - question_count > 0) {
                                    complete();
                                    return;
                                } else {
                                    localDataStore.setCompletedRecordingStep(startPosition - 1);
                                }
                                // Only reached when startPosition is nonzero and the session is
                                // not being completed, so each resume is reported back before
                                // moving on.
                                setCurrentPosition();
                            }
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Dialog(getString(R.string.server_error), true);
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                Dialog(getString(R.string.server_error), true);
            }
        });
    }

    private void setCurrentPosition() {
        Log2.i("setCurrentPosition"+ System.currentTimeMillis());
        retrofitInit();

        HashMap<String, Object> hashMap = new HashMap<>();


        hashMap.put("homeworkseq", localDataStore.getHomeworkSeq());

        if( localDataStore.getMemberSeq().equals(null) ||  localDataStore.getMemberSeq().equals("null") ||  localDataStore.getMemberSeq().length()==0) {
            hashMap.put("name", localDataStore.getName());
            hashMap.put("code", localDataStore.getPwd());
        } else {
            hashMap.put("userseq", localDataStore.getMemberSeq());
        }

        // The reported position is always one past the completed step, sent as a string.
        hashMap.put("startposition", String.valueOf(localDataStore.getCompletedRecordingStep()+1));

        hashMap.put("answersetseq", localDataStore.getAnswersetSeq());

        addActionLog("sp:" + (localDataStore.getCompletedRecordingStep()+1));

        progressDialog.show();
        retrofitExService.setCurrentPosition(hashMap).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject resJson = new JSONObject(result);

                        String sResult = resJson.optString("result", "");
                        // A refusal is logged to the server and shown in a dialog that closes the
                        // screen.
                        if(sResult.equals("0")) {

                            String sResultText = resJson.optString("resulttext");

                            addActionLog(sResultText);

                            Dialog(sResultText, true);
                        } else {
                            if (localDataStore.getHomeworkType().equals("ai")) {
                                // Example with question_cnt "5": completed step 4 gives step 0 and
                                // goes to Recording, 5 gives 1, 6 gives 2 and 7 gives 3. Each step
                                // falls back to submission when its feature is off.
                                int question_count = Integer.parseInt(question_cnt);
                                // steps beyond the questions: 1 = personality test, 2 = game, 3 = submit
                                int step = localDataStore.getCompletedRecordingStep() - (question_count - 1);
                                if (step <= 0) {
                                    next();
                                } else if (step == 1) {
                                    if (localDataStore.isTendencyStep()) {
                                        Intent intent = new Intent(CheckCurrentPosition.this, Big5PersonalityTestActivity.class);

                                        intent.putExtra("subject", subject);
                                        intent.putExtra("question_cnt", question_cnt);
                                        intent.putExtra("endtime", endtime);
                                        intent.putExtra("list", List);

                                        startActivity(intent);

                                        finish();
                                    } else {
                                        submitInterviewResults();
                                    }
                                } else if (step == 2) {
                                    // The game step is checked on its own, so step 2 can open the
                                    // game preview even when the personality test is disabled.
                                    if (localDataStore.isGameStep()) {
                                        // The game preview is started without the subject, count,
                                        // time or list extras.
                                        Intent intent = new Intent(CheckCurrentPosition.this, GameStartPreviewProject.class);

                                        startActivity(intent);

                                        finish();
                                    } else {
                                        submitInterviewResults();
                                    }
                                } else if (localDataStore.isTendencyStep() && localDataStore.isGameStep() && step == 3) {
                                    submitInterviewResults();
                                } else {
                                    Dialog("진행 중에 오류가 발생하였습니다.", true);
                                }
                            } else {
                                // Non-AI homework always continues to Recording after the position
                                // is set.
                                next();
                            }
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    Dialog(getString(R.string.server_error), true);
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                Dialog(getString(R.string.server_error), true);
            }
        });
    }

    private void submitInterviewResults() {
        addActionLog("면접제출 시작");

        retrofitInit();

        HashMap<String, Object> hashMap = new HashMap<>();

        hashMap.put("homeworkseq", localDataStore.getHomeworkSeq());
        hashMap.put("answersetseq", localDataStore.getAnswersetSeq());
        hashMap.put("collegeacc", localDataStore.getCollegeAcc());
        hashMap.put("userseq", localDataStore.getMemberSeq());
        // Sent as a fixed value with every submission.
        hashMap.put("blockexpire", "2");


        progressDialog.show();
        retrofitExService.submitInterviewResults(hashMap).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Logged as soon as the HTTP call succeeds, before the body is parsed or
                    // checked for a refusal.
                    addActionLog("면접제출 완료");
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject resJson = new JSONObject(result);

                        String sResult = resJson.optString("result", "");
                        if (sResult.equals("0")) {

                            String sResultText = resJson.optString("resulttext");

                            Dialog(sResultText, true);
                        } else {
                            // Any result other than "0", including a missing one, counts as a
                            // successful submission and opens CompleteAI.
                            completeAI();
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                // As with the position calls, a final failure is shown to the user, and the
                // screen closes.
                Dialog(getString(R.string.server_error), true);
            }
        });
    }

    /**
     * Continues to recording, forwarding the four session extras, and removes this screen from the
     * back stack.
     */
    private void next() {
        Intent intent = new Intent(this, Recording.class);

        intent.putExtra("subject", subject);
        intent.putExtra("question_cnt", question_cnt);
        intent.putExtra("endtime", endtime);
        intent.putExtra("list", List);

        startActivity(intent);

        finish();
    }

    /**
     * Complete receives only the question list, not the subject, count or time.
     */
    private void complete() {
        Intent intent = new Intent(this, Complete.class);
        intent.putExtra("list", List);

        startActivity(intent);

        finish();
    }

    private void completeAI() {
        Intent intent = new Intent(this, CompleteAI.class);
        intent.putExtra("list", List);
        startActivity(intent);

        finish();
    }

    /**
     * Sends a progress marker; it shows no spinner, and its response and failures are only logged,
     * so the flow never waits on it.
     */
    private void addActionLog(String sActionText) {
        retrofitInit();

        HashMap<String, Object> hashMap = new HashMap<>();


        hashMap.put("answersetseq", localDataStore.getAnswersetSeq());
        hashMap.put("userseq", localDataStore.getMemberSeq());
        hashMap.put("name", localDataStore.getName());
        // Name and code are always sent alongside userseq, whichever way the position calls
        // identified the user.
        hashMap.put("code", localDataStore.getPwd());
        // Example: completed step 3 is sent as position 5, since the value is read when the log
        // call is made.
        hashMap.put("position", (localDataStore.getCompletedRecordingStep()+2));
        // The text is prefixed with the device time in milliseconds, e.g. "1700000000000:gp:4".
        hashMap.put("actiontext", System.currentTimeMillis()+":"+sActionText);

        retrofitExService.addActionLog(hashMap).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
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

    /**
     * Only the Close button's listener can call finish(); dismissing the dialog another way leaves
     * the screen open even when bFinish is true.
     */
    private void Dialog(String message, final boolean bFinish) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.notifications));
        builder.setMessage(message)
                .setNegativeButton(getString(R.string.button_Close), (dialog, which) -> {
                    dialog.cancel();
                    if (bFinish)
                        finish();
                });

        builder.create().show();
    }
}
