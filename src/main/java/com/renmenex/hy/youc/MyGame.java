/*
 * Hosts the Cocos2d-x game and connects the native layer to the login and payment SDK. onCreate
 * stores the instance in the static activity field and sets the SDK's game id. NativeCall's static
 * methods reach the SDK only through that field, so onCreate must run before any of them. Login
 * and logout outcomes go back to the native side as status strings through
 * NativeCall.onLoginResult, while payment outcomes are only logged.
 */
package com.renmenex.hy.youc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.peltatix.sdk.listener.MenleLoginListener;
import com.peltatix.sdk.listener.MenleLogoutListener;
import com.peltatix.sdk.listener.MenlePayListener;
import com.peltatix.sdk.model.Goods;
import com.peltatix.sdk.model.User;
import com.peltatix.sdk.tools.PeltatixSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class MyGame extends Cocos2dxActivity {
	static final String TAG = MyGame.class.getSimpleName();
	/**
	 * Set in onCreate and read by every NativeCall entry point; it is null until the first
	 * onCreate, and a later onCreate replaces it with the newer instance.
	 */
	public static MyGame activity = null;
	private static boolean isLogin = false;
	static {
		// Runs once, when the class is first initialised, so the library is loaded before any
		// native method is called.
		System.loadLibrary("cocos2djs");
	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        activity = this;
        doSdkInit();
    }
	
	/**
	 *  初始化sdk
	 */
	private void doSdkInit() {
		PeltatixSdk.getInstance().setGameId("100055");
	}
	
	/**
	 * 调用 PeltatixSdk.getInstance().loginInit(activity, loginListener) 登录
	 */
	public void dologin(){
		Log.d(TAG, "------------dologin-------------");
		// Uses the same code mapping as LoginCallback, but reports through onLoginResult below
		// rather than calling NativeCall directly.
		PeltatixSdk.getInstance().loginInit(activity,
				new MenleLoginListener() {
					@Override
					public void callback(int code, String msg, User user) {
						switch (code) {
						case -2: // 关闭登录页，没有登录成功
							Log.d(TAG, "关闭登录页!code:" + code + ",msg:" + msg
									+ ",user:" + user.toString());
							onLoginResult("-2", "");
							break;
						case -1: // 登录失败
							Log.d(TAG, "登录失败!code:" + code + ",msg:" + msg
									+ ",user:" + user.toString());
							onLoginResult("-1", "");
							break;
						case 0: // 登录成功
							Log.d(TAG, "登录成功!code:" + code + ",msg:" + msg
									+ ",user:" + user.toString());
							onLoginResult("1", "" + user.getUser_id());
							break;
						default:
							onLoginResult("-3", "");
							Log.d(TAG, "登录未知状态！code=" + code + ",msg:" + msg
									+ ",user:" + user.toString());
							break;
						}
					}
					
				});
	}
	
	/**
	 * Statuses sent from this class are "1" for success with the user id, "-1" for failure, "-2"
	 * for a closed login page and "-3" for unknown; logout sends "-4", "-5" and "-6".
	 * runOnUiThread puts the native call on the UI thread, whichever thread the SDK calls back on.
	 */
	public static void onLoginResult(final String code, final String userId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NativeCall.onLoginResult(code, userId);
			}
		});
	}

	/**
	 * 调用 PeltatixSdk.getInstance().logout(activity, logoutListener) 退出登录
	 */
	public void logout(){
		Log.d(TAG, "logout");
		User user = PeltatixSdk.getInstance().getLoginUser();
		// An empty user id counts as not logged in, so the method returns without contacting the
		// SDK or notifying the native side.
		if(user.getUser_id().equals("")){
			Log.d(TAG, "退出：用户未登录");
			return;
		}

		PeltatixSdk.getInstance().logout(this, new MenleLogoutListener() {
			@Override
			public void callback(int code, String msg) {
				switch (code) {
				case 0:// 退出成功
					Log.d(TAG, "退出成功！msg=" + msg);
					NativeCall.onLoginResult("-4", "");
					break;

				case -1:// 退出失败
					Log.d(TAG, "退出失败！msg=" + msg);
					NativeCall.onLoginResult("-5", "");
					break;
				default:
					Log.d(TAG, "退出未知状态！code=" + code
							);
					NativeCall.onLoginResult("-6", "");
					break;
				}					
			}
		});
	}
	
	public void doCreateFloat(){
	}
	
	/**
	 * 调用 PeltatixSdk.getInstance().payInit(activity, user, goods, payListener) 支付
	 * @param orderId 订单ID
	 * @param sid 服务器ID
	 * @param money	支付金额
	 */
	public void doPay(String orderId, int sid, int money) {
		User user =PeltatixSdk.getInstance().getLoginUser(); 
		// Uses the same not-logged-in test as logout, here through isEmpty, so a payment is only
		// started for a user with an id.
		if (user.getUser_id().isEmpty()) {
			Log.d("", "充值：用户未登录");
			return;
		}

		Log.d(TAG, "User: "+user.toString());

		// The second field is the same game id set in doSdkInit. Server id and amount become
		// decimal strings, so sid 3 and money 6 give "3" and "6".
		final Goods goods = new Goods(orderId, "100055", sid+"",
				money+"");
		Log.d(TAG, "Goods: "+goods.toString());

		PeltatixSdk.getInstance().payInit(this,
				user, goods, new MenlePayListener() {
					@Override
					public void callback(int code, String msg) {
						switch (code) {
						case 0:// 支付成功
							Log.d(TAG, "支付成功！msg=" + msg);
							break;

						case -1:// 支付失败
							Log.d(TAG, "支付失败！msg=" + msg);
							break;
						case -2:// 关闭支付页
							Log.d(TAG, "关闭支付页！msg=" + msg);
							break;
						default:
							Log.d(TAG, "支付未知状态！code=" + code
									);
							break;
						}				
						
					}
				});
	}

	/**
	 * @param roleName 角色名称
	 * @param level 角色等级
	 * @param sid 所选服务器ID
	 * @param serverName 所选服务器名称
	 * @param uid 用户ID
	 */
	public void doPass(final String roleName,final int level, final int sid, final String serverName,final String uid) {
			activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	public void doExit(){
	}
	
	/**
	 * 退出游戏
	 */
	public void terminateProcess() {
		Cocos2dxHelper.stopAllEffects();
		Cocos2dxHelper.stopBackgroundMusic();
		// Effects and music are stopped first because killing the process ends it at once, so
		// nothing after this line runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * 按下退出按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		Log.d(TAG, "按下退出键");
    		if(isLogin)
    			doExit();
    	}
    	// The back key is always passed on to the default handling, whether or not doExit ran.
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
    	super.onStop();
	}

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	Log.i(TAG,"=======onDestroy()=====");
    }
	
	@Override
    protected void onPause() {
    	super.onPause();
    	Log.i(TAG,"=======onPause()=====");
    	// addFlags ORs into the window's current flags, so this flag and the one added in onResume
    	// build up rather than replace each other.
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG,"=======onResume()=====");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
