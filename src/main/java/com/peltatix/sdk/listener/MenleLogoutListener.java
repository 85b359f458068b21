/*
 * PeltatixSdk.logout calls this with code 0 and a success message.
 */
package com.peltatix.sdk.listener;

/**
 * 退出登录回调：code 0 退出成功
 */
public interface MenleLogoutListener {
    void callback(int code, String msg);
}
