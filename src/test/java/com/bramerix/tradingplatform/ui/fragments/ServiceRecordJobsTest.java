/*
 * Drives the app's service-record screens under Robolectric, using presenter calls to set up the
 * data. Each test first logs in through presenter calls. It then seeds customers, follow-ups,
 * referrals and leave-messages the same way, starts screens with intent extras, and checks list
 * rows, dialogs, toasts and started intents. ask and send wrap one presenter call in a NetCallBack
 * that supplies the request values and captures what showData delivers. rows, tapRow and longPress
 * read and drive the screen's lv_date ListView through its adapter. find, shows and dialog locate
 * exact texts and open dialogs. In every test, any seeding call comes after login().
 */
package com.bramerix.tradingplatform.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.ReportModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.ui.activitys.FocusHomeActivity;
import com.bramerix.tradingplatform.ui.activitys.HomeActivity;
import com.bramerix.tradingplatform.ui.activitys.LoginActivity;
import com.bramerix.tradingplatform.ui.activitys.ManagerActivity;
import com.bramerix.tradingplatform.ui.activitys.MyNewsActivity;
import com.bramerix.tradingplatform.ui.activitys.PersonInfoActivity;
import com.bramerix.tradingplatform.ui.dialog.FollowInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.MessageInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.ReadNewsDialog;
import com.bramerix.tradingplatform.ui.dialog.ReportInfoDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Jobs 48-54: customer detail, referrals, follow-ups, leave-messages and system messages. */
@RunWith(RobolectricTestRunner.class)
public class ServiceRecordJobsTest {

    @Before
    public void setUp() {
        // Every test starts only after one NewsPresenter.getIcon request, sent with no request
        // values, has passed non-null data to its callback.
        ask(n -> new NewsPresenter(app(), n).getIcon(0));
    }

    @Test
    public void job48_customerDetailDialsAndListsTheCustomersFollowUpsAndReferrals() {
        login();
        String phone = Drive.newPhone();
        // The name embeds the phone, so openCustomer can pick this customer's row by name.
        UserModel customer = customer("顾" + phone, phone);
        // One follow-up (house 1) and one referral (house 2) for this customer, so each list
        // opened from the detail should hold exactly one row.
        record(customer, "1", "带看" + phone);
        report(customer, "2");
        Activity detail = openCustomer(customers(), customer);
        assertEquals(phone, Drive.text(detail, R.id.tv_phone));
        Drive.click(detail, R.id.tv_call);
        // Reads the intent that tv_call started; Robolectric's shadow removes it from the
        // activity's queue of started intents.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        Drive.click(detail, R.id.tv_follow);
        Activity follows = Drive.next(detail);
        // The follow list must show only this customer's remark.
        Drive.until(() -> rows(follows, R.id.tv_remark).equals(List.of("带看" + phone)));
        Drive.click(detail, R.id.tv_report);
        Activity reports = Drive.next(detail);
        Drive.until(() -> rows(reports, R.id.tv_person).equals(List.of(customer.getUserName())));
    }

    @Test
    public void job49_deletingACustomerInItsDetailDropsItFromTheList() {
        login();
        UserModel customer = customer("删" + Drive.newPhone(), Drive.newPhone());
        Activity list = customers();
        Activity detail = openCustomer(list, customer);
        Drive.click(detail, R.id.tv_delet);
        // tv_on confirms the Hintdialog; rules_aLongPressedCustomerIsDeletedOnlyOnConfirm shows
        // that tv_off cancels instead.
        dialog(Hintdialog.class).findViewById(R.id.tv_on).performClick();
        // The list is checked only after the detail screen finishes and the empty-list toast has
        // appeared. The broker is new, so the deleted customer was its only one and the list ends
        // empty.
        Drive.until(detail::isFinishing);
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        assertEquals(List.of(), rows(list, R.id.tv_name));
    }

