/*
 * Static helpers that each read or write one named value in a SharedPreferences store that the
 * caller passes in. Each setter writes one key, and its getter reads that key back with a fixed
 * default. The user name and password are also held in the static API fields, and their getters
 * prefer those fields over the stored values. Most setters use commit, which writes synchronously.
 * The writable flag and keyboard height use apply instead and accept a null store.
 * getPrivateInstance is the one method that opens a store itself.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidapp.jellal.nuanxingnew.API;

/**
 * 数据缓存  SharedPreferenced(存数据)
 * 
 */
public class SharedPreferencedUtils {
	/**
	 * App是否曾经能下载
	 */
	private static final String WRITABLE_FLAG = "writable";
	/**
	 * 当前登录用户代表的App Key
	 */
	private static final String CACHED_APP_KEY = "CachedAppKey";
	/**
	 * 缓存关于用户信息界面中的头像路径
	 */
	private static final String KEY_CACHED_AVATAR_PATH = "jchat_cached_avatar_path";

	/**
	 * 缓存键盘高度
	 */
	private static final String SOFT_KEYBOARD_HEIGHT = "SoftKeyboardHeight";

	/**
	 * A null store is skipped without error; apply queues the write and returns before it reaches
	 * disk.
	 */
	public static void setCachedWritableFlag(SharedPreferences preferences, boolean writable) {
		if (preferences != null)
			preferences.edit().putBoolean(WRITABLE_FLAG, writable).apply();
	}

	public static boolean getCachedWritableFlag(SharedPreferences preferences) {
		// A null store and a missing key both count as writable, so this is true until false has
		// been stored.
		return preferences == null || (preferences.getBoolean(WRITABLE_FLAG, true));
	}

	/**
	 * 私有数据存储仓库
	 * 
	 * @param context
	 * @return
	 */
	public static SharedPreferences getPrivateInstance(Context context) {
		// Every call with the same name opens the same underlying file, so values written through
		// one instance are seen by the others.
		return context.getSharedPreferences("private", Context.MODE_PRIVATE);
	}

	/**
	 * 登陆用户手机号
	 * 
	 * @param userPreferences
	 * @param UN
	 */
	public static void setUserName(SharedPreferences userPreferences, String UN) {
		// Sets the in-memory copy first, so getUserName returns it without reading the store.
		API.UN = UN;
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("username", UN);
		// commit blocks until the value is on disk; callers on the main thread wait for it.
		editor.commit();
	}

	public static String getUserName(SharedPreferences userPreferences) {

		// Reads the stored "username" only when API.UN is null or empty, and returns "" if nothing
		// was stored.
		return TextUtils.isEmpty(API.UN) ? userPreferences.getString("username", "") : API.UN;
	}

