package androidapp.jellal.nuanxingnew.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Two uses: the body of the login reply (uid and certification, read as fields), and the local
 * record of a chat user, saved after login and looked up by user name and app key. The records
 * are kept in memory for the life of the process.
 */
public class UserInfo {
    private static final Map<String, UserInfo> users = new HashMap<>();

    public String uid;
    public String certification;

    private String userName;
    private String appKey;

    public UserInfo() {
    }

    public UserInfo(String userName, String appKey) {
        this.userName = userName;
        this.appKey = appKey;
    }

    public static UserInfo getUser(String userName, String appKey) {
        synchronized (users) {
            return users.get(userName + appKey);
        }
    }

    public void save() {
        synchronized (users) {
            users.put(userName + appKey, this);
        }
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", certification='" + certification + '\'' +
                '}';
    }
}
