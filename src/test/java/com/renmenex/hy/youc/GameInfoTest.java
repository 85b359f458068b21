/*
 * Robolectric tests of NativeCall's device and game info calls against a freshly launched MyGame.
 * Shadows of the Wi-Fi, connectivity and telephony services steer the network state, MAC address
 * and phone ids the code reads. The engine's log tag shows what quitting did.
 */
package com.renmenex.hy.youc;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    private MyGame game;

    /**
     * Sets the MAC address in the Wi-Fi connection info that getDeviceInfo and getDeviceId read
     * first.
     */
    private void setMac(String mac) {
        shadowOf(((WifiManager) game.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress(mac);
    }

    /**
     * Replaces the active network with a Wi-Fi network in the given state: CONNECTED reads as
     * wifi, and DISCONNECTED reads as no connection.
     */
    private void setNetwork(NetworkInfo.State state) {
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(MyGame.class).setup().get();
    }

    @Test
    public void checkNetworkSaysWhetherANetworkIsConnected() {
        // Robolectric's default active network is connected, so the first call gives "true" before
        // any setNetwork.
        assertEquals("true", NativeCall.checkNetwork(""));
        setNetwork(NetworkInfo.State.DISCONNECTED);
        assertEquals("false", NativeCall.checkNetwork(""));
    }

    @Test
    public void clientVersionIsTheManifestsVersionName() {
        // The expected 1.0 is the versionName in the manifest the test runs with.
        assertEquals("1.0", NativeCall.getClientVersion());
    }

    @Test
    public void deviceInfoJoinsIdNetworkReleaseAndModel() {
        setMac("8c:be:be:01:02:03");
        // Expected tail: the Android release, then the manufacturer and model joined with no
        // separator.
        String rest = "_" + Build.VERSION.RELEASE + "_" + Build.MANUFACTURER + Build.MODEL;
        // The default network is connected but not Wi-Fi, so the type part reads mobile until a
        // connected Wi-Fi network is set.
        assertEquals("8c:be:be:01:02:03_mobile" + rest, NativeCall.getDeviceInfo());
        setNetwork(NetworkInfo.State.CONNECTED);
        assertEquals("8c:be:be:01:02:03_wifi" + rest, NativeCall.getDeviceInfo());
    }

    @Test
    public void deviceIdWithoutAMacFallsBackToImeiSimSerialThenUuid() {
        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // With these MAC values the id comes from the IMEI, and from the SIM serial once the IMEI
        // is null.
        setMac("00:00:00:00:00:00");
        shadowOf(phone).setDeviceId("860000000000001");
        assertEquals("860000000000001", NativeCall.getDeviceId(game));

        setMac("");
        shadowOf(phone).setDeviceId(null);
        shadowOf(phone).setSimSerialNumber("89860000000000000001");
        assertEquals("89860000000000000001", NativeCall.getDeviceId(game));

        // With the IMEI and SIM serial both null, a random UUID is made on every call, so two
        // calls differ.
        shadowOf(phone).setSimSerialNumber(null);
        String id = NativeCall.getDeviceId(game);
        assertTrue(id, id.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        assertNotEquals(id, NativeCall.getDeviceId(game));
    }

    @Test
    public void roleInfoNeedsFiveFieldsWithNumbersAt1And2() {
        // A role string is five '|'-separated fields, and fields 1 and 2 must parse as integers.
        // Three fields index past the array, and "thirty" fails parsing.
        NativeCall.upLoadUserInfo("Name|30|2|S2|1001");
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> NativeCall.upLoadUserInfo("Name|30|2"));
        assertThrows(NumberFormatException.class, () -> NativeCall.upLoadUserInfo("Name|thirty|2|S2|1001"));
    }

    @Test
    public void quitStopsTheSoundAndKillsTheProcess() {
        // Quitting is expected to stop the effects before the music, as logged under
        // Cocos2dxHelper, and then kill its own process.
        game.terminateProcess();
        assertEquals(asList("stopAllEffects", "stopBackgroundMusic"),
                ShadowLog.getLogsForTag("Cocos2dxHelper").stream().map(log -> log.msg).collect(toList()));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
