/*
 * Reads device and network facts through TelephonyManager and ConnectivityManager. getTelId
 * returns the hardware device id when one exists; otherwise it returns a random UUID kept in
 * API.TEL_ID. The other methods return the active network's availability, the SIM operator name
 * and the device software version, with "unknown" or false when the value is null.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidapp.jellal.nuanxingnew.API;

import java.util.UUID;

public class TelephonyManagerutils {

    /* 得到设备的唯一标识 */
    public static String getTelId(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // When a device id exists, it is returned, but API.TEL_ID is still replaced with a new
        // random UUID and logged on every call.
        if (tel.getDeviceId() != null) {
            API.TEL_ID = UUID.randomUUID().toString();
            Log.e("TAG", API.TEL_ID);
            return tel.getDeviceId();
        } else {
            // A new UUID is made only while API.TEL_ID is empty, so repeated calls return the same
            // value as long as the field keeps it.
            if (TextUtils.isEmpty(API.TEL_ID)) {
                API.TEL_ID = UUID.randomUUID().toString();
            }
            return API.TEL_ID;
        }
    }

    /* 判断是否存在网络 */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Only the active network is checked; a null context or no active network gives
                // false.
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /* 得到网络运营商信息 */
    public static String getTelName(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null operator name becomes "unknown"; an empty name is returned as it is.
        if (tel.getSimOperatorName() != null) {
            return tel.getSimOperatorName();
        } else {
            return "unknown";
        }

    }

    /* 得到当前手机中软件的版本信息 */
    public static String getTelOs(Context context) {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tel.getDeviceSoftwareVersion() != null) {
            return tel.getDeviceSoftwareVersion();
        } else {
            return "unknown";
        }
    }
}
