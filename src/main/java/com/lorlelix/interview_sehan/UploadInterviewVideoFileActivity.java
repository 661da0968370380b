/*
 * Lets a user attach and submit one media file per question, listing the questions in a
 * RecyclerView built from a server description of each one. onCreate clears local copies and
 * fetches that description; a row's add icon opens the system document picker, and
 * onActivityResult copies the chosen document locally, checks its size and extension against that
 * row's limits and stores the path in the row. The row's submit button then sends a multipart
 * upload, and submitted rows offer a cancel that asks the server to withdraw the file; both reload
 * the list on success. Row listeners set the shared fields isProgress, selectedIndex and
 * mProgressUpload before the picker result or upload callbacks read them.
 */
package com.lorlelix.interview_sehan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlelix.interview_sehan.databinding.ActivityUploadInterviewVideoFileBinding;
import com.lorlelix.interview_sehan.databinding.RecyclerviewFooterUploadInterviewFileBinding;
import com.lorlelix.interview_sehan.databinding.RecyclerviewItemUploadInterviewFileBinding;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.Config;
import com.lorlelix.util.GeneralUtils;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.ProgressRequestBody;
import com.lorlelix.util.RetrofitService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
 * Screen controller holding the question rows and the in-flight upload; every network reply is
 * handled on the callbacks given to enqueue.
 */
public class UploadInterviewVideoFileActivity extends AppCompatActivity {
    private ActivityUploadInterviewVideoFileBinding binding;
    private Context context;
    private LocalDataStore localDataStore;
    private ProgressDialog progressDialog;
    /**
     * Null until the first successful information response, so the adapter reports zero rows and
     * onActivityResult ignores results before then.
     */
    private ArrayList<DaoUploadInterviewRoomQuestionInfo> mUploadInterviewRoomQuestionInfoArrayList;
    /**
     * Request code that tells onActivityResult a result came from the document picker opened by a
     * row's add icon.
     */
    private final int FILE_REQUEST_CODE = 1000;
    /**
     * Row index (0-based) whose add icon was tapped last; onActivityResult writes the picked file
     * into this row.
     */
    private int selectedIndex;
    private QuestionListAdapter questionListAdapter;
    /**
     * True from the start of uploadFile until its response or final failure; while it is set,
     * every row button shows a toast and does nothing, so only one upload runs at a time.
     */
    private boolean isProgress = false;
    private Button mBtnSubmit;
    /**
     * Progress bar of the row being uploaded; its tag holds that row's 0-based position, which
     * uploadFile and responseUpload read to number their toasts.
     */
    private ProgressBar mProgressUpload;

    /**
     * Created once on first use by retrofitInit and reused for every later request.
     */
    private RetrofitService retrofitExService = null;
    /**
     * Kept so onDestroy can cancel an upload still in flight.
     */
    private Call<String> callUploadFile;

    /**
     * Per-question state parsed from the server; submittedFileUrl is either the server's file
     * address (when submissionStatus is true) or the local copy picked on this device (when
     * false), and an empty string means nothing is chosen.
     */
    private static class DaoUploadInterviewRoomQuestionInfo {
        private String title;
        private long submittedFileSize;
        private boolean submissionStatus;
        /**
         * Maximum accepted size in bytes, derived from the server's megabyte value.
         */
        private long fileSizeLimit;
        /**
         * Allowed extensions as a comma-separated list of quoted lowercase names, such as
         * "flac","mp4"; the quotes let a whole-entry match be tested with contains.
         */
        private StringBuilder possibleExtensionNames;
        private String submittedFileUrl;
        private boolean canUploadMov;
        private boolean canUploadMp4;
        private boolean canUploadMp3;
        private boolean canUploadWav;
        private boolean canUploadFlac;

    }

    /**
     * Adapter that shows one row per question plus, when enabled, a trailing footer with a finish
     * button; rows read the activity's question list directly.
     */
    private class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int TYPE_ITEM = 0;
        private final int TYPE_HEADER = 1;
        private final int TYPE_FOOTER = 2;
        /**
         * Flags for the optional first and last extra positions; setting them triggers a full
         * redraw.
         */
        protected boolean isHeader, isFooter;

        private QuestionListAdapter() {
            super();
        }

        public void setHeaderView(boolean isHeader) {
            this.isHeader = isHeader;
            notifyDataSetChanged();
        }

        public void setFooterView(boolean isFooter) {
            this.isFooter = isFooter;
            notifyDataSetChanged();
        }

        private boolean hasHeader() {
            return isHeader;
        }

        private boolean hasFooter() {
            return isFooter;
        }

