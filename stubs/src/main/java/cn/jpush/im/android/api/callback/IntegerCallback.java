/*
 * Stand-in for the JMessage SDK's callback that answers a number (e.g. the global no-disturb flag).
 */
package cn.jpush.im.android.api.callback;

public abstract class IntegerCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Integer value);
}
