package com.lorlelix.interview_sehan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorlelix.util.LocalDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -B test -Dtest=StartAppRun), left out of the normal test run:
 * launches the app as a phone would, with the backend stand-in, prints the activity on screen and
 * writes a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppRun {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(IntroActivity.class).setup();
        // Two seconds let the splash hand over to the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity screen = Drive.next(TakeTheInterviewActivity.class);
        LocalDataStore store = LocalDataStore.getInstance(screen);
        // Waits until a background colour has been stored, so the picture shows the school's
        // colours.
        Drive.until("the school's settings", () -> store.getWholeBackgroundColor().length() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("On screen: " + screen.getClass().getName());

        View root = screen.getWindow().getDecorView();
        // The qualifiers give 360 by 640 dp at xhdpi (2x), so the picture is 720 by 1280 pixels if
        // the decor view fills the screen.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // Relative to the working directory, so target/ must already exist, as it does under
        // Maven.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
