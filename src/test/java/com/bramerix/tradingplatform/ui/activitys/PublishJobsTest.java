/*
 * Drives the listing publish flow under Robolectric: the "not yet listed" tabs, the publish
 * screen's sections and their edit dialogs, the photo screens, and the submit, review and delist
 * cycle. Tests mix screen steps with direct HTTP calls through api(), which seeds and reads the
 * server with the logged-in user's token, so what a screen saved is checked on the server. Every
 * screen starts through open(), which records its controller in OPENED so that closeScreens()
 * destroys it after each test. setUp also unregisters activities still subscribed to EventBus.
 * shId holds the second-hand house made by newShHouse(), whose fields saved() polls.
 */
package com.bramerix.tradingplatform.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.bramerix.tradingplatform.Drive;
import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.interfaces.NetCallBack;
import com.bramerix.tradingplatform.models.HouseModel;
import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.presenters.NewsPresenter;
import com.bramerix.tradingplatform.ui.adapters.HousePublishAdapter;
import com.bramerix.tradingplatform.ui.dialog.LocationDialog;
import com.bramerix.tradingplatform.ui.parents.SuperViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Most helpers are static and act on the latest dialog or the next started screen, so each test
 * runs one dialog flow at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /**
     * Stops screens left open by earlier tests of the run from hearing the events these tests cause,
     * loads the UI config and logs in as the admin, an approved broker of company 1.
     */
    @Before
    public void setUp() throws Exception {
        // EventBus keeps its subscribers in this private map, read by reflection. The keys are
        // copied into a list first because unregister changes the map during the loop.
        Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            // Only Activity subscribers are removed; any other subscriber keeps listening.
            if (subscriber instanceof Activity) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
        // An array lets the anonymous callback flag the answer; the wait ends on the first
        // showData from getIcon(0).
        final boolean[] done = {false};
        new NewsPresenter(RuntimeEnvironment.getApplication(), new NetCallBack() {
            public JSONObject getJson(int type) { return new JSONObject(); }
            public Map<String, String> getMap(int type) { return new HashMap<>(); }
            public void showLoading() { }
            public void dismissLoading() { }
            public void showData(int type, Object data) { done[0] = true; }
        }).getIcon(0);
        Drive.until(() -> done[0]);
        Drive.login(Drive.ADMIN, Drive.ADMIN_PASSWORD);
    }

    @Test
    public void job55_theNotYetListedTabsListTheirStatesAndOpenTheRightScreen() throws Exception {
        // Houses 12 and 14 must show with signs 1 and 2 under the first tab. Tab 3 narrows the
        // list to sign 1 and tab 2 to sign 2. Opening 12 gives the detail with from 103 and no
        // call row. Opening 14 gives the publish screen with its saved title.
        Activity fha = waitRelease();
        ListView list = fha.findViewById(R.id.lv_date);
        // The list loads from the server after the screen opens, so presence is awaited rather
        // than checked once.
        Drive.until(() -> row(list, "12") >= 0 && row(list, "14") >= 0);
        assertEquals("[1, 2]", states(list));
        tab(fha, 3);
        Drive.until(() -> row(list, "12") >= 0);
        assertEquals("[1]", states(list));
        tap(list, row(list, "12"));
        HouseDetailsActivity details = (HouseDetailsActivity) next(fha);
        // The detail reads its extras under BUNDLE_NAME, and 103 is the from value the list screen
        // put there.
        assertEquals(103, details.getIntent().getBundleExtra("BUNDLE_NAME").getInt("from"));
        RecyclerView shown = details.findViewById(R.id.recycler_view);
        // Three or more sections are awaited so the visibility check runs on a loaded screen.
        Drive.until(() -> shown.getAdapter().getItemCount() >= 3);
        assertEquals(View.GONE, details.findViewById(R.id.linear_call).getVisibility());
        tab(fha, 2);
        Drive.until(() -> row(list, "14") >= 0);
        assertEquals("[2]", states(list));
        tap(list, row(list, "14"));
        HousePublishActivity pub = (HousePublishActivity) next(fha);
        RecyclerView sections = pub.findViewById(R.id.recycler_view);
        Drive.until(() -> sections.getAdapter().getItemCount() > 0);
        assertTrue(text(section(pub, 1001), R.id.tv_name).contains("陆家嘴"));
        assertEquals("发布房源", Drive.text(pub, R.id.tv_title));
    }

    @Test
    public void job56_aBoutiqueListingIsSubmittedThenResubmittedAfterAFailedReviewAndAfterDelisting() throws Exception {
        // Seeds every field house 13 needs, so the first submit passes the screen's own checks.
        api("/boutique/house/saveOrUpdateBoutiqueHouse", "{\"houseId\":\"13\",\"labelFlag\":true,\"labelIds\":[\"1\"],"
                + "\"description\":\"精装两居\",\"surrounding\":\"近地铁\",\"information\":\"全屋定制\","
                + "\"panoramaUrl\":\"https://www.720yun.com/t/13\",\"environmentFlag\":true,"
                + "\"environmentList\":[{\"filePath\":\"/upload/seed/house-1.png\"}],\"environmentRemarks\":\"安静\","
                + "\"coverPictureUrl\":\"/upload/seed/house-2.png\",\"fileFlag\":true,\"parentClassifyId\":\"1\","
                + "\"fileList\":[{\"filePath\":\"/upload/seed/house-2.png\",\"renovationClassify\":\"5\"}]}");
        Activity fha = waitRelease();
        ListView list = fha.findViewById(R.id.lv_date);
        Drive.until(() -> row(list, "13") >= 0);
        tap(list, row(list, "13"));
        submit(next(fha), "首次发布");
        // The server reports state "3" after each submit here and "7" after delisting.
        assertEquals("3", state("13"));
        // Once submitted, 13 leaves this tab while 14 stays.
        Drive.until(() -> row(list, "13") < 0 && row(list, "14") >= 0);

        // A refusal (success "2") brings 13 back under tab 1, where the publish screen labels its
        // button 重新发布.
        decide("2", "照片不清晰");
        tab(fha, 1);
        Drive.until(() -> row(list, "13") >= 0);
        tap(list, row(list, "13"));
        HousePublishActivity failed = (HousePublishActivity) next(fha);
        assertEquals("重新发布", Drive.text(failed, R.id.btn_call));
        submit(failed, "已换清晰照片");
        assertEquals("3", state("13"));

        // Approves, delists through the API, then resubmits from a publish screen opened with from
        // 105.
        decide("1", "同意");
        api("/boutique/house/unPublishBoutiqueHouse", "{\"houseId\":\"13\",\"remark\":\"业主暂停出售\"}");
        assertEquals("7", state("13"));
        submit(publish(105, "13"), "业主恢复出售");
        assertEquals("3", state("13"));
    }

    @Test
    public void job57_basicsAreEditedThroughTheirDialogsWithTheServersTowersAndDictionaries() throws Exception {
        // Walks the three dialogs of section 1001 for boutique house 14. The title typed before
        // the tower pick survives it. Label rows 1 and 3 are saved as ids "2" and "4", and row 1
        // of each info picker gives the values checked on the server and on screen.
        HousePublishActivity pub = publish(101, "14");
        click(section(pub, 1001), R.id.linear_name);
        Dialog select = shown(R.id.et_title);
        type(select, R.id.et_title, "陆家嘴 精装一居");
        click(select, R.id.linear_name);
        pick(0);
        // Row 0 of the tower picker from the server fills in the tower name.
        assertEquals("望京SOHO公寓", text(select, R.id.tv_name));
        click(select, R.id.linear_lable);
        pick(1);
        pick(3);
        // The label picker stays open across picks and closes through its own confirm before the
        // outer dialog is confirmed.
        Dialog labels = shown(R.id.lv_date);
        click(labels, R.id.btn_confirm);
        click(select, R.id.btn_confirm);
        Drive.until(() -> !select.isShowing());

        click(section(pub, 1001), R.id.linear_total);
        Dialog total = shown(R.id.et_total);
        type(total, R.id.et_total, "520");
        type(total, R.id.et_type0, "2");
        type(total, R.id.et_type1, "1");
        type(total, R.id.et_type2, "1");
        type(total, R.id.et_biud_area, "60");
        click(total, R.id.btn_confirm);
        Drive.until(() -> !total.isShowing());

        click(section(pub, 1001), R.id.linear_info);
        Dialog info = shown(R.id.et_floor_total);
        type(info, R.id.et_floor, "6");
        type(info, R.id.et_floor_total, "18");
        int[] rows = {R.id.linear_orientation, R.id.linear_renovation, R.id.linear_ownership,
                R.id.linear_use_type, R.id.linear_structure, R.id.linear_heat_type};
        for (int row : rows) {
            click(info, row);
            pick(1);
        }
        click(info, R.id.rb_yes);
        type(info, R.id.et_address, "浦东新区滨江大道1号");
        type(info, R.id.et_years, "70");
        type(info, R.id.et_use_area, "48");
        type(info, R.id.et_ladder, "2");
        type(info, R.id.et_household, "4");
        click(info, R.id.btn_confirm);
        Drive.until(() -> !info.isShowing());

        View basics = section(pub, 1001);
        assertEquals("陆家嘴 精装一居", text(basics, R.id.tv_name));
        // The total "520" shows as 520万, and the room counts 2, 1, 1 show as 2室1厅1卫.
        assertEquals("520万", text(basics, R.id.tv_total));
        assertEquals("2室1厅1卫", text(basics, R.id.tv_type));
        assertEquals("南", text(basics, R.id.tv_orientation));
        JSONObject saved = api("/boutique/house/getWaitReleaseInfo?houseId=14", null).getJSONObject("result");
        assertEquals("望京SOHO公寓", saved.getString("towerName"));
        assertEquals("[\"2\",\"4\"]", saved.getJSONArray("labelIds").toString());
        assertEquals("520", saved.getString("price"));
        assertEquals("18", saved.getString("totalFloor"));
        assertEquals("简装", saved.getString("decorateLevel"));
        assertEquals("自供暖", saved.getString("heatingMethod"));
        // Reopening the info dialog must show the saved use type, so the dialog reads back what
        // was stored.
        click(section(pub, 1001), R.id.linear_info);
        assertEquals("公寓", text(shown(R.id.et_floor_total), R.id.tv_use_type));
    }

    @Test
    public void job58_theLocationPickedOnTheMapIsSaved() throws Exception {
        // The map dialog first toasts that its search found nothing; only then is the click sent.
        HousePublishActivity pub = publish(301, newShHouse());
        click(section(pub, 1002), R.id.view_more);
        LocationDialog map = (LocationDialog) shown(R.id.bmapView);
        Drive.until(() -> "未找到结果".equals(Drive.toast()));
        // Calls the dialog's map-click handler directly, as a tap on the map would.
        map.onMapClick(new LatLng(31.2304, 121.4737));
        click(map, R.id.btn_confirm);
        Drive.until(() -> !map.isShowing());
        // The section's web view must reload with the new longitude before the saved coordinates
        // are read.
        Drive.until(() -> String.valueOf(shadowOf((WebView) section(pub, 1002).findViewById(R.id.web_view))
                .getLastLoadedUrl()).contains("longitude=121.4737"));
        assertEquals("121.4737", saved("longitude"));
        assertEquals("31.2304", saved("latitude"));
        GridView labels = section(pub, 1002).findViewById(R.id.cgv_map_lable);
        View label = labels.getAdapter().getView(0, null, labels).findViewById(R.id.tv_item);
        label.performClick();
        WebView pois = shown(R.id.pb_bar).findViewById(R.id.web_view);
        // The label dialog's URL carries the longitude, the latitude under "dimension" (here
        // 121.4737 and 31.2304), and the label text URI-encoded.
        assertEquals("http://www.estate-map.example:2234/boutique/house/toMap?longitude=121.4737&dimension=31.2304&labels="
                + Uri.encode(((TextView) label).getText().toString()), shadowOf(pois).getLastLoadedUrl());
    }

    @Test
    public void job59_describeSurroundingsGuideAndPanoramaAreSaved() throws Exception {
        // Saves three text sections through linear_more and the panorama through section 1000's
        // btn_video. It checks the server fields, the text shown in section 1003 and the text
        // pre-filled when 1004's dialog reopens.
        HousePublishActivity pub = publish(301, newShHouse());
        describe(section(pub, 1003), R.id.linear_more, "南北通透，业主诚心出售");
        describe(section(pub, 1004), R.id.linear_more, "楼下地铁站，步行五分钟到公园");
        describe(section(pub, 1006), R.id.linear_more, "全屋重新装修，水电改造");
        describe(section(pub, 1000), R.id.btn_video, "https://www.720yun.com/t/abc");
        JSONObject saved = api("/sh/house/getBoutiqueInfo?houseId=" + shId, null).getJSONObject("result");
        assertEquals("南北通透，业主诚心出售", saved.getString("description"));
        assertEquals("楼下地铁站，步行五分钟到公园", saved.getString("surrounding"));
        assertEquals("全屋重新装修，水电改造", saved.getString("information"));
        assertEquals("https://www.720yun.com/t/abc", saved.getString("panoramaUrl"));
        assertEquals("南北通透，业主诚心出售", text(section(pub, 1003), R.id.tv_remark));
        click(section(pub, 1004), R.id.linear_more);
        assertEquals("楼下地铁站，步行五分钟到公园", text(shown(R.id.et_describe), R.id.et_describe));
    }

    @Test
    public void job60_environmentPhotosAreUploadedAndARenovationPhotoBecomesTheCover() throws Exception {
        newShHouse();
        // Seeds one renovation photo first so that the cover screen has a photo to offer.
        api("/sh/house/saveOrUpdateBoutiqueHouse", "{\"shHouseId\":\"" + shId + "\",\"fileFlag\":true,"
                + "\"parentClassifyId\":\"1\",\"fileList\":[{\"filePath\":\"/upload/seed/house-3.png\","
                + "\"renovationClassify\":\"5\"}]}");
        HousePublishActivity pub = publish(301, shId);
        click(section(pub, 1005), R.id.linear_more);
        Activity photos = next(pub);
        GridView grid = photos.findViewById(R.id.gv_date);
        for (int n = 1; n <= 2; n++) {
            // The add cell is the grid's last item, so its position moves as photos arrive: count
            // - 1.
            click(grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid), R.id.iv_add);
            pick(1);
            album(photos);
            // n changes in the loop, so a final copy is taken for the lambda.
            int count = n;
            Drive.until(() -> uploaded(grid) == count);
        }
        Drive.click(photos, R.id.tv_remark);
        Dialog remark = shown(R.id.et_describe);
        type(remark, R.id.et_describe, "小区绿化好，人车分流");
        click(remark, R.id.btn_confirm);
        Drive.until(() -> !remark.isShowing());
        Drive.click(photos, R.id.btn_confirm);
        Drive.until(photos::isFinishing);
        JSONObject saved = api("/sh/house/getBoutiqueInfo?houseId=" + shId, null).getJSONObject("result");
        assertEquals("小区绿化好，人车分流", saved.getString("environmentRemarks"));
        JSONArray environment = saved.getJSONArray("environmentList");
        assertEquals(2, environment.length());
        // Two different paths show that each upload got its own file.
        assertTrue(!environment.getJSONObject(0).getString("filePath").equals(environment.getJSONObject(1).getString("filePath")));

        click(section(pub, 1000), R.id.btn_image);
        Activity covers = next(pub);
        GridView coverGrid = covers.findViewById(R.id.gv_date);
        // The first cover cell is the seeded renovation photo; choosing it sets the cover path and
        // coverPictureType "1".
        click(coverGrid.getAdapter().getView(0, null, coverGrid), R.id.iv_image);
        Drive.until(covers::isFinishing);
        assertEquals("/upload/seed/house-3.png", saved("coverPictureUrl"));
        assertEquals("1", saved("coverPictureType"));
    }

    @Test
    public void job61_renovationPhotosAreAddedCaptionedMovedFirstAndCategorised() throws Exception {
        // Works on group row 1 of the renovation photo screen for a new house. It adds two photos,
        // moves the second one first and captions it. It adds a group named by the user and sets
        // the guide text on row 0. The server must then show the order, the caption, the new group
        // and the guide.
        HousePublishActivity pub = publish(301, newShHouse());
        ListView groups = section(pub, 1006).findViewById(R.id.lv_date);
        click(groups.getAdapter().getView(1, null, groups), R.id.linear_more);
        Activity photos = next(pub);
        // Row 0's tv_add_group with picker row 0 opens group row 1, which the photos go into.
        click(row(photos, 0), R.id.tv_add_group);
        pick(0);
        for (int n = 1; n <= 2; n++) {
            click(cell(photos, 1, -1), R.id.iv_add);
            pick(1);
            album(photos);
            int count = n;
            Drive.until(() -> uploaded(row(photos, 1).findViewById(R.id.gv_date)) == count);
        }
        // The second upload's URL is kept to check, after the move, that it is first on the
        // server.
        String second = ((ImagesModel) ((GridView) row(photos, 1).findViewById(R.id.gv_date)).getAdapter().getItem(1)).getUrl();
        cell(photos, 1, 1).findViewById(R.id.iv_image).performLongClick();
        // Row 1 of the long-press menu moves the photo first, as files[0] equalling second later
        // confirms. Row 0 of the next menu opens the caption dialog.
        pick(1);
        cell(photos, 1, 0).findViewById(R.id.iv_image).performLongClick();
        pick(0);
        Dialog caption = shown(R.id.et_name);
        type(caption, R.id.et_name, "主卧飘窗");
        type(caption, R.id.et_remark, "朝南，采光好");
        click(caption, R.id.btn_confirm);
        Drive.until(() -> !caption.isShowing());
        click(row(photos, 0), R.id.tv_add_group);
        // The picker's last row leads to a dialog for a custom group name, which becomes row 2.
        pick(((ListView) shown(R.id.lv_date).findViewById(R.id.lv_date)).getAdapter().getCount() - 1);
        Dialog name = shown(R.id.tv_on);
        type(name, R.id.tv_remark, "衣帽间");
        click(name, R.id.tv_on);
        RecyclerView rows = photos.findViewById(R.id.recycler_view);
        Drive.until(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("衣帽间", text(row(photos, 2), R.id.tv_group));
        click(row(photos, 0), R.id.tv_remark);
        Dialog guide = shown(R.id.tv_on);
        type(guide, R.id.tv_remark, "主卧朝南，次卧朝北");
        click(guide, R.id.tv_on);
        Drive.until(() -> "修改成功".equals(Drive.toast()));
        Drive.click(photos, R.id.btn_confirm);
        Drive.until(photos::isFinishing);

        // Element 1 of the server's list is the group edited here, and its list[2] is the custom
        // group.
        JSONObject bedroom = api("/renovation/listByShId?shHouseId=" + shId, null).getJSONArray("result").getJSONObject(1);
        assertEquals("主卧朝南，次卧朝北", bedroom.getString("description"));
        JSONArray files = bedroom.getJSONArray("list").getJSONObject(0).getJSONArray("fileList");
        assertEquals(2, files.length());
        assertEquals(second, files.getJSONObject(0).getString("filePath"));
        assertEquals("主卧飘窗", files.getJSONObject(0).getString("name"));
        assertEquals("朝南，采光好", files.getJSONObject(0).getString("remarks"));
        assertEquals("衣帽间", bedroom.getJSONArray("list").getJSONObject(2).getString("name"));
    }

    @Test
    public void editRules_theEditDialogsRefuseWhatIsMissingWithTheirOwnToasts() throws Exception {
        HousePublishActivity pub = publish(301, newShHouse());
        click(section(pub, 1001), R.id.linear_name);
        Dialog select = shown(R.id.et_title);
        type(select, R.id.et_title, "");
        click(select, R.id.btn_confirm);
        assertEquals("请输入房源标题", Drive.toast());
        type(select, R.id.et_title, "新标题");
        click(select, R.id.btn_confirm);
        assertEquals("请选择房源标签", Drive.toast());
        select.dismiss();
        click(section(pub, 1001), R.id.linear_total);
        Dialog total = shown(R.id.et_total);
        // The total first fails as empty, then as "300" with the room fields blank.
        String[][] fields = {{"", "请输入房屋总价"}, {"300", "请输入正确的户型信息"}};
        for (String[] field : fields) {
            type(total, R.id.et_total, field[0]);
            click(total, R.id.btn_confirm);
            assertEquals(field[1], Drive.toast());
        }
        for (int id : new int[] {R.id.et_type0, R.id.et_type1, R.id.et_type2}) {
            type(total, id, "1");
        }
        click(total, R.id.btn_confirm);
        assertEquals("请输入建筑面积", Drive.toast());
        total.dismiss();
        click(section(pub, 1001), R.id.linear_info);
        click(shown(R.id.et_floor_total), R.id.btn_confirm);
        assertEquals("请输入楼层", Drive.toast());
        // No reference to the info dialog was kept, so it is dismissed as the latest dialog.
        ShadowDialog.getLatestDialog().dismiss();
        click(section(pub, 1003), R.id.linear_more);
        Dialog text = shown(R.id.et_describe);
        type(text, R.id.et_describe, "  ");
        click(text, R.id.btn_confirm);
        assertEquals("请输入内容", Drive.toast());
        text.dismiss();
        click(section(pub, 1005), R.id.linear_more);
        Activity photos = next(pub);
        Drive.click(photos, R.id.btn_confirm);
        assertEquals("至少选择一张图片", Drive.toast());
        assertEquals("测试二手房", saved("houseTitle"));
    }

    @Test
    public void publishRules_eachMissingPartIsNamedByItsOwnToastThenTheRequestNeedsAnExplanationAndGoesOnce() throws Exception {
        // Each step saves on the server the fields the previous toast asked for, then reopens the
        // screen. The publish tap must name the next missing part and open no explanation dialog,
        // so the server must keep fields from earlier saves.
        String house = newShHouse();
        String[][] steps = {
                {"", "请输入完整户型"},
                {"\"doorModel\":\"2,1,1\",\"buildingArea\":\"80\",\"floor\":\"5\",\"totalFloor\":\"18\",\"toward\":\"2\","
                        + "\"decorateLevel\":\"3\",\"isElevator\":\"0\",\"ownership\":\"1\",\"application\":\"1\","
                        + "\"address\":\"浦东新区\",\"yearNumber\":\"70\",\"useArea\":\"66\",\"floorType\":\"2\","
                        + "\"ladder\":\"2\",\"household\":\"4\",\"heatingMethod\":\"1\"", "请选择房源定位"},
                {"\"longitude\":\"121.5\",\"latitude\":\"31.2\"", "请选择房源标签"},
                {"\"labelFlag\":true,\"labelIds\":[\"2\"]", "请输入售价"},
                {"\"price\":\"300\"", "请添加房源描述"},
                {"\"description\":\"精装\"", "请添加周边配套及交通"},
                {"\"surrounding\":\"近地铁\"", "请上传至少一张小区环境图片"},
                {"\"environmentFlag\":true,\"environmentList\":[{\"filePath\":\"/upload/seed/house-1.png\"}]", "请添加小区环境描述"},
                {"\"environmentRemarks\":\"安静\"", "请设置封面图"},
                {"\"coverPictureUrl\":\"/upload/seed/house-2.png\"", "请添加装修信息导览"},
                {"\"information\":\"全屋定制\"", "请添加全景图"},
                {"\"panoramaUrl\":\"https://www.720yun.com/t/1\"", "请上传至少一张图片"}};
        for (String[] step : steps) {
            // The first step sends only the id; later ones add a comma. For example, the price
            // step posts {"price":"300","shHouseId":…}.
            api("/sh/house/saveOrUpdateBoutiqueHouse", "{" + step[0] + (step[0].isEmpty() ? "" : ",")
                    + "\"shHouseId\":\"" + house + "\"}");
            HousePublishActivity pub = publish(301, house);
            // Resets so the toast read belongs to this tap and not to the previous step.
            ShadowToast.reset();
            Drive.click(pub, R.id.linear_call);
            assertEquals(step[1], Drive.toast());
            assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.tv_on) == null);
        }
        // The renovation photo completes the house. An empty explanation is refused, a real one
        // submits (state "3"), and a second submit is refused by the server with the screen left
        // open.
        api("/sh/house/saveOrUpdateBoutiqueHouse", "{\"shHouseId\":\"" + house + "\",\"fileFlag\":true,"
                + "\"parentClassifyId\":\"1\",\"fileList\":[{\"filePath\":\"/upload/seed/house-2.png\",\"renovationClassify\":\"5\"}]}");
        HousePublishActivity pub = publish(301, house);
        Drive.click(pub, R.id.linear_call);
        click(shown(R.id.tv_on), R.id.tv_on);
        assertEquals("请输入内容", Drive.toast());
        submit(pub, "请审核");
        assertEquals("3", saved("boutiqueState"));
        HousePublishActivity again = publish(301, house);
        Drive.click(again, R.id.linear_call);
        Dialog dialog = shown(R.id.tv_on);
        type(dialog, R.id.tv_remark, "再次提交");
        click(dialog, R.id.tv_on);
        Drive.until(() -> "该房源当前状态不能提交申请".equals(Drive.toast()));
        assertTrue(!again.isFinishing());
    }

    @After
    public void closeScreens() {
        // Pauses, stops and destroys each screen in the order opened. The list is static, so it is
        // cleared to start the next test empty.
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The boutique "not yet listed" screen, as the service tab's icon 2301 opens it. */
    private static Activity waitRelease() {
        Bundle bundle = new Bundle();
        bundle.putInt("sign", 2301);
        bundle.putString("title", "精品房未上架");
        return open(FocusHomeActivity.class, bundle);
    }

    private static void tab(Activity screen, int i) {
        // The tab strip's first child is a GridView whose item positions are the tabs.
        GridView tabs = (GridView) ((ViewGroup) screen.findViewById(R.id.tsv_title)).getChildAt(0);
        tap(tabs, i);
    }

    private static void tap(AbsListView list, int i) {
        // The adapter builds the item view handed to the click, and the id equals the position.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Returns -1 when the house is absent, so waits can test both arrival and removal.
     */
    private static int row(ListView list, String houseId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (houseId.equals(((HouseModel) list.getAdapter().getItem(i)).getHouseId())) {
                return i;
            }
        }
        return -1;
    }

    private static String states(ListView list) {
        // A TreeSet keeps the signs sorted and distinct, so signs 2, 1, 2 print as "[1, 2]".
        Set<String> states = new TreeSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            states.add(((HouseModel) list.getAdapter().getItem(i)).getSign());
        }
        return states.toString();
    }

    /** Confirms the publish screen with the request's explanation and waits for it to close. */
    private static void submit(Activity pub, String explain) {
        RecyclerView sections = pub.findViewById(R.id.recycler_view);
        // Sections are awaited before the tap so that the screen has loaded its data. The toast is
        // checked after the screen closes.
        Drive.until(() -> sections.getAdapter().getItemCount() > 0);
        Drive.click(pub, R.id.linear_call);
        Dialog dialog = shown(R.id.tv_on);
        type(dialog, R.id.tv_remark, explain);
        click(dialog, R.id.tv_on);
        Drive.until(pub::isFinishing);
        assertEquals("发布申请提交成功", Drive.toast());
    }

    private static String state(String houseId) throws Exception {
        return api("/boutique/house/getBoutiqueInfo?houseId=" + houseId, null).getJSONObject("result").getString("boutiqueState");
    }

    /** The admin, a reviewer of company 1, decides house 13's waiting review. */
    private static void decide(String success, String opinion) throws Exception {
        // Takes the reviewId of house 13's current review. The opinion goes into the JSON body
        // unescaped, so it must hold no quote or backslash.
        String review = api("/boutique/house/getBoutiqueInfo?houseId=13", null).getJSONObject("result").getString("reviewId");
        api("/review/companyReview", "{\"id\":\"" + review + "\",\"reviewType\":\"1\",\"success\":\"" + success
                + "\",\"recordRemark\":\"" + opinion + "\"}");
    }

    /** Opens the screen that from started, its extras copied through a Parcel as the system does. */
    private static Activity next(Activity from) throws Exception {
        // Robolectric removes the intent it returns. The Parcel round trip hands the new screen
        // copies of the extras, Serializable model included, instead of the caller's objects.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        return open(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy);
    }

    /**
     * Static so the static helpers can add to it; closeScreens() empties it after each test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Starts a screen and keeps it, to be closed after the test (so it stops hearing the app's events). */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    private static <T extends Activity> T open(Class<T> type, Bundle extras) {
        // Wraps the extras under BUNDLE_NAME, the key job55 reads back from a screen's intent.
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("BUNDLE_NAME", extras));
    }

    /** Row i of the photo screen's list as its adapter binds it. */
    private static View row(Activity screen, int i) {
        // A new holder is created and bound on every call, so the row reflects current data but is
        // not the view on screen.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Cell i (-1: the last, the add button) of the photo grid in row r. */
    private static View cell(Activity screen, int r, int i) {
        GridView grid = row(screen, r).findViewById(R.id.gv_date);
        // With two photos plus the add cell, i = -1 picks position 2.
        return grid.getAdapter().getView(i < 0 ? grid.getAdapter().getCount() - 1 : i, null, grid);
    }

    /** Answers the album picker the screen started with one small picture. */
    private static void album(Activity screen) throws Exception {
        // Unlike addPhotos in the detail tests, the answer carries a single Uri through setData.
        // Each call writes a new temp file, so every pick is a distinct file.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static int uploaded(GridView grid) {
        int count = 0;
        // The last cell is the add button and is skipped. With two photos, one of them with a URL,
        // the count is 1.
        for (int i = 0; i < grid.getAdapter().getCount() - 1; i++) {
            count += ((ImagesModel) grid.getAdapter().getItem(i)).getUrl() == null ? 0 : 1;
        }
        return count;
    }

    /** Opens a text section's dialog, types and confirms, and waits for it to close on the save. */
    private static void describe(View section, int id, String text) {
        click(section, id);
        Dialog dialog = shown(R.id.et_describe);
        type(dialog, R.id.et_describe, text);
        click(dialog, R.id.btn_confirm);
        // Dialogs here close on a successful save, so waiting for the close waits for the server's
        // answer.
        Drive.until(() -> !dialog.isShowing());
    }

    /**
     * Set by newShHouse(), so saved() and the URLs built from shId need that call first in the
     * same test.
     */
    private String shId;

    /** The field of the test's second-hand house on the server, once it is set there. */
    private String saved(String key) {
        // A one-element array carries the value out of the lambda. optString gives "" for a
        // missing key, so the wait goes on until the server holds a non-empty value.
        String[] value = {""};
        Drive.until(() -> {
            try {
                value[0] = api("/sh/house/getBoutiqueInfo?houseId=" + shId, null).getJSONObject("result").optString(key);
            } catch (Exception e) {
                // The lambda cannot throw checked exceptions, so api's failures end the test as an
                // AssertionError.
                throw new AssertionError(e);
            }
            return !value[0].isEmpty();
        });
        return value[0];
    }

    /** A fresh second-hand house of the admin's, named, on a Shanghai tower. */
    private String newShHouse() throws Exception {
        // Saving without shHouseId makes a new house; its id, taken from the answer, becomes shId.
        shId = api("/sh/house/saveOrUpdateBoutiqueHouse", "{\"houseTitle\":\"测试二手房\",\"houses\":\"16\"}")
                .getString("shHouseId");
        return shId;
    }

    private static HousePublishActivity publish(int from, String houseId) {
        HouseModel model = new HouseModel();
        model.setHouseId(houseId);
        // from below 300 sets only the boutique id, otherwise only the second-hand id.
        // publish(101, "14") sets boutiqueHouseId "14", and publish(301, shId) sets shHouseId.
        model.setBoutiqueHouseId(from < 300 ? houseId : "");
        model.setShHouseId(from < 300 ? "" : houseId);
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putSerializable("model", model);
        HousePublishActivity pub = open(HousePublishActivity.class, bundle);
        RecyclerView list = pub.findViewById(R.id.recycler_view);
        // Returns only once the screen has sections, so callers can use section() at once.
        Drive.until(() -> list.getAdapter().getItemCount() > 0);
        return pub;
    }

    /** The section of that sign as the publish screen's adapter binds it. */
    private static View section(HousePublishActivity pub, int sign) {
        RecyclerView list = pub.findViewById(R.id.recycler_view);
        HousePublishAdapter adapter = (HousePublishAdapter) list.getAdapter();
        // The loop has no upper bound, so the sign must be among the adapter's view types.
        for (int i = 0; ; i++) {
            if (adapter.getItemViewType(i) == sign) {
                SuperViewHolder holder = adapter.createViewHolder(list, sign);
                adapter.bindViewHolder(holder, i);
                return holder.itemView;
            }
        }
    }

    /** The dialog the app shows last, once it is up and holds the view id. */
    private static Dialog shown(int id) {
        // All three conditions are needed so that a dialog that has closed, or a later dialog
        // without the view, is not returned.
        Drive.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps row i of the picker the app shows (its rows from the server). */
    private static void pick(int i) {
        // The picker's list is looked up inside the shown dialog; its row view is built from the
        // adapter for the click.
        AbsListView list = shown(R.id.lv_date).findViewById(R.id.lv_date);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static void click(Object in, int id) {
        find(in, id).performClick();
    }

    private static void type(Object in, int id, String text) {
        ((TextView) find(in, id)).setText(text);
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    private static View find(Object in, int id) {
        // A Dialog is searched through its window. Anything else is cast to View, so other types
        // throw ClassCastException.
        return in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    /** The server's answer to the logged-in user's GET (or POST of a JSON body). */
    private static JSONObject api(String path, String json) throws Exception {
        // The token comes from the app's stored preferences, so the calls act as whoever the app
        // last logged in.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:9090" + path).openConnection();
        c.setRequestProperty("Authorization", "Bearer " + Drive.prefs().getValue("access_token"));
        if (json != null) {
            // setDoOutput with a body makes HttpURLConnection send a POST; without a body the
            // request stays a GET.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Status codes below 400 read the normal stream and others read the error stream, so an
        // error answer is still parsed as JSON, or throws if it is not JSON.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
