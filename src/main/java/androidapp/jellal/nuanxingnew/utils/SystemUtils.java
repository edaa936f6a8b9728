/*
 * Asks ActivityManager for up to 20 running tasks and checks their top activities. getAppSatus
 * reports whether a package is in front, in a task behind it, or absent. isRunning reports whether
 * an activity's class is the top activity of any of those tasks.
 */
package androidapp.jellal.nuanxingnew.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

	/**
	 * 查看前后台状态
	 * @param context
	 * @param name
	 * @return 1：代表前台   2：代表前后台切换中...   3：代表后台
	 */
	public static int getAppSatus(Context context,String name){
		ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(20);  
		
		// The first entry is taken as the front task: a match there gives 1, a match in any later
		// task gives 2, and no match gives 3. An empty list would throw here.
		if (!list.get(0).topActivity.getPackageName().equals(name)) {  
		    for (ActivityManager.RunningTaskInfo info : list) {  
		        if (info.topActivity.getPackageName().equals(name)) {
		            
		            return 2;
		        }  
		    }
		    return 3;
		} else {  
			
			return 1;
		}  
	}
	
	/** 
	 * 判断指定 Activity 是否位于运行中任务的顶部
	 * @return 
	 */  
	public static boolean isRunning(Context context,String packname,Activity classname) {  
	    ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	    List<ActivityManager.RunningTaskInfo> runningService = myManager  
	            .getRunningTasks(20);  
	    for (ActivityManager.RunningTaskInfo info : runningService) {  
	      // Only class names are compared, so the given instance matches the top of any task
	      // showing an activity of the same class.
	      if (classname != null && info.topActivity.getClassName().equals(classname.getClass().getName())) {
	          
	          return true;
	      }  
	  }
	    return false;  
	}
	
}
