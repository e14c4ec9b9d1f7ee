/*
 * Tests the uninstall screen, which starts a system delete prompt for each chosen companion app.
 * The tests show that both a package registered with Robolectric's package manager and a stored
 * 'install' state lead to a prompt. install registers a fake package. deletePrompts drains every
 * started activity, checks that each is a delete request and returns the package names sorted. The
 * tests cover the individual check boxes, the refusal when nothing is chosen, the special-function
 * row that prompts for all installed companions, and the back button.
 */
package com.fennevik.specialfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.fennevik.specialfunction.db.UserBusiness;
import com.fennevik.specialfunction.service.ReceiverUninstallSFService;
import com.fennevik.specialfunction.ui.UninstallActivity;
import com.fennevik.specialfunction.vo.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {

    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Drains started activities until none is left, so each call sees only prompts since the last
     * call. The package is the data URI's scheme-specific part, and sorting makes the result
     * independent of prompt order.
     */
    private static List<String> deletePrompts(UninstallActivity activity) {
        List<String> packages = new ArrayList<String>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_DELETE, intent.getAction());
            packages.add(intent.getData().getSchemeSpecificPart());
        }
        Collections.sort(packages);
        return packages;
    }

    @Test
    public void checkedInstalledCompanionsArePromptedForAndNothingCheckedIsRefused() {
        UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        // With nothing installed, nothing is checked, so uninstalling is refused with a toast and
        // the screen stays.
        activity.findViewById(R.id.Uninstall_TextView).performClick();
        assertEquals(activity.getString(R.string.notchooseApp), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        install("com.fennevik.firewall", "2.0");
        install("com.fennevik.simbinding", "1.0");
        activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        CheckBox firewall = (CheckBox) activity.findViewById(R.id.uninstall_firewall_switch_CheckBox);
        // The installed firewall starts enabled but unchecked, while SIM binding starts checked.
        // The box of a companion that is not installed is disabled, and clicking its row leaves it
        // unchecked.
        assertTrue(firewall.isEnabled());
        assertFalse(firewall.isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.uninstall_simBinding_switch_CheckBox)).isChecked());
        assertFalse(activity.findViewById(R.id.uninstall_RemoteControl_switch_CheckBox).isEnabled());
        activity.findViewById(R.id.uninstall_RemoteControl_RelativeLayout).performClick();
        assertFalse(((CheckBox) activity.findViewById(R.id.uninstall_RemoteControl_switch_CheckBox)).isChecked());
        activity.findViewById(R.id.uninstall_firewall_RelativeLayout).performClick();
        assertTrue(firewall.isChecked());
        activity.findViewById(R.id.Uninstall_TextView).performClick();
        // Each checked installed companion gets one delete prompt, and the screen then finishes.
        assertEquals(List.of("com.fennevik.firewall", "com.fennevik.simbinding"), deletePrompts(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answeringMachineStoredAsInstalledIsPromptedForLikeTheOthers() throws Exception {
        // This first call creates the database and its row through the helper, so the raw update
        // below has a row to change.
        new UserBusiness(RuntimeEnvironment.getApplication()).selectAppsStateAndPassword();
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("specialfunction.db", 0, null);
        // Marks the answering machine installed in the database only; no package is registered for
        // it.
        db.execSQL("UPDATE " + User.TABLE_NAME + " SET " + User.ANSWERINGMACHINE + " = ?", new Object[] { "install" });
        db.close();
        UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        activity.findViewById(R.id.uninstall_answeringMachine_RelativeLayout).performClick();
        activity.findViewById(R.id.Uninstall_TextView).performClick();
        // Its prompt uses a package name under com.example, unlike the other companions.
        assertEquals(List.of("com.example.ansermachine9"), deletePrompts(activity));

        install("com.fennevik.firewall", "2.0");
        activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        // The special-function row prompts for both the companion marked in the database and the
        // registered firewall.
        activity.findViewById(R.id.uninstall_SpecialFunction_RelativeLayout).performClick();
        assertEquals(List.of("com.example.ansermachine9", "com.fennevik.firewall"), deletePrompts(activity));
    }

    @Test
    public void specialFunctionRowPromptsForEveryInstalledCompanionAndBackCloses() {
        // Two registered companions, so the special-function row should prompt for exactly these
        // two.
        install("com.fennevik.remotecontrol", "2.0");
        install("com.fennevik.schedulesms", "2.0");
        UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        activity.findViewById(R.id.uninstall_SpecialFunction_RelativeLayout).performClick();
        assertEquals(List.of("com.fennevik.remotecontrol", "com.fennevik.schedulesms"), deletePrompts(activity));
        // Choosing the row also sets the static flags on UninstallActivity and
        // ReceiverUninstallSFService.
        assertTrue(UninstallActivity.uninstallMain && ReceiverUninstallSFService.uninstallMain2);
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        // Back starts nothing and closes the screen.
        activity.findViewById(R.id.Uninstall_back).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
