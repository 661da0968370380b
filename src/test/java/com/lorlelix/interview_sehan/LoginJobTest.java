/*
 * Robolectric tests of the login path, where the name and code typed on TakeTheInterviewActivity
 * go to the StandIn backend and its answer sends the app to consent, to a web certification page,
 * or back with an alert. The main path checks each screen's intent extras and the AES-encoded user
 * row against the StandIn state. It then follows the preview and the three-page guide to the
 * camera and microphone test. Each test starts from a reset StandIn and cleared preferences, and
 * main-looper time is advanced explicitly between clicks.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lorlelix.interview_sehan.camera_microphone_test.CameraMicrophoneTestActivity;
import com.lorlelix.interview_sehan.upload_failed.db.AppDatabase;
import com.lorlelix.interview_sehan.upload_failed.db.UserInfo;
import com.lorlelix.util.AES256Cipher;
import com.lorlelix.util.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/** Issue 8: from the login screen with an invitation code to the camera/microphone test. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Built fresh in seed for each test; start types into it and presses its start button, so
     * every call shares this screen's click guard.
     */
    private TakeTheInterviewActivity login;

    @Before
    public void seed() {
        // Reset first, because answerset() takes the first answerset in the state, and that is
        // this test's only when nothing earlier is left behind.
        StandIn.reset();
        // Clears stored preferences so each test begins with no saved values before the login
        // screen is built.
        LocalDataStore.getInstance(RuntimeEnvironment.getApplication()).preferenceClear();
        // The guide mp3s are played as a phone would: each URL has some media behind it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Built only after the reset and clear so its start-up sees the clean state; setup() takes
        // it through create, start and resume.
        login = Robolectric.buildActivity(TakeTheInterviewActivity.class).setup().get();
    }

    @Test
    public void codeLeadsThroughConsentPreviewAndGuideToTheCameraTest() throws Exception {
        start("홍길동", "N1000");
        PrivacyPolicyActivity privacy = Drive.next(PrivacyPolicyActivity.class);
        // getRecentUserInfo reads the newest row, whose ids are stored AES-encoded, so each is
        // decoded before comparing with the seeded user 5001, homework 101 and the typed code.
        UserInfo row = AppDatabase.getInstance(privacy).userInfoDao().getRecentUserInfo();
        assertEquals("5001", AES256Cipher.AES_Decode2(row.userSeq));
        assertEquals("101", AES256Cipher.AES_Decode2(row.homeworkSeq));
        assertEquals("N1000", AES256Cipher.AES_Decode2(row.userCode));
        // Lets posted main-thread work run before the consent button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        privacy.findViewById(R.id.btnPrivacyNext).performClick();
        Preview preview = Drive.next(Preview.class);
        // The preview gets subject, question count and end time as string extras and startposition
        // as an int; since 0 is the fallback, reading 1 shows the extra was set.
        Intent in = preview.getIntent();
        assertEquals("2025학년도 입학 영상면접", in.getStringExtra("subject"));
        assertEquals("3", in.getStringExtra("question_cnt"));
        assertEquals("10", in.getStringExtra("endtime"));
        assertEquals(1, in.getIntExtra("startposition", 0));
        // The guide text carries the same count as question_cnt, here 3.
        assertTrue(((TextView) preview.findViewById(R.id.txtMiddlePartGuide)).getText().toString().contains("3개 문항"));

        // Once the preview is up, an answerset exists whose userseq and homeworkseq match the
        // logged-in user and whose browser field starts with the device model.
        JsonObject set = StandIn.answerset();
        assertEquals("5001", set.get("userseq").getAsString());
        assertEquals("101", set.get("homeworkseq").getAsString());
        assertTrue(set.get("browser").getAsString().startsWith("model: "));
        // The row is read again because the answerset sequence is stored after the first read;
        // decoded, it must equal the StandIn answerset's seq.
        row = AppDatabase.getInstance(privacy).userInfoDao().getRecentUserInfo();
        assertEquals(set.get("seq").getAsString(), AES256Cipher.AES_Decode2(row.answersetSeq));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        preview.findViewById(R.id.btnNext).performClick();
        ActivityController<InterviewUserGuide> guideScreen = Drive.nextController(InterviewUserGuide.class);
        InterviewUserGuide guide = guideScreen.get();
        // Collects every media player created from here on, so the guide's audio player can be
        // checked after the guide is destroyed.
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ViewPager pager = guide.findViewById(R.id.pager);
        // Three pages; clicking the third indicator moves the pager to index 2 and moves the
        // selected state from page01 to page03.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(guide.findViewById(R.id.page01).isSelected());
        guide.findViewById(R.id.page03).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(guide.findViewById(R.id.page03).isSelected());
        assertFalse(guide.findViewById(R.id.page01).isSelected());

        guide.findViewById(R.id.btnHelpNext).performClick();
        // Leaving the guide carries subject, count and end time forward with a serializable list
        // of three questions, and finishes the guide.
        Intent camera = Drive.next(CameraMicrophoneTestActivity.class).getIntent();
        assertEquals("2025학년도 입학 영상면접", camera.getStringExtra("subject"));
        assertEquals("3", camera.getStringExtra("question_cnt"));
        assertEquals("10", camera.getStringExtra("endtime"));
        assertEquals(3, ((ArrayList<?>) camera.getSerializableExtra("list")).size());
        assertTrue(guide.isFinishing());
        // The guide's audio, playing when the guide goes, is released with it.
        guideScreen.pause().stop().destroy();
        // END is the state a released player reaches, so the first player was released during
        // pause, stop and destroy.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /**
     * Covers the help popup, the two empty-field alerts, a rejected code, and code C1000, which
     * goes to certification instead of straight to consent.
     */
    @Test
    public void wrongOrMissingInputStaysAndCertificationGoesThroughTheBridge() {
        login.findViewById(R.id.btnHelp).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("https://sehan.interview-app.example/interview/help_app.html",
                shadowOf((WebView) help.findViewById(R.id.webPopup)).getLastLoadedUrl());
        // The close button dismisses the help dialog.
        help.findViewById(R.id.btnClose).performClick();
        assertFalse(help.isShowing());

        // The empty-field alerts are read straight after the click, with no wait for a reply.
        start("", "N1000");
        assertEquals("이름을 입력 후 면접시작을 선택하세요.", Drive.alertMessage());
        start("홍길동", "");
        assertEquals("면접코드를 입력 후 면접시작을 선택하세요.", Drive.alertMessage());
        // Remembered so the wait below can tell the server's reply from this earlier alert.
        AlertDialog local = latest();
        start("홍길동", "X9999");
        // A ProgressDialog is also an AlertDialog, so the wait skips it; otherwise a progress
        // dialog would end the wait before the reply.
        Drive.until("the server's answer", () -> latest() != local && !(latest() instanceof ProgressDialog));
        assertEquals("면접코드 또는 이름을 확인해 주세요.", Drive.alertMessage());
        assertFalse(login.isFinishing());
        // The rejected code leaves the login screen open and starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        start("홍길동", "C1000");
        AuthenticationActivity auth = Drive.next(AuthenticationActivity.class);
        WebView web = auth.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://sehan.interview-app.example/interview/invite1_cirtify.html?targetseq="));
        // The page reports back through the interface registered as IPSHIN; calling cirtify_ok
        // directly acts as the page reporting success.
        Object bridge = shadowOf(web).getJavascriptInterface("IPSHIN");
        assertNotNull(bridge);
        ((AuthenticationActivity.JavascriptInterface) bridge).cirtify_ok();
        PrivacyPolicyActivity privacy = Drive.next(PrivacyPolicyActivity.class);
        // Success opens consent with the certification interview's subject and finishes the
        // certification screen.
        assertEquals("2025학년도 본인인증 영상면접", privacy.getIntent().getStringExtra("subject"));
        assertTrue(auth.isFinishing());
    }

    /** Types name and code and presses start, once the 5 s click guard has passed. */
    private void start(String name, String code) {
        // Five seconds of looper time first, so the guard from the previous press has passed and
        // this press is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Drive.logIn(login, R.id.btnTakeTheInterview, name, code);
    }

    private static AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
