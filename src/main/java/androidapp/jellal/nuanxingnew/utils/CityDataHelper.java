/*
 * Copies the bundled city database into the app's databases directory. getInstance builds a single
 * instance from the application context, and its constructor fills the static DATABASES_DIR, so
 * that field is null until getInstance has run. copyFile then streams the source into that
 * directory.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据库(res/raw/sh_area)帮助类: 启动时把数据库复制到应用的 databases 目录
 */
public class CityDataHelper {
    public static final String DATABASE_NAME = "sh_area.db";
    /**
     * 应用的 databases 目录, getInstance 时按 Context 取得
     */
    public static String DATABASES_DIR;
    private static CityDataHelper instance;

    private CityDataHelper(Context context) {
        DATABASES_DIR = context.getDatabasePath(DATABASE_NAME).getParent();
    }

    public static CityDataHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps this long-lived singleton from holding an
            // Activity.
            instance = new CityDataHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 复制数据库文件, 目标文件已存在时不再复制
     *
     * @param in     数据源
     * @param name   文件名
     * @param dirDir 目标目录
     */
    public void copyFile(InputStream in, String name, String dirDir) {
        File dir = new File(dirDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name);
        FileOutputStream out = null;
        try {
            // An existing target is never overwritten, even if the source differs.
            if (!file.exists()) {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            }
        } catch (IOException e) {
            // I/O errors are only logged, and the caller gets no signal.
            Log.e("CityDataHelper", "copyFile", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The input stream is closed on every path, including when nothing was copied, so
                // callers cannot reuse it.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