    @Test
    public void job50_leaveMessagesFilterByTypeAndStatusAndOpeningANewOneMarksItRead() {
        login();
        // Two leave messages with leave types 1 and 2; the first remark is made distinct with a
        // phone.
        leave("1", "1", "想看房" + Drive.newPhone());
        leave("2", "2", "预约周六");
        Activity messages = focus(2204, "留言管理");
        Drive.until(() -> rows(messages, R.id.tv_state).equals(List.of("未读", "未读")));
        // Tab 2, option 1 narrows the list to one row labelled 预约看房. The dialog check below shows
        // this is the type-2 message with remark 预约周六.
        pickTab(messages, 2, 1);
        Drive.until(() -> rows(messages, R.id.tv_remark).equals(List.of("预约看房")));
        tapRow(messages, 0);
        // Opening the row turns its state to 已读 in the same list, while the MessageInfoDialog
        // shows the full remark.
        Drive.until(() -> rows(messages, R.id.tv_state).equals(List.of("已读")));
        assertTrue(shows(dialog(MessageInfoDialog.class), "预约周六"));
        // A second instance of the screen is started to check the list afresh: it again holds both
        // messages, and tab 1, option 1 leaves only the 在线留言 row.
        Activity again = focus(2204, "留言管理");
        Drive.until(() -> rows(again, R.id.tv_state).size() == 2);
        pickTab(again, 1, 1);
        Drive.until(() -> rows(again, R.id.tv_remark).equals(List.of("在线留言")));
    }

    @Test
    public void job51_referralManagementSearchesByCustomerAndShowsTheReferral() {
        login();
        UserModel first = customer("甲" + Drive.newPhone(), Drive.newPhone());
        UserModel second = customer("乙" + Drive.newPhone(), Drive.newPhone());
        report(first, "1");
        report(second, "2");
        Activity reports = focus(2202, "报备管理");
        Drive.until(() -> rows(reports, R.id.tv_person).size() == 2);
        // Search kind 1 with the second customer's name; job53 uses kind 2 on the follow-up
        // screen.
        search(reports, second.getUserName(), 1);
        Drive.until(() -> rows(reports, R.id.tv_person).equals(List.of(second.getUserName())));
        tapRow(reports, 0);
        Dialog info = dialog(ReportInfoDialog.class);
        // find compares whole texts, so the dialog needs a TextView whose entire text is the title
        // of house 2.
        assertTrue(shows(info, "国贸CBD 高层景观两居 豪华装修"));
        // In referral management the terminate button stays hidden; in job52's 报备 screen it is
        // visible for an active referral.
        assertEquals(View.GONE, info.findViewById(R.id.btn_confirm).getVisibility());
        // linear_person opens the referred customer's screen, whose tv_name must come to show that
        // customer's name.
        info.findViewById(R.id.linear_person).performClick();
        Activity person = Drive.next(reports);
        Drive.until(() -> second.getUserName().equals(Drive.text(person, R.id.tv_name)));
    }

    @Test
    public void job52_terminatingAnActiveReferralEndsIt() {
        login();
        UserModel customer = customer("终" + Drive.newPhone(), Drive.newPhone());
        report(customer, "3");
        Activity reports = myReports();
        // A new referral is listed as 未过期.
        Drive.until(() -> rows(reports, R.id.tv_state).equals(List.of("未过期")));
        tapRow(reports, 0);
        View terminate = dialog(ReportInfoDialog.class).findViewById(R.id.btn_confirm);
        assertEquals(View.VISIBLE, terminate.getVisibility());
        terminate.performClick();
        Drive.until(() -> "终止成功".equals(Drive.toast()));
        // After terminating, the same open list shows the row as 已过期 without the screen being
        // restarted.
        Drive.until(() -> rows(reports, R.id.tv_state).equals(List.of("已过期")));
    }

    @Test
    public void job53_followUpManagementSearchesByCustomerAndOpensTheCustomer() {
        login();
        UserModel first = customer("张" + Drive.newPhone(), Drive.newPhone());
        UserModel second = customer("李" + Drive.newPhone(), Drive.newPhone());
        // The remarks differ so the dialog check can tell the two records apart.
        record(first, "1", "第一次带看");
        record(second, "2", "第二次带看");
        Activity follows = focus(2203, "跟进管理");
        Drive.until(() -> rows(follows, R.id.tv_person).size() == 2);
        search(follows, second.getUserName(), 2);
        Drive.until(() -> rows(follows, R.id.tv_person).equals(List.of(second.getUserName())));
        tapRow(follows, 0);
        Dialog info = dialog(FollowInfoDialog.class);
        assertTrue(shows(info, "第二次带看"));
        info.findViewById(R.id.linear_person).performClick();
        Activity person = Drive.next(follows);
        Drive.until(() -> second.getUserName().equals(Drive.text(person, R.id.tv_name)));
    }

