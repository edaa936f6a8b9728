/*
 * Builds and posts one system notification for a push event, whose sound follows a stored setting
 * and whose tap target follows typeFlag. Each call rebuilds the manager, the preferences and the
 * builder, then posts under the fixed id 1, so a newer notification replaces one that is still
 * showing.
 */
package androidapp.jellal.nuanxingnew.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import androidapp.jellal.nuanxingnew.home.AlertMessageActivity;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity;
import androidapp.jellal.nuanxingnew.mine.HelpOrderDetailActivity2;
import androidapp.jellal.nuanxingnew.start.WarmTravelMainActivity;
import androidapp.jellal.nuanxingnew.utils.SharedPreferencedUtils;

public class NotificationUtils {
	/**
	 * These three fields are reassigned on every bulidNotification call, so nothing carries over
	 * from one notification to the next.
	 */
	private NotificationCompat.Builder builder =null;
	private NotificationManager manager=null;
	private SharedPreferences sharedPreferences;


	public void bulidNotification(Context context,String orderId,int typeFlag,String title,String info,int icon){

		manager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		sharedPreferences= SharedPreferencedUtils.getPrivateInstance(context);
		builder= new NotificationCompat.Builder(context);
		builder.setSmallIcon(icon);
		builder.setContentTitle(title);
		builder.setContentText(info);
		builder.setAutoCancel(true);
		// A stored value of 1 adds the default sound to vibration, and any other value gives
		// vibration only.
		if(SharedPreferencedUtils.getNoTifyVoice(sharedPreferences) == 1){
			builder.setDefaults(Notification.DEFAULT_SOUND |Notification.DEFAULT_VIBRATE);
		}else{
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}

		// Any typeFlag other than 0 to 3 leaves this Intent with no target class.
		Intent intent= new Intent();
		// typeFlag picks the screen opened when the notification is tapped
		if(typeFlag==0){
			intent.setClass(context, HelpOrderDetailActivity.class);
			// Types 0 and 1 pass orderId under "args0" to their detail screen, while types 2 and 3
			// add no extras.
			intent.putExtra("args0",orderId);
		}else if(typeFlag==1){
			intent.setClass(context, HelpOrderDetailActivity2.class);
			intent.putExtra("args0",orderId);
		}else if(typeFlag==2){
			intent.setClass(context, AlertMessageActivity.class);
		}else if(typeFlag==3){
			intent.setClass(context, WarmTravelMainActivity.class);
		}
		// FLAG_ONE_SHOT lets this PendingIntent be sent only once, so the tap works a single time.
		// FLAG_UPDATE_CURRENT puts this call's extras in place of an earlier push's.
		PendingIntent pendingIntent=PendingIntent.getActivity(context, 1,intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);
		manager.notify(1,builder.build());

	}

}
