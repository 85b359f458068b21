/*
 * Receives the alarms that NativeCall schedules. Unless this app's package owns the top activity
 * of the most recent task, it posts a notification that opens MyGame when tapped. The nid extra
 * serves both as the notification id and as the request code of the tap intent.
 */
package com.renmenex.hy.youc;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * 当闹钟响时执行的操作
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String msg = intent.getStringExtra("msg");
		int nid = intent.getIntExtra("nid", 0);
		// When the app is in front, the alarm is only logged, so no notification appears during
		// play.
		if (isTopActivity(context)) {
			 Log.d("NOTICE", "??????????????????????????????");
		} else {
			shownotification(context, msg, nid);
		}
	}

	public void shownotification(Context context, String msg, int id) {
		Log.d("NOTICE", "???????????? id="+id+"  msg="+msg);
		// The receiver's context, not MyGame.activity: the game's process may have gone since the alarm was set.
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent mainIntent = new Intent(context, MyGame.class);
		PendingIntent pi = PendingIntent.getActivity(context, id, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
				.setContentText(msg)
				.setContentIntent(pi)
				.build();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		// Because the alarm's id is reused here, a later alarm with the same id replaces the
		// earlier notification instead of adding another.
		nm.notify(id, notification);

	}

	/**
	 * 判断当前activity是否处于相应APP栈顶端，true表示处于栈顶
	 */
	private static boolean isTopActivity(Context context) {
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		// getRunningTasks(1) returns at most the most recent task, and an empty list counts as not
		// on top.
		if (tasksInfo.size() > 0) {
			if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				// 应用程序位于堆栈的顶层
				return true;
			}
		}
		return false;
	}

}
