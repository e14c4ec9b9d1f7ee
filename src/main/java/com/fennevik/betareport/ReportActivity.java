/*
 * Collects a free-text bug report and mails it with an attachment that holds the device model, the
 * first-slot IMEI and a software version read from a system property. onCreate deletes any old
 * attachment, shows a first-run dialog unless the saved "skip" flag is true, and wires the send
 * button. A click writes the attachment first and only then opens the mail chooser, which points
 * at that file by path. The dialog's OK button stores the checkbox state under the same
 * preferences name and key that IsSkiped reads.
 */
package com.fennevik.betareport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevik.specialfunction.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class ReportActivity extends Activity {
	/**
	 * Single fixed location shared by DeleteAttach, WriteFile and SendEmail, so the file that is
	 * written is the one that gets attached.
	 */
	private final String FilePath = Environment.getExternalStorageDirectory() + "/NGMBetaReport.txt";
	private final String[] MailRecipient = { "betatest@vendor.example" };

	private EditText Text;
	private TextView ModelName;
	private TextView ImeiNumber;
	private TextView SwVersion;
	private CheckBox DontAskAgain;
	private Button SendButton;
	private Spinner AppsList;
	/**
	 * Preferences file name shared by IsSkiped and the dialog's OK handler; both use the key
	 * "skip".
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private Context context;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_activity);

		SendButton = (Button) findViewById(R.id.button1);
		AppsList = (Spinner) findViewById(R.id.spinner1);
		Text = (EditText) findViewById(R.id.editText1);

		// Clears an attachment left by an earlier run, so an old report can't go out if writing
		// fails; the delete result is ignored, so a missing file is fine.
		DeleteAttach(FilePath);

		// The popup returns on every start until the user presses OK with the box ticked.
		if (IsSkiped() != true)
			ShowStardingPopup();

		SendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only an exactly empty text is refused; text made only of spaces still passes and
				// is sent.
				if (!Text.getText().toString().equals("")) {
					try {
						// WriteFile must run before SendEmail, because the mail refers to the file
						// by path; if writing throws, no mail is started and the error text is
						// shown as a toast.
						WriteFile(OSInfo.GetModelName(), OSInfo.GetImei(0, getApplicationContext()), OSInfo.SWversion("ro.ngm.vernumber"));
						SendEmail("Bug Report " + AppsList.getSelectedItem(), Text.getText().toString(),
								MailRecipient);
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				} else
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.Notext),
							Toast.LENGTH_LONG).show();
			}

		});
	}

	// Send Email Method
	private void SendEmail(String Subject, String Body, String[] To) {

		final Intent email = new Intent(Intent.ACTION_SEND);
		email.setType("plain/text");
		email.putExtra(android.content.Intent.EXTRA_EMAIL, To);
		email.putExtra(android.content.Intent.EXTRA_SUBJECT, Subject);
		email.putExtra(android.content.Intent.EXTRA_TEXT, Body);
		// The attachment is passed as a file URI built from FilePath, so the mail app has to be
		// able to read that path itself.
		email.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + FilePath));
		startActivity(Intent.createChooser(email, getResources().getString(R.string.ChooserTile)));

	}

	private void WriteFile(String ModelName, String Imei, String SWversion) throws IOException {

		FileWriter file = new FileWriter(FilePath);
		PrintWriter printWriter = new PrintWriter(file);

		// Puts each field on its own labelled line; the embedded "\n " makes the second and third
		// lines begin with a space, and a null IMEI is written as the text "null".
		printWriter.println("Modello: " + ModelName + "\n Imei: " + Imei + "\n Versione Sw: " + SWversion);

		// Closing also flushes and closes the FileWriter; the writer was opened without append, so
		// each send replaces the previous file.
		printWriter.close();

	}

	private void DeleteAttach(String Path) {
		File file = new File(Path);
		file.delete();

	}

	private Boolean IsSkiped() {

		// Restore preferences
		SharedPreferences settings = this.getSharedPreferences(ReportActivity.PREFS_NAME, MODE_PRIVATE);
		// Defaults to false when the key has never been saved, so a first run always shows the
		// popup.
		Boolean skipMessage = settings.getBoolean("skip", false);
		return skipMessage;

	}

	private void ShowStardingPopup() {
		final AlertDialog.Builder adb = new AlertDialog.Builder(this);
		LayoutInflater adbInflater = LayoutInflater.from(getApplicationContext());
		View eulaLayout = adbInflater.inflate(R.layout.checkbox, null);
		DontAskAgain = (CheckBox) eulaLayout.findViewById(R.id.skip);
		adb.setView(eulaLayout);

		adb.setTitle(R.string.StartPopuoTitle);
		adb.setMessage(R.string.StartPopupbody);

		adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Unticked means false is saved, so pressing OK without ticking keeps the popup
				// coming back on later starts.
				boolean DontCheck = false;
				if (DontAskAgain.isChecked())
					DontCheck = true;

				// Save preferences
				SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("skip", DontCheck);

				// Commit the edits!
				editor.commit();

			}
		});

		AlertDialog alertDialog = adb.create();
		alertDialog.show();
	}

}
