/*
 * Turns server JSON objects into the app's model objects: user profiles, shared customer records,
 * file entries, labels and grouped icon menus. Every method is static and keeps no state. Each
 * builds a fresh model, copies string fields key by key through JsonUtils, and walks nested arrays
 * to fill the model's lists. GetUserInfoAnalysis reuses ImageAnalysis for its extra files, and
 * FileUploadPresenter reuses it for upload replies. The three icon parsers share one
 * group-then-icons shape. The service variant also tags each icon with a numeric sign and hides
 * icons according to review permissions read from SharedPreferencesUtil.
 */
package com.bramerix.tradingplatform.presenters;

import com.bramerix.tradingplatform.models.ImagesModel;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.tools.JsonUtils;
import com.bramerix.tradingplatform.tools.LogUtil;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Json数据解析类
 */

public class AnalysisUtils {
    public AnalysisUtils() {
    }

    /**
     * 用户信息解析
     */
    public static UserModel GetUserInfoAnalysis(JSONObject result_json) {
        // Fields are copied one to one, but the JSON keys differ from the setter names: "state"
        // fills sign, "idNumber" fills userNum, and "serviceArea" fills regionId. Check this
        // mapping before renaming a server key.
        UserModel user_model = new UserModel();
        user_model.setUserName(JsonUtils.getJsonString(result_json, "name"));
        user_model.setUserId(JsonUtils.getJsonString(result_json, "id"));
        user_model.setHead(JsonUtils.getJsonString(result_json, "headPath"));
        user_model.setSign(JsonUtils.getJsonString(result_json, "state"));
        user_model.setPhone(JsonUtils.getJsonString(result_json, "phoneNumber"));
        user_model.setUserNum(JsonUtils.getJsonString(result_json, "idNumber"));
        user_model.setSex(JsonUtils.getJsonString(result_json, "gender"));
        user_model.setCityId(JsonUtils.getJsonString(result_json, "cityId"));
        user_model.setCity(JsonUtils.getJsonString(result_json, "cityName"));
        user_model.setManager(JsonUtils.getJsonString(result_json, "manager"));
        user_model.setCompanyId(JsonUtils.getJsonString(result_json, "companyId"));
        user_model.setCompany(JsonUtils.getJsonString(result_json, "companyName"));
        user_model.setRegion(JsonUtils.getJsonString(result_json, "serviceAreaName"));
        user_model.setRegionId(JsonUtils.getJsonString(result_json, "serviceArea"));
        user_model.setStore(JsonUtils.getJsonString(result_json, "serviceStoreName"));
        user_model.setStoreId(JsonUtils.getJsonString(result_json, "serviceStore"));
        user_model.setAuthStatus(JsonUtils.getJsonString(result_json, "authStatus"));
        user_model.setTime(JsonUtils.getJsonString(result_json, "createTime"));
        user_model.setWechatId(JsonUtils.getJsonString(result_json, "wechatId"));

        // Only the permission codes "1" and "2" are recognised, and each stores the code itself as
        // the flag. For example, a list ["2","7"] sets only the house-review flag to "2" and
        // leaves the person-review flag untouched. Repeated codes just set the same value again.
        JSONArray permList = JsonUtils.getJsonArray(result_json, "permList");
        for (int i = 0; i < permList.length(); i++) {
            String perm = JsonUtils.getArrayItem(permList, i);
            if (perm.equals("1")) {
                user_model.setIsPersonExamine(perm);
            }
            if (perm.equals("2")) {
                user_model.setIsHouseExamine(perm);
            }
        }

        // Only the first two file entries are kept, in order, as idCard[0] and idCard[1]; any
        // further entries are read and then ignored.
        JSONArray fileList = JsonUtils.getJsonArray(result_json, "fileList");

        for (int j = 0; j < fileList.length(); j++) {
            JSONObject idCard = JsonUtils.getJsonArrayItem(fileList, j);
            if (j <= 1) {
                user_model.idCard[j] = JsonUtils.getJsonString(idCard, "filePath");
            }
        }
        // The raw array text is kept in otherJson. Each entry is also parsed through ImageAnalysis
        // and appended to otherImage.imageList, so the two hold the same files in two forms.
        JSONArray otherImagesList = JsonUtils.getJsonArray(result_json, "otherFiles");
        user_model.setOtherJson(otherImagesList.toString());
        for (int j = 0; j < otherImagesList.length(); j++) {
            JSONObject otherImages = JsonUtils.getJsonArrayItem(otherImagesList, j);
            ImagesModel images = ImageAnalysis(otherImages);
            user_model.otherImage.imageList.add(images);
        }
        return user_model;
    }

