/*
 * Holds the fixed endpoint URLs for the SDK's web pages on one host, each choosing a module with m
 * and an action with a. Every URL already ends in a query string, so callers add parameters with a
 * leading &, as the login and pay activities do with loginUrl and payUrl.
 */
package com.peltatix.sdk.config;

public class SdkConfig {

    public static final String articleUrl = "https://passport.gameportal.example/index.php?m=login&a=article";

    public static final String userAgreementUrl = "https://passport.gameportal.example/index.php?m=login&a=user_agreement";
    public static final String userUrl = "https://passport.gameportal.example/index.php?m=user&a=index";
    public static final String userGameInfo = "https://passport.gameportal.example/index.php?m=user&a=game_info";
    public static final String chatUrl = "https://passport.gameportal.example/index.php?m=user&a=chat";
    public static final String giftUrl = "https://passport.gameportal.example/index.php?m=gift&a=index";


    public static final String loginUrl = "https://passport.gameportal.example/index.php?m=login&a=index";
    public static final String logoutUrl = "https://passport.gameportal.example/index.php?m=login&a=logout";
    public static final String payUrl = "https://passport.gameportal.example/index.php?m=pay&a=index";

}
