/*
 * Turns millisecond timestamps into text. Two methods delegate to MyUtils.getTime3, and one
 * formats month, day and time itself.
 */
package androidapp.jellal.nuanxingnew.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化, 参数都是毫秒时间戳
 */
public class DatesUtils {

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatDate2(long date) {
        return MyUtils.getTime3(date);
    }

    /**
     * MM-dd HH:mm
     */
    public static String formatDate3(long date) {
        // A new formatter is made on each call, using the default locale and time zone, so no
        // instance is shared between threads.
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(date));
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatDateToMinite(long date) {
        return MyUtils.getTime3(date);
    }
}
