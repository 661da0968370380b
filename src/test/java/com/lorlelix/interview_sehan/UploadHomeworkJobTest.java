/*
 * Drives the file-upload homework screen end to end: after Drive.logIn("U1000"), each row's file
 * pick is answered with a URI that the Documents provider (name, type, size) and the shadow
 * content resolver (bytes) serve together. One screen goes through a rotation with the picker
 * open, extension and size rejections, an upload that writes the file and an answer into
 * StandIn.state(), a cancel that removes both, and leaving mid-upload. seed() empties StandIn, the
 * preferences and the provider before each test.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelix.util.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Issue 12: file-upload homework (processtype "upload") from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: both rows and the footer in view
public class UploadHomeworkJobTest {

    /**
     * Android's external-storage documents authority; seed() registers Documents under it so the
     * URIs document() builds resolve there.
     */
    private static final String DOCS = "com.android.externalstorage.documents";

    /** The phone's document provider behind the picker: display name and type of each picked document. */
    public static class Documents extends ContentProvider {
        /**
         * Keyed by the URI document() builds; each value is {display name, MIME type, size as
         * decimal text}, e.g. {"clip.mp4", "video/mp4", "3072"}.
         */
        final Map<Uri, String[]> docs = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Gives one row of name and size for any projection; MatrixCursor parses the size text
            // on getLong, so "3072" reads as 3072. The URI must have been put by document() first.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{docs.get(uri)[0], docs.get(uri)[2]});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return docs.get(uri)[1];
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Documents documents;

    @Before
    public void seed() {
        // Resetting StandIn and clearing the preferences keeps anything an earlier test stored
        // from being seen.
        StandIn.reset();
        LocalDataStore.getInstance(RuntimeEnvironment.getApplication()).preferenceClear();
        documents = Robolectric.setupContentProvider(Documents.class, DOCS);
    }

    @Test
    public void pickedFilesAreCheckedUploadedListedAndCancelled() throws Exception {
        Drive.logIn("U1000");
        ActivityController<UploadInterviewVideoFileActivity> screen = Drive.nextController(UploadInterviewVideoFileActivity.class);
        RecyclerView first = screen.get().findViewById(R.id.recylcerViewQuestion);
        // A holder at position 2 means three rows are bound; row() needs a bound row.
        Drive.until("the question list", () -> first.findViewHolderForAdapterPosition(2) != null);

        // The phone turns while the picker is open: the screen made anew takes the answer before it shows, its rows
        // still loading, without harm; the pick is dropped as on every reload of the rows.
        row(first, 0).findViewById(R.id.imgBtnSelectFile).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen.get()).getNextStartedActivityForResult();
        Bundle saved = new Bundle();
        // Saving state, destroying and rebuilding from the same intent with create(saved).start()
        // imitates a configuration change; resume waits so the picker result arrives first.
        screen.pause().saveInstanceState(saved).stop().destroy();
        screen = Robolectric.buildActivity(UploadInterviewVideoFileActivity.class, screen.getIntent()).create(saved).start();
        shadowOf(screen.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document("clip.mp4", "video/mp4", new byte[3072])));
        // Row 0 below still shows no file, so the early pick is dropped without a crash.
        screen.resume().visible();

        UploadInterviewVideoFileActivity upload = screen.get();
        RecyclerView list = upload.findViewById(R.id.recylcerViewQuestion);
        Drive.until("the question list", () -> list.findViewHolderForAdapterPosition(2) != null);
        assertEquals("홍길동", text(upload.findViewById(R.id.txtName)));
        assertEquals("미제출", text(upload.findViewById(R.id.txtSubmissionStatus)));
        assertEquals("연주 영상을 제출해 주세요.", text(row(list, 0).findViewById(R.id.txtQuestion)));
        assertEquals("선택된 파일 없음", text(row(list, 0).findViewById(R.id.txtFileName)));
        assertFalse(row(list, 0).findViewById(R.id.btnSubmit).isEnabled());

        pick(upload, list, 0, "memo.txt", "text/plain", new byte[100]);
        assertEquals("선택된 파일의 확장자:txt\n허용되지 않은 확장자입니다.\n허용된 확장자:mp4,mov", Drive.alertMessage());
        // 5 * 1024 * 1024 + 1 = 5,242,881 bytes, one over the 5 MB limit, so the size alert shows
        // and row 1 keeps no file.
        pick(upload, list, 1, "song.mp3", "audio/mpeg", new byte[5 * 1024 * 1024 + 1]);
        assertEquals("파일 용량을 확인해 주세요.\n(최대크기 5 MB)", Drive.alertMessage());
        assertEquals("선택된 파일 없음", text(row(list, 1).findViewById(R.id.txtFileName)));

        pick(upload, list, 0, "clip.mp4", "video/mp4", new byte[3072]);
        // 3072 / 1024 gives "3 KB"; the bytes are written under the picked name into the folder
        // com.lorlelix.util.Config names, fully qualified to keep it apart from Robolectric's
        // Config annotation.
        assertEquals("clip.mp4 (3 KB)", text(row(list, 0).findViewById(R.id.txtFileName)));
        assertEquals(3072, new File(com.lorlelix.util.Config.getInstance(upload).getUploadInterviewFileDir(), "clip.mp4").length());
        row(list, 0).findViewById(R.id.btnSubmit).performClick();
        // The cancel button appears only when the upload has finished, so it marks completion
        // here.
        Drive.until("the upload", () -> row(list, 0).findViewById(R.id.btnSubmitCancel).getVisibility() == View.VISIBLE);
        assertEquals("1번째 문항의 업로드가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        // The shown name becomes the candidate's name, an underscore, the question number and the
        // original extension.
        assertEquals("홍길동_1.mp4 (3 KB)", text(row(list, 0).findViewById(R.id.txtFileName)));
        assertEquals(100, ((ProgressBar) row(list, 0).findViewById(R.id.progressUpload)).getProgress());
        // Answers are keyed by question number as text and keep the original name, the size and
        // the path of a stored file.
        JsonObject answer = answers().getAsJsonObject("1");
        assertEquals("COMPLETE", answer.get("state").getAsString());
        assertEquals("clip.mp4", answer.get("filename").getAsString());
        assertEquals(3072, answer.get("size").getAsLong());
        File stored = new File(answer.get("file").getAsString());
        assertTrue(stored.exists());

        row(list, 0).findViewById(R.id.btnSubmitCancel).performClick();
        Drive.until("the cancel", () -> text(row(list, 0).findViewById(R.id.txtFileName)).equals("선택된 파일 없음"));
        assertEquals("1번째 문항의 제출이 취소되었습니다.", ShadowToast.getTextOfLatestToast());
        assertFalse(answers().has("1"));
        assertFalse(stored.exists());

        // Leaving during an upload stops it: the reply, on its way when the screen goes, shows nothing.
        pick(upload, list, 1, "song.mp3", "audio/mpeg", new byte[2048]);
        ProgressBar bar = row(list, 1).findViewById(R.id.progressUpload);
        // The loop below blocks until StandIn.state() holds answer "2", so the back tap comes only
        // after that answer is recorded.
        row(list, 1).findViewById(R.id.btnSubmit).performClick();
        while (!answers().has("2")) Thread.sleep(20);
        upload.findViewById(R.id.btnPrev).performClick();
        assertTrue(upload.isFinishing());
        screen.pause().stop().destroy();
        String done = "2번째 문항의 업로드가 완료되었습니다.";
        // Waits for either ending, the bar reset to 0 or the completion toast, then requires that
        // it was not the toast.
        Drive.until("the upload's end", () -> bar.getProgress() == 0 || done.equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(done, ShadowToast.getTextOfLatestToast());
    }

    /** Taps a row's select, and answers the document picker with a document the provider serves. */
    private void pick(UploadInterviewVideoFileActivity upload, RecyclerView list, int position, String name, String type, byte[] content) {
        row(list, position).findViewById(R.id.imgBtnSelectFile).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(upload).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document(name, type, content)));
        // Runs the queued main-looper work so the result is handled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A document the provider serves. */
    private Uri document(String name, String type, byte[] content) {
        // %3A is an encoded colon, as in external-storage document IDs; the same name always gives
        // the same URI and so replaces its entry.
        Uri uri = Uri.parse("content://" + DOCS + "/document/primary%3A" + name);
        documents.docs.put(uri, new String[]{name, type, String.valueOf(content.length)});
        // When the screen opens the URI, the shadow resolver returns this stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        return uri;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for an unbound position, which would throw
        // here, so callers wait for the rows first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The stand-in's answers of the U1000 candidate's answerset, by number. */
    private static JsonObject answers() {
        // Returns the answers of the first answerset whose userseq is 5006; if none has it, the
        // assertion error fails the test.
        for (Map.Entry<String, JsonElement> e : StandIn.state().getAsJsonObject("answersets").entrySet()) {
            JsonObject set = e.getValue().getAsJsonObject();
            if (set.get("userseq").getAsString().equals("5006")) return set.getAsJsonObject("answers");
        }
        throw new AssertionError("no answerset of 5006");
    }
}
