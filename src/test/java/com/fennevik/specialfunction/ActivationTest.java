/*
 * Drives the ThirdActivity activation screen under Robolectric against a local ActivationServer,
 * whose URL is passed through the "activation.url" system property. One server is started before
 * all tests and stopped after them, and its requests list lets tests check what was sent.
 * startAndWait builds the activity and pumps the main looper until a dialog shows or the activity
 * finishes, because the outcome appears after setup returns. The tests cover a refused activation
 * and its retry counter, the offline path, testxml parsing and an encrypt/decrypt round trip.
 */
package com.fennevik.specialfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import activationserver.ActivationServer;

import com.fennevik.firewall.services.activity.web.DeviceUtility;
import com.fennevik.firewall.services.activity.web.GenerateEncryptDecrypt;
import com.fennevik.specialfunction.util.ThirdActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private static ActivationServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ActivationServer(0);
        System.setProperty("activation.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static ThirdActivity startAndWait() throws Exception {
        ThirdActivity activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        // Polls at most 200 times with 50 ms sleeps, about 10 seconds, and idles the main looper
        // each round so posted work runs. It stops early once any alert dialog exists or the
        // activity is finishing.
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String failureTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void onlineEachRefusalIsCountedAndPastNineTheScreenCloses() throws Exception {
        ThirdActivity activity = startAndWait();
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.ngm_apk_name)).getText());
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tv_splash_version)).getText());
        // The first recorded request is the IMEI of slot 0, the package name and "0.9", joined by
        // semicolons.
        assertEquals(DeviceUtility.GetImei(activity, 0) + ";com.fennevik.specialfunction;0.9", server.requests.get(0));
        assertEquals(activity.getString(R.string.activatefailure), failureTitle());
        SharedPreferences sp = activity.getSharedPreferences("breakinconfig", 0);
        // One refusal raises the "trytime" counter in the "breakinconfig" preferences from 0 to 1.
        assertEquals(1, sp.getInt("trytime", 0));
        assertFalse(activity.isFinishing());

        // Presetting 9 makes the next refusal the tenth, past nine, which shows the
        // "timeexternten" toast and finishes the screen.
        sp.edit().putInt("trytime", 9).commit();
        // Clears the earlier dialog so the polling loop waits for the new outcome instead of
        // stopping at once.
        ShadowAlertDialog.reset();
        activity = startAndWait();
        assertEquals(10, sp.getInt("trytime", 0));
        assertEquals(activity.getString(R.string.timeexternten), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineShowsConnectTheInternetAndSendsNothing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network, the screen takes the offline path.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        int before = server.requests.size();
        ThirdActivity activity = startAndWait();
        assertEquals(activity.getString(R.string.connecttheinternet), ((TextView) activity.findViewById(R.id.licking)).getText());
        assertEquals(activity.getString(R.string.connecttheinternet), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.activatefailure), failureTitle());
        // Waits a little so that a request sent late would still be counted before the totals are
        // compared.
        Thread.sleep(200);
        assertEquals(before, server.requests.size());
    }

    @Test
    public void testxmlGivesTheUrlOfAFullAnswerAndOneOfAShortOne() {
        // A five-field answer yields its last field, the download URL; a three-field one yields
        // "1".
        assertEquals("http://host/app.apk", ThirdActivity.testxml("OK;app;app.apk;2.0;http://host/app.apk"));
        assertEquals("1", ThirdActivity.testxml("OK;app;app.apk"));
    }

    @Test
    public void encryptionRoundTripGivesTheTextBack() throws Exception {
        String text = "356938035643809;com.fennevik.specialfunction;0.9";
        String encrypted = GenerateEncryptDecrypt.encrypt(text);
        // The ciphertext must not show the package name in plain form, and decrypting must restore
        // the input exactly.
        assertFalse(encrypted.contains("fennevik"));
        assertEquals(text, GenerateEncryptDecrypt.decrypt(encrypted));
    }
}
