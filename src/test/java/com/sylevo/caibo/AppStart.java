/*
 * Robolectric run that boots the app twice through its launcher intent and follows each activity
 * the app starts, printing the visible texts of every screen it reaches. Both runs share one
 * Application. The last screen of the second run is laid out at a fixed 480x800, drawn into a
 * bitmap and written as a PNG.
 */
package com.sylevo.caibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevo.caibo.activity.ScreenSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start run (README): starts the stand-in server, launches the manifest's launcher activity and lets
 * the app go its own way, printing each screen it reaches with its visible texts and saving a PNG of the
 * last one under target/. Not named *Test, so the test run skips it; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = ScreenSteps.start();
        System.out.println("-- first start");
        // The first run's returned activity is not kept; only its printed output matters.
        run(app);
        System.out.println("-- next start");
        Activity last = run(app);
        View root = last.getWindow().getDecorView();
        // Explicit measure and layout give the decor view a fixed 480x800 size before drawing,
        // whatever size the test display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The name carries the activity's simple class name, for example
        // target/start-CaiboActivity.png; FileOutputStream throws if target/ does not exist.
        File png = new File("target/start-" + last.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
    }

    /** Launches the launcher activity and follows each activity the app starts for about 10 s. */
    private static Activity run(Application app) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is passed in, but the activity built is always CaiboActivity,
        // whichever class the intent names.
        Activity screen = Robolectric.buildActivity(CaiboActivity.class, launch).setup().get();
        print(screen);
        // 40 steps of 250 ms of looper time give about 10 s of app time; the 50 ms sleep gives
        // work on other threads real time to post back.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            // One started activity is taken per step, and it becomes the screen that the next
            // steps and the final print refer to.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                print(screen);
            }
        }
        // Printed once more after all idling, so texts set late on the last screen also appear.
        print(screen);
        return screen;
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and each other text is appended as " [text]" in tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
