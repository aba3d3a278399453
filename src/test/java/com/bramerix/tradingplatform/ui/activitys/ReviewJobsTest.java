/*
 * Robolectric tests that drive the app's real screens and presenters end to end, with the `net`
 * callback standing in for each screen's request parameters and result sink. A test logs in
 * through `Drive` and seeds data by calling presenters directly: it sets `body` or `form`, runs
 * the request through `call`, and waits for the matching result to land in `got`. It then opens a
 * screen by tapping a service icon on the home screen, works its rows, dialogs and editor
 * sections, and checks toasts, whether rows are present, and the house read back from the server.
 * Because `getJson` and `getMap` return whatever the shared fields hold when a presenter asks,
 * each seeding step has to set them before its `call`.
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 62-68: the owner's listed, delisted, in-review and unlisted houses; broker and house reviews. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {

    /**
     * JSON request handed to every presenter whatever its request type; it is reassigned before
     * each seeding request, so it always holds the latest one.
     */
    private JSONObject body = new JSONObject();
    /**
     * Key/value request parameters for every presenter; entries are never cleared, so keys from
     * earlier steps (for example `id` and `state`) stay in later requests unless they are
     * overwritten.
     */
    private Map<String, String> form = new HashMap<>();
    /**
     * Latest result per request code, filled by `showData`; `call` clears an entry and waits on
     * it.
     */
    private final Map<Integer, Object> got = new HashMap<>();
    /**
     * Callback given to every presenter the tests build; the loading hooks do nothing, and only
     * `showData` records anything.
     */
    private final NetCallBack net = new NetCallBack() {
        public JSONObject getJson(int type) {
            return body;
        }

        public Map<String, String> getMap(int type) {
            return form;
        }

        public void showLoading() {
        }

        public void dismissLoading() {
        }

        // A later result under the same code overwrites the earlier one.
        public void showData(int type, Object data) {
            got.put(type, data);
        }
    };

    @Before
    public void icons() {
        // Each test first waits until the news presenter's icon request, tracked under code -1,
        // has answered.
        call(-1, () -> new NewsPresenter(RuntimeEnvironment.getApplication(), net).getIcon(-1));
    }

    @Test
    public void job62_listedShHousesFilterAndDelistWithAReason() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        String title = "62号 " + Drive.newPhone();
        // Saved, submitted and approved (state 5), so the house should appear under service 2403.
        String id = shHouse(title, 5);
        Activity list = service(2403);
        ListView rows = list.findViewById(R.id.lv_date);
        // Waits until the house is listed before any filter is applied.
        row(rows, title);
        // The filter bar's first child is a grid of filter tabs; tab 0 opens a two-level picker
        // made of `lv_group` and `lv_child`.
        GridView filters = (GridView) ((ViewGroup) list.findViewById(R.id.cst_title)).getChildAt(0);
        tap(filters, 0);
        Drive.until(() -> list.findViewById(R.id.lv_group) != null);
        tap(list.findViewById(R.id.lv_group), 1);
        tap(list.findViewById(R.id.lv_child), 1);
        // After each filter is confirmed, `row` waits for the seeded house to reappear, so every
        // filter must still match it.
        row(rows, title);
        tap(filters, 1);
        tap(list.findViewById(R.id.cgv_date), 3);
        list.findViewById(R.id.btn_confirm).performClick();
        row(rows, title);
        tap(filters, 2);
        tap(list.findViewById(R.id.cgv_date), 1);
        list.findViewById(R.id.btn_confirm).performClick();
        // The house has total 432 and doorModel 2,1,1, so it lies inside every bound checked
        // below.
        int at = row(rows, title);
        // Every remaining row, not only the seeded one, must match all three filters at once.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            HouseModel shown = (HouseModel) rows.getAdapter().getItem(i);
            double price = Double.parseDouble(shown.getTotal());
            assertTrue(shown.getRegion() + shown.getType() + price, "朝阳区".equals(shown.getRegion())
                    && shown.getType().startsWith("2室") && price >= 300 && price <= 500);
        }
        // Long-pressing with a null view opens the delist dialog, where the reason goes into
        // `tv_remark`.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, at, at);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_remark)).setText("业主不卖了");
        dialog.findViewById(R.id.tv_on).performClick();
        Drive.until(() -> ShadowToast.showedToast("下架成功"));
        assertEquals(-1, find(rows, title));
        // "7" is the same sign `shHouse(..., 7)` produces through `shUnPublish`.
        assertEquals("7", house(id).getSign());
    }

    @Test
    public void job63_delistedShHouseEditedAndSentForReviewAgain() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        String title = "63号 " + Drive.newPhone();
        // State 7: saved, submitted, approved, then unpublished.
        String id = shHouse(title, 7);
        Activity list = service(2404);
        ListView rows = list.findViewById(R.id.lv_date);
        Activity editor = open(list, rows, row(rows, title));
        assertEquals("已下架", Drive.text(editor, R.id.tv_title));
        // Section 1003 holds the description; its `linear_more` opens the edit dialog.
        section(editor, 1003).findViewById(R.id.linear_more).performClick();
        Dialog describe = ShadowDialog.getLatestDialog();
        ((TextView) describe.findViewById(R.id.et_describe)).setText("重新装修后再次出售");
        describe.findViewById(R.id.btn_confirm).performClick();
        // Waits for the dialog to close before submitting, so the edited text is in place first.
        Drive.until(() -> !describe.isShowing());
        submit(editor, R.id.linear_call, "装修完成");
        Drive.until(() -> editor.isFinishing() && ShadowToast.showedToast("发布申请提交成功"));
        // After resubmission the house leaves list 2404.
        Drive.until(() -> find(rows, title) < 0);
        HouseModel house = house(id);
        // "3" is the sign a house has after `shHouseRelease`, the same as a fresh submission.
        assertEquals("3", house.getSign());
        assertEquals("重新装修后再次出售", house.getRemark());
    }

    @Test
    public void job64_shHouseUnderReviewOpensReadOnly() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        String title = "64号 " + Drive.newPhone();
        // State 3: submitted and waiting for review, so it is listed under 2402.
        shHouse(title, 3);
        Activity list = service(2402);
        ListView rows = list.findViewById(R.id.lv_date);
        Activity editor = open(list, rows, row(rows, title));
        assertEquals("审核中", Drive.text(editor, R.id.tv_title));
        // While the house is under review, the editor hides the submit bar, the edit icon and the
        // description's click handler.
        assertEquals(View.GONE, editor.findViewById(R.id.linear_call).getVisibility());
        View describe = section(editor, 1003);
        // "南北通透" is the description seeded by `shHouse`.
        assertEquals("南北通透", ((TextView) describe.findViewById(R.id.tv_remark)).getText().toString());
        assertEquals(View.GONE, describe.findViewById(R.id.iv_edit).getVisibility());
        assertFalse(describe.findViewById(R.id.linear_more).hasOnClickListeners());
    }

    @Test
    public void job65_unlistedShHouseEditedAndSubmitted() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        String title = "65号 " + Drive.newPhone();
        // State 2: saved but never submitted.
        String id = shHouse(title, 2);
        Activity list = service(2401);
        ListView rows = list.findViewById(R.id.lv_date);
        Activity editor = open(list, rows, row(rows, title));
        assertEquals("发布房源", Drive.text(editor, R.id.tv_title));
        // Section 1001's `linear_total` opens the price-and-layout dialog.
        section(editor, 1001).findViewById(R.id.linear_total).performClick();
        Dialog total = ShadowDialog.getLatestDialog();
        ((TextView) total.findViewById(R.id.et_total)).setText("398");
        total.findViewById(R.id.btn_confirm).performClick();
        Drive.until(() -> !total.isShowing());
        submit(editor, R.id.linear_call, "请审核");
        Drive.until(() -> editor.isFinishing() && ShadowToast.showedToast("发布申请提交成功"));
        Drive.until(() -> find(rows, title) < 0);
        HouseModel house = house(id);
        assertEquals("3", house.getSign());
        // The new total must reach the server as well as the sign.
        assertEquals("398", house.getTotal());
    }

    @Test
    public void job66_newShListingIsCreatedByItsFirstSection() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        Activity list = service(2401);
        // `iv_more` opens an empty editor for a new listing.
        list.findViewById(R.id.iv_more).performClick();
        Activity editor = Drive.next(list);
        loaded(editor);
        section(editor, 1001).findViewById(R.id.linear_total).performClick();
        Dialog total = ShadowDialog.getLatestDialog();
        // Pairs of field id and value: total 266, layout 3/1/1, building area 89.
        for (int[] field : new int[][] {{R.id.et_total, 266}, {R.id.et_type0, 3}, {R.id.et_type1, 1}, {R.id.et_type2, 1},
                {R.id.et_biud_area, 89}}) {
            ((TextView) total.findViewById(field[0])).setText(String.valueOf(field[1]));
        }
        total.findViewById(R.id.btn_confirm).performClick();
        Drive.until(() -> !total.isShowing());
        section(editor, 1003).findViewById(R.id.linear_more).performClick();
        Dialog describe = ShadowDialog.getLatestDialog();
        ((TextView) describe.findViewById(R.id.et_describe)).setText("新上房源 " + Drive.newPhone());
        describe.findViewById(R.id.btn_confirm).performClick();
        Drive.until(() -> !describe.isShowing());
        // The description carries a fresh phone number, so the stored text is read back from the
        // dialog for comparison.
        String text = ((TextView) describe.findViewById(R.id.et_describe)).getText().toString();
        ListView rows = service(2401).findViewById(R.id.lv_date);
        Drive.until(() -> rows.getAdapter().getCount() > 0);
        // The house at position 0 of a freshly opened 2401 list is taken to be the one just
        // created.
        HouseModel created = house(((HouseModel) rows.getAdapter().getItem(0)).getShHouseId());
        assertEquals(text, created.getRemark());
        assertEquals("266", created.getTotal());
        // Layout fields 3, 1 and 1 come back joined as "3室1厅1卫".
        assertEquals("3室1厅1卫", created.getType());
        // Sign "2", the same as a saved house that was never submitted, so filling the sections
        // alone created the listing.
        assertEquals("2", created.getSign());
    }

    @Test
    public void job67_adminApprovesOneBrokerApplicationAndRejectsAnother() throws Exception {
        // Both applicants name company 1.
        String approved = broker(true);
        String rejected = broker(true);
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        ListView rows = service(2502).findViewById(R.id.lv_date);
        assertEquals("待审核", state(rows, approved));
        decide(rows, approved, R.id.btn_confirm);
        decide(rows, rejected, R.id.btn_cancel);
        // The open list shows the new state right after the decision, without reopening.
        assertEquals("已通过", state(rows, approved));
        // A new list proves that both decisions were stored.
        ListView again = service(2502).findViewById(R.id.lv_date);
        assertEquals("已通过", state(again, approved));
        assertEquals("未通过", state(again, rejected));
    }

    @Test
    public void job68_houseReviewApprovedWithAnOpinionThenInHistoryAndTheBrowseList() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        String title = "审核专用 中关村 南向两居";
        // Seeds an application for boutique house 68 under code 7; the test then expects that
        // house in the review queue 2503.
        body = new JSONObject().put("boutiqueHouseId", "68").put("remark", "重新上架");
        call(7, () -> housing().unPublishApplication(7));
        Activity queue = service(2503);
        ListView rows = queue.findViewById(R.id.lv_date);
        // The queue row shows the house's price, "81395".
        assertEquals("81395", ((HouseModel) rows.getAdapter().getItem(row(rows, title))).getPrice());
        Activity review = open(queue, rows, row(rows, title));
        assertEquals("房源审核", Drive.text(review, R.id.tv_title));
        submit(review, R.id.linear_call, "资料齐全，同意上架");
        // Once approved, the house drops out of the waiting queue.
        Drive.until(() -> review.isFinishing() && ShadowToast.showedToast("审核完成"));
        Drive.until(() -> find(rows, title) < 0);
        // Tab 1 of the queue's title grid shows the reviewed records.
        tap((GridView) ((ViewGroup) queue.findViewById(R.id.title)).getChildAt(0), 1);
        Activity record = open(queue, rows, row(rows, title));
        // Section 1013 is the review record, with the opinion text and a title that includes the
        // outcome.
        View opinion = section(record, 1013);
        assertEquals("资料齐全，同意上架", ((TextView) opinion.findViewById(R.id.tv_review)).getText().toString());
        assertTrue(((TextView) opinion.findViewById(R.id.tv_title)).getText().toString().contains("通过"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The approved house is now listed on the home screen.
        row(home.findViewById(R.id.lv_date), title);
        ListView listed = service(2303).findViewById(R.id.lv_date);
        int at = row(listed, title);
        // Long-press in list 2303 opens the delist dialog, which `submitDialog` fills and
        // confirms.
        listed.getOnItemLongClickListener().onItemLongClick(listed, null, at, at);
        submitDialog(ShadowDialog.getLatestDialog(), "测试后下架");
        Drive.until(() -> ShadowToast.showedToast("下架成功"));
    }

    @Test
    public void gates_visitorUncertifiedUnsignedAndTheTwoReviewPermissions() throws Exception {
        // With no login, service 2403 sends the user to the login screen with a toast.
        assertTrue(service(2403) instanceof LoginActivity);
        assertEquals("请先登录", Drive.toast());
        register();
        // A user who is registered but not certified has neither review icon in the grid, so
        // `service` returns null.
        assertNull(service(2502));
        assertNull(service(2503));
        Activity home = service(2401);
        // Service 2401 starts nothing and shows a dialog instead; its `tv_on` leads to
        // registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_on).performClick();
        assertTrue(Drive.next(home) instanceof RegisterActivity);
        // This application names its company as text, with an empty `companyId`.
        broker(false);
        // Not yet signed, so the tap leaves the user on the home screen with a toast.
        assertTrue(service(2303) instanceof HomeActivity);
        assertEquals("您还不是签约经纪人，暂时不能使用该功能", Drive.toast());
        // This account has the house-review icon but not the broker-review icon.
        Drive.login("13800000068", "review68");
        assertNull(service(2502));
        assertTrue(service(2503) instanceof FocusHomeActivity);
        // The queue is empty for this account, which the "暂无更多信息" toast reports.
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
    }

    @Test
    public void reviewDecisions_onlyForWaitingApplicationsAndRejectionWithAnOpinion() throws Exception {
        String phone = broker(true);
        // Code 12 holds the `GetUserInfo` result that `broker` fetched last, so this is the new
        // applicant's id.
        String id = ((UserModel) got.get(12)).getUserId();
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        ListView brokers = service(2502).findViewById(R.id.lv_date);
        // The admin's own row is not waiting for review, and its dialog hides the approve button.
        tap(brokers, row(brokers, Drive.ADMIN));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).getVisibility());
        tap(brokers, row(brokers, phone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the dialog is open, the applicant's state is changed straight to 3 through
        // `PersonPresenter.update`, so it is no longer waiting.
        form.put("id", id);
        form.put("state", "3");
        call(13, () -> new PersonPresenter(RuntimeEnvironment.getApplication(), net).update(13));
        // Rejecting now fails with a toast; the dialog stays open and the list still shows the
        // stale "待审核".
        dialog.findViewById(R.id.btn_cancel).performClick();
        Drive.until(() -> ShadowToast.showedToast("该经纪人不在待审核状态"));
        assertTrue(dialog.isShowing());
        assertEquals("待审核", state(brokers, phone));

        String title = "审核专用 中关村 学区两居";
        Activity delisted = service(2304);
        ListView rows = delisted.findViewById(R.id.lv_date);
        // A seeded delisted house is resubmitted so it enters the review queue.
        Activity editor = open(delisted, rows, row(rows, title));
        submit(editor, R.id.linear_call, "重新上架");
        Drive.until(() -> editor.isFinishing() && ShadowToast.showedToast("发布申请提交成功"));
        ListView queue = service(2503).findViewById(R.id.lv_date);
        Activity review = open((Activity) queue.getContext(), queue, row(queue, title));
        // `linear_message` opens the opinion dialog used to reject.
        review.findViewById(R.id.linear_message).performClick();
        Dialog opinion = ShadowDialog.getLatestDialog();
        // Confirming with an empty opinion is refused and the dialog stays open.
        opinion.findViewById(R.id.tv_on).performClick();
        assertEquals("请输入内容", Drive.toast());
        assertTrue(opinion.isShowing());
        submitDialog(opinion, "缺少产权证明");
        Drive.until(() -> review.isFinishing() && ShadowToast.showedToast("审核完成"));
        // House 69 is read back through code 9: sign "4" with the rejection opinion as its review
        // text.
        form.put("houseId", "69");
        HouseModel house = (HouseModel) call(9, () -> housing().getBoutiqueInfo(9));
        assertEquals("4", house.getSign());
        assertEquals("缺少产权证明", house.getReview());
    }

    @Test
    public void editor_failedReviewRepublishedAndNewListingChecks() throws Exception {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        String title = "退回 " + Drive.newPhone();
        String id = shHouse(title, 3);
        // A company review with success "2" and an opinion turns the state-3 house into a failed
        // review.
        body = new JSONObject().put("id", reviewId(id)).put("reviewType", "1").put("success", "2")
                .put("recordRemark", "照片不清晰");
        call(4, () -> housing().shCompanyReview(4));
        Activity list = service(2401);
        // Tab 1 of the 2401 screen's `tsv_title` grid lists the failed houses.
        tap((GridView) ((ViewGroup) list.findViewById(R.id.tsv_title)).getChildAt(0), 1);
        ListView rows = list.findViewById(R.id.lv_date);
        Activity editor = open(list, rows, row(rows, title));
        assertEquals("未通过", Drive.text(editor, R.id.tv_title));
        submit(editor, R.id.linear_call, "已补拍照片");
        Drive.until(() -> editor.isFinishing() && ShadowToast.showedToast("发布申请提交成功"));
        // Resubmitting brings the sign back to "3".
        assertEquals("3", house(id).getSign());

        list.findViewById(R.id.iv_more).performClick();
        Activity blank = loaded(Drive.next(list));
        // Submitting an empty new listing is refused before any section is filled.
        blank.findViewById(R.id.linear_call).performClick();
        assertEquals("请选择楼盘", Drive.toast());
        section(blank, 1001).findViewById(R.id.linear_total).performClick();
        Dialog total = ShadowDialog.getLatestDialog();
        ((TextView) total.findViewById(R.id.et_total)).setText("300");
        total.findViewById(R.id.btn_confirm).performClick();
        // A total with no layout fields is refused, and the dialog stays open.
        assertEquals("请输入正确的户型信息", Drive.toast());
        assertTrue(total.isShowing());
    }

    // ---- helpers ----

    private Object call(int code, Runnable request) {
        // Clearing the old entry first keeps a result from an earlier request with the same code,
        // such as code 1 or 4 reused across helpers, from ending the wait at once.
        got.remove(code);
        request.run();
        // Waits only for `showData` under this exact code; results under other codes do not end
        // the wait.
        Drive.until(() -> got.containsKey(code));
        return got.get(code);
    }

    private HousingPresenter housing() {
        // A new presenter for each request, always bound to the shared `net`.
        return new HousingPresenter(RuntimeEnvironment.getApplication(), net);
    }

    /** A complete second-hand house of the logged-in broker, brought to state 2, 3, 5 or 7. */
    private String shHouse(String title, int state) throws Exception {
        // A complete listing owned by the logged-in user; only the title varies between calls.
        body = new JSONObject("{houses:'12',price:'432',doorModel:'2,1,1',buildingArea:'80',floor:'3',"
                + "totalFloor:'6',toward:'5',decorateLevel:'2',isElevator:'1',ownership:'1',application:'1',"
                + "address:'望京西园三区8号楼',yearNumber:'70',useArea:'60',floorType:'2',ladder:'1',household:'2',"
                + "heatingMethod:'1',longitude:'116.47',latitude:'39.99',description:'南北通透',surrounding:'近地铁',"
                + "information:'简装',panoramaUrl:'https://720yun.com/t/ab',coverPictureUrl:'/upload/seed/house-1.png',"
                + "coverPictureType:'1',labelFlag:true,labelIds:['2'],environmentFlag:true,"
                + "environmentList:[{filePath:'/upload/seed/house-2.png'}],environmentRemarks:'安静',fileFlag:true,"
                + "fileList:[{filePath:'/upload/seed/house-3.png',renovationClassify:'5'}]}").put("houseTitle", title);
        // The save answers with the new house id under code 1.
        String id = (String) call(1, () -> housing().saveOrUpdateShHouse(1));
        body = new JSONObject().put("shHouseId", id).put("remark", "请审核");
        // The steps add up: 2 saves only, 3 also submits, 5 also approves through the company
        // review, and 7 also unpublishes. A state of 4 or 6 stops where 3 or 5 does.
        if (state >= 3) {
            call(2, () -> housing().shHouseRelease(2));
        }
        if (state >= 5) {
            // The approval needs the id of the review that the submission created, which
            // `reviewId` looks up.
            body = new JSONObject().put("id", reviewId(id)).put("reviewType", "1").put("success", "1");
            call(4, () -> housing().shCompanyReview(4));
        }
        if (state == 7) {
            // Unpublishing reads its parameters from `form`, not `body`.
            form.put("houseId", id);
            form.put("remark", "暂停出售");
            call(5, () -> housing().shUnPublish(5));
        }
        return id;
    }

    /** A fresh user registered by SMS, logged in, not yet certified. */
    private String register() {
        String phone = Drive.newPhone();
        LoginPresenter login = new LoginPresenter(RuntimeEnvironment.getApplication(), net);
        form.put("phoneNumber", phone);
        form.put("sendType", "1");
        // Send type "1" requests a code that `Drive.sms` then reads for this phone.
        call(10, () -> login.SendSms(10));
        form.put("smsCode", Drive.sms(phone));
        // Registration reads `phoneNumber` and `smsCode` left in `form` above.
        call(1, login::register);
        // Stores the new user under code 12, which a test reads back afterwards.
        call(12, () -> login.GetUserInfo(12));
        return phone;
    }

    /** A fresh user who applied to be a broker of company 1, or of a company typed by name. */
    private String broker(boolean ofCompany) throws Exception {
        String phone = register();
        LoginPresenter login = new LoginPresenter(RuntimeEnvironment.getApplication(), net);
        // The name ends with the phone's characters from index 7 on; an 11-digit phone ending 0068
        // gives "经纪人0068".
        body = new JSONObject("{idNumber:'110101199003071234',cityId:'1',companyName:'自由经纪',idFiles:["
                + "{classifyType:'1',filePath:'/upload/seed/house-1.png'},{classifyType:'2',filePath:'/upload/seed/house-2.png'}]}")
                .put("name", "经纪人" + phone.substring(7)).put("companyId", ofCompany ? "1" : "");
        call(11, () -> login.brokerAuthBroker(11));
        call(12, () -> login.GetUserInfo(12));
        return phone;
    }

    private static String state(ListView rows, String phone) {
        // Builds a fresh row view from the adapter, so it reads the current data without needing
        // the list laid out.
        View row = rows.getAdapter().getView(row(rows, phone), null, rows);
        return ((TextView) row.findViewById(R.id.tv_state)).getText().toString();
    }

    private static void decide(ListView rows, String phone, int button) {
        tap(rows, row(rows, phone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // Waits for the dialog to close, which the decision request causes.
        Drive.until(() -> !dialog.isShowing());
    }

    /** Taps a list row and opens the screen it starts, loaded. */
    private static Activity open(Activity list, ListView rows, int at) {
        tap(rows, at);
        // `Drive.next` gets the activity the tap started; `loaded` then waits for its sections.
        return loaded(Drive.next(list));
    }

    private static Activity loaded(Activity editor) {
        RecyclerView sections = editor.findViewById(R.id.recycler_view);
        // The editor's adapter must already be set; this only waits for it to hold items.
        Drive.until(() -> sections.getAdapter().getItemCount() > 0);
        return editor;
    }

    /** The bound view of one editor section (1000 head … 1006 renovation, 1013 review record). */
    private static View section(Activity editor, int sign) {
        RecyclerView sections = editor.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = sections.getAdapter();
        // Uses the first position whose view type equals `sign`, and binds a fresh holder outside
        // the list's own layout, so the section is reached even when it is off screen.
        for (int p = 0; p < adapter.getItemCount(); p++) {
            if (adapter.getItemViewType(p) == sign) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(sections, sign);
                adapter.bindViewHolder(holder, p);
                return holder.itemView;
            }
        }
        // A screen without that section fails the test here.
        throw new AssertionError("no section " + sign);
    }

    /** Presses a bottom button and confirms its text dialog. */
    private static void submit(Activity editor, int button, String text) {
        editor.findViewById(button).performClick();
        // Every confirm dialog used here takes its text in `tv_remark` and is confirmed with
        // `tv_on`.
        submitDialog(ShadowDialog.getLatestDialog(), text);
    }

    private static void submitDialog(Dialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.tv_remark)).setText(text);
        dialog.findViewById(R.id.tv_on).performClick();
    }

    /** The review of the caller's latest application for that second-hand house. */
    private String reviewId(String shHouseId) throws Exception {
        // Empty status and type lists with page 1 of 10; the house must be in that first page or
        // the lookup fails.
        body = new JSONObject().put("reviewStatusList", new JSONArray()).put("reviewTypeList", new JSONArray())
                .put("currentPage", 1).put("pageSize", 10);
        // Matches by second-hand house id and returns that entry's review id.
        for (HouseModel mine : (List<HouseModel>) call(3, () -> housing().shReviewList(3))) {
            if (mine.getShHouseId().equals(shHouseId)) {
                return mine.getReviewId();
            }
        }
        throw new AssertionError("no review of " + shHouseId);
    }

    /** The house as its owner's editor loads it. */
    private HouseModel house(String shHouseId) {
        // Leaves `houseId` in `form` for later requests.
        form.put("houseId", shHouseId);
        return (HouseModel) call(6, () -> housing().shGetBoutiqueInfo(6));
    }

    /**
     * Taps a service-grid icon on the home screen's second tab, as the user does: the screen it
     * opens, the home screen when a gate stopped it, or null when the grid has no such icon.
     */
    private Activity service(int sign) {
        // A new home screen for each call; it waits until a city id is stored, then switches to
        // tab 1.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Drive.until(() -> !Drive.prefs().getValue("city_id").isEmpty());
        GridView tabs = (GridView) ((ViewGroup) home.findViewById(R.id.ctb_mian)).getChildAt(0);
        tabs.performItemClick(tabs.getAdapter().getView(1, null, tabs), 1, 1);
        Drive.until(() -> home.findViewById(R.id.rv_date) != null);
        RecyclerView grid = home.findViewById(R.id.rv_date);
        RecyclerView.Adapter adapter = grid.getAdapter();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // Items of view type 2000 hold no icon grid and are skipped.
            if (adapter.getItemViewType(p) == 2000) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(p));
            adapter.bindViewHolder(holder, p);
            GridView icons = holder.itemView.findViewById(R.id.gv_date);
            for (int i = 0; i < icons.getAdapter().getCount(); i++) {
                // Icons are matched by the menu sign, so only the first icon with that sign is
                // tapped.
                if (((MenuModel) icons.getAdapter().getItem(i)).getSign() == sign) {
                    icons.performItemClick(icons.getAdapter().getView(i, null, icons), i, i);
                    // If no activity was started, a gate answered with a toast or dialog on the
                    // home screen itself.
                    return shadowOf(home).peekNextStartedActivity() == null ? home : Drive.next(home);
                }
            }
        }
        return null;
    }

    private static void tap(AdapterView<?> view, int position) {
        // The row view is built fresh, and the position doubles as the id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** Waits for the row of that house title (or person's phone) and returns its position. */
    private static int row(ListView rows, String key) {
        // Waits for the key to appear, then looks it up again for its index.
        Drive.until(() -> find(rows, key) >= 0);
        return find(rows, key);
    }

    private static int find(ListView rows, String key) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // Person rows match on phone and all other items are read as houses matching on name;
            // -1 when nothing matches.
            if (key.equals(item instanceof UserModel ? ((UserModel) item).getPhone() : ((HouseModel) item).getName())) {
                return i;
            }
        }
        return -1;
    }
}
