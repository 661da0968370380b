/*
 * Drives one candidate through the whole AI interview under Robolectric, opening each screen in
 * turn with the Drive helpers and checking what StandIn holds afterwards. The path runs from login
 * and privacy consent through the AI preview, the camera check, one recorded video answer and its
 * upload, the ten-item personality test and two web games, to the result list. At each step the
 * test asserts what the screen shows and that moving on too early is refused. It then checks the
 * submitted answer set field by field, and that the video row plays the uploaded file.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.lorlelix.interview_sehan.ai.Big5PersonalityTestActivity;
import com.lorlelix.interview_sehan.ai.CompleteAI;
import com.lorlelix.interview_sehan.ai.GameDetail;
import com.lorlelix.interview_sehan.ai.GameStartPreviewProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/** Issue 14: the AI interview on the seed's AI homework (A1000): video question, personality test, strategy games, result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Drive.CameraRecorder.class, Drive.CameraDevice.class})
public class AiInterviewJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    // Its Robolectric shadow reports, through getNextStartedActivity, the last screen the app
    // started.
    private final ShadowApplication phone = shadowOf(app);

    @Test
    public void videoPersonalityAndGamesReachTheStandInAndTheResultShowsThemDone() throws Exception {
        StandIn.reset();
        Drive.freshPhone();
        Drive.logIn("A1000");
        Drive.next(PrivacyPolicyActivity.class).findViewById(R.id.btnPrivacyNext).performClick();

        // The AI overview (preview_ai_interview, with its cancel button) lists the three steps.
        Preview preview = Drive.next(Preview.class);
        assertNotNull(preview.findViewById(R.id.btnCancel));
        // Compared verbatim, so any change to the guide's wording or to the step counts in it
        // fails here.
        assertEquals("본 면접은 영상면접(1), 성향파악, 전략게임(2) 으로 구성되어 있고, 약 30 분이 소요 될 것으로 예상됩니다.",
                Drive.text(preview.getWindow().getDecorView(), R.id.txtMiddlePartGuide));
        preview.findViewById(R.id.btnNext).performClick();
        // Only the launch of the guide is checked; the guide screen itself never runs, and the
        // interview start is built from the preview's own intent below.
        assertEquals(InterviewUserGuide.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());

        // After the guide, the camera test (permissions allowed) and the practice, as CompletePractice hands on.
        Drive.allowCamera();
        InterviewStartActivity start = Drive.interviewStart(preview.getIntent());
        assertNotNull(start.findViewById(R.id.btnCancel)); // activity_interview_start_ai
        start.findViewById(R.id.btnNext).performClick();
        Drive.next(CheckCurrentPosition.class);

        // The video question, recorded on recording2_ai while the bundled clip loops muted in ExoPlayer.
        Drive.next(Recording.class);
        Drive.untilNext("the countdown");
        // Kept as a controller, not just the activity, so the test can take its lifecycle down
        // once the answer is kept.
        ActivityController<Recording2HighQuality> recorder = Drive.nextController(Recording2HighQuality.class);
        Recording2HighQuality recording = recorder.get();
        PlayerView playerView = recording.findViewById(R.id.playerView);
        Player player = playerView.getPlayer();
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.movingmp4,
                player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(Player.REPEAT_MODE_ONE, player.getRepeatMode());
        View next = Drive.record(recording);
        // Waits until the player view is shown, so the error check below runs after the clip has
        // been set up.
        Drive.untilTimePasses("the clip ready", () -> playerView.getVisibility() == View.VISIBLE);
        assertNull(player.getPlayerError());
        next.performClick();
        Drive.untilNext("the answer kept");
        recorder.pause().stop().destroy(); // as the system does once the next screen shows
        Drive.upload("the upload");
        Drive.next(CheckCurrentPosition.class);

        // The personality test: next is refused while an item is unanswered, then the ten answers are saved.
        Big5PersonalityTestActivity big5 = Drive.next(Big5PersonalityTestActivity.class);
        RecyclerView items = big5.findViewById(R.id.recylcerViewBig5PersonalityTest);
        // Rows 0 to 8 get their first choice and row 9 is left open, so the next click must be
        // refused.
        for (int row = 0; row < 9; row++) firstChoice(items, row).performClick();
        big5.findViewById(R.id.next_btn).performClick();
        Drive.assertRefused("응답하지 않은 문항이 있습니다.");
        firstChoice(items, 9).performClick();
        big5.findViewById(R.id.next_btn).performClick();
        Drive.next(CheckCurrentPosition.class);

        // The strategy games, each played on its page; next is refused while one is unplayed.
        ActivityController<GameStartPreviewProject> gamesController = Drive.nextController(GameStartPreviewProject.class);
        GameStartPreviewProject games = gamesController.get();
        GridView grid = games.findViewById(R.id.gridGame);
        // The next button turning enabled is taken as the sign that the game list has loaded.
        Drive.until("the game list", () -> games.findViewById(R.id.next_btn).isEnabled());
        assertEquals(2, grid.getAdapter().getCount());
        String[] types = {"memory", "reaction"};
        for (int i = 0; i < types.length; i++) {
            final int game = i;
            assertEquals("시작 ▶", gameLabel(grid, game));
            grid.performItemClick(grid.getAdapter().getView(game, null, grid), game, game);
            // Pauses and stops the list as leaving it would, so restart().resume() below brings it
            // back showing the new status.
            gamesController.pause().stop();
            GameDetail detail = Drive.next(GameDetail.class);
            WebView web = detail.findViewById(R.id.webView);
            String page = shadowOf(web).getLastLoadedUrl();
            // The page must carry the game type and end with viewport=260; the dots are escaped so
            // they match literally.
            assertTrue(page, page.matches("https://sehan\\.interview-app\\.example/interview3/game/play\\.html\\?game=" + types[game] + "&.*&viewport=260"));
            // Both the play page and its end page are fetched and must answer 200.
            fetch(page);
            fetch(page.replace("/play.html", "/end.html"));
            // Calls the page's gameover through the SELFVIEW bridge by reflection, as the game's
            // script would; setAccessible lets the call through even when the bridge class is not
            // public.
            Object bridge = shadowOf(web).getJavascriptInterface("SELFVIEW");
            Method gameover = bridge.getClass().getMethod("gameover");
            gameover.setAccessible(true);
            gameover.invoke(bridge);
            // Runs the work the bridge posted to the main thread before checking that the game
            // screen is closing.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(detail.isFinishing());
            gamesController.restart().resume();
            Drive.until("game " + game + " done", () -> "완료".equals(gameLabel(grid, game)));
            // Only after the first game, while the second is unplayed, is an early next checked to
            // be refused.
            if (game == 0) {
                games.findViewById(R.id.next_btn).performClick();
                Drive.assertRefused("모든 게임을 응시해 주세요.");
            }
        }
        games.findViewById(R.id.next_btn).performClick();

        // The result: the video, the personality test and both games done, from the stand-in.
        CompleteAI result = Drive.next(CompleteAI.class);
        ListView list = result.findViewById(R.id.listView);
        // Five rows: the candidate header at 0 and the four steps at 1 to 4, hence i + 1 below.
        Drive.until("the result list", () -> list.getAdapter().getCount() == 5);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals("홍길동", Drive.text(header, R.id.txtName));
        assertEquals("완료", Drive.text(header, R.id.txtInterviewStatus));
        assertFalse(Drive.text(header, R.id.txtCompletionDate).isEmpty());
        String[] rows = {"영상면접", "성향파악", "전략게임(1)", "전략게임(2)"};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(rows[i], Drive.text(row, R.id.txtType));
            assertEquals(rows[i], "완료", Drive.text(row, R.id.txtAnswerStatus));
            assertEquals(rows[i], "완료", Drive.text(row, R.id.txtSubmissionStatus));
        }
        JsonObject set = StandIn.answerset();
        assertEquals("105", set.get("homeworkseq").getAsString());
        JsonObject answer = set.getAsJsonObject("answers").getAsJsonObject("1");
        assertEquals("COMPLETE", answer.get("state").getAsString());
        try (InputStream clip = app.getResources().openRawResource(R.raw.movingmp4)) {
            // The stored size must equal the byte length of the bundled clip, the file recorded
            // above.
            assertEquals(ByteStreams.toByteArray(clip).length, answer.get("size").getAsInt());
        }
        // Picking the first choice on every item gives 5 to each plain trait and 1 to each trait
        // ending in 2, e.g. extraversion 5 and extraversion2 1.
        assertEquals("{\"extraversion\":\"5\",\"extraversion2\":\"1\",\"agreeableness\":\"1\",\"agreeableness2\":\"5\","
                + "\"conscientiousness\":\"5\",\"conscientiousness2\":\"1\",\"neuroticism\":\"5\",\"neuroticism2\":\"1\","
                + "\"openness\":\"5\",\"openness2\":\"1\"}", set.get("tendency").toString());
        assertEquals("6,6,6,6,6", set.get("personality").getAsString());
        for (String type : types) {
            assertEquals(1, set.getAsJsonObject("games").getAsJsonObject(type).get("playedcomplete").getAsInt());
        }
        assertTrue(set.has("submitted"));

        // A video row plays the uploaded answer.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnShowVideo).performClick();
        assertEquals(answer.get("url").getAsString(), Drive.next(VideoViewActivity.class).getIntent().getStringExtra("url"));
    }

    /** The first choice of an item, scrolled into view as the user would. */
    private static RadioButton firstChoice(RecyclerView items, int row) {
        items.scrollToPosition(row);
        // A RecyclerView binds only rows on screen, so after scrolling the test waits for the
        // holder; until then findViewHolderForAdapterPosition returns null.
        Drive.untilTimePasses("item " + row, () -> items.findViewHolderForAdapterPosition(row) != null);
        return items.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.radio1);
    }

    private static String gameLabel(GridView grid, int game) {
        // txtStart reads 시작 ▶ before a game is played and 완료 after, as the loop asserts.
        return Drive.text(grid.getAdapter().getView(game, null, grid), R.id.txtStart);
    }

    /** The page load a WebView would make (a Robolectric WebView fetches nothing). */
    private static void fetch(String url) throws IOException {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        // Fails with the URL as the message unless the server answers 200.
        assertEquals(url, 200, c.getResponseCode());
        c.getInputStream().close();
    }
}
