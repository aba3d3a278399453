package com.bramerix.tradingplatform.values;

import android.content.Context;
import android.graphics.Color;

import com.bramerix.tradingplatform.R;
import com.bramerix.tradingplatform.models.KVModel;
import com.bramerix.tradingplatform.models.MenuModel;
import com.bramerix.tradingplatform.models.SearchModel;
import com.bramerix.tradingplatform.tools.SharedPreferencesUtil;
import com.bramerix.tradingplatform.tools.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fixed menus and search options; each call builds new objects.
 */
public class StaticDate {


    /**
     * Row 0 opens the camera, row 1 the album.
     */
    public static List<KVModel> getCameraSelectMenu() {
        List<KVModel> list = new ArrayList<>();
        list.add(kv("0", "拍照"));
        list.add(kv("1", "从相册选择"));
        return list;
    }

    /**
     * Row 0 is male ("1"), row 1 female ("2").
     */
    public static List<KVModel> getSexMenu() {
        List<KVModel> list = new ArrayList<>();
        list.add(kv(StaticSign.Sex_Male, "男"));
        list.add(kv(StaticSign.Sex_Female, "女"));
        return list;
    }

    /**
     * Key "0" edits the checked image's name and remark, key "1" moves it to the front.
     */
    public static List<KVModel> getImageSetMenuList() {
        List<KVModel> list = new ArrayList<>();
        list.add(kv("0", "编辑图片信息"));
        list.add(kv("1", "移到最前"));
        return list;
    }


    /**
     * 0 states "1" and "2", 1 failed reviews, 2 state "2", 3 state "1" (FocusWaitReleaseFragment).
     */
    public static List<MenuModel> getWaitReleaseMenu(Context context) {
        return titleMenu(context, "全部", "审核失败", "待发布", "未发布");
    }

    /**
     * 0 waiting list, 1 failed reviews (FocusOldHouseFragment).
     */
    public static List<MenuModel> getOldWaitReleaseMenu(Context context) {
        return titleMenu(context, "待发布", "审核失败");
    }

    /**
     * Review types: 0 both, 1 "1" (listing), 2 "2" (delisting) (FocusExamineFragment).
     */
    public static List<MenuModel> getExamineMenu(Context context) {
        return titleMenu(context, "全部", "上架审核", "下架审核");
    }

    /**
     * 0 houses waiting for my review, 1 my review records (FocusHouseExamineFragment).
     */
    public static List<MenuModel> getFousExamineMenu(Context context) {
        return titleMenu(context, "待审核", "审核记录");
    }


    /**
     * 区域, 价格, 户型, 更多; icons and colours from the saved icon config when present.
     */
    public static List<MenuModel> getBoutiqueSearchLable(Context context, SharedPreferencesUtil sp) {
        return searchMenu(context, sp, "区域", "价格", "户型", "更多");
    }

    /**
     * 区域, 价格, 户型 (FocusMyHouseFragment).
     */
    public static List<MenuModel> getEndReleaseMenu(Context context) {
        return searchMenu(context, new SharedPreferencesUtil(context), "区域", "价格", "户型");
    }

    /**
     * 来源, 状态, 类型 (FocusMessageFragment, PhoneRecordFragment).
     */
    public static List<MenuModel> getMessageSearchList(Context context) {
        return searchMenu(context, new SharedPreferencesUtil(context), "来源", "状态", "类型");
    }


    /**
     * Sort options keyed by the StaticSign.Order_* codes; "5" (newest first) is checked, matching
     * the lists' default sortSymbol.
     */
    public static KVModel getBoutiqueSearchLable() {
        KVModel model = new KVModel();
        model.setValue("排序");
        model.kvList.add(new KVModel(StaticSign.Order_Issue_Down, "", "最新发布", "", true));
        model.kvList.add(new KVModel(StaticSign.Order_Issue_Up, "", "最早发布", "", false));
        model.kvList.add(new KVModel(StaticSign.Order_Price_Up, "", "总价从低到高", "", false));
        model.kvList.add(new KVModel(StaticSign.Order_Price_Down, "", "总价从高到低", "", false));
        model.kvList.add(new KVModel(StaticSign.Order_Collection_Down, "", "关注从多到少", "", false));
        model.kvList.add(new KVModel(StaticSign.Order_Collection_Up, "", "关注从少到多", "", false));
        return model;
    }


