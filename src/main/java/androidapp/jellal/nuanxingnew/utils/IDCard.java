/*
 * Validates an ID number and returns either an error message or an empty string on success. Checks
 * run in order: length, digits, birth date, area prefix, and then the 18-digit check character, so
 * the first failing rule decides the message.
 */
package androidapp.jellal.nuanxingnew.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 身份证号码校验: 18 位(含校验位)或 15 位
 */
public class IDCard {
    private static final String[] VAL_CODE = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
    private static final int[] WI = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final List<String> AREA = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52",
            "53", "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    /**
     * 校验身份证号码
     *
     * @return 有效时返回 "", 否则返回错误信息
     * @throws ParseException 出生日期不是有效日期
     */
    public static String IDCardValidate(String IDStr) throws ParseException {
        if (IDStr.length() != 15 && IDStr.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        // 15 位号码补全年份 19 后按 18 位的前 17 位处理
        String ai = IDStr.length() == 18 ? IDStr.substring(0, 17)
                : IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
        if (!ai.matches("[0-9]+")) {
            return "身份证15位号码都应为数字;18位号码除最后一位外,都应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        // Non-lenient parsing throws ParseException for impossible dates such as month 13, and
        // this happens before the area check runs.
        Date birthday = format.parse(ai.substring(6, 14));
        Calendar calendar = Calendar.getInstance();
        int year = Integer.parseInt(ai.substring(6, 10));
        // Rejects births more than 150 calendar years back or later than now.
        if (calendar.get(Calendar.YEAR) - year > 150 || birthday.getTime() > calendar.getTimeInMillis()) {
            return "身份证生日不在有效范围";
        }
        // Only the two leading digits are checked against the list.
        if (!AREA.contains(ai.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        if (IDStr.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight and summed. For example,
                // a sum of 189 gives 189 % 11 = 2, so the last character must be "X", in either
                // case.
                sum += (ai.charAt(i) - '0') * WI[i];
            }
            if (!VAL_CODE[sum % 11].equalsIgnoreCase(IDStr.substring(17))) {
                return "身份证无效,不是合法的身份证号码";
            }
        }
        return "";
    }
}
