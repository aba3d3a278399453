/*
 * Starts WelcomeActivity with its backend pointed at an unused loopback address, then waits up to
 * 20 seconds for btn_reset to show the reload text. Before starting, it evicts pooled connections.
 * Afterwards it puts the property back.
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.tools.OkHttp3Util;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Job 1 with no server: getIcon fails through HttpManagers' error path, the retry shows. */
    @Test
    public void showsRetryWhenTheServerCannotBeReached() throws InterruptedException {
        // An address of this machine's loopback range where nothing listens.
        String backend = System.setProperty(HttpManagers.BACKEND_PROPERTY, "127.0.0.9");
        // Drops idle connections left by earlier tests, so the request has to open a new
        // connection to the unreachable address.
        OkHttp3Util.getInstance().connectionPool().evictAll();
        try {
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            TextView reset = activity.findViewById(R.id.btn_reset);
            // The loop checks about every 50 ms, and each pass idles the main looper so that
            // callbacks posted from the network thread run.
            long end = System.currentTimeMillis() + 20000;
            while (!"重新加载".contentEquals(reset.getText()) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Reached after the text appears or the deadline passes; on timeout the failure shows
            // the text actually displayed.
            assertEquals("重新加载", reset.getText().toString());
        } finally {
            // System.setProperty rejects a null value, so an unset property is restored to the
            // loopback default instead.
            System.setProperty(HttpManagers.BACKEND_PROPERTY, backend == null ? "127.0.0.1" : backend);
        }
    }
}
