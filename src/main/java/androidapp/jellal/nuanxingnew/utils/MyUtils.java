/*
 * Holds stateless helpers for formatting millisecond timestamps and money as text, comparing two
 * minute-precision date strings, re-encoding text and checking connectivity. Each method builds
 * its formatter or looks up its service on every call and keeps nothing between calls.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用方法集合类
 */

public class MyUtils {


    //将date转为String

    /**
     * yyyy-MM-dd
     *
     * @param date
     * @return
     */
    public static String getTime(long date) {
        // 0 counts as no value and gives an empty string. Any other value is formatted in the
        // device's default time zone, so the same millis can show a different day on another
        // device.
        String time = "";
        if (date != 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat(
                    "yyyy-MM-dd");
            time = dateFormater.format(date);
        }
        return time;
    }


    /**
     * yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String getTime2(long date) {
        // Same rules as getTime, with the time down to seconds added.
        String time = "";
        if (date != 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            time = dateFormater.format(date);
        }
        return time;
    }


    /**
     * yyyy-MM-dd HH:mm
     *
     * @param date
     * @return
     */
    public static String getTime3(long date) {
        String time = "";
        if (date != 0) {
            SimpleDateFormat dateFormater = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            time = dateFormater.format(date);
        }
        return time;
    }

    /**
     * 保留2位小数
     *
     * @param money
     * @return
     */
    public static String getMoney(double money) {
        // Always gives at least one integer digit and exactly two decimals, with DecimalFormat's
        // default half-even rounding and no grouping. For example, 3.456 gives "3.46", 0.5 gives
        // "0.50" and 1234567.1 gives "1234567.10"; the decimal separator follows the default
        // locale.
        String strmoney = "0";
        try {
            DecimalFormat df = new DecimalFormat("######0.00");

            strmoney = df.format(money);

        } catch (NumberFormatException e) {
        }
        return strmoney;
    }

    /**
     * 比较两个时间
     * 返回 0代表 dt1 在dt2后面
     * 返回 1代表 相反
     * 返回 2代表 一样
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static int compare_date(String DATE1, String DATE2) {
        // Returns 1 when DATE1 is earlier and 2 when both are equal. It returns 0 when DATE1 is
        // later, and also when either string fails to parse as yyyy-MM-dd HH:mm.
        int result = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            if (dt1.getTime() > dt2.getTime()) {
                System.out.println("dt1 在dt2前");
            } else if (dt1.getTime() < dt2.getTime()) {
                System.out.println("dt1在dt2后");
                result = 1;
            } else {
                result = 2;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     * 字符集转化为UTF-8
     *
     * @param str
     * @return
     */
    public static String toUTF8(String str) {
        String s = str;
        try {
            s = changeCharSet(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Encodes with the platform default charset and decodes the bytes as charset, so with a UTF-8
     * default the text comes back unchanged; null is returned as null.
     */
    private static String changeCharSet(String str, String charset)
            throws UnsupportedEncodingException {
        if (str != null) {
            // 用默认字符编码解码字符串。
            byte[] bs = str.getBytes();
            // 用新的字符编码生成字符串
            return new String(bs, charset);
        }
        return str;
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */

    public static boolean checkNetworkAvailable(Context context) {
        // Returns true at the first reported network that is connected and is of Wi-Fi or mobile
        // type. A connected network of any other type gives false, as do a missing service and a
        // null list.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        NetworkInfo netWorkInfo = info[i];
                        if (netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                            return true;
                        } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


}
