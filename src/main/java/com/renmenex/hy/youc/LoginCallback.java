/*
 * Turns a login SDK result code into the status sent to the native onLoginResult: 0 becomes "1"
 * with the user id, -1 and -2 pass through with an empty id, and any other code becomes "-3".
 */
package com.renmenex.hy.youc;

import android.util.Log;

import com.peltatix.sdk.listener.MenleLoginListener;
import com.peltatix.sdk.model.User;

 class LoginCallback implements MenleLoginListener {

	@Override
	public void callback(int code, String msg, User user) {
		switch (code) {
		case -2: // 关闭登录页，没有登录成功
			Log.d(MyGame.TAG, "关闭登录页!code:" + code + ",msg:" + msg + ",user:"
					+ user.toString());
			NativeCall.onLoginResult("-2", "");
			break;
		case -1: // 登录失败
			Log.d(MyGame.TAG, "登录失败!code:" + code + ",msg:" + msg + ",user:"
					+ user.toString());
			NativeCall.onLoginResult("-1", "");
			break;
		case 0: // 登录成功
			Log.d(MyGame.TAG, "登录成功!code:" + code + ",msg:" + msg + ",user:"
					+ user.toString());
			NativeCall.onLoginResult("1", "" + user.getUser_id());
			break;
		default:
			NativeCall.onLoginResult("-3", "");
			Log.d(MyGame.TAG, "登录未知状态！code=" + code + ",msg:" + msg + ",user:"
					+ user.toString());
			break;
		}
	}
}