    /**
     * 分享客户信息
     */
    public static UserModel GetPersonAnalysis(JSONObject object) {
        // A shared customer record uses different keys from the user profile: the name and phone
        // come from "customerName" and "customerPhone", "phone" goes to phoneNum, and "tellPhone"
        // goes to tellPhone.
        UserModel model = new UserModel();
        model.setUserId(JsonUtils.getJsonString(object, "id"));
        model.setUserName(JsonUtils.getJsonString(object, "customerName"));
        model.setPhone(JsonUtils.getJsonString(object, "customerPhone"));
        model.setPhoneNum(JsonUtils.getJsonString(object, "phone"));
        model.setSex(JsonUtils.getJsonString(object, "gender"));
        model.setRemark(JsonUtils.getJsonString(object, "remark"));
        model.setTime(JsonUtils.getJsonString(object, "createTime"));
        model.setTellPhone(JsonUtils.getJsonString(object, "tellPhone"));
        // The label array is read from "labels" when that key exists and otherwise from "label".
        // Presence is tested with has(), so a "labels" key holding an empty array wins over a
        // filled "label".
        JSONArray array;
        if (object.has("labels")) {
            array = JsonUtils.getJsonArray(object, "labels");
        } else {
            array = JsonUtils.getJsonArray(object, "label");
        }
        for (int j = 0; j < array.length(); j++) {
            // Each label keeps only its id, with labelName as the value; unlike LableAnalysis, no
            // key is set from labelType.
            JSONObject lable = JsonUtils.getJsonArrayItem(array, j);
            KVModel kv = new KVModel();
            kv.setId(JsonUtils.getJsonString(lable, "id"));
            kv.setValue(JsonUtils.getJsonString(lable, "labelName"));
            model.lable.add(kv);
        }

        return model;
    }

    /**
     * 解析文件信息
     */
    public static ImagesModel ImageAnalysis(JSONObject json) {
        ImagesModel images = new ImagesModel();
        // Copies one file entry field by field; newName is filled from the "oldName" key, while
        // name comes from "name".
        images.setId(JsonUtils.getJsonString(json, "id"));
        images.setUrl(JsonUtils.getJsonString(json, "filePath"));
        images.setRemark(JsonUtils.getJsonString(json, "remarks"));
        images.setType(JsonUtils.getJsonString(json, "fileType"));
        images.setSize(JsonUtils.getJsonString(json, "fileSize"));
        images.setName(JsonUtils.getJsonString(json, "name"));
        images.setNewName(JsonUtils.getJsonString(json, "oldName"));
        return images;
    }

    /**
     * 解析标签内容
     */
    public static KVModel LableAnalysis(JSONObject json) {
        KVModel lable_model = new KVModel();
        // labelType becomes the key and labelName the value, giving an id, key and value triple
        // for one label.
        lable_model.setId(JsonUtils.getJsonString(json, "id"));
        lable_model.setKey(JsonUtils.getJsonString(json, "labelType"));
        lable_model.setValue(JsonUtils.getJsonString(json, "labelName"));
        return lable_model;
    }

    /**
     * 解析用户信息内容
     */
    public static UserModel PersonAnalysis(JSONObject json) {
        UserModel user_model = new UserModel();
        // Reads a shorter person record than GetUserInfoAnalysis: only name, phone, company, head,
        // id, gender, state and tellPhone are copied, with no permission or file lists.
        user_model.setUserName(JsonUtils.getJsonString(json, "name"));
        user_model.setPhone(JsonUtils.getJsonString(json, "phoneNumber"));
        user_model.setCompany(JsonUtils.getJsonString(json, "companyName"));
        user_model.setHead(JsonUtils.getJsonString(json, "headPath"));
        user_model.setUserId(JsonUtils.getJsonString(json, "id"));
        user_model.setSex(JsonUtils.getJsonString(json, "gender"));
        user_model.setSign(JsonUtils.getJsonString(json, "state"));
        user_model.setTellPhone(JsonUtils.getJsonString(json, "tellPhone"));
        return user_model;
    }


