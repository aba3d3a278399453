/*
 * Wraps one private SharedPreferences file that holds the session tokens, the logged-in user, the
 * chosen city and the icon settings. Public key constants let callers read or overwrite single
 * values with getValue and saveValue. saveUserInfo and getUserInfo move a whole UserModel to and
 * from those same keys, so the two sides stay in step only while they list the same keys.
 * clearData removes just the keys in USER_KEYS, which ends the login state that CheckUtil reads
 * through "access_token".
 */
package com.bramerix.tradingplatform.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramerix.tradingplatform.models.UserModel;
import com.bramerix.tradingplatform.presenters.AnalysisUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's key-value store: tokens, user, chosen city and icon config.
 */
public class SharedPreferencesUtil {
    /**
     * Every instance opens this same file, so values saved through one instance are seen by all
     * the others.
     */
    private static final String FILE_NAME = "trading_platform";

    /**
     * Icon and colour settings; they are not in USER_KEYS, so they survive logout.
     */
    public static final String icon_json = "icon_json";
    public static final String Icon_SearchOn = "Icon_SearchOn";
    public static final String Icon_SearchOff = "Icon_SearchOff";
    public static final String Color_SearchOn = "Color_SearchOn";
    public static final String Color_SearchOff = "Color_SearchOff";
    public static final String Icon_CloseBlack = "Icon_CloseBlack";
    public static final String Icon_CloseWhite = "Icon_CloseWhite";
    public static final String Icon_BackBlack = "Icon_BackBlack";
    public static final String Icon_BackWhite = "Icon_BackWhite";
    public static final String Icon_CustomerMan = "Icon_CustomerMan";
    public static final String Icon_CustomerWoman = "Icon_CustomerWoman";

    /**
     * The chosen city, kept apart from the user's own city under user_city_id and user_city.
     */
    public static final String city_id = "city_id";
    public static final String city_name = "city_name";

    /**
     * Public so screens can update one user field with saveValue without saving the whole model.
     */
    public static final String id = "id";
    public static final String name = "name";
    public static final String phone = "phone";
    public static final String sign = "sign";
    public static final String sex = "sex";
    public static final String head_path = "head_path";
    public static final String union_id = "union_id";
    public static final String authStatus = "authStatus";
    public static final String is_person_examine = "is_person_examine";
    public static final String is_house_examine = "is_house_examine";

    /**
     * CheckUtil.visitorChange reads the literal "access_token" rather than this constant, so the
     * two strings have to stay equal.
     */
    private static final String ACCESS_TOKEN = "access_token";
    private static final String REFRESH_TOKEN = "refresh_token";
    private static final String USER_NUM = "user_num";
    private static final String USER_CITY_ID = "user_city_id";
    private static final String USER_CITY = "user_city";
    private static final String MANAGER = "manager";
    private static final String COMPANY_ID = "company_id";
    private static final String COMPANY = "company";
    private static final String REGION_ID = "region_id";
    private static final String REGION = "region";
    private static final String STORE_ID = "store_id";
    private static final String STORE = "store";
    private static final String CREATE_TIME = "create_time";
    private static final String ID_CARD_UP = "id_card_up";
    private static final String ID_CARD_DOWN = "id_card_down";
    private static final String OTHER_JSON = "other_json";

    /**
     * What logging out forgets. The icon config, the default tokens and the chosen city stay.
     */
    private static final String[] USER_KEYS = {ACCESS_TOKEN, REFRESH_TOKEN, id, name, phone, sign,
            sex, head_path, union_id, authStatus, is_person_examine, is_house_examine, USER_NUM,
            USER_CITY_ID, USER_CITY, MANAGER, COMPANY_ID, COMPANY, REGION_ID, REGION, STORE_ID,
            STORE, CREATE_TIME, ID_CARD_UP, ID_CARD_DOWN, OTHER_JSON};

    private final SharedPreferences preferences;

