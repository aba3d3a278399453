/*
 * Checks which PtrFrameLayout callbacks fire for simulated vertical drags on the layout of a
 * TestActivity. frame builds a fresh activity, sets the mode and a handler that appends to calls,
 * and pull feeds one down-move-up gesture. JUnit makes a new test instance per test, so calls
 * starts empty in each, and its final text records the callbacks in order.
 */
package com.bramerix.tradingplatform.ui.views.custom;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.ui.activitys.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/** The pull-to-refresh layout as the app sets it up (header, footer, resistance, ratio). */
@RunWith(RobolectricTestRunner.class)
public class PullToLoadTest {

    private final StringBuilder calls = new StringBuilder();

    private PtrFrameLayout frame(PtrFrameLayout.Mode mode) {
        PtrFrameLayout frame = Robolectric.buildActivity(TestActivity.class).setup().get()
                .findViewById(R.id.ptr_frame_layout);
        frame.setMode(mode);
        frame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                calls.append("more;");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                calls.append("refresh;");
            }
        });
        return frame;
    }

    private static void pull(PtrFrameLayout frame, int dy) {
        long time = SystemClock.uptimeMillis();
        float y = 300;
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Ten equal moves 16 ms apart, starting at y=300: dy=600 ends at 900, dy=-600 at -300; a
        // positive dy drags downward.
        for (int i = 1; i <= 10; i++) {
            y += dy / 10f;
            frame.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, 100, y, 0));
        // Ends any refresh or load this pull started, so the next pull on the same frame starts
        // from rest.
        frame.refreshComplete();
    }

    @Test
    public void bothModeRefreshesOnPullDownAndLoadsMoreOnPullUp() {
        PtrFrameLayout frame = frame(PtrFrameLayout.Mode.BOTH);
        pull(frame, 600);
        pull(frame, -600);
        assertEquals("refresh;more;", calls.toString());
    }

    @Test
    public void refreshModeOnlyRefreshes() {
        PtrFrameLayout frame = frame(PtrFrameLayout.Mode.REFRESH);
        // The upward pull comes first, so the result also shows it added nothing before the
        // refresh.
        pull(frame, -600);
        pull(frame, 600);
        assertEquals("refresh;", calls.toString());
    }
}
