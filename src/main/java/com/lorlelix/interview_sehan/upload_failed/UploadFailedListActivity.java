package com.lorlelix.interview_sehan.upload_failed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.dao.DaoSubmitResult;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfoDao;
import com.lorlelix.interview_sehan.upload_failed.db.UserInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.CheckSum;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.ProgressRequestBody;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A single screen that owns every part of the resend flow: both list adapters, the network calls,
 * the decrypted temporary file and the dialogs. Its nested adapters read the outer lists directly,
 * so replacing a list field and calling notifyDataSetChanged is enough to redraw the rows.
 */
public class UploadFailedListActivity extends AppCompatActivity {
    /**
     * Request code for the mail chooser. onActivityResult matches it to tell the mail result apart
     * from any other activity result.
     */
    private final int SEND_EMAIL = 1000;
    /**
     * prevIndex holds the row of the last upload attempt, and retryCount counts repeated attempts
     * and picks the endpoint. selectedIndex is the list position of the row being uploaded, so
     * selectedIndex + 1 is its question number in the database. complete is the value sent in the
     * "complete" part, and responseUpload reads it to choose what to reload.
     */
    private int prevIndex, retryCount, selectedIndex, complete;
    /**
     * Decrypted values shared by several methods. userseq, name and code come from the user record
     * and are sent by addActionLog and setAnswersetComplete. homeworkseq is first read from the
     * latest upload record and is overwritten by each uploadFile call.
     */
    private String collegeAcc, homeworkseq, homeworkType, userseq, name, code;
    /**
     * Created lazily by retrofitInit. Every network method calls retrofitInit before using this
     * field, so it is never used while still null.
     */
    private RetrofitService retrofitExService = null;
    private LocalDataStore localDataStore;
    private ProgressDialog progressDialog;
    /**
     * Only one of the two adapters is ever created, chosen by homeworkType in onCreate. Each list
     * query notifies only its own adapter, so the query and the adapter must be chosen by the same
     * test.
     */
    private ResultListAdapter mAdapter;
    private AIResultListAdapter aiResultListAdapter;
    /**
     * One-based question numbers that still need uploading, taken from the intent. responseUpload
     * removes a number on success, and the list queries read this list to decide which rows show
     * an upload button.
     */
    private ArrayList<Integer> arrayListFailedUpload;
    /**
     * Progress bar of the row whose button started the current upload. It is set just before
     * uploadFile runs, and uploadFile, the progress callbacks and responseUpload all write to it.
     */
    private ProgressBar selectedProgressUpload;
    /**
     * Header row above the list. Both list queries fill in its name, status and completion date
     * fields.
     */
    private View listHeaderView;
    private ListView listView;
    /**
     * The upload currently in flight, kept so that alertQuitDialog can cancel it when the user
     * leaves mid-upload.
     */
    private Call<String> callUploadFile;
    private AppDatabase appDatabase;
    /**
     * Temporary decrypted copy of a recorded video. It is deleted after a response, after a final
     * failure, in the exception path of uploadFile and again in onDestroy, so a copy left by an
     * interrupted upload is still removed.
     */
    private File decFile;
    /**
     * True from the start of uploadFile until a response, a final failure, an early return or an
     * exception clears it. While it is true, row buttons refuse to start another upload, and
     * leaving the screen asks for confirmation first.
     */
    private boolean isProgress;
    private Config config;
    /**
     * Rows of the plain listing. Each successful query with a non-empty list replaces this list,
     * and sendEmail maps index i to question number i + 1 in the database.
     */
    private ArrayList<DaoSubmitResult> daoSubmitList;
    /**
     * Rows of the AI listing, in a fixed order: video questions first, then an optional
     * personality row, then one row per game. Because the video questions come first, a video
     * row's index i matches question number i + 1, which both uploadFile and sendEmail rely on.
     */
    private ArrayList<DaoSubmitResultAI> daoSubmitResultAIArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_failed_list);

        // -1 matches no list position, so the first upload of any row does not count as a retry
        // and goes to the default endpoint.
        prevIndex = -1;

        localDataStore = LocalDataStore.getInstance(this);
        // The status bar is tinted only when a theme colour is stored. Color.parseColor throws on
        // a malformed colour string, and nothing here catches that exception.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }

        config = Config.getInstance(this);
        appDatabase = AppDatabase.getInstance(this);

        Intent intent = getIntent();
        // This is null when the extra is missing. The null check further down treats that case
        // like an empty list and closes the screen.
        arrayListFailedUpload = intent.getIntegerArrayListExtra("FailedUploadList");

        daoSubmitList = new ArrayList<>();
        daoSubmitResultAIArrayList = new ArrayList<>();

        // One shared spinner for the whole screen. Both list queries show it, and their callbacks
        // dismiss it on success and on final failure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);

        LinearLayout linearRoot = findViewById(R.id.linearRoot);
        LinearLayout linearTitle = findViewById(R.id.linearTitle);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtTopPartGuide = findViewById(R.id.txtTopPartGuide);
        Button btnNext = findViewById(R.id.btnNext);

        // Closing mid-upload goes through the confirmation dialog, which also cancels the running
        // call, so a late callback never touches the finished screen.
        btnNext.setOnClickListener(view -> {
            if (isProgress) {
                alertQuitDialog("업로드 진행중 입니다.업로드를 중단하고 현재 화면을 종료하시겠습니까?");
            } else {
                finish();
            }
        });

        // A long press offers to discard every stored upload record. After that, none of the
        // failed answers can be resent or mailed from this screen.
        btnNext.setOnLongClickListener(v -> {
            addActionLog(0, "종료 롱클릭");

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(getString(R.string.notifications));
            alert.setMessage("응답결과 재업로드 화면을 다시 보지 않게 하시겠습니까? '예'를 누르면 지금까지 업로드 실패한 파일을 보낼 수 없습니다. 해당 팝업에 대해 안내 받은적이 없다면 '아니오'를 눌러주세요.\n(문의: 070-0000-0000)")
                    .setPositiveButton(getString(R.string.button_Yes), (dialog, which) -> {
                        dialog.cancel();

                        addActionLog(0, "종료 롱클릭 YES");

                        // The records are cleared before finish(), so the user cannot come back to
                        // this screen with stale rows. The action log above is sent first, while
                        // the user fields it needs are still set.
                        appDatabase.uploadInfoDao().clearUploadInfoData();

                        finish();
                    }).setNegativeButton(getString(R.string.button_No), (dialog, which) -> dialog.cancel());

            AlertDialog alertDialog = alert.create();
            alertDialog.show();

            // Consumed, so the click that would close the screen does not follow on release.
            return true;
        });

        Button btnSendEmail = findViewById(R.id.btnSendEmail);
        btnSendEmail.setOnClickListener(v -> sendEmail());

        listView = findViewById(R.id.listView);

        // The screen has work to do only when at least one failed number was passed in. Otherwise
        // it shows a toast and closes at once.
        if (arrayListFailedUpload != null && arrayListFailedUpload.size() > 0) {
            try {
                // The most recent upload record supplies the homework type and sequence for the
                // whole screen. Stored values are encrypted, so each one is decoded with
                // AES_Decode2 before it is used.
                UploadInfo recentUploadInfo = appDatabase.uploadInfoDao().getRecentUploadInfo();
                homeworkType = AES256Cipher.AES_Decode2(recentUploadInfo.homeworkType);
                homeworkseq = AES256Cipher.AES_Decode2(recentUploadInfo.homeworkSeq);

                // The header is added before any adapter is set, which is the order ListView
                // requires on older platform versions.
                listHeaderView = getLayoutInflater().inflate(R.layout.list_uploadfailed_header, null, false);
                listView.addHeaderView(listHeaderView);

                // Lookups compare encrypted columns, so the current answer-set key is encoded with
                // AES_Encode2 before the query. Every database lookup in this screen follows the
                // same pattern.
                UserInfo userInfo = appDatabase.userInfoDao().getUserInfobyAnswersetseq(AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
                name = AES256Cipher.AES_Decode2(userInfo.userName);
                code = AES256Cipher.AES_Decode2(userInfo.userCode);
                userseq = AES256Cipher.AES_Decode2(userInfo.userSeq);

                // "ai" selects the AI adapter and query, and every other type selects the plain
                // ones. Both choices must follow the same test, because the other adapter field
                // stays null.
                if (homeworkType.equals("ai")) {
                    aiResultListAdapter = new AIResultListAdapter();
                    listView.setAdapter(aiResultListAdapter);
                } else {
                    mAdapter = new ResultListAdapter();
                    listView.setAdapter(mAdapter);
                }

                if (homeworkType.equals("ai")) {
                    getAICompletedInterviewInformation();
                } else {
                    getListSubmissionResults();
                }

                addActionLog(0, "시작");
            } catch (Exception e) {
                Log2.e("error:" + e.getLocalizedMessage());
            }
        } else {
            Toast.makeText(this, "실패한 업로드가 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The whole-screen background is either an image loaded by Glide or a solid colour, never
        // both. The image is fetched only when a URL is stored.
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
                                linearRoot.setBackground(resource);
                            }

                            // Left empty, so the last background drawable stays in place when
                            // Glide clears the request.
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }
                        });
            }
        } else {
            if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                linearRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }
        }

        // Each theme colour is applied only when a value is stored. An empty string keeps the
        // layout's default colour.
        if (localDataStore.getAppbarBackground().length() > 0) {
            linearTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }
        if (localDataStore.getAppbarTitle().length() > 0) {
            txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
        }
        if (localDataStore.getAppcontentBase().length() > 0) {
            txtTopPartGuide.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
        }
        if (localDataStore.getAppbtnBackground().length() > 0) {
            btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
        }
        if (localDataStore.getAppbtnTitle().length() > 0) {
            btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //업로드를 위해 복호화한 임시 파일 삭제
        if (decFile != null) {
            if (decFile.exists()) {
                if (decFile.delete()) {
                    Log2.i(decFile.getAbsolutePath() + " deleted.");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the close button: going back mid-upload asks for confirmation, and the
        // confirmation cancels the running call.
        if (isProgress) {
            alertQuitDialog("업로드 진행중 입니다.업로드를 중단하고 현재 화면을 종료하시겠습니까?");
        } else {
            finish();
        }
    }

    /**
     * Builds a multi-attachment mail with a summary of every stored answer and the still-failed
     * media files attached, then opens a chooser. It aborts with a toast, sending nothing, as soon
     * as one media file is missing, empty or unreadable, or one answer has an unsupported type.
     */
    private void sendEmail() {
        try {
            //단말,버전,학교코드,PK
            String deviceInfo = Build.MODEL + "(" + Build.VERSION.RELEASE
                    + "," + localDataStore.getSchoolCode() + "." + userseq + ")";

            //과정, 이름, 비밀번호
            String subject = localDataStore.getSubject() + ", " + localDataStore.getName() + ", " + localDataStore.getPwd() + " 답변 전송.";

            // ACTION_SEND_MULTIPLE is used so that several files can go in EXTRA_STREAM as a list
            // of URIs.
            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain");

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

            String sEmailContents = "## 제목,첨부된 파일,내용 절대 수정금지 ##\n\n";
            sEmailContents += "실패한 문항 개수:" + arrayListFailedUpload.size() + "\n";
            sEmailContents += deviceInfo + "\n";

            ArrayList<Uri> uris = new ArrayList<>();

            // Rows in the AI list are walked by index. Index i loads the record for question i +
            // 1, and rows without a record, such as personality and game rows, add nothing to the
            // mail.
            if (homeworkType.equals("ai")) {
                int totalSize = 0;
                boolean isFirst = true;

                for (int i = 0; i < daoSubmitResultAIArrayList.size(); i++) {
                    DaoSubmitResultAI result = daoSubmitResultAIArrayList.get(i);

                    UploadInfo uploadInfo = appDatabase.uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(i + 1, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));

                    if (uploadInfo != null) {
                        String questionType = AES256Cipher.AES_Decode2(uploadInfo.questionType);
                        // Each line marks a still-failed answer X and an already uploaded one O.
                        // For example, question 2 of type write that is still failed gives "2번
                        // 답변(write) : X".
                        sEmailContents += (i + 1) + "번 답변" + "(" + questionType + ")" + " : " + (result.isPossibleRetryUpload ? "X" : "O") + "\n";

                        // A record with no type is handled like a recorded video, matching the
                        // default that uploadFile applies.
                        if (questionType == null || questionType.equals("movie") || questionType.equals("moviefile") || questionType.equals("picture")) {
                            String encPath = AES256Cipher.AES_Decode2(uploadInfo.filePath);
                            Log2.i("encPath:" + encPath);

                            File encFile = new File(encPath);

                            //업로드 실패한 파일만 첨부한후 전송
                            if (encFile.exists() && encFile.length() != 0 && encFile.canRead()) {
                                //현재까지 합계가 25MB가 넘어가면 사용자에게 알림
                                totalSize += encFile.length();

                                if (totalSize > 25000000) {
                                    Toast.makeText(this, "답변영상 파일크기가 25MB이상이라 Gmail앱에서 첨부가 불가능하니 다른 이메일앱을 이용해주세요.\n(문의: 070-0000-0000)", Toast.LENGTH_LONG).show();
                                }

                                // Only still-failed files are attached, but every checked file's
                                // name is listed in the body.
                                if (result.isPossibleRetryUpload) {
                                    // The package name serves as the FileProvider authority, so a
                                    // provider with that authority must cover this path.
                                    // getUriForFile throws IllegalArgumentException otherwise,
                                    // which the outer catch only logs.
                                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), encFile);

                                    uris.add(uri);

                                    // The grant flags belong to the intent rather than to each
                                    // URI, so adding them once, with the first attachment, is
                                    // enough.
                                    if (isFirst) {
                                        isFirst = false;

                                        //미디어 스토어 및 외부 앱에 해당 URI 읽기 권한 부여
                                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        //특정 Intent에 URI 쓰기 권한 부여
                                        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    }
                                }
                                //로그용
                                sEmailContents += "파일명:" + encFile.getName() + "\n";
                            } else {
                                Toast.makeText(this, "파일이 존재하지 않거나 손상된 파일입니다.", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (questionType.equals("write")) {
                            sEmailContents += "답변내용:" + "\n" + AES256Cipher.AES_Decode2(uploadInfo.writeContent);
                            sEmailContents += "\n";
                        } else if (questionType.equals("satisfy")) {
                            sEmailContents += "객관식 선택 : " + AES256Cipher.AES_Decode2(uploadInfo.scoreSatify);
                            sEmailContents += "\n";
                        } else {
                            // An unknown answer type stops the method before the chooser opens.
                            Toast.makeText(this, "지원되지 않는 답변타입이 포함되어 있습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            } else {
                // Same walk over the plain list, without the size warning. The record for question
                // i + 1 is paired with daoSubmitList row i.
                boolean isFirst = true;

                for (int i = 0; i < daoSubmitList.size(); i++) {
                    DaoSubmitResult result = daoSubmitList.get(i);

                    UploadInfo uploadInfo = appDatabase.uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(i + 1, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));

                    if (uploadInfo != null) {
                        String questionType = AES256Cipher.AES_Decode2(uploadInfo.questionType);
                        sEmailContents += (i + 1) + "번 답변" + "(" + questionType + ")" + " : " + (result.isPossibleRetryUpload() ? "X" : "O") + "\n";

                        if (questionType == null || questionType.equals("movie") || questionType.equals("moviefile") || questionType.equals("picture")) {
                            String encPath = AES256Cipher.AES_Decode2(uploadInfo.filePath);
                            Log2.i("encPath:" + encPath);

                            File encFile = new File(encPath);

                            //업로드 실패한 파일만 첨부한후 전송
                            if (encFile.exists() && encFile.length() != 0 && encFile.canRead()) {

                                if (result.isPossibleRetryUpload()) {
                                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName(), encFile);

                                    uris.add(uri);

                                    if (isFirst) {
                                        isFirst = false;

                                        //미디어 스토어 및 외부 앱에 해당 URI 읽기 권한 부여
                                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        //특정 Intent에 URI 쓰기 권한 부여
                                        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    }
                                }
                                //로그용
                                sEmailContents += "파일명:" + encFile.getName() + "\n";
                            } else {
                                // As in the AI branch, one bad file ends the method and nothing is
                                // sent.
                                Toast.makeText(this, "파일 첨부 에러", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (questionType.equals("write")) {
                            sEmailContents += "답변내용:" + "\n" + AES256Cipher.AES_Decode2(uploadInfo.writeContent);
                            sEmailContents += "\n";
                        } else if (questionType.equals("satisfy")) {
                            sEmailContents += "객관식 선택 : " + AES256Cipher.AES_Decode2(uploadInfo.scoreSatify);
                            sEmailContents += "\n";
                        } else {
                            Toast.makeText(this, "지원되지 않는 답변타입이 포함되어 있습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }

            // The URI list can be empty when no media answer is still failing. The mail then
            // carries only the text summary.
            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            emailIntent.putExtra(Intent.EXTRA_TEXT, sEmailContents);

            // The chooser's result comes back to onActivityResult under SEND_EMAIL, where it is
            // only logged.
            startActivityForResult(Intent.createChooser(emailIntent, "Send email..."), SEND_EMAIL);
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }

    /**
     * Builds the API client once per screen. Later calls reuse it, so the client and its settings
     * stay the same for the screen's lifetime.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
        }
    }

    /**
     * Rows for the plain listing, read straight from daoSubmitList. getItem and getItemId return
     * placeholders, so nothing here depends on ListView's item or id lookups.
     */
    class ResultListAdapter extends BaseAdapter {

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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A fresh row view is inflated on every call, ignoring the recycled view. Each row
            // therefore owns its own progress bar, which the click handler captures for the
            // upload.
            View itemView = getLayoutInflater().inflate(R.layout.listitem_uploadfailed, null);

            LinearLayout linearContent = itemView.findViewById(R.id.linearContent);
            TextView txtNum = itemView.findViewById(R.id.txtNum);
            TextView txtType = itemView.findViewById(R.id.txtType);
            TextView txtAnswerStatus = itemView.findViewById(R.id.txtAnswerStatus);
            Button btnUpload = itemView.findViewById(R.id.btnUpload);
            ProgressBar progressUpload = itemView.findViewById(R.id.progressUpload);
            progressUpload.setVisibility(View.INVISIBLE);

            DaoSubmitResult item = daoSubmitList.get(position);

            // The row layout is chosen by answer type: write, satisfy, moviefile, picture, any
            // type containing "game", and everything else as a recording.
            if (item.getType().equals("write")) {
                txtNum.setText(item.getNumber());
                // A written answer counts as done only when its text is non-empty and not the
                // literal string "null".
                if (item.getWritetext().length() > 0 && !item.getWritetext().equals("null")) {
                    txtType.setText("쓰기/완료");
                } else {
                    txtType.setText("쓰기/미완료");
                }
                // The status column comes from the server's COMPLETE state, not from the local
                // failure list.
                if (item.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
                // The button is visible only for numbers still in the failed list.
                if (item.isPossibleRetryUpload()) {
                    btnUpload.setVisibility(View.VISIBLE);

                    // The row's position and its progress bar are stored in the shared fields
                    // before uploadFile reads them. isProgress blocks a second upload while one
                    // runs. Position is the index into daoSubmitList, because the header is not
                    // counted.
                    btnUpload.setOnClickListener(v -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            } else if (item.getType().equals("satisfy")) {
                txtNum.setText(item.getNumber());
                // A satisfy answer of "0" or an empty string counts as not chosen.
                if (item.getSatisfy().length() > 0 && !item.getSatisfy().equals("0")) {
                    txtType.setText("객관식/완료");
                } else {
                    txtType.setText("객관식/미완료");
                }
                if (item.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
                if (item.isPossibleRetryUpload()) {
                    btnUpload.setVisibility(View.VISIBLE);

                    btnUpload.setOnClickListener(v -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            } else if (item.getType().equals("moviefile")) {
                txtNum.setText(item.getNumber());

                String sFileSize = item.getFileSize();

                // An empty or "0" size means no file. Any other value is shown through
                // kbyteCalculation, for example "2048" shows as "2 MB". Both cases are checked
                // before the call, because kbyteCalculation parses the string first.
                if (sFileSize.isEmpty() || sFileSize.equals("0")) {
                    txtType.setText("동영상/미완료");
                } else {
                    txtType.setText(String.format("동영상/%s", kbyteCalculation(item.getFileSize())));
                }
                if (item.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
                if (item.isPossibleRetryUpload()) {
                    btnUpload.setVisibility(View.VISIBLE);

                    btnUpload.setOnClickListener(v -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            } else if (item.getType().equals("picture")) {
                txtNum.setText(item.getNumber());

                String sFileSize = item.getFileSize();

                if (sFileSize.isEmpty() || sFileSize.equals("0")) {
                    txtType.setText("사진/미완료");
                } else {
                    txtType.setText(String.format("사진/%s", kbyteCalculation(item.getFileSize())));
                }
                if (item.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
                if (item.isPossibleRetryUpload()) {
                    btnUpload.setVisibility(View.VISIBLE);

                    btnUpload.setOnClickListener(v -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            } else if (item.getType().contains("game")) {
                txtNum.setText(item.getNumber());

                if (item.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                    txtType.setText("게임/완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                    txtType.setText("게임/미완료");
                }
                if (item.isPossibleRetryUpload()) {
                    btnUpload.setVisibility(View.VISIBLE);

                    btnUpload.setOnClickListener(v -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            } else {
                // All remaining types are shown as recordings, with the same size rule as files.
                String sFileSize = item.getFileSize();

                txtNum.setText(item.getNumber());

                if (sFileSize.isEmpty() || sFileSize.equals("0")) {
                    txtType.setText("녹화/미완료");
                } else {
                    txtType.setText(String.format("녹화/%s", kbyteCalculation(item.getFileSize())));
                }

                if (item.isSubmission()) {
                    txtAnswerStatus.setText("완료");
                } else {
                    txtAnswerStatus.setText("미완료");
                }
                if (item.isPossibleRetryUpload()) {
                    btnUpload.setVisibility(View.VISIBLE);

                    btnUpload.setOnClickListener(v -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            }

            return itemView;
        }
    }

    /**
     * Fetches the plain submission listing with the credentials stored in localDataStore and
     * rebuilds daoSubmitList. A server result of "0" shows the message and closes the screen when
     * the dialog is dismissed.
     */
    private void getListSubmissionResults() {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("userseq", localDataStore.getMemberSeq());
        map.put("name", localDataStore.getName());
        map.put("code", localDataStore.getPwd());

        // The spinner is shown before the call, and both callbacks dismiss it.
        progressDialog.show();

        retrofitExService.getListSubmissionResults(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    String result = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        String resultCode = jsonObject.optString("result", "");
                        // "0" is the server's failure code. Its message is read from "resulttext",
                        // and alertDialog is called with isFinish true.
                        if (resultCode.equals("0")) {
                            String resultText = jsonObject.optString("resulttext");

                            alertDialog(resultText, true);
                        } else {
                            TextView txtName = listHeaderView.findViewById(R.id.txtName);
                            TextView txtInterviewStatus = listHeaderView.findViewById(R.id.txtInterviewStatus);
                            TextView txtCompletionDate = listHeaderView.findViewById(R.id.txtCompletionDate);

                            txtName.setText(jsonObject.optString("name", ""));
                            txtInterviewStatus.setText(jsonObject.optString("state", "미완료"));
                            txtCompletionDate.setText(jsonObject.optString("hw_date", "미완료"));

                            // getJSONArray throws when "list" is missing. The catch below then
                            // only logs, and the adapter is not notified.
                            JSONArray jsonArray = jsonObject.getJSONArray("list");

                            // An empty list array keeps the rows already shown. The header is
                            // still updated above.
                            if (jsonArray.length() > 0) {
                                // A new list replaces the field, and the adapter reads the field
                                // on every call, so notifyDataSetChanged is enough to show it.
                                daoSubmitList = new ArrayList<>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject itemObject = jsonArray.getJSONObject(i);

                                    DaoSubmitResult daoResult = new DaoSubmitResult();
                                    // "no" defaults to "0" when absent. Integer.parseInt throws on
                                    // a non-numeric number, which ends the loop in the catch
                                    // before the adapter is notified.
                                    String sNumber = itemObject.optString("no", "0");
                                    daoResult.setNumber(sNumber);
                                    daoResult.setType(itemObject.optString("answertype"));
                                    daoResult.setFileSize(itemObject.optString("filesize"));
                                    daoResult.setDuration(itemObject.optString("duration"));
                                    daoResult.setDurationInt(itemObject.optInt("durationint"));
                                    daoResult.setWritetext(itemObject.optString("answertext"));
                                    daoResult.setSatisfy(itemObject.optString("satisfy"));

                                    String sSubmission = itemObject.optString("state");
                                    daoResult.setSubmission(sSubmission != null && sSubmission.equals("COMPLETE"));

                                    // A row can be uploaded again only if its question number is
                                    // still in the failed list. contains gets an Integer, so the
                                    // match is by value.
                                    if (arrayListFailedUpload.contains(Integer.parseInt(sNumber))) {
                                        daoResult.setPossibleRetryUpload(true);
                                    } else {
                                        daoResult.setPossibleRetryUpload(false);
                                    }

                                    daoSubmitList.add(daoResult);
                                }
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            // After the callback gives up, the spinner is closed and the failure is only logged,
            // leaving the old rows in place.
            @Override
            public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Log2.e("getListSubmissionResults onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Uploads one answer by its list position. It decodes the stored record for question nIndex +
     * 1 and builds text parts plus an optional file part. For recorded videos it first checks the
     * encrypted file's checksum and decrypts it to a temporary file. It then sends the request to
     * an endpoint picked by retryCount, and the callbacks hand the response to responseUpload.
     */
    private void uploadFile(final int nIndex) {
        Log2.i("uploadFile:" + nIndex);

        // Pressing the same row again counts as a retry, while switching rows keeps the count. For
        // example: row 2 first gives a count of 0, row 2 again gives 1, and then row 3 leaves it
        // at 1 with prevIndex 3.
        if (prevIndex == nIndex) {
            retryCount++;
        } else {
            prevIndex = nIndex;
        }

        Log2.i("uploadFile retryCount:" + retryCount);

        // Set before any work. Every early return, final failure and exception path below clears
        // it again.
        isProgress = true;

        retrofitInit();

        MultipartBody.Part body = null;

        try {
            // The record for question nIndex + 1 in this answer set. If it is missing, the
            // dereference below throws into the catch at the end, which shows the upload error
            // dialog.
            UploadInfo uploadInfo = appDatabase.uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(nIndex + 1, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));
            collegeAcc = AES256Cipher.AES_Decode2(uploadInfo.collegeAcc);
            homeworkseq = AES256Cipher.AES_Decode2(uploadInfo.homeworkSeq);

            String questionType = AES256Cipher.AES_Decode2(uploadInfo.questionType);
            // A record without a type is a recorded video (see below), and is sent as one.
            if (questionType == null) {
                questionType = "movie";
            }

            // Media answers take this branch, and write, satisfy and other types take the branch
            // without a file.
            if (questionType == null || questionType.equals("movie") || questionType.equals("moviefile") || questionType.equals("picture")) {
                String encPath = AES256Cipher.AES_Decode2(uploadInfo.filePath);
                Log2.i("encPath:" + encPath);

                File encFile = new File(encPath);

                // A missing or zero-length file skips the upload and shows the "file does not
                // exist" dialog.
                if (encFile.exists() && encFile.length() != 0) {
                    // Attached files (moviefile, picture) are stored as picked, not encrypted, and are
                    // sent as they are.
                    String decFilePath = encPath;

                    // Only recorded videos are stored encrypted. Their checksum is compared with
                    // the stored one before decryption, and a mismatch stops the upload with the
                    // tamper warning.
                    if (questionType.equals("movie")) {
                        long enChecksum = CheckSum.getFileChecksum(encPath);

                        // The stored checksum is parsed with Long.parseLong. A missing or
                        // non-numeric value throws into the catch at the end.
                        if (enChecksum != Long.parseLong(AES256Cipher.AES_Decode2(uploadInfo.encfileCheckSum))) {
                            isProgress = false;

                            alertDialog("녹화된 파일의 위변조가 감지되었습니다.", false);
                            return;
                        }

                        //암호화된 파일을 복호화해 외부 Movie 경로에 원본 동영상으로 저장
                        long now = System.currentTimeMillis();

                        // The name is the current milliseconds followed by a random number from 0
                        // to 999999, with no separator. For example, 123 and 45 give "12345.mp4".
                        int n = (int) (Math.random() * 1000000);

                        String sFileName = String.format("%d%d", now, n);

                        decFilePath = config.getExternalMovieDir() + sFileName + ".mp4";

                        // Kept in the field so that the callbacks, the catch and onDestroy can
                        // delete it.
                        decFile = new File(decFilePath);

                        // Any leftover file with the same name is removed before decrypting into
                        // that path.
                        if (decFile.exists()) {
                            if (decFile.delete()) {
                                Log2.i(decFilePath + " deleted.");
                            }
                        }

                        // Decrypts the stored video into the temporary path. A false result stops
                        // the upload with a conversion error.
                        boolean isDecode = AES256Cipher.AES_DecodeFile2(encPath, decFilePath);

                        if (isDecode) {
                            Log2.i("file decode success");

                            // The checksum of the decrypted copy is only logged. Nothing compares
                            // it.
                            long decChecksum = CheckSum.getFileChecksum(decFilePath);
                            Log2.i("decChecksum:" + decChecksum);
                        } else {
                            isProgress = false;

                            alertDialog("파일 변환 중 오류가 발생하였습니다.", false);
                            return;
                        }

                        // A decoder that reports success but leaves no data is treated as the same
                        // conversion error.
                        if (!decFile.exists() || decFile.length() == 0) {
                            isProgress = false;

                            alertDialog("파일 변환 중 오류가 발생하였습니다.", false);
                            return;
                        }
                    }

                    //파라미터들을 추가
                    final String finalDecFilePath = decFilePath;

                    // Every text field is sent as its own text/plain part, keyed by the names the
                    // server endpoints read.
                    Map<String, RequestBody> paramsMap = new HashMap<>();

                    String sUserseq = AES256Cipher.AES_Decode2(uploadInfo.userSeq);
                    RequestBody userseq = RequestBody.create(sUserseq, MediaType.parse("text/plain"));
                    paramsMap.put("userseq", userseq);

                    RequestBody rotate = RequestBody.create("2", MediaType.parse("text/plain"));
                    paramsMap.put("rotate", rotate);

                    RequestBody seq = RequestBody.create(localDataStore.getAnswersetSeq(), MediaType.parse("text/plain"));
                    paramsMap.put("seq", seq);

                    // If the package lookup fails, versionName stays null and the device part ends
                    // in "| null".
                    String versionName = null;

                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        versionName = packageInfo.versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Device part in the form model | release | version name.
                    RequestBody device = RequestBody.create(Build.MODEL + " | " + Build.VERSION.RELEASE
                            + " | " + versionName, MediaType.parse("text/plain"));
                    paramsMap.put("device", device);

                    // The device identifier sent is Build.SERIAL followed directly by ANDROID_ID.
                    RequestBody UUID = RequestBody.create(Build.SERIAL + (Settings.Secure.getString(UploadFailedListActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID)), MediaType.parse("text/plain"));
                    paramsMap.put("UUID", UUID);

                    // complete is always 0 here, so responseUpload reloads the list on success
                    // instead of calling setAnswersetComplete.
                    complete = 0;

                    Log2.i("complete:" + complete);

                    RequestBody RBcomlate = RequestBody.create(String.valueOf(complete), MediaType.parse("text/plain"));
                    paramsMap.put("complete", RBcomlate);

                    RequestBody type = RequestBody.create("one", MediaType.parse("text/plain"));
                    paramsMap.put("type", type);

                    String sInviteseq = AES256Cipher.AES_Decode2(uploadInfo.inviteSeq);

                    RequestBody RBInviteseq = RequestBody.create(sInviteseq, MediaType.parse("text/plain"));
                    paramsMap.put("inviteseq", RBInviteseq);

                    // The question number, one more than the list position.
                    RequestBody rBnumber = RequestBody.create(String.valueOf(nIndex + 1), MediaType.parse("text/plain"));
                    paramsMap.put("number", rBnumber);

                    RequestBody rBquestiontype = RequestBody.create(questionType, MediaType.parse("text/plain"));
                    paramsMap.put("questiontype", rBquestiontype);

                    RequestBody rBhomeworkseq = RequestBody.create(homeworkseq, MediaType.parse("text/plain"));
                    paramsMap.put("homeworkseq", rBhomeworkseq);

                    Log2.i("rBody:" + rBhomeworkseq.toString());

                    if (questionType.equals("write")) {
                        Log2.i("uploadInfo.writeContent:" + uploadInfo.writeContent);

                        String writeContent = AES256Cipher.AES_Decode2(uploadInfo.writeContent);
                        Log2.i("sWriteContent:" + writeContent);

                        RequestBody rBWriteContent = RequestBody.create(URLEncoder.encode(writeContent, "UTF-8"), MediaType.parse("text/plain"));
                        paramsMap.put("answertext", rBWriteContent);

                        RequestBody rBUrldecode = RequestBody.create("1", MediaType.parse("text/plain"));
                        paramsMap.put("urldecode", rBUrldecode);

                        selectedProgressUpload.setVisibility(View.VISIBLE);
                        selectedProgressUpload.setMax(10);
                        selectedProgressUpload.setProgress(10);
                    } else if (questionType.equals("satisfy")) {
                        String scoreSatify = AES256Cipher.AES_Decode2(uploadInfo.scoreSatify);
                        Log2.i("sScoreSatify:" + scoreSatify);

                        RequestBody rBSatify = RequestBody.create(scoreSatify, MediaType.parse("text/plain"));
                        paramsMap.put("satisfy", rBSatify);

                        selectedProgressUpload.setVisibility(View.VISIBLE);
                        selectedProgressUpload.setMax(10);
                        selectedProgressUpload.setProgress(10);
                    } else if (questionType.equals("moviefile") || questionType.equals("picture")) {
                        Log2.i(finalDecFilePath);

                        if (!finalDecFilePath.isEmpty()) {
                            selectedProgressUpload.setMax(100);
                            selectedProgressUpload.setVisibility(View.VISIBLE);

                            File originalFile = new File(finalDecFilePath);

                            // ProgressRequestBody reports the percentage sent, and each report
                            // moves the bar of the row that started this upload.
                            ProgressRequestBody fileBody = new ProgressRequestBody(originalFile, "multipart/form-data", new ProgressRequestBody.UploadCallbacks() {
                                @Override
                                public void onProgressUpdate(long percentage) {
                                    Log2.i("uploaded:" + percentage);

                                    selectedProgressUpload.setProgress((int) percentage);
                                }

                                @Override
                                public void onError() {
                                    Log2.i("onError");
                                }

                                @Override
                                public void onFinish() {
                                    Log2.i("onFinish");
                                }
                            });

                            // The file goes in the multipart part named "qu", under the file's own
                            // name.
                            body = MultipartBody.Part.createFormData("qu", originalFile.getName(), fileBody);
                        }
                    } else {
                        // Recorded videos send the decrypted temporary copy, and an action log
                        // marks the start of the upload.
                        Log2.i(finalDecFilePath);

                        if (!finalDecFilePath.isEmpty()) {
                            addActionLog(nIndex + 1, (nIndex + 1) + "번문항 업로드 시작");

                            selectedProgressUpload.setMax(100);
                            selectedProgressUpload.setVisibility(View.VISIBLE);

                            File originalFile = new File(finalDecFilePath);

                            ProgressRequestBody fileBody = new ProgressRequestBody(originalFile, "multipart/form-data", new ProgressRequestBody.UploadCallbacks() {
                                @Override
                                public void onProgressUpdate(long percentage) {
                                    Log2.i("uploaded:" + percentage);

                                    selectedProgressUpload.setProgress((int) percentage);
                                }

                                @Override
                                public void onError() {
                                    Log2.i("onError");
                                }

                                @Override
                                public void onFinish() {
                                    Log2.i("onFinish");
                                }
                            });

                            body = MultipartBody.Part.createFormData("qu", originalFile.getName(), fileBody);
                        }
                    }

                    //N번째 실패일때 마다 다른 도메인을 사용해 본다.
                    if (retryCount % 5 == 0) //일반
                    {
                        callUploadFile = retrofitExService.uploadFile(paramsMap, body);
                    } else if (retryCount % 5 == 1) //기본도메인
                    {
                        // The school's own domain is built from the stored school code followed by
                        // config.BASEURL.
                        callUploadFile = retrofitExService.uploadRetryFile("https://" + localDataStore.getSchoolCode() + config.BASEURL + "/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                    } else if (retryCount % 5 == 2) //lbs
                    {
                        callUploadFile = retrofitExService.uploadRetryFile("https://lbs.upload-host.example/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                    } else if (retryCount % 5 == 3) //lbs2
                    {
                        callUploadFile = retrofitExService.uploadRetryFile("https://lbs2.upload-host.example/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                    } else //backup
                    {
                        callUploadFile = retrofitExService.uploadRetryFile("https://backup.upload-host.example/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                    }

                    // onResponse runs for any HTTP reply, including error codes, and
                    // onFinalFailure runs once the callback stops retrying.
                    callUploadFile.enqueue(new AutoRetryCallback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            // The spinner is dismissed only if a list query left it showing.
                            // uploadFile never shows it itself.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            //업로드를 위해 복호화한 임시 파일 삭제
                            if (decFile != null) {
                                if (decFile.exists()) {
                                    if (decFile.delete()) {
                                        Log2.i(finalDecFilePath + " deleted.");
                                    }
                                }
                            }

                            responseUpload(call, response);
                        }

                        @Override
                        public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            Log2.e("onFinalFailure:" + t.getMessage());

                            isProgress = false;

                            selectedProgressUpload.setVisibility(View.INVISIBLE);
                            selectedProgressUpload.setProgress(0);

                            //업로드를 위해 복호화한 임시 파일 삭제
                            if (decFile != null) {
                                if (decFile.exists()) {
                                    if (decFile.delete()) {
                                        Log2.i(finalDecFilePath + " deleted.");
                                    }
                                }
                            }

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // A call cancelled by alertQuitDialog also ends here. The isCanceled
                            // check keeps it from showing a server error on a closing screen.
                            if (!call.isCanceled()) {
                                alertDialog(getString(R.string.server_error), false);
                            }
                        }
                    });
                } else {
                    isProgress = false;

                    alertDialog("해당 파일이 존재하지 않습니다.", false);
                }

            } else {
                // The path stays empty, so the file branches below add nothing and body stays
                // null. Only the text parts are sent.
                String decFilePath = "";

                Map<String, RequestBody> paramsMap = new HashMap<>();

                String sUserseq = AES256Cipher.AES_Decode2(uploadInfo.userSeq);
                RequestBody userseq = RequestBody.create(sUserseq, MediaType.parse("text/plain"));
                paramsMap.put("userseq", userseq);

                RequestBody rotate = RequestBody.create("2", MediaType.parse("text/plain"));
                paramsMap.put("rotate", rotate);

                RequestBody seq = RequestBody.create(localDataStore.getAnswersetSeq(), MediaType.parse("text/plain"));
                paramsMap.put("seq", seq);

                String versionName = null;

                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    versionName = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                RequestBody device = RequestBody.create(Build.MODEL + " | " + Build.VERSION.RELEASE
                        + " | " + versionName, MediaType.parse("text/plain"));
                paramsMap.put("device", device);

                RequestBody UUID = RequestBody.create(Build.SERIAL + (Settings.Secure.getString(UploadFailedListActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID)), MediaType.parse("text/plain"));
                paramsMap.put("UUID", UUID);

                complete = 0;

                Log2.i("complete:" + complete);

                RequestBody RBcomlate = RequestBody.create(String.valueOf(complete), MediaType.parse("text/plain"));
                paramsMap.put("complete", RBcomlate);

                RequestBody type = RequestBody.create("one", MediaType.parse("text/plain"));
                paramsMap.put("type", type);

                String sInviteseq = AES256Cipher.AES_Decode2(uploadInfo.inviteSeq);

                RequestBody RBInviteseq = RequestBody.create(sInviteseq, MediaType.parse("text/plain"));
                paramsMap.put("inviteseq", RBInviteseq);

                RequestBody rBnumber = RequestBody.create(String.valueOf(nIndex + 1), MediaType.parse("text/plain"));
                paramsMap.put("number", rBnumber);

                RequestBody rBquestiontype = RequestBody.create(questionType, MediaType.parse("text/plain"));
                paramsMap.put("questiontype", rBquestiontype);

                RequestBody rBhomeworkseq = RequestBody.create(homeworkseq, MediaType.parse("text/plain"));
                paramsMap.put("homeworkseq", rBhomeworkseq);

                Log2.i("rBody:" + rBhomeworkseq.toString());

                // Written text is URL-encoded as UTF-8 and sent with urldecode set to 1. For
                // example, "a b" goes out as "a+b".
                if (questionType.equals("write")) {
                    Log2.i("uploadInfo.writeContent:" + uploadInfo.writeContent);

                    String writeContent = AES256Cipher.AES_Decode2(uploadInfo.writeContent);
                    Log2.i("sWriteContent:" + writeContent);

                    RequestBody rBWriteContent = RequestBody.create(URLEncoder.encode(writeContent, "UTF-8"), MediaType.parse("text/plain"));
                    paramsMap.put("answertext", rBWriteContent);

                    RequestBody rBUrldecode = RequestBody.create("1", MediaType.parse("text/plain"));
                    paramsMap.put("urldecode", rBUrldecode);

                    // Text and choice answers have no byte progress, so the bar jumps straight to
                    // full: 10 out of 10.
                    selectedProgressUpload.setVisibility(View.VISIBLE);
                    selectedProgressUpload.setMax(10);
                    selectedProgressUpload.setProgress(10);
                } else if (questionType.equals("satisfy")) {
                    // The stored choice is decoded and sent unchanged in the "satisfy" part.
                    String scoreSatify = AES256Cipher.AES_Decode2(uploadInfo.scoreSatify);
                    Log2.i("sScoreSatify:" + scoreSatify);

                    RequestBody rBSatify = RequestBody.create(scoreSatify, MediaType.parse("text/plain"));
                    paramsMap.put("satisfy", rBSatify);

                    selectedProgressUpload.setVisibility(View.VISIBLE);
                    selectedProgressUpload.setMax(10);
                    selectedProgressUpload.setProgress(10);
                } else if (questionType.equals("moviefile") || questionType.equals("picture")) {
                    Log2.i(decFilePath);

                    if (!decFilePath.isEmpty()) {
                        selectedProgressUpload.setMax(100);
                        selectedProgressUpload.setVisibility(View.VISIBLE);

                        File originalFile = new File(decFilePath);

                        ProgressRequestBody fileBody = new ProgressRequestBody(originalFile, "multipart/form-data", new ProgressRequestBody.UploadCallbacks() {
                            @Override
                            public void onProgressUpdate(long percentage) {
                                Log2.i("uploaded:" + percentage);

                                selectedProgressUpload.setProgress((int) percentage);
                            }

                            @Override
                            public void onError() {
                                Log2.i("onError");
                            }

                            @Override
                            public void onFinish() {
                                Log2.i("onFinish");
                            }
                        });

                        body = MultipartBody.Part.createFormData("qu", originalFile.getName(), fileBody);
                    }
                } else {
                    Log2.i(decFilePath);

                    if (!decFilePath.isEmpty()) {
                        addActionLog(nIndex + 1, (nIndex + 1) + "번문항 업로드 시작");

                        selectedProgressUpload.setMax(100);
                        selectedProgressUpload.setVisibility(View.VISIBLE);

                        File originalFile = new File(decFilePath);

                        ProgressRequestBody fileBody = new ProgressRequestBody(originalFile, "multipart/form-data", new ProgressRequestBody.UploadCallbacks() {
                            @Override
                            public void onProgressUpdate(long percentage) {
                                Log2.i("uploaded:" + percentage);

                                selectedProgressUpload.setProgress((int) percentage);
                            }

                            @Override
                            public void onError() {
                                Log2.i("onError");
                            }

                            @Override
                            public void onFinish() {
                                Log2.i("onFinish");
                            }
                        });

                        body = MultipartBody.Part.createFormData("qu", originalFile.getName(), fileBody);
                    }
                }

                //N번째 실패일때 마다 다른 도메인을 사용해 본다.
                if (retryCount % 5 == 0) //일반
                {
                    callUploadFile = retrofitExService.uploadFile(paramsMap, body);
                } else if (retryCount % 5 == 1) //기본도메인
                {
                    callUploadFile = retrofitExService.uploadRetryFile("https://" + localDataStore.getSchoolCode() + config.BASEURL + "/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                } else if (retryCount % 5 == 2) //lbs
                {
                    callUploadFile = retrofitExService.uploadRetryFile("https://lbs.upload-host.example/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                } else if (retryCount % 5 == 3) //lbs2
                {
                    callUploadFile = retrofitExService.uploadRetryFile("https://lbs2.upload-host.example/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                } else //backup
                {
                    callUploadFile = retrofitExService.uploadRetryFile("https://backup.upload-host.example/ajax/app.uploadinterview2_retry.ajax.php", paramsMap, body);
                }

                // Copied into a final local for the callbacks. The log lines below print an empty
                // path for this branch.
                final String finalDecFilePath = decFilePath;

                callUploadFile.enqueue(new AutoRetryCallback<String>() {
                    @Override
                    public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        //업로드를 위해 복호화한 임시 파일 삭제
                        if (decFile != null) {
                            if (decFile.exists()) {
                                if (decFile.delete()) {
                                    Log2.i(finalDecFilePath + " deleted.");
                                }
                            }
                        }

                        responseUpload(call, response);
                    }

                    // Clears the busy flag and resets the row's bar before reporting, so the row
                    // can be tried again, this time counted as a retry.
                    @Override
                    public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                        Log2.e("onFinalFailure:" + t.getMessage());

                        isProgress = false;

                        selectedProgressUpload.setVisibility(View.INVISIBLE);
                        selectedProgressUpload.setProgress(0);

                        //업로드를 위해 복호화한 임시 파일 삭제
                        if (decFile != null) {
                            if (decFile.exists()) {
                                if (decFile.delete()) {
                                    Log2.i(finalDecFilePath + " deleted.");
                                }
                            }
                        }

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        if (!call.isCanceled()) {
                            alertDialog(getString(R.string.server_error), false);
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());

            alertDialog("업로드 중 오류가 발생하였습니다.", false);

            isProgress = false;

            // The click handler sets selectedProgressUpload before uploadFile runs, so it is set
            // whenever this catch can run.
            selectedProgressUpload.setVisibility(View.INVISIBLE);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            //업로드를 위해 복호화한 임시 파일 삭제
            if (decFile != null) {
                if (decFile.exists()) {
                    if (decFile.delete()) {
                        Log2.i(decFile.getAbsolutePath() + " deleted.");
                    }
                }
            }
        }
    }

    /**
     * Handles the upload reply. A "0" result, a parse error or an HTTP error shows a dialog and
     * logs a failure. Any other result marks the record as uploaded and reloads the list.
     * isProgress is cleared at the end on every path.
     */
    private void responseUpload(Call<String> call, Response<String> response) {
        selectedProgressUpload.setVisibility(View.INVISIBLE);

        if (response.isSuccessful()) {
            String result = response.body();

            Log2.i("call.request().url():" + call.request().url().url().toString());
            Log2.i("result:" + result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                String resultCode = jsonObject.optString("result", "");
                // "0" means the server refused the upload. Its message is read from "resulttxt",
                // not the "resulttext" key that the list queries use.
                if (resultCode.equals("0")) {
                    String resultText = jsonObject.optString("resulttxt");

                    alertDialog(resultText, false);

                    selectedProgressUpload.setProgress(0);

                    Log2.i("resultText:" + resultText);

                    addActionLog(selectedIndex + 1, (selectedIndex + 1) + "번문항 업로드 실패");
                } else {
                    addActionLog(selectedIndex + 1, (selectedIndex + 1) + "번문항 업로드 성공");

                    // Integer.valueOf makes this remove by value. remove(int) would drop whatever
                    // number sat at that list position instead.
                    arrayListFailedUpload.remove(Integer.valueOf(selectedIndex + 1));

                    UploadInfoDao uploadInfoDao = appDatabase.uploadInfoDao();
                    // Marks the stored record with 2 in isUploadSuccess and writes it back. The
                    // affected row count is only logged.
                    UploadInfo uploadInfo = uploadInfoDao.loadUploadInfoByNumberAndAnswersetseq(selectedIndex + 1, AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq()));

                    uploadInfo.isUploadSuccess = 2;
                    int affectedRow = uploadInfoDao.updateUploadInfo(uploadInfo);

                    Log2.i("affectedRow:" + affectedRow);

                    Toast.makeText(this, String.format("%d번째 문항의 업로드가 완료되었습니다.", selectedIndex + 1), Toast.LENGTH_SHORT).show();

                    // Reloading rebuilds each row's retry flag from the now smaller failed list,
                    // which hides the button of the row just uploaded.
                    if (complete == 0) {
                        if (homeworkType.equals("ai")) {
                            getAICompletedInterviewInformation();
                        } else {
                            getListSubmissionResults();
                        }
                    } else {
                        if (homeworkType.equals("ai")) {
                            getAICompletedInterviewInformation();
                        } else {
                            setAnswersetComplete();
                        }
                    }
                }

            } catch (Exception e) {
                // A malformed body, or a missing record for the question, lands here. Such an
                // upload is logged as failed even if the server accepted it.
                Log2.e("error:" + e.getMessage());

                selectedProgressUpload.setProgress(0);

                alertDialog(getString(R.string.server_error), false);

                addActionLog(selectedIndex + 1, (selectedIndex + 1) + "번문항 업로드 실패");
            }
        } else {
            Log2.i("response.code:" + response.code());

            selectedProgressUpload.setProgress(0);

            alertDialog(getString(R.string.server_error), false);

            addActionLog(selectedIndex + 1, (selectedIndex + 1) + "번문항 업로드 실패");
        }

        // Cleared only after the reload calls above are queued, so another upload cannot start
        // until this one's outcome is handled.
        isProgress = false;
    }

    /**
     * A one-button notice. With isFinish true, closing it also closes the screen, which only the
     * plain list query's failure code does.
     */
    private void alertDialog(String message, final boolean isFinish) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.notifications));
        alert.setMessage(message)
                .setNegativeButton(getString(R.string.button_Close), (dialog, which) -> {
                    dialog.cancel();

                    if (isFinish) {
                        finish();
                    }
                });

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Asks before leaving mid-upload. Choosing no keeps the upload running.
     */
    private void alertQuitDialog(String message) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.notifications));
        alert.setMessage(message)
                .setPositiveButton(getString(R.string.button_Yes), (dialog, which) -> {
                    dialog.cancel();

                    // Stops the running upload, so its callback shows nothing on the closed screen.
                    if (callUploadFile != null) {
                        callUploadFile.cancel();
                    }
                    finish();
                }).setNegativeButton(getString(R.string.button_No), (dialog, which) -> dialog.cancel());

        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Formats a size that is treated as kilobytes, so the units start at KB. The group is
     * floor(log base 1024 of the size), and the size is divided by 1024 to that power and shown
     * with at most one decimal. For example, "512" gives group 0 and "512 KB", and "1536" gives
     * group 1 and 1536 / 1024 = "1.5 MB".
     */
    private String kbyteCalculation(String filesize) {
        // Parsing happens before the "0" check, so a non-numeric string throws
        // NumberFormatException. The row code filters empty and "0" sizes before calling.
        double sizef = Double.parseDouble(filesize);
        String[] units = new String[]{"KB", "MB", "GB", "TB", "PB"};

        String resultSize;
        if (!filesize.equals("0")) {
            int digitGroups = (int) Math.floor(Math.log(sizef) / Math.log(1024));
            resultSize = new DecimalFormat("#,###.#").format(sizef / Math.pow(1024, Math.floor(digitGroups))) + " " + units[digitGroups];
        } else {
            resultSize = "0 " + units[0];
        }

        return resultSize;
    }

    /**
     * Tells the server the answer set is complete, using the decrypted user fields rather than the
     * stored login values, then reloads the list on success. Only responseUpload calls it, when
     * complete is non-zero and the type is not "ai".
     */
    private void setAnswersetComplete() {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("userseq", userseq);
        map.put("name", name);
        map.put("code", code);

        retrofitExService.setAnswersetComplete(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);

                    if (homeworkType.equals("ai")) {
                        getAICompletedInterviewInformation();
                    } else {
                        getListSubmissionResults();
                    }
                }
            }

            @Override
            public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                Log2.e("setAnswersetComplete onFinalFailure:" + t.getMessage());

                // A failure shows the server error dialog, and the list stays as it was.
                alertDialog(getString(R.string.server_error), false);
            }
        });
    }

    /**
     * Fetches the AI interview result and rebuilds daoSubmitResultAIArrayList: one row per video
     * question, then an optional personality row, then one row per game. A "0" result shows the
     * message without closing the screen.
     */
    private void getAICompletedInterviewInformation() {
        retrofitInit();

        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("homeworkseq", homeworkseq);

        // Shown before the call, and dismissed by both callbacks.
        progressDialog.show();

        retrofitExService.getCompletedInterviewInformation(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    String strResponse = response.body();

                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + strResponse);

                    try {
                        String resultCode;
                        JSONObject jsonObject = new JSONObject(strResponse);
                        resultCode = jsonObject.optString("result", "");

                        if (resultCode.equals("0")) {
                            String sMsg;
                            sMsg = jsonObject.optString("resulttext");

                            alertDialog(sMsg, false);
                        } else {
                            // The list is replaced before it is refilled, so a response with no
                            // questions, personality or games leaves an empty list.
                            daoSubmitResultAIArrayList = new ArrayList<>();

                            // The question array is read only when question_cnt is positive, and
                            // it is skipped when it is missing or empty.
                            if (jsonObject.optInt("question_cnt") > 0) {
                                JSONArray questionJSONArray = jsonObject.optJSONArray("question");

                                if (questionJSONArray != null && questionJSONArray.length() > 0) {
                                    for (int i = 0; i < questionJSONArray.length(); i++) {
                                        JSONObject myJsonObject = questionJSONArray.getJSONObject(i);

                                        DaoSubmitResultAI daoSubmitResultAI = new DaoSubmitResultAI();
                                        daoSubmitResultAI.submittedType = SubmittedType.VIDEO;
                                        daoSubmitResultAI.stringType = "영상면접";

                                        int nStatus = myJsonObject.optInt("status");

                                        daoSubmitResultAI.responseStatus = nStatus == 1; //결과 획득 유무

                                        String sUrl = myJsonObject.optString("url");

                                        daoSubmitResultAI.submissionStatus = sUrl.startsWith("https://"); //답변여부
                                        daoSubmitResultAI.videoUrl = sUrl;

                                        // Row i is question number i + 1. Only video rows can be
                                        // retried, and only while that number is in the failed
                                        // list.
                                        if (arrayListFailedUpload.contains(i + 1)) {
                                            daoSubmitResultAI.isPossibleRetryUpload = true;
                                        } else {
                                            daoSubmitResultAI.isPossibleRetryUpload = false;
                                        }

                                        daoSubmitResultAIArrayList.add(daoSubmitResultAI);
                                    }
                                }
                            }

                            String sTendency = jsonObject.optString("tendency");

                            // A personality row is added only when tendency is "1". It counts as
                            // done when personality is non-empty and not "0,0,0,0,0".
                            if (sTendency.equals("1")) {
                                DaoSubmitResultAI daoSubmitResultAI = new DaoSubmitResultAI();
                                daoSubmitResultAI.submittedType = SubmittedType.PESONALITY;
                                daoSubmitResultAI.stringType = "성향파악";

                                daoSubmitResultAI.responseStatus = jsonObject.optString("personality").length() > 0 && !jsonObject.optString("personality").equals("0,0,0,0,0"); //결과 획득 유무

                                daoSubmitResultAI.submissionStatus = jsonObject.optString("personality").length() > 0 && !jsonObject.optString("personality").equals("0,0,0,0,0"); //답변여부

                                daoSubmitResultAI.videoUrl = "";
                                daoSubmitResultAI.isPossibleRetryUpload = false;

                                daoSubmitResultAIArrayList.add(daoSubmitResultAI);
                            }

                            // Each game entry is an int, where 1 means done. The rows are labelled
                            // with a one-based count, so the first game reads "전략게임(1)".
                            int nGameCnt = jsonObject.optInt("gamecount");

                            if (nGameCnt > 0) {
                                JSONArray gameJSONArray = jsonObject.optJSONArray("gamelist");

                                if (gameJSONArray != null && gameJSONArray.length() > 0) {
                                    for (int i = 0; i < gameJSONArray.length(); i++) {
                                        // getInt throws on a non-numeric entry. The catch below
                                        // then skips the header update and the notify.
                                        int nScore = gameJSONArray.getInt(i);

                                        DaoSubmitResultAI daoSubmitResultAI = new DaoSubmitResultAI();
                                        daoSubmitResultAI.submittedType = SubmittedType.GAME;
                                        daoSubmitResultAI.stringType = String.format("전략게임(%d)", i + 1);
                                        daoSubmitResultAI.responseStatus = nScore == 1; //결과 획득 유무
                                        daoSubmitResultAI.submissionStatus = nScore == 1; //답변여부
                                        daoSubmitResultAI.videoUrl = "";
                                        daoSubmitResultAI.isPossibleRetryUpload = false;

                                        daoSubmitResultAIArrayList.add(daoSubmitResultAI);
                                    }
                                }
                            }
                        }

                        // The header is updated for both result codes. With "0" it falls back to
                        // the defaults, because those fields are usually absent.
                        TextView txtName = listHeaderView.findViewById(R.id.txtName);
                        TextView txtInterviewStatus = listHeaderView.findViewById(R.id.txtInterviewStatus);
                        TextView txtCompletionDate = listHeaderView.findViewById(R.id.txtCompletionDate);

                        txtName.setText(jsonObject.optString("name", "-"));
                        // The status reads 완료 (done) whenever completedate is non-empty.
                        txtInterviewStatus.setText(jsonObject.optString("completedate").length() > 0 ? "완료" : "미완료");
                        txtCompletionDate.setText(jsonObject.optString("completedate", "미완료"));

                        aiResultListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                }
            }

            @Override
            public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                Log2.e("getAICompletedInterviewInformation onFinalFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Rows for the AI listing. Each row is numbered by its position + 1, and only video rows can
     * show an upload button.
     */
    class AIResultListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return daoSubmitResultAIArrayList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh view per call, as in the plain adapter, so the click handler captures this
            // row's own progress bar.
            View itemView = getLayoutInflater().inflate(R.layout.listitem_uploadfailed, null);
            TextView txtNum = itemView.findViewById(R.id.txtNum);
            TextView txtType = itemView.findViewById(R.id.txtType);
            TextView txtAnswerStatus = itemView.findViewById(R.id.txtAnswerStatus);
            Button btnUpload = itemView.findViewById(R.id.btnUpload);
            ProgressBar progressUpload = itemView.findViewById(R.id.progressUpload);
            progressUpload.setVisibility(View.INVISIBLE);

            txtNum.setText(String.format("%d", position + 1));

            DaoSubmitResultAI item = daoSubmitResultAIArrayList.get(position);

            txtType.setText(item.stringType);

            // The status column shows whether a result was obtained, not whether an answer was
            // submitted.
            txtAnswerStatus.setText(item.responseStatus ? "완료" : "미완료");

            if (item.submittedType.equals(SubmittedType.VIDEO)) {
                if (item.isPossibleRetryUpload) {
                    btnUpload.setVisibility(View.VISIBLE);

                    btnUpload.setOnClickListener(view -> {
                        if (isProgress) {
                            Toast.makeText(UploadFailedListActivity.this, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        } else {
                            // Position is passed straight to uploadFile as the question index.
                            // That is valid only because video rows come first in the list.
                            selectedIndex = position;
                            selectedProgressUpload = progressUpload;

                            uploadFile(position);
                        }
                    });
                } else {
                    btnUpload.setVisibility(View.INVISIBLE);
                }
            } else {
                btnUpload.setVisibility(View.INVISIBLE);
            }

            return itemView;
        }
    }

    /**
     * One AI list row. Its private fields are read and written directly by the enclosing activity.
     */
    private class DaoSubmitResultAI {
        private String stringType;
        private String videoUrl;
        private SubmittedType submittedType;
        private boolean responseStatus, submissionStatus, isPossibleRetryUpload;
    }

    private enum SubmittedType {
        VIDEO, PESONALITY, GAME
    }

    /**
     * Sends a screen event to the server, prefixed with the "failed upload screen" label, at
     * question number questionnumber, where 0 means a screen-wide event. The reply body is
     * ignored, and every failure is only logged.
     */
    private void addActionLog(int questionnumber, String text) {
        try {
            retrofitInit();

            HashMap<String, Object> map = new HashMap<>();
            map.put("answersetseq", localDataStore.getAnswersetSeq());
            // These fields are set in onCreate from the user record. Before that they are null and
            // are sent as null.
            map.put("userseq", userseq);
            map.put("name", name);
            map.put("code", code);
            map.put("position", questionnumber);
            map.put("actiontext", "실패한 업로드화면:" + text);

            retrofitExService.addActionLog(map).enqueue(new AutoRetryCallback<String>() {
                @Override
                public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                    if (response.isSuccessful()) {
                        String result = response.body();
                    }
                }

                @Override
                public void onFinalFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                    Log2.e("onFinalFailure:" + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
    }

    /**
     * Only the mail chooser's result is checked, and its outcome is just logged. Nothing on the
     * screen changes after mailing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SEND_EMAIL) {
            if (resultCode == RESULT_OK) {
                Log2.i("###### SEND_EMAIL RESULT_OK ######");
            } else {
                Log2.i("###### SEND_EMAIL resultCode:" + resultCode + " ######");
            }
        }
    }
}
