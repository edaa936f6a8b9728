/*
 * Builds a view intent that hands an APK file to the system installer through a plain file Uri,
 * and can start it from a given Context.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装 apk(7.0 以下直接用文件 Uri)
 */
public class ApkUtils {

    /**
     * 打开安装界面的 Intent
     */
    public static Intent installAPk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets install start the intent from a non-Activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        return intent;
    }

    public static void install(Context context, File file) {
        context.startActivity(installAPk(file));
    }
}
