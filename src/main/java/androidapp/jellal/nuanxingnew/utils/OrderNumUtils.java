/*
 * Builds order numbers from the current local time plus a random suffix.
 */
package androidapp.jellal.nuanxingnew.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 订单号生成
 */
public class OrderNumUtils {

    /**
     * 时间(yyyyMMddHHmmss) + 4 位随机数, 共 18 位
     */
    public static String getRandomNum() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // nextInt(9000)+1000 spans 1000 to 9999, so the suffix always has four digits.
        int random = new Random().nextInt(9000) + 1000;
        return time + random;
    }
}
