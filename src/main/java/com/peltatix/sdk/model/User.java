/*
 * Serializable user record whose only field, user_id, starts as an empty string, so a fresh User
 * means nobody is logged in.
 */
package com.peltatix.sdk.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 用户信息，登录页以 JSON 交回；未登录时 user_id 为 ""
 */
public class User implements Serializable {

    private String user_id = "";

    public String getUser_id() {
        return user_id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
