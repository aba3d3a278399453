/*
 * Runs the home screen: a tab bar whose entries come from a cached icon JSON and which swaps one
 * of three fragments into frame_home, plus an in-app upgrade check. On binding it registers on the
 * event bus, calls the upload presenter's getEnable with code 0 and fills the tab bar; getMap and
 * showData both answer for that same code 0, and a code-0 result goes to upGrade. upGrade compares
 * the server version with the installed one, shows an UpGradeDialog, and drives download and
 * install through a Handler: message 0 starts or resumes installation, message 1 cancels. The
 * fields isLoading and upGradeFilePath are shared between that handler and the download callbacks.
 */
package com.bramerix.tradingplatform.ui.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.FromCallBack;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.interfaces.VuCallBack;
import com.bramerix.tradingplatform.models.EventMessage;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UpGradeModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.tools.FragmentUtil;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.NumberUtil;
import com.bramerix.tradingplatform.tools.PermissionUtil;
import com.bramerix.tradingplatform.tools.PublicUtils;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.tools.http_tools.ImageNetCallBack;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.UpGradeDialog;
import com.bramerix.tradingplatform.ui.fragments.FocusFragment;
import com.bramerix.tradingplatform.ui.fragments.HouseListFragment;
import com.bramerix.tradingplatform.ui.fragments.MyFragment;
import com.bramerix.tradingplatform.ui.parents.BaseActivity;
import com.bramerix.tradingplatform.ui.views.activity_views.HomeView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 功能：首页页面
 */

public class HomeActivity extends BaseActivity<HomeView> implements VuCallBack<Integer>, View.OnClickListener, NetCallBack {
    /**
     * Last tab position reported by the tab bar; showMenu passes it back so rebuilding the menu
     * keeps the current selection.
     */
    private int index = 0;
    /**
     * Tab entries shown in the bar; showMenu replaces this reference with a parsed model's own
     * list rather than only filling it.
     */
    private List<MenuModel> menuList = new ArrayList<>();
    private FileUploadPresenter uploadPresenter;

    /**
     * Created only when an upgrade is needed; the handler, the download callbacks and closeUpGrade
     * all work on this one instance.
     */
    private UpGradeDialog upGradeDialog;
    /**
     * True while a download started from the dialog is running; cleared on error or when the user
     * confirms cancelling, and checked before a finished download is installed.
     */
    private boolean isLoading = false;
    /**
     * Path of the downloaded package, kept once a download finishes so a later install request
     * opens it without downloading again.
     */
    private String upGradeFilePath;

    @Override
    public void afterResume() {
        super.afterResume();
    }

    @Override
    protected void onBindVu() {
        // The activity is passed as both of the presenter's callbacks, so getMap and showData
        // below serve its requests.
        uploadPresenter = new FileUploadPresenter(this, this);
        bus.register(this);
        // Code 0 matches the branches in getMap and showData that supply installType and handle
        // the upgrade result.
        uploadPresenter.getEnable(0);

        showMenu();
    }

    @Override
    protected void onBindListener() {
        vu.tabMian.setOnCallBack(this);
    }