    /**
     * 解析图标ICON数据
     *
     * @param result_json json数据
     * @param json_icon   指定ICON所在json数组索引key
     */
    public static List<MenuModel> IconAnalysis(JSONObject result_json, String json_icon) {
        // Each element of the named array becomes a group titled by iconClassify, whose menuList
        // holds one sub menu per entry of its "icons" array.
        List<MenuModel> main_list = new ArrayList<>();
        JSONArray json_icon_array = JsonUtils.getJsonArray(result_json, json_icon);
        LogUtil.e("cl", "json_icon_array===>" + json_icon_array);
        for (int i = 0; i < json_icon_array.length(); i++) {
            JSONObject icon = JsonUtils.getJsonArrayItem(json_icon_array, i);
            MenuModel menu = new MenuModel();
            menu.setText(JsonUtils.getJsonString(icon, "iconClassify"));
            // Icon fields are copied as strings: iconUrlOn goes to icon, iconUrlOff goes to
            // iconUnCheck, and both colour values and iconMark are also copied.
            JSONArray sub_icon_array = JsonUtils.getJsonArray(icon, "icons");
            for (int j = 0; j < sub_icon_array.length(); j++) {
                JSONObject sub_icon = JsonUtils.getJsonArrayItem(sub_icon_array, j);
                MenuModel sub_menu = new MenuModel();
                sub_menu.setText(JsonUtils.getJsonString(sub_icon, "iconName"));
                sub_menu.setIcon(JsonUtils.getJsonString(sub_icon, "iconUrlOn"));
                sub_menu.setIconUnCheck(JsonUtils.getJsonString(sub_icon, "iconUrlOff"));
                sub_menu.setColorOn(JsonUtils.getJsonString(sub_icon, "colorValueOn"));
                sub_menu.setColorOff(JsonUtils.getJsonString(sub_icon, "colorValueOff"));
                sub_menu.setIconMark(JsonUtils.getJsonString(sub_icon, "iconMark"));
                menu.menuList.add(sub_menu);
            }
            // Groups with no icons are dropped, so a classify entry with an empty "icons" array
            // never reaches the returned list.
            if (menu.menuList.size() > 0)
                main_list.add(menu);
        }
        return main_list;
    }

    /**
     * Reads the fixed "home" array with the same per-icon mapping as IconAnalysis, but keeps every
     * group even when it has no icons.
     */
    public static List<MenuModel> IconHomeAnalysis(JSONObject result_json) {
        List<MenuModel> main_list = new ArrayList<>();
        JSONArray json_icon_array = JsonUtils.getJsonArray(result_json, "home");
        for (int i = 0; i < json_icon_array.length(); i++) {
            JSONObject icon = JsonUtils.getJsonArrayItem(json_icon_array, i);
            MenuModel menu = new MenuModel();
            menu.setText(JsonUtils.getJsonString(icon, "iconClassify"));
            JSONArray sub_icon_array = JsonUtils.getJsonArray(icon, "icons");
            for (int j = 0; j < sub_icon_array.length(); j++) {
                JSONObject sub_icon = JsonUtils.getJsonArrayItem(sub_icon_array, j);
                MenuModel sub_menu = new MenuModel();
                sub_menu.setText(JsonUtils.getJsonString(sub_icon, "iconName"));
                sub_menu.setIcon(JsonUtils.getJsonString(sub_icon, "iconUrlOn"));
                sub_menu.setIconUnCheck(JsonUtils.getJsonString(sub_icon, "iconUrlOff"));
                sub_menu.setColorOn(JsonUtils.getJsonString(sub_icon, "colorValueOn"));
                sub_menu.setColorOff(JsonUtils.getJsonString(sub_icon, "colorValueOff"));
                sub_menu.setIconMark(JsonUtils.getJsonString(sub_icon, "iconMark"));
                menu.menuList.add(sub_menu);
            }
            main_list.add(menu);
        }
        return main_list;
    }

