package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** Issue 10: the real interview from InterviewStartActivity on N1000 (video, written, multiple choice), each answer uploaded, then the result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})
public class InterviewJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication phone = shadowOf(app);

    @Test
    public void threeAnswersReachTheServerAndCompleteListsThem() throws IOException {
        StandIn.reset();
        Drive.freshPhone();
        Drive.allowCamera();
        login();
        Intent preview = Drive.next(Preview.class).getIntent();

        // What CompletePractice hands on after the practice question.
        Drive.interviewStart(preview).findViewById(R.id.btnNext).performClick();

        // 1: the video answer, recorded, encrypted, checked, decrypted and uploaded.
        Drive.record(question("(1/3)", Recording2HighQuality.class)).performClick();
        upload();

        // 2: the written answer; an empty one is refused with the app's message.
        Activity write = question("(2/3)", Recording2NewQuestionType.class);
        View next = write.findViewById(R.id.next_btn);
        Drive.untilTimePasses("the minimum time", () -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        assertEquals(app.getString(R.string.questiontype_noanswer_guide_msg), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(phone.peekNextStartedActivity());
        ((EditText) write.findViewById(R.id.edtWrite)).setText("전공 공부를 깊이 하고 싶습니다.");
        next.performClick();
        upload();

        // 3: the multiple choice, the last question, leads to Complete.
        Activity survey = question("(3/3)", Recording2NewQuestionType.class);
        RadioGroup options = survey.findViewById(R.id.rgSurvey);
        assertEquals(4, options.getChildCount());
        RadioButton satisfied = (RadioButton) options.getChildAt(1);
        assertEquals("만족", satisfied.getText().toString());
        satisfied.performClick();
        View last = survey.findViewById(R.id.next_btn);
        Drive.untilTimePasses("the minimum time", () -> last.getVisibility() == View.VISIBLE);
        last.performClick();
        upload();
        Complete complete = Drive.next(Complete.class);

        // The stand-in holds each answer under its number; the video is the camera's file, decrypted.
        JsonObject set = StandIn.answerset();
        assertEquals(3, set.get("position").getAsInt());
        JsonObject answers = set.getAsJsonObject("answers");
        JsonObject video = answers.getAsJsonObject("1");
        try (InputStream clip = app.getResources().openRawResource(R.raw.movingmp4)) {
            assertArrayEquals(ByteStreams.toByteArray(clip), Files.readAllBytes(Paths.get(video.get("file").getAsString())));
        }
        assertEquals("전공 공부를 깊이 하고 싶습니다.", answers.getAsJsonObject("2").get("answertext").getAsString());
        assertEquals("2", answers.getAsJsonObject("3").get("satisfy").getAsString());
        assertNotNull(set.get("submitted"));
        Drive.until("the answerset complete", () -> StandIn.answerset().has("completedate"));

        // Complete lists every answer as submitted; the video row plays the uploaded file.
        ListView list = complete.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        Drive.until("the list", () -> rows.getCount() == 4); // the header and three rows
        String[] types = {"녹화/", "쓰기/완료", "객관식/완료"};
        for (int i = 0; i < 3; i++) {
            View row = rows.getView(i + 1, null, list);
            assertEquals(String.valueOf(i + 1), Drive.text(row, R.id.txtNum));
            assertTrue(Drive.text(row, R.id.txtType).startsWith(types[i]));
            assertEquals("완료", Drive.text(row, R.id.txtAnswerStatus));
        }
        View row = rows.getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnShowVideo).getVisibility());
        row.findViewById(R.id.btnShowVideo).performClick();
        VideoViewActivity player = Drive.next(VideoViewActivity.class);
        assertEquals(video.get("url").getAsString(), shadowOf((VideoView) player.findViewById(R.id.videoViewLow)).getVideoPath());

        // The finished answerset can't be taken again (issue 8's point, which needs this flow).
        login();
        Drive.until("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.loginCode_Content9).equals(Drive.alertMessage()));
        assertNull(phone.peekNextStartedActivity());
    }

    /** Logs in with N1000 and consents. */
    private void login() {
        Drive.logIn("N1000");
        PrivacyPolicyActivity privacy = Drive.next(PrivacyPolicyActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        privacy.findViewById(R.id.btnPrivacyNext).performClick();
    }

    /** CheckCurrentPosition sets the server's position and opens the question; its countdown opens the answer screen. */
    private <T extends Activity> T question(String number, Class<T> answer) {
        Drive.next(CheckCurrentPosition.class);
        Recording ready = Drive.next(Recording.class);
        assertEquals(number, ((TextView) ready.findViewById(R.id.txtNumber)).getText().toString());
        Drive.untilNext("the countdown");
        return Drive.next(answer);
    }

    /** A_SendVideo pre-uploads, UploadEachActivity uploads after its 1 s pause and posts the homework. */
    private void upload() {
        Drive.untilNext("A_SendVideo");
        Drive.upload("the upload");
    }
}
