/*
 * Holds the static entry points the native game layer calls. Each one goes through
 * MyGame.activity, for SDK calls and as the Context for system services. switchNotice maps a
 * notice index to fixed alarm ids and schedules or cancels them with AlarmManager. Every alarm
 * targets NotificationReceiver with the message and id as extras and the id as request code, so a
 * cancel can rebuild a matching PendingIntent from the id alone. The device, version and network
 * queries return strings.
 */
package com.renmenex.hy.youc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class NativeCall {
	private static final String TAG = NativeCall.class.getSimpleName();
	/**
	 * Indexed by switchNotice's idx 0 to 3; other idx values fall to the default branch and never
	 * reach get.
	 */
	static public List<String> noticeText = new ArrayList<String>();
	/**
	 * Holds every id that switchNotice schedules, so noticeOff can cancel all of them; an id added
	 * to switchNotice but not here would survive noticeOff.
	 */
	static public List<Integer> noticeId = new ArrayList<Integer>();
	static {
		noticeText.add("尾兽正在袭击村子，村长大人救命啊！！！");
		noticeText.add("村长大人~ 吃拉面领体力的时间到了！");
		noticeText.add("我们的体力已经恢复完毕，随时听候您的派遣！");
		noticeText.add("强化的冷却时间结束了，让我们尽情强化装备吧！");

		noticeId.add(1020);
		noticeId.add(1615);
		noticeId.add(1715);
		noticeId.add(2012);
		noticeId.add(2018);
		noticeId.add(3001);
		noticeId.add(4001);

	}
	public static void login() {
		MyGame.activity.dologin();
	}

	public static void logout() {
		MyGame.activity.logout();
	}

	public static void pay(String orderId, String extInfo1, String extInfo2, int sid, int level, int rmb) {
		Log.d(TAG, "orderId="+orderId+" sid="+sid+" money="+rmb);
		MyGame.activity.doPay(orderId, sid, rmb);
	}

	public static void upLoadUserInfo(String roleInfo) {
		Log.d(TAG, "上传玩家信息"+roleInfo);
		// The pipe is escaped because split takes a regex. "Hero|12|3|S1|u9" becomes
		// doPass("Hero", 12, 3, "S1", "u9"). Fewer than five fields throws
		// ArrayIndexOutOfBoundsException, and since split drops trailing empty strings,
		// "Hero|12|3|S1|" has only four. A non-numeric level or sid throws NumberFormatException.
		String[]info	=	roleInfo.split("\\|");
		MyGame.activity.doPass(info[0],Integer.parseInt(info[1]),Integer.parseInt(info[2]),info[3],info[4]);

	}

	public static void initTalkingData(String appId, String channel) {
	}
	
	public static String checkNetwork(String param){
		// Concatenating with an empty string turns the result into its string form for the native
		// side.
		return Network.checkNetwork(MyGame.activity)+"";
	}
	
	public static String getClientVersion(){		
		String versionName;
		try {
			PackageInfo pi = MyGame.activity.getPackageManager().getPackageInfo(MyGame.activity.getPackageName(), 0);
            System.out.println(pi.versionName);
            Log.d(TAG, "versionName="+pi.versionName);
            versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "1.0.0";
		}
		return versionName;
	}
	
	public static void switchNotice(int  idx ,int on, int second){
		Log.d("NOTICE", "=============switchNotice idx="+idx+" on="+on+" second="+second);
		// on equal to 1 schedules, and any other value cancels the same ids.
		switch (idx) {
		case 0: //尾兽
			if(on==1){
				Log.d("NOTICE", "增加尾兽通知");
				addDayRepeatNotification(1020, 20, noticeText.get(idx));
				// Calendar numbers Sunday 1 to Saturday 7, so index 0 schedules a daily 20:00
				// alarm plus weekly 15:00 alarms on Saturday and Sunday.
				addWeekRepeatNotification(1615, 15, noticeText.get(idx),7);
				addWeekRepeatNotification(1715, 15, noticeText.get(idx),1);
			}else{
				Log.d("NOTICE", "删除尾兽通知");
				cancelNotification(1020);
				cancelNotification(1615);
				cancelNotification(1715);
			}

			break;
		case 1:   //领体力通知
			if (on == 1) {
				Log.d("NOTICE", "增加领体力通知");
				addDayRepeatNotification(2012, 12, noticeText.get(idx));
				addDayRepeatNotification(2018, 18, noticeText.get(idx));
			}else{
				Log.d("NOTICE", "删除领体力通知");
				cancelNotification(2012);
				cancelNotification(2018);
			}

			break;
		case 2:  //体力回满通知
			
			if(on ==1){
				Log.d("NOTICE", "增加体力回满通知");
				// second is a delay from now, not a time of day: 3600 fires once, one hour after
				// this call.
				addNotification(3001, second, noticeText.get(idx));
			}else{
				Log.d("NOTICE", "删除体力回满通知");
				cancelNotification(3001);
			}
			
			break;
		case 3:     //CD结束通知
			
			if(on==1){
				Log.d("NOTICE","增加CD结束通知" );
				addNotification(4001, second, noticeText.get(idx));
			}else{
				Log.d("NOTICE", "删除CD结束通知");
				cancelNotification(4001);
			}
			
			break;
		default:
			break;
		}
	}
	
	
	public static void noticeOff(){
		Log.d("NOTICE", "关闭所有通知");
		Intent intent = new Intent(MyGame.activity, NotificationReceiver.class);
		AlarmManager alarmManager = (AlarmManager) MyGame.activity
				.getSystemService(Context.ALARM_SERVICE);
		
		for(Integer  id : noticeId){
			// An Intent without extras still matches the scheduled one, because PendingIntent
			// matching ignores extras; the request code id selects which alarm to cancel.
			PendingIntent pendingIntent =PendingIntent.getBroadcast(MyGame.activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.cancel(pendingIntent);
		}
	}
	public static void cancelNotification(int id){
		Log.d("NOTICE", "关闭单个通知 id="+id);
		Intent intent = new Intent(MyGame.activity, NotificationReceiver.class);
		PendingIntent pendingIntent =PendingIntent.getBroadcast(MyGame.activity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) MyGame.activity
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	public static void addNotification(int id, int second, String msg) {
		Log.d("NOTICE", "新建通知 id="+id+" second="+second+" msg="+msg);
		Intent intent = new Intent(MyGame.activity, NotificationReceiver.class);
		intent.putExtra("msg", msg);
		intent.putExtra("nid", id);
		// The request code keeps each id's PendingIntent separate. FLAG_UPDATE_CURRENT replaces
		// the extras when the same id is scheduled again, and set then replaces that id's earlier
		// alarm.
		PendingIntent pi = PendingIntent.getBroadcast(MyGame.activity,id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, second);

		AlarmManager am = (AlarmManager) MyGame.activity.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pi);
	}
	public static void addDayRepeatNotification(int id, int hour, String msg) {
		Log.d("NOTICE", "新建天循环通知 id="+id+" hour="+hour+" msg="+msg);
		Intent intent = new Intent(MyGame.activity, NotificationReceiver.class);
		intent.putExtra("msg", msg);
		intent.putExtra("nid", id);
		PendingIntent pi = PendingIntent.getBroadcast(MyGame.activity,id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		//若当前时间已超过今天的设定时刻，则推迟到次日的该时刻
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		calendar.set(Calendar.HOUR_OF_DAY, hour); // 控制时
		calendar.set(Calendar.MINUTE, 0); // 控制分
		calendar.set(Calendar.SECOND, 0); // 控制秒
		calendar.set(Calendar.MILLISECOND, 0); // 控制毫秒
		// The test is strictly greater. At 21:30 with hour 20 the first trigger is tomorrow at
		// 20:00; at 19:00 it is today at 20:00; at exactly 20:00:00.000 it stays today.
		if(now> calendar.getTimeInMillis()){
			calendar.add(Calendar.HOUR, 24);
		}

		AlarmManager am = (AlarmManager) MyGame.activity.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);

	}

	public static void addWeekRepeatNotification(int id, int hour, String msg,int weekday) {
		Log.d("NOTICE", "新建周循环通知 id="+id+" weekday="+weekday+" hour="+hour+" msg="+msg);
		Intent intent = new Intent(MyGame.activity, NotificationReceiver.class);
		intent.putExtra("msg", msg);
		intent.putExtra("nid", id);
		PendingIntent pi = PendingIntent.getBroadcast(MyGame.activity,id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		//若当前时间已超过本周的设定时刻，则推迟到下周的该时刻
		long now = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(now);
		// Setting DAY_OF_WEEK moves within the current week, whose first day depends on the
		// default locale, and the check below pushes a past time forward 168 hours. On a Wednesday
		// with weekday 7 and hour 15, the first trigger is this Saturday at 15:00.
		calendar.set(Calendar.DAY_OF_WEEK, weekday); // 控制天
		calendar.set(Calendar.HOUR_OF_DAY, hour); // 控制时
		calendar.set(Calendar.MINUTE, 0); // 控制分
		calendar.set(Calendar.SECOND, 0); // 控制秒
		calendar.set(Calendar.MILLISECOND, 0); // 控制毫秒
		if(now> calendar.getTimeInMillis()){
			calendar.add(Calendar.HOUR, 168);
		}
		AlarmManager am = (AlarmManager) MyGame.activity.getSystemService(Context.ALARM_SERVICE);
		// 1000L*60*60*24*7 is 604,800,000 ms, which is one week.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000L*60*60*24*7, pi);

	}
	
	/**
	 * 获取设备的物理ID
	 */
	public static String getDeviceId(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String wifiMac = info.getMacAddress();
		String IMEI;
		// Sources are tried in order: the Wi-Fi MAC unless it is null, empty or all zeros, then
		// the telephony device id, then the SIM serial, then a random UUID. The UUID is new on
		// each call, so that last case gives a different value every time.
		if (isEmpty(wifiMac) || "00:00:00:00:00:00".equals(wifiMac)) {
			// 必须获取android.permission.READ_PHONE_STATE权限
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI =  tm.getDeviceId();
			if (isEmpty(IMEI)) {
				String sn = tm.getSimSerialNumber();
				if (!isEmpty(sn)) {
					IMEI = sn;
				}else{
					// 如果上面都没有， 则生成一个id：随机码
					UUID uid = UUID.randomUUID();
					IMEI = uid.toString();
				}
			}
		}else{
			IMEI = wifiMac;
		}
		return IMEI;
	}
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	 // 获取设备信息
	   public static String getDeviceInfo(){
		   // Joins four fields with underscores: the device id, the network type, the OS release,
		   // and manufacturer and model run together with no separator.
		   StringBuffer sb = new StringBuffer();
		   sb.append(getDeviceId(MyGame.getContext()));  //id
		   sb.append("_");
		   sb.append(Network.getType(MyGame.getContext()));//网络环境
		   sb.append("_");
		   sb.append(android.os.Build.VERSION.RELEASE);
		   sb.append("_"); 
		   sb.append(android.os.Build.MANUFACTURER+Build.MODEL);//手机型号
		   return sb.toString();
	   }
	/**
	 * @function 登录回调通知游戏层
	 * @param status:登录状态
	 * @param userInfo:用户ID
	 */
	public static native void onLoginResult(String status,String userInfo);
	
	
	/**
	 * @function 充值回调通知游戏层 
	 */
	public static native void onPayResult(String payStatus,String orderId,String money,String subject,String param);
	
    /*	 * @function 退出游戏通知 */
	public static native void onPressExit(); 
}
