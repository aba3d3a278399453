/*
 * Rounds numbers and converts numeric strings, treating null, "" and "null" as zero. The double
 * results round HALF_UP at a chosen scale and the string results show two decimals. strToInt
 * truncates, rounds up or rounds half up depending on rule. Text that is not numeric still throws
 * NumberFormatException.
 */
package com.bramerix.tradingplatform.tools;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtil {
    public static double retains(double number ,int newScale){
        // new BigDecimal(double) keeps the exact binary value, so rounding works on that value,
        // not on the decimal literal the caller wrote.
        BigDecimal bigDecimal  = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static double retains(String number ,int newScale){
        if( number == null || "".equals(number) || "null".equals(number)){
            number = "0";
        }
        BigDecimal bigDecimal  = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(newScale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    public static String retains(double number){
        // "#.00" keeps two decimals and drops a lone leading zero, e.g. 12.3 gives "12.30" and 0.5
        // gives ".50".
        DecimalFormat myformat=new DecimalFormat("#.00");
        String str = myformat.format(number);
        return str;
    }

    /**保留小数后2位
     */
    public static String retains(String number){
        if( number == null || "".equals(number) || "null".equals(number)){
            number = "0";
        }
        DecimalFormat myformat=new DecimalFormat("#.00");
        String str = myformat.format(Double.valueOf(number));
        return str;
    }

    public static double strToNum(String number){
        if( number == null || "".equals(number.trim()) || "null".equals(number)){
            return 0;
        }
        return Double.parseDouble(number);
    }

    /**
     *
     * @param number 需要转换字符串
     * @param rule 转换规则  0：直接取整  1：向上取整  其他：四舍五入
     */
    public static int strToInt(String number,int rule){
        int rs = 0;
        if( number != null && !"".equals(number) && !"null".equals(number)){

            // The integer part comes from cutting at the first dot, e.g. "3.7" gives 3. Rule 1
            // adds one when the digits after the dot are not all zero ("3.01" gives 4). Other
            // non-zero rules add one when the first decimal digit is 5 or more ("3.5" gives 4).
            rs = Integer.parseInt(number.contains(".") ? number.substring(0, number.indexOf(".")) : number);

            if( rule != 0 ) {
                if (rule == 1) {
                    if (number.contains(".") && Integer.parseInt(number.substring(number.indexOf(".") + 1)) > 0) {
                        rs += 1;
                    }
                } else {
                    if (number.contains(".") && Integer.parseInt(number.substring(number.indexOf(".") + 1, Math.min(number.length(), number.indexOf(".") + 2))) >= 5) {
                        rs += 1;
                    }
                }
            }
        }
        return rs;
    }

}
