/*
 * Runs a block of code once runtime permissions are held. Each public method either calls the
 * callback at once, when nothing needs asking, or adds a headless RequestFragment and asks the
 * system through it. The fragment's onRequestPermissionsResult calls the same callback only when
 * every permission was granted, shows a toast otherwise, and then removes itself. The request code
 * is passed as both arguments of execute, so one callback can tell the requests apart.
 */
package com.bramerix.tradingplatform.tools;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bramerix.tradingplatform.interfaces.VuCallBack;

/**
 * Runtime permissions; the callback gets the request code once everything asked is granted.
 */
public class PermissionUtil {
    /**
     * Distinct codes; each one is also the callback's type and part of the fragment tag.
     */
    private static final int CODE_INTERNET = 3021;
    private static final int CODE_READ_WRITE_STORAGE = 3022;
    private static final int CODE_CALL_PHONE = 3023;
    private static final int CODE_CAMERA = 3024;
    private static final int CODE_READ_CONTACTS = 3025;

    private static final String FRAGMENT_TAG = "PermissionUtil";

    private final Activity activity;

    private PermissionUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new object per call with no shared state, so separate requests do not interfere.
     */
    public static PermissionUtil getInstance(Activity activity) {
        return new PermissionUtil(activity);
    }

    /**
     * A normal permission: the manifest grants it at install, so there is nothing to ask.
     */
    public void INTERNET(VuCallBack<Integer> callBack) {
        granted(CODE_INTERNET, callBack);
    }

    /**
     * From Android 10 on the app only writes its own folders, which needs no permission.
     */
    public void READ_WRITE_STORAGE(VuCallBack<Integer> callBack) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted(CODE_READ_WRITE_STORAGE, callBack);
            return;
        }
        request(CODE_READ_WRITE_STORAGE, callBack, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void CALL_PHONE(VuCallBack<Integer> callBack) {
        request(CODE_CALL_PHONE, callBack, Manifest.permission.CALL_PHONE);
    }

    public void CAMERA(VuCallBack<Integer> callBack) {
        request(CODE_CAMERA, callBack, Manifest.permission.CAMERA);
    }

    public void READ_CONTACTS(VuCallBack<Integer> callBack) {
        request(CODE_READ_CONTACTS, callBack, Manifest.permission.READ_CONTACTS);
    }

    /**
     * Below Android 6 permissions are granted at install, so the callback runs immediately.
     */
    private void request(int code, VuCallBack<Integer> callBack, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || allGranted(permissions)) {
            granted(code, callBack);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.callBack = callBack;
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity
        // has saved its state.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG + code).commitAllowingStateLoss();
        // Attaches the fragment synchronously; without it the fragment is not yet attached when
        // requestPermissions is called on it.
        manager.executePendingTransactions();
        fragment.requestPermissions(permissions, code);
    }

    private boolean allGranted(String... permissions) {
        for (String permission : permissions) {
            // checkSelfPermission exists from Android 6 on; the version check in request ensures
            // this only runs there.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Static so that RequestFragment can call it without a PermissionUtil instance.
     */
    private static void granted(int code, VuCallBack<Integer> callBack) {
        if (callBack != null) {
            callBack.execute(code, code);
        }
    }

    /**
     * Invisible fragment that receives the answer of the system permission dialog, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        private VuCallBack<Integer> callBack;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty result comes when the dialog was interrupted, and it counts as a denial.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                granted(requestCode, callBack);
            } else {
                // On a denial the callback is not called at all.
                ToastUtils.getInstance().showToast(getActivity(), "未获得所需权限，请在系统设置中开启");
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
