package com.renmenex.hy.youc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program under Robolectric, as Android's launcher does, with its log on the console;
 * then calls NativeCall.login() as the game's script does first. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launching " + launch.getComponent().getClassName());
        MyGame game = Robolectric.buildActivity(MyGame.class, launch).setup().get();
        System.out.println("MyGame started: " + (MyGame.activity == game));

        NativeCall.login();
        Intent login = shadowOf(game).getNextStartedActivity();
        System.out.println("Login asked for: " + login.getComponent().getClassName()
                + " game_id=" + login.getStringExtra("game_id"));
    }
}
