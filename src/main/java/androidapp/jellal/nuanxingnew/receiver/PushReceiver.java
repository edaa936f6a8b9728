/*
 * Handles JPush custom messages: the JSON payload is parsed into order id, type, title and
 * content, which are handed to NotificationUtils with a fixed icon resource.
 */
package androidapp.jellal.nuanxingnew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidapp.jellal.nuanxingnew.R;
import androidapp.jellal.nuanxingnew.bean.PushDemo;
import androidapp.jellal.nuanxingnew.utils.ParseJsonUtils;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送自定义消息: 解析后弹出通知, 点击打开消息类型对应的界面
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other JPush broadcasts fall through with no effect.
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            PushDemo pushDemo = ParseJsonUtils.getPushDemo(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            // A null parse result raises no notification.
            if (pushDemo != null) {
                new NotificationUtils().bulidNotification(context, pushDemo.getOrderId(), pushDemo.getType(),
                        pushDemo.getTitle(), pushDemo.getContent(), R.mipmap.sy_tab_fabu);
            }
        }
    }
}
