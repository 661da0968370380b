/*
 * Runs one recorded answer in a timed interview: shows the question at index nCurrent of the
 * question list, records the front camera with a MediaRecorder, and on completion hands off to the
 * next screen. The stored high-quality flag picks one of two capture paths. When set, a camera2
 * device streams into a TextureView, and recording adds the recorder's input surface to a new
 * capture session. Otherwise the legacy Camera previews into a VideoView's SurfaceHolder and is
 * handed to the recorder directly. Either path ends in setStartRecordingLayout, whose delayed
 * runnable starts a minimum-time timer, an answer timer and the recording; next() stops the
 * recorder and schedules exitRunnable. exitRunnable advances the stored step, encrypts the file
 * and stores an upload row (skipped for practice or experience runs), and uploadVideo then
 * launches the follow-up screen; user actions along the way are reported through addActionLog.
 */
package com.lorlelix.interview_sehan;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.Recording2AiBinding;
import com.lorlelix.interview_sehan.databinding.Recording2ImageBinding;
import com.lorlelix.interview_sehan.databinding.Recording2highqualityBinding;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.APIRequest;
import com.lorlelix.util.AutoRetryCallback;
import com.lorlelix.util.BaseActivity;
import com.lorlelix.util.CheckSum;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;
import com.lorlelix.util.RetrofitService;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The fields below are shared across lifecycle callbacks, camera callbacks, timers and a
 * background job, so most steps read state that another method set earlier.
 */
