/*
 * Runs the demo mode the way a user would: the demo button, ExperienceLoginActivity, consent,
 * Preview, the guide, the camera test, two practice recordings and the review screens. Drive plays
 * the phone and its looper. StandIn answers the app's requests and records them, so the test can
 * check which requests were sent and what the logs hold. Each test gets a fresh StandIn and fresh
 * stored settings, and seed opens the demo login screen that every test starts from.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelix.interview_sehan.camera_microphone_test.CameraMicrophoneTestActivity;
import com.lorlelix.interview_sehan.experience.ExperienceLoginActivity;
import com.lorlelix.util.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.io.InputStream;

/** Issue 15: the demo (experience) mode from the login screen's demo button to CompletePractice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})
public class ExperienceJobTest {
    // JUnit builds a new instance for each test, so these are taken again before each seed.
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication phone = shadowOf(app);
    private final LocalDataStore store = LocalDataStore.getInstance(app);
    // The demo login screen that seed leaves open; each test logs in here.
    private ExperienceLoginActivity login;

    @Before
    public void seed() {
        // Reset first, so requests and logs from an earlier test don't count in this test's
        // checks.
        StandIn.reset();
        Drive.freshPhone();
        Drive.allowCamera();
        // The real login screen only starts ExperienceLoginActivity; Drive.next waits for that
        // start and launches it.
        Robolectric.buildActivity(TakeTheInterviewActivity.class).setup().get().findViewById(R.id.btnDemo).performClick();
        login = Drive.next(ExperienceLoginActivity.class);
    }

    @Test
    public void demoCodeRunsThePracticeQuestionsAndEndsAtTheReviewWithoutUploads() throws IOException {
        // D1000 is the demo code this StandIn accepts; X9999 in the refusal test is rejected.
        Drive.logIn(login, R.id.btnStart, "체험자", "D1000");
        Drive.next(PrivacyPolicyActivity.class).findViewById(R.id.btnPrivacyNext).performClick();
        Preview preview = Drive.next(Preview.class);
        // In demo mode the answer-set sequence is "exp", not a number from the server.
        assertEquals("exp", store.getAnswersetSeq());
        // question_cnt travels as a string extra, "2" for the two practice questions.
        assertEquals("2", preview.getIntent().getStringExtra("question_cnt"));
        preview.findViewById(R.id.btnNext).performClick();
        Drive.next(InterviewUserGuide.class).findViewById(R.id.btnHelpNext).performClick();
        CameraMicrophoneTestActivity test = Drive.next(CameraMicrophoneTestActivity.class);
        // Robolectric draws nothing, so the camera test's texture surface is made available by
        // hand before Next.
        Drive.showSurface((TextureView) test.findViewById(R.id.videoViewHigh));
        test.findViewById(R.id.btnNext).performClick();

        // Both demo exercises are recorded; the first is reviewed in PracticeResultView.
        String[] titles = {"자신의 생활신조 또는 좌우명을 말씀해 보세요.", "자신의 장점을 말씀해 보세요."};
        // In each round, Recording shows the numbered title, the countdown runs out, and
        // Recording2HighQuality records until Next appears.
        for (int i = 0; i < titles.length; i++) {
            Recording ready = Drive.next(Recording.class);
            // For i = 0 the expected text is "(1/2) " followed by the first title.
            assertEquals(String.format("(%d/2) %s", i + 1, titles[i]), ((TextView) ready.findViewById(R.id.questionText)).getText().toString());
            Drive.untilNext("the countdown");
            Drive.record(Drive.next(Recording2HighQuality.class)).performClick();
            Drive.untilNext("the answer kept");
            // Only the first answer opens PracticeResultView; after the second, the flow goes on
            // to CompletePractice.
            if (i == 0) {
                PracticeResultView result = Drive.next(PracticeResultView.class);
                assertEquals("[연습면접](1/2) " + titles[0], ((TextView) result.findViewById(R.id.txtQuestoin)).getText().toString());
                // The VideoView must report prepared, here with a length of 4000 ms, before play
                // is pressed.
                Drive.prepareVideo(result.findViewById(R.id.videoView), 4000);
                result.findViewById(R.id.imgBtnPlay).performClick();
                result.findViewById(R.id.btnNext).performClick();
            }
        }

        // The review: watched and ticked, next ends the demo on this screen.
        CompletePractice review = Drive.next(CompletePractice.class);
        // The stored value is 1 on reaching the review; watching, ticking all three boxes and
        // pressing Next raise it to 3.
        assertEquals(1, store.getIsFinishedTest());
        Drive.prepareVideo(review.findViewById(R.id.videoView), 4000);
        review.findViewById(R.id.imgBtnPlay).performClick();
        for (int box : new int[]{R.id.cb1, R.id.cb2, R.id.cb3}) ((CheckBox) review.findViewById(box)).setChecked(true);
        review.findViewById(R.id.btnNext).performClick();
        assertTrue(review.isFinishing());
        assertNull(phone.peekNextStartedActivity());
        assertEquals(3, store.getIsFinishedTest());
        try (InputStream clip = app.getResources().openRawResource(R.raw.movingmp4)) {
            // The expected rate is the clip's byte count divided by 4, checked with a delta of 0;
            // a 400000-byte clip would give 100000.
            assertEquals(ByteStreams.toByteArray(clip).length / 4, store.getKBPerSecond(), 0f);
        }

        // Complete's next, watched and ticked before the submission list has come back, leaves the screen.
        Complete complete = Robolectric.buildActivity(Complete.class).create().get();
        // The three check boxes sit in the list's last row, so that row is built through the
        // adapter to reach them.
        ListView rows = complete.findViewById(R.id.listView);
        View footer = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        for (int box : new int[]{R.id.cb1, R.id.cb2, R.id.cb3}) ((CheckBox) footer.findViewById(box)).setChecked(true);
        complete.findViewById(R.id.btnNext).performClick();
        assertTrue(complete.isFinishing());

        // Both review screens open without the question list, which experience mode allows.
        Intent noList = new Intent(review.getIntent());
        // Only the list extra is dropped; subject, count and end time stay on the copied intent.
        noList.removeExtra("list");
        // isFinishing() returning false shows the screen stayed open instead of closing over the
        // missing list.
        assertFalse(Robolectric.buildActivity(CompletePractice.class, noList).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(PracticeResultView.class, noList.setClass(app, PracticeResultView.class)).setup().get().isFinishing());

        // The start was logged, and no answer left the phone.
        JsonObject state = StandIn.state();
        boolean started = false;
        for (JsonElement log : state.getAsJsonArray("logs")) {
            // |= keeps started true once any log's actiontext matches.
            started |= "체험 시작".equals(log.getAsJsonObject().get("actiontext").getAsString());
        }
        assertTrue(started);
        for (JsonElement request : state.getAsJsonArray("requests")) {
            // Each recorded request is checked for the answer-upload path; its text is the failure
            // message.
            assertFalse(request.getAsString(), request.getAsString().contains("uploadinterview2"));
        }

        // Retry on the review screen starts the demo again from the consent screen.
        Robolectric.buildActivity(CompletePractice.class, review.getIntent()).setup().get().findViewById(R.id.btnRetry).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());
        // Retry reset the stored value from 3 back to 1.
        assertEquals(1, store.getIsFinishedTest());
    }

    @Test
    public void anEmptyNameOrAWrongCodeIsRefused() {
        Drive.logIn(login, R.id.btnStart, "", "D1000");
        assertEquals("이름을 입력 후 면접시작을 선택하세요.", Drive.alertMessage());
        // Kept so that the wait below can tell the server's alert apart from this local one.
        AlertDialog local = latest();
        Drive.logIn(login, R.id.btnStart, "체험자", "X9999");
        // ProgressDialog is an AlertDialog, so the wait skips the progress dialog shown while the
        // code is being checked.
        Drive.until("the server's answer", () -> latest() != local && !(latest() instanceof ProgressDialog));
        assertEquals("체험 코드를 확인해 주세요.", Drive.alertMessage());
        assertFalse(login.isFinishing());
        assertNull(phone.peekNextStartedActivity());
    }

    @Test
    public void aColourTheDemoSchoolLeavesOutIsStoredUnset() {
        // The demo school's colours from StandIn will lack appbtn_title.
        StandIn.leaveOutColor("appbtn_title");
        // Waiting until the login screen's own colour load has stored a background keeps that load
        // from overwriting the title colour set next.
        Drive.until("the login screen's colours", () -> store.getAppbtnBackground().length() > 1);
        store.setAppbtnTitle("#FFFFFF"); // the colour kept from before
        Drive.logIn(login, R.id.btnStart, "체험자", "D1000");
        Drive.until("the demo school's colours", () -> !store.getAppbtnTitle().equals("#FFFFFF"));
        // The left-out colour is stored as "" and does not keep the earlier value.
        assertEquals("", store.getAppbtnTitle());
    }

    // The newest alert dialog Robolectric has seen, possibly a progress dialog.
    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
