/*
 * Shared constants: a logging switch, paging keys with a default size, date picker title and
 * range, dialog position codes and two server base addresses.
 */
package com.bramerix.tradingplatform.values;

/**
 * Description：全局静态变量
 *
 */
public class StaticValues {

    public static final boolean IsShowLog = true;

    public static final String currentPageName = "currentPage";
    public static final String pageSizeName = "pageSize";
    /**
     * Default page size, separate from its key string pageSizeName.
     */
    public static final int pageSize = 10;



    public static final String DatePickerTitle = "请选择时间";
    /**
     * Both bounds use the yyyy-MM-dd HH:mm layout, spanning the start of 2000 to the last minute
     * of 2050.
     */
    public static final String DatePickerStarDateTime = "2000-01-01 00:00";
    public static final String DatePickerEndDateTime = "2050-12-31 23:59";


    /**
     * Position codes run consecutively from 1001 up to 1005 for center.
     */
    public static final int DIALOG_UP = 1001;//上
    public static final int DIALOG_DOWN = 1002;//下
    public static final int DIALOG_LEFT = 1003;//左
    public static final int DIALOG_RIGHT = 1004;//右

    public static final int DIALOG_CENTER = 1005;//中


    public static final boolean DialogTouchOut = false;




    public static final String URL_Map_Location = "http://www.trading.example:2234";//地图交易平台
    public static final String URL_location = "http://www.trading.example:9090";//交易平台
}
