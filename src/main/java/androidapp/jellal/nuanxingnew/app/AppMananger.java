/*
 * Keeps one process-wide stack of open activities so the app can close them singly or all at once.
 * addActivity pushes onto the stack. finishActivity takes an activity off the stack and then
 * finishes it. finishAllActivity finishes every entry, then empties the stack. getAppManager hands
 * out a lazily created instance, but the stack itself is static, so every caller shares it.
 */
package androidapp.jellal.nuanxingnew.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理: BaseActivity 创建时加入, 销毁时移除; finishAllActivity 关闭全部
 */
public class AppMananger {
    /**
     * Static, so it is shared across the process. Removal goes by the object found, so an activity
     * added twice keeps one entry after a single removal.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppMananger instance;

    private AppMananger() {
    }

    public static AppMananger getAppManager() {
        if (instance == null) {
            instance = new AppMananger();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定的Activity并移出栈
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The entry is removed even when the activity is already finishing, so the stack never
            // keeps a closing activity.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // A copy is walked, since finishing may call back into finishActivity.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
