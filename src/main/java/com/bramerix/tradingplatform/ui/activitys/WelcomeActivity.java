/*
 * Splash screen. On bind it starts a five-second countdown shown on the reset button, requests the
 * internet permission, and asks NewsPresenter for icon data with type 0. A type 0 result schedules
 * navigation to HomeActivity two seconds later and closes this screen. A type -999 result stops
 * the countdown and turns the button into a clickable retry, which re-requests and restarts the
 * countdown. The static handler and the current timer are cleared in onDestroy, so no pending
 * navigation or tick runs after the screen is destroyed.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.tools.PermissionUtil;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.WelcomeView;

import java.util.Map;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity<WelcomeView> implements NetCallBack, View.OnClickListener {

    /**
     * Replaced on every retry; onDestroy cancels only the instance held here at that time.
     */
    private TimeCount mTimeCount;

    /**
     * Set only by the -999 branch of showData and never reset, so taps before any failure do
     * nothing.
     */
    private boolean isError = false;

    private NewsPresenter newsPresenter;

    /**
     * Static, so a single Handler is shared by every instance; removeCallbacksAndMessages(null) in
     * onDestroy drops every pending runnable on it, including the delayed move to HomeActivity.
     */
    private static Handler handler = new Handler();

    @Override
    protected void onBindVu() {
        //启动计时器

        mTimeCount = new TimeCount(5 * 1000, 1000);
        mTimeCount.start();

        newsPresenter = new NewsPresenter(this, this);
        PermissionUtil.getInstance(this).INTERNET(null);
        getNetDate();
    }

    @Override
    protected void onBindListener() {
        vu.btnReset.setOnClickListener(this);
    }

    private void getNetDate() {
        newsPresenter.getIcon(0);
    }

    @Override
    public void onClick(View v) {
        if (isError) {
            getNetDate();
            // The earlier timer was already cancelled in the -999 branch, so only this new one
            // ticks.
            mTimeCount = new TimeCount(5 * 1000, 1000);
            mTimeCount.start();
        }
    }

    @Override
    protected Class getVuClass() {
        return WelcomeView.class;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        mTimeCount.cancel();
        super.onDestroy();
    }

    @Override
    public JSONObject getJson(int i) {
        return null;
    }

    @Override
    public Map<String, String> getMap(int i) {
        return null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showData(int type, Object o) {
        // Results can arrive after the view is released; without this check the button updates
        // below would fail.
        if (vu == null)
            return;
        switch (type) {
            // The code treats type -999 as a failed request and re-enables the button that onTick
            // had disabled.
            case -999:
                mTimeCount.cancel();
                isError = true;
                vu.btnReset.setClickable(true);
                vu.btnReset.setTextColor(getResources().getColor(R.color.blue));
                vu.btnReset.setText("重新加载");
                break;
            case 0:
                // Waits 2000 ms before leaving; finish() removes the splash so Back from
                // HomeActivity does not return here.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(WelcomeActivity.this, HomeActivity.class);
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * The arguments are total duration and tick interval in milliseconds.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // onFinish only writes "0s" and leaves clickability as onTick set it (false), so the
            // button stays disabled unless showData(-999) enables it.
            if (vu == null)
                return;
            if (vu.btnReset != null)
                vu.btnReset.setText("0s");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (vu == null)
                return;
            if (vu.btnReset != null) {
                vu.btnReset.setTextColor(getResources().getColor(R.color.greyText));
                vu.btnReset.setClickable(false);
                // Integer division truncates, so 4980 ms remaining shows "4s".
                vu.btnReset.setText(millisUntilFinished / 1000 + "s");
            }
        }
    }
}
