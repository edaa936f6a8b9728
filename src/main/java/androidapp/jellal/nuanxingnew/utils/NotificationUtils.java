/*
 * Posts a status-bar notification that opens an app screen, chosen by type, when tapped. Each call
 * rebuilds the manager and builder, sets icons, texts, sound and vibration, and wraps the target
 * intent in a one-shot PendingIntent. The notification id and the request code are both fixed at
 * 1, so a new notification replaces one still showing instead of stacking.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;

import androidapp.jellal.nuanxingnew.home.AlertMessageActivity;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity2;
import androidapp.jellal.nuanxingnew.start.WarmTravelMainActivity;

/**
 * 状态栏弹出通知
 */

public class NotificationUtils {
    /**
     * Reassigned on every call, so the instance holds only the builder and manager of its latest
     * notification.
     */
    private NotificationCompat.Builder builder = null;
    private NotificationManager manager = null;
    private SharedPreferences sharedPreferences;

    /**
     * pid is passed on only for type 0 and 1, as the "args0" extra; types 2 and 3 open their
     * screens with no extras.
     */
    public void bulidNotification(Context context, String title, String content, int icon, Bitmap bitmap, int type, String pid) {
        // 获取系统服务，下拉状态栏里面的菜单项
        manager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        sharedPreferences = SharedPreferencedUtils.getPrivateInstance(context);
        // 此类CompatCompat是用来解决高低版本api带来的问题
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(icon);
        builder.setLargeIcon(bitmap);
        builder.setContentTitle(title);
        builder.setContentText(content);
        // Auto-cancel removes the notification from the bar once it is tapped.
        builder.setAutoCancel(true);
        // 设置默认的声音与振动器
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
        // type picks the screen opened when the notification is tapped; 0 and 1 pass pid as "args0"
        Intent intent = new Intent();
        if (type == 0) {
            intent.setClass(context, HelpOrderDetailActivity.class);
            intent.putExtra("args0", pid);
        } else if (type == 1) {
            intent.setClass(context, HelpOrderDetailActivity2.class);
            intent.putExtra("args0", pid);
        } else if (type == 2) {
            intent.setClass(context, AlertMessageActivity.class);
        } else if (type == 3) {
            intent.setClass(context, WarmTravelMainActivity.class);
        }
       /*
       启动一个跳转到activity的PendingIntent。
       第一个参数为用来获取该intent的context对象。第二参数用来标识这个intent的请求code。
       第三个参数是要被传递的这个intent。
       第四个参数是一些PendingIntent标志。
       比如FLAG_ONE_SHOT就让这个PendingIntent只生效一次就被移除，让这个PendingIntent失效。
       *
       * */

        // FLAG_UPDATE_CURRENT puts this call's pid in place of an earlier notification's.
        PendingIntent pintent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // 设置点击通知的PendingIntent
        builder.setContentIntent(pintent);
        // 唯一的通知标识
        manager.notify(1, builder.build());
    }

}
