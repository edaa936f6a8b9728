/*
 * Reports network availability by delegating to TelephonyManagerutils.isNetworkConnected.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * 是否有可用网络
     */
    public static boolean getNetworkState(Context context) {
        return TelephonyManagerutils.isNetworkConnected(context);
    }
}