    public SharedPreferencesUtil(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key never saved reads as "", never null.
     */
    public String getValue(String key) {
        // The "" default is why an empty check suffices for a missing key, as in CheckUtil.
        return preferences.getString(key, "");
    }

    /**
     * A null value is stored as "".
     */
    public void saveValue(String key, String value) {
        // apply writes to disk in the background; reads in this process see the new value at once.
        preferences.edit().putString(key, value == null ? "" : value).apply();
    }

    /**
     * Stores the user field by field, so single fields saved later (sex, sign, head_path, phone,
     * union_id) show in the next getUserInfo.
     */
    public void saveUserInfo(UserModel model) {
        // One editor and a single apply put all fields in place together.
        SharedPreferences.Editor editor = preferences.edit();
        put(editor, id, model.getUserId());
        put(editor, name, model.getUserName());
        put(editor, head_path, model.getHead());
        put(editor, sign, model.getSign());
        put(editor, phone, model.getPhone());
        put(editor, USER_NUM, model.getUserNum());
        put(editor, sex, model.getSex());
        put(editor, USER_CITY_ID, model.getCityId());
        put(editor, USER_CITY, model.getCity());
        put(editor, MANAGER, model.getManager());
        put(editor, COMPANY_ID, model.getCompanyId());
        put(editor, COMPANY, model.getCompany());
        put(editor, REGION_ID, model.getRegionId());
        put(editor, REGION, model.getRegion());
        put(editor, STORE_ID, model.getStoreId());
        put(editor, STORE, model.getStore());
        put(editor, authStatus, model.getAuthStatus());
        put(editor, CREATE_TIME, model.getTime());
        put(editor, union_id, model.getWechatId());
        put(editor, is_person_examine, model.getIsPersonExamine());
        put(editor, is_house_examine, model.getIsHouseExamine());
        // Null slots in idCard are stored as "" by put.
        put(editor, ID_CARD_UP, model.idCard[0]);
        put(editor, ID_CARD_DOWN, model.idCard[1]);
        // Only the JSON text is stored; otherImage itself is not saved.
        put(editor, OTHER_JSON, model.getOtherJson());
        editor.apply();
    }

    /**
     * Every text field is "" rather than null when nothing was stored.
     */
    public UserModel getUserInfo() {
        // Fields that saveUserInfo does not store (phoneNum, tellPhone, remark, lable) stay at
        // their defaults.
        UserModel model = new UserModel();
        model.setUserId(getValue(id));
        model.setUserName(getValue(name));
        model.setHead(getValue(head_path));
        model.setSign(getValue(sign));
        model.setPhone(getValue(phone));
        model.setUserNum(getValue(USER_NUM));
        model.setSex(getValue(sex));
        model.setCityId(getValue(USER_CITY_ID));
        model.setCity(getValue(USER_CITY));
        model.setManager(getValue(MANAGER));
        model.setCompanyId(getValue(COMPANY_ID));
        model.setCompany(getValue(COMPANY));
        model.setRegionId(getValue(REGION_ID));
        model.setRegion(getValue(REGION));
        model.setStoreId(getValue(STORE_ID));
        model.setStore(getValue(STORE));
        model.setAuthStatus(getValue(authStatus));
        model.setTime(getValue(CREATE_TIME));
        model.setWechatId(getValue(union_id));
        model.setIsPersonExamine(getValue(is_person_examine));
        model.setIsHouseExamine(getValue(is_house_examine));
        model.idCard[0] = getValue(ID_CARD_UP);
        model.idCard[1] = getValue(ID_CARD_DOWN);
        String otherJson = getValue(OTHER_JSON);
        model.setOtherJson(otherJson);
        // Each object item becomes one image through AnalysisUtils.ImageAnalysis, and items that
        // come back null are skipped.
        JSONArray otherImages = JsonUtils.getJsonArray(otherJson);
        for (int i = 0; i < otherImages.length(); i++) {
            JSONObject image = JsonUtils.getJsonArrayItem(otherImages, i);
            if (image != null) {
                model.otherImage.imageList.add(AnalysisUtils.ImageAnalysis(image));
            }
        }
        return model;
    }

    /**
     * One editor and a single apply remove every user key together.
     */
    public void clearData() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Turns null into "" so a later getValue cannot tell a stored null from a key that was never
     * saved.
     */
    private static void put(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value == null ? "" : value);
    }
}
