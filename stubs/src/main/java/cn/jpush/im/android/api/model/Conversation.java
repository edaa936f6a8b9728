/*
 * Stand-in for the JMessage SDK's single-chat conversation: the other user and the messages, kept in
 * memory (oldest first).
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {
    private final UserInfo targetInfo;
    private final long createTime = System.currentTimeMillis();
    private final List<Message> messages = new ArrayList<>();

    public Conversation(UserInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    /**
     * Always a UserInfo in this stub, which only has single chats; in the JMessage SDK a group
     * conversation gives a GroupInfo here.
     */
    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getTargetAppKey() {
        return targetInfo.getAppKey();
    }

    public synchronized long getLastMsgDate() {
        return messages.isEmpty() ? createTime : messages.get(messages.size() - 1).getCreateTime();
    }

    public synchronized Message createSendTextMessage(String text) {
        Message message = new Message(JMessageClient.getMyInfo(), targetInfo, MessageDirect.send, new TextContent(text));
        messages.add(message);
        return message;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

}
