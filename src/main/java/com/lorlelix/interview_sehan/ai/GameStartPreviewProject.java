/*
 * Shows the games of the current assignment in a grid and submits the interview once every game
 * counts as done. onCreate disables the next controls and calls getListAssignmentGame, whose
 * response jsonListAssignmentGame turns into daoGameArrayList, the isGamePlayNotCompleted flag and
 * a MyAdapter, and only then enables the controls. Tapping a grid item opens GameDetail for that
 * game, and onRestart reloads the list so the status flags are fresh on return. The next controls
 * call submitInterviewResults, which moves on to CompleteAI on success. Most user steps are also
 * sent to the server through addActionLog, and isNextAction stops the home-button log once
 * submission has started.
 */
package com.lorlelix.interview_sehan.ai;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.dao.DaoGame;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GameStartPreviewProject extends BaseActivity implements View.OnClickListener {

    private TextView txtNextLabel;
    private ImageButton next_btn;

    private LocalDataStore  localDataStore;
    private RetrofitService retrofitExService;
    private ProgressDialog  progressDialog;

    /**
     * Homework sequence read from LocalDataStore in onCreate and sent as "homeworkseq" when the
     * list is requested.
     */
    private String          competitionseq;
    /**
     * Replaced with a new list on each successful parse, so a reload after onRestart never keeps
     * stale entries.
     */
    private ArrayList<DaoGame> daoGameArrayList;
    private GridView        gridGame;

    /**
     * True when at least one game is not yet done under the restart rule in
     * jsonListAssignmentGame. While it is true, the next controls show a dialog instead of
     * submitting.
     */
    private Boolean         isGamePlayNotCompleted = false;
    /**
     * Set once submission starts, so onUserLeaveHint stops sending its home-button log.
     */
    private boolean         isNextAction = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_start_preview);

        localDataStore = LocalDataStore.getInstance(GameStartPreviewProject.this);


        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        ImageButton back_btn = findViewById(R.id.back_btn);
        txtNextLabel = findViewById(R.id.txtNextLabel);
        next_btn = findViewById(R.id.next_btn);

        back_btn.setOnClickListener(this);
        txtNextLabel.setOnClickListener(this);
        next_btn.setOnClickListener(this);

        // The controls stay disabled until a list has been parsed. If the request fails, or the
        // server answers with result "0", they are never enabled.
        txtNextLabel.setEnabled(false);
        next_btn.setEnabled(false);

        gridGame = findViewById(R.id.gridGame);

        gridGame.setOnItemClickListener((parent, view, position, id) -> {

            // For the "ai" homework type two cases block a tap. A played game (played 1) cannot be
            // reopened when the restart position is "next". A completed game (playedcomplete 1)
            // cannot be reopened otherwise. For example, restart position "" with playedcomplete 1
            // returns without opening anything.
            if(localDataStore.getHomeworkType().equals("ai")){

                if(daoGameArrayList.get(position).getPlayed() == 1 && daoGameArrayList.get(position).isRestartNextQuestion()) {
                    return;
                }
                //완료게임
                if(localDataStore.getHomeworkType().equals("ai") && daoGameArrayList.get(position).getPlayedcomplete() == 1 && !daoGameArrayList.get(position).isRestartNextQuestion()) {
                    return;
                }
            }

            // The tap is logged before GameDetail starts, and both run only when neither block
            // above applied.
            addActionLog(daoGameArrayList.get(position).getName() + " 클릭");

            Intent intent = new Intent(GameStartPreviewProject.this, GameDetail.class);
            intent.putExtra("name", daoGameArrayList.get(position).getName());
            intent.putExtra("typeen", daoGameArrayList.get(position).getNameen());
            // helpurl is always "" as built in jsonListAssignmentGame. The usable address travels
            // in helpAndStartUrl.
            intent.putExtra("helpurl", daoGameArrayList.get(position).getHelpurl());
            intent.putExtra("helpAndStartUrl", daoGameArrayList.get(position).getHelpAndStartUrl());
            startActivity(intent);

        });

        competitionseq = localDataStore.getHomeworkSeq();
        Log2.i("competitionseq:" + competitionseq);

        addActionLog("전략게임 시작");

        // First load of the game list; onRestart repeats it every time the activity comes back to
        // the front.
        getListAssignmentGame();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.back_btn)
        {
            addActionLog("전략게임 SW백버튼");
            finish();
        }
        else if(id == R.id.txtNextLabel || id == R.id.next_btn)
        {
            if(isGamePlayNotCompleted)
            {
                Dialog("모든 게임을 응시해 주세요.");
            }
            else
            {
                // Set before the request goes out, so leaving the app while submitting is not
                // logged as a home-button exit.
                isNextAction = true;

                addActionLog("면접제출 시작");
                submitInterviewResults();
            }
        }
    }

    // Retrofit Service Init
    private void retrofitInit() {
        // The service is created lazily on first use. The list, submit and log requests all share
        // it.
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(GameStartPreviewProject.this).create(RetrofitService.class);
        }
    }

    private void getListAssignmentGame(){
        Log2.i("getListAssignmentGame");

        // The spinner is skipped while the activity is finishing, so no dialog window is attached
        // to a closing activity.
        if (!isFinishing()) {
            progressDialog.show();
        }

        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkseq", competitionseq);
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("answersetseq", localDataStore.getAnswersetSeq());

        params.put("app", "1");

        Call<String> call = retrofitExService.getListAssignmentGame(params);

        call.enqueue(new AutoRetryCallback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // A non-2xx response only closes the spinner. No message is shown and the controls
                // stay disabled.
                if (response.isSuccessful()) {


                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultcode = jsonObject.optString("result", "");

                        // The server reports an error as result "0" with its message in
                        // "resulttext". Any other value, including a missing "result" (optString
                        // gives ""), is parsed as a game list.
                        if(resultcode.equals("0")) {
                            String resulttext = jsonObject.optString("resulttext");
                            Dialog(resulttext);
                        }
                        else
                        {
                            jsonListAssignmentGame(jsonObject);
                        }

                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                        Dialog(getString(R.string.server_error));
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Log2.e("onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Builds one DaoGame per entry of "gamelist" and recomputes isGamePlayNotCompleted using the
     * "restartposition" value. Then it enables the next controls and attaches a new adapter. A
     * parse error shows the server-error dialog and leaves the controls disabled.
     */
    private void jsonListAssignmentGame(JSONObject jsonObject){
        try {
            String restartposition = jsonObject.optString("restartposition");
            int gamelistcount = jsonObject.optInt("gamelistcount");
            daoGameArrayList = new ArrayList<>();
            // A missing or zero "gamelistcount" (optInt gives 0) leaves the list empty.
            // isGamePlayNotCompleted is reset only inside this branch, so in that case it keeps
            // its earlier value, which is false on first load.
            if (gamelistcount > 0) {

                JSONArray Alist = jsonObject.getJSONArray("gamelist");
                int intArraySize = Alist.length();

                isGamePlayNotCompleted = false;

                for (int i = 0; i < intArraySize; i++) {
                    JSONObject data = Alist.getJSONObject(i);
                    String gamename = data.optString("gamename");
                    String typeen = data.optString("typeen");
                    String url = data.optString("url");

                    String gameurl = "https://" + localDataStore.getSchoolCode() + Config.BASEURL + url + "&answersetseq=" + localDataStore.getAnswersetSeq();
                    Log2.i("gameurl:" + gameurl);

                    int played = data.optInt("played");
                    int playedcomplete = data.optInt("playedcomplete");
                    // When restartposition is empty or "next", a game counts as done once played
                    // is 1. For any other value it needs playedcomplete 1. For example,
                    // restartposition "start" with played 1 and playedcomplete 2 is not done, so
                    // the flag becomes true. One such game is enough.
                    if(restartposition.length() == 0 || restartposition.equals("next")){
                        if(played != 1 && !isGamePlayNotCompleted)
                            isGamePlayNotCompleted = true;
                    }
                    else{
                        if(playedcomplete != 1 && !isGamePlayNotCompleted)
                            isGamePlayNotCompleted = true;
                    }

                    String thumbnail = data.optString("shortcutm");

                    DaoGame daoGame = new DaoGame();
                    daoGame.setName(gamename);
                    daoGame.setNameen(typeen);

                    daoGame.setHelpurl("");
                    daoGame.setHelpAndStartUrl(gameurl);

                    daoGame.setGameurl("");

                    daoGame.setPlayed(played);
                    daoGame.setPlayedcomplete(playedcomplete);

                    daoGame.setTraning("1");

                    daoGame.setThumbnail(thumbnail);
                    // True only for the exact value "next"; the grid-tap block and the adapter's
                    // status text both depend on it.
                    daoGame.setRestartNextQuestion((restartposition.equals("next")));

                    daoGameArrayList.add(daoGame);

                }
            }

            progressDialog.dismiss();

            txtNextLabel.setEnabled(true);
            next_btn.setEnabled(true);


            // The adapter inflates rows through the application context, while Glide is bound to
            // this activity.
            MyAdapter adapter = new MyAdapter(getApplicationContext(),
                    R.layout.griditem_game, daoGameArrayList);

            gridGame.setAdapter(adapter);
        } catch (Exception e) {
            Log2.e("error:" + e.getMessage());
            Dialog(getString(R.string.server_error));
        }
    }

    /**
     * Sends the final submission with "blockexpire" "2". On success with any result other than "0"
     * it opens CompleteAI and finishes this activity. A result of "0" shows the server's message
     * and stays on this screen.
     */
    private void submitInterviewResults() {
        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkseq", localDataStore.getHomeworkSeq());
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("collegeacc", localDataStore.getCollegeAcc());
        params.put("userseq", localDataStore.getMemberSeq());

        params.put("blockexpire", "2");

        progressDialog.show();

        retrofitExService.submitInterviewResults(params).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressDialog.dismiss();

                // The completion log is sent for every 2xx response, before the body is checked
                // for result "0".
                if (response.isSuccessful()) {

                    addActionLog("면접제출 완료");

                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String resultcode = jsonObject.optString("result", "");

                        if (resultcode.equals("0")) {

                            String resulttext = jsonObject.optString("resulttext");
                            Dialog(resulttext);

                        } else {

                            Intent intent = new Intent(GameStartPreviewProject.this, CompleteAI.class);
                            startActivity(intent);
                            finish();
                        }

                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                        Dialog(getString(R.string.server_error));
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                // Submission failures reach the user; list and log requests that fail are only
                // logged.
                Dialog(getString(R.string.server_error));
            }
        });
    }

    /**
     * Returning from GameDetail brings the activity through onRestart, and the reload then picks
     * up the new played and playedcomplete values.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        Log2.i("onRestart");

        getListAssignmentGame();
    }

    /**
     * Grid adapter over the list built by jsonListAssignmentGame. Item ids are the positions.
     */
    class MyAdapter extends BaseAdapter {

        Context context;
        int layout;
        ArrayList<DaoGame> gameArrayList;
        LayoutInflater inf;

        public MyAdapter(Context context, int layout, ArrayList<DaoGame> gameArrayList) {
            this.context = context;
            this.layout = layout;
            this.gameArrayList = gameArrayList;
            inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return gameArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return gameArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused. New rows are inflated without a parent, so the row
            // layout's root layout params are not applied.
            if (convertView == null) {
                convertView = inf.inflate(layout, null);
            }

            ImageView imgGame = convertView.findViewById(R.id.imgGame);
            ImageView imgDone = convertView.findViewById(R.id.imgDone);
            TextView txtTitle = convertView.findViewById(R.id.txtTitle);
            TextView txtStart = convertView.findViewById(R.id.txtStart);

            // Disk caching is off, so each thumbnail is fetched again. The same placeholder is
            // used while loading, on error and for a null thumbnail.
            Glide.with(GameStartPreviewProject.this).load(gameArrayList.get(position).getThumbnail()).placeholder(R.drawable.loading150).error(R.drawable.loading150).fallback(R.drawable.loading150).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).into(imgGame);

            txtTitle.setText(gameArrayList.get(position).getName());
            // Status checks run in this order. playedcomplete 1 shows the done mark. A "next"
            // restart with played 1 and playedcomplete 2 shows the interrupted label. Every other
            // state shows the start label, so played 1 with playedcomplete 2 but no "next" restart
            // shows the start label.
            if (gameArrayList.get(position).getPlayedcomplete() == 1) {
                imgDone.setVisibility(View.VISIBLE);
                txtStart.setText("완료");
            } else if(gameArrayList.get(position).isRestartNextQuestion() && gameArrayList.get(position).getPlayed()==1 && gameArrayList.get(position).getPlayedcomplete() == 2){
                imgDone.setVisibility(View.GONE);
                txtStart.setText("응시중단");
            }
            else
            {
                imgDone.setVisibility(View.GONE);
                txtStart.setText("시작 ▶");
            }

            return convertView;
        }


    }// end custom adapter


    // 알럿 메시지
    private void Dialog(String strMsg) {
        // The close button only cancels the dialog. The screen and its state are left as they
        // were.
        AlertDialog.Builder alert_internet_error = new AlertDialog.Builder(GameStartPreviewProject.this);
        alert_internet_error.setTitle(getString(R.string.notifications));
        alert_internet_error.setMessage(strMsg)
                .setNegativeButton(getString(R.string.button_Close), (dialog, which) -> dialog.cancel());

        AlertDialog ad = alert_internet_error.create();
        ad.show();
    }

    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long backKeyPressedTime;

    @Override
    public void onBackPressed() {
        // Exit takes a second back press within 2000 ms of the first. A press at 10000 sets the
        // mark; a second press at 11500 (not above 12000) finishes the activity, while one at
        // 12500 shows the toast again and resets the mark.
        if(System.currentTimeMillis() > backKeyPressedTime + 2000){
            backKeyPressedTime = System.currentTimeMillis();
            Toast.makeText(this, "'뒤로가기'버튼을 한번 더 누르시면 중단하고 첫화면으로 돌아갑니다.", Toast.LENGTH_SHORT).show();
            return;
        }else {
            addActionLog("전략게임 백버튼");
            finish();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        //면접 제출 시작 눌렀을 경우 저장하기 때문에 addActionLog 안남김.
        if(!isNextAction)
        {
            Log2.i("onUserLeaveHint");
            addActionLog("전략게임 홈버튼");
        }
    }

    /**
     * Sends one user-action entry and does not wait for it. The response is only logged, and a
     * final failure is logged without telling the user.
     */
    private void addActionLog(String actiontext){

        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("name", localDataStore.getName());
        params.put("code", localDataStore.getPwd());
        // Position is the stored completed recording step plus 2; a stored step of 3 sends 5.
        params.put("position", localDataStore.getCompletedRecordingStep()+2);
        params.put("actiontext", actiontext);

        retrofitExService.addActionLog(params).enqueue(new AutoRetryCallback<String>() {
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
}
