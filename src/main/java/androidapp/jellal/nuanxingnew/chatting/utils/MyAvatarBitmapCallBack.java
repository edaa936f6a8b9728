/*
 * Adapts the IM library's avatar bitmap callback to a listener interface. It passes back the tag
 * given at construction, so one listener can tell several requests apart. The result is dropped
 * when the listener is null.
 */
package androidapp.jellal.nuanxingnew.chatting.utils;

import android.graphics.Bitmap;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class MyAvatarBitmapCallBack extends GetAvatarBitmapCallback {
    private GetResultListener getResultListener;
    private String tag;
    public MyAvatarBitmapCallBack(GetResultListener getResultListener,String tag){
        this.getResultListener = getResultListener;
        this.tag = tag;
    }
    @Override
    public void gotResult(int responseCode, String responseMessage, Bitmap bitmap) {
      if(getResultListener != null){
          getResultListener.getResult(tag,responseCode,responseMessage,bitmap);
      }
    }
    public interface GetResultListener{
        void getResult(String tag,int responseCode, String responseMessage, Bitmap bitmap);
    }

}
