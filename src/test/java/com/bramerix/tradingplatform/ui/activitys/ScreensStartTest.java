/*
 * Runs one parameterized Robolectric test per activity. cases() builds one row for each screen,
 * holding its simple name, its class and a flat array of alternating keys and values, and the
 * runner hands each row to the constructor. startsAndShowsItsLayout turns the pairs into a Bundle
 * under "BUNDLE_NAME", then builds and sets up the activity and drains the main looper. It then
 * checks whether the content view has children. house(), user() and images() build the model
 * extras.
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.http_tools.HttpManagers;
import com.bramerix.tradingplatform.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Each screen of the manifest starts with the extras one of its real callers puts under BUNDLE_NAME
 * and shows its layout; WXEntryActivity, WeChat's callback, has none.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensStartTest {

    /**
     * The activity class this run starts; it is also compared against WXEntryActivity to pick the
     * expected outcome.
     */
    private final Class<? extends Activity> screen;
    /**
     * Alternating key and value; the length must be even, because an odd length makes extras[i +
     * 1] throw in the test.
     */
    private final Object[] extras;

    public ScreensStartTest(String name, Class<? extends Activity> screen, Object[] extras) {
        this.screen = screen;
        this.extras = extras;
    }

    /**
     * "{0}" picks each row's first element, the simple class name, so a run is reported as, for
     * example, "[HomeActivity]".
     */
    @Parameters(name = "{0}")
    public static List<Object[]> cases() {
        // Each value's Java type decides which Bundle putter the test uses: Integer, Boolean,
        // String, or otherwise Serializable.
        return Arrays.asList(
                c(AddPersonActivity.class, "model", user(), "title", "编辑客户"),
                c(FocusHomeActivity.class, "sign", 403, "from", 403, "title", "收藏"),
                c(HomeActivity.class),
                c(HouseBaseActivity.class, "from", 100, "model", house(), "infoSign", 1007),
                c(HouseDetailsActivity.class, "from", 200, "model", house()),
                c(HousePublishActivity.class, "sign", 2401, "title", "二手房", "from", 306),
                c(ImageOneLevelUpActivity.class, "isCamera", true, "model", house().ambient),
                c(ImageUpDateActivity.class, "from", 300, "model", images(3), "houseModel", house(), "isCamera", true),
                c(LoginActivity.class),
                c(ManagerActivity.class, "sign", 2201, "title", "客户管理"),
                c(MyNewsActivity.class, "from", 8),
                c(NewCommentActivity.class, "from", 100, "model", house()),
                c(NewFollowingActivity.class, "from", 100, "model", house()),
                c(PersonInfoActivity.class, "model", user(), "from", 601),
                c(RegisterActivity.class),
                c(RegisterActivity2.class, "wechatId", "wx-union-id"),
                c(SetupActivity.class),
                c(ShowGroupImageActivity.class, "model", images(3)),
                c(ShowImagesActivity.class, "model", images(1)),
                c(TestActivity.class),
                c(WXEntryActivity.class));
    }

    /**
     * Varargs are packed into one Object[] so the runner passes them as the third constructor
     * argument; c(LoginActivity.class) yields an empty array, and no bundle is attached.
     */
    private static Object[] c(Class<? extends Activity> screen, Object... extras) {
        return new Object[] {screen.getSimpleName(), screen, extras};
    }

    /**
     * A new instance on every call, so no two cases share a mutable model.
     */
    private static HouseModel house() {
        HouseModel house = new HouseModel();
        house.setHouseId("1");
        house.setBoutiqueHouseId("1");
        house.setName("美住花园");
        return house;
    }

    private static UserModel user() {
        UserModel user = new UserModel();
        user.setUserId("1");
        user.setUserName("张三");
        user.setPhone("13800000000");
        return user;
    }

    /** An image nested the given number of imageList levels deep, as the image screens pass it. */
    private static ImagesModel images(int depth) {
        // The leaf image is wrapped depth times: images(1) returns one parent whose imageList
        // holds the leaf, images(3) returns three nested parents, and images(0) returns the leaf
        // itself.
        ImagesModel model = new ImagesModel("http://127.0.0.1/1.jpg", null, "客厅", 0);
        for (int i = 0; i < depth; i++) {
            ImagesModel parent = new ImagesModel();
            parent.setName("客厅");
            parent.setGroupName("客厅");
            // Relies on the no-argument constructor leaving imageList ready to add to.
            parent.imageList.add(model);
            model = parent;
        }
        return model;
    }

    @Test
    public void startsAndShowsItsLayout() {
        // Set before the activity is built, so any backend address the screen reads at start is
        // the loopback one.
        System.setProperty(HttpManagers.BACKEND_PROPERTY, "127.0.0.1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With no extras the intent carries no "BUNDLE_NAME" at all, rather than an empty bundle.
        if (extras.length > 0) {
            Bundle bundle = new Bundle();
            for (int i = 0; i < extras.length; i += 2) {
                String key = (String) extras[i];
                Object value = extras[i + 1];
                // Order matters only for the fallback: a value that is none of the three types is
                // cast to Serializable, and a non-serializable one throws ClassCastException.
                if (value instanceof Integer) bundle.putInt(key, (Integer) value);
                else if (value instanceof Boolean) bundle.putBoolean(key, (Boolean) value);
                else if (value instanceof String) bundle.putString(key, (String) value);
                else bundle.putSerializable(key, (Serializable) value);
            }
            intent.putExtra("BUNDLE_NAME", bundle);
        }
        // setup() drives create, start, post-create, resume and makes the window visible.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs tasks the screen posted during setup, so views added from posted callbacks are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Every screen but WXEntryActivity must have inflated content; WXEntryActivity must leave
        // android.R.id.content empty.
        assertEquals(screen != WXEntryActivity.class, content.getChildCount() > 0);
    }
}
