/*
 * Stand-in for the JMessage SDK's chat message: a text message kept in memory in its conversation.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final UserInfo fromUser;
    private final UserInfo targetInfo;
    private final MessageDirect direct;
    private final TextContent content;
    private final long createTime = System.currentTimeMillis();
    private BasicCallback onSendCompleteCallback;

    Message(UserInfo fromUser, UserInfo targetInfo, MessageDirect direct, TextContent content) {
        this.fromUser = fromUser;
        this.targetInfo = targetInfo;
        this.direct = direct;
        this.content = content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /**
     * Always a UserInfo in this stub, as only single chats exist; in the JMessage SDK a group
     * message's target is a GroupInfo.
     */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public TextContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendCompleteCallback = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendCompleteCallback;
    }
}
