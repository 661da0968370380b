/*
 * Robolectric tests of the camera and microphone check and the practice recording that follows
 * login. The main test walks from login through consent, preview and guide, allows each permission
 * and records the practice answer on the Camera2 path. It then checks the saved file and the
 * review screen's playback, and that Next is refused until the clip is watched and every box is
 * ticked. Two busy-camera shadows, added per test through @Config, make Camera2 or the legacy
 * Camera fail to open. The tests then check the error popups, the quality flag switching to
 * legacy, and that nothing moves on until a popup is confirmed.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.common.io.ByteStreams;
import com.lorlelix.interview_sehan.camera_microphone_test.CameraMicrophoneTestActivity;
import com.lorlelix.interview_sehan.dao.QuestionInfo;
import com.lorlelix.util.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})
public class PracticeJobTest {
    // Shown when Next is pressed on the review screen before the clip was played or with any box
    // unticked; it says every item must be checked after watching the answer.
    private static final String REFUSAL = "녹화된 답변영상을 보고 모든 항목에 확인(체크)해야 실제면접에 응시할 수 있습니다.";
    private final Application app = RuntimeEnvironment.getApplication();
    // Tests write settings through this store before building screens and read back what the
    // screens stored.
    private final LocalDataStore store = LocalDataStore.getInstance(app);

    @Before
    public void seed() {
        StandIn.reset();
        // High quality is set in every seed so the camera test starts on the Camera2 TextureView;
        // the busy-legacy test switches it off itself.
        store.setIsHighQuality(true);
        Drive.giveCamera(1000);
    }

    @Test
    public void practiceAnswerIsRecordedReviewedAndLeadsToTheInterview() throws IOException {
        Drive.logIn("N1000");
        Drive.next(PrivacyPolicyActivity.class).findViewById(R.id.btnPrivacyNext).performClick();
        Drive.next(Preview.class).findViewById(R.id.btnNext).performClick();
        Drive.next(InterviewUserGuide.class).findViewById(R.id.btnHelpNext).performClick();

        // The permission chain: camera, microphone, storage, each allowed as the user taps Allow.
        CameraMicrophoneTestActivity test = Drive.next(CameraMicrophoneTestActivity.class);
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}) Drive.allow(permission);
        // High quality (the default): the Camera2 preview on the TextureView opens without the error popup.
        TextureView high = test.findViewById(R.id.videoViewHigh);
        assertEquals(View.VISIBLE, high.getVisibility());
        assertEquals(View.GONE, test.findViewById(R.id.videoViewLow).getVisibility());
        // The preview opens once the TextureView's surface is shown; idling runs its callbacks,
        // and the flag staying true shows no failure switched it off.
        Drive.showSurface(high);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(store.getIsHighQuality());
        test.findViewById(R.id.btnNext).performClick();

        // The practice question, its audio, then the preparation countdown starts the recording.
        Recording ready = Drive.next(Recording.class);
        // The practice run shows a bracketed practice label instead of a question number, with the
        // fixed practice question.
        assertEquals("[연습면접]", ((TextView) ready.findViewById(R.id.txtNumber)).getText().toString());
        assertEquals("자신의 생활신조 또는 좌우명을 말씀해 보세요.", ((TextView) ready.findViewById(R.id.questionText)).getText().toString());
        Drive.untilNext("the countdown");
        // After the countdown hands over to Recording2HighQuality, the view Drive.record returns
        // is clicked, and the next wait covers keeping the answer.
        Drive.record(Drive.next(Recording2HighQuality.class)).performClick();
        Drive.untilNext("the answer kept");

        // The practice answer is kept as recorded (practice answers are neither encrypted nor
        // queued for upload) and CompletePractice plays it back.
        CompletePractice review = Drive.next(CompletePractice.class);
        // Path made of the external movie directory, the name stored under KEY_FILE_NAME with 1
        // appended, and .mp4.
        File video = new File(com.lorlelix.util.Config.getInstance(app).getExternalMovieDir() + store.getFileName(store.KEY_FILE_NAME + 1) + ".mp4");
        try (InputStream clip = app.getResources().openRawResource(R.raw.movingmp4)) {
            // Byte-for-byte equal to the raw movingmp4 clip, so the kept practice file is
            // unencrypted and unchanged.
            assertArrayEquals(ByteStreams.toByteArray(clip), Files.readAllBytes(video.toPath()));
        }
        VideoView player = review.findViewById(R.id.videoView);
        // The review player points at that same file.
        assertEquals(video.getPath(), shadowOf(player).getVideoPath());
        // The StandIn log holds the practice answer's Next-button event.
        assertTrue(StandIn.state().toString().contains("연습면접 H답변1 다음버튼 클릭"));

        // Next is refused until the video was watched and every box is ticked.
        CheckBox[] boxes = {review.findViewById(R.id.cb1), review.findViewById(R.id.cb2), review.findViewById(R.id.cb3), review.findViewById(R.id.cb4)};
        for (CheckBox box : boxes) box.setChecked(true);
        // All four boxes ticked but the clip not yet played: Next is still refused.
        review.findViewById(R.id.btnNext).performClick();
        Drive.assertRefused(REFUSAL);
        // The player is given a 900 ms duration before Play is pressed.
        Drive.prepareVideo(player, 900); // a clip shorter than a second
        review.findViewById(R.id.imgBtnPlay).performClick();
        boxes[2].setChecked(false);
        // Watched but with the third box unticked: refused again; only both conditions together
        // open InterviewStartActivity.
        review.findViewById(R.id.btnNext).performClick();
        Drive.assertRefused(REFUSAL);
        boxes[2].setChecked(true);
        review.findViewById(R.id.btnNext).performClick();
        Drive.next(InterviewStartActivity.class);
        try (InputStream clip = app.getResources().openRawResource(R.raw.movingmp4)) {
            // The rate equals the clip's whole byte length: the 900 ms clip is counted as one
            // second, so bytes are divided by 1, not 0.9.
            assertEquals(ByteStreams.toByteArray(clip).length, store.getKBPerSecond(), 0f); // counted as one second
        }

        // Retry on the review screen records the practice again.
        Robolectric.buildActivity(CompletePractice.class, review.getIntent()).setup().get().findViewById(R.id.btnRetry).performClick();
        // A fresh review screen built from the same intent: Retry starts Recording again with
        // practice set to true.
        Intent retry = shadowOf(app).getNextStartedActivity();
        assertEquals(Recording.class.getName(), retry.getComponent().getClassName());
        assertTrue(retry.getBooleanExtra("practice", false));
    }

    /** A phone whose front camera another app holds: Camera2 refuses to open it. */
    @Implements(CameraManager.class)
    public static class BusyCameraManager extends ShadowCameraManager {
        /**
         * Every openCamera call throws CAMERA_IN_USE, so the Camera2 open fails as soon as it is
         * tried.
         */
        @Implementation
        protected void openCamera(String cameraId, CameraDevice.StateCallback callback, Handler handler) throws CameraAccessException {
            throw new CameraAccessException(CameraAccessException.CAMERA_IN_USE);
        }
    }

    // With Camera2 refused, the popup shows, the quality flag is cleared, the screen finishes once
    // OK is pressed, and the next visit opens legacy camera 1.
    @Test
    @Config(shadows = BusyCameraManager.class)
    public void aCameraThatWillNotOpenTurnsHighQualityOffForTheLegacyCamera() {
        store.setSchoolCode("sehan"); // as the login stores it
        Drive.allowCamera();
        CameraMicrophoneTestActivity test = Robolectric.buildActivity(CameraMicrophoneTestActivity.class).setup().get();
        // The popup is read right after the surface is shown.
        Drive.showSurface((TextureView) test.findViewById(R.id.videoViewHigh));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_camera), shadowOf(popup).getMessage().toString());
        // The flag is already false before the popup is confirmed.
        assertFalse(store.getIsHighQuality());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only after the positive button and an idle does the screen finish.
        assertTrue(test.isFinishing());

        // The next visit previews on the legacy front camera.
        CameraMicrophoneTestActivity again = Robolectric.buildActivity(CameraMicrophoneTestActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.videoViewHigh).getVisibility());
        SurfaceView low = again.findViewById(R.id.videoViewLow);
        assertEquals(View.VISIBLE, low.getVisibility());
        Drive.showSurface(low);
        // The legacy open used camera id 1, the front camera here.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(again.isFinishing());
    }

    /** A phone whose front camera another app holds: the legacy Camera refuses to open it. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        /**
         * Every legacy open throws, as when the camera service cannot be reached.
         */
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aLegacyCameraThatWillNotOpenShowsTheErrorPopupUntilConfirmed() {
        store.setSchoolCode("sehan"); // as the login stores it
        // Low quality from the start, so both the camera test and the recording take the
        // SurfaceView and legacy Camera path.
        store.setIsHighQuality(false);
        Drive.allowCamera();
        CameraMicrophoneTestActivity test = Robolectric.buildActivity(CameraMicrophoneTestActivity.class).setup().get();
        Drive.showSurface((SurfaceView) test.findViewById(R.id.videoViewLow));
        assertEquals(app.getString(R.string.error_camera), Drive.alertMessage());

        // The practice recording on the same camera shows the recording error; the answer time runs out behind it
        // and nothing moves on until the popup is confirmed.
        Robolectric.buildActivity(Recording.class, new Intent(app, Recording.class).putExtra("list", new ArrayList<QuestionInfo>()).putExtra("practice", true)).setup();
        Drive.untilNext("the countdown");
        Recording2HighQuality recording = Drive.next(Recording2HighQuality.class);
        Drive.showSurface((SurfaceView) recording.findViewById(R.id.videoViewLow));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_recording), shadowOf(popup).getMessage().toString());
        // Waits until the remaining-time text reads 0, then three more seconds; no activity is
        // started while the popup stays open.
        Drive.untilTimePasses("the answer time", () -> "0".equals(Drive.text(recording.getWindow().getDecorView(), R.id.remainingTime)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(app).peekNextStartedActivity());
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only confirming the popup finishes the recording screen.
        assertTrue(recording.isFinishing());
    }
}
