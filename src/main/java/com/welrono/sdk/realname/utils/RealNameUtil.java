/*
 * Checks Chinese names and 18-digit ID numbers locally, and matches an ID against the example ID
 * from the current config.
 */
package com.welrono.sdk.realname.utils;

import com.welrono.sdk.realname.core.RealNameControl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 实名信息校验：姓名、18位身份证号、示例身份证号
 */
public class RealNameUtil {
    /**
     * The IDs are all two digits and are separated by commas, so the contains check on the ID's
     * two-digit prefix matches only a whole listed code.
     */
    private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82";
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 中文姓名，至少两个字，少数民族姓名可用"·"分隔
     */
    public static boolean NameValidate(String name) {
        // The pattern alone would accept a single character, so the length check requires two or
        // more. Name parts may be joined by either dot character.
        return name != null && name.length() >= 2
                && name.matches("[\\u3400-\\u9fff]+([·•][\\u3400-\\u9fff]+)*");
    }

    /**
     * 校验18位身份证号：长度、格式、地区、出生日期、校验位。有效返回""，否则返回错误提示
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || idCard.length() != 18) {
            return "身份证号码长度应为18位";
        }
        // A lowercase x is accepted here and upper-cased for the check-digit comparison below.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return "身份证号码格式错误";
        }
        if (!PROVINCES.contains(idCard.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // With strict parsing, a day past the month's end is rejected instead of rolling into the
        // next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idCard.substring(6, 14));
            // Birth years before 1900 and birth dates in the future are rejected as well.
            if (Integer.parseInt(idCard.substring(6, 10)) < 1900 || birthday.after(new Date())) {
                return "身份证出生日期无效";
            }
        } catch (ParseException e) {
            return "身份证出生日期无效";
        }
        // Each of the first 17 digits is multiplied by its weight. The sum modulo 11 indexes
        // CHECK_CODES; for example, a remainder of 2 requires a final X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        if (CHECK_CODES.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
            return "身份证号码校验位错误";
        }
        return "";
    }

    /**
     * 是否为实名弹窗提示里的示例身份证号
     */
    public static boolean isExample(String idCard) {
        // The comparison ignores case, so a trailing x matches X. A null configured ID never
        // matches.
        return idCard != null && idCard.equalsIgnoreCase(RealNameControl.getInstance().getConfig().mRealNameExt.realNameID);
    }
}
