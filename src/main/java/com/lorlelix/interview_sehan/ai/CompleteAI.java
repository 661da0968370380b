/*
 * Shows the end-of-interview summary screen. On creation it fetches the completion record from the
 * server and turns it into list rows: one per video answer, an optional personality check, and one
 * per strategy game. The rows appear under a header showing the candidate's name and completion
 * date. In the same pass it reports the answer set as complete and, after a half-second delay,
 * streams an optional exit MP3. The server calls share one lazily built Retrofit service; the
 * adapter reads the shared daoSubmitList and isfile_check fields, which the fetch callback
 * replaces before refreshing the list.
 */
package com.lorlelix.interview_sehan.ai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.VideoViewActivity;
import com.lorlelix.interview_sehan.databinding.CompleteAiBinding;
import com.lorlelix.interview_sehan.databinding.ListCompleteHeaderAiBinding;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CompleteAI extends BaseActivity {
    /**
     * Category of each row; only VIDEO rows can ever show the playback button.
     */
    private enum SubmittedType{ VIDEO, PESONALITY, GAME};
    private CompleteAiBinding binding;
    private ListCompleteHeaderAiBinding listCompleteHeaderAiBinding;
    private CustomAdapter mAdapter;
    /**
     * Set by onPause and read by the prepared listener, so a stream that finishes preparing after
     * the screen is left does not start playing.
     */
    private boolean isMp3Pause = false;
    private ProgressDialog progressDialog;
    private RetrofitService retrofitExService= null;
    private ArrayList<DaoSubmitResultAI> daoSubmitList;
    private LocalDataStore localDataStore;
    /**
     * True when the server's isfile_check is 1; when false, no row shows the video button,
     * whatever its type.
     */
    private boolean isfile_check;
    private MediaPlayer mediaPlayer;

    /**
     * One list row: responseStatus and submissionStatus each render as 완료 (complete) or 미완료
     * (incomplete), and videoUrl is used only for VIDEO rows.
     */
    private class DaoSubmitResultAI {
        private boolean responseStatus;
        private boolean submissionStatus;
        private String stringType;
        private String videoUrl;
        private SubmittedType submittedType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CompleteAiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        localDataStore = LocalDataStore.getInstance(this);
        // Starts empty so the adapter reports zero rows until the fetch callback replaces the
        // list.
        daoSubmitList = new ArrayList<>();

        // 진행 대화상자 초기화
        this.progressDialog = new ProgressDialog(CompleteAI.this);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setMessage(getString(R.string.msg_Wating));
        this.progressDialog.setCanceledOnTouchOutside(false);

        // 완료 정보 가져오기
        getCompletedInterviewInformation();

        binding.btnNext.setOnClickListener(v -> finish());
        binding.txtTitle.setText(getString(R.string.Complete_TakeTheInterview_Title));

        // mAdapter and the header binding are created after the fetch above is enqueued; its
        // callback uses both, so it depends on arriving after onCreate has finished.
        mAdapter = new CustomAdapter(this);
        binding.listView.setAdapter(mAdapter);

        // Inflated without a parent; it is attached to the list only inside the fetch callback.
        listCompleteHeaderAiBinding = ListCompleteHeaderAiBinding.inflate(getLayoutInflater(), null, false);


        (new Handler()).postDelayed(() -> {
            // Runs 500 ms after onCreate; any failure while setting up the player, such as a bad
            // data source, is only logged and leaves mediaPlayer as built so far.
            try {
                String url = localDataStore.getMp3Exit();
                Log2.i("url:" + url);
                // Only URLs ending in "mp3" are played; any other value, including an empty one,
                // skips audio entirely.
                // A page already destroyed within the delay makes no player: onDestroy, which
                // releases it, has run.
                if(url.endsWith("mp3") && !isDestroyed()){

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Preparation happens asynchronously, so playback can only begin from the
                    // prepared listener below.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        // 음성 재생 시작
                        if(!isMp3Pause){
                            mp.start();
                        }
                    });

                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                                Log2.e("mediaPlayer error");
                        // Returning false tells MediaPlayer the error was not handled, which makes
                        // it also call a completion listener; none is set here.
                        return false;
                    });
                }

            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
            }
        }, 500);

        setAnswersetComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set before the check below so that a player still preparing will not start once its
        // prepared callback fires.
        isMp3Pause = true;
        // A player that is still preparing is not playing, so it is neither stopped nor cleared
        // here; onDestroy releases it.
        if( mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Builds the Retrofit service once; each API method calls this first so the field is never
     * null when used.
     */
    private void retrofitInit() {
        if (retrofitExService == null)
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
    }

    // answerset complete api 호출
    private void setAnswersetComplete() {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("userseq", localDataStore.getMemberSeq());
        map.put("name", localDataStore.getName());
        map.put("code", localDataStore.getPwd());

        // The reply is only logged on success, and a failure after the retry callback gives up is
        // only logged too, so the screen behaves the same either way.
        retrofitExService.setAnswersetComplete(map).enqueue(new AutoRetryCallback<String>() {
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
                Log2.e("setAnswersetComplete onFinalFailure:" + t.getMessage());
            }
        });
    }

    // 완료 정보 가져오기
    private void getCompletedInterviewInformation() {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("homeworkseq", localDataStore.getHomeworkSeq());

        // Shown before the call is enqueued and dismissed on both the response and the
        // final-failure paths.
        this.progressDialog.show(); // 처리중 표시
        retrofitExService.getCompletedInterviewInformation(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();

                if( response.isSuccessful()){
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject object = new JSONObject(result);

                        // Read before the result check so the button rule applies whether or not
                        // the server reports an error.
                        isfile_check = object.optInt("isfile_check") == 1;

                        // Result "0" means the server declined: its resulttext is shown in a
                        // dialog, the row list is left as it was (empty on first load), and the
                        // header below is still filled.
                        if( object.optString("result", "").equals("0")) {
                            String msg = object.optString("resulttext");
                            alertDialog(msg);
                        }else{
                            // 파싱
                            daoSubmitList = new ArrayList<>();
                            // 질문별 영상 응답
                            if( object.optInt("question_cnt") > 0) {
                                // Rows are appended in a fixed order: videos, then personality,
                                // then games. For example, question_cnt 2, tendency "1" and
                                // gamelist [1,0,1] give six rows numbered 1 to 6, with the fifth
                                // game row incomplete.
                                JSONArray array = object.optJSONArray("question");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject questionObject = array.getJSONObject(i);

                                        DaoSubmitResultAI dao = new DaoSubmitResultAI();
                                        dao.submittedType=SubmittedType.VIDEO;
                                        dao.stringType = "영상면접";
                                        dao.responseStatus = questionObject.optInt("status") == 1;
                                        dao.submissionStatus = questionObject.optString("url").startsWith("https://");
                                        dao.videoUrl = questionObject.optString("url");
                                        daoSubmitList.add(dao);
                                    }
                                }
                            }

                            //성향 파악 데이터가 존재하면
                            if( object.optString("tendency").equals("1")) {
                                DaoSubmitResultAI dao = new DaoSubmitResultAI();
                                dao.submittedType=SubmittedType.PESONALITY;
                                dao.stringType = "성향파악";
                                // Both statuses use the same test: the personality string must be
                                // non-empty and not exactly "0,0,0,0,0".
                                dao.responseStatus = object.optString("personality").length() > 0 && !object.optString("personality").equals("0,0,0,0,0");
                                dao.submissionStatus = object.optString("personality").length() > 0 && !object.optString("personality").equals("0,0,0,0,0");
                                dao.videoUrl = "";
                                daoSubmitList.add(dao);
                            }
                            // 게임
                            if( object.optInt("gamecount") > 0) {
                                JSONArray array = object.optJSONArray("gamelist");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each gamelist entry must be an int; 1 marks both
                                        // statuses complete, any other value incomplete. A
                                        // non-numeric entry throws, which skips the header and
                                        // refresh below.
                                        int status = array.getInt(i);

                                        DaoSubmitResultAI dao = new DaoSubmitResultAI();
                                        dao.submittedType=SubmittedType.GAME;
                                        // Labels count from 1, so index 0 becomes 전략게임(1).
                                        dao.stringType = String.format("전략게임(%d)", i + 1);
                                        dao.responseStatus = status == 1;
                                        dao.submissionStatus = status == 1;
                                        dao.videoUrl = "";
                                        daoSubmitList.add(dao);
                                    }
                                }
                            }
                        }

                        listCompleteHeaderAiBinding.txtName.setText(object.optString("name"));
                        // The interview shows as complete whenever completedate is non-empty,
                        // independent of the row statuses.
                        listCompleteHeaderAiBinding.txtInterviewStatus.setText(object.optString("completedate").length() > 0 ? "완료" : "미완료");
                        listCompleteHeaderAiBinding.txtCompletionDate.setText(object.optString("completedate"));

                        // The header is added each time a response parses successfully.
                        binding.listView.addHeaderView(listCompleteHeaderAiBinding.getRoot());
                        mAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        // Parse errors are only logged; the progress dialog was already dismissed
                        // above.
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                Log2.e("setAnswersetComplete onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Renames the movie folder to the temp path, then deletes the temp folder on a background
     * thread; if the rename fails, nothing is deleted.
     */
    private void deleteFiles() {
        String path = Config.getInstance(this).getExternalMovieDir();
        String path_temp = Config.getInstance(this).getExternalMovieDirTemp();

        File folder = new File(path);

        if (folder.exists()) {
            new Thread(() -> {
                boolean success = GeneralUtils.getInstance().rename(path, path_temp);
                if (success)
                    GeneralUtils.getInstance().deleteDir(path_temp);
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here covers a player that is still preparing, which onPause leaves alone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    class CustomAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;

        private CustomAdapter(Context context) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the field at call time, so replacing daoSubmitList and then calling
            // notifyDataSetChanged shows the new rows.
            return daoSubmitList.size();
        }

        @Override
        public Object getItem(int position) {
            return daoSubmitList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given, but looks up the child views on every call, which is
            // what the ViewHolder lint suppression covers.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.listitem_complete_ai, parent, false);
            }
            TextView txtNum = convertView.findViewById(R.id.txtNum);
            TextView txtType = convertView.findViewById(R.id.txtType);
            TextView txtAnswerStatus = convertView.findViewById(R.id.txtAnswerStatus);
            TextView txtSubmissionStatus = convertView.findViewById(R.id.txtSubmissionStatus);
            Button btnShowVideo = convertView.findViewById(R.id.btnShowVideo);

            DaoSubmitResultAI dao = daoSubmitList.get(position);

            // Row numbers are 1-based positions in the adapter's own list.
            txtNum.setText(String.valueOf(position + 1));
            txtType.setText(dao.stringType);
            txtAnswerStatus.setText(dao.responseStatus ? "완료" : "미완료");
            txtSubmissionStatus.setText(dao.submissionStatus ? "완료" : "미완료");
            // Every branch sets the button's visibility, so a recycled row cannot keep a visible
            // button left over from an earlier video row.
            if( isfile_check) {
                if( dao.submittedType.equals(SubmittedType.VIDEO)) {
                    btnShowVideo.setVisibility(View.VISIBLE);
                    btnShowVideo.setOnClickListener(v -> {
                        Intent intent = new Intent(CompleteAI.this, VideoViewActivity.class);
                        // The viewer receives the row's own URL under the "url" extra.
                        intent.putExtra("url", dao.videoUrl);
                        startActivity(intent);
                    });
                }else  btnShowVideo.setVisibility(View.GONE);
            }else  btnShowVideo.setVisibility(View.GONE);

            return convertView;
        }
    }

    /**
     * Shows msg with a single close button that cancels the dialog.
     */
    private void alertDialog(String msg) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(getString(R.string.notifications));
        dialog.setMessage(msg)
                .setNegativeButton(getString(R.string.button_Close),
                        (dialog1, id) -> dialog1.cancel());

        AlertDialog alert = dialog.create();
        alert.show();
    }
}
