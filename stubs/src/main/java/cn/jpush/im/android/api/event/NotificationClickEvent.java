/*
 * Stand-in for the JMessage SDK's event telling that the user tapped the notification of a chat message
 * (never sent here).
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class NotificationClickEvent {
    private Message message;

    public Message getMessage() {
        return message;
    }
}
