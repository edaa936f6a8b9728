/*
 * Opens a chat with the sender of a tapped chat notification. The object registers itself with
 * JMessageClient when built, and JMessageClient then delivers notification click events to
 * onEvent.
 */
package androidapp.jellal.nuanxingnew.receiver;

import android.content.Context;
import android.content.Intent;

import androidapp.jellal.nuanxingnew.app.MyApplication;
import androidapp.jellal.nuanxingnew.chatting.ChatActivity;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.Message;

/**
 * 点击聊天通知栏消息: 打开与发送者的聊天界面
 */
public class NotificationClickEventReceiver {
    private Context mContext;

    public NotificationClickEventReceiver(Context context) {
        mContext = context;
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 收到通知栏点击事件
     */
    public void onEvent(NotificationClickEvent notificationClickEvent) {
        // A null event, or an event without a message, opens nothing.
        if (null == notificationClickEvent) {
            return;
        }
        Message msg = notificationClickEvent.getMessage();
        if (msg != null) {
            // The sender's user name serves both as the chat title and as the target id.
            String targetId = msg.getFromUser().getUserName();
            Intent notificationIntent = new Intent(mContext, ChatActivity.class);
            notificationIntent.putExtra(MyApplication.CONV_TITLE, targetId);
            notificationIntent.putExtra(MyApplication.TARGET_ID, targetId);
            notificationIntent.putExtra(MyApplication.TARGET_APP_KEY, msg.getFromUser().getAppKey());
            // NEW_TASK lets the start work from a context that is not an activity; CLEAR_TOP drops
            // any screens above an existing chat screen in the task.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(notificationIntent);
        }
    }
}
