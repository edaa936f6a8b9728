package cn.jpush.im.android.api.enums;

/**
 * Stand-in for the JMessage SDK's message direction: sent by the current user, or received.
 */
public enum MessageDirect {
    send, receive
}
