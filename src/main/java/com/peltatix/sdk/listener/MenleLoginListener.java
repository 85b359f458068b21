package com.peltatix.sdk.listener;

import com.peltatix.sdk.model.User;

/**
 * 登录回调：code 0 登录成功，-1 登录失败，-2 关闭登录页；user 不为 null
 */
public interface MenleLoginListener {
    void callback(int code, String msg, User user);
}
