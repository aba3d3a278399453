package com.bramerix.tradingplatform.tools;

import com.bramerix.tradingplatform.values.StaticSign;

/**
 * Labels for the state codes the server sends; an unknown code gives "".
 */
public class SignUtils {

    /**
     * Review result: "1" passed and "2" refused (review records), "3" approved and "4" failed.
     */
    public static String getExamineSign(String sign) {
        if (StaticSign.EXAMINE_RECORD_ON.equals(sign)) {
            return "通过审核";
        } else if (StaticSign.EXAMINE_RECORD_OFF.equals(sign)) {
            return "拒绝审核";
        } else if (StaticSign.EXAMINE_APPROVAL.equals(sign)) {
            return "审核通过";
        } else if (StaticSign.EXAMINE_UNAPPROVAL.equals(sign)) {
            return "审核失败";
        }
        return "";
    }

    /**
     * Who reviewed: "1" the broker's company, "2" the platform.
     */
    public static String getExamineType(String type) {
        if (StaticSign.EXAMINE_COMPANY.equals(type)) {
            return "公司审核";
        } else if (StaticSign.EXAMINE_BRAMERIX.equals(type)) {
            return "平台审核";
        }
        return "";
    }

    /**
     * Report state: "1" still running, "2" past its end time.
     */
    public static String getReportType(String state) {
        if ("1".equals(state)) {
            return "未过期";
        } else if ("2".equals(state)) {
            return "已过期";
        }
        return "";
    }
}
