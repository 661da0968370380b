/*
 * Plays the games homework G1000 under Robolectric: login and consent lead through Preview and the
 * interview start screen to CheckCurrentGamePosition, which opens a GameGuideActivity for each
 * game and then CheckCurrentPosition once none is left. Each guide loads its game's help page and
 * moves on by its next button or when its 30 s countdown ends. GameActivity loads the play page
 * and ends when the page calls gameover on the SELFVIEW bridge. Every wait is simulated time on
 * the main looper, and StandIn's answerset is checked at the end.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorlelix.util.LocalDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Issue 13: the games before the questions, from InterviewStartActivity on the games homework (G1000). */
@RunWith(RobolectricTestRunner.class)
public class GamesJobTest {

    @Test
    public void twoGamesThroughTheBridgeThenTheQuestions() {
        // StandIn and the app's stored preferences are both reset first, so nothing from another
        // test carries into this login.
        StandIn.reset();
        LocalDataStore.getInstance(RuntimeEnvironment.getApplication()).preferenceClear();
        // Every media source reports a 3000 ms duration and no preparation delay, so any
        // MediaPlayer the screens create can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        TakeTheInterviewActivity login = Robolectric.buildActivity(TakeTheInterviewActivity.class).setup().get();
        // Five simulated seconds pass on the login screen before the name and code go in, running
        // whatever it posted with delays up to then.
        idle(5000);
        Drive.logIn(login, R.id.btnTakeTheInterview, "홍길동", "G1000");
        PrivacyPolicyActivity privacy = Drive.next(PrivacyPolicyActivity.class);
        idle(500);
        privacy.findViewById(R.id.btnPrivacyNext).performClick();
        Intent preview = Drive.next(Preview.class).getIntent();

        // What CompletePractice hands on after the practice question.
        Drive.interviewStart(preview).findViewById(R.id.btnNext).performClick();
        Drive.next(CheckCurrentGamePosition.class);

        // Game 1 by the guide's next button.
        GameGuideActivity guide = Drive.next(GameGuideActivity.class);
        assertEquals("게임응시 (1/2)", text(guide, R.id.questionText));
        assertTrue(loaded(guide).endsWith("/interview/game/help.html?game=memory"));
        guide.findViewById(R.id.btnNext).performClick();
        GameActivity game = Drive.next(GameActivity.class);
        assertTrue(loaded(game).contains("/interview/game/play.html?game=memory&answersetseq="));
        gameover(game);
        Drive.next(CheckCurrentGamePosition.class);

        // Game 2 when the guide's 30 s countdown ends; a rotation 10 s in starts it afresh, once.
        ActivityController<GameGuideActivity> guideController = Drive.nextController(GameGuideActivity.class);
        // Timing trace: the guide starts at 0 s and is recreated at 10 s. Twenty-nine seconds
        // later it still shows one second left and has started nothing, so its countdown restarted
        // at 10 s. Had it kept the first start, 39 s would be past its 30 s and the game would
        // already be open. Two more seconds (31 s after the restart) open GameActivity.
        idle(10000);
        guide = guideController.recreate().get();
        assertEquals("게임응시 (2/2)", text(guide, R.id.questionText));
        assertTrue(loaded(guide).endsWith("/interview/game/help.html?game=reaction"));
        idle(29000);
        assertEquals("응답준비 1초", text(guide, R.id.txtReadyPart1));
        assertNull(app().peekNextStartedActivity());
        idle(2000);
        game = Drive.next(GameActivity.class);
        assertTrue(loaded(game).contains("/interview/game/play.html?game=reaction&answersetseq="));
        gameover(game);
        Drive.next(CheckCurrentGamePosition.class);

        // No game left: the questions follow, from question 1.
        CheckCurrentPosition position = Drive.next(CheckCurrentPosition.class);
        // Recording is not started at once, so the test waits until some activity has been
        // started, then checks that it is Recording and that CheckCurrentPosition is finishing.
        Drive.until("Recording", () -> app().peekNextStartedActivity() != null);
        assertEquals(Recording.class.getName(), app().getNextStartedActivity().getComponent().getClassName());
        assertTrue(position.isFinishing());
        // The answerset for homework 104 stands at question 1 and holds exactly two game entries,
        // memory and reaction, each with playedcomplete 1.
        JsonObject set = StandIn.answerset();
        assertEquals("104", set.get("homeworkseq").getAsString());
        assertEquals(1, set.get("position").getAsInt());
        JsonObject games = set.getAsJsonObject("games");
        assertEquals(2, games.size());
        for (String type : new String[]{"memory", "reaction"}) {
            assertEquals(1, games.getAsJsonObject(type).get("playedcomplete").getAsInt());
        }
    }

    /** The game page's call at its end, through the bridge the activity registered. */
    private static void gameover(GameActivity game) {
        ((GameActivity.JavascriptInterface) shadowOf((WebView) game.findViewById(R.id.webView))
                .getJavascriptInterface("SELFVIEW")).gameover();
    }

    private static String loaded(android.app.Activity activity) {
        // The URL the activity's WebView last loaded, as Robolectric's shadow recorded it.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs each task due by then; no real
        // time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
