/*
 * Runs a ten-item Big Five questionnaire in a RecyclerView and posts the answers to the server
 * once every item is answered. onCreate builds the fixed item list, reads the forwarded extras,
 * gives the adapter that same list and logs a start action. The adapter's radio listeners write
 * scores into the list, onClick checks that no score is empty, and saveInclination sends them. A
 * successful reply moves on to CheckCurrentPosition, carrying the extras forward, or to Complete,
 * depending on the stored game-step flag. Server error codes and parse failures open a notice
 * dialog, and back presses and leaving the screen post action logs.
 */
package com.lorlelix.interview_sehan.ai;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.interview_sehan.CheckCurrentPosition;
import com.lorlelix.interview_sehan.Complete;
import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen that shows the questionnaire, checks that it is complete, submits it and records user
 * actions. The item list is shared with its inner adapter, so answers chosen in rows are seen
 * directly by the submit check.
 */
public class Big5PersonalityTestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created lazily by retrofitInit and shared by the save call and the action-log call.
     */
    private RetrofitService retrofitExService;
    private ProgressDialog progressDialog;
    private LocalDataStore localDataStore;

    /**
     * Time of the last back press that showed the warning toast; the initial 0 makes the first
     * press always fall outside the two-second window.
     */
    private long backKeyPressedTime = 0;

    /**
     * Set just before submission so the leave-hint callback does not log a home-button action
     * while this screen hands over to the next one.
     */
    private boolean isNextAction = false;

    /**
     * The only answer store; the adapter holds this same list object, and onClick and
     * saveInclination read it.
     */
    private ArrayList<DaoBig5PersonalityTest> big5PersonalityTestArrayListGlobal;

    /**
     * These four extras are not used on this screen except as pass-through values for
     * CheckCurrentPosition; question_cnt is also parsed for the action-log position.
     */
    private ArrayList<QuestionInfo> questionInfoArrayList;
    private String subject;
    private String question_cnt;
    private String endtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The item list must exist before the adapter below is built, and question_cnt must be
        // read before addActionLog, which parses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big5_personality_test);

        // Supplies the member, answer-set, homework and step values that both server calls send.
        localDataStore = LocalDataStore.getInstance(this);

        // One spinner dialog is reused for every save; touches outside it do not close it, so the
        // user cannot act while a save is pending.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        initBig5PersonalityTestData();

        Intent intent = getIntent();
        // Kept only to be put back into the intent for CheckCurrentPosition after a successful
        // save.
        questionInfoArrayList = (ArrayList<QuestionInfo>)intent.getSerializableExtra("list");
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");

        ImageButton backBtn = findViewById(R.id.back_btn);
        ImageButton nextBtn = findViewById(R.id.next_btn);
        TextView txtNextLabel = findViewById(R.id.txtNextLabel);

        RecyclerView recyclerView = findViewById(R.id.recylcerViewBig5PersonalityTest);
        // The adapter receives the same list object that the submit check reads, not a copy, so a
        // change made in a row is visible to onClick.
        Big5PersonalityTestAdapter big5PersonalityTestAdapter = new Big5PersonalityTestAdapter(big5PersonalityTestArrayListGlobal);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(big5PersonalityTestAdapter);
        recyclerView.setLayoutManager(layoutManager);

        backBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        txtNextLabel.setOnClickListener(this);

        // Requires the question_cnt extra to be a numeric string, because addActionLog parses it
        // as an integer.
        addActionLog("성향파악 시작");
    }

    /**
     * Builds the ten fixed items, two per trait, with keys such as extraversion and extraversion2.
     * Each key becomes a request parameter name in saveInclination. Each item starts unanswered
     * (empty selectedValue, button id 0), and isReverse decides which end of the 1 to 5 scale the
     * first radio button maps to.
     */
    private void initBig5PersonalityTestData() {
        big5PersonalityTestArrayListGlobal = new ArrayList<>();

        DaoBig5PersonalityTest data1 = new DaoBig5PersonalityTest();
        data1.questionName = "나는 보수적이다.";
        data1.questionType = "extraversion";
        data1.selectedBtnId = 0;
        data1.selectedValue = "";
        data1.selectedQuestionType = "";
        data1.radioGroupId = 0;
        data1.isReverse = true;

        big5PersonalityTestArrayListGlobal.add(data1);

        DaoBig5PersonalityTest data2 = new DaoBig5PersonalityTest();
        data2.questionName = "나는 믿음직스럽다.";
        data2.questionType = "agreeableness";
        data2.selectedBtnId = 0;
        data2.selectedValue = "";
        data2.selectedQuestionType = "";
        data2.radioGroupId = 0;
        data2.isReverse = false;

        big5PersonalityTestArrayListGlobal.add(data2);

        DaoBig5PersonalityTest data3 = new DaoBig5PersonalityTest();
        data3.questionName = "나는 게으른 편이다.";
        data3.questionType = "conscientiousness";
        data3.selectedBtnId = 0;
        data3.selectedValue = "";
        data3.selectedQuestionType = "";
        data3.radioGroupId = 0;
        data3.isReverse = true;

        big5PersonalityTestArrayListGlobal.add(data3);

        DaoBig5PersonalityTest data4 = new DaoBig5PersonalityTest();
        data4.questionName = "나는 느긋한 편이고, 스트레스를 잘 해소한다.";
        data4.questionType = "neuroticism";
        data4.selectedBtnId = 0;
        data4.selectedValue = "";
        data4.selectedQuestionType = "";
        data4.radioGroupId = 0;
        data4.isReverse = true;

        big5PersonalityTestArrayListGlobal.add(data4);

        DaoBig5PersonalityTest data5 = new DaoBig5PersonalityTest();
        data5.questionName = "나는 예술에 대한 관심이 별로 없다.";
        data5.questionType = "openness";
        data5.selectedBtnId = 0;
        data5.selectedValue = "";
        data5.selectedQuestionType = "";
        data5.radioGroupId = 0;
        data5.isReverse = true;

        big5PersonalityTestArrayListGlobal.add(data5);

        DaoBig5PersonalityTest data6 = new DaoBig5PersonalityTest();
        data6.questionName = "나는 어울리기를 좋아하고 사교적이다.";
        // The second item of a trait takes the trait key with a 2 suffix, so the two answers stay
        // separate entries in the request map.
        data6.questionType = "extraversion2";
        data6.selectedBtnId = 0;
        data6.selectedValue = "";
        data6.selectedQuestionType = "";
        data6.radioGroupId = 0;
        data6.isReverse = false;

        big5PersonalityTestArrayListGlobal.add(data6);

        DaoBig5PersonalityTest data7 = new DaoBig5PersonalityTest();
        data7.questionName = "나는 다른 사람의 흠을 잘 잡는다.";
        data7.questionType = "agreeableness2";
        data7.selectedBtnId = 0;
        data7.selectedValue = "";
        data7.selectedQuestionType = "";
        data7.radioGroupId = 0;
        data7.isReverse = true;

        big5PersonalityTestArrayListGlobal.add(data7);

        DaoBig5PersonalityTest data8 = new DaoBig5PersonalityTest();
        data8.questionName = "나는 맡은 일은 철저히 한다.";
        data8.questionType = "conscientiousness2";
        data8.selectedBtnId = 0;
        data8.selectedValue = "";
        data8.selectedQuestionType = "";
        data8.radioGroupId = 0;
        data8.isReverse = false;

        big5PersonalityTestArrayListGlobal.add(data8);

        DaoBig5PersonalityTest data9 = new DaoBig5PersonalityTest();
        data9.questionName = "나는 쉽게 신경질을 낸다.";
        data9.questionType = "neuroticism2";
        data9.selectedBtnId = 0;
        data9.selectedValue = "";
        data9.selectedQuestionType = "";
        data9.radioGroupId = 0;
        data9.isReverse = false;

        big5PersonalityTestArrayListGlobal.add(data9);

        DaoBig5PersonalityTest data10 = new DaoBig5PersonalityTest();
        data10.questionName = "나는 상상력이 풍부하다.";
        data10.questionType = "openness2";
        data10.selectedBtnId = 0;
        data10.selectedValue = "";
        data10.selectedQuestionType = "";
        data10.radioGroupId = 0;
        data10.isReverse = false;

        big5PersonalityTestArrayListGlobal.add(data10);
    }

    /**
     * Builds the Retrofit service only once; later calls reuse it.
     */
    private void retrofitInit() {
        if (retrofitExService == null)
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
    }

    /**
     * Posts the ten scores together with session identifiers. The result code in the reply decides
     * between showing an error and moving to the next screen.
     */
    private void saveInclination() {
        Log2.i("saveInclination");
        addActionLog("성향파악 저장");

        // The spinner is not shown on a finishing activity, where showing a window could fail.
        if (!isFinishing())
            progressDialog.show();

        retrofitInit();

        // Keys sent: homeworkseq (only when stored), answersetseq, userseq, currentposition, app,
        // and one entry per item key holding its score string.
        HashMap<String, Object> param = new HashMap<String, Object>();

        // homeworkseq is left out of the map entirely when none is stored, rather than sent as
        // null.
        if (localDataStore.getHomeworkSeq() != null)
            param.put("homeworkseq", localDataStore.getHomeworkSeq());

        param.put("answersetseq", localDataStore.getAnswersetSeq());
        param.put("userseq", localDataStore.getMemberSeq());
        // Sends the next step number, for example a stored completed step of 2 gives "3".
        param.put("currentposition", String.format("%d", localDataStore.getCompletedRecordingStep() + 1));
        param.put("app", "1");

        // Each item key maps to its chosen score, for example extraversion to "5" when the first
        // button of that reverse-scored item was picked.
        for (DaoBig5PersonalityTest data : big5PersonalityTestArrayListGlobal) {
            param.put(data.questionType, data.selectedValue);
        }

        // AutoRetryCallback calls onFinalFailure when the request fails for good, so the spinner
        // must be dismissed in both callbacks.
        retrofitExService.saveInclination(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Dismissed before anything else, so the error dialog and the next screen never
                // appear under the spinner.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                // A response without a success status only closes the spinner; no dialog or
                // navigation follows.
                if (response.isSuccessful()) {
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject json = new JSONObject(result);

                        // A reply without a result field reads as an empty string, which is not
                        // "0", so it is treated like success.
                        String resultCode = json.optString("result", "");
                        // Result "0" means the server rejected the save; its resulttext is shown
                        // in a close-only dialog and the user stays on this screen.
                        if (resultCode.equals("0")) {
                            String errMsg = json.optString("resulttext");

                            Dialog(errMsg, false);
                        } else {
                            // The stored game-step flag chooses the next screen; either way this
                            // activity finishes, so back does not return to the questionnaire.
                            if (localDataStore.isGameStep()) {
                                Intent intent = new Intent(Big5PersonalityTestActivity.this, CheckCurrentPosition.class);
                                intent.putExtra("subject", subject);
                                intent.putExtra("question_cnt", question_cnt);
                                intent.putExtra("endtime", endtime);
                                // The question list extra is passed on unchanged along with
                                // subject, question_cnt and endtime.
                                intent.putExtra("list", questionInfoArrayList);
                                startActivity(intent);

                                finish();
                            } else {
                                Intent intent = new Intent(Big5PersonalityTestActivity.this, Complete.class);
                                startActivity(intent);

                                finish();
                            }
                        }
                    } catch (Exception e) {
                        // Body text that is not valid JSON ends up here and shows the generic
                        // server-error notice.
                        Log2.e("error:" + e.getMessage());
                        Dialog(getString(R.string.server_error), false);
                    }
                }
            }

            // Only the spinner is closed and the error logged; the user gets no dialog and can
            // press next again.
            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                Log2.e("onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Notice dialog with two modes: with isGoBack true, Yes re-sends the answers through
     * saveInclination and No just closes; with false, only a Close button is shown.
     */
    private void Dialog(String message, boolean isGoBack) {
        AlertDialog.Builder dialogBox = new AlertDialog.Builder(this);
        dialogBox.setTitle(getString(R.string.notifications));
        dialogBox.setMessage(message);

        // The Yes button runs saveInclination again.
        if (isGoBack) {
            dialogBox.setPositiveButton(getString(R.string.button_Yes),
                    (dialog, which) -> {
                        dialog.cancel();

                        saveInclination();
                    });

            dialogBox.setNegativeButton(getString(R.string.button_No),
                    (dialog, which) -> dialog.cancel());
        } else {
            dialogBox.setNegativeButton(getString(R.string.button_Close),
                    (dialog, which) -> dialog.cancel());
        }

        AlertDialog alertDialog = dialogBox.create();
        alertDialog.show();
    }

    /**
     * Handles both the next arrow and its label as submit, and the on-screen back button as
     * leaving without saving.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtNextLabel || v.getId() == R.id.next_btn) {
            boolean isOK = true;

            // Stops at the first item with an empty score, so one unanswered item is enough to
            // block submission.
            for (DaoBig5PersonalityTest data : big5PersonalityTestArrayListGlobal) {
                Log2.i(data.questionType + ":" + data.selectedValue);

                // An empty selectedValue marks an item that has never been answered; the radio
                // listener only ever stores the tags "1" to "5".
                if (data.selectedValue.length() == 0) {
                    isOK = false;

                    break;
                }
            }

            if (!isOK) {
                Dialog("응답하지 않은 문항이 있습니다.", false);
            } else {
                // Set before the save starts, because the save may open the next screen and
                // trigger the leave hint.
                isNextAction = true;

                saveInclination();
            }
        } else if (v.getId() == R.id.back_btn) {
            // The on-screen back button leaves at once, with no two-press check.
            addActionLog("성향파악 SW백버튼");

            finish();
        }
    }

    // A second back press within 2 seconds leaves the test
    @Override
    public void onBackPressed() {
        // Example: a press at 10,000 ms stores that time and shows the toast; a press at 11,500 ms
        // is not past 12,000, so it logs and finishes.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis();

            Toast.makeText(this, "'뒤로가기'버튼을 한번 더 누르시면 중단하고 첫화면으로 돌아갑니다.", Toast.LENGTH_SHORT).show();

            return;
        }

        addActionLog("성향파악 백버튼");

        finish();
    }

    /**
     * Called when the user leaves by the home key; it only logs, and the screen and its answers
     * stay as they are.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Skipped once submission has begun, so a normal move to the next screen is not logged as
        // a home-button exit.
        if (!isNextAction) {
            Log2.i("onUserLeaveHint");
            addActionLog("성향파악 홈버튼");
        }
    }

    /**
     * Fire-and-forget log of a user action with session identifiers; the reply is only written to
     * the log and never changes the screen.
     */
    private void addActionLog(String actionText) {
        retrofitInit();

        HashMap<String, Object> param = new HashMap<String, Object>();

        param.put("answersetseq", localDataStore.getAnswersetSeq());
        param.put("userseq", localDataStore.getMemberSeq());
        param.put("name", localDataStore.getName());
        param.put("code", localDataStore.getPwd());
        // Position is question_cnt plus one, for example "10" gives "11"; a non-numeric or missing
        // value makes parseInt throw.
        param.put("position", String.format("%d", (Integer.parseInt(question_cnt) + 1)));
        param.put("actiontext", actionText);

        // Runs in the background without the spinner; failures are only logged.
        retrofitExService.addActionLog(param).enqueue(new AutoRetryCallback<String>() {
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

    /**
     * Holds one row's question text, score key, chosen button and score; isReverse fixes which
     * button carries which score.
     */
    private class DaoBig5PersonalityTest {
        public String questionName;
        public String questionType;
        /**
         * View id of the checked RadioButton, used to restore the check when the row is bound
         * again; 0 means there is nothing to restore.
         */
        public int selectedBtnId;
        /**
         * Score string "1" to "5" taken from the checked button's tag, or empty while unanswered.
         */
        public String selectedValue;
        public String selectedQuestionType;
        public int radioGroupId;
        public boolean isReverse;
    }

    /**
     * Binds each item to a row with five radio buttons and writes the checked button's id and
     * score back into the shared item objects.
     */
    private class Big5PersonalityTestAdapter extends RecyclerView.Adapter<Big5PersonalityTestAdapter.ItemViewHolder> {
        private final ArrayList<DaoBig5PersonalityTest> big5PersonalityTestArrayList;

        /**
         * Keeps the reference it is given, which is the activity's own list.
         */
        public Big5PersonalityTestAdapter(ArrayList<DaoBig5PersonalityTest> big5PersonalityTestArrayList) {
            this.big5PersonalityTestArrayList = big5PersonalityTestArrayList;
        }

        /**
         * Replaces an item in both references; since both point to one list, the same slot is set
         * twice.
         */
        public void setData(int position, DaoBig5PersonalityTest data) {
            Log2.i("setData:" + position);
            Log2.i("setData data.selectedValue:" + data.selectedValue);

            big5PersonalityTestArrayListGlobal.set(position, data);
            big5PersonalityTestArrayList.set(position, data);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_big5_personality_test, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            populateItemRows(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows rather than failing.
            return (big5PersonalityTestArrayList == null) ? 0 : big5PersonalityTestArrayList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives each row its own view type, so a recycled holder only comes
         * back for the same position and is not bound to a different question.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        /**
         * Caches the question number, question text, radio group and five radio buttons of one
         * row.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private final TextView txtQuestionNumber;
            private final TextView txtQuestion;

            private final RadioGroup radioGroup;
            private final RadioButton radio1, radio2, radio3, radio4, radio5;

            public ItemViewHolder(View view) {
                super(view);

                txtQuestionNumber = view.findViewById(R.id.txtQuestionNumber);
                txtQuestion = view.findViewById(R.id.txtQuestion);

                radioGroup = view.findViewById(R.id.radioGroup);
                radio1 = view.findViewById(R.id.radio1);
                radio2 = view.findViewById(R.id.radio2);
                radio3 = view.findViewById(R.id.radio3);
                radio4 = view.findViewById(R.id.radio4);
                radio5 = view.findViewById(R.id.radio5);
            }
        }

        /**
         * Fills a row, sets score tags on the five buttons, restores any saved choice, and then
         * attaches a listener that records new choices.
         */
        private void populateItemRows(ItemViewHolder viewHolder, int position) {
            Log2.i("populateItemRows:" + position);

            String questionName = big5PersonalityTestArrayList.get(position).questionName;
            String questionType = big5PersonalityTestArrayList.get(position).questionType;
            String selectedValue = big5PersonalityTestArrayList.get(position).selectedValue;
            int selectedBtnId = big5PersonalityTestArrayList.get(position).selectedBtnId;

            Log2.i("questionName:" + questionName);
            Log2.i("selectedValue:" + selectedValue);
            Log2.i("selectedBtnId:" + selectedBtnId);

            // Numbers rows from 1, for example position 0 shows Q1.
            viewHolder.txtQuestionNumber.setText(String.format("Q%d", (position + 1)));
            viewHolder.txtQuestion.setText(questionName);

            // The group tag holds the score key so the listener can log which question changed.
            viewHolder.radioGroup.setTag(questionType);

            // Reverse-scored questions give the first button the highest score
            if (big5PersonalityTestArrayList.get(position).isReverse) {
                viewHolder.radio1.setTag("5");
                viewHolder.radio2.setTag("4");
                viewHolder.radio3.setTag("3");
                viewHolder.radio4.setTag("2");
                viewHolder.radio5.setTag("1");
            } else {
                viewHolder.radio1.setTag("1");
                viewHolder.radio2.setTag("2");
                viewHolder.radio3.setTag("3");
                viewHolder.radio4.setTag("4");
                viewHolder.radio5.setTag("5");
            }

            // A saved score restores its checked button; an unanswered item clears the group so
            // the row does not keep a check from an earlier bind.
            if (selectedValue.length() > 0) {
                // Id 0 is skipped because no real button has that id.
                if (selectedBtnId > 0) {
                    viewHolder.radioGroup.check(selectedBtnId);
                }
            } else {
                // clearCheck can fire a listener already on the group with id -1, which the check
                // inside the listener ignores.
                viewHolder.radioGroup.clearCheck();
            }

            // The new listener replaces any earlier one on this group; it captures this bind's
            // position and question key.
            viewHolder.radioGroup.setOnCheckedChangeListener((group, checkedID) -> {
                Log2.i("setOnCheckedChangeListener");
                Log2.i("group.getTag():" + group.getTag());
                Log2.i("group.getCheckedRadioButtonId():" + group.getCheckedRadioButtonId());

                // -1 means no button is checked, as after clearCheck; nothing is stored then.
                if (group.getCheckedRadioButtonId() > -1) {
                    RadioButton radioButton = viewHolder.radioGroup.findViewById(group.getCheckedRadioButtonId());

                    Log2.i("radioButton.getTag():" + radioButton.getTag());

                    // The same object held in the activity's list is changed in place, so the
                    // submit check sees the new score with no extra copy step.
                    DaoBig5PersonalityTest data = big5PersonalityTestArrayList.get(position);
                    data.selectedBtnId = group.getCheckedRadioButtonId();
                    data.selectedValue = (String)radioButton.getTag();
                    data.selectedQuestionType = questionType;

                    // Puts back the same object, leaving the list contents as they were.
                    big5PersonalityTestArrayList.set(position, data);
                }
            });
        }
    }
}
