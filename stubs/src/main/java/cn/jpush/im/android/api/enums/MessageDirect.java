/*
 * Stand-in for the JMessage SDK's message direction (only messages sent by the current user exist here).
 */
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send
}
