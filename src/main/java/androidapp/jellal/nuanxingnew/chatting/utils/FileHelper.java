/*
 * Builds a local avatar path from a user name.
 */
package androidapp.jellal.nuanxingnew.chatting.utils;

import androidapp.jellal.nuanxingnew.app.MyApplication;

/**
 * 聊天文件路径
 */
public class FileHelper {

    /**
     * 用户头像的本地缓存路径
     */
    public static String getUserAvatarPath(String userName) {
        // Plain concatenation: for "abc" it yields PICTURE_DIR + "abc.png", so PICTURE_DIR must
        // end with a separator.
        return MyApplication.PICTURE_DIR + userName + ".png";
    }
}
