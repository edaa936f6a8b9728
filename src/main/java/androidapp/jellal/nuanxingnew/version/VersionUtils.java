/*
 * Reads the app's own versionCode and versionName from PackageManager; the code falls back to 1
 * and the name to "1.0" when the package lookup fails. CheckNewVersionService compares this
 * version code with the server's version number and with local APK names.
 */
package androidapp.jellal.nuanxingnew.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionUtils {

    public static int getVersionCode(Context context) {//获取版本号
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 1;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {//获取版本名称
        PackageManager packageManager = context.getPackageManager();
        String VersionName = "1.0";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            VersionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return VersionName;
    }

}
