package com.peltatix.sdk.listener;

/**
 * 支付回调：code 0 支付成功，-1 支付失败，-2 关闭支付
 */
public interface MenlePayListener {
    void callback(int code, String msg);
}
