/*
 * Shows the end-of-interview summary screen, one row per answered question with its type, size and
 * submission status. On create it fetches the submission results from the server, keeps them in
 * daoSubmitList and shows them through CustomAdapter under a header. In experience mode a footer
 * of confirmation checkboxes is added. The server's "can" flag and local settings decide when the
 * test is marked finished and when an upload rate in KB per second is stored. A closing audio clip
 * starts after a short delay and is released on pause or destroy. In experience mode, retry
 * reloads the assignment and restarts the flow; otherwise the answer set is also reported as
 * complete.
 */
package com.lorlelix.interview_sehan;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.DaoSubmitResult;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.lorlelix.util.SelfviewApplication;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Complete extends BaseActivity {
    /**
     * Supplies the movie directory paths used both for local playback and for deleting old
     * recordings.
     */
    private Config config;
    private LocalDataStore localDataStore;
    /**
     * Spinner shown while submission results or assignment details load; each callback path
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Question list passed in the "list" extra; it is only read to fetch an answer's time limit,
     * indexed by answer number minus one.
     */
    private ArrayList<QuestionInfo> List;
    /**
     * Holds the previous entry's "no" while parsing results, so that a consecutive duplicate can
     * be skipped.
     */
    private String number;
    /**
     * Raw "can" string from the results response; only the value "1" lets the test be marked
     * finished.
     */
    private String isPossible;
    /**
     * True when the results response carries isfile_check "1"; outside experience mode it decides
     * whether recorded answers get a video button.
     */
    private boolean isfile_check;

    private ListView listView;
    /**
     * Header inflated for the current mode; the adapter sets the visibility and text of its info
     * views.
     */
    private View listHeaderView;
    private CustomAdapter mAdapter;
    /**
     * Backing data for CustomAdapter; a successful parse replaces the whole list, and the adapter
     * reads this field on each call.
     */
    private ArrayList<DaoSubmitResult> daoSubmitList;

    private Button btnRetry;
    private MediaPlayer mediaPlayer;
    /**
     * Set in onPause so that an audio clip that finishes preparing after the screen is left does
     * not start.
     */
    private boolean isMp3Pause = false;
    private String decFilePath;

    /**
     * Footer checkboxes, looked up only in experience mode and null otherwise; the Next button
     * needs all four checked.
     */
    private CheckBox cb1;
    private CheckBox cb2;
    private CheckBox cb3;
    private CheckBox cb4;

    private TextView txtTopPartGuide;

    /**
     * Created lazily by retrofitInit and shared by every request this screen sends.
     */
    private RetrofitService retrofitExService = null;


    /**
     * Sizes a ListView to the full height of all its rows. Each row is measured at up to the
     * list's current width, the heights are summed, and the dividers between rows are added.
     * Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there are no rows to measure, so the layout is left unchanged.
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row to measure at each
            // index.
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n − 1 dividers between them, so only that many divider heights are added.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    // Activity

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar is recolored only when an app bar color is stored, and never for the "ai"
        // homework type, which keeps the default color.
        super.onCreate(savedInstanceState);

        localDataStore = LocalDataStore.getInstance(this);
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }
        config = Config.getInstance(this);


        // The experience layout supplies btnRetry, the other layout supplies txtTopPartGuide;
        // later code looks up each view only in its own mode.
        if (localDataStore.getIsExperience()) {
            setContentView(R.layout.complete3_exp);
        } else {
            setContentView(R.layout.complete3);
        }

        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; the list is used only for answer-time lookups.
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        daoSubmitList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        // Starts the results request right away. Its callback shows alerts and refreshes mAdapter,
        // which is created further down in this method.
        getListSubmissionResults();

        LinearLayout linearRoot = findViewById(R.id.linearRoot);
        linearRoot.setBackgroundResource(R.drawable.bg);

        RelativeLayout relativeTitle = findViewById(R.id.relativeTitle);
        TextView txtTitle = findViewById(R.id.txtTitle);

        Button btnNext = findViewById(R.id.btnNext);
        // In experience mode the button checks that the recorded video was played and every
        // checkbox is ticked; outside it, the button only closes the screen.
        btnNext.setOnClickListener(v -> {

            if (localDataStore.getIsExperience()) {
                // For one school code cb4 is hidden and pre-checked, so three visible boxes are
                // enough there.
                if (localDataStore.isPlayVideoExp() && cb1.isChecked() && cb2.isChecked() && cb3.isChecked() && cb4.isChecked()) {
                    // isPossible comes from the server's "can" field and is null until the
                    // submission response has arrived; until then the test is not marked finished.
                    if ("1".equals(isPossible)) {
                        if (localDataStore.getIsHighQuality()) {
                            // The finished-test level is 3 for high quality and 2 otherwise, the
                            // same rule getListSubmissionResults applies outside experience mode.
                            localDataStore.setIsFinishedTest(3);
                        } else
                            localDataStore.setIsFinishedTest(2);

                        // Reached only in experience mode, which is the only mode where
                        // getKBPerSecond stores a value.
                        getKBPerSecond();
                    }
                    // The screen closes whether or not "can" was "1"; only the finished flag and
                    // the rate depend on it.
                    finish();
                } else {
                    // The alert asks the user to watch the recorded answer video and check every
                    // item before taking the real interview.
                    alertDialog("녹화된 답변영상을 보고 모든 항목에 확인(체크)해야 실제면접에 응시할 수 있습니다.");
                }
            } else {
                finish();
            }
        });

        if (localDataStore.getIsExperience()) {
            txtTitle.setText(getString(R.string.Complete_TakeTheInterview_Title_Experience));
            btnRetry = findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(v -> {
                // On success jsonAssignmentDetails resets the local progress and restarts the
                // interview flow, then closes this screen.
                getAssignmentDetails();
            });

        } else {
            txtTopPartGuide = findViewById(R.id.txtTopPartGuide);
            txtTitle.setText(getString(R.string.Complete_TakeTheInterview_Title));
        }


        listView = findViewById(R.id.listView);
        mAdapter = new CustomAdapter();
        listView.setAdapter(mAdapter);

        // The footer is always inflated but is attached only in experience mode, which is the only
        // mode where its checkboxes are used.
        View view = getLayoutInflater().inflate(R.layout.list_complete_footer, null, false);

        if (localDataStore.getIsExperience()) {
            listHeaderView = getLayoutInflater().inflate(R.layout.list_complete_header_exp, null, false);

            cb1 = view.findViewById(R.id.cb1);
            cb2 = view.findViewById(R.id.cb2);
            cb3 = view.findViewById(R.id.cb3);
            cb4 = view.findViewById(R.id.cb4);

            listView.addFooterView(view);

            // Checkbox labels depend on the school code from storage or from the build's initial
            // code: one code rewrites the first three labels, another rewrites cb3 and hides cb4
            // already checked.
            if(localDataStore.getSchoolCode().equals("kiwu") || Config.INITIAL_SCHOOL_CODE.equals("kiwu")) {
                cb1.setText("영상에서 전신이 잘 보입니다.");
                cb2.setText("신분증 확인과 면접화면에서 얼굴이 잘 보입니다.");
                cb3.setText("목소리가 분명하게 잘 나옵니다.");
            } else {
                if(localDataStore.getSchoolCode().equals("sehan") || Config.INITIAL_SCHOOL_CODE.equals("sehan")) {
                    cb3.setText("본인 이외의 다른 사람(목소리 포함)이 동영상에 나오지 않습니다.");
                    cb4.setVisibility(View.GONE);
                    cb4.setChecked(true);
                }
            }
        } else {
            listHeaderView = getLayoutInflater().inflate(R.layout.list_complete_header, null, false);
        }
        // ListView wraps the adapter when a header is present, so getView still receives positions
        // counted from the first data row.
        listView.addHeaderView(listHeaderView);

        // After 500 ms a clip is streamed: the exercise-next clip in experience mode, otherwise
        // the exit clip. Only URLs ending in "mp3" are played.
        new Handler().postDelayed(() -> {
            try {

                String url = "";
                if (localDataStore.getIsExperience())
                    url = localDataStore.getMp3ExerciseNext();
                else
                    url = localDataStore.getMp3Exit();

                Log2.i("url:" + url);
                if (url.endsWith("mp3")) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // Preparation is asynchronous, so playback starts in the prepared listener
                    // rather than here.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(mp -> {
                        // Skips playback if the screen was paused while the clip was still
                        // preparing.
                        if (!isMp3Pause)
                            mp.start();
                    });

                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log2.e("mediaPlayer error");
                        return false;
                    });
                }
            } catch (Exception e) {
                // A failure in setting up the player is only logged; the screen works without
                // audio.
                Log2.e("error:" + e.getMessage());
            }
        }, 500);

        if (!localDataStore.getIsExperience()) {
            // Only a real interview tells the server that the answer set is complete; experience
            // runs do not.
            setAnswersetComplete();
        }

        // An "image" background type loads the stored URL through Glide, using the bg drawable as
        // placeholder, error and fallback image. Otherwise a stored color is used, if any.
        if (localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
            if (localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                Glide.with(this)
                        .load(localDataStore.getWholeBackgroundImageUrl())
                        .placeholder(R.drawable.bg)
                        .error(R.drawable.bg)
                        .fallback(R.drawable.bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Replaces the root background with the loaded image.
                                linearRoot.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
            }
        } else if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
            linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
        }

        // Each theme color is applied only when its stored string is non-empty, so missing values
        // keep the layout's own colors.
        if (localDataStore.getAppbarBackground().length() > 0)
            relativeTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
        if (localDataStore.getAppbarTitle().length() > 0)
            txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));

        if (localDataStore.getAppcontentBase().length() > 0) {
            // The experience layout has no top guide text, so the guide is colored only in the
            // other mode.
            if (localDataStore.getIsExperience()) {
            } else {
                txtTopPartGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
            }
        }

        if (localDataStore.getAppbtnBackground().length() > 0) {
            btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            // btnRetry exists only in experience mode, so only that mode colors its text.
            if (localDataStore.getIsExperience())
                btnRetry.setTextColor(Color.parseColor(localDataStore.getAppbtnBackground()));
        }

        if (localDataStore.getAppbtnTitle().length() > 0)
            btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is set before the player check, so a clip still preparing will not start later.
        isMp3Pause = true;
        if (mediaPlayer != null) {
            // The player is stopped and released only if it is currently playing; otherwise it
            // is released at destroy.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    // Get

    private void retrofitInit() {
        // One service instance serves every request; callers invoke this before each request.
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    private void setAnswersetComplete() {

        // Tells the server the answer set is finished, identified by the stored answer set,
        // member, name and code; the response is only logged.
        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("name", localDataStore.getName());
        params.put("code", localDataStore.getPwd());

        Call<String> call = retrofitExService.setAnswersetComplete(params);
        // AutoRetryCallback handles the retries; onFinalFailure runs once they are used up and
        // only logs the error.
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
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

    /**
     * Fetches the per-question submission results and rebuilds daoSubmitList from them. In
     * experience mode it sends guest "1", and outside that mode it may also mark the test
     * finished.
     */
    private void getListSubmissionResults() {

        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("name", localDataStore.getName());
        params.put("code", localDataStore.getPwd());
        if (localDataStore.getIsExperience())
            params.put("guest", "1"); // 1:guest

        // The spinner is dismissed in both onResponse and onFinalFailure.
        progressDialog.show();

        Call<String> call = retrofitExService.getListSubmissionResults(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString yields an empty string for a missing key, so an absent "can"
                        // never equals "1".
                        isPossible = jsonObject.optString("can");
                        isfile_check = jsonObject.optString("isfile_check").equals("1");

                        // A result of "0" means the server refused; its resulttext is shown and
                        // the current list is kept.
                        if (jsonObject.optString("result", "").equals("0")) {
                            String resulttext = jsonObject.optString("resulttext");
                            alertDialog(resulttext);
                        } else {
                            // A missing "list" array throws and jumps to the catch below, so the
                            // adapter is not refreshed.
                            JSONArray JArray = jsonObject.getJSONArray("list");
                            if (JArray.length() > 0) {
                                // The list is replaced only when the array has entries; an empty
                                // array leaves the earlier rows in place.
                                daoSubmitList = new ArrayList<>();
                                number = null;
                                for (int i = 0; i < JArray.length(); i++) {
                                    JSONObject json = JArray.getJSONObject(i);
                                    DaoSubmitResult dao = new DaoSubmitResult();
                                    // skip an entry whose number repeats the previous one
                                    if (number == null || !number.equals(json.optString("no"))) {
                                        number = json.optString("no");
                                        dao.setNumber(number);
                                        dao.setType(json.optString("answertype"));
                                        dao.setFileSize(json.optString("filesize"));
                                        dao.setDuration(json.optString("duration"));
                                        dao.setDurationInt(json.optInt("durationint"));
                                        dao.setWritetext(json.optString("answertext"));
                                        dao.setSatisfy(json.optString("satisfy"));
                                        String state = json.optString("state");
                                        // An entry counts as submitted only when its state is
                                        // exactly "COMPLETE".
                                        dao.setSubmission(state != null && state.equals("COMPLETE"));
                                        dao.setVideoUrl(json.optString("url"));
                                        daoSubmitList.add(dao);
                                    }
                                }
                            }
                        }

                        // Outside experience mode the test is marked finished as soon as the
                        // server allows it; experience mode waits for the Next button instead.
                        if (!localDataStore.getIsExperience()) {
                            if (isPossible.equals("1")) {
                                if (localDataStore.getIsHighQuality()) {
                                    localDataStore.setIsFinishedTest(3);
                                } else
                                    localDataStore.setIsFinishedTest(2);
                                getKBPerSecond();
                            }
                        }
                        // Runs after both the refusal branch and the parse branch, so the list
                        // view always reflects daoSubmitList.
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                // On final failure the spinner closes and the previous list stays on screen.
                Log2.e("setAnswersetComplete onFinalFailure:" + t.getMessage());
            }
        });
    }

    // Util

    private String kbyteCalculation(String fileSize) {
        String kbyte = "";
        // Non-numeric text throws NumberFormatException; the adapter calls this only for sizes
        // that are non-empty and not "0".
        double size = Double.parseDouble(fileSize);
        String[] s = {"KB", "MB", "GB", "TB", "PB"};

        // Zero is handled apart because log(0) is negative infinity and cannot select a unit.
        if (!fileSize.equals("0")) {
            int idx = (int) Math.floor(Math.log(size) / Math.log(1024));
            // One decimal place at most, with thousands grouping, e.g. 1234.56 prints as
            // "1,234.6".
            DecimalFormat df = new DecimalFormat("#,###.#");
            double ret = (size / Math.pow(1024, Math.floor(idx)));
            kbyte = df.format(ret) + " " + s[idx];
        } else {
            kbyte = "0" + " " + s[0];
        }
        return kbyte;
    }

    /**
     * In experience mode, stores file size divided by duration for the first entry of type
     * "movie", e.g. 3000 KB over 60 s gives 50. Later entries are ignored because of the break.
     */
    private void getKBPerSecond() {
        if (localDataStore.getIsExperience()) {
            for (DaoSubmitResult result : daoSubmitList) {
                if (result.getType().equals("movie")) {
                    int durationInt = result.getDurationInt();
                    float kb = Float.parseFloat(result.getFileSize());
                    float KBPerSecond = kb / durationInt;
                    localDataStore.setKBPerSecond(KBPerSecond);
                    break;
                }
            }
        }
    }

    // Listview adapter

    class CustomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return daoSubmitList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so no text or listener from an earlier row
            // carries over.
            View view = getLayoutInflater().inflate(R.layout.listitem_complete, null);

            LinearLayout linearContent = view.findViewById(R.id.linearContent);

            TextView txtNum = view.findViewById(R.id.txtNum);
            TextView txtType = view.findViewById(R.id.txtType);
            TextView txtAnswerStatus = view.findViewById(R.id.txtAnswerStatus);
            Button btnShowVideo = view.findViewById(R.id.btnShowVideo);

            TextView textViewInfo = listHeaderView.findViewById(R.id.textView_info);
            TextView textViewInfoTest = listHeaderView.findViewById(R.id.textView_info_test);

            // The header's info texts are set on every row bind; experience mode hides both, the
            // other mode shows the title text only.
            if (localDataStore.getIsExperience()) {
                textViewInfo.setVisibility(View.GONE);
                textViewInfoTest.setVisibility(View.GONE);
            } else {
                textViewInfo.setVisibility(View.VISIBLE);
                textViewInfoTest.setVisibility(View.GONE);
                textViewInfo.setTextSize(20);
                textViewInfo.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textViewInfo.setText(getString(R.string.Complete_Title));
            }

            final DaoSubmitResult result = daoSubmitList.get(position);

            // Dispatches on answer type: write, satisfy, moviefile, picture, any type containing
            // "game", and everything else as a recording. The label shows type and content state,
            // and the status column shows the submission flag.
            if (result.getType().equals("write")) {
                txtNum.setText(result.getNumber());
                btnShowVideo.setVisibility(View.INVISIBLE);

                // A written answer counts as filled when its text is non-empty and is not the
                // literal string "null".
                if (result.getWritetext().length() > 0 && !result.getWritetext().equals("null")) {
                    txtType.setText("쓰기/완료");
                } else {
                    txtType.setText("쓰기/미완료");
                }
                if (result.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
            } else if (result.getType().equals("satisfy")) {
                txtNum.setText(result.getNumber());
                btnShowVideo.setVisibility(View.INVISIBLE);

                // A multiple-choice answer counts as filled when satisfy is non-empty and not "0".
                if (result.getSatisfy().length() > 0 && !result.getSatisfy().equals("0")) {
                    txtType.setText("객관식/완료");
                } else {
                    txtType.setText("객관식/미완료");
                }
                if (result.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
            } else if (result.getType().equals("moviefile")) {
                txtNum.setText(result.getNumber());

                String fileSize = result.getFileSize();
                // An empty size or "0" means nothing was uploaded; otherwise kbyteCalculation
                // formats the size.
                if (!fileSize.isEmpty() && !fileSize.equals("0")) {
                    txtType.setText(String.format("동영상/%s", kbyteCalculation(result.getFileSize())));
                } else {
                    txtType.setText("동영상/미완료");
                }
                btnShowVideo.setVisibility(View.INVISIBLE);

                if (result.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
            } else if (result.getType().equals("picture")) {

                txtNum.setText(result.getNumber());
                btnShowVideo.setVisibility(View.INVISIBLE);

                String fileSize = result.getFileSize();
                if (!fileSize.isEmpty() && !fileSize.equals("0")) {
                    txtType.setText(String.format("사진/%s", kbyteCalculation(result.getFileSize())));
                } else {
                    txtType.setText("사진/미완료");
                }

                if (result.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
            } else if (result.getType().contains("game")) {
                txtNum.setText(result.getNumber());
                btnShowVideo.setVisibility(View.INVISIBLE);

                if (result.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                    txtType.setText("게임/완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                    txtType.setText("게임/미완료");
                }
            } else {

                // Recorded video answers, including the "movie" type that getKBPerSecond reads.
                String fileSize = result.getFileSize();

                txtNum.setText(result.getNumber());
                if (!fileSize.isEmpty() && !fileSize.equals("0")) {
                    txtType.setText(String.format("녹화/%s", kbyteCalculation(result.getFileSize())));
                    // The play button appears in experience mode, or when the server set
                    // isfile_check.
                    if (localDataStore.getIsExperience() || isfile_check) {
                        btnShowVideo.setVisibility(View.VISIBLE);
                        btnShowVideo.setOnClickListener(v -> {
                            // The local file name is looked up under KEY_FILE_NAME plus position +
                            // 1, so the first row uses suffix 1. The answer time comes from List
                            // at number − 1, so answer "3" reads index 2.
                            String path = config.getExternalMovieDir() + localDataStore.getFileName(localDataStore.KEY_FILE_NAME + (position + 1)) + ".mp4";
                            if (localDataStore.getIsExperience()) {
                                Intent intent = new Intent(Complete.this, VideoViewActivity.class);
                                intent.putExtra("url", path);
                                intent.putExtra("answer_time", List.get(Integer.parseInt(result.getNumber()) - 1).getAnswertime());
                                startActivity(intent);
                            } else {
                                // Outside experience mode the server copy is played after
                                // playVideo checks that it is reachable.
                                playVideo(result);
                            }
                        });

                    } else
                        btnShowVideo.setVisibility(View.INVISIBLE);
                } else {
                    txtType.setText("녹화/미완료");
                    btnShowVideo.setVisibility(View.INVISIBLE);
                }

                if (result.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
            }

            // Rows are striped by data position: even rows gray, odd rows white.
            if (position % 2 == 0)
                linearContent.setBackgroundColor(Color.parseColor("#EFEFF4"));
            else
                linearContent.setBackgroundColor(Color.parseColor("#ffffff"));

            return view;
        }
    }

    /**
     * Offers a rating dialog only when every entry is submitted, the user has not rated yet and
     * this is not experience mode. Each type branch reads the same flag, and an empty list counts
     * as all submitted.
     */
    private void showAlertToRate() {
        boolean isSubmitISchecked = true;
        for (DaoSubmitResult result : daoSubmitList) {
            boolean isChecked = false;
            if (result.getType().equals("write")) {
                isChecked = result.isSubmission();
            } else if (result.getType().equals("satisfy")) {
                isChecked = result.isSubmission();
            } else if (result.getType().equals("moviefile")) {
                isChecked = result.isSubmission();
            } else if (result.getType().equals("picture")) {
                isChecked = result.isSubmission();
            } else if (result.getType().contains("game")) {
                isChecked = result.isSubmission();
            } else {
                isChecked = result.isSubmission();
            }

            if (!isChecked) {
                isSubmitISchecked = false;
                break;
            }
        }

        if (isSubmitISchecked && !localDataStore.getHasRated() && !localDataStore.getIsExperience()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.Complete_RequestRate))
                    .setPositiveButton("다음에 하기", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setNegativeButton("평점 주기", (dialog, which) -> {
                        String appPackageName = getPackageName();
                        try {
                            // Tries the store app's market URI first and falls back to the web
                            // page when no app handles it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        // Recorded after either link opens, so the dialog is not offered again.
                        localDataStore.setHasRated(true);
                    })
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases a player that onPause left alive because it was not playing at that moment.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Deletes the recorded movies in the background. The directory is renamed to a temporary path
     * first, and the slower delete of that temporary path runs only if the rename succeeded.
     */
    private void deleteFiles() {
        String strFilePath = Config.getInstance(this).getExternalMovieDir();
        String strFilePathTemp = Config.getInstance(this).getExternalMovieDirTemp();
        if (new File(strFilePath).exists()) {
            new Thread(() -> {
                if (GeneralUtils.getInstance().rename(strFilePath, strFilePathTemp)) {
                    GeneralUtils.getInstance().deleteDir(strFilePathTemp);
                }
            }).start();
        }
    }

    // experience logic

    private void getAssignmentDetails() {

        retrofitInit();

        HashMap<String, Object> params = new HashMap<>();
        params.put("homeworkseq", localDataStore.getHomeworkSeq());

        progressDialog.show();

        Call<String> call = retrofitExService.getAssignmentDetails(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.optString("result", "").equals("0")) {
                            String resulttext = jsonObject.optString("resulttext");
                            alertDialog(resulttext);
                        } else {
                            jsonAssignmentDetails(jsonObject);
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
                // Unlike the results request, a failure here also shows a server error alert.
                alertDialog(getString(R.string.server_error));
            }
        });
    }


    /**
     * Stores the minimum recording time and seven audio URLs, builds the question list, and
     * restarts the interview at the privacy screen. A JSON error is only printed, so nothing is
     * launched.
     */
    private void jsonAssignmentDetails(JSONObject json) {
        try {
            JSONArray JArray = json.getJSONArray("question");
            int arrayLength = JArray.length();

            ArrayList<QuestionInfo> tempList = new ArrayList<>();

            localDataStore.setMinRecTime(json.optInt("minRecTime"));

            String mp3_privacy_mobile = json.optString("mp3_privacy_mobile");
            String mp3_processguide = json.optString("mp3_processguide");
            String mp3_interviewguide = json.optString("mp3_interviewguide");
            String mp3_exit = json.optString("mp3_exit");
            String mp3_exercise_next = json.optString("mp3_exercise_next");
            String mp3_camsetting_mobile = json.optString("mp3_camsetting_mobile");
            String mp3_exercise_pre_mobile = json.optString("mp3_exercise_pre_mobile");

            localDataStore.setMp3PrivacyMobile("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_privacy_mobile);
            localDataStore.setMp3Processguide("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_processguide);
            localDataStore.setMp3Interviewguide("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_interviewguide);
            localDataStore.setMp3Exit("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_exit);
            localDataStore.setMp3ExerciseNext("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_exercise_next);
            localDataStore.setMp3CamSettingMobile("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_camsetting_mobile);
            localDataStore.setMp3ExercisePreMobile("https://" + localDataStore.getSchoolCode() + Config.BASEURL + mp3_exercise_pre_mobile);

            String title = "";
            int waittime = 0;
            int answertime = 0;
            int minrectime = 0;
            String seq = "";
            String url = "";
            String lang = "";
            String questiontype = "";
            String audio = "";
            String image = "";

            for (int i = 0; i < arrayLength; i++) {
                JSONObject job = JArray.getJSONObject(i);
                title = job.optString("title");
                waittime = job.optInt("waittime");
                answertime = job.optInt("answertime");
                minrectime = job.optInt("minrectime");
                seq = job.optString("seq");
                url = job.optString("url");
                lang = job.optString("lang");
                questiontype = job.optString("questiontype");
                audio = job.optString("audio");
                image = job.optString("image");

                // Building stops at the first pdf or zip question; the break leaves questiontype
                // holding that type for the check after the loop.
                if (questiontype.equals("pdf") || questiontype.equals("zip")) {
                    break;
                } else {
                    QuestionInfo daoInfo = new QuestionInfo();
                    daoInfo.setTitle(title);
                    daoInfo.setWaittime(waittime);
                    daoInfo.setAnswertime(answertime);
                    daoInfo.setSeq(seq);
                    daoInfo.setUrl(url);
                    daoInfo.setLanguage(lang);
                    daoInfo.setQuestiontype(questiontype);
                    // Question audio adds a "/" between BASEURL and the file path, unlike the clip
                    // URLs above.
                    daoInfo.setAudio("https://" + localDataStore.getSchoolCode() + Config.BASEURL + "/" + audio);
                    daoInfo.setMinrectime(minrectime);
                    daoInfo.setImage(image);

                    if (questiontype != null && questiontype.equals("satisfy")) {
                        JSONObject job_satisfycontent = job.optJSONObject("satisfycontent");
                        if (job_satisfycontent != null) {
                            ArrayList<HashMap<String, String>> ar_satisfycontent = new ArrayList<>();
                            Iterator<String> keys = job_satisfycontent.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();

                                // Option keys lose their prefix, e.g. "option2": "Yes" becomes a
                                // single-entry map {"2": "Yes"}. Their order follows the
                                // JSONObject key iteration.
                                if (key.startsWith("option")) {
                                    String value = job_satisfycontent.optString(key);
                                    key = key.replace("option", "");
                                    HashMap<String, String> map_ = new HashMap<>();
                                    map_.put(key, value);
                                    ar_satisfycontent.add(map_);
                                }
                            }
                            daoInfo.setArListSatisfyContent(ar_satisfycontent);
                        }
                    }
                    tempList.add(daoInfo);
                }
            }

            progressDialog.dismiss();

            // questiontype holds the last question read, or "" when there are none; an empty
            // question list does nothing past closing the spinner.
            if (questiontype.equals("pdf") || questiontype.equals("zip")) {
                alertDialog(getString(R.string.questiontype_reject_msg));
            } else {
                if (tempList.size() > 0) {
                    // getString throws when subject, question_cnt or endtimetext is missing, which
                    // ends in the catch without navigating.
                    String subject = json.getString("subject");
                    String question_cnt = json.getString("question_cnt");
                    String endtimetext = json.getString("endtimetext");
                    SelfviewApplication.game_cnt = json.optInt("game_cnt");
                    // Resets progress for a new run. The video-played flag is cleared, so the next
                    // summary screen requires watching the video again, and old recordings are
                    // deleted.
                    localDataStore.setStartMode("SUBMIT_PROJECT_CODE");
                    localDataStore.setCompletedRecordingStep(0);
                    localDataStore.setIsFinishedTest(1);
                    localDataStore.setIsPlayVideoExp(false);
                    deleteFiles();

                    Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                    intent.putExtra("subject", subject);
                    intent.putExtra("question_cnt", question_cnt);
                    intent.putExtra("endtime", endtimetext);
                    // The question list and metadata are passed to the privacy screen, and this
                    // screen closes so it is not left on the back stack.
                    intent.putExtra("startposition", 1);
                    intent.putExtra("list", tempList);
                    intent.putExtra("logo", localDataStore.getLogoImage());
                    startActivity(intent);
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Plain notice with a title and a single close button that cancels the dialog.
     */
    private void alertDialog(String msg) {
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle(getString(R.string.notifications));
        ad.setMessage(msg).setNegativeButton(getString(R.string.button_Close), (dialog, which) -> dialog.cancel());
        ad.create().show();
    }


    /**
     * Checks the server video with a HEAD request, without following redirects, and opens the
     * player only on HTTP 200. Any other code or exception shows the same error. The request runs
     * on a background thread, as the main thread refuses network calls; the outcome is shown on
     * the main thread.
     */
    private void playVideo(final DaoSubmitResult result) {

        Log2.i("url:" + result.getVideoUrl());

        // With no video URL, the empty URL is logged to the server, the user is asked to retry
        // later, and the results are fetched again.
        if (result != null && result.getVideoUrl().length() != 0) {
            new Thread(() -> {
                try {
                    // check that the video answers a HEAD request before opening the player
                    HttpURLConnection.setFollowRedirects(false);
                    HttpURLConnection con = (HttpURLConnection) new URL(result.getVideoUrl()).openConnection();
                    con.setRequestMethod("HEAD");
                    int responseCode = con.getResponseCode();
                    Log2.i("ResponseCode:" + responseCode);
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Intent intent = new Intent(Complete.this, VideoViewActivity.class);
                        intent.putExtra("url", result.getVideoUrl());
                        // Same answer-time lookup as the local path: answer number minus one
                        // indexes List.
                        intent.putExtra("answer_time", List.get(Integer.parseInt(result.getNumber()) - 1).getAnswertime());
                        // Activities are started on the main thread, so the launch is posted back
                        // from the worker thread.
                        runOnUiThread(() -> startActivity(intent));
                    } else {
                        runOnUiThread(() -> alertDialog("영상을 플레이할 수 없습니다."));
                    }
                } catch (Exception e) {
                    Log2.e("error:" + e.getMessage());
                    runOnUiThread(() -> alertDialog("영상을 플레이할 수 없습니다."));
                }
            }).start();

        } else {
            sendHomeBtnLog(result.getNumber() + ":EMPTY VIDEO URL");
            alertDialog("잠시 후 다시 시도해주세요.");
            getListSubmissionResults();
        }
    }

    /**
     * Sends an action log for this screen at position 0, with a fixed screen label and a space
     * before msg; the response is only logged.
     */
    private void sendHomeBtnLog(String msg) {
        retrofitInit();
        HashMap<String, Object> params = new HashMap<>();
        params.put("answersetseq", localDataStore.getAnswersetSeq());
        params.put("userseq", localDataStore.getMemberSeq());
        params.put("name", localDataStore.getName());
        params.put("code", localDataStore.getPwd());
        params.put("position", 0);
        params.put("actiontext", "면접완료화면" + " " + msg);

        Call<String> call = retrofitExService.addActionLog(params);
        call.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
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
}
