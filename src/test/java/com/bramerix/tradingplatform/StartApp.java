/*
 * Plays the part of a device for one long Robolectric run. It advances the main looper in steps of
 * 50 ms of both real and virtual time, switches to each activity the current one asks to start,
 * and prints a screen's visible texts when it is left and again at the end. The texts come from a
 * depth-first walk of the view tree that takes only shown TextViews with text.
 */
package com.bramerix.tradingplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.ui.activitys.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The app's start here, not a test: launches WelcomeActivity under Robolectric, the app's host,
 * with the backend setting pointed at this machine, follows each screen it opens and prints the
 * texts it shows; with -Dstart.png=FILE it also saves the last screen as a PNG. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A value given on the command line wins, and only an unset property gets the local
        // default. It is set before WelcomeActivity is built, so it is in place for the first
        // screen's requests.
        if (System.getProperty(HttpManagers.BACKEND_PROPERTY) == null) {
            System.setProperty(HttpManagers.BACKEND_PROPERTY, "127.0.0.1");
        }
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The run length comes from -Dstart.seconds and is 8 seconds when that is absent, so
        // -Dstart.seconds=20 gives a window of 20 000 ms. The window is wall-clock time, so a slow
        // backend leaves fewer screens followed.
        long end = System.currentTimeMillis() + Long.getLong("start.seconds", 8) * 1000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity also removes the intent, so each start is followed only once.
            // The old activity is printed before the switch and is not destroyed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                print(activity);
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        print(activity);
        String png = System.getProperty("start.png");
        if (png != null) {
            save(activity.getWindow().getDecorView(), png);
        }
    }

    private static void save(View view, String file) throws IOException {
        // The bitmap has the decor view's laid-out size, and the whole window is drawn into it.
        // PNG is lossless, so the quality value of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
