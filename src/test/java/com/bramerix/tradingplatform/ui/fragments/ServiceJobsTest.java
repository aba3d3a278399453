/*
 * Robolectric tests that drive the app's service tab end to end, from the icon grid and banner
 * through the industry news list, favourites, sharing and customer management. The helpers launch
 * the app through Drive and select tab 1. They lay RecyclerViews out at a fixed size so every row
 * exists, then find icons, slides, rows and dialogs by view id and visible text. Tests chain
 * service() into icon() or news(), then read(), star() or search(), and assert on adapter models,
 * toasts and started intents. Login state carries across calls: Drive.login or register() sets it,
 * and a later service(false) inherits it.
 */
package com.bramerix.tradingplatform.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.NewsModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.ui.activitys.FocusHomeActivity;
import com.bramerix.tradingplatform.ui.activitys.HouseDetailsActivity;
import com.bramerix.tradingplatform.ui.activitys.LoginActivity;
import com.bramerix.tradingplatform.ui.activitys.PersonInfoActivity;
import com.bramerix.tradingplatform.ui.activitys.RegisterActivity2;
import com.bramerix.tradingplatform.ui.activitys.WelcomeActivity;
import com.bramerix.tradingplatform.ui.dialog.Hintdialog;
import com.bramerix.tradingplatform.ui.dialog.ProgressDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectGrideDialog;
import com.bramerix.tradingplatform.ui.dialog.SelectMoreDialog;
import com.bramerix.tradingplatform.ui.dialog.ShareDialog;
import com.bramerix.tradingplatform.ui.dialog.StudyInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 40-47: the service tab (FocusFragment), industry news, favourites, sharing, customers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /** The certificate WeChat's app is signed with, which the WeChat SDK checks before sending. */
    private static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** Launches the app (as the admin, or as whoever is logged in) and opens the service tab. */
    private static Activity service(boolean admin) {
        // Logging in before the welcome screen starts means the home screen sees the admin
        // session; with false, whatever session already exists is kept, whether none or one left
        // by register().
        if (admin) {
            Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
        }
        Activity welcome = Drive.start(WelcomeActivity.class, null);
        // Drive.next is only handed the welcome activity once it has queued a started activity,
        // and that next activity is used as the home screen.
        Drive.until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Activity home = Drive.next(welcome);
        // Index 1 of the bottom bar is the service tab; waiting for rv_date confirms the tab's
        // view hierarchy was created before callers search it.
        tab(home, 1);
        Drive.until(() -> home.findViewById(R.id.rv_date) != null);
        return home;
    }

    /**
     * The bar's first child is an AdapterView, and clicking it with position and id both set to
     * index selects that tab; the null view means the click listener must not depend on its view
     * argument.
     */
    private static void tab(Activity home, int index) {
        ((AdapterView<?>) ((ViewGroup) home.findViewById(R.id.ctb_mian)).getChildAt(0)).performItemClick(null, index, index);
    }

    /** A RecyclerView laid out tall enough for all its rows. */
    private static RecyclerView laidOut(View view) {
        // Accepts either a RecyclerView or a wrapper whose first child is one. The exact 1080 by
        // 20000 pixel spec makes the RecyclerView bind every row, so getChildCount covers all
        // items rather than only those on screen; rows beyond 20000 pixels would still be missed.
        RecyclerView rv = (RecyclerView) (view instanceof RecyclerView ? view : ((ViewGroup) view).getChildAt(0));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    /** Section titles (with "#") and icon texts of the service grid, in order. */
    private static List<String> grid(Activity home) {
        List<String> texts = new ArrayList<>();
        // Rows without gv_date, such as the banner row, are skipped. Each cell comes from a fresh
        // getView(j, null, grid), so its text reflects the adapter's current data, not the cells
        // on screen. A result starts like "[#房源信息, 精品房, 二手房, ...]".
        RecyclerView rv = laidOut(home.findViewById(R.id.rv_date));
        for (int i = 0; i < rv.getChildCount(); i++) {
            AdapterView<?> grid = rv.getChildAt(i).findViewById(R.id.gv_date);
            if (grid != null) {
                texts.add("#" + text(rv.getChildAt(i), R.id.tv_title));
                for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                    texts.add(text(grid.getAdapter().getView(j, null, grid), R.id.tv_item));
                }
            }
        }
        return texts;
    }

    /**
     * Matching uses exact equality on the cell text, so a badged label such as "未上架(3)" only
     * matches when the count is included; the failure message lists the whole grid to show what
     * was there.
     */
    private static void icon(Activity home, String name) {
        RecyclerView rv = laidOut(home.findViewById(R.id.rv_date));
        for (int i = 0; i < rv.getChildCount(); i++) {
            AdapterView<?> grid = rv.getChildAt(i).findViewById(R.id.gv_date);
            for (int j = 0; grid != null && j < grid.getAdapter().getCount(); j++) {
                if (name.equals(text(grid.getAdapter().getView(j, null, grid), R.id.tv_item))) {
                    grid.performItemClick(null, j, j);
                    return;
                }
            }
        }
        throw new AssertionError("no icon " + name + " in " + grid(home));
    }

    private static RecyclerView slides(Activity home) {
        // The banner sits in the first row of the laid-out list, and the slides are the first
        // child of banner_focus.
        return (RecyclerView) ((ViewGroup) laidOut(home.findViewById(R.id.rv_date)).getChildAt(0).findViewById(R.id.banner_focus)).getChildAt(0);
    }

    /** Taps the banner's slide of this index (of two). */
    private static void banner(Activity home, int index) {
        RecyclerView slides = slides(home);
        for (int i = 0; i < slides.getChildCount(); i++) {
            // The adapter position modulo 2 gives the slide index, because positions repeat the
            // two slides; for example, position 5 maps to slide 1. Only attached children are
            // searched, so the wanted slide must be laid out.
            if (slides.getChildAdapterPosition(slides.getChildAt(i)) % 2 == index) {
                slides.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no slide " + index);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search over the view tree that stops at the first TextView whose text equals
        // the given string; contentEquals compares the CharSequence, so styled text still matches.
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    private static String text(View view, int id) {
        // Assumes the id exists under the view and is a TextView; otherwise the cast or the
        // getText call throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> type) {
        // Walks from the newest entry backwards so the most recently shown dialog of the type wins
        // when several instances were shown in one test.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return (T) shown.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A new account through the register screen, left logged in. */
    private static void register() {
        // Drive.newPhone supplies the number, and the verification code is read back through
        // Drive.sms once it arrives. iv_check must be ticked before confirm. Success is judged by
        // the stored "phone" preference equalling the new number.
        String phone = Drive.newPhone();
        Activity reg = Drive.start(RegisterActivity2.class, null);
        Drive.type(reg, R.id.et_phone, phone);
        Drive.click(reg, R.id.tv_code);
        Drive.until(() -> Drive.sms(phone) != null);
        Drive.type(reg, R.id.et_code, Drive.sms(phone));
        Drive.click(reg, R.id.iv_check);
        Drive.click(reg, R.id.btn_confirm);
        Drive.until(() -> phone.equals(Drive.prefs().getValue("phone")));
    }

    /** Industry news from the service grid: the OwnStudyFragment's list in FocusHomeActivity. */
    private static ListView news(Activity home) {
        // The "业界动态" icon starts a new screen, and its lv_date list is waited on until the first
        // page has loaded so callers can index rows at once.
        icon(home, "业界动态");
        ListView list = Drive.next(home).findViewById(R.id.lv_date);
        Drive.until(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    private static NewsModel article(ListView list, int position) {
        return (NewsModel) list.getAdapter().getItem(position);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static StudyInfoDialog read(ListView list, int position) {
        // The clicked view is a fresh row from getView, with position doubling as id; the
        // StudyInfoDialog it opens is returned.
        list.performItemClick(row(list, position), position, position);
        return dialog(StudyInfoDialog.class);
    }

    private static void star(ListView list, int position) {
        // Clicking iv_collect on a freshly built row works only because the adapter binds the
        // star's listener inside getView.
        row(list, position).findViewById(R.id.iv_collect).performClick();
    }

    private static void search(Activity screen, String text) {
        EditText field = screen.findViewById(R.id.et_search);
        // Firing IME_ACTION_SEARCH on the field runs the search through its editor action
        // listener, with no button. Tests pass an empty string to reload the unfiltered list.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void job40_serviceHomeShowsBannerIconGridAndBadges() {
        // The admin account is used so all four grid sections, including the admin-only one, are
        // expected.
        Activity home = service(true);
        // Badge counts arrive after the grid first renders, so the test waits for a "未上架(" label
        // before reading.
        Drive.until(() -> grid(home).toString().contains("未上架("));
        String grid = grid(home).toString();
        // Requires a count of at least 1, with no leading zero, on the first icon right after the
        // "#精品房源" header; for example, "未上架(12)" passes and "未上架(0)" fails.
        assertTrue(grid, grid.matches(".*#精品房源, 未上架\\([1-9]\\d*\\).*"));
        // Stripping every "(n)" lets the exact section and icon order be compared whatever the
        // counts are.
        assertEquals("[#房源信息, 精品房, 二手房, 经典案例, 业界动态, #客户服务, 客户管理, 报备管理, 跟进管理, 留言管理, 消息管理, "
                + "#精品房源, 未上架, 审核中, 已上架, 已下架, #二手房源, 未上架, 审核中, 已上架, 已下架, 发布房源, "
                + "#管理, 经纪人管理, 经纪人审核, 房源审核]", grid.replaceAll("\\(\\d+\\)", ""));
        // The dot indicator is the second child of the slides' parent, and two dots correspond to
        // the two slides.
        ViewGroup dots = (ViewGroup) ((ViewGroup) slides(home).getParent()).getChildAt(1);
        Drive.until(() -> dots.getChildCount() == 2);
    }

    @Test
    public void job41_bannerOpensTheArticleOrTheCase() {
        Activity home = service(false);
        Drive.until(() -> slides(home).getChildCount() > 0);
        // Slide 0 opens an article in a StudyInfoDialog's WebView; dismissing it before the next
        // tap keeps the second tap on the home screen.
        banner(home, 0);
        WebView page = dialog(StudyInfoDialog.class).findViewById(R.id.web_view);
        assertEquals("http://www.house-trade.example:2234/article/detail?id=1", shadowOf(page).getLastLoadedUrl());
        dialog(StudyInfoDialog.class).dismiss();
        banner(home, 1);
        // Slide 1 starts the details screen with from=200 inside the "BUNDLE_NAME" bundle, and the
        // case title must then appear somewhere in its decor view.
        assertEquals(200, shadowOf(home).peekNextStartedActivity().getBundleExtra("BUNDLE_NAME").getInt("from"));
        Activity detail = Drive.next(home);
        assertEquals(HouseDetailsActivity.class, detail.getClass());
        Drive.until(() -> shows(detail.getWindow().getDecorView(), "金融街 现代简约三居改造案例"));
    }

    @Test
    public void job42_industryNewsBySubjectAndTitleWithReadCount() {
        ListView list = news(service(false));
        Activity screen = (Activity) list.getContext();
        // Three subject tabs are expected. The first subject's titles are remembered so the switch
        // to tab 1 is detected by the first row's title no longer being among them.
        RecyclerView subjects = laidOut(screen.findViewById(R.id.cth_title));
        assertEquals(3, subjects.getChildCount());
        List<String> first = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            first.add(article(list, i).getTitle());
        }
        subjects.getChildAt(1).performClick();
        Drive.until(() -> list.getAdapter().getCount() > 0 && !first.contains(article(list, 0).getTitle()));
        String title = article(list, 0).getTitle();
        search(screen, title);
        Drive.until(() -> list.getAdapter().getCount() == 1 && title.equals(article(list, 0).getTitle()));
        // The expected count is derived before opening; for example, a shown "17" makes read "18".
        // The row is rebuilt each poll, so the model's updated count is what gets compared.
        String read = String.valueOf(Integer.parseInt(text(row(list, 0), R.id.tv_read)) + 1);
        read(list, 0);
        Drive.until(() -> read.equals(text(row(list, 0), R.id.tv_read)));
        dialog(StudyInfoDialog.class).dismiss();
        // Searching again reloads from the data source, which shows the incremented count
        // persisted rather than only the local model changing.
        search(screen, title);
        Drive.until(() -> list.getAdapter().getCount() == 1 && read.equals(text(row(list, 0), R.id.tv_read)));
    }

    @Test
    public void job43_favouriteAndUnfavouriteAnArticle() {
        // Starring needs a logged-in account, so a fresh one is registered; a visitor is sent to
        // login instead, as the rules test shows.
        register();
        ListView list = news(service(false));
        star(list, 0);
        Drive.until(() -> article(list, 0).isCollection());
        // Unstarring from the dialog's iv_collection updates the same NewsModel the list holds,
        // which is why the row's model flips back.
        read(list, 0).findViewById(R.id.iv_collection).performClick();
        Drive.until(() -> !article(list, 0).isCollection());
        dialog(StudyInfoDialog.class).dismiss();
        star(list, 1);
        Drive.until(() -> article(list, 1).isCollection());
        // The empty search reloads the list; row 1 still starred and row 0 not shows both changes
        // were stored and not just held in memory.
        search((Activity) list.getContext(), "");
        Drive.until(() -> list.getAdapter().getCount() > 1 && article(list, 1).isCollection());
        assertFalse(article(list, 0).isCollection());
    }

    @Test
    public void job44_shareAnArticle() {
        register();
        ListView list = news(service(false));
        read(list, 0).findViewById(R.id.iv_share).performClick();
        ShareDialog share = dialog(ShareDialog.class);
        share.findViewById(R.id.iv_friends).performClick();
        // With no share app installed, the first share attempt only toasts; idling the main looper
        // lets the pending ProgressDialog appear, and the test waits for it to close.
        assertEquals("未安装微信，请安装", Drive.toast());
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog loading = dialog(ProgressDialog.class);
        Drive.until(() -> !loading.isShowing());
        // A package with this name and the signature constant is installed in the shadow package
        // manager, so the SDK's installation and signature check passes on the second attempt.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.signatures = new Signature[] {new Signature(WECHAT_SIGNATURE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        share.findViewById(R.id.tv_circle).performClick();
        assertFalse(share.isShowing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared page URL is the server prefix joined to the article's relative url, and the
        // title extra carries the article title; tv_circle also closes the share dialog.
        assertEquals("http://www.house-trade.example:2234" + article(list, 0).getUrl(), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(article(list, 0).getTitle(), sent.getStringExtra("_wxobject_title"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void job45_myFavouriteArticles() {
        register();
        ListView news = news(service(false));
        String title = article(news, 0).getTitle();
        star(news, 0);
        Drive.until(() -> article(news, 0).isCollection());
        // Tab 2 holds tv_collect. The intent it starts is built by hand with
        // buildActivity(...).setup(), so the test keeps the controller for the pause and resume at
        // the end.
        Activity home = service(false);
        tab(home, 2);
        Drive.until(() -> home.findViewById(R.id.tv_collect) != null);
        Drive.click(home, R.id.tv_collect);
        ActivityController<FocusHomeActivity> mine = Robolectric.buildActivity(FocusHomeActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ListView list = mine.get().findViewById(R.id.lv_date);
        Drive.until(() -> list.getAdapter().getCount() == 1);
        assertEquals(title, article(list, 0).getTitle());
        String read = text(row(list, 0), R.id.tv_read);
        StudyInfoDialog dialog = read(list, 0);
        // Opening the article from the favourites list must also change its shown read count.
        Drive.until(() -> !read.equals(text(row(list, 0), R.id.tv_read)));
        dialog.findViewById(R.id.iv_collection).performClick();
        Drive.until(() -> !article(list, 0).isCollection());
        dialog.dismiss();
        // Pausing and resuming reloads the favourites, and the list empties because the only
        // favourite was just removed.
        mine.pause().resume();
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Label texts indexed by the label argument of add() and label().
     */
    private static final String[] LABELS = {"意向强", "首次购房"};

    private static Activity customers() {
        // Uses the admin so that the customer management icon opens its screen instead of being
        // gated.
        Activity home = service(true);
        icon(home, "客户管理");
        return Drive.next(home);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // User names in adapter order, so listed() can compare ordering as well as membership.
            names.add(((UserModel) list.getAdapter().getItem(i)).getUserName());
        }
        return names;
    }

    private static void listed(ListView list, String... names) {
        try {
            // On failure the caught AssertionError is replaced by assertEquals, so the report
            // shows the expected and actual lists side by side.
            Drive.until(() -> names(list).equals(List.of(names)));
        } catch (AssertionError e) {
            assertEquals(e.getMessage(), List.of(names), names(list));
        }
    }

    /** Adds a customer with one label through the customer list's "+"; the list reloads. */
    private static void add(Activity customers, String name, String phone, int label) {
        Drive.click(customers, R.id.iv_add);
        Activity form = Drive.next(customers);
        Drive.type(form, R.id.et_name, name);
        Drive.type(form, R.id.et_phone, phone);
        // Every customer added here is male; only the name, phone and label vary.
        Drive.click(form, R.id.rb_male);
        label(form, label);
        Drive.click(form, R.id.btn_confirm);
        Drive.until(() -> names(customers.findViewById(R.id.lv_date)).contains(name));
    }

    private static void label(Activity form, int label) {
        Drive.click(form, R.id.linear_lable);
        // The label dialog can appear after the click returns, so the test waits until it is the
        // latest dialog.
        Drive.until(() -> ShadowDialog.getLatestDialog() instanceof SelectGrideDialog);
        SelectGrideDialog labels = dialog(SelectGrideDialog.class);
        AdapterView<?> grid = labels.findViewById(R.id.lv_date);
        // Every cell whose text matches is clicked, not only the first, before confirm closes the
        // dialog.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (LABELS[label].equals(text(grid.getAdapter().getView(i, null, grid), R.id.tv_item))) {
                grid.performItemClick(null, i, i);
            }
        }
        labels.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void job46_customerListByLabelAndKeyword() {
        Activity customers = customers();
        // The nanoTime suffix makes names unique, so the keyword search cannot match customers
        // left by earlier runs.
        String key = "客" + System.nanoTime();
        add(customers, key + "甲", "13912340001", 0);
        add(customers, key + "乙", "13912340002", 1);
        ListView list = customers.findViewById(R.id.lv_date);
        Drive.type(customers, R.id.et_search, key);
        Drive.click(customers, R.id.tv_search);
        // The newer customer is expected first. Tapping the first label chip leaves only the
        // customer given label 0, so that chip must correspond to LABELS[0].
        listed(list, key + "乙", key + "甲");
        laidOut(customers.findViewById(R.id.cth_lable)).getChildAt(0).findViewById(R.id.tv_item).performClick();
        listed(list, key + "甲");
        list.performItemClick(row(list, 0), 0, 0);
        Activity info = Drive.next(customers);
        assertEquals(PersonInfoActivity.class, info.getClass());
        assertEquals(key + "甲", Drive.text(info, R.id.tv_name));
    }

    /** The phone's contacts, as the system's contacts provider answers. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The caller's projection is reused as the column set. Each row supplies two values,
            // so a projection of any other width makes addRow throw IllegalArgumentException. The
            // number is stored with spaces, and the form is expected to strip them.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"张三", "139 1234 0003"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void job47_addACustomerFromContactsThenEditIt() {
        // Registering under the "com.android.contacts" authority routes the form's contact query
        // here; granting READ_CONTACTS lets the read go ahead without a permission prompt.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity customers = customers();
        Drive.click(customers, R.id.iv_add);
        Activity form = Drive.next(customers);
        Drive.click(form, R.id.linear_from);
        ((ListView) dialog(SelectMoreDialog.class).findViewById(R.id.lv_date)).performItemClick(null, 0, 0);
        assertEquals("张三", Drive.text(form, R.id.et_name));
        assertEquals("13912340003", Drive.text(form, R.id.et_phone));
        // A unique name replaces the imported one, so the later search finds exactly this
        // customer.
        String name = "张三" + System.nanoTime();
        Drive.type(form, R.id.et_name, name);
        Drive.click(form, R.id.rb_female);
        label(form, 0);
        assertEquals("意向强", Drive.text(form, R.id.tv_lable));
        Drive.click(form, R.id.btn_confirm);
        // Success needs both signals, the form finishing and the "添加成功" toast, before the list is
        // checked for the new name.
        Drive.until(form::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));
        ListView list = customers.findViewById(R.id.lv_date);
        Drive.until(() -> names(list).contains(name));
        Drive.type(customers, R.id.et_search, name);
        Drive.click(customers, R.id.tv_search);
        listed(list, name);
        list.performItemClick(row(list, 0), 0, 0);
        Activity info = Drive.next(customers);
        Drive.click(info, R.id.tv_edit);
        Activity edit = Drive.next(info);
        // The edit form must come prefilled with the saved name, phone and label; after the rename
        // the info screen must show the new name.
        assertEquals(name, Drive.text(edit, R.id.et_name));
        assertEquals("13912340003", Drive.text(edit, R.id.et_phone));
        assertEquals("意向强", Drive.text(edit, R.id.tv_lable));
        Drive.type(edit, R.id.et_name, name + "改");
        Drive.click(edit, R.id.btn_confirm);
        Drive.until(edit::isFinishing);
        Drive.until(() -> (name + "改").equals(Drive.text(info, R.id.tv_name)));
    }

    @Test
    public void rules_customerFormValidatesWithItsToasts() {
        Activity customers = customers();
        Drive.click(customers, R.id.iv_add);
        Activity form = Drive.next(customers);
        // Checks run in a fixed order: name, gender, phone presence, then phone format. Each step
        // fills only the field the last toast asked for, so every toast is reached in turn.
        Drive.click(form, R.id.btn_confirm);
        assertEquals("请输入客户名称", Drive.toast());
        Drive.type(form, R.id.et_name, "王五");
        Drive.click(form, R.id.btn_confirm);
        assertEquals("请选择客户性别", Drive.toast());
        Drive.click(form, R.id.rb_male);
        Drive.click(form, R.id.btn_confirm);
        assertEquals("请输入联系电话", Drive.toast());
        Drive.type(form, R.id.et_phone, "abc");
        Drive.click(form, R.id.btn_confirm);
        // The format toast is waited for rather than read at once, and the form must stay open
        // after an invalid phone.
        Drive.until(() -> ShadowToast.showedToast("请输入正确的联系电话"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void rules_serviceGridHidesAdminIconsWithoutPermsAndGatesVisitorsAndUsers() {
        Activity visitor = service(false);
        // As a visitor, gated actions toast "请先登录" and start LoginActivity; an unmatched search
        // toasts and empties the list, and an empty search restores it.
        icon(visitor, "客户管理");
        assertEquals("请先登录", Drive.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(visitor).getNextStartedActivity().getComponent().getClassName());
        ListView list = news(visitor);
        Activity screen = (Activity) list.getContext();
        star(list, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        search(screen, "没有这样的标题");
        Drive.until(() -> ShadowToast.showedToast("暂无更多信息"));
        assertEquals(0, list.getAdapter().getCount());
        search(screen, "");
        Drive.until(() -> list.getAdapter().getCount() > 0);
        read(list, 0).findViewById(R.id.iv_share).performClick();
        assertEquals("请先登录", Drive.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        register();
        // A registered non-admin user sees the customer service and listing sections but none of
        // the admin section. Customer management only shows a Hintdialog and starts no screen.
        Activity user = service(false);
        List<String> grid = grid(user);
        assertTrue(grid.toString(), grid.contains("#客户服务") && grid.contains("未上架"));
        assertFalse(grid.toString(), grid.contains("#管理") || grid.contains("经纪人管理") || grid.contains("房源审核"));
        icon(user, "客户管理");
        assertTrue(dialog(Hintdialog.class).isShowing());
        assertNull(shadowOf(user).getNextStartedActivity());
    }
}
