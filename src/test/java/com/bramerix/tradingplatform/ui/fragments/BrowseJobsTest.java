/*
 * Drives the house-list screens against a loopback backend. home() follows WelcomeActivity into
 * HomeActivity, and the helpers locate the fragment in R.id.frame_home, read its ListView adapter
 * rows, tap shown texts, lay out dialogs and open filter panels. They also read the request JSON
 * the fragment returns from NetCallBack.getJson(0). Each test chains these steps, waiting on list
 * contents, toasts or shown text before asserting. Logging in by SMS or as admin changes stored
 * preferences, which screens started later in the same test then read.
 */
package com.bramerix.tradingplatform.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.presenters.LoginPresenter;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.ui.activitys.FocusHomeActivity;
import com.bramerix.tradingplatform.ui.activitys.HomeActivity;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.LoginActivity;
import com.bramerix.tradingplatform.ui.activitys.RegisterActivity;
import com.bramerix.tradingplatform.ui.activitys.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** Jobs 17-23: the house lists, their city, keyword and filter choices, and the "我的" lists. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Runs before every test, so each home() or service() call starts against the loopback
     * backend.
     */
    @Before
    public void useTheLocalBackend() {
        System.setProperty(HttpManagers.BACKEND_PROPERTY, "127.0.0.1");
    }

    /**
     * The empty loop consumes every intent already queued from earlier screens, so the screen
     * waited for and returned is the one WelcomeActivity starts afterwards. If that screen is not
     * a HomeActivity, the cast throws.
     */
    private static HomeActivity home() {
        Activity welcome = Drive.start(WelcomeActivity.class, null);
        while (shadowOf(welcome).getNextStartedActivity() != null) {
            continue;
        }
        Drive.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        return (HomeActivity) Drive.next(welcome);
    }

    private static void idle() {
        // Advances the paused main looper by 100 ms, so posts delayed up to that long also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Both HomeActivity and the screens opened from the service grid are read through this same
     * container id.
     */
    private static Fragment fragment(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.frame_home);
    }

    private static View view(Activity activity, int id) {
        return fragment(activity).getView().findViewById(id);
    }

    private static ListView listView(Activity activity) {
        return (ListView) view(activity, R.id.lv_date);
    }

    private static List<HouseModel> rows(Activity activity) {
        ListView list = listView(activity);
        List<HouseModel> rows = new ArrayList<>();
        // The null check is repeated on every pass, so a list whose adapter is not set yet gives
        // an empty list instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add((HouseModel) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Waits until at least one row exists, then reads the adapter again for the caller.
     */
    private static List<HouseModel> loaded(Activity activity) {
        Drive.until(() -> !rows(activity).isEmpty());
        return rows(activity);
    }

    private static List<String> ids(List<HouseModel> rows) {
        List<String> ids = new ArrayList<>();
        for (HouseModel house : rows) {
            ids.add(house.getHouseId());
        }
        return ids;
    }

    /**
     * Casts the fragment to NetCallBack; the assertions compare fields of the JSONObject that
     * getJson(0) returns, such as cityId or prices.
     */
    private static JSONObject request(Activity activity) {
        return ((NetCallBack) fragment(activity)).getJson(0);
    }

    /**
     * Simulates a drag: DOWN at y 300, then ten MOVE steps of dy/10 each, 16 ms apart, then UP at
     * 200 ms. For example, dy -600 ends at y -300, an upward pull, and dy 600 ends at y 900, a
     * downward pull.
     */
    private static void pull(PtrFrameLayout frame, int dy) {
        long t = SystemClock.uptimeMillis();
        float y = 300;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            y += dy / 10f;
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, y, 0));
    }

    private static TextView find(View root, String text) {
        // Matches exact text only, and only views currently shown, so hidden copies of the same
        // label are skipped; the search is depth-first and returns the first match or null.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text: as a row of its list or grid, otherwise on its clickable view. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " shown");
        }
        // If any ancestor sits directly inside an AdapterView, the row's item click fires with its
        // position and id, so the list's item listener runs instead of a view click.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        // Otherwise the tap goes to the nearest clickable ancestor of the matched text.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The latest dialog, laid out on a phone-sized window so that its lists show their rows. */
    private static View dialog() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // An exact 480 by 800 measure and layout makes the dialog's lists create their row views,
        // which find() can only see once they exist.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    /** The filter panel the list shows after its tab (or, with null, the sort icon) was tapped. */
    private static View panel(Activity activity, String tab) {
        // A null tab skips the tab tap for the sort panel, whose icon the caller has already
        // clicked.
        if (tab != null) {
            tap(view(activity, R.id.csb), tab);
        }
        ViewGroup frame = (ViewGroup) view(activity, R.id.frame_home);
        // Waits for the panel to be added into the fragment's own frame_home, then idles so it is
        // laid out before it is returned.
        Drive.until(() -> frame.getChildCount() > 0);
        idle();
        return frame.getChildAt(0);
    }

    private static Bundle opened(Activity from, Class<?> type) {
        // Peeks without consuming, so a later Drive.next or getNextStartedActivity can still take
        // the same intent.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("BUNDLE_NAME");
    }

    /**
     * Clicks row 0 and expects HouseDetailsActivity with the given "from" value and the same house
     * id; the tests pass 100 for home, 300 for second-hand and 200 for cases.
     */
    private static void opensDetails(Activity list, int from) {
        HouseModel first = rows(list).get(0);
        listView(list).performItemClick(listView(list), 0, 0);
        Bundle extras = opened(list, HouseDetailsActivity.class);
        assertEquals(from, extras.getInt("from"));
        assertEquals(first.getHouseId(), ((HouseModel) extras.getSerializable("model")).getHouseId());
    }

    private static Activity service(String icon) {
        return service(home(), icon);
    }

    /**
     * Switches the bottom bar to the service tab, idles so its grid shows, taps the icon by its
     * text and returns the activity that tap started.
     */
    private static Activity service(HomeActivity home, String icon) {
        tap(home.findViewById(R.id.ctb_mian), "服务");
        idle();
        tap(fragment(home).getView(), icon);
        return Drive.next(home);
    }

    private static Activity mine(String phone) {
        HomeActivity home = home();
        tap(home.findViewById(R.id.ctb_mian), "我的");
        idle();
        // With a phone number, it waits until the profile shows that number; null is used for a
        // visitor, who has no profile to wait for.
        if (phone != null) {
            Drive.until(() -> find(fragment(home).getView(), phone) != null);
        }
        return home;
    }

    /**
     * Opens the SMS dialog from the login screen, asks for a code, and waits until Drive.sms has
     * one for this phone. It then enters the code, confirms and waits for the login screen to
     * finish.
     */
    private static void smsLogin(String phone) {
        Activity login = Drive.start(LoginActivity.class, null);
        Drive.click(login, R.id.btn_sms);
        View box = dialog();
        ((TextView) box.findViewById(R.id.et_new_phone)).setText(phone);
        box.findViewById(R.id.tv_code).performClick();
        Drive.until(() -> Drive.sms(phone) != null);
        ((TextView) box.findViewById(R.id.et_code)).setText(Drive.sms(phone));
        box.findViewById(R.id.btn_confirm).performClick();
        Drive.until(login::isFinishing);
    }

    /** Opens the details screen the list asked for and waits for the house's broker to show. */
    private static Activity details(Activity from) {
        Activity details = Drive.next(from);
        Drive.until(() -> find(details.getWindow().getDecorView(), "管理员") != null);
        return details;
    }

    private static void search(Activity activity, String word) {
        // The test treats the keyword as applied once the list's search bar shows the word.
        view(activity, R.id.linear_search).performClick();
        View box = dialog();
        ((TextView) box.findViewById(R.id.et_search)).setText(word);
        box.findViewById(R.id.tv_search).performClick();
        Drive.until(() -> word.contentEquals(((TextView) view(activity, R.id.tv_search)).getText()));
    }

    /**
     * The first page holds 10 rows. Scrolling to row 9 and pulling up must add rows. Scrolling
     * back to the top and pulling down must reset the list to exactly 10, and row 0 then opens
     * details with from 100.
     */
    @Test
    public void job17_boutiqueTabPagesOnPullUpAndRefreshesOnPullDown() {
        HomeActivity home = home();
        assertEquals(10, loaded(home).size());
        PtrFrameLayout ptr = (PtrFrameLayout) view(home, R.id.ptr_frame_layout);
        listView(home).setSelection(9);
        idle();
        pull(ptr, -600);
        Drive.until(() -> rows(home).size() > 10);
        listView(home).setSelection(0);
        idle();
        pull(ptr, 600);
        Drive.until(() -> rows(home).size() == 10);
        opensDetails(home, 100);
    }

    /**
     * The province and city are picked in two successive dialogs. The stored city_id then makes a
     * freshly started home show that city and send it as cityId, and the case list shows it too.
     * Choosing another city there stores its id and limits regions to three districts.
     */
    @Test
    public void job18_theChosenCityIsKeptAndItsListingsLoad() throws Exception {
        HomeActivity home = home();
        loaded(home);
        view(home, R.id.linear_location).performClick();
        tap(dialog(), "广东");
        tap(dialog(), "广州市");
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        assertEquals("3", Drive.prefs().getValue(SharedPreferencesUtil.city_id));

        HomeActivity again = home();
        Drive.until(() -> "广州市".contentEquals(((TextView) view(again, R.id.tv_location)).getText()));
        assertEquals("3", request(again).getString("cityId"));
        Activity cases = service(again, "经典案例");
        Drive.until(() -> "广州市".contentEquals(((TextView) view(cases, R.id.tv_location)).getText()));
        view(cases, R.id.linear_location).performClick();
        tap(dialog(), "上海");
        for (HouseModel house : loaded(cases)) {
            assertTrue(Arrays.asList("浦东新区", "徐汇区", "静安区").contains(house.getRegion()));
        }
        assertEquals("2", Drive.prefs().getValue(SharedPreferencesUtil.city_id));
    }

    /**
     * A keyword search must keep only names containing it. Reopening the dialog must list the
     * keyword under fl_record, and tapping a word under fl_heat must run a new search.
     */
    @Test
    public void job19_keywordSearchOffersHotWordsAndHistory() {
        HomeActivity home = home();
        loaded(home);
        search(home, "国贸");
        for (HouseModel house : loaded(home)) {
            assertTrue(house.getName().contains("国贸"));
        }
        view(home, R.id.linear_search).performClick();
        View box = dialog();
        Drive.until(() -> find(box.findViewById(R.id.fl_record), "国贸") != null);
        tap(box.findViewById(R.id.fl_heat), "望京");
        Drive.until(() -> "望京".contentEquals(((TextView) view(home, R.id.tv_search)).getText()));
        for (HouseModel house : loaded(home)) {
            assertTrue(house.getName().contains("望京"));
        }
    }

    /**
     * The label chip must keep a strict subset of the district's rows, and the request must carry
     * both the district id and the label id array.
     */
    @Test
    public void job20_regionFilterAndLabelChipNarrowTheList() throws Exception {
        HomeActivity home = home();
        loaded(home);
        tap(panel(home, "区域"), "海淀区");
        List<String> district = ids(loaded(home));
        for (HouseModel house : rows(home)) {
            assertEquals("海淀区", house.getRegion());
        }
        tap(view(home, R.id.cth_lable), "学区房");
        List<String> labelled = ids(loaded(home));
        assertTrue(district.containsAll(labelled) && labelled.size() < district.size());
        assertEquals("2", request(home).getString("districtId"));
        assertEquals("[\"3\"]", request(home).getJSONArray("labelIds").toString());
    }

    @Test
    public void job21_secondHandListingsFromTheServiceGrid() {
        Activity list = service("二手房");
        for (HouseModel house : loaded(list)) {
            assertFalse(house.getShHouseId().isEmpty());
        }
        opensDetails(list, 300);
    }

    @Test
    public void job22_classicCasesFromTheServiceGrid() {
        Activity list = service("经典案例");
        assertTrue(fragment(list) instanceof HouseCaseFragment);
        loaded(list);
        opensDetails(list, 200);
    }

    /**
     * A fresh user follows the first home house from its details screen. FocusHomeActivity is then
     * built from the intent that the follow entry started, and it must list only that house and
     * send follow "1". After unfollowing from details, one pause and resume must leave the list
     * empty with no further wait.
     */
    @Test
    public void job23_myFollowedListShowsAFollowedHouseUntilItIsUnfollowed() {
        smsLogin(Drive.newPhone());
        HomeActivity home = home();
        HouseModel house = loaded(home).get(0);
        listView(home).performItemClick(listView(home), 0, 0);
        Drive.click(details(home), R.id.iv_collection);
        Drive.until(() -> "添加关注成功".equals(Drive.toast()));
        tap(home.findViewById(R.id.ctb_mian), "我的");
        idle();
        view(home, R.id.linear_follow_boutique).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<FocusHomeActivity> mine = Robolectric.buildActivity(FocusHomeActivity.class, intent).setup();
        assertEquals(Arrays.asList(house.getHouseId()), ids(loaded(mine.get())));
        assertEquals("1", request(mine.get()).optString("follow"));
        listView(mine.get()).performItemClick(listView(mine.get()), 0, 0);
        Drive.click(details(mine.get()), R.id.iv_collection);
        Drive.until(() -> "取消关注成功".equals(Drive.toast()));
        mine.pause().resume();
        assertTrue(rows(mine.get()).isEmpty());
    }

    /**
     * The panels are applied one after another, each on top of the earlier choices. The price rows
     * must fall within 500 to 800 inclusive, and the sort must make totals non-decreasing with
     * sortSymbol "0". The shelf-time window must strictly shrink the sorted list. The door-model
     * filter must keep only rows whose type starts with "2室".
     */
    @Test
    public void rules_eachPanelPutsItsChoiceIntoTheRequestAndAnEmptyPageSaysSo() throws Exception {
        HomeActivity home = home();
        loaded(home);
        View price = panel(home, "价格");
        tap(price, "500-800万");
        price.findViewById(R.id.btn_confirm).performClick();
        for (HouseModel house : loaded(home)) {
            double total = Double.parseDouble(house.getTotal());
            assertTrue(total >= 500 && total <= 800);
        }
        assertEquals("[{\"minPrice\":\"500\",\"maxPrice\":\"800\"}]", request(home).getJSONArray("prices").toString());

        view(home, R.id.iv_sort).performClick();
        tap(panel(home, null), "总价从低到高");
        List<HouseModel> rows = loaded(home);
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(Double.parseDouble(rows.get(i - 1).getTotal()) <= Double.parseDouble(rows.get(i).getTotal()));
        }
        assertEquals("0", request(home).getString("sortSymbol"));

        View more = panel(home, "更多");
        tap(more, "三个月内");
        more.findViewById(R.id.btn_confirm).performClick();
        // before holds the ids from the sorted list, so the shelf-time filter is compared against
        // the list as it was after sorting.
        List<String> before = ids(rows);
        List<String> after = ids(loaded(home));
        assertTrue(before.containsAll(after) && after.size() < before.size());
        LocalDate today = LocalDate.now();
        // The window spans 90 calendar days counting today: with today as day D, it runs from D
        // minus 89 at 00:00:00 to D at 23:59:59, in the JVM's default zone.
        assertEquals(today.minusDays(89) + " 00:00:00", request(home).getString("minShelfTime"));
        assertEquals(today + " 23:59:59", request(home).getString("maxShelfTime"));

        View type = panel(home, "户型");
        tap(type, "二室");
        type.findViewById(R.id.btn_confirm).performClick();
        for (HouseModel house : loaded(home)) {
            assertTrue(house.getType().startsWith("2室"));
        }
        assertEquals("[{\"minDoorModel\":\"2\"}]", request(home).getJSONArray("doorModels").toString());

        price = panel(home, "价格");
        tap(price, "500-800万");
        ((TextView) price.findViewById(R.id.et_min)).setText("100000");
        price.findViewById(R.id.btn_confirm).performClick();
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        assertTrue(rows(home).isEmpty());
        assertEquals("[{\"minPrice\":\"100000\"}]", request(home).getJSONArray("prices").toString());
    }

    @Test
    public void rules_theCaseListFiltersByTheChosenTradeArea() throws Exception {
        Activity list = service("经典案例");
        loaded(list);
        View region = panel(list, "区域");
        // Switching the region panel to its trade-area tab needs an idle pass before the
        // trade-area text is shown and can be tapped.
        tap(region, "商圈");
        idle();
        tap(region, "望京");
        Drive.until(() -> "暂无更多信息".equals(Drive.toast()));
        assertEquals("1", request(list).getString("tradeAreaId"));
    }

    /**
     * A visitor is sent to login with a toast. A logged-in user who is not certified gets a dialog
     * whose action opens RegisterActivity. After broker auth is submitted, authStatus must become
     * "4", and publishing is refused with a toast and no screen started. Only the admin reaches
     * the list, whose request sends isRelease "1".
     */
    @Test
    public void rules_myListsAreGatedForVisitorsUncertifiedAndUnsignedUsers() throws Exception {
        Activity visitor = mine(null);
        view(visitor, R.id.linear_follow_boutique).performClick();
        assertEquals("请先登录", Drive.toast());
        opened(visitor, LoginActivity.class);

        String phone = Drive.newPhone();
        smsLogin(phone);
        Activity user = mine(phone);
        view(user, R.id.linear_publish_old).performClick();
        tap(dialog(), "立即认证");
        opened(user, RegisterActivity.class);

        JSONObject form = new JSONObject().put("name", "张三").put("idNumber", "110105199001010011")
                .put("cityId", "1").put("companyName", "自由经纪").put("idFiles", new org.json.JSONArray()
                        .put(new JSONObject().put("filePath", "/a.png").put("classifyType", "1"))
                        .put(new JSONObject().put("filePath", "/b.png").put("classifyType", "2")));
        // A one-element array lets the anonymous callback store a value that the wait condition
        // can read, since captured locals must be effectively final.
        Object[] answer = {null};
        // Of the callback's methods, only getJson, which supplies the form, and showData, which
        // records the reply, do anything here; getMap returns null and the loading hooks are
        // empty.
        new LoginPresenter(user, new NetCallBack() {
            public JSONObject getJson(int type) {
                return form;
            }

            public Map<String, String> getMap(int type) {
                return null;
            }

            public void showLoading() {
            }

            public void dismissLoading() {
            }

            public void showData(int type, Object data) {
                answer[0] = data;
            }
        }).brokerAuthBroker(0);
        Drive.until(() -> answer[0] != null);
        Activity unsigned = mine(phone);
        Drive.until(() -> "4".equals(Drive.prefs().getValue(SharedPreferencesUtil.authStatus)));
        view(unsigned, R.id.linear_publish_boutique).performClick();
        assertEquals("您还不是签约经纪人，暂时不能使用该功能", Drive.toast());
        assertNull(shadowOf(unsigned).peekNextStartedActivity());

        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        Activity admin = mine(Drive.ADMIN);
        view(admin, R.id.linear_publish_boutique).performClick();
        Activity published = Drive.next(admin);
        loaded(published);
        assertEquals("1", request(published).getString("isRelease"));
    }
}
