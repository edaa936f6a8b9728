/*
 * Stand-in for the JMessage SDK's avatar callback: the avatar decoded from the user's avatar file.
 */
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {
    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
