/*
 * Drives the live interview under Robolectric. Each test logs in with a code, allows the camera
 * and then the microphone, and follows each new screen through an ActivityController. It steps the
 * lifecycles by hand in the order Android uses when one activity covers another and when it comes
 * back. StandIn.state() is the record the tests read: its waiters array shows polls, admission and
 * leaving for room 801, and its billing array shows the room and user once a live room starts.
 * L1000 goes through the waiting room and L2000 straight into the live room. The tests cover
 * admission, an interviewer joining, chat, the publisher's controls, a waiting room destroyed
 * behind the chat, and a run at API 31.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorlelix.interview_sehan.live.ChatRoomsActivity;
import com.lorlelix.interview_sehan.live.InterviewLiveActivity;
import com.lorlelix.interview_sehan.live.OpenTokConfig;
import com.lorlelix.interview_sehan.live.VideoInterviewWaitingRoomActivity;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LiveJobTest {

    @Before
    public void seed() {
        // Runs before every test, so each one starts from StandIn's reset state.
        StandIn.reset();
    }

    @Test
    public void aWaitingCandidateIsAdmittedAndChatsInTheLiveRoom() {
        ActivityController<TakeTheInterviewActivity> login = logIn("L1000");
        ActivityController<VideoInterviewWaitingRoomActivity> waiting = Drive.nextController(VideoInterviewWaitingRoomActivity.class);
        // L1000's waiting chat session id must equal this exact string.
        assertEquals("stub-room-801-wait", OpenTokConfig.WAIT_CHAT_SESSION_ID);
        // The waiting room polls while the candidate waits; once one poll is recorded, the waiter
        // must not yet be allowed, and running every pending task must still open nothing.
        Drive.until("the waiter's first poll", () -> waiter().get("reveals").getAsInt() > 0);
        assertFalse(waiter().get("allowed").getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Once the candidate is admitted, the waiting room shows a dialog; two simulated seconds
        // later the live room has been started.
        StandIn.admit("L1000");
        Drive.until("admission", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The waiting room is paused and stopped, as Android does when the live room covers it,
        // but it is not destroyed until the end of the test.
        waiting.pause().stop();
        ActivityController<InterviewLiveActivity> live = Drive.nextController(InterviewLiveActivity.class);
        // Billing starts with room 801 and user 5007, and the candidate's own camera view is the
        // publisher frame's single child.
        Drive.until("billing start", () -> StandIn.state().getAsJsonArray("billing").size() > 0);
        JsonObject billing = StandIn.state().getAsJsonArray("billing").get(0).getAsJsonObject();
        assertEquals("801", billing.get("roomseq").getAsString());
        assertEquals("5007", billing.get("userseq").getAsString());
        assertEquals(1, ((FrameLayout) live.get().findViewById(R.id.publisherView)).getChildCount());

        // An interviewer joins the live room: the candidate lists them, names them and sees them.
        Session interviewer = new Session.Builder(live.get(), OpenTokConfig.API_KEY, OpenTokConfig.SESSION_ID).build();
        // The second session publishes as soon as it connects, so the candidate's room receives a
        // stream; the other callbacks are empty because the test needs nothing else from them.
        interviewer.setSessionListener(new Session.SessionListener() {
            public void onConnected(Session session) {
                session.publish(new Publisher.Builder(live.get()).build());
            }

            public void onDisconnected(Session session) {
            }

            public void onStreamReceived(Session session, Stream stream) {
            }

            public void onStreamDropped(Session session, Stream stream) {
            }

            public void onError(Session session, OpentokError opentokError) {
            }
        });
        // The token carries "name|role"; the list row shows only the part before the bar, and the
        // entry toast, as the test expects it, drops the bracketed team as well.
        interviewer.connect(StandIn.interviewerToken(OpenTokConfig.SESSION_ID, "김면접(인사팀)|면접관"));
        ListView people = live.get().findViewById(R.id.subscriberlist);
        LinearLayout zoom = live.get().findViewById(R.id.subscriberView);
        // The interviewer's view appears in the zoom layout, and the list holds two rows with the
        // interviewer at index 1. After the disconnect the list falls back to one row and the zoom
        // layout is empty.
        Drive.until("the interviewer's view", () -> zoom.getChildCount() == 1);
        assertEquals(2, people.getAdapter().getCount());
        assertEquals("김면접(인사팀)", Drive.text(people.getAdapter().getView(1, null, people), R.id.txtName));
        assertEquals("김면접님이 입장하였습니다.", ShadowToast.getTextOfLatestToast());
        interviewer.disconnect();
        Drive.until("the interviewer gone", () -> people.getAdapter().getCount() == 1);
        assertEquals(0, zoom.getChildCount());

        live.get().findViewById(R.id.imgBtnChat).performClick();
        // The live room is paused before the chat is created and stopped after, the order Android
        // uses when one activity covers another.
        live.pause();
        ActivityController<ChatRoomsActivity> chat = Drive.nextController(ChatRoomsActivity.class);
        live.stop();
        ((EditText) chat.get().findViewById(R.id.edtMsgInput)).setText("안녕하세요");
        chat.get().findViewById(R.id.btnSend).performClick();
        RecyclerView list = chat.get().findViewById(R.id.recyclerViewChat);
        // The sent message reaches the list only later, so the test waits for the holder at
        // position 0 before reading its text.
        Drive.until("the message in the chat list", () -> list.findViewHolderForAdapterPosition(0) != null);
        TextView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtMyMsg);
        assertEquals("안녕하세요", row.getText().toString());

        chat.get().findViewById(R.id.btnClose).performClick();
        assertTrue(chat.get().isFinishing());
        // Returning from the chat follows Android's order: the chat pauses, the live room starts
        // and resumes, then the chat stops and is destroyed.
        chat.pause();
        live.start().resume();
        chat.stop().destroy();
        // The waiter's left entry must appear once the live room is paused, before it is stopped
        // or destroyed.
        live.pause();
        Drive.until("leaving the room", () -> waiter().has("left"));
        // Every controller is taken to destroy, so none of these activities outlives the test.
        live.stop().destroy();
        waiting.destroy();
        login.pause().stop().destroy();
    }

    @Test
    public void withoutAWaitingRoomTheLiveRoomOpensAtOnce() {
        // Without a waiting room, L2000 opens the live room at once, and billing records room 802.
        ActivityController<TakeTheInterviewActivity> login = logIn("L2000");
        ActivityController<InterviewLiveActivity> live = Drive.nextController(InterviewLiveActivity.class);
        Drive.until("billing start", () -> StandIn.state().getAsJsonArray("billing").size() > 0);
        assertEquals("802", StandIn.state().getAsJsonArray("billing").get(0).getAsJsonObject().get("roomseq").getAsString());

        // the publisher's controls: mute, camera off, switch camera, the participant list, exit
        InterviewLiveActivity room = live.get();
        // Muting swaps the button's icon to mute_pub, turning the camera off hides the publisher
        // frame, and the participant-list button flips the list's visibility from whatever it was.
        room.findViewById(R.id.mutepublisher).performClick();
        assertEquals(R.drawable.mute_pub, shadowOf(((ImageButton) room.findViewById(R.id.mutepublisher)).getDrawable()).getCreatedFromResId());
        room.findViewById(R.id.nocampublisher).performClick();
        assertEquals(View.GONE, room.findViewById(R.id.publisherView).getVisibility());
        room.findViewById(R.id.changecam).performClick();
        int shown = room.findViewById(R.id.subscriberlist).getVisibility();
        room.findViewById(R.id.showSubscriberlist).performClick();
        assertTrue(shown != room.findViewById(R.id.subscriberlist).getVisibility());
        // back asks first: the room stays until the user answers yes
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(room.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With the back dialog answered no, the exit button finishes the room without asking.
        room.findViewById(R.id.exitlive).performClick();
        assertTrue(room.isFinishing());
        live.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    @Test
    public void aWaitingRoomClosedBehindTheChatPollsNoMore() throws InterruptedException {
        ActivityController<TakeTheInterviewActivity> login = logIn("L1000");
        ActivityController<VideoInterviewWaitingRoomActivity> waiting = Drive.nextController(VideoInterviewWaitingRoomActivity.class);
        Drive.until("the waiter's first poll", () -> waiter().get("reveals").getAsInt() > 0);
        waiting.get().findViewById(R.id.imgBtnChat).performClick();
        waiting.pause();
        ActivityController<ChatRoomsActivity> chat = Drive.nextController(ChatRoomsActivity.class);
        // the system closes the waiting room behind the chat: a later admission opens nothing
        waiting.stop().destroy();
        StandIn.admit("L1000");
        // Thread.sleep lets real time pass, which idleFor does not, so work running on other
        // threads gets its chance; idleFor then runs whatever that work posted to the main looper.
        // The assertion is that nothing was started.
        Thread.sleep(7000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        chat.pause().stop().destroy();
        login.pause().stop().destroy();
    }

    @Test
    public void onAndroid12TheChatAndTheLiveRoomKeepTheirReceiversToTheApp() throws Exception {
        ActivityController<TakeTheInterviewActivity> login = logIn("L1000");
        ActivityController<VideoInterviewWaitingRoomActivity> waiting = Drive.nextController(VideoInterviewWaitingRoomActivity.class);
        // what the install grants on a phone: every permission the manifest asks for
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the package info lists as requested.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // SDK_INT is saved and set to Build.VERSION_CODES.S (API 31); the finally block puts it
        // back, so later tests see the real value even if an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S);
        try {
            waiting.get().findViewById(R.id.imgBtnChat).performClick();
            waiting.pause();
            ActivityController<ChatRoomsActivity> chat = Drive.nextController(ChatRoomsActivity.class);
            ((EditText) chat.get().findViewById(R.id.edtMsgInput)).setText("대기 중입니다");
            chat.get().findViewById(R.id.btnSend).performClick();
            RecyclerView list = chat.get().findViewById(R.id.recyclerViewChat);
            Drive.until("the message in the chat list", () -> list.findViewHolderForAdapterPosition(0) != null);
            chat.get().findViewById(R.id.btnClose).performClick();
            chat.pause();
            // Only resume is called on the waiting room here, because its pause was never followed
            // by a stop.
            waiting.resume();
            chat.stop().destroy();

            StandIn.admit("L1000");
            Drive.until("admission", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waiting.pause().stop();
            ActivityController<InterviewLiveActivity> live = Drive.nextController(InterviewLiveActivity.class);
            // After the chat round trip and the admission at API 31, the live room must still be
            // running.
            assertFalse(live.get().isFinishing());
            live.pause().stop().destroy();
            waiting.destroy();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The login controller is destroyed after SDK_INT has been restored.
        login.pause().stop().destroy();
    }

    /** Logs in with a live code; the user allows the camera, then the microphone. */
    private static ActivityController<TakeTheInterviewActivity> logIn(String code) {
        ActivityController<TakeTheInterviewActivity> login = Drive.logIn(code);
        // The camera is allowed before the microphone, the order the app asks in.
        Drive.allow(Manifest.permission.CAMERA);
        Drive.allow(Manifest.permission.RECORD_AUDIO);
        return login;
    }

    private static JsonObject waiter() {
        // Returns the first waiter recorded for room 801 and throws an AssertionError if there is
        // none.
        for (JsonElement e : StandIn.state().getAsJsonArray("waiters")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("roomseq").getAsString().equals("801")) return w;
        }
        throw new AssertionError("no waiter in room 801");
    }
}
