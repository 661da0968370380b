package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.lorlelix.interview_sehan.upload_failed.UploadFailedListActivity;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UploadInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.LocalDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

/**
 * Issue 10: the real interview from InterviewStartActivity on N1000 (video, written, multiple choice), each answer uploaded,
 * then the result; and on N2000, whose last two answers are a video file and a picture picked from the gallery (a refused
 * picture then mailed and sent again from the failed-upload list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})
public class InterviewJobTest {
    /** A picture's bytes as the gallery hands them back. */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication phone = shadowOf(app);

    @Test
    public void threeAnswersReachTheServerAndCompleteListsThem() throws IOException, GeneralSecurityException {
        StandIn.reset();
        Drive.freshPhone();
        Drive.allowCamera();
        login("N1000");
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
        // The video's upload record, kept for a later retry, holds the size of the file it queued.
        UploadInfo queued = AppDatabase.getInstance(app).uploadInfoDao().loadUploadInfoByNumberAndAnswersetseq(1,
                AES256Cipher.AES_Encode2(LocalDataStore.getInstance(app).getAnswersetSeq()));
        assertEquals(video.get("declaredsize").getAsString(), AES256Cipher.AES_Decode2(queued.fileSize));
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
        // The video is checked with the server off the main thread, which a phone keeps from the network.
        assertNull(phone.peekNextStartedActivity());
        VideoViewActivity player = Drive.next(VideoViewActivity.class);
        assertEquals(video.get("url").getAsString(), shadowOf((VideoView) player.findViewById(R.id.videoViewLow)).getVideoPath());

        // The finished answerset can't be taken again (issue 8's point, which needs this flow).
        login("N1000");
        Drive.until("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.loginCode_Content9).equals(Drive.alertMessage()));
        assertNull(phone.peekNextStartedActivity());
    }

    @Test
    public void pickedVideoAndPictureFilesReachTheServer() throws IOException {
        firstThreeAnswersOfN2000();

        // 4 and 5: the gallery hands back content with no file path behind it; the app copies it out and uploads the copy.
        byte[] clip;
        try (InputStream in = app.getResources().openRawResource(R.raw.movingmp4)) {
            clip = ByteStreams.toByteArray(in);
        }
        pick(question("(4/5)", Recording2NewQuestionType.class), Intent.ACTION_GET_CONTENT, "video/*", "clip.mp4", clip);
        pick(question("(5/5)", Recording2NewQuestionType.class), Intent.ACTION_PICK, "image/*", "photo.jpg", PHOTO);
        Complete complete = Drive.next(Complete.class);

        JsonObject answers = StandIn.answerset().getAsJsonObject("answers");
        byte[][] picked = {clip, PHOTO};
        String[] names = {"clip.mp4", "photo.jpg"};
        for (int n = 4; n <= 5; n++) {
            JsonObject answer = answers.getAsJsonObject(String.valueOf(n));
            assertEquals("COMPLETE", answer.get("state").getAsString());
            assertEquals(names[n - 4], answer.get("filename").getAsString());
            assertArrayEquals(picked[n - 4], Files.readAllBytes(Paths.get(answer.get("file").getAsString())));
        }
        ListView list = complete.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        Drive.until("the list", () -> rows.getCount() == 6); // the header and five rows
        String[] types = {"녹화/", "쓰기/완료", "객관식/완료", "동영상/", "사진/"};
        for (int i = 0; i < 5; i++) {
            View row = rows.getView(i + 1, null, list);
            assertTrue(Drive.text(row, R.id.txtType).startsWith(types[i]));
            assertEquals("완료", Drive.text(row, R.id.txtAnswerStatus));
        }
    }

    @Test
    public void aRefusedPictureIsMailedAndSentAgainFromTheFailedUploadList() {
        // 4: a picked video; 5: a picked picture whose upload is refused, and the user leaves the retry screen.
        firstThreeAnswersOfN2000();
        pick(question("(4/5)", Recording2NewQuestionType.class), Intent.ACTION_GET_CONTENT, "video/*", "clip.mp4", new byte[]{1, 2, 3});
        StandIn.refuseUploads(1);
        pick(question("(5/5)", Recording2NewQuestionType.class), Intent.ACTION_PICK, "image/*", "photo.jpg", PHOTO);
        Drive.next(RetryUpload.class).onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // A later launch opens the failed-upload list: the email carries the picture, and its upload button sends it.
        Robolectric.buildActivity(TakeTheInterviewActivity.class).setup();
        Drive.until("the failed-upload dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Drive.alertMessage().startsWith("다시 업로드할 응답결과가 있습니다."));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UploadFailedListActivity failedList = Drive.next(UploadFailedListActivity.class);
        ListView list = failedList.findViewById(R.id.listView);
        Drive.until("the server's list", () -> list.getAdapter().getCount() == 6); // the header and five rows
        // FileProvider keeps the folders of the first test that used it; a phone's stay put, so it learns this test's.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        failedList.findViewById(R.id.btnSendEmail).performClick();
        Intent email = phone.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = email.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, files.size());
        assertTrue(files.get(0).getPath().endsWith("photo.jpg"));
        list.getAdapter().getView(5, null, list).findViewById(R.id.btnUpload).performClick();
        Drive.until("the upload", () -> "5번째 문항의 업로드가 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("COMPLETE", StandIn.answerset().getAsJsonObject("answers").getAsJsonObject("5").get("state").getAsString());
    }

    /** N2000 from InterviewStartActivity: the video, written and multiple-choice answers, each uploaded. */
    private void firstThreeAnswersOfN2000() {
        StandIn.reset();
        Drive.freshPhone();
        Drive.allowCamera();
        login("N2000");
        Drive.interviewStart(Drive.next(Preview.class).getIntent()).findViewById(R.id.btnNext).performClick();
        Drive.record(question("(1/5)", Recording2HighQuality.class)).performClick();
        upload();
        Activity write = question("(2/5)", Recording2NewQuestionType.class);
        ((EditText) write.findViewById(R.id.edtWrite)).setText("실기 연습을 꾸준히 하겠습니다.");
        answer(write);
        Activity survey = question("(3/5)", Recording2NewQuestionType.class);
        ((RadioGroup) survey.findViewById(R.id.rgSurvey)).getChildAt(0).performClick();
        answer(survey);
    }

    /** Logs in with the code and consents. */
    private void login(String code) {
        Drive.logIn(code);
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

    /** Once the minimum time has passed the candidate presses next, and the answer is uploaded. */
    private void answer(Activity question) {
        View next = question.findViewById(R.id.next_btn);
        Drive.untilTimePasses("the minimum time", () -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        upload();
    }

    /** Taps the attachment tile, answers the gallery the app opened with a picked item's content Uri, and answers. */
    private void pick(Activity question, String action, String type, String name, byte[] content) {
        question.findViewById(R.id.rlFileAttachment).performClick();
        Intent gallery = phone.getNextStartedActivity();
        assertEquals(action, gallery.getAction());
        assertEquals(type, gallery.getType());
        // the gallery's item in the collection the app asked for: a MediaStore row whose file path can't be read
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri item = question.getContentResolver().insert(gallery.getData(), row);
        shadowOf(question.getContentResolver()).registerInputStream(item, new ByteArrayInputStream(content));
        shadowOf(question).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(item));
        assertEquals(View.VISIBLE, question.findViewById(R.id.btnCancelAttachment).getVisibility());
        answer(question);
    }

    /** A_SendVideo pre-uploads, UploadEachActivity uploads after its 1 s pause and posts the homework. */
    private void upload() {
        Drive.untilNext("A_SendVideo");
        Drive.upload("the upload");
    }
}