    @Test
    public void job54_systemMessagesByTypeReadOneStepThroughAndMarkAllRead() {
        login();
        Activity news = news(9);
        // More than two rows are needed so that filtering to the two 审核通知 entries visibly shrinks
        // the list; all keeps the full count for the 全部 check.
        Drive.until(() -> rows(news, R.id.tv_content).size() > 2);
        int all = rows(news, R.id.tv_content).size();
        clickText(news, "审核通知");
        Drive.until(() -> rows(news, R.id.tv_content).size() == 2);
        tapRow(news, 0);
        Dialog reader = dialog(ReadNewsDialog.class);
        // tv_page shows the position within the filtered list over its size: 1/2 for the first
        // notice.
        assertEquals("1/2", ((TextView) reader.findViewById(R.id.tv_page)).getText().toString());
        assertEquals("经纪人认证材料说明", ((TextView) reader.findViewById(R.id.tv_name)).getText().toString());
        reader.findViewById(R.id.btn_next).performClick();
        // settle lets posted work and any loading dialog finish before the new title is read.
        settle();
        assertEquals("房源审核规范更新", ((TextView) reader.findViewById(R.id.tv_name)).getText().toString());
        // Trace: 1/2, then next gives 2/2, then up gives 1/2. The assertion expects the second up
        // to leave the reader on 2/2 again.
        reader.findViewById(R.id.btn_up).performClick();
        settle();
        reader.findViewById(R.id.btn_up).performClick();
        settle();
        assertEquals("2/2", ((TextView) reader.findViewById(R.id.tv_page)).getText().toString());
        // Lets at least 500 ms of wall-clock time pass while the reader is still open, before
        // iv_back closes it.
        long readSent = System.currentTimeMillis();
        Drive.until(() -> System.currentTimeMillis() - readSent > 500);
        reader.findViewById(R.id.iv_back).performClick();
        clickText(news, "全部");
        Drive.until(() -> rows(news, R.id.tv_content).size() == all);
        // iv_more must be visible on the 全部 tab before it is pressed; the empty 400 list
        // afterwards shows the press left no unread message.
        assertEquals(View.VISIBLE, news.findViewById(R.id.iv_more).getVisibility());
        Drive.click(news, R.id.iv_more);
        settle();
        Activity unread = news(400);
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        assertEquals(List.of(), rows(unread, R.id.tv_content));
    }

