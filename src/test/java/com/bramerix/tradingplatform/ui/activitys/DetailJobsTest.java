/*
 * Robolectric tests that drive a listing's detail screen through a live backend and check what
 * each of its buttons opens. Each test may first sign in a fresh account through the presenters,
 * then starts HouseDetailsActivity through Drive with a "from" code and a serialized HouseModel.
 * It polls until the adapter holds the expected section signs, then clicks views and asserts on
 * shown dialogs, toasts, started intents and loaded web URLs. Presenter calls take a tag number
 * and Net.await(tag) blocks for that tag's result, so each call must be awaited before its output
 * is used. The signed-in session and the static progress dialog carry over between calls, so
 * signIn must run before any action that needs a user.
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.Drive.Net;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.models.ViewTypeModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.ui.adapters.HouseDetailsAdapter;
import com.bramerix.tradingplatform.ui.dialog.BrokerInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ImageShowDialog;
import com.bramerix.tradingplatform.ui.dialog.MapInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.MessageInfoDialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectGrideDialog;
import com.bramerix.tradingplatform.ui.dialog.ShareDialog;
import com.bramerix.tradingplatform.ui.dialog.WebViewDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

/** Jobs 24-31: a listing's detail (HouseDetailsActivity) and what its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Section signs in the order the detail adapter lists them for a boutique listing opened with
     * from 100. Other listing kinds are checked against prefixes of this list: the first 7 for
     * from 300 and from 200, and the first 3 for from 103.
     */
    private static final List<Integer> BOUTIQUE = Arrays.asList(1000, 1001, 1002, 1003, 1004, 1005, 1006, 1008, 1010, 1011);
    /**
     * The one application context shared by every presenter and by the shadow calls on permissions
     * and packages.
     */
    private final Context app = RuntimeEnvironment.getApplication();


    /**
     * Before each test, sends one NewsPresenter.getIcon request and blocks on its result, so every
     * test starts after one completed round trip to the configured backend.
     */
    @Before
    public void uiConfig() {
        // The backend property must be set before any presenter builds a request, or the request
        // would not go to this host.
        System.setProperty(HttpManagers.BACKEND_PROPERTY, "127.0.0.1");
        Net net = new Net();
        new NewsPresenter(app, net).getIcon(0);
        net.await(0);
    }

    /** A run that broke off leaves the static progress dialog up for the next test's screens. */
    @After
    public void closeProgress() {
        ProgressDialog.getInstance(app);
    }

    /** A new account logged in by SMS code (job 4's calls). */
    private String signIn(String phone) {
        // Net.map carries the form parameters, and tags 0, 1 and 2 keep the three awaited results
        // apart.
        Net net = new Net();
        LoginPresenter login = new LoginPresenter(app, net);
        net.map.put("phoneNumber", phone);
        net.map.put("sendType", "5");
        login.SendSms(0);
        net.await(0);
        // The SMS code arrives asynchronously, so the test polls Drive.sms until a code exists
        // before it logs in with that code.
        Drive.until(() -> Drive.sms(phone) != null);
        net.map.put("smsCode", Drive.sms(phone));
        login.codeLogin(1);
        net.await(1);
        // User info is only fetched after codeLogin has returned, because it needs the session
        // that the login creates.
        login.GetUserInfo(2);
        net.await(2);
        // Returns the phone so that callers can reuse it as a note or remark that is unique to
        // this run.
        return phone;
    }

    /**
     * Opens the detail screen for one listing kind and waits until at least the given number of
     * sections are present. The comparison is >=, so sections that load later do not break the
     * wait.
     */
    private static HouseDetailsActivity detail(int from, String id, int sections) {
        HouseModel model = new HouseModel();
        // The same id goes into the house, boutique and second-hand id fields, so whichever field
        // the activity reads for the given "from" code finds the listing.
        model.setHouseId(id);
        model.setBoutiqueHouseId(id);
        model.setShHouseId(id);
        Bundle extras = new Bundle();
        extras.putInt("from", from);
        extras.putSerializable("model", model);
        HouseDetailsActivity detail = Drive.start(HouseDetailsActivity.class, extras);
        Drive.until(() -> signs(detail).size() >= sections);
        return detail;
    }

    /**
     * Reads the signs straight from the adapter's data list in adapter order, so no view has to be
     * bound yet.
     */
    private static List<Integer> signs(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        List<Integer> signs = new ArrayList<>();
        for (ViewTypeModel section : ((HouseDetailsAdapter) list.getAdapter()).getDataList()) {
            signs.add(section.getSign());
        }
        return signs;
    }

    /**
     * Returns the bound item view for a sign. findViewHolderForAdapterPosition only finds holders
     * that have been laid out, so the list is first measured and laid out at 1080 by 100000
     * pixels, which is tall enough for every section to bind.
     */
    private static View section(Activity detail, int sign) {
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(signs(detail).indexOf(sign)).itemView;
    }

    /**
     * Joins the text of every TextView in the tree, depth first, with a '|' after each one. A
     * group holding TextViews "A" and "B" yields "A|B|". The trailing bar lets a test match a
     * whole label, such as a name followed by '|'.
     */
    private static String text(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Polls until Drive.shownDialog reports a dialog of the given type, then returns that dialog.
     */
    private static <T extends Dialog> T dialog(Class<T> type) {
        Drive.until(() -> find(type) != null);
        return find(type);
    }

    private static <T extends Dialog> T find(Class<T> type) {
        return Drive.shownDialog(type);
    }

    /**
     * Waits until no ProgressDialog is shown, which the tests use as the sign that a pending
     * request has finished.
     */
    private static void loaded() {
        Drive.until(() -> find(ProgressDialog.class) == null);
    }

    /** A customer, a follow-up, a report and a message of the signed-in user on the house. */
    private String fill(String houseId, String note) throws JSONException {
        // The customer is created first because its userId becomes the customerId of the
        // follow-up, the report and the message.
        Net net = new Net();
        net.json.put("customerName", "赵" + note).put("customerPhone", "13912345678").put("gender", "1");
        new PersonPresenter(app, net).customerSave(0);
        String customer = ((UserModel) net.await(0)).getUserId();
        // net.json is replaced rather than extended, so the customer fields do not leak into the
        // follow-up record.
        net.json = new JSONObject().put("customerId", customer).put("houseId", houseId)
                .put("followTime", "2024-05-01 10:00").put("remarks", "跟进" + note);
        // recordsSave takes no tag, and its result is awaited under tag 3.
        new PersonPresenter(app, net).recordsSave();
        net.await(3);
        net.map.put("customerId", customer);
        net.map.put("houseId", houseId);
        new HousingPresenter(app, net).ReportSave(1);
        net.await(1);
        // The map still holds customerId and houseId from the report, so the message is attached
        // to the same customer and house.
        net.map.put("leaveType", "2");
        net.map.put("remarks", "留言" + note);
        new PersonPresenter(app, net).subscribeSave(2);
        net.await(2);
        return note;
    }

    @Test
    public void job24_aListingOpensFromTheListWithEverySectionFromTheServer() throws JSONException {
        // The new phone doubles as the note, so the follow-up, customer and message texts are
        // unique to this run.
        String note = signIn(Drive.newPhone());
        Activity home = Drive.start(HomeActivity.class, null);
        ListView list = home.findViewById(R.id.lv_date);
        Drive.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        HouseModel row = (HouseModel) list.getAdapter().getItem(0);
        // Data is seeded on the first row's listing before its detail is opened, so the detail
        // loads the new entries.
        fill(row.getBoutiqueHouseId(), note);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        HouseDetailsActivity detail = (HouseDetailsActivity) Drive.next(home);
        Drive.until(() -> signs(detail).size() == BOUTIQUE.size());
        assertEquals(BOUTIQUE, signs(detail));
        assertEquals(row.getName(), Drive.text(detail, R.id.tv_title));
        // Sections 1001, 1008, 1010 and 1011 are expected to show the name, follow-up, customer
        // and message written by fill.
        assertTrue(text(section(detail, 1001)).contains(row.getName() + "|"));
        assertTrue(text(section(detail, 1008)).contains("跟进" + note));
        assertTrue(text(section(detail, 1010)).contains("赵" + note));
        assertTrue(text(section(detail, 1011)).contains("留言" + note));
    }

    @Test
    public void job25_photosOpenInTheGroupedViewerAndThePanoramaInAWebPage() {
        HouseDetailsActivity detail = detail(100, "3", BOUTIQUE.size());
        section(detail, 1000).findViewById(R.id.btn_image).performClick();
        ShowGroupImageActivity photos = (ShowGroupImageActivity) Drive.next(detail);
        assertEquals("客厅宽敞明亮，南向大窗", Drive.text(photos, R.id.tv_remark));
        // The photo pager's first child is the page for the first image. A tap at its centre
        // should open the full-screen image dialog.
        PhotoView page = (PhotoView) ((ViewGroup) photos.findViewById(R.id.pv_image)).getChildAt(0);
        page.getOnPhotoTapListener().onPhotoTap(page, 0.5f, 0.5f);
        assertTrue(dialog(ImageShowDialog.class).isShowing());
        // The panorama button is clicked on the detail screen's own section, which stays alive
        // behind the photo viewer.
        section(detail, 1000).findViewById(R.id.btn_video).performClick();
        WebView web = dialog(WebViewDialog.class).findViewById(R.id.web_view);
        assertEquals("https://720yun.com/t/8d3jz7ykOmq", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void job26_theMapAndItsLabelsOpenTheWebMapAtTheListing() {
        HouseDetailsActivity detail = detail(100, "1", BOUTIQUE.size());
        View map = section(detail, 1002);
        WebView inline = map.findViewById(R.id.web_view);
        // The inline map is loaded with the listing's longitude and "dimension" coordinates.
        assertTrue(shadowOf(inline).getLastLoadedUrl().endsWith(":2234/boutique/house/toUnMoveMap?longitude=116.481&dimension=39.996"));
        GridView labels = map.findViewById(R.id.cgv_map_lable);
        // Clicking the second map label should open the dialog map. Uri.decode is applied because
        // the non-ASCII label arrives percent-encoded in the loaded URL.
        labels.getChildAt(1).findViewById(R.id.tv_item).performClick();
        WebView web = dialog(MapInfoDialog.class).findViewById(R.id.web_view);
        assertTrue(Uri.decode(shadowOf(web).getLastLoadedUrl()).endsWith(":2234/boutique/house/toMap?longitude=116.481&dimension=39.996&labels=学校"));
    }

    @Test
    public void job27_followingAndUnfollowingIsKeptByTheServer() {
        signIn(Drive.newPhone());
        // Each click goes to a newly started detail screen, so the add and cancel toasts can only
        // alternate if the follow state is read back from the server.
        Drive.click(detail(100, "2", BOUTIQUE.size()), R.id.iv_collection);
        Drive.until(() -> Drive.toast().equals("添加关注成功"));
        Drive.click(detail(100, "2", BOUTIQUE.size()), R.id.iv_collection);
        Drive.until(() -> Drive.toast().equals("取消关注成功"));
        Drive.click(detail(100, "2", BOUTIQUE.size()), R.id.iv_collection);
        Drive.until(() -> Drive.toast().equals("添加关注成功"));
    }

    @Test
    public void job28_sharingSavesTheForwardAndHandsTheCardToWeChat() {
        signIn(Drive.newPhone());
        HouseDetailsActivity detail = detail(100, "1", BOUTIQUE.size());
        Drive.click(detail, R.id.iv_share);
        ShareDialog share = dialog(ShareDialog.class);
        // Waits for the progress dialog that the share request raised to close before the share
        // targets are used.
        loaded();
        share.findViewById(R.id.tv_friends).performClick();
        assertEquals("未安装微信，请安装", Drive.toast());
        share.findViewById(R.id.tv_link).performClick();
        assertEquals("链接", Drive.toast());
        // After a package with this name and a signature is installed, the circle target is
        // expected to close the share dialog.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        share.findViewById(R.id.tv_circle).performClick();
        Drive.until(() -> !share.isShowing());
    }

    @Test
    public void job29_theCallButtonDialsTheBroker() {
        signIn(Drive.newPhone());
        // The call permission is granted up front, and the resulting dial intent must carry the
        // admin's number, the broker of listing 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HouseDetailsActivity detail = detail(100, "1", BOUTIQUE.size());
        Drive.click(detail, R.id.linear_call);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Drive.ADMIN, dial.getDataString());
    }

    @Test
    public void job30_theAvatarOpensTheBrokersCard() {
        HouseDetailsActivity detail = detail(100, "1", BOUTIQUE.size());
        Drive.click(detail, R.id.iv_head);
        BrokerInfoDialog card = dialog(BrokerInfoDialog.class);
        // The broker's card fills in asynchronously, so the test waits for the admin number before
        // checking the name and role labels.
        Drive.until(() -> text(card.getWindow().getDecorView()).contains(Drive.ADMIN));
        assertTrue(text(card.getWindow().getDecorView()).contains("管理员|签约经纪人|"));
    }

    @Test
    public void job31_aMessageIsSentAndShowsInTheReloadedDetail() {
        String phone = signIn(Drive.newPhone());
        HouseDetailsActivity detail = detail(100, "4", BOUTIQUE.size());
        Drive.click(detail, R.id.linear_message);
        MessageInfoDialog message = dialog(MessageInfoDialog.class);
        message.findViewById(R.id.linear_type).performClick();
        AbsListView types = dialog(SelectGrideDialog.class).findViewById(R.id.lv_date);
        // Item 1 of the type grid is expected to set the type label shown in the message dialog.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals("预约看房", ((TextView) message.findViewById(R.id.tv_type)).getText().toString());
        ((TextView) message.findViewById(R.id.et_remark)).setText("周末看房 " + phone);
        message.findViewById(R.id.btn_confirm).performClick();
        Drive.until(() -> Drive.toast().equals("留言成功"));
        assertFalse(message.isShowing());
        // After a successful send the detail reloads, and the wait passes once section 1011 shows
        // this run's remark.
        Drive.until(() -> signs(detail).size() == BOUTIQUE.size() && text(section(detail, 1011)).contains("周末看房 " + phone));
    }

    @Test
    public void visitorsAreSentToLoginBeforeFollowShareCallOrMessage() {
        HouseDetailsActivity detail = detail(100, "1", BOUTIQUE.size());
        // No user is signed in here. getNextStartedActivity consumes the intent it returns, so
        // each loop pass checks only its own button's redirect to LoginActivity.
        for (int button : new int[] {R.id.iv_collection, R.id.iv_share, R.id.linear_call, R.id.linear_message}) {
            Drive.click(detail, button);
            assertEquals("请先登录", Drive.toast());
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(find(ShareDialog.class));
        assertNull(find(MessageInfoDialog.class));
    }

    @Test
    public void secondHandCaseAndUnreleasedListingsShowTheirOwnSections() {
        // A from 300 detail has the first 7 boutique sections and hides the message button.
        HouseDetailsActivity sh = detail(300, "16", 7);
        assertEquals(BOUTIQUE.subList(0, 7), signs(sh));
        assertEquals("望京西园三区 两居室 近地铁", Drive.text(sh, R.id.tv_title));
        assertEquals(View.GONE, sh.findViewById(R.id.linear_message).getVisibility());
        HouseDetailsActivity cases = detail(200, "9", 8);
        // From 200 the first 8 sections can appear before 1014, so the test waits for 1014 itself.
        Drive.until(() -> signs(cases).contains(1014));
        assertEquals(BOUTIQUE.subList(0, 7), signs(cases).subList(0, 7));
        assertFalse(signs(cases).contains(1008));
        assertTrue(text(section(cases, 1014)).contains("金融街融汇公寓|"));
        assertEquals(View.GONE, cases.findViewById(R.id.iv_collection).getVisibility());
        // The test logs in as the admin before it opens the from 103 listing, which should show 3
        // sections and hide the call button.
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        HouseDetailsActivity waiting = detail(103, "13", 3);
        assertEquals(BOUTIQUE.subList(0, 3), signs(waiting));
        assertEquals(View.GONE, waiting.findViewById(R.id.linear_call).getVisibility());
    }

    @Test
    public void noPanoramaABadNumberAndAnIncompleteMessageStopWithTheirToasts() {
        // The server takes any 1xxxxxxxxxx; the app dials 13x-19x numbers only.
        signIn("12" + Drive.newPhone().substring(2));
        Net net = new Net();
        // Creates a second-hand listing owned by this user, whose id comes back as the awaited
        // result. Its panorama and broker phone are used by the checks below.
        new HousingPresenter(app, net).saveOrUpdateShHouse(0);
        HouseDetailsActivity own = detail(300, (String) net.await(0), 7);
        section(own, 1000).findViewById(R.id.btn_video).performClick();
        assertEquals("暂无全景图", Drive.toast());
        assertNull(find(WebViewDialog.class));
        // The owner's phone begins with 12, so the call is refused and no activity is started.
        Drive.click(own, R.id.linear_call);
        assertEquals("电话不正确", Drive.toast());
        assertNull(shadowOf(own).getNextStartedActivity());
        Drive.click(detail(100, "5", BOUTIQUE.size()), R.id.linear_message);
        MessageInfoDialog message = dialog(MessageInfoDialog.class);
        // Confirming with no type selected is stopped first. Choosing type 0 then leaves only the
        // empty remark to stop the send, so the dialog stays open.
        message.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择留言类型", Drive.toast());
        message.findViewById(R.id.linear_type).performClick();
        AbsListView types = dialog(SelectGrideDialog.class).findViewById(R.id.lv_date);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        message.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入留言内容", Drive.toast());
        assertTrue(message.isShowing());
    }
}
