/*
 * Reports connectivity from ConnectivityManager's active network. getActive treats a network that
 * is present but not connected as none, so checkNetwork and getType always agree.
 */
package com.renmenex.hy.youc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class Network {

	private static NetworkInfo getActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	/** 是否有网络连接 */
	public static boolean checkNetwork(Context context) {
		return getActive(context) != null;
	}

	/** 网络类型：wifi、mobile，没有连接时为 none */
	public static String getType(Context context) {
		NetworkInfo info = getActive(context);
		if (info == null) {
			return "none";
		}
		// Any connected type other than Wi-Fi, Ethernet for example, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}
}