public class Recording2HighQuality extends BaseActivity {
    /**
     * Only one of the three bindings is inflated per screen, chosen in onCreate from the question
     * image and homework type; the other two stay null.
     */
    Recording2highqualityBinding recording2highqualityBinding;
    private Recording2ImageBinding recording2ImageBinding;
    Recording2AiBinding recording2AiBinding;
    private AppDatabase appDatabase;
    private Handler handler;
    LocalDataStore localDataStore;
    /**
     * Read from the "practice" intent extra; together with the stored experience flag it swaps in
     * the practice list and skips encryption and the upload row.
     */
    private boolean isPractice;
    private TextView t_title;
    private TextView txtContent;
    private TextView txtArrow;
    /**
     * Counts down the answer time and calls next() when it runs out; it is cancelled by next(),
     * onPause and the error popup.
     */
    private CountDownTimer answertimer;
    /**
     * Seconds left to answer, loaded from the question and decremented on each answer-timer tick.
     */
    int answervalue;
    private ImageView rec_image;
    TextView remainingTime;
    TextView minimun;
    TextView minimumtime;
    TextView txtRecordingPart1;
    private TextView txtRecordingPart2;
    private TextView txtRecordingPart3;
    /**
     * Counts down the minimum recording time; the next button stays hidden until it finishes.
     */
    CountDownTimer minimumtimer;
    /**
     * Minimum recording seconds: the question's own value when positive, otherwise the stored
     * default, decremented on each tick.
     */
    int tencount;
    Button next_btn;
    /**
     * Ensures the fixed 640x480 preview size is written to the legacy camera only on the first
     * surfaceChanged call.
     */
    boolean isSetParameter = false;
    /**
     * Path of the current recording, empty until a recording starts; after successful encryption
     * it points at the encrypted copy, and exitRunnable does nothing further while it is empty.
     */
    private String strOutFile = "";
    /**
     * Makes next() run its body at most once until the minimum timer's onFinish sets it back to
     * false.
     */
    boolean isNextBtnClick = false;
    /**
     * Camera2 preview target; its SurfaceTexture also backs the preview surface of the recording
     * session.
     */
    private TextureView mVideoViewHigh = null;
    private MediaRecorder recorder = null;
    private AlertDialog alertQuit;
    /**
     * Legacy camera used by the low-quality path; it is null when no front camera opened, which
     * stops startRecordingLowQuality from being called.
     */
    private Camera mCamera;
    private SimpleExoPlayer player;
    private Config config;
    private ProgressDialog progressDialog = null;
    private boolean mIsBackKeyPressed = false;
    private long mCurrentTimeInMillis = 0;
    private RetrofitService retrofitExService = null;
    private String subject;
    private String question_cnt;
    private String endtime;
    private String where;
    /**
     * Low-quality preview view; its holder's surface is both the camera preview display and the
     * recorder's preview display.
     */
    private VideoView mVideoViewLow = null;
    /**
     * Index of the current question in List; exitRunnable raises it by one, so from then on it is
     * the next question's index and the 1-based number of the answered one.
     */
    private int nCurrent;
    /**
     * Set when exitRunnable starts, so leaving the screen to move on is not logged as a
     * home-button exit in onUserLeaveHint.
     */
    private boolean isNextAction = false;
    /**
     * Questions shown on this screen: the "list" extra, or the "practice_list" extra for practice
     * and experience runs.
     */
    private ArrayList<QuestionInfo> List;
    /**
     * Seconds counted by answer-timer ticks; next() stores it through setRecordingTime.
     */
    int recordingTime;
    /**
     * Handle to the encryption and database job; the job's own subscriber disposes it.
     */
    private Disposable backgroundTask;
    private String type;
    /**
     * Selects the camcorder profile in startRecording; each prepare failure raises it by one, up
     * to 3.
     */
    private int retryCount = 0;
    /**
     * Shallow clone of the "list" extra kept during practice runs, so uploadVideo can pass the
     * full list back while the practice list is also forwarded.
     */
    private ArrayList<QuestionInfo> listOriginal;
    //전면카메라
    private CameraCaptureSession previewSession;
    /**
     * Rebuilt by showPreview with the preview template and by startRecording with the record
     * template; updatePreview repeats whichever was built last.
     */
    private CaptureRequest.Builder previewBuilder;
    private CameraDevice cameraDevice;
    /**
     * First SurfaceTexture output size reported for the front camera; it sets the preview buffer
     * size and caps the recording frame size.
     */
    private Size previewSize;
    /**
     * Label of the profile chosen in startRecording; the bitrate switch matches on it and it is
     * logged when a prepare fails.
     */
    private String camcorderProfileString;
    /**
     * Shared by the preview session and the recording session: once either is configured it
     * becomes previewSession and its repeating request starts; a failed configuration does
     * nothing.
     */
    private final CameraCaptureSession.StateCallback captureStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            previewSession = session;
            updatePreview();
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        }
    };
    /**
     * Installed by startPreview only when the TextureView is not yet available, so the camera
     * opens as soon as the texture exists.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @SuppressLint("MissingPermission")
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
            // Starts the camera2 open; the rest of the flow continues from
            // deviceStateCallback.onOpened.
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
        }

        // Returning false leaves release of the SurfaceTexture to the app under the TextureView
        // contract.
        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
        }
    };

    @Override
    public void onBackPressed() {
        // Practice and experience runs get one confirmation message and real interviews a
        // different, longer one.
        String msg = "";
        if (localDataStore.getIsExperience() || isPractice)
            msg = "\uc885\ub8cc\ud558\uace0 \uccab\ud654\uba74\uc73c\ub85c \uc774\ub3d9\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";
        else
            msg = "\uc885\ub8cc\ud558\uace0 \uccab\ud654\uba74\uc73c\ub85c \uc774\ub3d9\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?\n\uc751\ub2f5\uc911 \uba74\uc811\uc744 \ube60\uc838\ub098\uac08 \uacbd\uc6b0 \ud574\ub2f9 \ubb38\ud56d\uc740 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc73c\uba70 \uc7ac\uc811\uc18d\uc2dc \ub2e4\uc74c \ubb38\ud56d\ubd80\ud130 \uc751\uc2dc \uac00\ub2a5\ud569\ub2c8\ub2e4.";

        // The No button only closes the dialog; Yes logs the back action and finishes the screen.
        AlertDialog.Builder ad = new AlertDialog.Builder(Recording2HighQuality.this);
        ad.setTitle(getString(R.string.notifications)).setMessage(msg);
        ad.setNegativeButton(getString(R.string.button_No), (dialog, which) -> {  // 버튼1 설정
        });
        ad.setPositiveButton(getString(R.string.button_Yes), (dialog, which) -> {
            // Log entries carry an H or L prefix for the quality path and a 1-based step, so a
            // stored completed step of 0 is logged as 1.
            if (localDataStore.getIsHighQuality())
                addActionLog("H답변" + (localDataStore.getCompletedRecordingStep() + 1) + "백버튼");
            else
                addActionLog("L답변" + (localDataStore.getCompletedRecordingStep() + 1) + "백버튼");
            finish();
        });
        // Kept in a field so next() can dismiss the dialog if the answer timer expires while it is
        // open.
        alertQuit = ad.create();
        alertQuit.show();
    }


    @Override
    protected void onResume() {
        // The stored completed step is the index of the question to show; onCreate has already
        // read the same value.
        int completedRecordingStep = localDataStore.getCompletedRecordingStep();
        Log2.i("CompletedRecordingStep:" + completedRecordingStep);

        // A negative stored step leaves nCurrent as set in onCreate.
        if (completedRecordingStep >= 0)
            nCurrent = completedRecordingStep;

        // The high-quality path reaches setStartRecordingLayout from onOpened once the camera2
        // device is open; the low-quality path calls it directly, and its delayed runnable records
        // only if the legacy camera has opened by then.
        if (localDataStore.getIsHighQuality())
            startPreview();
        else
            setStartRecordingLayout();

        // AI homework plays a muted looping clip in the player view during the answer.
        if (localDataStore.getHomeworkType().equals("ai"))
            initializePlayer();

        super.onResume();
    }

    @Override
    protected void onPause() {
        Log2.i("onPause");
        // Stops the capture sessions, the recorder and the legacy camera before cancelling the
        // timers, so neither timer can call next() afterwards.
        stopRecording();

        if (answertimer != null)
            answertimer.cancel();

        if (minimumtimer != null)
            minimumtimer.cancel();

        // Usually finds nothing left, since stopRecording has already closed the camera2 session
        // and device.
        closeCamera();

        if (localDataStore.getHomeworkType().equals("ai"))
            releasePlayer();
        // Any pause ends the screen; onPause itself does not advance the stored step.
        finish();

        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data store must be loaded first, because every layout and theming decision below
        // reads it.
        localDataStore = LocalDataStore.getInstance(getApplicationContext());

        // The status bar is recolored only when an app bar color is stored, and never for AI
        // homework.
        if (localDataStore.getAppbarBackground().length() > 0) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (!localDataStore.getHomeworkType().equals("ai"))
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
        }

        appDatabase = AppDatabase.getInstance(this);
        // Precondition: the stored completed step must be a valid index into the list used below,
        // or List.get throws.
        nCurrent = localDataStore.getCompletedRecordingStep();
        Intent intent = getIntent();
        isPractice = intent.getBooleanExtra("practice", false);
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        // For practice and experience runs the original list is cloned and List is swapped for the
        // practice list, so nCurrent indexes practice questions.
        if (isPractice || localDataStore.getIsExperience()) {
            listOriginal = (ArrayList<QuestionInfo>) List.clone();
            List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("practice_list");
        }

        // questionInfo.getImage() must be non-null, since its length decides the layout here and
        // the view wiring below.
        QuestionInfo questionInfo = List.get(nCurrent);

        // An image question always uses the image layout; otherwise the homework type chooses
        // between the AI layout and the standard layout.
        if (questionInfo.getImage().length() > 0) {
            recording2ImageBinding = Recording2ImageBinding.inflate(getLayoutInflater());
            setContentView(recording2ImageBinding.getRoot());
        } else {
            if (localDataStore.getHomeworkType().equals("ai")) {
                recording2AiBinding = Recording2AiBinding.inflate(getLayoutInflater());
                setContentView(recording2AiBinding.getRoot());
            } else {
                recording2highqualityBinding = Recording2highqualityBinding.inflate(getLayoutInflater());
                setContentView(recording2highqualityBinding.getRoot());
            }
        }

        // Keeps the screen on for the whole timed answer.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isNextAction = false;
        config = Config.getInstance(this);
        Log2.i("CompletedRecordingStep:" + localDataStore.getCompletedRecordingStep());
        // Shown by next() and dismissed by the encryption job's subscriber; it cannot be cancelled
        // by an outside touch.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.msg_Wating));
        progressDialog.setCanceledOnTouchOutside(false);
        // The no-argument Handler binds to the main thread's looper here, so exitRunnable runs on
        // the UI thread.
        handler = new Handler();
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        where = intent.getStringExtra("where");
        type = intent.getStringExtra("type");
        // Portrait is fixed, which the 90-degree display rotation and the 270-degree orientation
        // hints below rely on.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The shared view fields are pointed into whichever binding was inflated, so later code
        // works the same across layouts; the image layout never sets t_title and uses questionText
        // instead.
        if (questionInfo.getImage().length() > 0) {
            mVideoViewHigh = recording2ImageBinding.videoViewHigh;
            mVideoViewLow = recording2ImageBinding.videoViewLow;
            txtContent = recording2ImageBinding.txtContent;
            txtArrow = recording2ImageBinding.txtArrow;
            next_btn = recording2ImageBinding.nextBtn;
            remainingTime = recording2ImageBinding.remainingTime;
            minimun = recording2ImageBinding.minimun;
            minimumtime = recording2ImageBinding.minimumtime;
            txtRecordingPart1 = recording2ImageBinding.txtRecordingPart1;
            txtRecordingPart2 = recording2ImageBinding.txtRecordingPart2;
            txtRecordingPart3 = recording2ImageBinding.txtRecordingPart3;
            rec_image = recording2ImageBinding.resultImage;

            // The question image is loaded with disk caching turned off.
            Glide.with(this)
                    .load(questionInfo.getImage())
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(recording2ImageBinding.imgPhoto);

            // The default background is set first; a stored image replaces it once Glide delivers
            // it, or a stored color replaces it at once.
            recording2ImageBinding.constLayoutRoot.setBackgroundResource(R.drawable.bg);

            // An image background type with an empty URL keeps the default drawable.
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
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    recording2ImageBinding.constLayoutRoot.setBackground(resource);
                                }
                            });
                }
            } else if (localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                recording2ImageBinding.constLayoutRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
            }

            if (localDataStore.getAppbarBackground().length() > 0) {
            }

            if (localDataStore.getAppbarTitle().length() > 0) {
            }

            // Stored colors go through Color.parseColor, which throws IllegalArgumentException on
            // text it cannot parse.
            if (localDataStore.getAppcontentBase().length() > 0) {
                recording2ImageBinding.txtNumber.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recording2ImageBinding.questionText.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
                recording2ImageBinding.txtArrow.setTextColor(Color.parseColor(localDataStore.getAppcontentBase()));
            }

            if (localDataStore.getAppcontentBold().length() > 0) {
                recording2ImageBinding.txtRecordingPart2.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recording2ImageBinding.minimun.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recording2ImageBinding.remainingTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recording2ImageBinding.txtRecordingPart3.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recording2ImageBinding.minimumtime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                recording2ImageBinding.txtRecordingPart1.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
            }

            if (localDataStore.getAppbtnBackground().length() > 0) {
                recording2ImageBinding.nextBtn.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            }

            if (localDataStore.getAppbtnTitle().length() > 0) {
                recording2ImageBinding.nextBtn.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        } else {
            if (localDataStore.getHomeworkType().equals("ai")) {
                mVideoViewHigh = recording2AiBinding.videoViewHigh;
                mVideoViewLow = recording2AiBinding.videoViewLow;
                txtContent = recording2AiBinding.txtContent;
                txtArrow = recording2AiBinding.txtArrow;
                next_btn = recording2AiBinding.nextBtn;
                remainingTime = recording2AiBinding.remainingTime;
                t_title = recording2AiBinding.title;
                minimun = recording2AiBinding.minimun;
                minimumtime = recording2AiBinding.minimumtime;
                txtRecordingPart1 = recording2AiBinding.txtRecordingPart1;
                txtRecordingPart2 = recording2AiBinding.txtRecordingPart2;
                txtRecordingPart3 = recording2AiBinding.txtRecordingPart3;
                rec_image = recording2AiBinding.resultImage;
            } else {
                mVideoViewHigh = recording2highqualityBinding.videoViewHigh;
                mVideoViewLow = recording2highqualityBinding.videoViewLow;
                txtContent = recording2highqualityBinding.txtContent;
                txtArrow = recording2highqualityBinding.txtArrow;
                next_btn = recording2highqualityBinding.nextBtn;
                remainingTime = recording2highqualityBinding.remainingTime;
                t_title = recording2highqualityBinding.title;
                minimun = recording2highqualityBinding.minimun;
                minimumtime = recording2highqualityBinding.minimumtime;
                txtRecordingPart1 = recording2highqualityBinding.txtRecordingPart1;
                txtRecordingPart2 = recording2highqualityBinding.txtRecordingPart2;
                txtRecordingPart3 = recording2highqualityBinding.txtRecordingPart3;
                rec_image = recording2highqualityBinding.resultImage;

                // In the standard layout the stored app bar color is applied to the question
                // scroll area.
                if (localDataStore.getAppbarBackground().length() > 0) {
                    recording2highqualityBinding.scrollQuestion.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
                }

                if (localDataStore.getAppbarTitle().length() > 0) {
                    recording2highqualityBinding.title.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
                    recording2highqualityBinding.txtArrow.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
                }

                if (localDataStore.getAppcontentBase().length() > 0) {
                }

                if (localDataStore.getAppcontentBold().length() > 0) {
                    recording2highqualityBinding.txtRecordingPart2.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recording2highqualityBinding.minimun.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recording2highqualityBinding.remainingTime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recording2highqualityBinding.txtRecordingPart3.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recording2highqualityBinding.minimumtime.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                    recording2highqualityBinding.txtRecordingPart1.setTextColor(Color.parseColor(localDataStore.getAppcontentBold()));
                }

                if (localDataStore.getAppbtnBackground().length() > 0) {
                    recording2highqualityBinding.nextBtn.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
                }

                if (localDataStore.getAppbtnTitle().length() > 0) {
                    recording2highqualityBinding.nextBtn.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
                }
            }
        }

        Log2.i(localDataStore.getIsHighQuality() ? "고화질 녹화" : "저화질 녹화");

        // Exactly one preview view is visible, matching the capture path chosen by the
        // high-quality flag.
        if (localDataStore.getIsHighQuality()) {
            mVideoViewHigh.setVisibility(View.VISIBLE);
            mVideoViewLow.setVisibility(View.GONE);
        } else {
            mVideoViewHigh.setVisibility(View.GONE);
            mVideoViewLow.setVisibility(View.VISIBLE);

            // The legacy camera is opened only once the VideoView's surface exists, since the
            // preview display needs that surface.
            mVideoViewLow.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log2.i("surfaceCreated");
                    // openFrontFacingCamera sets mCamera as a side effect; setCameraPreview
                    // catches its own exceptions, including those from a null camera.
                    openFrontFacingCamera();
                    setCameraPreview(holder);
                    // The preview is rotated by 90 degrees to fit the fixed portrait orientation.
                    // A front camera that is missing or will not open shows the error popup.
                    if (mCamera != null)
                        mCamera.setDisplayOrientation(90);
                    else
                        showErrorRecordingPopup();
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    Log2.i("surfaceChanged");
                    if (mCamera != null) {
                        Camera.Parameters parameters = mCamera.getParameters();
                        // The fixed 640x480 size replaces the first supported size that
                        // setCameraPreview chose, and matches the low-quality recorder's video
                        // size.
                        parameters.setPreviewSize(640, 480);

                        // Parameters are written once; later surface changes only rebind the
                        // display and restart the preview.
                        if (!isSetParameter) {
                            isSetParameter = true;
                            mCamera.setParameters(parameters);
                        }
                        try {
                            mCamera.setPreviewDisplay(holder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mCamera.startPreview();
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Releases the legacy camera when its preview surface goes away.
                    if (mCamera != null)
                        mCamera.release();
                }
            });
        }

        // Question content and its toggle stay hidden unless setStartRecordingLayout finds content
        // to show.
        txtContent.setVisibility(View.GONE);
        txtArrow.setVisibility(View.GONE);
        // Toggles the question content; the arrow shows the opposite of the current state, ▲ while
        // the content is open.
        txtArrow.setOnClickListener(view -> {
            if (txtContent.getVisibility() == View.VISIBLE) {
                txtContent.setVisibility(View.GONE);
                txtArrow.setText("▼");
            } else {
                txtContent.setVisibility(View.VISIBLE);
                txtArrow.setText("▲");
            }
        });

        // Example: a question minimum of 0 with a stored default of 10 gives tencount 10;
        // setStartRecordingLayout computes it again the same way.
        if (questionInfo.getMinrectime() > 0)
            tencount = questionInfo.getMinrectime();
        else
            tencount = localDataStore.getMinRecTime();

        minimumtime.setText(String.format("%d", tencount));

        // Reset per screen so the stored recording time counts only this answer.
        recordingTime = 0;

        // The button is hidden until the minimum timer finishes, and next() ignores repeat presses
        // through isNextBtnClick.
        next_btn.setOnClickListener(view -> {
            if (localDataStore.getIsHighQuality())
                addActionLog("H답변" + (localDataStore.getCompletedRecordingStep() + 1) + " 다음버튼 클릭");
            else
                addActionLog("L답변" + (localDataStore.getCompletedRecordingStep() + 1) + " 다음버튼 클릭");
            next();
        });

        // Logs the start of this answer with the 1-based step.
        if (localDataStore.getIsHighQuality())
            addActionLog("H답변" + (localDataStore.getCompletedRecordingStep() + 1) + " 시작");
        else
            addActionLog("L답변" + (localDataStore.getCompletedRecordingStep() + 1) + " 시작");
    }

    /**
     * Runs one second after next(): stops everything, advances the step, and for a non-empty file
     * either hands off directly (practice) or encrypts and records the upload first.
     */
    Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            Log2.i("run");
            // Releases the camera2 session, any remaining recorder and the legacy camera before
            // the file is read.
            stopRecording();
            isNextAction = true;
            // Storing the raised step makes the next screen, or a relaunch, start at the following
            // question.
            nCurrent++;
            localDataStore.setCompletedRecordingStep(nCurrent);

            // With no path, or a missing or empty file, the runnable ends here and uploadVideo is
            // not called.
            if (!strOutFile.isEmpty()) {
                File file = new File(strOutFile);

                if (file.exists() && file.length() > 0) {
                    // Practice and experience files stay unencrypted; only the name without its
                    // extension is stored, keyed by the new step.
                    if (localDataStore.getIsExperience() || isPractice) {
                        String fileName = file.getName();
                        fileName = fileName.substring(0, fileName.lastIndexOf("."));
                        localDataStore.setFileName(localDataStore.KEY_FILE_NAME + nCurrent, fileName);
                        uploadVideo();
                    } else {
                        // Runs on the IO scheduler: checksums the plain file, writes an encrypted
                        // copy under a new name, checksums that copy, deletes the original, then
                        // inserts an UploadInfo row; the subscriber continues on the main thread.
                        backgroundTask = Observable.fromCallable(() -> {
                            try {
                                long checkSum = CheckSum.getFileChecksum(file);
                                localDataStore.setFileChecksum(localDataStore.KEY_FILE_CHECKSUM + nCurrent, checkSum);
                                Log2.i("checkSum:" + localDataStore.getFileChecksum(localDataStore.KEY_FILE_CHECKSUM + nCurrent));
                                long currentTime = System.currentTimeMillis();
                                // Example: a current time of 123456 and a random value of 789 give
                                // the file name "123456789" and the path getExternalMovieDir() +
                                // "123456789.mp4".
                                int rand0to1000000 = (int) (Math.random() * 1000000);
                                String fileName = String.format("%d%d", currentTime, rand0to1000000);
                                String writeTo = config.getExternalMovieDir() + fileName + ".mp4";
                                long encodedCheckSum = 0;

                                // If encryption fails, strOutFile still names the plain file and
                                // encodedCheckSum stays 0, and the row is written with those
                                // values.
                                if (AES256Cipher.AES_EncodeFile2(strOutFile, writeTo)) {
                                    Log2.i("AES_EncodeFile2 success");
                                    encodedCheckSum = CheckSum.getFileChecksum(writeTo);
                                    localDataStore.setFileChecksum(localDataStore.KEY_ENC_FILE_CHECKSUM + nCurrent, encodedCheckSum);
                                    Log2.i("encodeFilecheckSum:" + localDataStore.getFileChecksum(localDataStore.KEY_ENC_FILE_CHECKSUM + nCurrent));

                                    // The plain recording is removed only after its encrypted copy
                                    // exists and has been checksummed.
                                    if (file.delete())
                                        Log2.i(strOutFile + " deleted!");

                                    // From here the upload row and the next screen see the
                                    // encrypted file's path.
                                    strOutFile = writeTo;
                                    localDataStore.setFileName(localDataStore.KEY_FILE_NAME + nCurrent, fileName);
                                } else
                                    Log2.i("AES_EncodeFile2 fail");

                                // Every field except number, datetime, questionCnt and the flag
                                // goes through AES_Encode2 before the row is inserted.
                                UploadInfo uploadInfo = new UploadInfo();
                                uploadInfo.number = nCurrent;
                                uploadInfo.answersetSeq = AES256Cipher.AES_Encode2(localDataStore.getAnswersetSeq());
                                uploadInfo.questionType = AES256Cipher.AES_Encode2(type);
                                uploadInfo.userSeq = AES256Cipher.AES_Encode2(localDataStore.getMemberSeq());
                                uploadInfo.inviteSeq = AES256Cipher.AES_Encode2(localDataStore.getInviteSeq());
                                uploadInfo.homeworkSeq = AES256Cipher.AES_Encode2(localDataStore.getHomeworkSeq());
                                uploadInfo.filePath = AES256Cipher.AES_Encode2(strOutFile);
                                uploadInfo.fileSize = AES256Cipher.AES_Encode2(String.valueOf(new File(strOutFile).length()));
                                uploadInfo.datetime = String.valueOf(System.currentTimeMillis());
                                // question_cnt must be numeric text; Integer.parseInt throws
                                // otherwise.
                                uploadInfo.questionCnt = Integer.parseInt(question_cnt);
                                uploadInfo.fileCheckSum = AES256Cipher.AES_Encode2(String.valueOf(checkSum));
                                uploadInfo.encfileCheckSum = AES256Cipher.AES_Encode2(String.valueOf(encodedCheckSum));
                                // nCurrent has already been raised, so the answered question is at
                                // nCurrent - 1; answering index 2 gives number 3 and the sequence
                                // of List[2].
                                uploadInfo.quseq = AES256Cipher.AES_Encode2(List.get(nCurrent - 1).getSeq());
                                uploadInfo.collegeAcc = AES256Cipher.AES_Encode2(localDataStore.getCollegeAcc());
                                uploadInfo.homeworkType = AES256Cipher.AES_Encode2(localDataStore.getHomeworkType());
                                uploadInfo.isPreUploadSuccess = 1;
                                appDatabase.uploadInfoDao().insertUploadInfo(uploadInfo);
                            } catch (IOException e) {
                                Log2.e("error:" + e.getLocalizedMessage());
                                // An IOException from a checksum or the encryption skips the row
                                // insert, but the subscriber still runs uploadVideo.
                                return false;
                            }

                            return false;
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aBoolean -> {
                                    // The progress dialog is dismissed only while the screen is
                                    // alive, then control moves to the next screen.
                                    backgroundTask.dispose();

                                    if (!isDestroyed() && !isFinishing() && progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();

                                    uploadVideo();
                                });
                    }
                }
            }
        }
    };

    /**
     * Shared end point for the next button and an expired answer timer: cancels the answer timer,
     * records the elapsed time and stops the recorder, leaving the rest to exitRunnable.
     */
    final void next() {
        Log2.i("next");

        // The flag keeps a second tap or the timer from running this again while exitRunnable is
        // pending.
        if (!isNextBtnClick) {
            isNextBtnClick = true;

            if (!isDestroyed() && !isFinishing()) {
                if (alertQuit != null && alertQuit.isShowing())
                    alertQuit.dismiss();

                // The spinner covers the one-second delay and, in real interviews, the encryption
                // job.
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            }

            if (answertimer != null)
                answertimer.cancel();

            // Zeroing the remaining time and storing recordingTime happen before the delayed
            // runnable is posted.
            answervalue = 0;
            localDataStore.setRecordingTime(recordingTime);
            // The recorder is stopped below on this call, so the file is finished well before
            // exitRunnable reads it.
            handler.postDelayed(exitRunnable, 1000);
            rec_image.setVisibility(View.GONE);

            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded; it is
            // caught so reset and release still run.
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    Log2.e(e.toString());
                }

                // Nulling the recorder makes stopRecording in exitRunnable skip it.
                recorder.reset();
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * Prepares the answer screen for the current question and, after 500 ms, starts both timers
     * and the recording; both capture paths reach it only once their camera setup has begun.
     */
    private void setStartRecordingLayout() {
        QuestionInfo questionInfo = List.get(nCurrent);
        minimumtime.setVisibility(View.VISIBLE);
        txtRecordingPart1.setVisibility(View.VISIBLE);
        txtRecordingPart2.setVisibility(View.VISIBLE);
        minimun.setVisibility(View.VISIBLE);
        remainingTime.setVisibility(View.VISIBLE);
        txtRecordingPart3.setVisibility(View.VISIBLE);
        txtContent.setVisibility(View.GONE);
        txtArrow.setVisibility(View.GONE);
        // The next button stays hidden until the minimum timer finishes.
        next_btn.setVisibility(View.GONE);
        String title = questionInfo.getTitle();
        // Answer seconds come from the question and feed both the label and the answer timer.
        answervalue = questionInfo.getAnswertime();

        // Question content is shown, open and scrollable, only when the stored best-answer index
        // is "follow" and the content is not blank; it is rendered as HTML.
        if (localDataStore.getBestAnswerIndex().equals("follow")) {
            String content = questionInfo.getContent();

            if (content != null && content.trim().length() > 0) {
                txtContent.setVisibility(View.VISIBLE);
                txtArrow.setVisibility(View.VISIBLE);
                txtArrow.setText("▲");
                txtContent.setMovementMethod(new ScrollingMovementMethod());
                txtContent.setText(Html.fromHtml(content));
            }
        }

        // Example: index 0 of a 3-question list shows "(1/3)"; a practice list with a single
        // question drops the counter.
        if (questionInfo.getImage().length() > 0) {
            if (isPractice || localDataStore.getIsExperience()) {
                recording2ImageBinding.txtNumber.setVisibility(View.GONE);
                if (List.size() > 1)
                    recording2ImageBinding.questionText.setText(String.format("[연습면접](%d/%d) %s", nCurrent + 1, List.size(), title));
                else
                    recording2ImageBinding.questionText.setText(String.format("[연습면접] %s", title));
            } else {
                recording2ImageBinding.txtNumber.setVisibility(View.VISIBLE);
                recording2ImageBinding.txtNumber.setText(String.format("(%d/%d)", nCurrent + 1, List.size()));
                recording2ImageBinding.questionText.setText(title);
            }
        } else {
            // t_title exists only in the AI and standard layouts, which is why it is used only
            // when there is no image.
            t_title.setVisibility(View.VISIBLE);
            if (isPractice || localDataStore.getIsExperience()) {
                if (List.size() > 1)
                    t_title.setText(String.format("[연습면접](%d/%d) %s", nCurrent + 1, List.size(), title));
                else
                    t_title.setText(String.format("[연습면접] %s", title));
            } else
                t_title.setText(String.format("(%d/%d) %s", nCurrent + 1, List.size(), title));
        }

        // Recomputed here as in onCreate, so the minimum timer uses the current question's value.
        if (questionInfo.getMinrectime() > 0) {
            tencount = questionInfo.getMinrectime();
        } else {
            tencount = localDataStore.getMinRecTime();
        }

        // Shows the full answer time before the countdown starts.
        remainingTime.setText(String.format("%d", answervalue));
        minimun.setVisibility(View.VISIBLE);
        minimumtime.setVisibility(View.VISIBLE);
        txtRecordingPart1.setVisibility(View.VISIBLE);

        // Runs 500 ms after the layout is set up; both timers and the recording start together
        // inside it.
        Runnable r = () -> {
            // A screen left within the delay has already finished and starts nothing.
            if (isFinishing())
                return;

            // A length of (n + 1) seconds with a 1-second interval gives about one tick per value
            // from n down to 0; for n = 3 the label shows 3, 2, 1 and then about 0 before
            // onFinish.
            minimumtimer = new CountDownTimer((tencount + 1) * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    minimumtime.setText(String.format("%d", tencount));
                    tencount--;
                }

                // When the minimum time has passed, the minimum labels are hidden and the next
                // button appears, with isNextBtnClick reset so it can act.
                public void onFinish() {
                    minimumtimer.cancel();
                    tencount = 0;
                    minimun.setVisibility(View.GONE);
                    minimumtime.setVisibility(View.GONE);
                    txtRecordingPart1.setVisibility(View.GONE);
                    next_btn.setClickable(true);
                    isNextBtnClick = false;
                    next_btn.setVisibility(View.VISIBLE);
                }
            }.start();

            // Same countdown shape as the minimum timer; each tick also adds one to recordingTime,
            // so about answervalue + 1 seconds are counted when it runs out.
            answertimer = new CountDownTimer((answervalue + 1) * 1000, 1000) {
                public void onTick(long millisUntilFinished) {
                    remainingTime.setText(String.format("%d", answervalue));
                    answervalue--;
                    recordingTime++;
                }

                // An expired answer timer logs the expiry and then ends the answer exactly as the
                // next button does.
                public void onFinish() {
                    if (localDataStore.getIsHighQuality())
                        addActionLog("H답변" + (localDataStore.getCompletedRecordingStep() + 1) + " 타이머 만료");
                    else
                        addActionLog("L답변" + (localDataStore.getCompletedRecordingStep() + 1) + " 타이머 만료");

                    next();
                }
            }.start();

            // The low-quality path records only if the legacy camera opened.
            if (localDataStore.getIsHighQuality()) {
                startRecording();
            } else {
                if (mCamera != null)
                    startRecordingLowQuality();
            }
        };

        // Created on the main thread, so the runnable, its timers and the recorder setup run
        // there.
        Handler h = new Handler();
        h.postDelayed(r, 500);
    }

    /**
     * Opens the camera2 device at once if the texture exists; otherwise the listener opens it when
     * the texture becomes available.
     */
    private void startPreview() {
        Log2.i("startPreview");

        if (mVideoViewHigh.isAvailable())
            openCamera();
        else
            mVideoViewHigh.setSurfaceTextureListener(surfaceTextureListener);
    }

    /**
     * Closes the session before the device; both are nulled so a repeat call does nothing.
     */
    private void stopPreview() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * Records through camera2: builds a MediaRecorder that takes its video from a surface, then
     * opens a record session feeding both the preview and that surface; prepare failures retry
     * with another profile.
     */
    private void startRecording() {
        Log2.i("startRecording");

        try {
            rec_image.setVisibility(View.VISIBLE);

            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                Log2.e("CAM I/O Exception");

            Log2.i("CAM CREATE FILE");
            // path is used only for the log line; the output always goes under
            // getExternalMovieDir.
            String path = "";

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                path = config.getExternalMovieDir();
                Log2.i("SD Card stored in " + path);
            } else {
                path = "";
                Log2.i("SD Card not ready!");
            }

            // The movie directory is created if it does not yet exist.
            File file = new File(config.getExternalMovieDir());

            if (!file.isDirectory()) {
                file.mkdirs();
            }

            // The file name is built from the 1-based question number.
            String fileName = config.getVideoFileName(nCurrent + 1, "");
            strOutFile = config.getExternalMovieDir() + "/" + fileName;
            File file2 = new File(strOutFile);

            // An older file with the same name is deleted, so each attempt starts a fresh file.
            if (file2.exists()) {
                file2.delete();
            }

            // Any previous recorder, such as one left by a failed prepare, is released before a
            // new one is made.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }

            // Any previous recorder, such as one whose prepare failed, is released first.
            recorder = new MediaRecorder();
            // Audio and video sources must be set before setProfile in MediaRecorder's setup
            // order; video frames arrive through the recorder's input surface.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);

            int nBitrate = 0;
            float correction = 1.0f;
            CamcorderProfile camcorderProfile;

            // profiles are looked up for camera id 0; each retry tries a higher quality
            if (retryCount == 0) {
                if (CamcorderProfile.hasProfile(0, CamcorderProfile.QUALITY_480P)) {
                    camcorderProfileString = "CamcorderProfile.QUALITY_480P";
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_480P);
                } else {
                    camcorderProfileString = "CamcorderProfile.QUALITY_LOW";
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_LOW);
                }
            } else if (retryCount == 1) {
                if (CamcorderProfile.hasProfile(0, CamcorderProfile.QUALITY_720P)) {
                    camcorderProfileString = "CamcorderProfile.QUALITY_720P";
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_720P);
                } else {
                    camcorderProfileString = "CamcorderProfile.QUALITY_LOW";
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_LOW);
                }
            } else if (retryCount == 2) {
                if (CamcorderProfile.hasProfile(0, CamcorderProfile.QUALITY_1080P)) {
                    camcorderProfileString = "CamcorderProfile.QUALITY_1080P";
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_1080P);
                } else {
                    camcorderProfileString = "CamcorderProfile.QUALITY_LOW";
                    camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_LOW);
                }
            } else {
                camcorderProfileString = "CamcorderProfile.QUALITY_LOW";
                camcorderProfile = CamcorderProfile.get(0, CamcorderProfile.QUALITY_LOW);
            }

            // Both dimensions are replaced when either exceeds the preview size: a 1920x1080
            // profile with a 1280x720 preview becomes 1280x720, labelled
            // "CamcorderProfile.1280*720", which then gets the default bitrate.
            if (camcorderProfile.videoFrameWidth > previewSize.getWidth() || camcorderProfile.videoFrameHeight > previewSize.getHeight()) {
                camcorderProfile.videoFrameWidth = previewSize.getWidth();
                camcorderProfile.videoFrameHeight = previewSize.getHeight();
                camcorderProfileString = "CamcorderProfile." + previewSize.getWidth() + "*" + previewSize.getHeight();
            }

            // setProfile applies the profile's output format, encoders, size and bitrate; the size
            // and bitrate calls after it override those two values.
            recorder.setProfile(camcorderProfile);

            // The first attempt always records at 640x480, whatever profile was chosen.
            if (retryCount == 0) {
                camcorderProfileString = "CamcorderProfile.640*480";
                recorder.setVideoSize(640, 480);
            }

            recorder.setOutputFile(strOutFile);
            // A 270-degree hint for the front camera in the fixed portrait orientation.
            recorder.setOrientationHint(270);

            // Only the 720P and 1080P labels get 1.8 and 2.5 Mbps; every other label, including
            // 640*480 and clamped sizes, gets 1.5 Mbps.
            switch (camcorderProfileString) {
                case "CamcorderProfile.QUALITY_720P":
                    nBitrate = (int) (1.8 * 1000 * 1000);
                    break;
                case "CamcorderProfile.QUALITY_1080P":
                    nBitrate = (int) (2.5 * 1000 * 1000);
                    break;
                default:
                    nBitrate = (int) (1.5 * 1000 * 1000);
                    break;
            }

            recorder.setVideoEncodingBitRate(nBitrate);

            // In this path correction stays 1.0 and the stored speed is only logged.
            Log2.i("localDataStore.getKBPerSecond():" + localDataStore.getKBPerSecond());
            Log2.i("correction:" + correction);
            Log2.i("nBitrate:" + nBitrate);

            // prepare must come before getSurface, since the recorder's input surface is valid
            // only after prepare.
            recorder.prepare();

            // Both the preview surface and the recorder's surface must be outputs of the new
            // session and targets of the record request.
            List<Surface> surfaceList = new ArrayList<>();
            SurfaceTexture texture = mVideoViewHigh.getSurfaceTexture();
            Surface previewSurface = new Surface(texture);
            surfaceList.add(previewSurface);
            Surface recorderSurface = recorder.getSurface();
            surfaceList.add(recorderSurface);
            // Replacing previewBuilder makes updatePreview repeat the record request once the new
            // session is configured.
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            previewBuilder.addTarget(previewSurface);
            previewBuilder.addTarget(recorderSurface);
            // Creating this session replaces the preview session; it is configured asynchronously,
            // so recorder.start runs first and frames arrive once onConfigured starts the
            // repeating request.
            cameraDevice.createCaptureSession(surfaceList, captureStateCallback, null);
            recorder.start();
        } catch (Exception e) {
            Log2.e("error:" + e.getMessage());

            // Only messages mentioning "prepare" retry, three times at most: 480P fails, retry 1
            // tries 720P, retry 2 tries 1080P, retry 3 falls back to LOW, and a fourth failure
            // shows the error popup.
            if (e.getMessage() != null && e.getMessage().contains("prepare") && retryCount < 3) {
                addActionLog(camcorderProfileString + " error");
                retryCount++;
                startRecording();
            } else {
                // Any other failure is logged and shown as a recording error.
                addActionLog(e.getMessage());
                showErrorRecordingPopup();
            }
        }
    }

    /**
     * Records through the legacy camera into the same file naming as startRecording, with a fixed
     * 640x480 size and a bitrate scaled by the stored connection speed.
     */
    private void startRecordingLowQuality() {
        Log2.i("startRecordingLowQuality");
        rec_image.setVisibility(View.VISIBLE);

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            Log2.e("CAM I/O Exception");

        Log2.i("CAM CREATE FILE");
        String path = "";

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = config.getExternalMovieDir();
            Log2.i("SD Card stored in " + path);
        } else {
            path = "";
            Log2.i("SD Card not ready!");
        }

        File file = new File(config.getExternalMovieDir());

        if (!file.isDirectory()) {
            file.mkdirs();
        }

        // The same 1-based naming as the high-quality path, so a repeat attempt overwrites the
        // same file.
        String fileName = config.getVideoFileName(nCurrent + 1, "");
        strOutFile = config.getExternalMovieDir() + "/" + fileName;
        File file2 = new File(strOutFile);

        if (file2.exists())
            file2.delete();

        try {
            // The camera is unlocked before setCamera so the MediaRecorder can take control of it.
            mCamera.lock();
            recorder = new MediaRecorder();
            mCamera.unlock();

            // Setters run in MediaRecorder's required order: camera and sources, output format,
            // size and encoding settings, preview and output file, then prepare and start.
            recorder.setCamera(mCamera);
            recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setVideoSize(640, 480);

            int nBitrate = (int) (1.5 * 1000 * 1000);
            float correction = 1.0f;

            // raise the bitrate on slow connections
            if (!localDataStore.getIsExperience() && !isPractice && localDataStore.getKBPerSecond() > 0 && localDataStore.getKBPerSecond() < 180) {
                // Example: a stored speed of 120 gives 180 / 120 = 1.5, which is rounded to two
                // decimals; practice, experience and speeds of 0 or at least 180 keep 1.0.
                correction = (float) Math.round(180f / localDataStore.getKBPerSecond() * 100) / 100;
            }

            // The compound assignment narrows back to int: 1,500,000 times 1.5 gives 2,250,000.
            nBitrate *= correction;

            recorder.setVideoEncodingBitRate(nBitrate);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            // The recorder draws the preview onto the same surface the camera previews into.
            recorder.setPreviewDisplay(mVideoViewLow.getHolder().getSurface());
            recorder.setOrientationHint(270);
            recorder.setOutputFile(strOutFile);
            // prepare or start failing shows the error popup with no retry, unlike the
            // high-quality path.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log2.e("CAM ERROR");
            Log2.e("error:" + e.getMessage());
            addActionLog("저화질 " + e.getMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * Releases the camera2 session and device, the recorder and the legacy camera in that order;
     * each is nulled, so repeated calls skip what is already gone.
     */
    private void stopRecording() {
        stopPreview();

        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                Log2.e(e.toString());
            }

            recorder.reset();
            recorder.release();
            recorder = null;
        }

        // Stops the preview before releasing, then clears the field.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log2.i("mCamera.stopPreview()");
        }
    }

    /**
     * Opens the first front-facing camera2 device; onOpened continues the flow, and exceptions
     * show the error popup.
     */
    @SuppressLint("MissingPermission")
    private void openCamera() {
        Log2.i("openCamera");

        try {
            CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
            String cameraId = null;

            // The loop stops at the first front-facing lens.
            for (String camera : cameraManager.getCameraIdList()) {
                if (cameraManager.getCameraCharacteristics(camera).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = camera;
                    break;
                }
            }

            // With no front camera it returns without a popup, so the answer screen is never
            // started.
            if (cameraId == null)
                return;

            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // The first size in the order the map returns is used as is, with no choice by size.
            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];
            // Opening is asynchronous; with a null handler the state callbacks run on the calling
            // thread's looper.
            cameraManager.openCamera(cameraId, deviceStateCallback, null);
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
            addActionLog(e.getLocalizedMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * Starts a preview-only session on the TextureView; the recording session made later by
     * startRecording replaces it.
     */
    private void showPreview() {
        Log2.i("showPreview");

        try {
            SurfaceTexture texture = mVideoViewHigh.getSurfaceTexture();
            // The texture buffer is sized to previewSize so the preview matches the size used to
            // cap recording.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface previewSurface = new Surface(texture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), captureStateCallback, null);
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
            addActionLog(e.getLocalizedMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * Called from onConfigured for both sessions; it builds whichever request previewBuilder holds
     * at that moment.
     */
    private void updatePreview() {
        Log2.i("updatePreview");

        try {
            previewSession.setRepeatingRequest(previewBuilder.build(), null, null);
        } catch (Exception e) {
            Log2.e("error:" + e.getLocalizedMessage());
            addActionLog(e.getLocalizedMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * Same teardown as stopPreview; called from onPause after stopRecording, so it normally finds
     * nothing left to close.
     */
    private void closeCamera() {
        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    /**
     * onOpened stores the device, starts the preview and sets up the answer screen; disconnects
     * and errors close the device, which leads to onClosed and stopRecording.
     */
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            Log2.i("onOpened");
            Recording2HighQuality.this.cameraDevice = cameraDevice;
            showPreview();
            setStartRecordingLayout();
        }

        // A device close from any cause also stops the recorder and the legacy camera.
        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            super.onClosed(camera);
            stopRecording();
        }

        // Closing the device here triggers onClosed, where cleanup happens.
        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            cameraDevice.close();
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            cameraDevice.close();
        }
    };

    /**
     * Any capture failure clears the stored high-quality flag, so later screens that read it use
     * the legacy camera path.
     */
    private void showErrorRecordingPopup() {
        // Cleared before the dialog so the flag is stored even if the screen is already finishing.
        localDataStore.setIsHighQuality(false);

        // Cancelling both timers keeps an expiring answer timer from calling next() behind the
        // dialog.
        if (answertimer != null)
            answertimer.cancel();

        if (minimumtimer != null)
            minimumtimer.cancel();

        if (!isDestroyed() && !isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.notifications))
                    .setMessage(getString(R.string.error_recording))
                    .setPositiveButton(getString(R.string.button_Confirm), (dialog, which) -> finish())
                    .show();
        }
    }

    /**
     * Logs a home-button exit unless exitRunnable has already started moving on.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // isNextAction is set only in exitRunnable, so any earlier exit is logged here.
        if (!isNextAction) {
            Log2.i("onUserLeaveHint");

            if (localDataStore.getIsHighQuality())
                addActionLog("H답변" + (localDataStore.getCompletedRecordingStep() + 1) + "홈버튼");
            else
                addActionLog("L답변" + (localDataStore.getCompletedRecordingStep() + 1) + "홈버튼");
        }
    }

    //#D retrofit서비스 초기화
    private void retrofitInit() {
        // The Retrofit service is created once, on first use.
        if (retrofitExService == null)
            retrofitExService = APIRequest.getClient(this).create(RetrofitService.class);
    }

    //#D 이용로그 기록
    final void addActionLog(String msg) {

        // Sends one action log entry built from the stored identifiers, the 1-based step and the
        // message.
        retrofitInit();
        HashMap<String, Object> map = new HashMap<>();
        map.put("answersetseq", localDataStore.getAnswersetSeq());
        map.put("userseq", localDataStore.getMemberSeq());
        map.put("name", localDataStore.getName());
        map.put("code", localDataStore.getPwd());
        // The position is the stored step plus one, matching the numbers used in the messages.
        map.put("position", localDataStore.getCompletedRecordingStep() + 1);

        // Practice and experience entries get a fixed prefix before the message.
        if (isPractice || localDataStore.getIsExperience())
            map.put("actiontext", "연습면접" + ' ' + msg);
        else
            map.put("actiontext", msg);

        // The response is ignored; only failures that reach onFinalFailure are logged.
        retrofitExService.addActionLog(map).enqueue(new AutoRetryCallback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

            }

            @Override
            public void onFinalFailure(Call<String> call, Throwable t) {
                Log2.e("onFailure:" + t.getMessage());
            }
        });
    }

    /**
     * Tries every front-facing legacy camera in index order; mCamera ends as the last one that
     * opened, and stays null if none did.
     */
    private Camera openFrontFacingCamera() {
        Log2.i("openFrontFacingCamera");
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera cam = null;
        int cameraCount = Camera.getNumberOfCameras();

        // A camera that fails to open is logged and the loop goes on.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    cam = Camera.open(camIdx);
                    mCamera = cam;
                } catch (RuntimeException e) {
                    Log2.i("Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        // surfaceCreated uses the field rather than this return value.
        return mCamera;
    }

    /**
     * Sets the first supported preview size and binds the preview display; exceptions are
     * swallowed, and surfaceChanged later sets 640x480.
     */
    private void setCameraPreview(SurfaceHolder surfaceHolder) {
        try {
            Camera.Parameters optimalParameters = mCamera.getParameters();
            // The first entry of the supported list is used, with no comparison by size.
            Camera.Size previewSize = optimalParameters.getSupportedPreviewSizes().get(0);
            optimalParameters.setPreviewSize(previewSize.width, previewSize.height);
            mCamera.setParameters(optimalParameters);
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (Exception e) {
        }
    }

    /**
     * Loads the bundled raw clip into a muted player that repeats one item; the player view is
     * shown once playback is ready.
     */
    private void initializePlayer() {
        QuestionInfo questionInfo = List.get(nCurrent);
        // The URI ends in the numeric resource id, so its last segment matches neither extension
        // check and buildMediaSource takes its default branch.
        String movingmp4_url = "android.resource://" + getPackageName() + "/" + R.raw.movingmp4;

        Log2.i("movingmp4_url:" + movingmp4_url);
        Uri uri = Uri.parse(movingmp4_url);

        // The player is built only once; repeat calls reuse it and prepare it again.
        if (player == null) {
            player = new SimpleExoPlayer.Builder(this).build();
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            recording2AiBinding.playerView.setPlayer(player);
            recording2AiBinding.playerView.setUseController(false);
            player.setVolume(0);
        }

        MediaSource mediaSource = buildMediaSource(uri);
        // Resets the position to the start but keeps the player's state.
        player.prepare(mediaSource, true, false);
        player.setPlayWhenReady(true);

        // The player view is revealed only when playback reaches the ready state.
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                if (playbackState == Player.STATE_READY)
                    recording2AiBinding.playerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Picks the media source type from the last path segment: mp3 or mp4 use HTTP progressive
     * loading, m3u8 uses HLS, and anything else goes through DefaultDataSourceFactory, which also
     * reads local resource URIs.
     */
    private MediaSource buildMediaSource(Uri uri) {
        String userAgent = Util.getUserAgent(this, this.getPackageName());
        MediaItem mediaItem = MediaItem.fromUri(uri);

        // A URI without a last path segment would make these checks throw.
        if (uri.getLastPathSegment().contains("mp3") || uri.getLastPathSegment().contains("mp4")) {
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
            return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        } else if (uri.getLastPathSegment().contains("m3u8")) {
            DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
            return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
        } else {
            // For example, a resource URI whose last segment is a number lands here.
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, userAgent);
            return new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(mediaItem);
        }
    }

    /**
     * Detaches the player from its view before releasing it, then clears the field so
     * initializePlayer builds a new one.
     */
    private void releasePlayer() {
        if (player != null) {
            recording2AiBinding.playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    /**
     * Chooses the next screen from the run type and the advanced nCurrent, passes the shared
     * extras, and finishes this screen.
     */
    private void uploadVideo() {
        Intent next;

        if (isPractice || localDataStore.getIsExperience()) {
            ArrayList<QuestionInfo> practiceList = List;

            // Example: a 3-question practice list after the first answer (nCurrent 1) goes to
            // PracticeResultView; after the third (nCurrent 3), or with a single question, it goes
            // to CompletePractice.
            if (practiceList.size() <= 1 || practiceList.size() <= nCurrent) {
                next = new Intent(this, CompletePractice.class);
                next.putExtra("subject", subject);
                next.putExtra("question_cnt", question_cnt);
                next.putExtra("endtime", endtime);
                // The original list goes out as "list" and the practice list as "practice_list",
                // matching what onCreate reads.
                List = listOriginal;
                next.putExtra("list", List);
                next.putExtra("practice_list", practiceList);
            } else {
                next = new Intent(this, PracticeResultView.class);
                next.putExtra("subject", subject);
                next.putExtra("question_cnt", question_cnt);
                next.putExtra("endtime", endtime);
                List = listOriginal;
                next.putExtra("list", List);
                next.putExtra("practice_list", practiceList);
            }
        } else {
            // Real interviews hand the recorded file, encrypted if encryption succeeded, to
            // A_SendVideo.
            next = new Intent(this, A_SendVideo.class);
            next.putExtra("subject", subject);
            next.putExtra("question_cnt", question_cnt);
            next.putExtra("endtime", endtime);
            next.putExtra("where", where);
            next.putExtra("list", List);
            // nCurrent has already been raised, so this is the index of the next question.
            next.putExtra("current", nCurrent);  // 다음 문제
            next.putExtra("file", strOutFile);
            next.putExtra("type", type);
        }

        // finish() follows startActivity, so this screen cannot be returned to.
        startActivity(next);
        finish();
    }
}
