/*
 * Stand-in for the JMessage SDK's basic callback: code 0 means success, anything else an error code.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
