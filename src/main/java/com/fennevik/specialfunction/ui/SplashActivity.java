/*
 * On start, loads the stored password and recovery number into static fields, then wires two
 * buttons to the password-management and uninstall screens and a menu item to the bug report
 * screen. When no password was loaded, a non-cancelable dialog asks for a new password, its
 * confirmation and a phone number. A bad entry shows a toast and opens a new dialog. A good entry
 * is written through UserBusiness and then copied into the static fields.
 */
package com.fennevik.specialfunction.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.fennevik.betareport.ReportActivity;
import com.fennevik.firewall.services.activity.web.WebUtils;
import com.fennevik.specialfunction.R;
import com.fennevik.specialfunction.db.UserBusiness;
import com.fennevik.specialfunction.vo.User;

import java.util.Map;

/**
 * 启动界面：读取保存的密码，没有密码时先设置密码，再进入密码管理、卸载或错误报告
 */
public class SplashActivity extends Activity {
	/**
	 * Static, so the values outlive this activity instance and other code can read them without a
	 * reference to it.
	 */
	public static String password;
	public static String PassPhoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// On a database error the stack trace is printed and the fields keep whatever they held
		// before, possibly values from an earlier launch.
		try {
			Map<String, Object> map = new UserBusiness(this).selectAppsStateAndPassword();
			password = (String) map.get(User.PASSWORD);
			PassPhoneNumber = (String) map.get(User.PASSPHONENUMBER);
		} catch (Exception e) {
			e.printStackTrace();
		}
		WebUtils.haveEntryMainActivity(this);
		// A null password, as on a fresh database, opens the setup dialog. Showing it does not
		// stop onCreate, so the buttons below are still wired.
		if (password == null) {
			newPasswordDialog();
		}
		findViewById(R.id.specialfaction_passwordmanager).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SplashActivity.this, PasswordManagmentActivity.class));
			}
		});
		findViewById(R.id.specialfaction_Uninstall).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SplashActivity.this, UninstallActivity.class));
			}
		});
	}

	/**
	 * 设置新密码对话框，输入有误时提示并重新显示
	 */
	private void newPasswordDialog() {
		final View layout = getLayoutInflater().inflate(R.layout.newpassword, null);
		final EditText inputNewPass = (EditText) layout.findViewById(R.id.inputNewPass_EditText);
		final EditText okPass = (EditText) layout.findViewById(R.id.okPass_EditText);
		final EditText phoneNumber = (EditText) layout.findViewById(R.id.phoneNumber_EditText);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.setpassword));
		builder.setView(layout);
		// Back cannot dismiss this dialog; it closes through the OK button.
		builder.setCancelable(false);
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String newpass = inputNewPass.getText().toString();
				String oknewpass = okPass.getText().toString();
				String passNumber = phoneNumber.getText().toString();
				// Zero means no error; otherwise this holds the string resource of the first
				// failed check. Empty fields are checked in screen order before the match test, so
				// "1234", "", "" reports the missing confirmation, not a mismatch.
				int error = 0;
				if (newpass.length() == 0) {
					error = R.string.inputnewpassword;
				} else if (oknewpass.length() == 0) {
					error = R.string.againpassword;
				} else if (passNumber.length() == 0) {
					error = R.string.inputPassPhoneNumber;
				} else if (!oknewpass.equals(newpass)) {
					error = R.string.newpassAndOkpassNot;
				}
				if (error != 0) {
					Toast.makeText(SplashActivity.this, getString(error), Toast.LENGTH_SHORT).show();
					// Pressing the button has already dismissed this dialog, so a new one with
					// empty fields is built for the next try.
					newPasswordDialog();
					return;
				}
				User user = new User();
				user.setPassword(newpass);
				user.setPassPhoneNumber(passNumber);
				try {
					new UserBusiness(SplashActivity.this).updatePassword(user);
					// The static fields change only after the write returns without an exception.
					password = newpass;
					PassPhoneNumber = passNumber;
					Toast.makeText(SplashActivity.this, getString(R.string.passSetOK), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					// On failure no toast appears and the dialog is already gone, so the password
					// stays unset until the next launch shows the dialog again.
					e.printStackTrace();
				}
			}
		});
		builder.create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Other items go to the default handling.
		if (item.getItemId() == R.id.action_reportbug) {
			startActivity(new Intent(this, ReportActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
