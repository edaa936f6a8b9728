/*
 * Shows long Android toasts; the String overload skips null or empty text, while the int overload
 * always shows the number as text.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String content) {
        if (!TextUtils.isEmpty(content))
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int content) {
        Toast.makeText(context, "" + content, Toast.LENGTH_LONG).show();
    }

}
