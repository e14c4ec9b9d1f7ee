/*
 * Covers the splash screen end to end and provides fill, the dialog helper the password tests
 * share. The one test runs a first launch on an empty database through a rejected and then an
 * accepted password setup. A second launch then loads the stored values without a dialog and opens
 * each screen reachable from the splash screen.
 */
package com.fennevik.specialfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;


import com.fennevik.betareport.ReportActivity;
import com.fennevik.specialfunction.db.UserBusiness;
import com.fennevik.specialfunction.ui.PasswordManagmentActivity;
import com.fennevik.specialfunction.ui.SplashActivity;
import com.fennevik.specialfunction.ui.UninstallActivity;
import com.fennevik.specialfunction.vo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Sets ids[i] to texts[i] for each id, so texts needs at least as many entries as ids. It then
     * presses OK and idles the main looper so toasts and reopened dialogs exist before the caller
     * checks them.
     */
    static void fill(AlertDialog dialog, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(texts[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void firstRunAsksForPasswordThenLaterRunLoadsItAndOpensTheScreens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first launch leaves "flash2" = "1" in the "breakinconfig" preferences.
        assertEquals("1", context.getSharedPreferences("breakinconfig", 0).getString("flash2", null));
        // A fresh database has no password, so the setup dialog is showing.
        assertNull(SplashActivity.password);
        int[] ids = { R.id.inputNewPass_EditText, R.id.okPass_EditText, R.id.phoneNumber_EditText };
        // A different confirmation is refused with the mismatch toast, and nothing is stored.
        fill(ShadowAlertDialog.getLatestAlertDialog(), ids, "1234", "4321", "5550100");
        assertEquals(first.getString(R.string.newpassAndOkpassNot), ShadowToast.getTextOfLatestToast());
        assertNull(new UserBusiness(context).selectAppsStateAndPassword().get(User.PASSWORD));
        // The refused dialog is gone; the latest one is the newly built replacement.
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        fill(again, ids, "1234", "1234", "5550100");
        assertEquals("1234", new UserBusiness(context).selectAppsStateAndPassword().get(User.PASSWORD));

        // Clearing the static field lets the asserts below show that the second launch reads the
        // values back from the database.
        SplashActivity.password = null;
        ShadowAlertDialog.reset();
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("1234", SplashActivity.password);
        assertEquals("5550100", SplashActivity.PassPhoneNumber);
        // A stored password means no setup dialog on this launch.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        later.findViewById(R.id.specialfaction_passwordmanager).performClick();
        assertEquals(PasswordManagmentActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        later.findViewById(R.id.specialfaction_Uninstall).performClick();
        assertEquals(UninstallActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        // True means the activity handled the report item.
        assertTrue(shadowOf(later).clickMenuItem(R.id.action_reportbug));
        assertEquals(ReportActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertFalse(later.isFinishing());
    }
}
