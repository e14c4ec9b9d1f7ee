/*
 * Exercises the bug report screen. It checks a first-run popup whose skip box suppresses it on
 * later launches. It also checks the send button, which refuses empty text; otherwise it writes a
 * report file with device details to external storage and offers it by e-mail through a chooser.
 */
package com.fennevik.specialfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.fennevik.betareport.ReportActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void firstRunPopupCanBeSkippedForLaterOpens() {
        Robolectric.buildActivity(ReportActivity.class).setup();
        // On a first launch the popup is already showing once setup returns.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        ((CheckBox) popup.findViewById(R.id.skip)).setChecked(true);
        // Confirming with the box checked records the choice; idling the looper lets posted work
        // finish before the second launch.
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that a null latest dialog afterwards proves the second launch showed no
        // popup.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ReportActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sendWritesTheReportAndOpensTheMailChooserEmptyTextIsRefused() throws Exception {
        // Set so that the report's model line can be matched exactly.
        ShadowBuild.setModel("NGM Forward Prime");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        activity.findViewById(R.id.button1).performClick();
        assertEquals(activity.getString(R.string.Notext), ShadowToast.getTextOfLatestToast());
        // Empty text gives a toast and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection(4);
        ((EditText) activity.findViewById(R.id.editText1)).setText("It crashes");
        // With a category chosen (spinner position 4) and text entered, the send goes through.
        activity.findViewById(R.id.button1).performClick();
        File report = new File(Environment.getExternalStorageDirectory(), "NGMBetaReport.txt");
        // The file holds labelled lines for model, IMEI and software version; only the model's
        // value is checked.
        String lines = new String(Files.readAllBytes(report.toPath()));
        assertTrue(lines, lines.contains("Modello: NGM Forward Prime") && lines.contains("Imei: ")
                && lines.contains("Versione Sw: "));
        // The e-mail is wrapped in a chooser. The inner ACTION_SEND carries a fixed subject, the
        // typed text as body and the report file as attachment.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("Bug Report Firewall", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It crashes", email.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(report), email.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sending leaves the report screen open.
        assertFalse(activity.isFinishing());
    }
}