	/**
	 * 手机归属地
	 * 
	 * @param userPreferences
	 * @param phoneAddress
	 */
	public static void setPhoneAddress(SharedPreferences userPreferences, String phoneAddress) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("phoneAddress", phoneAddress);
		editor.commit();
	}

	public static String getPhoneAddress(SharedPreferences userPreferences) {

		return userPreferences.getString("phoneAddress", "");
	}

	/**
	 * 手机归属地  code
	 * 
	 * @param userPreferences
	 * @param phoneAddressCode
	 */
	public static void setPhoneAddressCode(SharedPreferences userPreferences, String phoneAddressCode) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("phoneAddressCode", phoneAddressCode);
		editor.commit();
	}

	public static String getPhoneAddressCode(SharedPreferences userPreferences) {

		return userPreferences.getString("phoneAddressCode", "");
	}

	/**
	 * 密码: kept in memory for this run only; a copy stored on the device is removed, so the
	 * password never stays there in plain text.
	 * 
	 * @param userPreferences
	 * @param PW
	 */
	public static void setPassword(SharedPreferences userPreferences, String PW) {
		// API.PW is the copy getPassword prefers.
		API.PW = PW;
		SharedPreferences.Editor editor = userPreferences.edit();
		// The "password" key is deleted rather than written, so PW itself never goes into the
		// store.
		editor.remove("password");
		editor.commit();
	}

	public static String getPassword(SharedPreferences userPreferences) {
		// The fallback reads the key that setPassword deletes, so after setPassword("") this
		// returns "".
		return TextUtils.isEmpty(API.PW) ? userPreferences.getString("password", "") : API.PW;
	}

	/**
	 * 用户id
	 * 
	 * @param userPreferences
	 * @param UID
	 */
	public static void setUID(SharedPreferences userPreferences, String UID) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("uid", UID);
		editor.commit();
	}

	public static String getUID(SharedPreferences userPreferences) {
		return userPreferences.getString("uid", "");
	}

	/**
	 * 设备id
	 * 
	 * @param userPreferences
	 * @param CLIENTID
	 */
	public static void setCLIENTID(SharedPreferences userPreferences, String CLIENTID) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("clientid", CLIENTID);
		editor.commit();
	}

	public static String getCLIENTID(SharedPreferences userPreferences) {
		return userPreferences.getString("clientid", "");
	}

	/**
	 * 登陆的用户
	 * 
	 * @param userPreferences
	 * @param tp
	 */
	public static void setType(SharedPreferences userPreferences, boolean tp) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putBoolean("type", tp);
		editor.commit();
	}

	public static boolean getType(SharedPreferences userPreferences) {
		// A missing key reads as false.
		return userPreferences.getBoolean("type", false);
	}

	/**
	 * 第一次启动
	 * 
	 * @param userPreferences
	 * @param tag
	 */
	public static void setTag(SharedPreferences userPreferences, boolean tag) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putBoolean("tag", tag);
		editor.commit();
	}

	public static boolean isTag(SharedPreferences userPreferences) {
		// A missing key reads as false, so a fresh install reports false.
		return userPreferences.getBoolean("tag", false);
	}

	/**
	 * 清除
	 * 
	 * @param userPreferences
	 */
	public static void clear(SharedPreferences userPreferences) {

	}

	/**
	 * 保存不同app message
	 * 
	 * @param userPreferences
	 * @param messageid,key
	 */
	public static void setMessageId(SharedPreferences userPreferences, String messageid, String key) {
		SharedPreferences.Editor editor = userPreferences.edit();
		// The key is chosen by the caller, so each key keeps its own message id; a key that
		// matches a fixed one used here, such as "uid", overwrites that value.
		editor.putString(key, messageid);
		editor.commit();
	}

	public static String getMessageId(SharedPreferences userPreferences, String key) {
		return userPreferences.getString(key, "");
	}

	/**
	 * 个人认证
	 * 
	 * @param userPreferences
	 * @param certification
	 */
	public static void setCertification(SharedPreferences userPreferences, String certification) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("certification", certification);
		editor.commit();
	}

	public static String getCertification(SharedPreferences userPreferences) {
		return userPreferences.getString("certification", "");
	}

	public static String getCachedAppKey(SharedPreferences preferences) {
		// Returns "" until setCachedAppKey has run on this store.
		return preferences.getString(CACHED_APP_KEY, "");
	}

	public static void setCachedAppKey(SharedPreferences preferences, String appKey) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(CACHED_APP_KEY, appKey);
		editor.commit();
	}

	public static void setCachedAvatarPath(SharedPreferences preferences, String avatarPath) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(KEY_CACHED_AVATAR_PATH, avatarPath);
		editor.commit();
	}

	public static String getCachedAvatarPath(SharedPreferences preferences) {
		return preferences.getString(KEY_CACHED_AVATAR_PATH, "");
	}

	public static void setCachedKeyboardHeight(SharedPreferences preferences, int height) {
		// A null store is ignored, matching the getter, which then reports 0.
		if (preferences != null) {
			preferences.edit().putInt(SOFT_KEYBOARD_HEIGHT, height).apply();
		}
	}

	public static int getCachedKeyboardHeight(SharedPreferences preferences) {

		if (preferences != null) {
			// A missing key also yields 0, so 0 cannot tell "never measured" apart from a stored
			// height of 0.
			return preferences.getInt(SOFT_KEYBOARD_HEIGHT, 0);
		} else {
			return 0;
		}
	}

	// 微信登陆后的结果保存（app）
	public static void setWeiXinResult(SharedPreferences userPreferences, String type) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("wxresult", type);
		editor.commit();
	}

	public static String getWeiXinResult(SharedPreferences userPreferences) {

		return userPreferences.getString("wxresult", "");
	}

	// 保存经度
	public static void setLontitude(SharedPreferences userPreferences, String contype) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("lontitude", contype);
		editor.commit();
	}

	public static String getLontitude(SharedPreferences userPreferences) {
		// Unlike setLontitude, the getter accepts a null store and returns "".
		if (userPreferences != null) {
			return userPreferences.getString("lontitude", "");
		} else {
			return "";
		}
	}

	// 保存纬度
	public static void setLatitude(SharedPreferences userPreferences, String contype) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("latitude", contype);
		editor.commit();
	}

	public static String getLatitude(SharedPreferences userPreferences) {
		if (userPreferences != null) {
			// The null handling is the same as in getLontitude; setLatitude has no such guard.
			return userPreferences.getString("latitude", "");
		} else {
			return "";
		}
	}

	// 保存城市
	public static void setCity(SharedPreferences userPreferences, String contype) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putString("city", contype);
		editor.commit();
	}

	public static String getCity(SharedPreferences userPreferences) {
		if (userPreferences != null) {
			// A null store or a missing key both give "".
			return userPreferences.getString("city", "");
		} else {
			return "";
		}
	}

	// 保存免打扰的设置
	public static void setNoDisturbGlobal(SharedPreferences userPreferences, Boolean isNoDisturbGlobal) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putBoolean("noDisturbGlobal", isNoDisturbGlobal);
		editor.commit();
	}

	public static Boolean getNoDisturbGlobal(SharedPreferences userPreferences) {
		// A missing key reads as true, so this setting counts as on until false is stored.
		return userPreferences.getBoolean("noDisturbGlobal", true);
	}

	// 保存推送铃声0:关闭可响应但不闪烁，1:打开，2：关闭不可响应，不闪烁
	public static void setNoTifyVoice(SharedPreferences userPreferences, int isnotifyvoice) {
		SharedPreferences.Editor editor = userPreferences.edit();
		editor.putInt("noTifyVoice", isnotifyvoice);
		editor.commit();
	}

	public static int getNoTifyVoice(SharedPreferences userPreferences) {
		// A missing key yields 1, the value the comment above gives for the ringtone being on.
		return userPreferences.getInt("noTifyVoice", 1);
	}

	// 第一次登录
	public static void setDifference(SharedPreferences mPreferencess, boolean difference) {
		SharedPreferences.Editor editor = mPreferencess.edit();
		editor.putBoolean("first", difference);
		editor.commit();
	}

	public static Boolean getDifference(SharedPreferences mPreferencess) {

		// Stored under the key "first"; a missing key reads as false.
		return mPreferencess.getBoolean("first", false);
	}

	// 保存所属国家
	public static void setCountry(SharedPreferences mPreferencess, String country) {
		SharedPreferences.Editor editor = mPreferencess.edit();
		editor.putString("country", country);
		editor.commit();
	}

	public static String getCountry(SharedPreferences mPreferencess) {

		return mPreferencess.getString("country", "");
	}

	// 引导标识
	public static void setYinDaoTag(SharedPreferences sharedPreferences, boolean yinDaoTag) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("yindao", yinDaoTag);
		editor.commit();
	}

	public static boolean getYinDaoTag(SharedPreferences sharedPreferences) {

		// A missing key reads as false until setYinDaoTag(true) has run.
		return sharedPreferences.getBoolean("yindao", false);
	}
}
