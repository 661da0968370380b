package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.impl.CameraDeviceImpl;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.lorlelix.interview_sehan.tedpermission.TedPermissionActivity;
import com.lorlelix.util.LocalDataStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's part for the tests: runs the main looper while the stand-in's answers arrive,
 * and starts the activities the app asks for, as the system would.
 */
public final class Drive {

    private Drive() {
    }

    /** Runs the main looper until the condition holds; fails after 60 s. */
    public static void until(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because answers arrive from other
        // threads while this loop sleeps.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            // Runs the tasks already due on the main looper without moving its clock.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked only after an idle, so it sees what those tasks did; even a
            // condition true on entry gets one idle first.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                // A short real sleep lets background threads deliver without spinning the CPU.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt becomes unchecked so callers need not declare it.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the app to start the next activity, checks its class and starts it. */
    public static <T extends Activity> T next(Class<T> expected) {
        return nextController(expected).get();
    }

    /** Like next, but hands back the controller, to pause, stop or destroy the activity as the system would. */
    public static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Peeking leaves the intent queued; getNextStartedActivity below takes it off, so the
        // following call sees the screen after it.
        until(expected.getSimpleName(), () -> app.peekNextStartedActivity() != null);
        Intent intent = app.getNextStartedActivity();
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so the extras it passed arrive; setup runs create,
        // start and resume.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * Like until, but moves the clock on 500 ms a round, so countdowns, delayed posts and media
     * playback run (e.g. a question's preparation time, the minimum recording time).
     */
    public static void untilTimePasses(String what, BooleanSupplier condition) {
        until(what, () -> {
            // Each round moves the main looper's clock 500 ms and runs what falls due, so a 3 s
            // countdown ends after about six rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /**
     * The phone's camera, storage and media: mounted external storage; a front Camera2 camera
     * ("1", one 640x480 output); a back (0) and a front (1) legacy Camera; a 480p camcorder
     * profile for camera 0; media info (mediaMillis long, ready 100 ms after prepareAsync, as a
     * streamed file is never ready at once) for every MediaPlayer source. A test that records
     * also names the two shadows below:
     * {@code @Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})}.
     */
    public static void giveCamera(int mediaMillis) {
        // Mounted, so the app's external-storage checks pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        // Camera2 sees only this one front camera with id "1", while the legacy Camera API below
        // sees two.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("1", front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, info);
        // For legacy camera 0: 720x480 video at 30 fps and 1,500,000 bit/s in H.264 in MPEG-4,
        // with mono AAC audio at 96,000 bit/s and 44,100 Hz.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4,
                        MediaRecorder.VideoEncoder.H264, 1500000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        // Every source gets the same info whatever its path: mediaMillis long and prepared 100 ms
        // after prepareAsync.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(mediaMillis, 100));
    }

    /** The display's part for a TextureView, which Robolectric never draws: its surface appears. */
    public static void showSurface(TextureView view) {
        SurfaceTexture texture = new SurfaceTexture(0);
        // The texture is set first, so the view returns it if the listener asks for it.
        view.setSurfaceTexture(texture);
        // The app must already have set its listener; 640x480 matches the single Camera2 output
        // size.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 640, 480);
    }

    /** The display's part for a SurfaceView: its surface is created and sized. */
    public static void showSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        // Every registered callback, in order, is told of creation before the size change, as the
        // system does.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
        }
    }

    /** The media framework opening a VideoView's file: it reports the length and calls the prepared listener. */
    public static void prepareVideo(VideoView view, int millis) {
        // The duration is set before the prepared callback, so a listener that reads the length
        // sees it.
        shadowOf(view).setDuration(millis);
        // A new MediaPlayer only fills the listener's parameter.
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    /** A phone fresh from install (no settings) set to record in high quality, with the camera of giveCamera(1000). */
    public static void freshPhone() {
        LocalDataStore store = LocalDataStore.getInstance(RuntimeEnvironment.getApplication());
        // Clearing must come first, or it would wipe the quality setting made next.
        store.preferenceClear();
        store.setIsHighQuality(true);
        giveCamera(1000);
    }

    /** Like untilTimePasses, until the app asks for its next activity (e.g. when a countdown ends). */
    public static void untilNext(String what) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Only peeks; the caller's next() then takes the intent.
        untilTimePasses(what, () -> app.peekNextStartedActivity() != null);
    }

    /** On a login screen (the app's or the demo's) the candidate types name and code and presses the button. */
    public static void logIn(Activity screen, int button, String name, String code) {
        ((EditText) screen.findViewById(R.id.edtName)).setText(name);
        ((EditText) screen.findViewById(R.id.edtCode)).setText(code);
        // The button id is a parameter because the app's and the demo's login screens use
        // different buttons.
        screen.findViewById(button).performClick();
    }

    /** A new login screen, where 홍길동 logs in with the code; hands back its controller, to end it as the system would. */
    public static ActivityController<TakeTheInterviewActivity> logIn(String code) {
        ActivityController<TakeTheInterviewActivity> login = Robolectric.buildActivity(TakeTheInterviewActivity.class).setup();
        logIn(login.get(), R.id.btnTakeTheInterview, "홍길동", code);
        return login;
    }

    /** InterviewStartActivity as CompletePractice starts it: with the subject, question count, end time and list of Preview's intent. */
    public static InterviewStartActivity interviewStart(Intent preview) {
        Intent extras = new Intent(RuntimeEnvironment.getApplication(), InterviewStartActivity.class);
        // getStringExtra gives null for a missing key, and a null extra is copied as such.
        for (String key : new String[]{"subject", "question_cnt", "endtime"}) {
            extras.putExtra(key, preview.getStringExtra(key));
        }
        // The list travels as a Serializable extra, not a string.
        extras.putExtra("list", preview.getSerializableExtra("list"));
        return Robolectric.buildActivity(InterviewStartActivity.class, extras).setup().get();
    }

    /** The user has allowed what the camera test asks for: camera, microphone and storage. */
    public static void allowCamera() {
        // Granted before any screen asks, so no permission screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The user taps Allow on the permission screen the app started next, which asks (first) for this permission. */
    public static void allow(String permission) {
        // The permission screen must be the very next activity started.
        TedPermissionActivity asker = next(TedPermissionActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(asker).getLastRequestedPermission();
        // Only the first requested permission is checked.
        assertEquals(permission, request.requestedPermissions[0]);
        // the system's permission dialog, which the tap below answers
        ShadowApplication app = shadowOf(asker.getApplication());
        // Taking the system dialog's intent off the queue keeps it from being mistaken for the
        // app's next screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, app.getNextStartedActivity().getAction());
        // Granted before the result callback, so a check made inside it sees the permission held.
        app.grantPermissions(permission);
        asker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** On Recording2HighQuality the camera surface appears and the minimum time passes; hands back the next button, now shown. */
    public static View record(Recording2HighQuality recording) {
        // The surface appears first; the minimum-time wait follows.
        showSurface((TextureView) recording.findViewById(R.id.videoViewHigh));
        View next = recording.findViewById(R.id.next_btn);
        // The minimum time runs on the looper clock, so the clock must be moved, not just idled.
        untilTimePasses("the minimum time", () -> next.getVisibility() == View.VISIBLE);
        return next;
    }

    /** A_SendVideo pre-uploads the answer, UploadEachActivity uploads it after its 1 s pause, until it starts the next screen. */
    public static void upload(String what) {
        next(A_SendVideo.class);
        next(UploadEachActivity.class);
        untilNext(what);
    }

    /** The app refuses a step with an alert showing the message and starts nothing; the user closes the alert. */
    public static void assertRefused(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // The refusal left nothing queued to start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The message of the latest alert dialog. */
    public static String alertMessage() {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** What the TextView with this id under root shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The camera's part of a MediaRecorder: once started, the app's bundled clip lies at its output path. */
    @Implements(MediaRecorder.class)
    public static class CameraRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            // super.start() runs first so the shadow keeps its recording state; REPLACE_EXISTING
            // lets each take overwrite an earlier file at the same path.
            super.start();
            try (InputStream clip = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.movingmp4)) {
                Files.copy(clip, Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                // start() cannot declare IOException here, so the failure is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Robolectric's camera2 device, taking a null handler as a phone does: the calling thread's
     * looper (the app opens its capture sessions with a null handler).
     */
    @Implements(value = CameraDeviceImpl.class, isInAndroidSdk = false)
    public static class CameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback, Handler handler) throws CameraAccessException {
            // Looper.myLooper() is the calling thread's looper, and is null on a thread without
            // one.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }
}