    @Override
    protected Class<HomeView> getVuClass() {
        return HomeView.class;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                Bundle bundle = new Bundle();
                bundle.putInt("from", 8);
                startActivity(this, MyNewsActivity.class, bundle);
                break;
        }
    }

    @Override
    public void execute(int code, Integer integer) {
        // The position is stored before the code is checked, so it is recorded for any code, not
        // only 9999.
        index = integer;
        switch (code) {
            // 9999 is the tab-selection code: 0 opens the house list with from set to 100, 1 the
            // focus fragment and 2 the personal fragment, each tagged by its position and placed
            // in frame_home; other positions switch nothing.
            case 9999:
                switch (integer) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 100);
                        FragmentUtil.turnToFragment(fragmentManager, HouseListFragment.class, "0", bundle, R.id.frame_home);
                        break;
                    case 1:
                        FragmentUtil.turnToFragment(fragmentManager, FocusFragment.class, "1", null, R.id.frame_home);
                        break;
                    case 2:
                        FragmentUtil.turnToFragment(fragmentManager, MyFragment.class, "2", null, R.id.frame_home);
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // Events can arrive after the view is released, so nothing is done without it.
        if (vu == null)
            return;
        switch (message.getWhat()) {
            // 10021 rebuilds the menu from the cache and keeps the selection; 10022 re-sets the
            // current list with position 0 selected; 10011 and 10012 are accepted and ignored.
            case 10021:
                showMenu();
                break;
            case 10022:
                vu.tabMian.setMenuList(menuList, 0);
                break;
            case 10011:
            case 10012:
                break;
            case 10001: //关闭
                finish();
                break;
        }
    }

    private void showMenu() {
        // clear() empties whatever list menuList currently references, which after an earlier call
        // is a parsed model's own list; if parsing yields nothing, the bar gets an empty list.
        menuList.clear();

        List<MenuModel> list;

        list = AnalysisUtils.IconAnalysis(JsonUtils.getJson(sp.getValue(SharedPreferencesUtil.icon_json)), "home");

        // Each iteration overwrites menuList, so with several parsed home entries only the last
        // one's menuList is shown.
        for (MenuModel menu : list) {
            menuList = menu.menuList;
        }

        vu.tabMian.setMenuList(menuList, index);
    }

    @Override
    public Map<String, String> getMap(int code) {
        Map<String, String> map = new HashMap<>();

        // Only code 0 gets installType=2; any other code gets an empty map.
        if (code == 0) {
            map.put("installType", "2");
        }
        return map;
    }

    @Override
    public JSONObject getJson(int code) {
        // No JSON body is supplied for any code.
        return null;
    }

    @Override
    public void showData(int code, final Object content) {
        if (vu == null)
            return;
        // Code 0 content is cast to UpGradeModel, so that request must deliver that type.
        if (code == 0) {
            upGrade((UpGradeModel) content);
        }
    }

    private void upGrade(final UpGradeModel model) {
        String version = model.version;
        String nowVersion = PublicUtils.getLocalVersion(this);

        LogUtil.e("cl", "version==>" + version);
        LogUtil.e("cl", "nowVersion==>" + nowVersion);

        // Both versions are split at the first dot into a major part and the rest, e.g. server
        // 2.10 and local 2.9 give big=2, mini=10, newBig=2, newMini=9.
        String big = version.substring(0, version.indexOf("."));
        String mini = version.substring(version.indexOf(".") + 1, version.length());

        String newBig = nowVersion.substring(0, nowVersion.indexOf("."));
        String newMini = nowVersion.substring(nowVersion.indexOf(".") + 1, nowVersion.length());

        LogUtil.e("cl", "big==>" + big);
        LogUtil.e("cl", "mini==>" + mini);
        LogUtil.e("cl", "newBig==>" + newBig);
        LogUtil.e("cl", "newMini==>" + newMini);

        //需要升级
        if (NumberUtil.strToNum(big) > NumberUtil.strToNum(newBig) || (NumberUtil.strToNum(big) >= NumberUtil.strToNum(newBig) && NumberUtil.strToNum(mini) > NumberUtil.strToNum(newMini))) {
            // Reached for 2.10 against 2.9 (equal majors, 10 greater than 9) or 3.0 against 2.5
            // (higher major); 2.1 against 3.0 shows nothing because the local major is higher.
            upGradeDialog = new UpGradeDialog(this, new Handler() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.O)
                public void handleMessage(Message msg) {
                    // Message 0 installs: a stored path is opened directly; otherwise, on Android
                    // 8.0 and later without install permission, the settings screen opens and no
                    // download starts.
                    switch (msg.what) {
                        case 0:
                            if (!StringUtils.isEmpty(upGradeFilePath)) {
                                openAPKFile(HomeActivity.this, new File(upGradeFilePath));
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                                    if (!haveInstallPermission) {
                                        startInstallPermissionSettingActivity();
                                        return;
                                    }
                                }

                                // Storage permission is requested first; the download starts only
                                // inside its callback.
                                PermissionUtil.getInstance(HomeActivity.this).READ_WRITE_STORAGE(new VuCallBack<Integer>() {
                                    @Override
                                    public void execute(int code, Integer content) {
                                        // The dialog's upgrade action is disabled during the
                                        // download so it cannot start a second one.
                                        upGradeDialog.setUpClickable(false);
                                        isLoading = true;
                                        // The server's relative url is appended to a fixed host
                                        // and port, and model.name is passed as the file name.
                                        HttpManagers.getInstance(HomeActivity.this).download("http://www.downloads.example:9090" + model.url, model.name, new ImageNetCallBack() {

                                            @Override
                                            public void onResponse(int n, Object content) {
                                                File file = (File) content;
                                                // The path is stored even after a cancel, but the
                                                // installer opens only while isLoading is still
                                                // true.
                                                upGradeFilePath = file.getPath();
                                                if (isLoading)
                                                    openAPKFile(HomeActivity.this, file);
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                // Failure resets the state so the user can start the
                                                // download again.
                                                isLoading = false;
                                                upGradeDialog.setUpClickable(true);
                                                toastUtils.showToast(HomeActivity.this, msg);
                                            }

                                            @Override
                                            public void onUploadProcess(long current, long total, boolean isDownload, int id) {
                                                LogUtil.e("cl", "speed======>" + current);
                                                // The percentage is computed in long arithmetic
                                                // before conversion, e.g. 512 of 2048 bytes gives
                                                // 25.
                                                upGradeDialog.setProgress(NumberUtil.strToInt(current * 100 / total + "", 0));
                                            }
                                        }, 0);
                                    }
                                });
                            }
                            break;
                        case 1:
                            // While downloading, cancelling asks for confirmation; only result 1
                            // clears isLoading and closes, and the hint dialog is dismissed either
                            // way.
                            if (isLoading) {
                                final Hintdialog hintdialog = new Hintdialog(HomeActivity.this, "取消", "确定", 0);
                                hintdialog.show();
                                hintdialog.setDate("系统提示", "是否取消本次升级");
                                hintdialog.setCallBack(new FromCallBack<Integer>() {
                                    @Override
                                    public void fromExecute(int from, int code, Integer result) {
                                        if (result == 1) {
                                            isLoading = false;
                                            closeUpGrade(model);
                                        }
                                        hintdialog.dismiss();
                                    }
                                });
                            } else {
                                // With no download running, the dialog closes at once.
                                closeUpGrade(model);
                            }
                            break;
                    }
                    super.handleMessage(msg);
                }
            });
            upGradeDialog.show();
            upGradeDialog.setAttributes(0.85, 0.4, 1005);

            upGradeDialog.setContent(model);
            // For a forced upgrade outside taps cannot dismiss the dialog; the key listener
            // returns false, so back presses are not consumed here.
            if ("1".equals(model.force)) {
                upGradeDialog.setCanceledOnTouchOutside(false);
                upGradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            event.getRepeatCount();
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 打开apk文件
     */
    public void openAPKFile(Activity activity, final File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7.0 a FileProvider content Uri, with the package name as authority, plus a
        // read grant replaces the file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, appContext.getPackageName(), apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // 安装未知应用时候，提示设置权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Without permission to install unknown apps on 8.0 and later, the user is sent to
                // settings and nothing is launched; installing must be requested again afterwards.
                boolean haveInstallPermission = activity.getPackageManager().canRequestPackageInstalls();
                if (!haveInstallPermission) {
                    startInstallPermissionSettingActivity();
                    return;
                }
            }
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            // setFlags replaces earlier flags, so each branch carries only its own flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 验证是否有可处理的应用
        List<ResolveInfo> resolveInfoList = activity.getPackageManager()
                .queryIntentActivities(intent, 0);
        // Launching only when some activity resolves the intent avoids an
        // ActivityNotFoundException.
        if (resolveInfoList.size() > 0) {
            activity.startActivity(intent);
        }
    }

    /**
     * 适配安装未知应用时候，提示设置权限
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user can allow this app to install unknown apps; no
        // result is awaited.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void closeUpGrade(UpGradeModel model) {
        // A forced upgrade keeps the dialog open and arms a back-key listener: the first
        // non-repeated back press dismisses it and finishes the activity, so refusing the upgrade
        // leaves the screen; a normal upgrade just dismisses.
        if ("1".equals(model.force)) {
            upGradeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getRepeatCount() == 0) {
                            upGradeDialog.dismiss();
                            finish();
                        }
                    }
                    return false;
                }
            });
        } else {
            upGradeDialog.dismiss();
        }
    }

    @Override
    public void beforePause() {
        super.beforePause();
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showLoading() {
    }
}