    /**
     * Total price in 万 (minPrice/maxPrice). The model's own key and remark hold the typed range.
     */
    public static SearchModel getSearchPrice() {
        SearchModel model = search("", "价格");
        model.setKey("");
        model.setRemark("");
        model.searchList.add(range("", "100", "100万以下"));
        model.searchList.add(range("100", "200", "100-200万"));
        model.searchList.add(range("200", "300", "200-300万"));
        model.searchList.add(range("300", "500", "300-500万"));
        model.searchList.add(range("500", "800", "500-800万"));
        model.searchList.add(range("800", "1000", "800-1000万"));
        model.searchList.add(range("1000", "", "1000万以上"));
        return model;
    }

    /**
     * Rooms: a key is sent as minDoorModel (exactly that many rooms), the last option's remark as
     * maxDoorModel (that many rooms or more).
     */
    public static SearchModel getSearchType() {
        SearchModel model = search("", "户型");
        model.searchList.add(range("1", "", "一室"));
        model.searchList.add(range("2", "", "二室"));
        model.searchList.add(range("3", "", "三室"));
        model.searchList.add(range("4", "", "四室"));
        model.searchList.add(range("", "5", "五室及以上"));
        return model;
    }

    /**
     * Listing time, one choice; keys "0" to "3" are 7, 14, 30 and 90 days.
     */
    public static SearchModel getMoreTimeDate() {
        SearchModel model = more(StaticSign.Search_More_Time, StaticSign.Search_Single, "挂牌时间");
        model.searchList.add(range("0", "", "一周内"));
        model.searchList.add(range("1", "", "两周内"));
        model.searchList.add(range("2", "", "一个月内"));
        model.searchList.add(range("3", "", "三个月内"));
        return model;
    }

    /**
     * Floor area in m² (minArea/maxArea).
     */
    public static SearchModel getMoreAreaDate() {
        SearchModel model = more(StaticSign.Search_More_Area, StaticSign.Search_complex, "面积");
        model.searchList.add(range("0", "50", "50m²以下"));
        model.searchList.add(range("50", "70", "50-70m²"));
        model.searchList.add(range("70", "90", "70-90m²"));
        model.searchList.add(range("90", "120", "90-120m²"));
        model.searchList.add(range("120", "150", "120-150m²"));
        model.searchList.add(range("150", "200", "150-200m²"));
        model.searchList.add(range("200", "", "200m²以上"));
        return model;
    }

