package com.bramerix.tradingplatform.tools;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * Text checks and display helpers; null, "" and "null" (org.json's JSON null) count as empty.
 */
public class StringUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_NO = Pattern.compile("^\\d{15}$|^\\d{17}[\\dXx]$");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equals(text);
    }

    public static String showText(String text) {
        return isEmpty(text) ? "" : text;
    }

    /**
     * "5", "5.0" and null (as "0") become whole numbers; text that is not a number is shown as given.
     */
    public static String showInt(String text) {
        if (isEmpty(text)) {
            return "0";
        }
        try {
            return String.valueOf((long) Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * At most two decimals, no trailing zeros: "12345.678" gives "12345.68", "12000.00" gives "12000".
     */
    public static String showMoney(String text) {
        if (isEmpty(text)) {
            return "0";
        }
        try {
            return new DecimalFormat("0.##").format(Double.parseDouble(text.trim()));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNO(String phone) {
        return !isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * Resident ID numbers: 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isIdNO(String idNo) {
        return !isEmpty(idNo) && ID_NO.matcher(idNo).matches();
    }
}
