/*
 * Stand-in for the JMessage SDK's event telling that the current user was logged out by the service
 * (never sent here).
 */
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {
    public enum Reason {
        user_password_change, user_logout, user_deleted, user_login_status_unexpected
    }

    private UserInfo myInfo;
    private Reason reason;

    public UserInfo getMyInfo() {
        return myInfo;
    }

    public Reason getReason() {
        return reason;
    }
}
