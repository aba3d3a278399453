package com.bramerix.tradingplatform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Drives the app in tests against the backend replacement that the build starts on this
 * machine: waits for its answers, reads the SMS codes from its console log, opens screens.
 */
public final class Drive {

    public static final String ADMIN = "13800000000";
    public static final String ADMIN_PASSWORD = "admin123";
    private static final Random RANDOM = new Random();

    static {
        System.setProperty(HttpManagers.BACKEND_PROPERTY, "127.0.0.1");
    }

    private Drive() {
    }

    /** Stands in for a screen where a test sets up data through the app's presenters. */
    public static final class Net implements NetCallBack {
        public final Map<String, String> map = new HashMap<>();
        public JSONObject json = new JSONObject();
        public final Map<Integer, Object> shown = new HashMap<>();

        /** What the presenter showed for the request, once it has come back. */
        public Object await(int type) {
            until(() -> shown.containsKey(type));
            return shown.get(type);
        }

        @Override
        public JSONObject getJson(int type) {
            return json;
        }

        @Override
        public Map<String, String> getMap(int type) {
            return map;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void dismissLoading() {
        }

        @Override
        public void showData(int type, Object data) {
            shown.put(type, data);
        }
    }

    /** Lets the main looper and its clock run until done holds (20 s at the most). */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The last code the server "sent" to the phone, read from its log (target/backend.log). */
    public static String sms(String phone) {
        Pattern pattern = Pattern.compile("SMS to " + phone + ": (\\d+)");
        String code = null;
        try {
            List<String> lines = Files.readAllLines(Paths.get("target", "backend.log"));
            for (String line : lines) {
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    code = matcher.group(1);
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return code;
    }

    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    public static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Opens a screen with its extras under BUNDLE_NAME, as the app's own callers do. */
    public static <T extends Activity> T start(Class<T> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (extras != null) {
            intent.putExtra("BUNDLE_NAME", extras);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that from asked for last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen was opened from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog of that type shown last and still showing, or null. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in on the login screen, as a user does, and waits until it has closed. */
    public static void login(String phone, String password) {
        Activity login = start(com.bramerix.tradingplatform.ui.activitys.LoginActivity.class, null);
        type(login, R.id.et_name, phone);
        type(login, R.id.et_pass, password);
        click(login, R.id.btn_login);
        until(login::isFinishing);
    }
}