    /**
     * House age, sent as bounds of the year built (minYearNumber/maxYearNumber), counted from the
     * current year.
     */
    public static SearchModel getMoreYearDate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        SearchModel model = more(StaticSign.Search_More_Year, StaticSign.Search_complex, "房龄");
        model.searchList.add(range(String.valueOf(year - 5), "", "5年以内"));
        model.searchList.add(range(String.valueOf(year - 10), String.valueOf(year - 5), "5-10年"));
        model.searchList.add(range(String.valueOf(year - 15), String.valueOf(year - 10), "10-15年"));
        model.searchList.add(range(String.valueOf(year - 20), String.valueOf(year - 15), "15-20年"));
        model.searchList.add(range("0", String.valueOf(year - 20), "20年以上"));
        return model;
    }

    /**
     * Floor the house is on (minFloor/maxFloor).
     */
    public static SearchModel getMoreFloorDate() {
        SearchModel model = more(StaticSign.Search_More_Floor, StaticSign.Search_complex, "楼层");
        model.searchList.add(range("1", "6", "6层及以下"));
        model.searchList.add(range("7", "12", "7-12层"));
        model.searchList.add(range("13", "18", "13-18层"));
        model.searchList.add(range("19", "", "19层及以上"));
        return model;
    }

    /**
     * One choice; the key is sent as isElevator ("0" yes, "1" no).
     */
    public static SearchModel getMoreElevatorDate() {
        SearchModel model = more(StaticSign.Search_More_Elevator, StaticSign.Search_Single, "电梯");
        model.searchList.add(range(StaticSign.Elevator_On, "", "有电梯"));
        model.searchList.add(range(StaticSign.Elevator_Off, "", "无电梯"));
        return model;
    }


    /**
     * searchType of reports: "1" house, "2" customer, "3" reporting broker. The first is checked.
     */
    public static SearchModel getSearchReportType() {
        SearchModel model = search("", "查找类型");
        model.searchList.add(search(StaticSign.Report_Serch_House, "房源"));
        model.searchList.add(search(StaticSign.Report_Serch_Person, "客户"));
        model.searchList.add(search(StaticSign.Report_Serch_Broker, "经纪人"));
        model.searchList.get(0).setCheck(true);
        return model;
    }

    /**
     * searchType of messages: "1" house, "2" addressee, "3" sender. The first is checked.
     */
    public static SearchModel getSearchMessageType() {
        SearchModel model = search("", "查找类型");
        model.searchList.add(search(StaticSign.Message_Serch_House, "房源"));
        model.searchList.add(search(StaticSign.Message_Serch_Addressee, "收件人"));
        model.searchList.add(search(StaticSign.Message_Serch_Sender, "发件人"));
        model.searchList.get(0).setCheck(true);
        return model;
    }

    /**
     * source of messages: all, "1" received (I am the addressee), "2" sent.
     */
    public static SearchModel getMessageSearchComeFromList() {
        SearchModel model = search("", "来源");
        model.searchList.add(search("", "全部"));
        model.searchList.add(search(StaticSign.Message_Addressee, "我收到的"));
        model.searchList.add(search(StaticSign.Message_Sender, "我发出的"));
        return model;
    }

    /**
     * status of messages: all, "1" unread, "2" read (MessageVu shows them so).
     */
    public static SearchModel getMessageSearchStateList() {
        SearchModel model = search("", "状态");
        model.searchList.add(search("", "全部"));
        model.searchList.add(search("1", "未读"));
        model.searchList.add(search("2", "已读"));
        return model;
    }

    /**
     * 来源 as getMessageSearchComeFromList has it; row 0 (全部) clears the filter (PhoneRecordFragment).
     */
    public static List<KVModel> getComeFromMenu() {
        List<KVModel> list = new ArrayList<>();
        list.add(kv("", "全部"));
        list.add(kv(StaticSign.Message_Addressee, "我收到的"));
        list.add(kv(StaticSign.Message_Sender, "我发出的"));
        return list;
    }

    /**
     * 状态 as getMessageSearchStateList has it, without 全部: the dialog's own 不限 row clears it
     * (PhoneRecordFragment).
     */
    public static List<KVModel> getStateMenu() {
        List<KVModel> list = new ArrayList<>();
        list.add(kv("1", "未读"));
        list.add(kv("2", "已读"));
        return list;
    }

    private static KVModel kv(String key, String value) {
        KVModel model = new KVModel();
        model.setId(key);
        model.setKey(key);
        model.setValue(value);
        return model;
    }

    private static SearchModel search(String key, String value) {
        SearchModel model = new SearchModel();
        model.setId(key);
        model.setKey(key);
        model.setValue(value);
        return model;
    }

    private static SearchModel range(String min, String max, String value) {
        SearchModel model = search(min, value);
        model.setRemark(max);
        return model;
    }

    private static SearchModel more(int sign, int type, String title) {
        SearchModel model = search("", title);
        model.setSign(sign);
        model.setType(type);
        return model;
    }

    private static List<MenuModel> titleMenu(Context context, String... titles) {
        List<MenuModel> list = new ArrayList<>();
        for (String title : titles) {
            MenuModel model = new MenuModel();
            model.setText(title);
            model.setColorChecked(context.getResources().getColor(R.color.white));
            model.setColorUnchecked(context.getResources().getColor(R.color.black));
            model.setImageChecked(R.drawable.button_green);
            model.setImageUnchecked(R.drawable.button_white);
            list.add(model);
        }
        return list;
    }

    /**
     * The saved search icons are used only when both icons and both colours are there and the
     * colours parse, since CustomSearchTab hands them to Color.parseColor.
     */
    private static List<MenuModel> searchMenu(Context context, SharedPreferencesUtil sp, String... titles) {
        String iconOn = sp.getValue(SharedPreferencesUtil.Icon_SearchOn);
        String iconOff = sp.getValue(SharedPreferencesUtil.Icon_SearchOff);
        String colorOn = sp.getValue(SharedPreferencesUtil.Color_SearchOn);
        String colorOff = sp.getValue(SharedPreferencesUtil.Color_SearchOff);
        boolean net = !StringUtils.isEmpty(iconOn) && !StringUtils.isEmpty(iconOff)
                && isColor(colorOn) && isColor(colorOff);
        List<MenuModel> list = new ArrayList<>();
        for (String title : titles) {
            MenuModel model = new MenuModel();
            model.setText(title);
            if (net) {
                model.setIcon(iconOn);
                model.setIconUnCheck(iconOff);
                model.setColorOn(colorOn);
                model.setColorOff(colorOff);
            } else {
                model.setColorChecked(context.getResources().getColor(R.color.green));
                model.setColorUnchecked(context.getResources().getColor(R.color.black));
            }
            list.add(model);
        }
        return list;
    }

    private static boolean isColor(String color) {
        if (StringUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
