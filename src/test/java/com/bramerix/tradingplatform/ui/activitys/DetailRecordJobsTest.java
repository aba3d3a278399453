/*
 * Exercises the record lists reached from a listing's detail screen under Robolectric, using the
 * app's presenters: follow-ups, referrals, messages and case comments, plus the gates for visitors
 * and unapproved users. Each test logs in and often seeds a record through a presenter wired to
 * the shared callback. It then opens HouseDetailsActivity with extras(), enters a section through
 * section() or more(), and checks the lists, dialogs, toasts and started screens that follow. The
 * callback's json and map are request inputs shared by every presenter call in one test. Results
 * land in got, which send() clears and then waits on by key. Photo forms go through addPhotos().
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.HousingPresenter;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.presenters.PersonPresenter;
import com.bramerix.tradingplatform.tools.DateUtils;
import com.bramerix.tradingplatform.tools.StringUtils;
import com.bramerix.tradingplatform.ui.parents.SuperViewHolder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.IntPredicate;

/** Jobs 32-39: follow-ups, referrals, messages and comments reached from a listing's detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailRecordJobsTest {

    /**
     * Base64 bytes that image() decodes and writes into every file handed to the album picker.
     */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Results the callback has delivered, keyed by the type the presenter passes to showData;
     * send() and setUp poll it.
     */
    private final Map<Integer, Object> got = new HashMap<>();
    /**
     * Inputs the callback returns for every request type. Fields put here stay for later calls in
     * the same test, since JUnit builds a new instance per test method.
     */
    private final Map<String, String> map = new HashMap<>();
    /**
     * Shared JSON body. After customer() it still holds the customer fields, so job32's
     * recordsSave carries them along with customerId and houseId.
     */
    private final JSONObject json = new JSONObject();
    /**
     * Suffix that lets a test find its own rows among those already on the server; the modulo
     * keeps at most eight digits, e.g. "t12345678".
     */
    private final String tag = "t" + System.nanoTime() % 100000000;

    /**
     * Callback handed to every presenter here: it feeds the shared json and map whatever the type,
     * records results in got and ignores the loading hooks.
     */
    private final NetCallBack net = new NetCallBack() {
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
            got.put(type, data);
        }
    };

    @Before
    public void setUp() {
        // One request whose answer, under key 99, must arrive before each test goes on.
        new NewsPresenter(app, net).getIcon(99);
        Drive.until(() -> got.containsKey(99));
    }

    /**
     * Removing the old entry first keeps an earlier result with the same key from ending the wait
     * at once. For example, user(true) and the referral calls both use key 8.
     */
    private Object send(int key, Consumer<NetCallBack> call) {
        got.remove(key);
        call.accept(net);
        Drive.until(() -> got.containsKey(key));
        return got.get(key);
    }

    /** A new customer of the admin, saved through the app's presenter; returns its id. */
    private String customer(String name) throws Exception {
        // The result under key 7 is cast to UserModel, so customerSave must answer with one for
        // the id to be read.
        json.put("customerName", name).put("customerPhone", "13912345678").put("gender", "1");
        return ((UserModel) send(7, n -> new PersonPresenter(app, n).customerSave(7))).getUserId();
    }

    /**
     * Both the house id and the boutique id are set to id, and "from" is passed through unchanged
     * to the screen that reads the bundle.
     */
    private static Bundle extras(int from, String id) {
        HouseModel house = new HouseModel();
        house.setHouseId(id);
        house.setBoutiqueHouseId(id);
        Bundle extras = new Bundle();
        extras.putInt("from", from);
        extras.putSerializable("model", house);
        return extras;
    }

    private static HouseDetailsActivity detail(int from, String id) {
        return Drive.start(HouseDetailsActivity.class, extras(from, id));
    }

    /**
     * Returns the screen the section's "more" started, as Drive.next yields it.
     */
    private static Activity more(HouseDetailsActivity detail, int sign) {
        section(detail, sign);
        return Drive.next(detail);
    }

    /** Binds the detail's section with that sign, as the list does on scrolling, and taps its "more". */
    private static void section(HouseDetailsActivity detail, int sign) {
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<SuperViewHolder> adapter = list.getAdapter();
        // A one-element array lets the lambda record the position. The wait repeats because the
        // detail fills its list only after loading, and the loop keeps the last row of that view
        // type.
        int[] at = {-1};
        Drive.until(() -> {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItemViewType(i) == sign) at[0] = i;
            }
            return at[0] >= 0;
        });
        // The holder is created and bound by hand, so the click works without the list laying the
        // row out.
        SuperViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(at[0]));
        adapter.bindViewHolder(holder, at[0]);
        holder.itemView.findViewById(R.id.linear_more).performClick();
    }

    /** The view holding text, under root, or null. */
    private static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        // Adapter rows are built with getView and no recycled view, so rows not on screen are
        // searched too, and each is a fresh view built from the adapter's current data.
        if (root instanceof AdapterView && ((AdapterView<?>) root).getAdapter() != null) {
            Adapter adapter = ((AdapterView<?>) root).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                TextView found = find(adapter.getView(i, null, (ViewGroup) root), text);
                if (found != null) return found;
            }
        }
        // The same applies to RecyclerViews: each position gets a new holder, bound before it is
        // searched.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) root).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder((RecyclerView) root, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                TextView found = find(holder.itemView, text);
                if (found != null) return found;
            }
        }
        // AdapterView and RecyclerView are also ViewGroups, so their attached children are
        // searched after their adapter rows. The first match in this depth-first order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for a row of the list that matches and returns its position. */
    private static int at(ListView list, IntPredicate match) {
        // The loop stops at the first match, unlike section(), which keeps the last one. The wait
        // means -1 is never returned; the call keeps waiting instead.
        int[] at = {-1};
        Drive.until(() -> {
            for (int i = 0; i < list.getAdapter().getCount() && at[0] < 0; i++) {
                if (match.test(i)) at[0] = i;
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    private static int at(ListView list, String text) {
        return at(list, i -> find(list.getAdapter().getView(i, null, list), text) != null);
    }

    /**
     * The view returned is a newly built copy of the first matching row, not the one on screen.
     */
    private static View row(ListView list, String text) {
        return list.getAdapter().getView(at(list, text), null, list);
    }

    /**
     * No view is passed, so only the list's item-click listener sees the tap; the id given equals
     * the position.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    private static View dialog() {
        // getLatestDialog is null when no dialog was shown, so this throws in that case.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** In the customer picker (ManagerActivity sign 9999), taps "select" on the named customer. */
    private static void pick(Activity caller, String name) {
        // Drive.next gives the picker that caller started. The assertion checks that tapping
        // "select" finishes it, which is when caller gets the choice back.
        Activity picker = Drive.next(caller);
        ListView list = picker.findViewById(R.id.lv_date);
        row(list, name).findViewById(R.id.tv_select).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void job32_followUpRecordsOfAListingOpenFromItsDetail() throws Exception {
        admin();
        json.put("customerId", customer("客户" + tag)).put("houseId", "3")
                .put("followTime", DateUtils.getCurrentDateStr("yyyy-MM-dd HH:mm")).put("remarks", "跟进" + tag);
        send(3, n -> new PersonPresenter(app, n).recordsSave());
        Activity records = more(detail(100, "3"), 1008);
        ListView list = records.findViewById(R.id.lv_date);
        tap(list, at(list, "跟进" + tag));
        assertNotNull(find(dialog(), "客户" + tag));
    }

    @Test
    public void job33_addAFollowUpWithCustomerTimeNotesAndTwoPhotos() throws Exception {
        admin();
        customer("客户" + tag);
        // Starts with an empty list for house 4 apart from earlier runs' rows; the new row is
        // later found by its tagged note.
        Activity records = more(detail(100, "4"), 1008);
        records.findViewById(R.id.iv_add).performClick();
        Activity add = Drive.next(records);
        Drive.click(add, R.id.linear_name);
        pick(add, "客户" + tag);
        assertEquals("客户" + tag, Drive.text(add, R.id.tv_name));
        Drive.click(add, R.id.linear_time);
        // Accepts the time dialog's preset value by tapping its confirm button.
        find(dialog(), "确定").performClick();
        Drive.type(add, R.id.et_remark, "看房" + tag);
        addPhotos(add, R.id.cgv_camera, "a", "b");
        Drive.click(add, R.id.btn_confirm);
        Drive.until(add::isFinishing);
        assertEquals("添加成功", Drive.toast());
        View row = row(records.findViewById(R.id.lv_date), "看房" + tag);
        // The size field of the new row must read "2", matching the two photos uploaded.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void job34_referralsOfAListingOpenFromItsDetail() throws Exception {
        admin();
        map.put("customerId", customer("客户" + tag));
        map.put("houseId", "5");
        // ReportSave reads the shared map, not the json, so customerId and houseId go there.
        send(8, n -> new HousingPresenter(app, n).ReportSave(8));
        Activity reports = more(detail(100, "5"), 1010);
        ListView list = reports.findViewById(R.id.lv_date);
        tap(list, at(list, "客户" + tag));
        assertNotNull(find(dialog(), "报备详情"));
        assertNotNull(find(dialog(), "客户" + tag));
    }

    @Test
    public void job35_fileAReferralForACustomerPickedFromTheList() throws Exception {
        admin();
        customer("客户" + tag);
        Activity reports = more(detail(100, "6"), 1010);
        Drive.click(reports, R.id.iv_add);
        // The referral form stays open while the picker runs, so the picked name is read back from
        // the same dialog view.
        View form = dialog();
        form.findViewById(R.id.linear_report).performClick();
        pick(reports, "客户" + tag);
        assertEquals("客户" + tag, ((TextView) form.findViewById(R.id.tv_report)).getText().toString());
        form.findViewById(R.id.btn_confirm).performClick();
        // Submitting is asynchronous, so the test waits for the success toast and then for the
        // row.
        Drive.until(() -> "报备成功".equals(Drive.toast()));
        row(reports.findViewById(R.id.lv_date), "客户" + tag);
    }

    @Test
    public void job36_messagesLeftOnAListingOpenFromItsDetail() {
        admin();
        map.put("houseId", "7");
        map.put("leaveType", "1");
        map.put("remarks", "留言" + tag);
        send(9, n -> new PersonPresenter(app, n).subscribeSave(9));
        Activity messages = more(detail(100, "7"), 1011);
        ListView list = messages.findViewById(R.id.lv_date);
        // Rows are matched by their model's content rather than by view text, so only the message
        // carrying this run's tag counts.
        tap(list, at(list, i -> ("留言" + tag).equals(((NewsModel) list.getAdapter().getItem(i)).getContent())));
        Drive.until(() -> find(dialog(), "留言" + tag) != null);
        // Tapping linear_biud in the message dialog must start the listing's detail screen.
        dialog().findViewById(R.id.linear_biud).performClick();
        assertEquals(HouseDetailsActivity.class.getName(), opened(messages));
    }

    @Test
    public void job37_commentsOnACaseShowWithTheirLabelsAndPhotos() {
        admin();
        // Relies on a seeded comment on case 10 that shows the label and exactly one photo.
        Activity comments = more(detail(200, "10"), 1007);
        View row = row(comments.findViewById(R.id.lv_date), "北欧风配色清爽，小户型的收纳做得好。");
        assertNotNull(find(row, "户型好"));
        assertEquals(1, ((AdapterView<?>) row.findViewById(R.id.cgv_image)).getAdapter().getCount());
    }

    @Test
    public void job38_writeACommentWithALabelAndPhotos() throws Exception {
        admin();
        Activity comments = more(detail(200, "9"), 1007);
        Drive.click(comments, R.id.iv_add);
        Activity write = Drive.next(comments);
        AdapterView<?> labels = write.findViewById(R.id.gv_lable);
        Drive.until(() -> labels.getAdapter().getCount() > 0);
        // The first label from the server is tapped; its text is later looked for in the new row.
        TextView label = labels.getAdapter().getView(0, null, labels).findViewById(R.id.tv_item);
        label.performClick();
        addPhotos(write, R.id.gv_image, "a", "b");
        Drive.type(write, R.id.et_comment, "新点评" + tag);
        Drive.click(write, R.id.btn_save);
        Drive.until(write::isFinishing);
        assertEquals("评论成功", Drive.toast());
        View row = row(comments.findViewById(R.id.lv_date), "新点评" + tag);
        assertNotNull(find(row, label.getText().toString()));
        assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.cgv_image)).getAdapter().getCount());
    }

    @Test
    public void job39_replyToAComment() {
        admin();
        String seeded = "新中式元素用得恰当，适合推荐给改善型客户。";
        ListView list = more(detail(200, "11"), 1007).findViewById(R.id.lv_date);
        row(list, seeded).findViewById(R.id.tv_reply).performClick();
        // The reply text is set straight on the dialog's field, and the row is looked up again
        // afterwards so the check sees refreshed data.
        View reply = dialog();
        ((TextView) reply.findViewById(R.id.tv_remark)).setText("回复" + tag);
        reply.findViewById(R.id.tv_on).performClick();
        Drive.until(() -> "评论成功".equals(Drive.toast()));
        assertNotNull(find(row(list, seeded), "回复" + tag));
    }

    @Test
    public void gates_visitorUncertifiedAndUnapprovedUsersAreStopped() throws Exception {
        HouseDetailsActivity detail = detail(100, "3");
        section(detail, 1008);
        assertEquals("请先登录", Drive.toast());
        assertEquals(LoginActivity.class.getName(), opened(detail));
        user(false);
        detail = detail(100, "3");
        section(detail, 1010);
        assertNotNull(find(dialog(), "经纪人认证"));
        dialog().findViewById(R.id.tv_on).performClick();
        assertEquals(RegisterActivity.class.getName(), opened(detail));
        user(true);
        Activity reports = more(detail(100, "3"), 1010);
        Drive.click(reports, R.id.iv_add);
        assertEquals("您还没有通过审核，暂时不能使用该功能", Drive.toast());
        Activity comments = more(detail(200, "9"), 1007);
        // Both toasts carry the same text, so without the reset the second check could pass on the
        // first toast.
        ShadowToast.reset();
        Drive.click(comments, R.id.iv_add);
        assertEquals("您还没有通过审核，暂时不能使用该功能", Drive.toast());
        assertNull(shadowOf(comments).getNextStartedActivity());
    }

    @Test
    public void rules_aSinglePhotoUploadClosesTheProgressDialog() throws Exception {
        admin();
        addPhotos(Drive.start(NewFollowingActivity.class, extras(100, "3")), R.id.cgv_camera, "c");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        addPhotos(Drive.start(NewCommentActivity.class, extras(200, "9")), R.id.gv_image, "d");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void validations_followUpNeedsTimeAndCustomerReferralACustomerCommentTextPhotosAreOptional() throws Exception {
        admin();
        Activity add = Drive.start(NewFollowingActivity.class, extras(100, "3"));
        Drive.click(add, R.id.btn_confirm);
        assertEquals("请选择跟进时间", Drive.toast());
        Drive.click(add, R.id.linear_time);
        find(dialog(), "确定").performClick();
        Drive.click(add, R.id.btn_confirm);
        assertEquals("请选择客户", Drive.toast());
        Activity write = Drive.start(NewCommentActivity.class, extras(200, "9"));
        Drive.click(write, R.id.btn_save);
        assertEquals("请输入评论内容", Drive.toast());
        assertFalse(add.isFinishing() || write.isFinishing());
        AdapterView<?> labels = write.findViewById(R.id.gv_lable);
        Drive.until(() -> labels.getAdapter().getCount() > 0);
        Drive.type(write, R.id.et_comment, "只有文字" + tag);
        Drive.click(write, R.id.btn_save);
        Drive.until(write::isFinishing);
        map.put("customerId", customer("客户" + tag));
        map.put("houseId", "8");
        send(8, n -> new HousingPresenter(app, n).ReportSave(8));
        Bundle extras = extras(100, "8");
        // infoSign chooses the list HouseBaseActivity shows; 1010 is the sign the referral tests
        // pass to more().
        extras.putInt("infoSign", 1010);
        Activity reports = Drive.start(HouseBaseActivity.class, extras);
        Drive.click(reports, R.id.iv_add);
        View form = dialog();
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择报备客户", Drive.toast());
        form.findViewById(R.id.linear_report).performClick();
        pick(reports, "客户" + tag);
        form.findViewById(R.id.btn_confirm).performClick();
        Drive.until(() -> "该客户已报备".equals(Drive.toast()));
    }

    /** Logs a new phone in by SMS code; apply also sends its broker certification (then awaiting review). */
    private void user(boolean apply) throws Exception {
        // Without apply, a new phone gets an SMS code of sendType 5, read back through Drive.sms,
        // and logs in by code. With apply, no login happens; the certification goes out for
        // whoever is logged in, which in the gates test is the phone from user(false).
        if (!apply) {
            String phone = Drive.newPhone();
            map.put("phoneNumber", phone);
            map.put("sendType", "5");
            send(5, n -> new LoginPresenter(app, n).SendSms(5));
            map.put("smsCode", Drive.sms(phone));
            send(6, n -> new LoginPresenter(app, n).codeLogin(6));
        } else {
            // The two id files point to images already on the server, with classifyType 1 and 2.
            JSONArray id = new JSONArray().put(new JSONObject().put("filePath", "/upload/seed/house-1.png")
                    .put("classifyType", "1")).put(new JSONObject().put("filePath", "/upload/seed/house-2.png")
                    .put("classifyType", "2"));
            json.put("name", "张三").put("idNumber", "110105199001010011").put("cityId", "1")
                    .put("companyId", "1").put("idFiles", id);
            send(8, n -> new LoginPresenter(app, n).brokerAuthBroker(8));
        }
        // Both branches end by fetching the user's info under key 1.
        send(1, n -> new LoginPresenter(app, n).GetUserInfo(1));
    }

    private static String opened(Activity from) {
        // Robolectric removes the intent it returns here, so each call reads the next start; it
        // throws if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private void admin() {
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
    }

    /** Adds photos through the album: the picker's answer holds the named files, and all upload. */
    private static void addPhotos(Activity screen, int grid, String... names) throws Exception {
        AdapterView<?> photos = screen.findViewById(grid);
        // The add cell is position 0 when the grid is empty, and row 1 of the source dialog leads
        // to the album.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_add).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_date)).performItemClick(null, 1, 1);
        // The album must have been started for a result with code 10002; that request's intent is
        // what the result answers.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(10002, album.requestCode);
        // One ClipData item per name, so several photos arrive in a single result.
        ClipData clip = new ClipData("images", new String[] {"image/png"}, new ClipData.Item(image(names[0])));
        for (int i = 1; i < names.length; i++) {
            clip.addItem(new ClipData.Item(image(names[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, picked);
        Drive.until(() -> {
            // The grid holds one cell more than the photos. For "a" and "b", the wait needs 3
            // cells, each of the first 2 with a non-empty URL.
            boolean uploaded = photos.getAdapter().getCount() == names.length + 1;
            for (int i = 0; uploaded && i < names.length; i++) {
                uploaded = !StringUtils.isEmpty(((ImagesModel) photos.getAdapter().getItem(i)).getUrl());
            }
            return uploaded;
        });
    }

    private static Uri image(String name) throws Exception {
        // Files go in the cache dir under name.png, so a later call with the same name overwrites
        // the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        return Uri.fromFile(file);
    }
}
