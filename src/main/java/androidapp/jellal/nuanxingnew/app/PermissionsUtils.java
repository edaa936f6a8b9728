/*
 * Static helpers around the support library's runtime-permission calls: one checks a single
 * permission, and the two request methods ask the system only when something is missing, with the
 * outcome delivered to the activity's permission callback under the given request code.
 */
package androidapp.jellal.nuanxingnew.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsUtils {
    
    /**
     * <p>Description: 判断权限是否已经获取</p>
     *
     * @param activity
     * @param permission
     */
    public static boolean hasPermissions(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * <p>Description: 未获取时申请单个权限</p>
     *
     * @param activity
     * @param permission
     * @param requestCode
     */
    public static void requestPermissions(Activity activity, String permission, int requestCode) {
        // When the permission is already granted, no request is made and no callback arrives.
        if (!hasPermissions(activity, permission))
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }


    /**
     * <p>Description: 申请所有权限</p>
     *
     * @param acitivity
     * @param permissions
     * @param requestCode
     */
    public static void requestAllPermissions(Activity acitivity, String[] permissions, int requestCode) {
        boolean isAllHas = true;
        // Any single missing permission triggers a request for the whole array, including entries
        // already granted. An empty array requests nothing, and a null array throws.
        for (int i = 0; i < permissions.length; i++) {
            if (!hasPermissions(acitivity, permissions[i])) {
                isAllHas = false;
            }
        }
        if (!isAllHas) {
            ActivityCompat.requestPermissions(acitivity, permissions, requestCode);
        }
    }

}