    public static List<MenuModel> IconFocusAnalysis(JSONObject result_json, SharedPreferencesUtil sp) {
        // Both review permissions are read once, before the loop. An empty value for either one
        // hides the icons that depend on it further down.
        String isPerson = sp.getValue(SharedPreferencesUtil.is_person_examine);
        String isHouse = sp.getValue(SharedPreferencesUtil.is_house_examine);
        List<MenuModel> main_list = new ArrayList<>();
        // Reads the fixed "service" array; group and icon fields are copied as in IconAnalysis
        // before the sign and permission steps.
        JSONArray json_icon_array = JsonUtils.getJsonArray(result_json, "service");
        LogUtil.e("cl", "service_icon_json===>" + json_icon_array);
        for (int i = 0; i < json_icon_array.length(); i++) {
            JSONObject icon = JsonUtils.getJsonArrayItem(json_icon_array, i);
            MenuModel menu = new MenuModel();
            menu.setText(JsonUtils.getJsonString(icon, "iconClassify"));
            JSONArray sub_icon_array = JsonUtils.getJsonArray(icon, "icons");
            for (int j = 0; j < sub_icon_array.length(); j++) {
                JSONObject sub_icon = JsonUtils.getJsonArrayItem(sub_icon_array, j);
                MenuModel sub_menu = new MenuModel();
                sub_menu.setText(JsonUtils.getJsonString(sub_icon, "iconName"));
                sub_menu.setIcon(JsonUtils.getJsonString(sub_icon, "iconUrlOn"));
                sub_menu.setIconUnCheck(JsonUtils.getJsonString(sub_icon, "iconUrlOff"));
                sub_menu.setColorOn(JsonUtils.getJsonString(sub_icon, "colorValueOn"));
                sub_menu.setColorOff(JsonUtils.getJsonString(sub_icon, "colorValueOff"));
                String mark = JsonUtils.getJsonString(sub_icon, "iconMark");
                sub_menu.setIconMark(mark);
                // Each known iconMark is tied to a fixed sign code, grouped by hundreds (21xx,
                // 22xx, 23xx, 24xx, 25xx); a mark outside this chain gets no setSign call here.
                // For example, "ReleaseSh" gets 2405 even though it is tested before the marks
                // that get 2401 to 2404.
                if ("BoutiqueList".equals(mark)) {
                    //精品预约查询
                    sub_menu.setSign(2101);
                } else if ("ShHouseList".equals(mark)) {
                    sub_menu.setSign(2102);
                } else if ("CaseList".equals(mark)) {
                    //案例分享
                    sub_menu.setSign(2103);
                } else if ("IndustryNews".equals(mark)) {
                    //行业资讯
                    sub_menu.setSign(2104);
                } else if ("CustomerList".equals(mark)) {
                    //客户管理
                    sub_menu.setSign(2201);
                } else if ("ReportList".equals(mark)) {
                    //成交报备
                    sub_menu.setSign(2202);
                } else if ("HouseRecordList".equals(mark)) {
                    //跟进房源
                    sub_menu.setSign(2203);
                } else if ("LeaveMessageList".equals(mark)) {
                    //留言&预约
                    sub_menu.setSign(2204);
                } else if ("MessageList".equals(mark)) {
                    //消息中心
                    sub_menu.setSign(2205);
                } else if ("UnPublishBoutique".equals(mark)) {
                    //精品未发布
                    sub_menu.setSign(2301);
                } else if ("ReviewBoutique".equals(mark)) {
                    //精品审核
                    sub_menu.setSign(2302);
                } else if ("PublishBoutique".equals(mark)) {
                    //精品已发布
                    sub_menu.setSign(2303);
                } else if ("UnReleaseBoutique".equals(mark)) {
                    //精品被释放
                    sub_menu.setSign(2304);
                } else if ("ReleaseSh".equals(mark)) {
                    //SH房源待释放
                    sub_menu.setSign(2405);
                } else if ("UnPublishSH".equals(mark)) {
                    //SH房源未发布
                    sub_menu.setSign(2401);
                } else if ("ReviewSh".equals(mark)) {
                    //SH房源待审核
                    sub_menu.setSign(2402);
                } else if ("PublishSh".equals(mark)) {
                    //SH房源已发布
                    sub_menu.setSign(2403);
                } else if ("UnReleaseSh".equals(mark)) {
                    //SH房源已释放
                    sub_menu.setSign(2404);
                } else if ("BrokerList".equals(mark)) {
                    //经纪人管理
                    sub_menu.setSign(2501);
                } else if ("BrokerReview".equals(mark)) {
                    //经纪人审核
                    sub_menu.setSign(2502);
                } else if ("HouseReview".equals(mark)) {
                    //房源证明审核
                    sub_menu.setSign(2503);
                }
                //无人员审核权限时隐藏经纪人菜单
                if (StringUtils.isEmpty(isPerson)) {
                    // continue skips the add below, so without the person-review permission the
                    // "BrokerList" and "BrokerReview" icons are dropped, even though their sign
                    // was already set.
                    if ("BrokerList".equals(mark)) {
                        //经纪人管理
                        continue;
                    }
                    if ("BrokerReview".equals(mark)) {
                        //经纪人审核
                        continue;
                    }
                }
                //无房源审核权限时隐藏房源证明审核
                if (StringUtils.isEmpty(isHouse)) {
                    // In the same way, "HouseReview" is dropped when the house-review value is
                    // empty.
                    if ("HouseReview".equals(mark)) {
                        continue;
                    }
                }
                // Only icons that passed both permission checks reach the group's list.
                menu.menuList.add(sub_menu);
            }
            // A group whose icons were all hidden ends up empty and is left out. For example, a
            // group holding only BrokerList and BrokerReview disappears for a user without the
            // person-review permission.
            if (menu.menuList.size() > 0)
                main_list.add(menu);
        }
        return main_list;
    }
}