        /**
         * Only the footer gets its own layout; header positions also receive an item row.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new FooterViewHolder(RecyclerviewFooterUploadInterviewFileBinding.inflate(getLayoutInflater(), parent, false));
            } else {
                return new ItemViewHolder(RecyclerviewItemUploadInterviewFileBinding.inflate(getLayoutInflater(), parent, false));
            }
        }

        /**
         * Binds a row in one of three states: already submitted (shows the server name and a
         * cancel button), picked locally but not yet sent (enabled submit), or empty (disabled
         * submit). Listeners capture position, so they act on the row index at bind time.
         */
        private void populateItemRows(RecyclerView.ViewHolder holder, int position) {
            Log2.i("populateItemRows:" + position);

            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.recyclerviewFooterUploadInterviewFileBinding.btnFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Position maps straight to the list index because no header is enabled in
                // onCreate.
                DaoUploadInterviewRoomQuestionInfo daoUploadInterviewRoomQuestionInfo = mUploadInterviewRoomQuestionInfoArrayList.get(position);
                String title = daoUploadInterviewRoomQuestionInfo.title;
                long fileSize = daoUploadInterviewRoomQuestionInfo.submittedFileSize;
                String fileUrl = daoUploadInterviewRoomQuestionInfo.submittedFileUrl;
                boolean submissionStatus = daoUploadInterviewRoomQuestionInfo.submissionStatus;
                itemViewHolder.recyclerviewItemUploadInterviewFileBinding.txtQuestionNumber.setText(String.format("Q%d", position + 1));
                itemViewHolder.recyclerviewItemUploadInterviewFileBinding.txtQuestion.setText(title);

                // A row counts as holding a file only with both a non-empty path and a positive
                // size; onActivityResult clears both together on rejection.
                if (fileUrl.length() > 0 && fileSize > 0) {
                    if (submissionStatus) {
                        //이미 제출된 파일
                        //이미 제출된 파일의 파일명은 규칙에 따라 수정된다.
                        //이름_문항번호.확장자
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.txtFileName.setText(String.format("%s_%d%s (%s)", binding.txtName.getText(), position + 1, fileUrl.substring(fileUrl.lastIndexOf(".")), byteCalculation(String.format("%d", fileSize))));
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setVisibility(View.GONE);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmitCancel.setVisibility(View.VISIBLE);

                        // The add icon is disabled for submitted rows, so a new file can only be
                        // chosen after cancelling.
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setImageResource(R.drawable.ic_baseline_add_circle_disable);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setEnabled(false);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmitCancel.setOnClickListener(view -> {
                            if(isProgress) {
                                Toast.makeText(context, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The 0-based position is passed; cancelFileSubmission converts it to
                            // the server's 1-based sequence.
                            cancelFileSubmission(position);
                        });

                        // A submitted row shows a full bar whatever the bar's max is.
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.progressUpload.setProgress(itemViewHolder.recyclerviewItemUploadInterviewFileBinding.progressUpload.getMax());
                    } else {
                        //아직 제출되지 않은 파일
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.txtFileName.setText(String.format("%s (%s)", fileUrl.substring(fileUrl.lastIndexOf("/") + 1), byteCalculation(String.valueOf(fileSize))));

                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setVisibility(View.VISIBLE);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmitCancel.setVisibility(View.GONE);

                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setImageResource(R.drawable.ic_baseline_add_circle_normal);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setEnabled(true);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setOnClickListener(view -> {
                            if (isProgress) {
                                Toast.makeText(context, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The bar and its tag must be set before uploadFile, which reads the
                            // tag for its toast and drives the bar from the progress callbacks.
                            mProgressUpload = itemViewHolder.recyclerviewItemUploadInterviewFileBinding.progressUpload;
                            mProgressUpload.setMax(100);
                            mProgressUpload.setTag(position);
                            // Sends the local copy path stored for this row by onActivityResult.
                            uploadFile(daoUploadInterviewRoomQuestionInfo.submittedFileUrl, position);
                        });
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setBackgroundResource(R.drawable.bg_recyclerview_item_upload_interview_file_btn_submit);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setTextColor(getResources().getColor(R.color.white));
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setEnabled(true);
                        itemViewHolder.recyclerviewItemUploadInterviewFileBinding.progressUpload.setProgress(0);
                    }

                } else {
                    //제출된 파일이 없는 경우.
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.txtFileName.setText(getString(R.string.NO_FILES_SELECTED));
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setImageResource(R.drawable.ic_baseline_add_circle_normal);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setVisibility(View.VISIBLE);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmitCancel.setVisibility(View.GONE);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setImageResource(R.drawable.ic_baseline_add_circle_normal);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setEnabled(true);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setOnClickListener(view -> {
                        if (isProgress) {
                            Toast.makeText(context, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Same wiring as the unsent-file case, but the submit button is disabled
                        // below, so this listener only runs once the row is rebound with a file.
                        mProgressUpload = itemViewHolder.recyclerviewItemUploadInterviewFileBinding.progressUpload;
                        mProgressUpload.setMax(100);
                        mProgressUpload.setTag(position);
                        uploadFile(daoUploadInterviewRoomQuestionInfo.submittedFileUrl, position);
                    });
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setBackgroundResource(R.drawable.bg_recyclerview_item_upload_interview_file_btn_submit_disable);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setTextColor(getResources().getColor(R.color.main_theme_color));

                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit.setEnabled(false);
                    itemViewHolder.recyclerviewItemUploadInterviewFileBinding.progressUpload.setProgress(0);
                }
                // The add icon listener is set for all item rows, but submitted rows have the icon
                // disabled above.
                itemViewHolder.recyclerviewItemUploadInterviewFileBinding.imgBtnSelectFile.setOnClickListener(view -> {
                    if (isProgress) {
                        Toast.makeText(context, getString(R.string.ALERT_UNAVAILABLE_WHILE_UPLOADING), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The picker result arrives later in onActivityResult, which only knows which
                    // row to fill through selectedIndex.
                    selectedIndex = position;
                    mBtnSubmit = itemViewHolder.recyclerviewItemUploadInterviewFileBinding.btnSubmit;
                    mBtnSubmit.setTag(position);
                    // Opens the system document picker for any type; filtering happens afterwards
                    // by extension and size.
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivityForResult(intent, FILE_REQUEST_CODE);
                });
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            populateItemRows(holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts questions plus the extra positions, e.g. three questions with the footer on
            // gives 4, with position 3 being the footer; before data arrives the count is 0, so
            // the footer is hidden too.
            return mUploadInterviewRoomQuestionInfoArrayList == null ? 0 : (mUploadInterviewRoomQuestionInfoArrayList.size() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0));

        }

        @Override
        public int getItemViewType(int position) {
            if (hasHeader() && position == 0) {
                return TYPE_HEADER;
            } else if (hasFooter() && (position == getItemCount() - 1)) {
                return TYPE_FOOTER;
            } else {
                // Non-extra positions fall back to the base adapter's type, which is 0 and
                // therefore TYPE_ITEM.
                return super.getItemViewType(hasHeader() ? position - 1 : position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the position itself as the stable id.
            return position;
        }

        /**
         * Holds the generated view binding of one question row.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            private final RecyclerviewItemUploadInterviewFileBinding recyclerviewItemUploadInterviewFileBinding;

            public ItemViewHolder(RecyclerviewItemUploadInterviewFileBinding recyclerviewItemUploadInterviewFileBinding) {
                super(recyclerviewItemUploadInterviewFileBinding.getRoot());
                this.recyclerviewItemUploadInterviewFileBinding = recyclerviewItemUploadInterviewFileBinding;
            }
        }

        /**
         * Holds the generated view binding of the footer with the finish button.
         */
        private class FooterViewHolder extends RecyclerView.ViewHolder {
            private final RecyclerviewFooterUploadInterviewFileBinding recyclerviewFooterUploadInterviewFileBinding;

            public FooterViewHolder(RecyclerviewFooterUploadInterviewFileBinding recyclerviewFooterUploadInterviewFileBinding) {
                super(recyclerviewFooterUploadInterviewFileBinding.getRoot());
                this.recyclerviewFooterUploadInterviewFileBinding = recyclerviewFooterUploadInterviewFileBinding;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUploadInterviewVideoFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Keeps the display on while this screen is shown, since hiding or closing it can stop an
        // upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        localDataStore = LocalDataStore.getInstance(this);

        // A non-empty stored colour string recolours the status bar; an empty one leaves the theme
        // default.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }

        // One shared non-cancellable spinner covers the information load, cancel requests and the
        // wait after upload bytes are sent.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCancelable(false);

        questionListAdapter = new QuestionListAdapter();
        // The footer is enabled and the header disabled; populateItemRows relies on having no
        // header to index the list by position.
        questionListAdapter.setHeaderView(false);
        questionListAdapter.setFooterView(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);


        binding.recylcerViewQuestion.setAdapter(questionListAdapter);
        binding.recylcerViewQuestion.setLayoutManager(linearLayoutManager);

        binding.btnPrev.setOnClickListener(view -> {
            finish();
        });

        // Local copies left by an earlier session are cleared before the list loads.
        deleteFiles();
        getInterviewFileUploadInformation();
        // Warns once on entry, without closing the screen, that uploads can stop if the screen is
        // covered or closed and may take long.
        Dialog("업로드 진행 중에 현재 화면이 가려지거나 종료되면 업로드가 중단될 수 있습니다.\n파일 크기와 네트워크 환경에 따라 업로드 시간이 오래 걸릴 수 있습니다.", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running upload stops with the screen; its cancelled callback shows nothing.
        if (callUploadFile != null) {
            callUploadFile.cancel();
        }
        deleteFiles();
    }

    /**
     * Removes the directory of local copies off the main thread: it is first renamed to the temp
     * path, and the temp path is deleted only if that rename reports success.
     */
    private void deleteFiles() {
        String uploadDir = Config.getInstance(this).getUploadInterviewFileDir();
        String tempDir = Config.getInstance(this).getUploadInterviewFileTempDir();
        if (new File(uploadDir).exists()) {
            new Thread(() -> {
                if (GeneralUtils.getInstance().rename(uploadDir, tempDir)) {
                    GeneralUtils.getInstance().deleteDir(tempDir);
                }
            }).start();
        }
    }

    /**
     * Lazily creates the Retrofit service; every request method calls this first.
     */
    private void retrofitInit() {
        if (retrofitExService == null) {
            retrofitExService = APIRequest.getClient(context).create(RetrofitService.class);
        }
    }

    /**
     * Loads the user's details and questions; called on start and again after each successful
     * upload or cancel, which rebuilds the whole list and so drops any unsent local picks.
     */
    private void getInterviewFileUploadInformation() {
        retrofitInit();

        HashMap<String, Object> param = new HashMap<>();
        // Identifies the assignment and the user with locally stored values.
        param.put("homeworkseq", localDataStore.getHomeworkSeq());
        param.put("name", localDataStore.getName());
        param.put("code", localDataStore.getPwd());
        progressDialog.show();
        retrofitExService.getInterviewFileUploadInformation(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jsonFromString = new JSONObject(result);
                        // A "result" of "0" means the server refused, and its "resulttext" is
                        // shown; any other value, including a missing key, is treated as success.
                        if (jsonFromString.optString("result", "").equals("0")) {
                            String resultText = jsonFromString.optString("resulttext");
                            Dialog(resultText, false);
                        } else {
                            String answersetseq = jsonFromString.optString("answersetseq");
                            String name = jsonFromString.optString("name");
                            String birth = jsonFromString.optString("birthday");
                            String studentCode = jsonFromString.optString("suhumcode");
                            String interviewStatus = jsonFromString.optString("homeworkpoststatus");
                            String submitDate = jsonFromString.optString("homeworkpostdate");
                            // The answer set id is stored for later cancel and upload requests,
                            // which read it back from the local store.
                            localDataStore.setAnswersetSeq(answersetseq);

                            binding.txtName.setText(name);
                            binding.txtDateBirth.setText(birth);
                            binding.txtStudentCode.setText(studentCode);
                            binding.txtSubmissionStatus.setText(interviewStatus);
                            binding.txtSubmitDate.setText(submitDate);

                            JSONArray uploadFileArray = jsonFromString.optJSONArray("question");
                            // A new list replaces the old one, so reloading discards any local
                            // pick not yet submitted.
                            mUploadInterviewRoomQuestionInfoArrayList = new ArrayList<>();
                            int questionCnt = jsonFromString.optInt("question_cnt");
                            if (questionCnt > 0 && uploadFileArray != null && uploadFileArray.length() > 0) {
                                // The loop count comes from question_cnt, while the emptiness
                                // check also requires a non-empty question array.
                                for (int i = 0; i < questionCnt; i++) {
                                    JSONObject questionArrayItem = uploadFileArray.optJSONObject(i);
                                    String title = questionArrayItem.optString("title");
                                    int issubmit = questionArrayItem.optInt("issubmit");
                                    long submitsize = questionArrayItem.optLong("submitsize");
                                    String fileweb = questionArrayItem.optString("fileweb");
                                    String uploadsizelimit = questionArrayItem.optString("uploadsizelimit");
                                    boolean uploadfiletypemov = questionArrayItem.optBoolean("uploadfiletypemov", false);
                                    boolean uploadfiletypemp4 = questionArrayItem.optBoolean("uploadfiletypemp4", false);
                                    boolean uploadfiletypemp3 = questionArrayItem.optBoolean("uploadfiletypemp3", false);
                                    boolean uploadfiletypewav = questionArrayItem.optBoolean("uploadfiletypewav", false);
                                    boolean uploadfiletypeflac = questionArrayItem.optBoolean("uploadfiletypeflac", false);

                                    DaoUploadInterviewRoomQuestionInfo daoUploadInterviewRoomQuestionInfo = new DaoUploadInterviewRoomQuestionInfo();
                                    daoUploadInterviewRoomQuestionInfo.title = title;
                                    daoUploadInterviewRoomQuestionInfo.canUploadMov = uploadfiletypemov;
                                    daoUploadInterviewRoomQuestionInfo.canUploadMp4 = uploadfiletypemp4;
                                    daoUploadInterviewRoomQuestionInfo.canUploadMp3 = uploadfiletypemp3;
                                    daoUploadInterviewRoomQuestionInfo.canUploadWav = uploadfiletypewav;
                                    daoUploadInterviewRoomQuestionInfo.canUploadFlac = uploadfiletypeflac;
                                    // The server marks a submitted question with issubmit equal to
                                    // 1; any other value counts as not submitted.
                                    daoUploadInterviewRoomQuestionInfo.submissionStatus = issubmit == 1;
                                    daoUploadInterviewRoomQuestionInfo.submittedFileSize = submitsize;
                                    daoUploadInterviewRoomQuestionInfo.submittedFileUrl = fileweb;
                                    // The limit arrives in megabytes, e.g. "500" becomes 500 *
                                    // 1024 * 1024 = 524288000 bytes; a non-numeric value throws
                                    // and falls into the catch below.
                                    daoUploadInterviewRoomQuestionInfo.fileSizeLimit = Long.parseLong(uploadsizelimit) * 1024 * 1024;
                                    StringBuilder tempStringBuilder = new StringBuilder();
                                    // Builds the allowed list in the fixed order flac, wav, mp3,
                                    // mp4, mov, adding a comma only when something precedes, e.g.
                                    // only mp3 and mov gives "mp3","mov".
                                    if (daoUploadInterviewRoomQuestionInfo.canUploadFlac) {
                                        tempStringBuilder.append("\"flac\"");
                                    }
                                    if (daoUploadInterviewRoomQuestionInfo.canUploadWav) {
                                        if (tempStringBuilder.length() > 0)
                                            tempStringBuilder.append(",");
                                        tempStringBuilder.append("\"wav\"");
                                    }
                                    if (daoUploadInterviewRoomQuestionInfo.canUploadMp3) {
                                        if (tempStringBuilder.length() > 0)
                                            tempStringBuilder.append(",");
                                        tempStringBuilder.append("\"mp3\"");
                                    }
                                    if (daoUploadInterviewRoomQuestionInfo.canUploadMp4) {
                                        if (tempStringBuilder.length() > 0)
                                            tempStringBuilder.append(",");
                                        tempStringBuilder.append("\"mp4\"");
                                    }
                                    if (daoUploadInterviewRoomQuestionInfo.canUploadMov) {
                                        if (tempStringBuilder.length() > 0)
                                            tempStringBuilder.append(",");
                                        tempStringBuilder.append("\"mov\"");
                                    }

                                    daoUploadInterviewRoomQuestionInfo.possibleExtensionNames = tempStringBuilder;

                                    mUploadInterviewRoomQuestionInfoArrayList.add(daoUploadInterviewRoomQuestionInfo);
                                    questionListAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // With no questions the notice closes the screen when confirmed.
                                Dialog("응시할 문항이 없습니다.", true);
                            }

                        }
                    } catch (Exception e) {
                        // A parse failure only logs, leaving the previous fields and any partially
                        // filled list in place.
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    // An unsuccessful HTTP status closes the screen after the notice, as the list
                    // cannot be built.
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

    /**
     * Asks the server to withdraw the file of the row at 0-based index seq, then reloads the list
     * so the row returns to its empty state.
     */
    private void cancelFileSubmission(int seq) {
        retrofitInit();

        HashMap<String, Object> param = new HashMap<>();
        param.put("answersetseq", localDataStore.getAnswersetSeq());
        // The server numbers questions from 1.
        param.put("sequence", String.valueOf(seq + 1));
        param.put("targetseq", localDataStore.getMemberSeq());

        progressDialog.show();
        retrofitExService.cancelFileSubmission(param).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body();
                    Log2.i("call.request().url():" + call.request().url().url().toString());
                    Log2.i("result:" + result);
                    try {
                        JSONObject jsonFromString = new JSONObject(result);
                        if (jsonFromString.optString("result", "").equals("0")) {
                            String resultText = jsonFromString.optString("resulttext");
                            Dialog(resultText, false);
                        } else {
                            // The toast numbers the question from 1, e.g. seq 0 reports question
                            // 1.
                            Toast.makeText(context, seq + 1 + "번째 문항의 제출이 취소되었습니다.", Toast.LENGTH_SHORT).show();
                            getInterviewFileUploadInformation();
                        }
                    } catch (Exception e) {
                        Log2.e("error:" + e.getMessage());
                    }
                } else {
                    // Failures here keep the screen open, unlike a failed information load.
                    Dialog(getString(R.string.server_error), false);
                }
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();
                Dialog(getString(R.string.server_error), false);
            }
        });

    }

    /**
     * Shows a non-cancellable notice with one confirm button; when finishActivity is true,
     * confirming also closes this screen.
     */
    private void Dialog(String msg, boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.notifications));

        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.button_Confirm), (dialog, which) -> {
                    if (finishActivity) {
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is null when the screen was made anew while the picker was open (its rows are
        // still loading, and a reload drops unsubmitted picks anyway).
        if (requestCode == FILE_REQUEST_CODE && resultCode == RESULT_OK && mUploadInterviewRoomQuestionInfoArrayList != null) {
            // The picker document is copied into the upload directory, and the copy's path is what
            // gets checked and stored.
            Uri returnUri = data.getData();
            String fileUrl = getPathFromURI(returnUri);
            Log2.e("File Path : " + fileUrl);
            if (fileUrl != null && fileUrl.length() > 0) {
                long fSize;
                String extension;
                File file = new File(fileUrl);
                Log2.e("File exists : " + file.exists());
                // A path that is null, empty or missing on disk leaves the row unchanged without
                // any message.
                if (file.exists()) {
                    fSize = file.length();
                    Log2.e("file size : " + fSize);
                    //파일 사이즈 체크
                    DaoUploadInterviewRoomQuestionInfo tempDaoUploadInterviewRoomQuestionInfo = mUploadInterviewRoomQuestionInfoArrayList.get(selectedIndex);
                    // An oversize file clears the row back to the empty state before the message;
                    // e.g. a 600 MB file against a 500 MB limit is rejected and shows the limit as
                    // "500 MB".
                    if (fSize > tempDaoUploadInterviewRoomQuestionInfo.fileSizeLimit) {
                        tempDaoUploadInterviewRoomQuestionInfo.submissionStatus = false;
                        tempDaoUploadInterviewRoomQuestionInfo.submittedFileUrl = "";
                        tempDaoUploadInterviewRoomQuestionInfo.submittedFileSize = 0;
                        mUploadInterviewRoomQuestionInfoArrayList.set(selectedIndex, tempDaoUploadInterviewRoomQuestionInfo);
                        questionListAdapter.notifyItemChanged(selectedIndex);
                        Dialog(String.format("파일 용량을 확인해 주세요.\n(최대크기 %s)", byteCalculation(String.valueOf(tempDaoUploadInterviewRoomQuestionInfo.fileSizeLimit))), false);
                        return;
                    }

                    //확장자 체크
                    extension = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
                    // The lowercase extension is matched as a whole quoted entry of the list.
                    if (!tempDaoUploadInterviewRoomQuestionInfo.possibleExtensionNames.toString().contains("\"" + extension.toLowerCase() + "\"")) {
                        // A rejected extension also clears the row, and the message lists the
                        // allowed names with their quotes removed.
                        tempDaoUploadInterviewRoomQuestionInfo.submissionStatus = false;
                        tempDaoUploadInterviewRoomQuestionInfo.submittedFileUrl = "";
                        tempDaoUploadInterviewRoomQuestionInfo.submittedFileSize = 0;
                        mUploadInterviewRoomQuestionInfoArrayList.set(selectedIndex, tempDaoUploadInterviewRoomQuestionInfo);
                        questionListAdapter.notifyItemChanged(selectedIndex);
                        Dialog(String.format("선택된 파일의 확장자:%s\n허용되지 않은 확장자입니다.\n허용된 확장자:%s", extension, tempDaoUploadInterviewRoomQuestionInfo.possibleExtensionNames.toString().replaceAll("\"", "")), false);
                        return;
                    }

                    // A zero-byte file passes the checks above but is not stored, so the row keeps
                    // its earlier state.
                    if (fSize > 0) {
                        // The pick is marked unsent, so the row shows the enabled submit button on
                        // rebind.
                        tempDaoUploadInterviewRoomQuestionInfo.submissionStatus = false;
                        tempDaoUploadInterviewRoomQuestionInfo.submittedFileUrl = fileUrl;
                        tempDaoUploadInterviewRoomQuestionInfo.submittedFileSize = fSize;
                        mUploadInterviewRoomQuestionInfoArrayList.set(selectedIndex, tempDaoUploadInterviewRoomQuestionInfo);
                        questionListAdapter.notifyItemChanged(selectedIndex);
                    }
                }
            }
        }
    }

    /**
     * Formats a byte count with a base-1024 unit: the unit index is floor(log(size) / log(1024)),
     * e.g. "1536" gives index 1 and 1536 / 1024 = 1.5, so "1.5 KB"; exactly "0" gives "0 Bytes".
     */
    private String byteCalculation(String bytes) {
        String retFormat = "0";
        double size = Double.parseDouble(bytes);

        String[] s = {"Bytes", "KB", "MB", "GB", "TB", "PB"};

        if (!bytes.equals("0")) {
            int idx = (int) Math.floor(Math.log(size) / Math.log(1024));
            // Keeps at most two decimals and groups thousands, e.g. 1234.567 formats as
            // "1,234.57".
            DecimalFormat df = new DecimalFormat("#,###.##");
            double ret = ((size / Math.pow(1024, Math.floor(idx))));
            retFormat = df.format(ret) + " " + s[idx];
        } else {
            retFormat += " " + s[0];
        }

        return retFormat;

    }

    /**
     * Copies the document behind the picker URI into the upload directory under its display name
     * and returns the copy's absolute path, or null if the stream cannot be opened, the directory
     * cannot be made, or the copy fails.
     */
    private String getPathFromURI(Uri uri) {
        Log2.i("getPathFromURI:" + uri.toString());
        String path = null;
        try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
            if (inputStream != null) {
                File uploadDirectory = new File(Config.getInstance(this).getUploadInterviewFileDir());
                boolean isDcChk = true;
                // The directory is created on demand because deleteFiles removes it on start and
                // on destroy.
                if (!uploadDirectory.exists()) {
                    isDcChk = uploadDirectory.mkdirs();
                }
                if (isDcChk) {
                    String fileDisplayName = getFileDisplayName(uri);
                    if (fileDisplayName != null) {
                        // Keeps only the last path segment so a display name holding slashes
                        // cannot point outside the upload directory.
                        fileDisplayName = fileDisplayName.substring(fileDisplayName.lastIndexOf('/') + 1);
                    }
                    String filePath = uploadDirectory.getAbsolutePath() + "/" + fileDisplayName;
                    // A file with the same name in the directory is overwritten by the new copy.
                    try (OutputStream output = new FileOutputStream(filePath)) {
                        byte[] buffer = new byte[8192];
                        int read;

                        // Copies in 8 KB chunks until read returns a value that is not positive.
                        while ((read = inputStream.read(buffer)) > 0) {
                            output.write(buffer, 0, read);
                        }

                        output.flush();
                    }
                    path = filePath;
                }
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }
        return path;
    }

    /**
     * Reads the document's display name and appends the extension for its MIME type when the name
     * does not already end with it, e.g. "clip" with type video/mp4 becomes "clip.mp4"; returns
     * null if the query finds no row or fails.
     */
    private String getFileDisplayName(Uri uri) {
        String result = null;
        ContentResolver contentResolver = getContentResolver();
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                Log2.i("Display Name :" + result);
                String type = contentResolver.getType(uri);
                Log2.i("mimeType :" + type);
                if (type != null && type.length() > 0) {
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                    Log2.i("extension :" + extension);
                    // Appending only when missing avoids doubled suffixes like "clip.mp4.mp4".
                    if (extension != null && extension.length() > 0 && !result.endsWith(String.format(".%s", extension))) {
                        result = String.format("%s.%s", result, extension);
                    }
                }
            }
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
        }

        return result;
    }

    /**
     * Sends the file at local path mUri as the answer to the question at 0-based index
     * systemNumber, along with the user, answer set, device and assignment fields; mProgressUpload
     * must already be set by the row's submit listener.
     */
    private void uploadFile(String mUri, int systemNumber) {
        Log2.i("uploadFile");
        // Set before any work so other row buttons are blocked at once; the response handler and
        // final failure clear it.
        isProgress = true;

        retrofitInit();

        Map<String, RequestBody> params = new HashMap<>();

        params.put("userseq", RequestBody.create(localDataStore.getMemberSeq(), MediaType.parse("text/plain")));
        params.put("rotate", RequestBody.create("2", MediaType.parse("text/plain")));
        params.put("seq", RequestBody.create(localDataStore.getAnswersetSeq(), MediaType.parse("text/plain")));

        String appVersion = null;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The device field joins model, OS release and app version with " | "; the version is null
        // if the package lookup fails.
        params.put("device", RequestBody.create(Build.MODEL + " | " + Build.VERSION.RELEASE + " | " + appVersion, MediaType.parse("text/plain")));

        @SuppressLint("HardwareIds")
        String deviceUUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        params.put("UUID", RequestBody.create(Build.SERIAL + deviceUUID, MediaType.parse("text/plain")));
        params.put("complete", RequestBody.create(String.valueOf(0), MediaType.parse("text/plain")));
        params.put("type", RequestBody.create("one", MediaType.parse("text/plain")));
        params.put("inviteseq", RequestBody.create(localDataStore.getInviteSeq(), MediaType.parse("text/plain")));
        // The server expects the question number from 1.
        params.put("number", RequestBody.create(String.valueOf(systemNumber + 1), MediaType.parse("text/plain")));
        params.put("questiontype", RequestBody.create("upload", MediaType.parse("text/plain")));

        RequestBody rBody = RequestBody.create(localDataStore.getHomeworkSeq(), MediaType.parse("text/plain"));
        params.put("homeworkseq", rBody);
        Log2.i("rBody:" + rBody.toString());
        Log2.i(mUri);
        MultipartBody.Part body = null;
        // With an empty path no file part is built and the request carries only the text fields.
        if (!mUri.isEmpty()) {
            Toast.makeText(context, String.format("%d번째 문항의 업로드가 시작되었습니다. 잠시만 기다려주세요.", ((int) mProgressUpload.getTag() + 1)), Toast.LENGTH_SHORT).show();
            File file = new File(mUri);
            final ProgressRequestBody fileBody = new ProgressRequestBody(file, "multipart/form-data", new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(long uploaded) {
                    Log2.i("uploaded:" + uploaded);
                    // Each reported value is applied directly to the row's bar, whose max was set
                    // to 100.
                    mProgressUpload.setProgress((int) uploaded);
                }

                @Override
                public void onError() {
                    Log2.i("onError");
                }

                @Override
                public void onFinish() {
                    Log2.i("onFinish");
                    mProgressUpload.setProgress(100);
                    // After the last bytes go out, the spinner covers the wait for the server's
                    // reply, which dismisses it.
                    progressDialog.show();
                }
            });

            // The file travels in the multipart field "qu" under the copy's file name.
            body = MultipartBody.Part.createFormData("qu", file.getName(), fileBody);
        }

        // The call is stored before enqueue so onDestroy can cancel it.
        callUploadFile = retrofitExService.uploadFile(params, body);
        callUploadFile.enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                responseUpload(call, response);
            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFinalFailure:" + t.getMessage());
                progressDialog.dismiss();

                // The flag and bar are reset before the cancel check, so a cancelled upload still
                // unblocks the rows without showing an error.
                isProgress = false;
                mProgressUpload.setProgress(0);
                if (call.isCanceled()) return;
                Dialog(getString(R.string.server_error), false);
            }
        });
    }

    /**
     * Handles a completed upload reply: a "result" of "0" shows the server message from
     * "resulttxt" and resets the bar, other results reload the list, and parse or HTTP failures
     * reset the bar and show the server error.
     */
    private void responseUpload(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            String result = response.body();
            Log2.i("call.request().url():" + call.request().url().url().toString());
            Log2.i("result:" + result);
            try {
                JSONObject jsonFromString = new JSONObject(result);
                if (jsonFromString.optString("result", "").equals("0")) {
                    String resultTxt = jsonFromString.optString("resulttxt");
                    Dialog(resultTxt, false);
                    mProgressUpload.setProgress(0);
                    Log2.i("resultText:" + resultTxt);
                } else {
                    // Success numbers the question from the bar's tag, e.g. tag 2 reports question
                    // 3, then reloads so the row shows as submitted.
                    Toast.makeText(context, String.format("%d번째 문항의 업로드가 완료되었습니다.", (int) mProgressUpload.getTag() + 1), Toast.LENGTH_SHORT).show();
                    getInterviewFileUploadInformation();
                }
            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
                mProgressUpload.setProgress(0);
                Dialog(getString(R.string.server_error), false);
            }
        } else {
            Log2.i("response.code:" + response.code());
            mProgressUpload.setProgress(0);
            Dialog(getString(R.string.server_error), false);
        }
        // Reached on every path through this method, so the rows are unblocked whatever the reply
        // was.
        isProgress = false;
    }
}
