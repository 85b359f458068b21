package com.peltatix.sdk.config;

public class SdkConfig {

    public static final String articleUrl = "http://passport.gameportal.example/index.php?m=login&a=article";

    public static final String userAgreementUrl = "http://passport.gameportal.example/index.php?m=login&a=user_agreement";
    public static final String userUrl = "http://passport.gameportal.example/index.php?m=user&a=index";
    public static final String userGameInfo = "http://passport.gameportal.example/index.php?m=user&a=game_info";
    public static final String chatUrl = "http://passport.gameportal.example/index.php?m=user&a=chat";
    public static final String giftUrl = "http://passport.gameportal.example/index.php?m=gift&a=index";


    public static final String loginUrl = "http://passport.gameportal.example/index.php?m=login&a=index";
    public static final String logoutUrl = "http://passport.gameportal.example/index.php?m=login&a=logout";
    public static final String payUrl = "http://passport.gameportal.example/index.php?m=pay&a=index";

}
