/*
 * Runs a check screen before recording that shows a live front-camera preview, plays a configured
 * mp3 guide, and then passes the question data it received on to the Recording screen. onCreate
 * styles the screen from LocalDataStore settings. Once camera, microphone and storage permissions
 * are all granted, it calls settingCamera, which uses either the camera2 API on the TextureView
 * (high quality) or the legacy Camera API on the SurfaceView (low quality). The camera2 path is a
 * chain of callbacks: openCamera, deviceStateCallback.onOpened, showPreview,
 * captureStateCallback.onConfigured, updatePreview. Camera failures go through
 * showErrorRecordingPopup, and onPause closes the cameras and the player the screen holds.
 */
package com.lorlelix.interview_sehan.camera_microphone_test;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Size;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorlelix.interview_sehan.R;
import com.lorlelix.interview_sehan.Recording;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.interview_sehan.databinding.ActivityCameraMicrophoneTestBinding;
import com.lorlelix.interview_sehan.tedpermission.PermissionListener;
import com.lorlelix.interview_sehan.tedpermission.TedPermission;
import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;
import com.lorlelix.util.Log2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraMicrophoneTestActivity extends AppCompatActivity {

    /**
     * Settings store. It is read for theme colors, quality mode, school code and the mp3 URL, and
     * written for the practice and quality flags.
     */
    private LocalDataStore localDataStore;
    private ActivityCameraMicrophoneTestBinding binding;

    private MediaPlayer mediaPlayer;

    /**
     * Set in deviceStateCallback.onOpened and closed in onPause. showPreview reads it, so the
     * device must be open before a session is built.
     */
    private CameraDevice cameraDevice;
    /**
     * Assigned in onConfigured and closed and nulled in onPause.
     */
    private CameraCaptureSession previewSession;
    /**
     * Built in showPreview before createCaptureSession is called, so it exists by the time
     * onConfigured calls updatePreview.
     */
    private CaptureRequest.Builder previewBuilder;
    private Size previewSize;

    /**
     * Question list taken from the "list" extra and handed unchanged to Recording. It is null if
     * the extra is missing.
     */
    private ArrayList<QuestionInfo> List;
    private String subject;
    private String question_cnt;
    private String endtime;

    /**
     * Legacy camera, used only in the low-quality path. It is null when no camera has been opened
     * or after onPause.
     */
    private Camera mCamera;
    /**
     * Set by the first surfaceChanged and never cleared, so the 640x480 size is applied at most
     * once per activity instance.
     */
    boolean isSetParameter = false;
    /**
     * Set in onPause and read by the mp3 prepared listener, so a player that finishes preparing
     * after the pause stays silent.
     */
    private boolean isMp3Pause = false;

    /**
     * Second half of the camera2 chain: receives the session created in showPreview.
     */
    private final CameraCaptureSession.StateCallback captureStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(CameraCaptureSession session) {
            // Stored before updatePreview runs, because updatePreview reads this field rather than
            // taking the session as an argument.
            previewSession = session;
            updatePreview();
        }

        // A failed configuration leaves the TextureView blank and shows no popup.
        @Override
        public void onConfigureFailed(CameraCaptureSession session) {

        }
    };

    /**
     * Receives the device opened in openCamera. Callbacks arrive on the looper of the thread that
     * called openCamera, because no handler is passed.
     */
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice camera) {
            Log2.i("onOpened");
            // Must be set before showPreview, which builds its request and session from this
            // field.
            cameraDevice = camera;
            showPreview();
        }

        @Override
        public void onClosed(CameraDevice camera) {

            super.onClosed(camera);
        }

        // On disconnect or error the device is closed to free the camera. No popup is shown, and
        // the preview simply stops.
        @Override
        public void onDisconnected(CameraDevice camera) {
            camera.close();
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            camera.close();
        }
    };

    /**
     * Second link of the permission chain. After RECORD_AUDIO is granted it requests
     * READ_EXTERNAL_STORAGE and hands the result to permissionlistener3.
     */
    private PermissionListener permissionlistener2 = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            TedPermission.with(CameraMicrophoneTestActivity.this)
                    .setPermissionListener(permissionlistener3)
                    .setRationaleMessage("동영상 응답을 녹화하기 위해서 마이크와 카메라,저장공간 접근권한에 \"승인\" 해줘야 합니다.")
                    .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라,저장공간 접근을 승인해 주세요.").setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {}
    };

    /**
     * First link of the chain, started with a CAMERA request. Permissions are asked one at a time,
     * each grant triggering the next request. Every onPermissionDenied is empty, so a denial at
     * any link stops the chain and no preview starts. Tapping the next button restarts the chain
     * from CAMERA.
     */
    private PermissionListener permissionlistener1 = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            TedPermission.with(CameraMicrophoneTestActivity.this)
                    .setPermissionListener(permissionlistener2)
                    .setRationaleMessage("동영상 응답을 녹화하기 위해서 마이크와 카메라,저장공간 접근권한에 \"승인\" 해줘야 합니다.")
                    .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라,저장공간 접근을 승인해 주세요.").setPermissions(Manifest.permission.RECORD_AUDIO)
                    .check();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {}
    };

    /**
     * Last link. The preview and the mp3 start only after all three permissions have been granted
     * in turn.
     */
    private PermissionListener permissionlistener3 = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            settingCamera();
        }

        @Override
        public void onPermissionDenied(ArrayList<String> deniedPermissions) {}
    };

    /**
     * Installed by startPreview when the TextureView has no surface yet. It opens the camera as
     * soon as the surface exists, and ignores size changes and frame updates.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            openCamera();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {}

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {}
    };

    /**
     * Wraps the TextureView's SurfaceTexture in a Surface and uses it both as the request target
     * and as the only session output. camera2 rejects requests whose targets are not outputs of
     * the session. With no handler, the session callback runs on the calling thread's looper. Any
     * exception switches to the error popup.
     */
    private void showPreview() {
        Log2.i("showPreview");
        try {
            SurfaceTexture surfaceTexture = binding.videoViewHigh.getSurfaceTexture();
            Surface previewSurface = new Surface(surfaceTexture);
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewBuilder.addTarget(previewSurface);

            cameraDevice.createCaptureSession(Arrays.asList(previewSurface), captureStateCallback, null);
        } catch (Exception e) {
            Log2.e("error:"+e.getLocalizedMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * The repeating request keeps streaming frames to the TextureView until onPause closes the
     * session. No capture callback is passed because no per-frame result is used.
     */
    private void updatePreview() {
        Log2.i("updatePreview");
        try {
            previewSession.setRepeatingRequest(previewBuilder.build(), null, null);
        } catch (Exception e) {
            Log2.e("error:"+e.getLocalizedMessage());
            showErrorRecordingPopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCameraMicrophoneTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        localDataStore = LocalDataStore.getInstance(this);

        // Status bar coloring runs only when an appbar color is stored. The translucent flag is
        // cleared and system-bar backgrounds are enabled because setStatusBarColor has no effect
        // without them; the "ai" type keeps the default status bar color.
        if(localDataStore.getAppbarBackground().length() > 0) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if(!localDataStore.getHomeworkType().equals("ai")) {
                window.setStatusBarColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
        }

        Intent intent = getIntent();
        subject = intent.getStringExtra("subject");
        question_cnt = intent.getStringExtra("question_cnt");
        endtime = intent.getStringExtra("endtime");
        // The cast is unchecked. A missing extra gives null, which is forwarded to Recording as
        // is.
        List = (ArrayList<QuestionInfo>) intent.getSerializableExtra("list");

        // The silhouette image is chosen when either the stored school code or the build-time
        // Config code equals "kiwu".
        if(localDataStore.getSchoolCode().equals("kiwu")
                ||Config.INITIAL_SCHOOL_CODE.equals("kiwu")) {
            binding.imgMyVideo.setImageResource(R.drawable.img_silhouette);
        } else {
            binding.imgMyVideo.setImageResource(R.drawable.img_my_video);
        }

        // The "ai" type gets a fixed look. The other branch first applies theme defaults and then
        // overrides them with any colors found in the store.
        if (localDataStore.getHomeworkType().equals("ai")) {
            binding.constLayoutRoot.setBackgroundResource(R.drawable.bg_ai);

            binding.viewTitle.setBackgroundColor(Color.TRANSPARENT);

            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,19);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.BOLD);

            binding.btnNext.setBackgroundColor(ContextCompat.getColor(this, R.color.ai_type_button_color));

            binding.txtGuide.setText(Html.fromHtml(getString(R.string.camera_mic_test_guide_ai)));
        } else {
            binding.constLayoutRoot.setBackgroundResource(R.drawable.bg);

            binding.viewTitle.setBackgroundColor(ContextCompat.getColor(this,R.color.main_theme_color));

            binding.txtTitle.setTextColor(Color.WHITE);
            binding.txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            binding.txtTitle.setTypeface(binding.txtTitle.getTypeface(), Typeface.NORMAL);

            binding.btnNext.setBackgroundColor(ContextCompat.getColor(this,R.color.main_theme_color));

            // The whole-screen background is an image only when the type is "image" and a URL is
            // stored; otherwise a stored color string is used if present.
            if(localDataStore.getWholeBackgroundType() != null && localDataStore.getWholeBackgroundType().equals("image")) {
                if(localDataStore.getWholeBackgroundImageUrl().length() > 0) {
                    // The bg drawable shows while loading, on a load error and for a null model.
                    // RESOURCE caches the decoded image on disk for later visits.
                    Glide.with(CameraMicrophoneTestActivity.this)
                            .load(localDataStore.getWholeBackgroundImageUrl())
                            .placeholder(R.drawable.bg)
                            .error(R.drawable.bg)
                            .fallback(R.drawable.bg)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .into(new CustomTarget<Drawable>() {
                                // A CustomTarget is used so the downloaded drawable becomes the
                                // root layout's background instead of filling an ImageView.
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                                    binding.constLayoutRoot.setBackground(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });

                }
            } else {
                if(localDataStore.getWholeBackgroundColor() != null && localDataStore.getWholeBackgroundColor().length() > 0) {
                    binding.constLayoutRoot.setBackgroundColor(Color.parseColor(localDataStore.getWholeBackgroundColor()));
                }
            }

            // Runs after the theme color was set, so a stored appbar color wins. The same applies
            // to the title and button colors below.
            if(localDataStore.getAppbarBackground().length() > 0) {
                binding.viewTitle.setBackgroundColor(Color.parseColor(localDataStore.getAppbarBackground()));
            }
            if(localDataStore.getAppbarTitle().length() > 0) {
                binding.txtTitle.setTextColor(Color.parseColor(localDataStore.getAppbarTitle()));
            }

            // The guide string is HTML whose font colors are #000000 for base text and #ff0000 for
            // bold text. Stored colors replace them before parsing. For example, a stored base
            // color "#333333" turns every "#000000" into "#333333". The contains checks only skip
            // replacements that would find nothing.
            String guideText = getResources().getString(R.string.camera_mic_test_guide);
            if(localDataStore.getAppcontentBase().length() > 0) {
                if(guideText.contains("#000000")) {
                    guideText = guideText.replaceAll("#000000", localDataStore.getAppcontentBase());
                }
            }
            if(localDataStore.getAppcontentBold().length() > 0) {
                if(guideText.contains("#ff0000")) {
                    guideText = guideText.replaceAll("#ff0000", localDataStore.getAppcontentBold());
                }
            }
            binding.txtGuide.setText(Html.fromHtml(guideText));

            if(localDataStore.getAppbtnBackground().length() > 0) {
                binding.btnNext.setBackgroundColor(Color.parseColor(localDataStore.getAppbtnBackground()));
            }
            if(localDataStore.getAppbtnTitle().length() > 0) {
                binding.btnNext.setTextColor(Color.parseColor(localDataStore.getAppbtnTitle()));
            }
        }

        // Permissions are checked again on tap because the chain may have been denied part-way.
        // When all three are granted, the screen moves on. Otherwise it restarts the chain from
        // CAMERA.
        binding.btnNext.setOnClickListener(v -> {
            if (ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // In experience mode, practice is stored as false and no "practice" extra is sent.
                // Otherwise practice is stored as true and the extra is set. finish removes this
                // screen from the back stack, and its onPause releases the camera before Recording
                // starts.
                if(localDataStore.getIsExperience()){
                    localDataStore.setPractice(false);
                    Intent intent1 = new Intent(CameraMicrophoneTestActivity.this, Recording.class);
                    intent1.putExtra("subject",subject);
                    intent1.putExtra("question_cnt",question_cnt);
                    intent1.putExtra("endtime",endtime);
                    intent1.putExtra("list",List);
                    startActivity(intent1);
                    finish();
                }else{
                    localDataStore.setPractice(true);
                    Intent intent1 = new Intent(CameraMicrophoneTestActivity.this, Recording.class);
                    intent1.putExtra("subject",subject);
                    intent1.putExtra("question_cnt",question_cnt);
                    intent1.putExtra("endtime",endtime);
                    intent1.putExtra("list",List);
                    intent1.putExtra("practice",true);
                    startActivity(intent1);
                    finish();
                }

            } else {
                TedPermission.with(CameraMicrophoneTestActivity.this)
                        .setPermissionListener(permissionlistener1)
                        .setRationaleMessage("동영상 응답을 녹화하기 위해서 마이크와 카메라,저장공간 접근권한에 \"승인\" 해줘야 합니다.")
                        .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라,저장공간 접근을 승인해 주세요.").setPermissions(Manifest.permission.CAMERA)
                        .check();
            }
        });

        // On creation the preview starts at once if all permissions are already granted. Otherwise
        // the chain runs and permissionlistener3 calls settingCamera.
        if (ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            settingCamera();
        } else {
            TedPermission.with(CameraMicrophoneTestActivity.this)
                    .setPermissionListener(permissionlistener1)
                    .setRationaleMessage("동영상 응답을 녹화하기 위해서 마이크와 카메라,저장공간 접근권한에 \"승인\" 해줘야 합니다.")
                    .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라,저장공간 접근을 승인해 주세요.").setPermissions(Manifest.permission.CAMERA)
                    .check();
        }
    }

    /**
     * Starts the audio guide after a 500 ms delay on the calling thread's looper, then sets up the
     * preview for the stored quality mode. Only URLs ending in "mp3" are played. Audio failures
     * are only logged and never show the error popup.
     */
    private void settingCamera() {
        Log2.i("settingCamera");

        new Handler().postDelayed(() -> {
            try {
                String url = localDataStore.getMp3CamSettingMobile();
                Log2.i("url:" + url);
                if (url.endsWith("mp3")) {
                    mediaPlayer = new MediaPlayer();

                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    // The runnable can run after onPause because of the delay, creating a player
                    // after the screen was paused. The flag keeps that player from starting.
                    mediaPlayer.setOnPreparedListener(mp -> {
                        if(!isMp3Pause) {
                            mp.start();
                        }
                    });
                    // Returning false reports the error as unhandled. No completion listener is
                    // set here, so the error is only logged.
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        Log2.e("mediaPlayer error");
                        return false;
                    });
                }
            } catch (Exception e) {
                Log2.e("error:" + e.getMessage());
            }
        }, 500);

        // High quality uses the camera2 path on the TextureView, and low quality uses the legacy
        // Camera on the SurfaceView. Only the chosen view is visible.
        if(localDataStore.getIsHighQuality()) {
            binding.videoViewHigh.setVisibility(View.VISIBLE);
            binding.videoViewLow.setVisibility(View.GONE);

            startPreview();

        } else {
            binding.videoViewHigh.setVisibility(View.GONE);
            binding.videoViewLow.setVisibility(View.VISIBLE);

            // The SurfaceView calls surfaceCreated first, then surfaceChanged one or more times,
            // then surfaceDestroyed.
            binding.videoViewLow.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    Log2.i("surfaceCreated");
                    // The Surface has been created, acquire the camera and tell it where
                    // to draw.
                    openFrontFacingCamera();
                    // openFrontFacingCamera must run first, because setCameraPreview and
                    // setDisplayOrientation use mCamera. A camera that is missing or failed to
                    // open leaves mCamera null, and setCameraPreview then shows the error popup.
                    setCameraPreview(holder);

                    //  카메라 화면을 수직모드로 고정
                    if(mCamera != null) {
                        mCamera.setDisplayOrientation(90);
                    }

                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    // Runs after surfaceCreated. On the first call it replaces the size chosen by
                    // setCameraPreview with 640x480. Later calls, including those after a resume,
                    // keep the current size and only rebind the display and restart the preview.
                    Log2.i("surfaceChanged");
                    if(mCamera != null) {
                        Camera.Parameters params = mCamera.getParameters();

                        params.setPreviewSize(640, 480);

                        // Parameters are applied only on the first change
                        if (!isSetParameter) {
                            isSetParameter = true;
                            mCamera.setParameters(params);
                        }

                        try {
                            mCamera.setPreviewDisplay(holder);
                        } catch (IOException e) {
                            Log2.e("error:" + e.getLocalizedMessage());
                            showErrorRecordingPopup();
                        }

                        // Call startPreview() to start updating the preview surface.
                        mCamera.startPreview();
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // Releases the legacy camera when its surface is torn down.
                    if(mCamera != null) {
                        mCamera.release();

                    }
                }
            });
        }
    }

    /**
     * If the TextureView already has a surface, the camera opens immediately. Otherwise the
     * listener opens it once the surface appears.
     */
    private void startPreview() {
        Log2.i("startPreview");
        if(binding.videoViewHigh.isAvailable()){
            openCamera();
        }else{
            binding.videoViewHigh.setSurfaceTextureListener(surfaceTextureListener);
        }
    }

    /**
     * Opens the first camera whose lens faces front. If there is none, it returns without a
     * preview or a popup. The result arrives later in deviceStateCallback.
     */
    private void openCamera() {
        Log2.i("openCamera");
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            String[] cameraIdList = cameraManager.getCameraIdList();
            String cameraId = null;
            for (String id : cameraIdList) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraId = id;
                    break; // Found front camera
                }
            }
            if (cameraId == null) {
                return;
            }
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            previewSize = map.getOutputSizes(SurfaceTexture.class)[0];

            // CameraManager.openCamera throws a SecurityException without CAMERA, so a missing
            // grant restarts the permission chain instead of opening.
            if (ActivityCompat.checkSelfPermission(CameraMicrophoneTestActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                TedPermission.with(CameraMicrophoneTestActivity.this)
                        .setPermissionListener(permissionlistener1)
                        .setRationaleMessage("동영상 응답을 녹화하기 위해서 마이크와 카메라,저장공간 접근권한에 \"승인\" 해줘야 합니다.")
                        .setDeniedMessage("계속하려면 설정 > 앱 > " + getString(R.string.app_name) + " > 권한으로 이동하여 마이크와 카메라,저장공간 접근을 승인해 주세요.").setPermissions(Manifest.permission.CAMERA)
                        .check();
                return;
            }
            cameraManager.openCamera(cameraId, deviceStateCallback, null);
        } catch (Exception e) {
            Log2.e("error:"+e.getLocalizedMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * Scans the legacy camera indices and opens the first front-facing one. The loop stops at that
     * camera even if opening fails, so a later front camera is never tried. On failure mCamera
     * keeps its previous value and the popup is shown. The caller reads the field rather than the
     * return value.
     */
    private Camera openFrontFacingCamera() {
        Log2.i("openFrontFacingCamera");
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();

        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    Log2.i("camIdx:"+camIdx);
                    mCamera = Camera.open(camIdx);

                } catch (RuntimeException e) {
                    Log2.e("Camera failed to open: " + e.getLocalizedMessage());
                    showErrorRecordingPopup();
                }
                break;
            }
        }
        return mCamera;
    }

    /**
     * Uses the first entry of the supported preview size list, whose order the device defines, and
     * binds the holder. The first surfaceChanged then overrides the size with 640x480.
     */
    private void setCameraPreview(SurfaceHolder holder){
        try{

            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size size = previewSizes.get(0);
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);

            mCamera.setPreviewDisplay(holder);
        }catch(Exception e){
            Log2.e("error:"+e.getMessage());
            showErrorRecordingPopup();
        }
    }

    /**
     * Releases the cameras when the screen pauses. This also runs when the next button calls
     * finish, so the camera is free before Recording opens. The session is closed before its
     * device, and each field is nulled so later null checks skip it.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (previewSession != null) {
            previewSession.close();
            previewSession = null;
        }

        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }

        if(mCamera != null){
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            Log2.i("mCamera.stopPreview()");
        }
        isMp3Pause = true;

        // The player is stopped if it is playing, and released in any state, since isMp3Pause
        // keeps it from playing again.
        if(mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Stores low quality first, so the next visit uses the legacy camera path even if the dialog
     * cannot be shown. The dialog is skipped when the activity is finishing or destroyed, because
     * showing it on a dead window would fail. Confirm closes this screen.
     */
    private void showErrorRecordingPopup(){
        localDataStore.setIsHighQuality(false);
        if(!isDestroyed() && !isFinishing()) {

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.notifications)).setMessage(getString(R.string.error_camera))
                    .setPositiveButton(getString(R.string.button_Confirm), (dialog, id) -> {
                        finish();
                    }).show();
        }
    }
}