    @Test
    public void rules_aReferralCanBeTerminatedOnlyWhileActive() {
        login();
        UserModel ended = customer("止" + Drive.newPhone(), Drive.newPhone());
        UserModel active = customer("续" + Drive.newPhone(), Drive.newPhone());
        report(ended, "4");
        report(active, "5");
        // ReportList is searched with searchType 2 and the ended customer's name; the first entry
        // is taken as that customer's referral.
        List<ReportModel> mine = (List<ReportModel>) ask(n -> new HousingPresenter(app(), n).ReportList(0),
                "currentPage", 1, "pageSize", 10, "searchType", 2, "searchContent", ended.getUserName());
        String id = mine.get(0).getReportId();
        // The first cancel succeeds and passes the message 终止成功 as its data.
        assertEquals("终止成功", ask(n -> new HousingPresenter(app(), n).cancelReport(0), "id", id));
        // The second cancel of the same id delivers nothing to the holder that the test waits on.
        // Its refusal is read from the 该报备已失效 toast, so send is used instead of ask.
        send(n -> new HousingPresenter(app(), n).cancelReport(0), "id", id);
        Drive.until(() -> "该报备已失效".equals(Drive.toast()));
        Activity reports = myReports();
        Drive.until(() -> rows(reports, R.id.tv_person).size() == 2);
        // tv_on and tv_off filter the 报备 list: tv_on keeps only the still-active referral, tv_off
        // only the ended one.
        Drive.click(reports, R.id.tv_on);
        Drive.until(() -> rows(reports, R.id.tv_person).equals(List.of(active.getUserName())));
        Drive.click(reports, R.id.tv_off);
        Drive.until(() -> rows(reports, R.id.tv_person).equals(List.of(ended.getUserName())));
        tapRow(reports, 0);
        assertEquals(View.GONE, dialog(ReportInfoDialog.class).findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void rules_readStateOfMessages() {
        login();
        leave("6", "1", "问价");
        Activity messages = focus(2204, "留言管理");
        Drive.until(() -> rows(messages, R.id.tv_state).equals(List.of("未读")));
        // sign and from 401 with title 新留言 open a list that is empty for this broker, as the
        // 暂无更多信息 toast shows, even though a leave message exists.
        Drive.start(FocusHomeActivity.class, extras("sign", 401, "from", 401, "title", "新留言"));
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        Activity unread = news(400);
        // More than one unread message is needed so that reading one leaves the rest and the drop
        // by one can be seen.
        Drive.until(() -> rows(unread, R.id.tv_content).size() > 1);
        int all = rows(unread, R.id.tv_content).size();
        tapRow(unread, 0);
        // Closing the reader marks the opened message read: a fresh 400 list then has one row
        // fewer.
        dialog(ReadNewsDialog.class).findViewById(R.id.iv_back).performClick();
        settle();
        Activity still = news(400);
        Drive.until(() -> rows(still, R.id.tv_content).size() == all - 1);
        Drive.click(still, R.id.iv_more);
        settle();
        // The first iv_more press clears the unread messages; a second press on the already-clear
        // list gives the 暂无未读消息 toast, checked without waiting.
        Drive.click(still, R.id.iv_more);
        assertEquals("暂无未读消息", Drive.toast());
    }

    @Test
    public void rules_serviceIconsSendAVisitorToLoginAndAnUncertifiedUserToCertify() {
        // The home screen starts with no extras and no broker logged in.
        Activity home = Drive.start(HomeActivity.class, null);
        tapItem(home, "服务");
        tapItem(home, "消息管理");
        // A visitor gets the 请先登录 toast and a LoginActivity start. getNextStartedActivity removes
        // that intent, so the assertNull below sees only intents started after login.
        assertEquals("请先登录", Drive.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        login();
        // The same home activity, now with a broker that has no certification: 报备管理 opens a
        // Hintdialog about 经纪人认证 and starts no screen.
        tapItem(home, "报备管理");
        assertTrue(shows(dialog(Hintdialog.class), "经纪人认证"));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void rules_aLongPressedCustomerIsDeletedOnlyOnConfirm() {
        login();
        UserModel customer = customer("按" + Drive.newPhone(), Drive.newPhone());
        Activity list = customers();
        // Waits until the list holds exactly the new customer.
        Drive.until(() -> rows(list, R.id.tv_name).equals(List.of(customer.getUserName())));
        longPress(list, 0);
        // tv_off dismisses the dialog: none stays open, checked at once without waiting. Row 0 is
        // still the customer, so it can be long-pressed again.
        dialog(Hintdialog.class).findViewById(R.id.tv_off).performClick();
        assertNull(open(Hintdialog.class));
        longPress(list, 0);
        dialog(Hintdialog.class).findViewById(R.id.tv_on).performClick();
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        assertEquals(List.of(), rows(list, R.id.tv_name));
    }

    /** Closes the loading dialog a screen may have left open, while its window is alive. */
    @After
    public void tearDown() {
        ProgressDialog.getInstance(app());
    }

    // ---- helpers ----

    /** Waits until the requests on the way (their loading dialog) are answered. */
    private static void settle() {
        // Idling the main looper first runs tasks already posted, so work a click queued takes
        // effect before the loading-dialog check.
        shadowOf(Looper.getMainLooper()).idle();
        Drive.until(() -> open(ProgressDialog.class) == null);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A presenter call with the given request values, waiting for its answer. */
    private static Object ask(Consumer<NetCallBack> call, Object... values) {
        // A presenter that answers with null data, or only through a toast, never fills the
        // holder. ask therefore suits only calls that pass non-null data to showData;
        // rules_aReferralCanBeTerminatedOnlyWhileActive uses send for the other case.
        Object[] answer = send(call, values);
        Drive.until(() -> answer[0] != null);
        return answer[0];
    }

    /** A presenter call; its answer arrives in the returned holder. */
    private static Object[] send(Consumer<NetCallBack> call, Object... values) {
        // values alternate key and value. Each key must be a String and the count even, else a
        // ClassCastException or ArrayIndexOutOfBoundsException.
        Map<String, String> map = new HashMap<>();
        JSONObject json = new JSONObject();
        Object[] answer = new Object[1];
        try {
            for (int i = 0; i < values.length; i += 2) {
                // The same pairs fill both forms: the map gets String.valueOf text, the JSON keeps
                // the object. For example, ("currentPage", 1, "labelIds", new JSONArray()) gives
                // map {currentPage=1, labelIds=[]} with string values, and JSON
                // {"currentPage":1,"labelIds":[]}.
                map.put((String) values[i], String.valueOf(values[i + 1]));
                json.put((String) values[i], values[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException becomes an AssertionError, so a bad value fails the test without a
            // throws clause.
            throw new AssertionError(e);
        }
        // The callback returns the same map and JSON for every request type, and shows no loading
        // UI. Each showData overwrites the holder, so it keeps the latest answer.
        call.accept(new NetCallBack() {
            public JSONObject getJson(int type) {
                return json;
            }

            public Map<String, String> getMap(int type) {
                return map;
            }

            public void showLoading() {
            }

            public void dismissLoading() {
            }

            public void showData(int type, Object data) {
                answer[0] = data;
            }
        });
        return answer;
    }

    /** A fresh broker logged in by SMS code, as LoginSmsDialog does. */
    private static void login() {
        // A new phone is used on each call, and the tests rely on the resulting broker's lists
        // holding only what the test seeds. job49 and the long-press test expect an empty list
        // after deleting their one customer.
        String phone = Drive.newPhone();
        // The type-5 code must be sent before codeLogin reads it through Drive.sms, and
        // GetUserInfo follows the login.
        ask(n -> new LoginPresenter(app(), n).SendSms(0), "phoneNumber", phone, "sendType", "5");
        ask(n -> new LoginPresenter(app(), n).codeLogin(0), "phoneNumber", phone, "smsCode", Drive.sms(phone));
        ask(n -> new LoginPresenter(app(), n).GetUserInfo(1));
    }

    private static UserModel customer(String name, String phone) {
        // customerSave answers with the saved customer as a UserModel. Its getUserId becomes the
        // customerId for records and referrals, and labelIds goes as an empty JSON array.
        return (UserModel) ask(n -> new PersonPresenter(app(), n).customerSave(1),
                "customerName", name, "customerPhone", phone, "gender", "1", "remark", "", "labelIds", new JSONArray());
    }

    private static void record(UserModel customer, String houseId, String remarks) {
        // A follow-up with a fixed follow time and no files, for the given house.
        ask(n -> new PersonPresenter(app(), n).recordsSave(), "customerId", customer.getUserId(),
                "houseId", houseId, "followTime", "2026-12-01 10:00", "remarks", remarks, "fileList", new JSONArray());
    }

    private static void report(UserModel customer, String houseId) {
        ask(n -> new HousingPresenter(app(), n).ReportSave(8),
                "customerId", customer.getUserId(), "houseId", houseId);
    }

    private static void leave(String houseId, String type, String remarks) {
        ask(n -> new PersonPresenter(app(), n).subscribeSave(2000),
                "houseId", houseId, "leaveType", type, "remarks", remarks);
    }

    private static Bundle extras(Object... values) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < values.length; i += 2) {
            // Integer values go in through putInt and all others are cast to String, so sign and
            // from must be ints and titles strings. Any other type throws a ClassCastException.
            if (values[i + 1] instanceof Integer) {
                bundle.putInt((String) values[i], (Integer) values[i + 1]);
            } else {
                bundle.putString((String) values[i], (String) values[i + 1]);
            }
        }
        return bundle;
    }

    /** A T1 service icon's screen, with the extras FocusFragment gives it. */
    private static Activity focus(int sign, String title) {
        // sign chooses the list the screen shows. The tests pair 2202 with 报备管理, 2203 with 跟进管理
        // and 2204 with 留言管理.
        return Drive.start(FocusHomeActivity.class, extras("sign", sign, "title", title));
    }

    /** T2 "报备". */
    private static Activity myReports() {
        // Unlike focus, this passes from as well as sign, both 402.
        return Drive.start(FocusHomeActivity.class, extras("sign", 402, "from", 402, "title", "报备"));
    }

    private static Activity news(int from) {
        // from chooses which messages are listed. The tests use 9 for the full list and 400 for a
        // list from which read messages drop out.
        return Drive.start(MyNewsActivity.class, extras("from", from, "title", "消息管理"));
    }

    /** T1 "客户管理". */
    private static Activity customers() {
        return Drive.start(ManagerActivity.class, extras("sign", 2201, "title", "客户管理"));
    }

    private static Activity openCustomer(Activity list, UserModel customer) {
        // Waits for the name to appear, taps the first row showing it, and expects the started
        // screen to be a PersonInfoActivity.
        Drive.until(() -> rows(list, R.id.tv_name).contains(customer.getUserName()));
        tapRow(list, rows(list, R.id.tv_name).indexOf(customer.getUserName()));
        Activity detail = Drive.next(list);
        assertTrue(detail instanceof PersonInfoActivity);
        return detail;
    }

    /** The text of one view in each row of the screen's list. */
    private static List<String> rows(Activity activity, int id) {
        ListView list = activity.findViewById(R.id.lv_date);
        List<String> texts = new ArrayList<>();
        // Each row comes from a fresh adapter view rather than the ListView's laid-out children,
        // so every item counts even if never drawn. Every row must hold a TextView with that id.
        // An empty adapter gives an empty list, which the tests compare to List.of().
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static void tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_date);
        // The click gets a newly built row view; the position doubles as the id argument.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void longPress(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_date);
        View row = list.getAdapter().getView(position, null, list);
        // Calls the long-click listener directly rather than through a touch gesture, so the list
        // must have one set.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
    }

    /** Taps the grid item that shows the text. */
    private static void tapItem(Activity activity, String text) {
        Drive.until(() -> find(activity.getWindow().getDecorView(), text) != null);
        View item = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matching TextView to the view directly under an AdapterView, so the
        // click is an item click with that item's position. The text must therefore lie inside an
        // AdapterView.
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        grid.performItemClick(item, grid.getPositionForView(item), 0);
    }

    private static void clickItem(AdapterView<?> grid, int position) {
        // Like tapRow, but on any AdapterView, with a freshly built item view.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** Opens the filter tab at tab and picks its option at option. */
    private static void pickTab(Activity activity, int tab, int option) {
        // The first child of cst_title is taken as the tab AdapterView. The cgv_date option grid
        // is looked up only after a tab is picked, hence the wait.
        clickItem((AdapterView<?>) ((ViewGroup) activity.findViewById(R.id.cst_title)).getChildAt(0), tab);
        Drive.until(() -> activity.findViewById(R.id.cgv_date) != null);
        clickItem(activity.findViewById(R.id.cgv_date), option);
    }

    /** Types the search text, then picks the search kind (which reloads the list). */
    private static void search(Activity activity, String text, int kind) {
        // The text goes in first because picking the kind is what reloads the list. tv_state opens
        // the kind grid, which is used without waiting, unlike in pickTab.
        Drive.type(activity, R.id.et_search, text);
        Drive.click(activity, R.id.tv_state);
        clickItem(activity.findViewById(R.id.cgv_date), kind);
    }

    private static void clickText(Activity activity, String text) {
        Drive.until(() -> find(activity.getWindow().getDecorView(), text) != null);
        // Clicks the TextView itself, unlike tapItem, which clicks the enclosing adapter item.
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    private static View find(View view, String text) {
        // Depth-first, a parent before its children, the first match in child order wins.
        // contentEquals needs the whole text to match character for character, so 预约周六 does not
        // match 预约周六 10:00.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The last shown dialog of this type that is still open. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        // open is called twice: inside the wait, and again for the value returned.
        Drive.until(() -> open(type) != null);
        return open(type);
    }

    private static <T extends Dialog> T open(Class<T> type) {
        return Drive.shownDialog(type);
    }

    private static boolean shows(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text) != null;
    }
}
