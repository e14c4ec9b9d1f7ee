/*
 * Checks the password management screen against the real UserBusiness database. Before each test,
 * the firewall package is registered as installed, password "1234" and a phone number are stored,
 * and the splash screen is launched so its static password is loaded and no setup dialog appears.
 * The first test flips the firewall password-check switch, checks both the label and the stored
 * flag, and checks that a companion that is not installed keeps a disabled switch. The second test
 * feeds the change-password dialog bad entries one by one and then a valid one.
 */
package com.fennevik.specialfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.fennevik.specialfunction.db.UserBusiness;
import com.fennevik.specialfunction.ui.PasswordManagmentActivity;
import com.fennevik.specialfunction.ui.SplashActivity;
import com.fennevik.specialfunction.vo.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordManagementTest {
    private UserBusiness business;

    @Before
    public void installFirewallAndStorePassword() throws Exception {
        // Registers the firewall with Robolectric's package manager; its database state keeps the
        // default 'uninstall'.
        PackageInfo firewall = new PackageInfo();
        firewall.packageName = "com.fennevik.firewall";
        firewall.versionName = "2.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(firewall);
        business = new UserBusiness(RuntimeEnvironment.getApplication());
        User user = new User();
        user.setPassword("1234");
        user.setPassPhoneNumber("5550100");
        business.updatePassword(user);
        // Launching the splash screen loads "1234" into SplashActivity.password, which the
        // change-password test checks later.
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private void assertFirewallCheck(int expected) throws Exception {
        // Starting at -1 makes the loop read at least once. It polls up to 100 times at 20 ms,
        // about two seconds, and stops as soon as the expected flag is read.
        int stored = -1;
        for (int i = 0; i < 100 && stored != expected; i++) {
            Thread.sleep(20); // the screen stores on its own thread
            stored = business.selectAppsCheckPasswordState().getFirewallIsPasswordOpen();
        }
        assertEquals(expected, stored);
    }

    private static String text(PasswordManagmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void installedSwitchFlipsAndIsStoredNotInstalledStays() throws Exception {
        ActivityController<PasswordManagmentActivity> controller =
                Robolectric.buildActivity(PasswordManagmentActivity.class).setup();
        PasswordManagmentActivity activity = controller.get();
        // A fresh database holds flag 0, so the installed firewall starts with the check off.
        assertEquals(activity.getString(R.string.passwordCheckOff), text(activity, R.id.firewall_switch_TextView));
        activity.findViewById(R.id.firewall_switch_imageView).performClick();
        assertEquals(activity.getString(R.string.passwordCheckOpen), text(activity, R.id.firewall_switch_TextView));
        assertFirewallCheck(1);
        activity.findViewById(R.id.firewall_switch_imageView).performClick();
        assertEquals(activity.getString(R.string.passwordCheckOff), text(activity, R.id.firewall_switch_TextView));
        assertFirewallCheck(0);
        // Tearing the screen down lets the reopened one show that its label comes from the stored
        // flag, which was left at 0.
        controller.pause().stop().destroy();

        // Opened again with the check off, the first tap turns it on.
        activity = Robolectric.buildActivity(PasswordManagmentActivity.class).setup().get();
        activity.findViewById(R.id.firewall_switch_imageView).performClick();
        assertEquals(activity.getString(R.string.passwordCheckOpen), text(activity, R.id.firewall_switch_TextView));
        assertFirewallCheck(1);

        // Remote control has no registered package, so its label reads not installed and its
        // switch is disabled. A click then changes neither the label nor the stored flag.
        assertEquals(activity.getString(R.string.notInstall), text(activity, R.id.RemoteControl_switch_TextView));
        assertFalse(activity.findViewById(R.id.RemoteControl_switch_imageView).isEnabled());
        activity.findViewById(R.id.RemoteControl_switch_imageView).performClick();
        assertEquals(activity.getString(R.string.notInstall), text(activity, R.id.RemoteControl_switch_TextView));
        assertEquals(0, business.selectAppsCheckPasswordState().getRemoteControlIsPasswordOpen());
    }

    @Test
    public void changePasswordRefusesEachBadEntryAndStoresARightOne() throws Exception {
        PasswordManagmentActivity activity = Robolectric.buildActivity(PasswordManagmentActivity.class).setup().get();
        activity.findViewById(R.id.setPassword_TextView).performClick();
        // After this press, the latest dialog is the change-password form with the four fields
        // used below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] ids = { R.id.oldPassword_EditText, R.id.NewPassword_EditText, R.id.okPassword_EditText,
                R.id.passPhoneNumber_EditText };
        // Each row spoils one thing, in the order of the toasts below: empty old, new,
        // confirmation or phone, then a mismatch ("9" vs "8"), then the wrong old password "0000".
        String[][] bad = { { "", "9", "9", "1" }, { "1234", "", "9", "1" }, { "1234", "9", "", "1" },
                { "1234", "9", "9", "" }, { "1234", "9", "8", "1" }, { "0000", "9", "9", "1" } };
        int[] toasts = { R.string.inputoldpassword, R.string.inputnewpassword, R.string.againpassword,
                R.string.inputPassPhoneNumber, R.string.newpassAndOkpassNot, R.string.oldpassErorr };
        for (int i = 0; i < bad.length; i++) {
            StartTest.fill(dialog, ids, bad[i]);
            assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
            // This dialog stays open after a refused entry, so the same dialog is refilled each
            // round.
            assertTrue(dialog.isShowing());
        }
        // No refused entry changed the static password.
        assertEquals("1234", SplashActivity.password);

        // A right entry closes the form and shows a further dialog whose message contains the new
        // password and phone number.
        StartTest.fill(dialog, ids, "1234", "5678", "5678", "5550199");
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.updatepasswordOK), ShadowToast.getTextOfLatestToast());
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.contains("5678") && shown.contains("5550199"));
        Object stored = null;
        // The stored password is polled for up to about two seconds; the phone number is read once
        // after the password appears.
        for (int i = 0; i < 100 && !"5678".equals(stored); i++) {
            Thread.sleep(20);
            stored = new UserBusiness(activity).selectAppsStateAndPassword().get(User.PASSWORD);
        }
        assertEquals("5678", stored);
        assertEquals("5550199", new UserBusiness(activity).selectAppsStateAndPassword().get(User.PASSPHONENUMBER));
    }
}
