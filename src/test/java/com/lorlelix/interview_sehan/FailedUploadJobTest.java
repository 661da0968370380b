package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorlelix.interview_sehan.upload_failed.UploadFailedListActivity;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import java.util.Collections;

/**
 * Issue 11: a refused upload retried from RetryUpload (and its email fallback), a refused written answer and result
 * submission, and a kept failed upload sent again on a later launch (or stopped by quitting the list).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})
public class FailedUploadJobTest {
    // Request log entries read method, host and path, so full paths are built on this prefix.
    private static final String SCHOOL = "POST sehan.interview-app.example/ajax/";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication phone = shadowOf(app);

    @Before
    public void seed() {
        StandIn.reset();
        Drive.freshPhone();
        Drive.allowCamera();
    }

    @Test
    public void aRefusedUploadIsRetriedOnTheRetryPathAndLaterOffersEmail() throws IOException {
        RetryUpload retry = refusedFirstAnswer();
        Intent failed = retry.getIntent();
        // The first refusal arrives with retryCount 1.
        assertEquals(1, failed.getIntExtra("retryCount", 0));
        // msg carries the HTTP status of the refusal.
        assertEquals("response.code:500", failed.getStringExtra("msg"));
        // The resource is formatted with 1 and 1, which must match the screen's text exactly.
        assertEquals(app.getString(R.string.RetryUpload_Content1, 1, 1), ((TextView) retry.findViewById(R.id.txtContent1)).getText().toString());
        // Below the fifth try the email button stays hidden.
        assertEquals(View.GONE, retry.findViewById(R.id.btnSendEmail).getVisibility());

        // Retry: UploadEachActivity again with the raised count, which sends to the school host's _retry path.
        retry.findViewById(R.id.btnNext).performClick();
        // UploadEachActivity receives the count exactly as the retry screen had it.
        assertEquals(1, Drive.next(UploadEachActivity.class).getIntent().getIntExtra("retryCount", 0));
        Drive.untilNext("the second upload");
        assertEquals(CheckCurrentPosition.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());
        // The first upload went to the plain path and the retry to the _retry path.
        assertTrue(requested(SCHOOL + "app.uploadinterview2.ajax.php") && requested(SCHOOL + "app.uploadinterview2_retry.ajax.php"));
        assertHeldAsRecorded();

        // A third try turns to the first named retry host.
        Robolectric.buildActivity(RetryUpload.class, new Intent(failed).putExtra("retryCount", 2)).setup().get().findViewById(R.id.btnNext).performClick();
        Drive.next(UploadEachActivity.class);
        Drive.untilNext("the upload to lbs");
        assertEquals(CheckCurrentPosition.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());
        assertTrue(requested("POST lbs.service.example/ajax/app.uploadinterview2_retry.ajax.php"));

        // From the fifth try the email button sends the encrypted file through a chooser.
        RetryUpload fifth = Robolectric.buildActivity(RetryUpload.class, new Intent(failed).putExtra("retryCount", 5)).setup().get();
        fifth.findViewById(R.id.btnSendEmail).performClick();
        Intent chooser = phone.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        Uri file = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared as a content URI whose authority is the package name, not as a file
        // path.
        assertEquals("content://" + app.getPackageName(), file.getScheme() + "://" + file.getAuthority());
        assertTrue(file.getPath().endsWith(Paths.get(failed.getStringExtra("file")).getFileName().toString()));
        // Without the read grant, the mail app could not open the URI.
        assertTrue((email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // A cancelled chooser still counts as a return from the mail app, and the next button
        // shows.
        shadowOf(fifth).receiveResult(chooser, Activity.RESULT_CANCELED, null);

        // "확인됨" reports the email to the server, then goes on as uploaded.
        View next = fifth.findViewById(R.id.btnNextQuestion);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        // The positive button confirms the email was sent.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        UploadEachActivity asUploaded = Drive.next(UploadEachActivity.class);
        assertTrue(asUploaded.getIntent().getBooleanExtra("email_action", false));
        assertTrue(requested("POST sehan.interview-app.example/homework/ajax/app.is_emailprocess_opened.ajax.php"));
        assertEquals(CheckCurrentPosition.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedWrittenAnswerAndARefusedSubmissionAreShown() {
        // Question 1 goes up on the retry; question 2, written, is refused with the server's result 0.
        refusedFirstAnswer().findViewById(R.id.btnNext).performClick();
        Drive.next(UploadEachActivity.class);
        Drive.untilNext("the second upload");
        Drive.next(CheckCurrentPosition.class);
        Drive.next(Recording.class).findViewById(R.id.btnNext).performClick();
        Activity write = Drive.next(Recording2NewQuestionType.class);
        ((EditText) write.findViewById(R.id.edtWrite)).setText("전공 공부를 깊이 하고 싶습니다.");
        View next = write.findViewById(R.id.next_btn);
        Drive.untilTimePasses("the minimum time", () -> next.getVisibility() == View.VISIBLE);
        // Armed just before the click with a count of 1, so only this written answer is refused.
        StandIn.refuseUploadsWithResult0(1);
        next.performClick();
        Drive.untilNext("A_SendVideo");
        Drive.upload("the refused written answer");
        RetryUpload retry = Drive.next(RetryUpload.class);
        // The message carries the refusing path.
        assertEquals("refused by /stub/refuse-upload", retry.getIntent().getStringExtra("msg"));

        // From the fifth try it can be mailed, and "확인됨" goes on as uploaded (a written answer has no file to delete).
        RetryUpload fifth = Robolectric.buildActivity(RetryUpload.class, new Intent(retry.getIntent()).putExtra("retryCount", 5)).setup().get();
        fifth.findViewById(R.id.btnSendEmail).performClick();
        shadowOf(fifth).receiveResult(phone.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        fifth.findViewById(R.id.btnNextQuestion).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Drive.next(UploadEachActivity.class);
        assertEquals(CheckCurrentPosition.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());

        // Retried, it goes up, and the refused submission of the result is shown; the screen stays.
        StandIn.refuse("/ajax/app.homeworkpost.ajax.php", 1);
        // The first retry screen, still alive, is used again for the retried upload.
        retry.findViewById(R.id.btnNext).performClick();
        Drive.next(UploadEachActivity.class);
        // A new alert must carry server_error; any earlier alert does not count.
        Drive.untilTimePasses("the refused submission", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && app.getString(R.string.server_error).equals(Drive.alertMessage()));
        // A refused submission keeps the user on this screen.
        assertNull(phone.peekNextStartedActivity());
        // Answer 2 stays COMPLETE though its submission was refused.
        assertEquals("COMPLETE", StandIn.answerset().getAsJsonObject("answers").getAsJsonObject("2").get("state").getAsString());
    }

    @Test
    public void aKeptFailedUploadIsSentAgainOnTheNextLaunch() throws IOException {
        // The server's rows, only question 1 offered; its upload button sends it with progress.
        UploadFailedListActivity failedList = failedListOnNextLaunch();
        ListView list = failedList.findViewById(R.id.listView);
        ListAdapter rows = list.getAdapter();
        // Position 0 is the header, so row 1 is question 1.
        View row = rows.getView(1, null, list);
        assertEquals("1", Drive.text(row, R.id.txtNum));
        assertEquals("미완료", Drive.text(row, R.id.txtAnswerStatus));
        // Question 2 is not offered, so its upload button is hidden.
        assertEquals(View.INVISIBLE, rows.getView(2, null, list).findViewById(R.id.btnUpload).getVisibility());
        ProgressBar progress = row.findViewById(R.id.progressUpload);
        row.findViewById(R.id.btnUpload).performClick();
        // The progress bar shows at once on the click, before any reply.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Drive.until("the upload", () -> "1번째 문항의 업로드가 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertHeldAsRecorded();
        // The list reloads from the server; getView builds a fresh row, so it shows the new state.
        Drive.until("the list again", () -> "완료".equals(Drive.text(rows.getView(1, null, list), R.id.txtAnswerStatus)));
        assertEquals(View.INVISIBLE, rows.getView(1, null, list).findViewById(R.id.btnUpload).getVisibility());

        // "Never show again" (a long press on the close button) forgets the rows; the press is no click that closes the screen.
        longPress(failedList.findViewById(R.id.btnNext));
        assertFalse(failedList.isFinishing());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // Confirming empties the stored failed-upload rows.
        assertTrue(AppDatabase.getInstance(app).uploadInfoDao().getAllUploadInfo().isEmpty());
        assertTrue(failedList.isFinishing());
    }

    @Test
    public void quittingTheListDuringAnUploadStopsIt() {
        // The upload runs (its refusal comes late) when the user quits: nothing of it shows on the closed screen.
        UploadFailedListActivity failedList = failedListOnNextLaunch();
        ListView list = failedList.findViewById(R.id.listView);
        View row = list.getAdapter().getView(1, null, list);
        ProgressBar progress = row.findViewById(R.id.progressUpload);
        // The refusal comes 3 s late, so the upload is still running when the user quits.
        StandIn.refuseUploadAfter(3000);
        row.findViewById(R.id.btnUpload).performClick();
        failedList.findViewById(R.id.btnNext).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(failedList.isFinishing());
        // The closed screen's progress bar still hides when the upload ends.
        Drive.until("the upload's end", () -> progress.getVisibility() == View.INVISIBLE);
        // The late refusal raises no server-error alert.
        assertNotEquals(app.getString(R.string.server_error), Drive.alertMessage());
    }

    /**
     * The user leaves the retry screen of a refused first answer, and the app is launched again: the login screen
     * finds the row, the server still accepts question 1, the dialog opens the list, which the server's rows fill.
     */
    private UploadFailedListActivity failedListOnNextLaunch() {
        RetryUpload retry = refusedFirstAnswer();
        // Back on the retry screen asks for confirmation; the positive button leaves.
        retry.onBackPressed();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(retry.isFinishing());

        // A new login screen stands for the next launch.
        Robolectric.buildActivity(TakeTheInterviewActivity.class).setup();
        Drive.until("the failed-upload dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Drive.alertMessage().startsWith("다시 업로드할 응답결과가 있습니다."));
        assertTrue(requested(SCHOOL + "app.check_uploadfail.ajax.php"));
        // The negative button opens the list.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        UploadFailedListActivity failedList = Drive.next(UploadFailedListActivity.class);
        // Only question 1 is offered for upload.
        assertEquals(Collections.singletonList(1), failedList.getIntent().getIntegerArrayListExtra("FailedUploadList"));
        ListAdapter rows = ((ListView) failedList.findViewById(R.id.listView)).getAdapter();
        // Four items are the header and three rows.
        Drive.until("the server's list", () -> rows.getCount() == 4); // the header and three rows
        return failedList;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // Down and up share one downTime, so the view takes them as one gesture.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The looper clock is moved past the tap and long-press timeouts, so the long-press
        // callback runs before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** N1000 from InterviewStartActivity: question 1's video recorded while the stand-in refuses the upload once, up to RetryUpload. */
    private RetryUpload refusedFirstAnswer() {
        // The first upload attempt is refused once.
        StandIn.refuseUploads(1);
        Drive.logIn("N1000");
        Drive.next(PrivacyPolicyActivity.class).findViewById(R.id.btnPrivacyNext).performClick();
        Drive.interviewStart(Drive.next(Preview.class).getIntent()).findViewById(R.id.btnNext).performClick();
        Drive.next(CheckCurrentPosition.class);
        // The next button answers at once without waiting for the countdown.
        Drive.next(Recording.class).findViewById(R.id.btnNext).performClick(); // answer without waiting for the countdown
        Drive.record(Drive.next(Recording2HighQuality.class)).performClick();
        Drive.untilNext("A_SendVideo");
        Drive.upload("the refused upload");
        return Drive.next(RetryUpload.class);
    }

    /** The stand-in holds question 1 as COMPLETE, its file the camera's clip. */
    private void assertHeldAsRecorded() throws IOException {
        JsonObject answer = StandIn.answerset().getAsJsonObject("answers").getAsJsonObject("1");
        assertEquals("COMPLETE", answer.get("state").getAsString());
        try (InputStream clip = app.getResources().openRawResource(R.raw.movingmp4)) {
            // The stored file must match the clip byte for byte.
            assertArrayEquals(ByteStreams.toByteArray(clip), Files.readAllBytes(Paths.get(answer.get("file").getAsString())));
        }
    }

    private static boolean requested(String request) {
        // The request must match exactly, method and host included.
        return StandIn.state().getAsJsonArray("requests").contains(new JsonPrimitive(request));
    }

    private static void dialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        // Idling runs what the click posted; the dialog must be closed afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
