/*
 * Robolectric tests of app start-up: the splash hands over to the login screen after its delay,
 * only for the instance still on screen. The login screen's start-up calls fetch the school's
 * colours from the StandIn backend, store them in LocalDataStore and paint them on the screen.
 * Each test resets StandIn first. The last test shows that colours the school leaves out stay
 * empty strings while the screens still open.
 */
package com.lorlelix.interview_sehan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.lorlelix.util.Config;
import com.lorlelix.util.LocalDataStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void seed() {
        StandIn.reset();
    }

    @Test
    public void splashLeadsToTheLoginScreen() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Two seconds of looper time lets the splash finish and start the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(intro.isFinishing());
        TakeTheInterviewActivity login = Drive.next(TakeTheInterviewActivity.class);
        assertTrue(login.findViewById(R.id.edtCode) instanceof EditText);
        assertTrue(login.findViewById(R.id.edtName) instanceof EditText);
        // The start, help and demo buttons.
        for (int id : new int[]{R.id.btnTakeTheInterview, R.id.btnHelp, R.id.btnDemo}) {
            assertTrue(login.findViewById(id) instanceof Button);
        }
    }

    @Test
    public void aSplashLeftOrTurnedOpensTheLoginScreenOnlyForTheOneOnScreen() {
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // recreate() replaces the splash as a rotation would; after the delay exactly one login
        // start is queued, so the second read is null.
        Robolectric.buildActivity(IntroActivity.class).setup().recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TakeTheInterviewActivity.class.getName(), phone.getNextStartedActivity().getComponent().getClassName());
        assertNull(phone.getNextStartedActivity());

        ActivityController<IntroActivity> splash = Robolectric.buildActivity(IntroActivity.class).setup();
        // A splash left with Back and destroyed starts no login screen after the delay.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(phone.getNextStartedActivity());
    }

    @Test
    public void startUpCallsKeepTheAppAndPaintTheSchoolColours() {
        TakeTheInterviewActivity login = Robolectric.buildActivity(TakeTheInterviewActivity.class).setup().get();
        LocalDataStore store = LocalDataStore.getInstance(login);
        // Two separate waits: the stored background colour must be longer than one character, so
        // an empty value keeps waiting, and the version check must appear in the StandIn log.
        Drive.until("the school's colours", () -> store.getWholeBackgroundColor().length() > 1);
        Drive.until("the version check", () -> StandIn.state().toString().contains("load_appversioninfo"));
        // Idling afterwards lets the colours be painted before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("#F3F6FA", store.getWholeBackgroundColor());
        assertEquals("#E8731A", store.getAppbtnBackground());
        assertEquals(Color.parseColor("#F3F6FA"), ((ColorDrawable) login.findViewById(R.id.constLayoutRoot).getBackground()).getColor());
        // The demo button's text takes the appbtn background colour.
        assertEquals(Color.parseColor("#E8731A"), ((Button) login.findViewById(R.id.btnDemo)).getCurrentTextColor());
        assertFalse(login.isFinishing());
        // No dialog of any kind was shown during start-up.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void coloursTheSchoolLeavesOutStayUnsetAndTheScreensStillOpen() {
        StandIn.leaveOutColor("appbtn_title");
        // Both left-out colours last until the next reset, which each test's seed does.
        StandIn.leaveOutColor("wholeBackgroundColor");
        LocalDataStore store = LocalDataStore.getInstance(RuntimeEnvironment.getApplication());
        store.preferenceClear();
        Robolectric.buildActivity(TakeTheInterviewActivity.class).setup();
        // Waits on a colour still sent; the left-out ones read back as empty strings.
        Drive.until("the school's colours", () -> store.getAppbtnBackground().length() > 1);
        assertEquals("", store.getAppbtnTitle());
        assertEquals("", store.getWholeBackgroundColor());

        // The next launch and, once a code has signed in, the guide paint the colours there are.
        store.setSchoolCode(Config.INITIAL_SCHOOL_CODE);
        TakeTheInterviewActivity login = Robolectric.buildActivity(TakeTheInterviewActivity.class).setup().get();
        assertEquals(Color.parseColor("#E8731A"), ((Button) login.findViewById(R.id.btnDemo)).getCurrentTextColor());
        InterviewUserGuide guide = Robolectric.buildActivity(InterviewUserGuide.class).setup().get();
        // The selected-state tint of page01 is the appbtn background colour.
        assertEquals(Color.parseColor("#E8731A"), guide.findViewById(R.id.page01).getBackgroundTintList()
                .getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }
}
