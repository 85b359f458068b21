/*
 * Holds an order's four fields as strings. Being Serializable lets it travel as an Intent extra,
 * and toString gives its Gson JSON, which the pay page receives.
 */
package com.peltatix.sdk.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 商品（订单）信息，以 JSON 交给支付页
 */
public class Goods implements Serializable {

    private String order_id;
    private String game_id;
    private String sid;
    private String money;

    public Goods(String order_id, String game_id, String sid, String money) {
        this.order_id = order_id;
        this.game_id = game_id;
        this.sid = sid;
        this.money = money;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
