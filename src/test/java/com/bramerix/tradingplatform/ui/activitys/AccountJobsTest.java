/*
 * Exercises account features through the real screens against the local backend. Screens are
 * opened with Drive, driven by tap, type and pick on their views, and checked through texts,
 * toasts, started intents and the server's view of the user via me(). Logins go through the SMS
 * dialog with codes read from the backend log, and user() uses a new random phone each time, so
 * each such test gets its own account. The tests share the app preferences, the default EventBus
 * (reset before each test), the toast record (reset on every tap) and the queue of started
 * intents, which started() consumes in order.
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.Drive.Net;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.bean.WeiXinToken;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UpGradeModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.FileUploadPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.OkHttp3Util;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.ui.dialog.CitySelectDialog;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.LoginSmsDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.dialog.SetPassDialog;
import com.bramerix.tradingplatform.ui.dialog.SetPhoneDialog;
import com.bramerix.tradingplatform.ui.dialog.UpGradeDialog;
import com.bramerix.tradingplatform.ui.dialog.WebViewDialog;
import com.bramerix.tradingplatform.ui.fragments.HouseListFragment;
import com.bramerix.tradingplatform.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 1-16: start, upgrade, login, register, certification, profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * An 18-character ID number the certification form accepts. Its 14-character prefix is refused
     * as wrong in the rules test.
     */
    private static final String ID = "110105199001010012";

    /** A bus of this test's own, so screens left over from other tests get no events. */
    @Before
    public void newBus() throws Exception {
        // EventBus keeps its default instance in this static field. Once it is null, getDefault
        // builds a new bus, so screens registered by earlier tests in the same JVM receive no more
        // events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Test
    public void job1_launchLoadsTheConfigAndOpensHomeWithTheTabsItNames() {
        HomeActivity home = home();
        // A non-empty icon_json shows that the launch saved the config answer in the preferences.
        assertFalse(Drive.prefs().getValue(SharedPreferencesUtil.icon_json).isEmpty());
        // rows joins all texts of a tab row, so each tab is compared as one whole string.
        assertEquals(Arrays.asList("首页", "服务", "我的"), rows(tabs(home)));
        // Fragments are tagged with their tab index as a string, so tag "0" is the first tab.
        assertTrue(home.getFragmentManager().findFragmentByTag("0") instanceof HouseListFragment);
    }

    @Test
    public void job2_upgradeCheckThenDownloadAndInstallTheApk() throws Exception {
        HomeActivity home = home();
        // Lets the launch's own requests finish, including any upgrade check. A dialog they open
        // would therefore already be visible to the next assert.
        settle();
        assertNull("the seeded version is the app's own", dialog(UpGradeDialog.class));
        Net net = new Net();
        net.map.put("installType", "2");
        new FileUploadPresenter(home, net).getEnable(0);
        UpGradeModel model = (UpGradeModel) net.await(0);
        // The server's model is edited and handed to showData by hand, so the version rule is
        // tested without changing the server. Against the app version "1.0" that job16 reads from
        // settings, "0.9" opens no dialog and "1.1" does.
        model.version = "0.9";
        home.showData(0, model);
        assertNull("an older major version is no upgrade", dialog(UpGradeDialog.class));
        model.version = "1.1";
        home.showData(0, model);
        UpGradeDialog upgrade = dialog(UpGradeDialog.class);
        assertEquals("版本：V 1.1", text(upgrade, R.id.tv_version));
        tap(upgrade, R.id.tv_confirm);
        // While installing from unknown sources is not allowed, the first confirm opens that
        // system setting instead of downloading.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started().getAction());
        // Allows installs and registers an activity that handles ACTION_VIEW of the apk MIME type,
        // so the install intent resolves once the second confirm has downloaded the file.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        ComponentName installer = new ComponentName("com.android.packageinstaller", "Installer");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(installer, filter);
        tap(upgrade, R.id.tv_confirm);
        // The download runs off the main thread, so the install intent is awaited. peek leaves the
        // intent in the queue for started() to read.
        Drive.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The apk is handed over as a content URI under the app's own authority, not as a file
        // URI.
        assertEquals("content://com.bramerix.tradingplatform/download/tradingplatform.apk", install.getDataString());
        File apk = new File(home.getExternalFilesDir(null), "download/tradingplatform.apk");
        // A size above 1000 bytes shows that a real file was written, not an empty one.
        assertTrue(apk.length() > 1000);
        assertEquals("升级中", text(upgrade, R.id.tv_confirm));
    }

    @Test
    public void rules_onlyAnUpgradeThatIsNotForcedClosesOnItsCloseButton() throws Exception {
        HomeActivity home = home();
        settle();
        Net net = new Net();
        net.map.put("installType", "2");
        new FileUploadPresenter(home, net).getEnable(0);
        UpGradeModel model = (UpGradeModel) net.await(0);
        model.version = "1.1";
        home.showData(0, model);
        // Without force, the close button dismisses the dialog, so no showing dialog of that type
        // is left.
        tap(dialog(UpGradeDialog.class), R.id.iv_close);
        assertNull(dialog(UpGradeDialog.class));
        // With force "1", the same model opens a new dialog whose close button leaves it showing.
        model.force = "1";
        home.showData(0, model);
        tap(dialog(UpGradeDialog.class), R.id.iv_close);
        assertTrue(dialog(UpGradeDialog.class).isShowing());
    }

    @Test
    public void job3_passwordLoginShowsTheBrokerOnTheProfileTab() {
        HomeActivity home = home();
        // Index 2 is the third tab, 我的. Before login, its name row offers login and registration.
        Fragment my = tab(home, 2);
        assertEquals("登录/注册", text(my, R.id.tv_name));
        tap(my, R.id.tv_name);
        Activity login = Drive.next(home);
        type(login, R.id.et_name, Drive.ADMIN);
        type(login, R.id.et_pass, Drive.ADMIN_PASSWORD);
        tap(login, R.id.btn_login);
        Drive.until(login::isFinishing);
        // Only the login screen finishes; the profile tab that was already open updates its name
        // and role by itself.
        assertEquals("管理员", text(my, R.id.tv_name));
        assertEquals("签约经纪人/管理员", text(my, R.id.tv_static));
    }

    @Test
    public void job4_smsCodeLoginLogsANewPhoneIn() {
        String phone = user();
        // A new SMS account stores its phone and sign "1". After certification (job9), the server
        // reports sign "2".
        assertEquals(phone, Drive.prefs().getValue(SharedPreferencesUtil.phone));
        assertEquals("1", Drive.prefs().getValue(SharedPreferencesUtil.sign));
        assertFalse(Drive.prefs().getValue("access_token").isEmpty());
    }

    @Test
    public void job5_wechatLoginAsksForThePhoneOfAnUnboundAccount() {
        LoginActivity login = Drive.start(LoginActivity.class, null);
        // Robolectric has no WeChat installed, so the button only shows a toast. The login answer
        // is then fed in by weChatAnswers.
        tap(login, R.id.btn_wechat);
        assertEquals("未安装微信，请安装", Drive.toast());
        weChatAnswers();
        String wechatId = "wx-" + Drive.newPhone();
        // Type 6 is where the screen takes the WeChat token. A unionid bound to no phone makes it
        // open RegisterActivity2, which carries the id as wechatId.
        login.showData(6, token(wechatId));
        Drive.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity verify = Drive.next(login);
        assertEquals(RegisterActivity2.class, verify.getClass());
        assertEquals("身份验证", text(verify, R.id.tv_title));
        assertEquals(wechatId, verify.getIntent().getBundleExtra("BUNDLE_NAME").getString("wechatId"));
    }

    @Test
    public void job6_bindingAPhoneToAWechatAccountLogsInAndLetsWechatLoginIn() {
        String wechatId = "wx-" + Drive.newPhone();
        String phone = Drive.newPhone();
        // Started with a wechatId, RegisterActivity2 binds that WeChat account to the phone it
        // verifies.
        Activity verify = Drive.start(RegisterActivity2.class, extras("wechatId", wechatId));
        smsCode(verify, phone, R.id.et_phone);
        tap(verify, R.id.btn_confirm);
        Drive.until(() -> dialog(Hintdialog.class) != null);
        // tv_off goes home without certifying. Compare tv_on in job7, which opens certification.
        tap(dialog(Hintdialog.class), R.id.tv_off);
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(verify.isFinishing());
        // Clearing the preferences logs out locally. A WeChat login with the same unionid then
        // logs in as the bound phone, as the saved phone shows.
        Drive.prefs().clearData();
        LoginActivity login = Drive.start(LoginActivity.class, null);
        login.showData(6, token(wechatId));
        Drive.until(login::isFinishing);
        assertEquals(phone, Drive.prefs().getValue(SharedPreferencesUtil.phone));
    }

    @Test
    public void job7_registerWithPhoneAndCodeThenOfferCertification() {
        Activity login = Drive.start(LoginActivity.class, null);
        tap(login, R.id.btn_register);
        Activity register = Drive.next(login);
        // tv_auth1 loads the user agreement into a WebView dialog. The URL is checked only by its
        // ending, because its host part comes from the backend property that Drive sets.
        tap(register, R.id.tv_auth1);
        WebView page = dialog(WebViewDialog.class).findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith(":2234/lm/protocol/toUserPage"));
        dialog(WebViewDialog.class).dismiss();
        String phone = Drive.newPhone();
        smsCode(register, phone, R.id.et_phone);
        type(register, R.id.et_pass, "secret1");
        // Ticks the agreement box. The rules test shows that confirm does nothing while it is
        // unticked.
        tap(register, R.id.iv_check);
        tap(register, R.id.btn_confirm);
        Drive.until(() -> dialog(Hintdialog.class) != null);
        // Accepting the offer to certify finishes the login screen below and starts
        // RegisterActivity.
        tap(dialog(Hintdialog.class), R.id.tv_on);
        Drive.until(login::isFinishing);
        assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(phone, Drive.prefs().getValue(SharedPreferencesUtil.phone));
    }

    @Test
    public void job8_forgottenPasswordIsResetAfterTheSmsCheck() {
        String phone = user();
        Activity login = Drive.start(LoginActivity.class, null);
        tap(login, R.id.btn_retrieve_pass);
        SetPhoneDialog check = dialog(SetPhoneDialog.class);
        assertEquals("验证手机号", text(check, R.id.tv_title));
        // For a reset, the phone goes into et_new_phone, the same field the change-phone dialog
        // uses.
        smsCode(check, phone, R.id.et_new_phone);
        tap(check, R.id.btn_confirm);
        Drive.until(() -> dialog(SetPassDialog.class) != null);
        SetPassDialog reset = dialog(SetPassDialog.class);
        assertEquals("找回密码", text(reset, R.id.tv_title));
        type(reset, R.id.et_new_pass, "newpass1");
        type(reset, R.id.et_again, "newpass1");
        tap(reset, R.id.btn_confirm);
        // Success shows only as a toast. Logging in with the new password proves the server stored
        // it.
        Drive.until(() -> Drive.toast().equals("密码重置成功，请使用新密码登录"));
        Drive.login(phone, "newpass1");
        assertEquals(phone, Drive.prefs().getValue(SharedPreferencesUtil.phone));
    }

    @Test
    public void job9_brokerCertificationWithCityCompanyAndIdPhotos() throws Exception {
        user();
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        row(setup, "个人身份认证");
        Activity form = Drive.next(setup);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_num, ID);
        tap(form, R.id.iv_city);
        Drive.until(() -> dialog(CitySelectDialog.class) != null);
        pick(dialog(CitySelectDialog.class).findViewById(R.id.gv_hot), 0);
        assertEquals("北京", text(form, R.id.tv_city));
        // Company, region and group are picked in this order, each as the first row of a
        // SelectMoreDialog. The rules test shows that company needs a city and region needs a
        // company.
        for (int id : new int[] {R.id.iv_company, R.id.iv_region, R.id.iv_group}) {
            tap(form, id);
            Drive.until(() -> dialog(SelectMoreDialog.class) != null);
            pick(dialog(SelectMoreDialog.class).findViewById(R.id.lv_date), 0);
        }
        assertEquals("望京店", text(form, R.id.et_group));
        // Row 1 of the photo menu leads to the system picker, which album() answers after checking
        // it is ACTION_GET_CONTENT. settle waits for the upload, so confirm sends both photo
        // paths.
        for (int id : new int[] {R.id.up_image, R.id.down_image}) {
            tap(form, id);
            pick(dialog(SelectDialog.class).findViewById(R.id.lv_date), 1);
            album(form);
            settle();
        }
        tap(form, R.id.btn_confirm);
        Drive.until(() -> dialog(Hintdialog.class) != null);
        tap(dialog(Hintdialog.class), R.id.tv_on);
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        UserModel me = me();
        // After certification, sign is "2" and the company is the first one picked. Both ID files
        // are stored as .jpg paths even though a PNG was picked.
        assertEquals("2", me.getSign());
        assertEquals("北京美住房产经纪有限公司", me.getCompany());
        assertTrue(me.idCard[0].endsWith(".jpg") && me.idCard[1].endsWith(".jpg"));
    }

    @Test
    public void job10_profileTabShowsTheServersUserAndRole() {
        String phone = user();
        String token = Drive.prefs().getValue("access_token");
        // Only the token is kept, so no phone or role is cached. The profile tab can show them
        // only after fetching the user, and the wait lasts until that answer arrives.
        Drive.prefs().clearData();
        Drive.prefs().saveValue("access_token", token);
        Fragment my = tab(home(), 2);
        Drive.until(() -> text(my, R.id.tv_phone).equals(phone));
        // An uncertified SMS account is labelled 用户.
        assertEquals("用户", text(my, R.id.tv_static));
    }

    @Test
    public void job11_avatarFromTheAlbumIsUploadedAndSaved() throws Exception {
        user();
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        row(setup, "我的头像");
        pick(dialog(SelectDialog.class).findViewById(R.id.lv_date), 1);
        album(setup);
        // head_path is written once upload and save are done. It must match both the server's head
        // and the remark of settings row 0.
        Drive.until(() -> !Drive.prefs().getValue(SharedPreferencesUtil.head_path).isEmpty());
        String head = me().getHead();
        assertEquals(head, Drive.prefs().getValue(SharedPreferencesUtil.head_path));
        assertEquals(head, setup.menuList.get(0).getRemark());
    }

    @Test
    public void job12_genderIsChangedOnTheSettingsScreen() {
        user();
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        row(setup, "性别");
        // Row 1 of the sex menu is female, key "2" in getSexMenu. Settings row 1 then shows 女 and
        // the server stores "2".
        pick(dialog(SelectDialog.class).findViewById(R.id.lv_date), 1);
        Drive.until(() -> "女".equals(setup.menuList.get(1).getInfo()));
        assertEquals("2", me().getSex());
    }

    @Test
    public void job13_phoneNumberIsChangedAfterAnSmsCode() {
        user();
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        row(setup, "修改手机号");
        SetPhoneDialog change = dialog(SetPhoneDialog.class);
        assertEquals("修改手机号", text(change, R.id.tv_title));
        String phone = Drive.newPhone();
        smsCode(change, phone, R.id.et_new_phone);
        tap(change, R.id.btn_confirm);
        // The dialog closes on success, and settings row 3 then shows the new phone.
        Drive.until(() -> !change.isShowing());
        assertEquals(phone, setup.menuList.get(3).getInfo());
        assertEquals(phone, me().getPhone());
    }

    @Test
    public void job14_aRejectedBrokerChangesThePassword() throws Exception {
        String phone = user();
        // The new user's id is read while that user is still logged in, before the admin's login.
        String id = Drive.prefs().getValue(SharedPreferencesUtil.id);
        // certify("1") sends a certification with company id "1". The admin then sets state "4" on
        // that user through PersonPresenter.update.
        certify("1");
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        Net net = new Net();
        net.map.put("id", id);
        net.map.put("state", "4");
        new PersonPresenter(RuntimeEnvironment.getApplication(), net).update(0);
        net.await(0);
        login(phone);
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        // The first change is sent without typing an old password. The second, made after logging
        // in with "changed1", fills et_old_pass, and each change is proven by a password login.
        row(setup, "修改密码");
        SetPassDialog change = dialog(SetPassDialog.class);
        type(change, R.id.et_new_pass, "changed1");
        type(change, R.id.et_again, "changed1");
        tap(change, R.id.btn_confirm);
        Drive.until(() -> !change.isShowing());
        Drive.login(phone, "changed1");
        row(setup, "修改密码");
        SetPassDialog again = dialog(SetPassDialog.class);
        type(again, R.id.et_old_pass, "changed1");
        type(again, R.id.et_new_pass, "changed2");
        type(again, R.id.et_again, "changed2");
        tap(again, R.id.btn_confirm);
        Drive.until(() -> !again.isShowing());
        Drive.login(phone, "changed2");
    }

    @Test
    public void job15_bindWechatToTheAccount() {
        user();
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        row(setup, "绑定微信");
        assertEquals("未安装微信，请安装", Drive.toast());
        weChatAnswers();
        String wechatId = "wx-" + Drive.newPhone();
        // Type 6 on settings binds the token's unionid to the logged-in account, which the server
        // then reports as wechatId.
        setup.showData(6, token(wechatId));
        Drive.until(() -> Drive.toast().equals("绑定成功"));
        assertEquals(wechatId, me().getWechatId());
        assertEquals("10", setup.menuList.get(4).getRemark());
    }

    @Test
    public void job16_logOutFromSettingsShowsTheVisitorProfile() {
        user();
        HomeActivity home = home();
        Fragment my = tab(home, 2);
        tap(my, R.id.iv_set);
        SetupActivity setup = (SetupActivity) Drive.next(home);
        // The second-to-last row shows the app version "1.0", the version job2 compares against.
        assertEquals("1.0", setup.menuList.get(setup.menuList.size() - 2).getInfo());
        row(setup, "退出登录");
        tap(dialog(Hintdialog.class), R.id.tv_on);
        // Confirming logout finishes settings and clears the token, and the profile tab returns to
        // its visitor text without being reopened.
        assertTrue(setup.isFinishing());
        assertTrue(Drive.prefs().getValue("access_token").isEmpty());
        assertEquals("登录/注册", text(my, R.id.tv_name));
    }

    @Test
    public void rules_loginRegisterAndPasswordFormsRefuseEmptyOrWrongFields() {
        Activity login = Drive.start(LoginActivity.class, null);
        type(login, R.id.et_name, Drive.ADMIN);
        type(login, R.id.et_pass, "wrong-pass");
        tap(login, R.id.btn_login);
        awaitToast("用户名或密码错误");
        // The SMS dialog wants a phone before it sends a code and a code before confirm. A wrong
        // code such as "000000" gets to the server and is refused there.
        tap(login, R.id.btn_sms);
        LoginSmsDialog sms = dialog(LoginSmsDialog.class);
        refused(sms, R.id.tv_code, "请输手机号");
        type(sms, R.id.et_new_phone, Drive.newPhone());
        refused(sms, R.id.btn_confirm, "请输入验证码");
        type(sms, R.id.et_code, "000000");
        tap(sms, R.id.btn_confirm);
        awaitToast("验证码错误");
        Activity register = Drive.start(RegisterActivity2.class, null);
        // With the agreement unticked, confirm shows no toast at all. After ticking it, the checks
        // run in turn: phone, phone format ("12345" is refused), code, and then the server refuses
        // a code for a phone already registered.
        tap(register, R.id.btn_confirm);
        assertEquals(0, ShadowToast.shownToastCount());
        tap(register, R.id.iv_check);
        refused(register, R.id.btn_confirm, "请输手机号");
        type(register, R.id.et_phone, "12345");
        refused(register, R.id.btn_confirm, "请输正确的手机号");
        type(register, R.id.et_phone, Drive.ADMIN);
        refused(register, R.id.btn_confirm, "请输入短信验证码");
        tap(register, R.id.tv_code);
        awaitToast("该手机号已注册");
        Activity verify = Drive.start(RegisterActivity2.class, extras("wechatId", "wx-rules"));
        type(verify, R.id.et_phone, Drive.newPhone());
        type(verify, R.id.et_code, "000000");
        tap(verify, R.id.btn_confirm);
        awaitToast("验证码错误");
        // Opened directly, the password dialog checks the new password, its length, the repeat and
        // the match, in that order. Five characters fail the length check and six pass it.
        SetPassDialog pass = new SetPassDialog(login, null);
        pass.show();
        refused(pass, R.id.btn_confirm, "请输入新密码");
        type(pass, R.id.et_new_pass, "12345");
        refused(pass, R.id.btn_confirm, "新密码必须多于6位，少于20位");
        type(pass, R.id.et_new_pass, "123456");
        refused(pass, R.id.btn_confirm, "请再次输入新密码");
        type(pass, R.id.et_again, "123457");
        refused(pass, R.id.btn_confirm, "两次输入的密码不一致");
    }

    @Test
    public void rules_certificationRefusesMissingOrWrongFields() {
        user();
        Activity form = Drive.start(RegisterActivity.class, null);
        refused(form, R.id.btn_confirm, "请输入姓名");
        type(form, R.id.et_name, "张三");
        refused(form, R.id.btn_confirm, "请选择城市");
        refused(form, R.id.iv_company, "请选择城市");
        tap(form, R.id.iv_city);
        Drive.until(() -> dialog(CitySelectDialog.class) != null);
        pick(dialog(CitySelectDialog.class).findViewById(R.id.gv_hot), 1);
        refused(form, R.id.btn_confirm, "请输入身份证号");
        type(form, R.id.et_num, "11010519900101");
        refused(form, R.id.btn_confirm, "请输入正确的身份证号");
        type(form, R.id.et_num, ID);
        refused(form, R.id.btn_confirm, "请输入所属经济公司");
        refused(form, R.id.iv_region, "请选择公司");
        type(form, R.id.et_company, "自填公司");
        refused(form, R.id.btn_confirm, "请选择服务区域");
        type(form, R.id.et_region, "自填区域");
        refused(form, R.id.btn_confirm, "请选择店组");
        type(form, R.id.et_group, "自填店组");
        refused(form, R.id.btn_confirm, "请上传身份证人像面");
    }

    @Test
    public void rules_visitorNotCertifiedAndUnsignedBrokerGates() throws Exception {
        // A visitor gets a toast and the login screen for a personal feature, and settings also
        // leads to login.
        HomeActivity home = home();
        Fragment my = tab(home, 2);
        tap(my, R.id.tv_collect);
        assertEquals("请先登录", Drive.toast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        tap(my, R.id.iv_set);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        // started() has taken both login intents, so null means no third screen was queued.
        assertNull(started());
        String phone = user();
        tap(my, R.id.tv_report);
        // A user who is not certified gets a hint dialog instead of a screen, and its tv_on opens
        // certification.
        assertNull(shadowOf(home).peekNextStartedActivity());
        tap(dialog(Hintdialog.class), R.id.tv_on);
        assertEquals(RegisterActivity.class.getName(), started().getComponent().getClassName());
        // An empty companyId means a company typed by hand. The account then shows as a broker
        // waiting for review, gets refused for publishing, and loses 修改密码 from settings.
        certify("");
        login(phone);
        assertEquals("经纪人（待审核）", text(my, R.id.tv_static));
        tap(my, R.id.linear_publish_boutique);
        assertEquals("您还不是签约经纪人，暂时不能使用该功能", Drive.toast());
        assertNull(shadowOf(home).peekNextStartedActivity());
        SetupActivity setup = Drive.start(SetupActivity.class, null);
        assertFalse(texts(setup.menuList).contains("修改密码"));
        row(setup, "个人身份认证");
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    // ---- helpers ----

    /** Launches the app and returns the home screen WelcomeActivity opens. */
    private static HomeActivity home() {
        WelcomeActivity welcome = Drive.start(WelcomeActivity.class, null);
        // peek leaves the intent in place for Drive.next to open Home.
        Drive.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return (HomeActivity) Drive.next(welcome);
    }

    /** A new phone logged in by the SMS login of the login screen; returns the phone. */
    private static String user() {
        String phone = Drive.newPhone();
        login(phone);
        return phone;
    }

    private static void login(String phone) {
        // A controller of its own is used so the finished login screen can be destroyed afterwards
        // and does not stay around for later steps.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        tap(login, R.id.btn_sms);
        LoginSmsDialog sms = dialog(LoginSmsDialog.class);
        smsCode(sms, phone, R.id.et_new_phone);
        // tv_code stops being clickable once a code has been sent.
        assertFalse(sms.findViewById(R.id.tv_code).isClickable());
        tap(sms, R.id.btn_confirm);
        Drive.until(login::isFinishing);
        screen.destroy();
    }

    /** Types the phone, asks for a code, waits for it and types it. */
    private static void smsCode(Object screen, String phone, int phoneField) {
        type(screen, phoneField, phone);
        // The toast is awaited before the log is read, so the sent code is already there.
        // Drive.sms takes the last match, so a resend gives the newer code.
        tap(screen, R.id.tv_code);
        awaitToast("验证码发送成功");
        type(screen, R.id.et_code, Drive.sms(phone));
    }

    /** The logged-in user as the server has it now. */
    private static UserModel me() {
        Net net = new Net();
        // GetUserInfo answers as type 1 with the user of the token in the preferences, that is
        // whoever is logged in now.
        new LoginPresenter(RuntimeEnvironment.getApplication(), net).GetUserInfo(1);
        return (UserModel) net.await(1);
    }

    /** Sends the logged-in user's certification (companyId "" = a company typed in by hand). */
    private static void certify(String companyId) throws Exception {
        Net net = new Net();
        // The literal uses single quotes and unquoted names, which org.json's parser accepts. Its
        // two ID files carry classifyType "1" and "2".
        net.json = new JSONObject("{name:'李四',idNumber:'" + ID + "',cityId:'1',companyId:'" + companyId
                + "',companyName:'自填公司',idFiles:[{classifyType:'1',filePath:'/a.jpg'},{classifyType:'2',filePath:'/b.jpg'}]}");
        new LoginPresenter(RuntimeEnvironment.getApplication(), net).brokerAuthBroker(3);
        net.await(3);
    }

    /**
     * WeChat's login answer as WXEntryActivity hands it on: LoginActivity/SetupActivity ask
     * api.weixin.qq.com for the token, here through a proxy on this machine where nothing listens.
     */
    private static void weChatAnswers() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        // The proxy points at a port with nothing listening, so the token request fails quickly.
        // The failure toast then proves the event reached the open screen without any outside
        // call.
        System.setProperty("https.proxyHost", "127.0.0.9");
        System.setProperty("https.proxyPort", "9");
        try {
            // Only create runs, and onResp is then called directly. The WeiXin event goes onto the
            // bus that newBus reset, where the login or settings screen opened by this test
            // receives it.
            Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
            awaitToast("服务器连接失败,请重试");
        } finally {
            // Removing the proxy afterwards lets later requests in the same JVM go straight to the
            // backend.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    private static WeiXinToken token(String unionId) {
        WeiXinToken token = new WeiXinToken();
        // Only the unionid is set, and the screens use it as the account's WeChat id.
        token.setUnionid(unionId);
        return token;
    }

    /** Answers the system picker the screen opened with a small PNG file. */
    private static void album(Activity screen) throws Exception {
        // nanoTime gives each pick a new file name, so an earlier picked file is never reused.
        File png = new File(screen.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Files.write(png.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // This takes the picker request from the queue, and receiveResult matches the answer to
        // it, so the screen's onActivityResult gets the file URI.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private static Bundle extras(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    private static Intent started() {
        // Starts from every screen go into the application's one queue, which is read oldest first
        // and emptied as it is read.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until every request has been answered and the answers handled. */
    private static void settle() {
        // An answer can start another request, for example an upload followed by a save. The loop
        // repeats until, after idling, no call is running.
        do {
            Drive.until(() -> OkHttp3Util.getInstance().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttp3Util.getInstance().dispatcher().runningCallsCount() > 0);
    }

    private static void awaitToast(String text) {
        Drive.until(() -> Drive.toast().equals(text));
    }

    private static void refused(Object screen, int id, String toast) {
        // tap clears earlier toasts, so the check sees only the toast this tap caused.
        tap(screen, id);
        assertEquals(toast, Drive.toast());
    }

    /** The newest dialog of the type that is showing, or null. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        return Drive.shownDialog(type);
    }

    private static Fragment tab(HomeActivity home, int index) {
        pick(tabs(home), index);
        // Commits the transaction the tab click queued, so the fragment can be found by its tag at
        // once.
        home.getFragmentManager().executePendingTransactions();
        return home.getFragmentManager().findFragmentByTag(String.valueOf(index));
    }

    private static AdapterView<?> tabs(HomeActivity home) {
        // The tab list is the first child of the custom tab bar.
        return (AdapterView<?>) ((ViewGroup) home.findViewById(R.id.ctb_mian)).getChildAt(0);
    }

    /** Taps the settings row with that text. */
    private static void row(SetupActivity setup, String text) {
        pick(setup.findViewById(R.id.lv_date), texts(setup.menuList).indexOf(text));
    }

    private static List<String> texts(List<MenuModel> menu) {
        List<String> texts = new ArrayList<>();
        menu.forEach(item -> texts.add(item.getText()));
        return texts;
    }

    private static void pick(View list, int position) {
        AdapterView<?> view = (AdapterView<?>) list;
        // The row is built fresh from the adapter, so a row that is not laid out can still be
        // clicked. performItemClick hands the list's listener that row's position and id.
        View row = view.getAdapter().getView(position, null, view);
        view.performItemClick(row, position, view.getAdapter().getItemId(position));
    }

    /** The texts each row of a list shows, joined. */
    private static List<String> rows(AdapterView<?> list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(shown(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static String shown(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        // Views that are neither TextView nor ViewGroup add nothing, because the loop condition
        // stops at once for them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    private static View view(Object screen, int id) {
        if (screen instanceof Activity) {
            return ((Activity) screen).findViewById(id);
        }
        // Anything that is neither an Activity nor a Dialog is taken to be a Fragment whose view
        // exists.
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Fragment) screen).getView().findViewById(id);
    }

    private static void type(Object screen, int id, String text) {
        ((TextView) view(screen, id)).setText(text);
    }

    /** Clicks the view (after forgetting the toasts shown so far) and lets the looper run. */
    private static void tap(Object screen, int id) {
        ShadowToast.reset();
        view(screen, id).performClick();
        // idle runs the main-thread work the click posted, so the caller's checks see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }
}
