/*
 * Stand-in for the JMessage SDK's avatar callback (the app extends it; nothing here calls it back).
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
