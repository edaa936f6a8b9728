/*
 * Static string helpers for rounding numbers held as text, subtracting them, parsing them as ints,
 * and checking input against regular expressions. The checks cover phone numbers, Chinese
 * characters, passports and Hong Kong IDs. The numeric helpers give 0 or "0" for empty or
 * unparseable input instead of throwing.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Stringutils {

    /**
     * 保留小数点后几位
     *
     * @param formattext 转换字符串
     * @param num        保留位数
     * @return
     */
    public static String fomartAfterPoint(String formattext, int num) {
        String result = "0";
        if (!TextUtils.isEmpty(formattext)) {
            try {
                // The parse is only a check: text that Float rejects returns "0" before BigDecimal
                // is built.
                Float.valueOf(formattext);
            } catch (Exception e) {
                return result;
            }
            // Rounds half up, so "2.345" with num 2 gives "2.35", and "3" with num 2 gives "3.00".
            result = new BigDecimal(formattext).setScale(num, BigDecimal.ROUND_HALF_UP).toString();
        }
        return result;
    }

    /**
     * 减法
     *
     * @param num1
     * @param num2
     * @return
     */
    public static float minusNum(String num1, String num2) {
        float result = 0;
        if (!TextUtils.isEmpty(num1) && !TextUtils.isEmpty(num2)) {
            try {
                float minusNum = Float.valueOf(num1);
                float minusNum2 = Float.valueOf(num2);
                // If either string fails to parse, the result stays 0, the same as for empty
                // input.
                result = minusNum - minusNum2;
            } catch (NumberFormatException e) {

            }

        }
        return result;
    }

    // 是否符合手机号码规则
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^(13[0-9]|15[012356789]|16[0-9]|17[0-9]|18[0-9]|19[0-9]|14[5-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println("电话号码匹配" + m.matches());
        return m.matches();
    }

    // 台湾手机号码
    public static boolean isTMobileNO(String mobiles) {
        Pattern p = Pattern
                .compile("^0\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 正则表达式：验证汉字
     */
    public static boolean isChine(String names) {
        // matches() needs every character to fall in U+4E00 to U+9FA5, and an empty string fails
        // because of the +.
        Pattern p = Pattern.compile("[\u4E00-\u9FA5]+");
        Matcher m = p.matcher(names);
        System.out.println("汉字" + m.matches());
        return m.matches();
    }

    /**
     * 正则表达式：验证护照
     */
    public static boolean isHZ(String user) {
        // matches() already tests the whole input, so ^ and $, which only anchor the first and
        // last alternatives, change nothing; any one of the five forms passes.
        Pattern p = Pattern.compile("^1[45][0-9]{7}|G[0-9]{8}|P[0-9]{7}|S[0-9]{7,8}|D[0-9]+$");
        Matcher m = p.matcher(user);
        System.out.println("护照匹配" + m.matches());
        return m.matches();
    }
    
    /*
     * 香港身份证
     */

    public static boolean isHZ2(String user) {
        // This accepts two letters and seven digits, two letters and six digits, or one letter and
        // six digits, in either case of letter.
        Pattern p = Pattern.compile("^[a-zA-Z]{2}[0-9]{7}|[a-zA-Z]{2}[0-9]{6}|[a-zA-Z][0-9]{6}+$");
        Matcher m = p.matcher(user);
        System.out.println("护照匹配" + m.matches());
        return m.matches();
    }

    public static int getIntMoney(String money) {
        int result = 0;
        if (!TextUtils.isEmpty(money)) {
            try {
                // Anything that is not a plain integer, such as "12.5", leaves the result at 0.
                result = Integer.valueOf(money);
            } catch (NumberFormatException e) {

            }
        }
        return result;
    }
}
