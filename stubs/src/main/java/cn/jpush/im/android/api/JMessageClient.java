/*
 * Stand-in for the JMessage chat SDK (the chat service can't be reached here). Users, the logged-in
 * user, each user's single conversations and no-disturb flag, and the notification mode are kept in
 * memory. The app's own server checks passwords and makes the chat accounts, so login takes any
 * non-empty user name and password (a name seen before keeps its info); a user name that has never
 * logged in has no chat account, and a message to it fails with 803003 (target user doesn't exist).
 * Callbacks run on the main thread, code 0 on success. No chat service pushes events here, so event
 * receivers get none.
 */
package cn.jpush.im.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.callback.IntegerCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final String APP_KEY = "YOUR_JPUSH_APP_KEY";
    private static final int NOT_LOGGED_IN = 871300;
    private static final int TARGET_NOT_EXIST = 803003;
    private static final Set<String> accounts = new HashSet<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, List<Conversation>> conversations = new HashMap<>();
    private static volatile UserInfo myInfo;
    private static final Map<String, Integer> noDisturbGlobal = new HashMap<>();
    private static volatile int notificationMode = 1;

    public static void init(Context context) {
    }

    public static void setNotificationMode(int mode) {
        notificationMode = mode;
    }

    /** The mode last set: 1 with sound, 2 silent (what the service would notify with; read by tests). */
    public static int getNotificationMode() {
        return notificationMode;
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            answer(callback, 801003, "user not exist");
            return;
        }
        myInfo = user(userName, APP_KEY);
        accounts.add(userName);
        answer(callback, 0, "Success");
    }

    public static void logout() {
        myInfo = null;
    }

    public static UserInfo getMyInfo() {
        return myInfo;
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        UserInfo me = myInfo;
        if (me == null) {
            answer(callback, NOT_LOGGED_IN, "user not logged in");
            return;
        }
        me.setAvatarFile(avatar);
        answer(callback, 0, "Success");
    }

    public static void getNoDisturbGlobal(final IntegerCallback callback) {
        final UserInfo me = myInfo;
        final boolean in = me != null;
        final int value = in && noDisturbGlobal.containsKey(me.getUserName()) ? noDisturbGlobal.get(me.getUserName()) : 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(in ? 0 : NOT_LOGGED_IN, in ? "Success" : "user not logged in", value);
            }
        });
    }

    public static void setNoDisturbGlobal(int noDisturb, BasicCallback callback) {
        if (myInfo == null) {
            answer(callback, NOT_LOGGED_IN, "user not logged in");
            return;
        }
        noDisturbGlobal.put(myInfo.getUserName(), noDisturb);
        answer(callback, 0, "Success");
    }

    /** A copy: callers may delete conversations while walking it. */
    public static synchronized List<Conversation> getConversationList() {
        return myInfo == null ? null : new ArrayList<>(myConversations());
    }

    /** The stand-in opens the conversation the first time it is asked for. */
    public static synchronized Conversation getSingleConversation(String userName, String appKey) {
        if (myInfo == null) {
            return null;
        }
        for (Conversation conversation : myConversations()) {
            if (((UserInfo) conversation.getTargetInfo()).getUserName().equals(userName)) {
                return conversation;
            }
        }
        Conversation conversation = new Conversation(user(userName, appKey));
        myConversations().add(conversation);
        return conversation;
    }

    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        if (myInfo == null) {
            return false;
        }
        for (Conversation conversation : myConversations()) {
            if (((UserInfo) conversation.getTargetInfo()).getUserName().equals(userName)) {
                return myConversations().remove(conversation);
            }
        }
        return false;
    }

    public static synchronized void sendMessage(Message message) {
        if (myInfo == null) {
            answer(message.getOnSendCompleteCallback(), NOT_LOGGED_IN, "user not logged in");
        } else if (!accounts.contains(((UserInfo) message.getTargetInfo()).getUserName())) {
            answer(message.getOnSendCompleteCallback(), TARGET_NOT_EXIST, "target user not exist");
        } else {
            answer(message.getOnSendCompleteCallback(), 0, "Success");
        }
    }

    public static void registerEventReceiver(Object receiver) {
    }

    public static void unRegisterEventReceiver(Object receiver) {
    }

    private static synchronized UserInfo user(String userName, String appKey) {
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo(userName, appKey == null ? APP_KEY : appKey);
            users.put(userName, user);
        }
        return user;
    }

    private static List<Conversation> myConversations() {
        List<Conversation> list = conversations.get(myInfo.getUserName());
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(myInfo.getUserName(), list);
        }
        return list;
    }

    private static void answer(final BasicCallback callback, final int code, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, message);
            }
        });
    }
}
