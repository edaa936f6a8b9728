/*
 * Supplies the app's version name by delegating to VersionUtils, adding no logic of its own.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;

import androidapp.jellal.nuanxingnew.version.VersionUtils;

/**
 * 应用版本信息
 */
public class GetPacageCode {

    /**
     * 版本名
     */
    public static String getVersionName(Context context) {
        return VersionUtils.getVersionName(context);
    }
}
