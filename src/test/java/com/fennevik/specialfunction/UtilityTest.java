/*
 * Robolectric tests checking that the helper classes in two packages read their answers from
 * shadowed Android services. Each test first sets a shadow (SMS manager, telephony, connectivity,
 * Wi-Fi, package manager, Build, shared preferences or System.out) and then asserts that the
 * helpers return or record exactly those values. Where both DeviceUtility classes are asserted,
 * they get identical inputs and identical expected results. The app and telephony fields are
 * shared by the tests, and READ_PHONE_STATE is granted before any phone facts are read.
 */
package com.fennevik.specialfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.fennevik.betareport.OSInfo;
import com.fennevik.firewall.services.activity.web.MessageUtils;
import com.fennevik.firewall.services.activity.web.PhoneUtils;
import com.fennevik.firewall.services.activity.web.WebUtils;
import com.fennevik.specialfunction.util.DeviceUtility;
import com.fennevik.specialfunction.util.MessageManager;
import com.fennevik.specialfunction.util.RandomCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {
    /**
     * JUnit builds a fresh instance for each test method, so these fields are read again from
     * Robolectric's current application every time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests change this manager through shadowOf(telephony), and the helpers then see those values
     * when they ask the application for the same service.
     */
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    @Test
    public void smsWithoutTheDualSimClassGoesThroughTheSystemSmsManager() {
        // The shadow keeps only the last text and the last multipart message sent, so each
        // assertion must come straight after the send it checks.
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        ArrayList<String> parts = new ArrayList<String>(Arrays.asList("part one ", "part two"));
        // Slot 0 with null intents; the assertions prove the helper ends up in
        // SmsManager.getDefault() rather than in a per-SIM path.
        MessageUtils.getInstance(app).sendMessage(0, "5550100", null, "hello", null, null);
        assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hello", sms.getLastSentTextMessageParams().getText());
        MessageUtils.getInstance(app).sendMultipartTextMessage(0, "5550101", null, parts, null, null);
        assertEquals("5550101", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(parts, sms.getLastSentMultipartTextMessageParams().getParts());

        // MessageManager overwrites the parameters MessageUtils left, so the new address shows
        // that this call was recorded.
        MessageManager.getInstance(app).sendMultipartTextMessage(0, "5550102", null, parts, null, null);
        assertEquals("5550102", sms.getLastSentMultipartTextMessageParams().getDestinationAddress());
        MessageManager.getInstance(app).sendMessage(0, "5550103", null, "hi", null, null);
        assertEquals("5550103", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hi", sms.getLastSentTextMessageParams().getText());
    }

    @Test
    public void simFactsComeFromTheTelephonyManager() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(telephony).setSubscriberId("222015550100000");
        shadowOf(telephony).setSimSerialNumber("8939010000000000000");
        PhoneUtils phone = PhoneUtils.getInstance(app);
        assertEquals("222015550100000", phone.getIMSI(0));
        assertEquals("8939010000000000000", phone.getICCID(0));
        // The state goes from absent to ready, so HasSimCard must follow the live SIM state and
        // not a value it cached earlier.
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(phone.HasSimCard(0));
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(TelephonyManager.SIM_STATE_READY, phone.getSimState(0));
        assertTrue(phone.HasSimCard(0));
    }

    @Test
    public void networkStateAndTypeFollowTheActiveNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made active, so both helpers should report connected and
        // type TYPE_WIFI.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(DeviceUtility.isNetworkConnected(app));
        assertTrue(com.fennevik.firewall.services.activity.web.DeviceUtility.isNetworkConnected(app));
        assertEquals(ConnectivityManager.TYPE_WIFI, DeviceUtility.GetNetWorkType(app));
        assertEquals(ConnectivityManager.TYPE_WIFI, com.fennevik.firewall.services.activity.web.DeviceUtility.GetNetWorkType(app));
        // With no active network the helpers must cope with a null NetworkInfo: not connected, and
        // type -1.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(DeviceUtility.isNetworkConnected(app));
        assertFalse(com.fennevik.firewall.services.activity.web.DeviceUtility.isNetworkConnected(app));
        assertEquals(-1, DeviceUtility.GetNetWorkType(app));
        assertEquals(-1, com.fennevik.firewall.services.activity.web.DeviceUtility.GetNetWorkType(app));
    }

    @Test
    public void imeiMacAndSerialComeFromTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        // The MAC reaches the helpers only through the WifiManager's connection info.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        assertEquals("02:11:22:33:44:55", DeviceUtility.getMAC(app));
        assertEquals("02:11:22:33:44:55", com.fennevik.firewall.services.activity.web.DeviceUtility.getMAC(app));
        shadowOf(telephony).setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceUtility.getIMEI(app));
        assertEquals("356938035643809", com.fennevik.firewall.services.activity.web.DeviceUtility.getIMEI(app));
        assertEquals("356938035643809", new OSInfo().Imei(app));
        assertNull(OSInfo.GetImei(0, app)); // the dual-SIM call exists only on MTK phones
        // A null device ID makes getIMEI fall back to "IMEIERROR" followed by the serial number.
        shadowOf(telephony).setDeviceId(null);
        assertEquals("IMEIERROR" + DeviceUtility.getSerialno(), DeviceUtility.getIMEI(app));
        assertEquals("IMEIERROR" + DeviceUtility.getSerialno(),
                com.fennevik.firewall.services.activity.web.DeviceUtility.getIMEI(app));
        shadowOf(telephony).setDeviceId("356938035643809");
        // The ID is set again but the permission is revoked, and the same fallback is expected, so
        // it covers both a missing ID and a refused read.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("IMEIERROR" + DeviceUtility.getSerialno(), DeviceUtility.getIMEI(app));
        assertEquals("IMEIERROR" + DeviceUtility.getSerialno(),
                com.fennevik.firewall.services.activity.web.DeviceUtility.getIMEI(app));
    }

    @Test
    public void packageAndOsFacts() {
        // The test application's own package name and version name come back from the package
        // manager.
        assertEquals("com.fennevik.specialfunction", DeviceUtility.getPageName(app));
        assertEquals("com.fennevik.specialfunction", com.fennevik.firewall.services.activity.web.DeviceUtility.getPageName(app));
        assertEquals("1.0", DeviceUtility.getPageVerson(app));
        assertEquals("1.0", com.fennevik.firewall.services.activity.web.DeviceUtility.getPageVerson(app));
        PackageInfo firewall = new PackageInfo();
        firewall.packageName = "com.fennevik.firewall";
        firewall.versionName = "2.0";
        // Once the package is installed its version name is returned, while the package that is
        // not installed below yields "0.0".
        shadowOf(app.getPackageManager()).installPackage(firewall);
        assertEquals("2.0", DeviceUtility.getOtherPageVerson(app, "com.fennevik.firewall"));
        assertEquals("0.0", DeviceUtility.getOtherPageVerson(app, "com.fennevik.schedulesms"));
        // ShadowBuild sets the Build fields that the OSInfo getters read.
        ShadowBuild.setModel("Forward");
        ShadowBuild.setBrand("NGM");
        ShadowBuild.setManufacturer("NGM Italia");
        ShadowBuild.setDevice("forward");
        assertEquals("Forward", OSInfo.GetModelName());
        assertEquals("NGM", OSInfo.GetBrand());
        assertEquals("NGM Italia", OSInfo.GetManufacturer());
        assertEquals("forward", OSInfo.GetDeviceID());
        assertEquals(Build.VERSION.RELEASE, OSInfo.GetOSVersion());
        // A system property that no shadow sets gives "unknown".
        assertEquals("unknown", OSInfo.SWversion("ro.ngm.vernumber"));
    }

    @Test
    public void preferenceFlagsMarkSplashAndMainScreen() {
        // The splash call stores "0" under flash2 in breakinconfig, and the main-screen call then
        // overwrites it with "1", so the order of the two calls matters.
        WebUtils.haveEntrySplash(app);
        assertEquals("0", app.getSharedPreferences("breakinconfig", 0).getString("flash2", null));
        WebUtils.haveEntryMainActivity(app);
        assertEquals("1", app.getSharedPreferences("breakinconfig", 0).getString("flash2", null));
    }

    @Test
    public void randomCodePrintsFourDistinctCharactersOfItsAlphabet() {
        // System.out is swapped so the printed code can be captured, and the finally block
        // restores it even if main throws, which keeps later output where it belongs.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            RandomCode.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim removes the line terminator, leaving only the code itself.
        String code = printed.toString().trim();
        assertEquals(4, code.length());
        // A set built from the four characters has size 4 only if no character repeats.
        assertEquals(4, new HashSet<Character>(Arrays.asList(code.charAt(0), code.charAt(1), code.charAt(2), code.charAt(3))).size());
        // The code is passed as the failure message so a mismatch shows what was printed.
        assertTrue(code, code.matches("[0-9a-fh-km-np-yA-HJ-NP-Y]{4}"));
    }
}
