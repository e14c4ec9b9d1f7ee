/*
 * Shows a list of companion apps that the user can mark for removal, and starts the system
 * uninstall screen for each marked app. On every resume, checkAppState fills five state strings
 * from UserBusiness and from a scan of installed packages. refreshUI then greys out any row whose
 * state is not "install", and a version check preselects some rows. A row click flips a hidden
 * CheckBox and shows its value as an ok or no image; the Uninstall text then sends one
 * ACTION_DELETE intent per checked box and closes the screen. The special-function row instead
 * removes every installed app at once and raises two static flags.
 */
package com.fennevik.specialfunction.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevik.specialfunction.R;
import com.fennevik.specialfunction.db.UserBusiness;
import com.fennevik.specialfunction.service.ReceiverUninstallSFService;
import com.fennevik.specialfunction.util.DeviceUtility;

import java.util.List;
import java.util.Map;

public class UninstallActivity extends Activity {

	/**
	 * Static, so it outlives this activity instance; this class only ever sets it to true, from
	 * the special-function row and from the Uninstall button when that row's box is checked.
	 */
	public static boolean uninstallMain = false;
	/**
	 * The field initializer runs as the instance is built, so this holds the activity itself; the
	 * anonymous listeners use it to start intents and show the toast.
	 */
	private Context context = this;
	
	private RelativeLayout uninstall_RemoteControl_RelativeLayout;//远程操控
	private RelativeLayout uninstall_answeringMachine_RelativeLayout;//答录机
	private RelativeLayout uninstall_simBinding_RelativeLayout;//SIM卡绑定
	private RelativeLayout uninstall_firewall_RelativeLayout;//防火墙
	private RelativeLayout uninstall_ScheduledSMS_RelativeLayout;//定时短信
	private RelativeLayout uninstall_SpecialFunction_RelativeLayout;//特色功能
	
	/**
	 * refreshUI swaps these icons between the normal drawable and its _hb variant, following each
	 * row's state.
	 */
	private ImageView uninstall_RemoteControl_icon_ImageView;
	private ImageView uninstall_answeringMachine_icon_ImageView;
	private ImageView uninstall_simBinding_icon_ImageView;
	private ImageView uninstall_firewall_icon_ImageView;
	private ImageView uninstall_sms_delivery_icon_ImageView;
	private ImageView uninstall_SpecialFunction_icon_ImageView;
	
	/**
	 * Visible indicators of the checkboxes: ok when checked, no when unchecked, no_hb when the row
	 * is greyed out; every path that flips a box sets its image by hand.
	 */
	private ImageView uninstall_RemoteControl_switch_CheckBox_imageView;
	private ImageView uninstall_answeringMachine_switch_CheckBox_imageView;
	private ImageView uninstall_simBinding_switch_CheckBox_imageView;
	private ImageView uninstall_firewall_switch_CheckBox_imageView;
	private ImageView uninstall_sms_delivery_switch_CheckBox_imageView;
	private ImageView uninstall_SpecialFunction_switch_CheckBox_imageView;
	
	/**
	 * The check flags hold the real selection: the Uninstall button reads only these, not the
	 * images or the state strings.
	 */
	private CheckBox uninstall_RemoteControl_switch_CheckBox;
	private CheckBox uninstall_answeringMachine_switch_CheckBox;
	private CheckBox uninstall_simBinding_switch_CheckBox;
	private CheckBox uninstall_firewall_switch_CheckBox;
	private CheckBox uninstall_sms_delivery_switch_CheckBox;
	private CheckBox uninstall_SpecialFunction_switch_CheckBox;

	
	private TextView Uninstall_TextView;
	private TextView Uninstall_back;
	
	/**
	 * Each stays null until checkAppState assigns it; only the exact value "install" makes a row
	 * active, and anything else, including null, greys it out.
	 */
	private String remotecontrolState = null;
	private String answeringmachineState = null;
	private String simbindingState = null;
	private String firewallState = null;
	private String scheduledsmsState = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.uninstallapp);
		
		// These lookups depend on setContentView above; without it findViewById returns null and
		// the listener setup below fails.
		uninstall_RemoteControl_icon_ImageView	= (ImageView) findViewById(R.id.uninstall_RemoteControl_icon_ImageView);
		uninstall_answeringMachine_icon_ImageView	= (ImageView) findViewById(R.id.uninstall_answeringMachine_icon_ImageView);
		uninstall_simBinding_icon_ImageView	= (ImageView) findViewById(R.id.uninstall_simBinding_icon_ImageView);
		uninstall_firewall_icon_ImageView	= (ImageView) findViewById(R.id.uninstall_firewall_icon_ImageView);
		uninstall_sms_delivery_icon_ImageView	= (ImageView) findViewById(R.id.uninstall_sms_delivery_icon_ImageView);
		uninstall_SpecialFunction_icon_ImageView	= (ImageView) findViewById(R.id.uninstall_SpecialFunction_icon_ImageView);
		
		uninstall_RemoteControl_switch_CheckBox_imageView	= (ImageView) findViewById(R.id.uninstall_RemoteControl_switch_CheckBox_imageView);
		uninstall_answeringMachine_switch_CheckBox_imageView	= (ImageView) findViewById(R.id.uninstall_answeringMachine_switch_CheckBox_imageView);
		uninstall_simBinding_switch_CheckBox_imageView	= (ImageView) findViewById(R.id.uninstall_simBinding_switch_CheckBox_imageView);
		uninstall_firewall_switch_CheckBox_imageView	= (ImageView) findViewById(R.id.uninstall_firewall_switch_CheckBox_imageView);
		uninstall_sms_delivery_switch_CheckBox_imageView	= (ImageView) findViewById(R.id.uninstall_sms_delivery_switch_CheckBox_imageView);
		uninstall_SpecialFunction_switch_CheckBox_imageView	= (ImageView) findViewById(R.id.uninstall_SpecialFunction_switch_CheckBox_imageView);
		
		uninstall_RemoteControl_RelativeLayout = (RelativeLayout) findViewById(R.id.uninstall_RemoteControl_RelativeLayout);
		uninstall_answeringMachine_RelativeLayout = (RelativeLayout) findViewById(R.id.uninstall_answeringMachine_RelativeLayout);
		uninstall_simBinding_RelativeLayout = (RelativeLayout) findViewById(R.id.uninstall_simBinding_RelativeLayout);
		uninstall_firewall_RelativeLayout = (RelativeLayout) findViewById(R.id.uninstall_firewall_RelativeLayout);
		uninstall_ScheduledSMS_RelativeLayout = (RelativeLayout) findViewById(R.id.uninstall_ScheduledSMS_RelativeLayout);
		uninstall_SpecialFunction_RelativeLayout = (RelativeLayout) findViewById(R.id.uninstall_SpecialFunction_RelativeLayout);
		
		uninstall_RemoteControl_switch_CheckBox = (CheckBox) findViewById(R.id.uninstall_RemoteControl_switch_CheckBox);
		uninstall_answeringMachine_switch_CheckBox = (CheckBox) findViewById(R.id.uninstall_answeringMachine_switch_CheckBox);
		uninstall_simBinding_switch_CheckBox = (CheckBox) findViewById(R.id.uninstall_simBinding_switch_CheckBox);
		uninstall_firewall_switch_CheckBox = (CheckBox) findViewById(R.id.uninstall_firewall_switch_CheckBox);
		uninstall_sms_delivery_switch_CheckBox = (CheckBox) findViewById(R.id.uninstall_sms_delivery_switch_CheckBox);
		uninstall_SpecialFunction_switch_CheckBox = (CheckBox) findViewById(R.id.uninstall_SpecialFunction_switch_CheckBox);
		
		Uninstall_TextView = (TextView) findViewById(R.id.Uninstall_TextView);
		Uninstall_back = (TextView) findViewById(R.id.Uninstall_back);

		// A click on a row whose state is not "install" does nothing, so an absent app cannot be
		// marked from its row.
		uninstall_RemoteControl_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Null is tested first because the state stays null when checkAppState failed
				// before reaching it.
				if (remotecontrolState != null&&remotecontrolState.equals("install")) {
					// Flips the hidden box, then sets the image from the new value: an unchecked
					// box becomes checked with ok, a checked one becomes unchecked with no.
					uninstall_RemoteControl_switch_CheckBox.setChecked(!uninstall_RemoteControl_switch_CheckBox
							.isChecked());
					if (uninstall_RemoteControl_switch_CheckBox.isChecked()) {
						uninstall_RemoteControl_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
					} else {
						uninstall_RemoteControl_switch_CheckBox_imageView
								.setImageResource(R.drawable.no);
					}
				}

			}
		});
		
		// Same toggle for the answering-machine row, gated on answeringmachineState, which comes
		// only from the UserBusiness map and never from the package scan.
		uninstall_answeringMachine_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (answeringmachineState != null&&answeringmachineState.equals("install")) {
					uninstall_answeringMachine_switch_CheckBox.setChecked(!uninstall_answeringMachine_switch_CheckBox
							.isChecked());
					if (uninstall_answeringMachine_switch_CheckBox.isChecked()) {
						uninstall_answeringMachine_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
					} else {
						uninstall_answeringMachine_switch_CheckBox_imageView
								.setImageResource(R.drawable.no);
					}
				}
				
			}
		});
		
		// Same toggle for the SIM-binding row.
		uninstall_simBinding_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (simbindingState != null&&simbindingState.equals("install")) {
					uninstall_simBinding_switch_CheckBox.setChecked(!uninstall_simBinding_switch_CheckBox
							.isChecked());
					if (uninstall_simBinding_switch_CheckBox.isChecked()) {
						uninstall_simBinding_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
					} else {
						uninstall_simBinding_switch_CheckBox_imageView
								.setImageResource(R.drawable.no);
					}
				}
				
			}
		});
		// Same toggle for the firewall row.
		uninstall_firewall_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (firewallState != null&&firewallState.equals("install")) {
					uninstall_firewall_switch_CheckBox.setChecked(!uninstall_firewall_switch_CheckBox
							.isChecked());
					if (uninstall_firewall_switch_CheckBox.isChecked()) {
						uninstall_firewall_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
					} else {
						uninstall_firewall_switch_CheckBox_imageView
								.setImageResource(R.drawable.no);
					}
				}

			}
		});
		// Same toggle for the scheduled-SMS row, which drives the sms_delivery views.
		uninstall_ScheduledSMS_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (scheduledsmsState != null&&scheduledsmsState.equals("install")) {
					uninstall_sms_delivery_switch_CheckBox.setChecked(!uninstall_sms_delivery_switch_CheckBox
							.isChecked());
					if (uninstall_sms_delivery_switch_CheckBox.isChecked()) {
						uninstall_sms_delivery_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
					} else {
						uninstall_sms_delivery_switch_CheckBox_imageView
								.setImageResource(R.drawable.no);
					}
				}

			}
		});
		// Unlike the other rows there is no state check here. Only the change to checked acts: the
		// image turns ok, both static flags are raised, a delete prompt starts for every app whose
		// state is "install", and the screen closes. Unchecking only flips the box.
		uninstall_SpecialFunction_RelativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				uninstall_SpecialFunction_switch_CheckBox.setChecked(!uninstall_SpecialFunction_switch_CheckBox
						.isChecked());
				if (uninstall_SpecialFunction_switch_CheckBox.isChecked()) {
					uninstall_SpecialFunction_switch_CheckBox_imageView
							.setImageResource(R.drawable.ok);
					uninstallMain=true;
					// Only this path sets the service's flag; the Uninstall button sets
					// uninstallMain alone.
					ReceiverUninstallSFService.uninstallMain2 = true;
					if (remotecontrolState != null
							&& remotecontrolState.equals("install")) {
						uninstall_RemoteControl_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
						// ACTION_DELETE with a package: URI opens the system uninstall
						// confirmation for that package. Each startActivity here starts a separate
						// one, so with four installed apps the user faces four prompts.
						Intent intent = new Intent(Intent.ACTION_DELETE, Uri
								.parse("package:com.fennevik.remotecontrol"));
						context.startActivity(intent);

					}
					if (answeringmachineState != null
							&& answeringmachineState.equals("install")) {
						uninstall_answeringMachine_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
						Intent intent = new Intent(Intent.ACTION_DELETE, Uri
								.parse("package:com.example.ansermachine9"));
						context.startActivity(intent);
					}
					if (simbindingState != null
							&& simbindingState.equals("install")) {
						uninstall_simBinding_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
						Intent intent = new Intent(Intent.ACTION_DELETE, Uri
								.parse("package:com.fennevik.simbinding"));
						context.startActivity(intent);
					}
					if (firewallState != null
							&& firewallState.equals("install")) {
						uninstall_firewall_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
						Intent intent = new Intent(Intent.ACTION_DELETE, Uri
								.parse("package:com.fennevik.firewall"));
						context.startActivity(intent);
					}
					if (scheduledsmsState != null
							&& scheduledsmsState.equals("install")) {
						uninstall_sms_delivery_switch_CheckBox_imageView
								.setImageResource(R.drawable.ok);
						Intent intent = new Intent(Intent.ACTION_DELETE, Uri
								.parse("package:com.fennevik.schedulesms"));
						context.startActivity(intent);
					}
					
					// Finishes right after starting the prompts, without waiting for the user's
					// answers, so this screen is gone whatever the user decides in them.
					UninstallActivity.this.finish();
				}

			
			}
		});
		// Sends one delete prompt per checked box, in the order SMS, SIM binding, firewall, remote
		// control, answering machine. For example, with only firewall and remote control checked,
		// two prompts start, check becomes true and the screen closes. With nothing checked, the
		// notchooseApp toast shows and the screen stays open.
		Uninstall_TextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean check=false;
				// A checked special-function box only raises uninstallMain here and starts no
				// prompts itself, so the other apps are removed only if their own boxes are
				// checked.
				if (uninstall_SpecialFunction_switch_CheckBox.isChecked()) {
					uninstallMain=true;
					check=true;
				} 
				// Only the checked flag decides here; the row's state string is not consulted.
				if (uninstall_sms_delivery_switch_CheckBox.isChecked()) {
					Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.fennevik.schedulesms"));
					context.startActivity(intent);
					check=true;
				} 
				if (uninstall_simBinding_switch_CheckBox.isChecked()) {
					Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.fennevik.simbinding"));
					context.startActivity(intent);
					check=true;
				} 
				if (uninstall_firewall_switch_CheckBox.isChecked()) {
					Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.fennevik.firewall"));
					context.startActivity(intent);
					check=true;
				} 
				if (uninstall_RemoteControl_switch_CheckBox.isChecked()) {
					Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.fennevik.remotecontrol"));
					context.startActivity(intent);
					check=true;
				} 
				if (uninstall_answeringMachine_switch_CheckBox.isChecked()) {
					Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:com.example.ansermachine9"));
					context.startActivity(intent);
					check=true;
				} 
				// check is true when at least one box, the special-function one included, was
				// checked.
				if (!check) {
					Toast.makeText(context,getString(R.string.notchooseApp), Toast.LENGTH_SHORT).show();
				}else {
					UninstallActivity.this.finish();
				}
			}
		});
		// Leaves without touching any selection or flag.
		Uninstall_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UninstallActivity.this.finish();
			}
		});
	}
	
	@Override
	protected void onResume() {		
		// Standard output is routed to the Android log.
		System.out.println("onResume()");
		// checkAppState must run first because refreshUI reads the state fields it assigns.
		checkAppState();
		refreshUI();
		// Runs after refreshUI, because refreshUI sets every checkbox image from the check it held
		// before this preselection. A null version never equals "1.0", so that row is left
		// alone.
		String remotecontrolverson=DeviceUtility.getOtherPageVerson(context, "com.fennevik.remotecontrol");
		   if("1.0".equals(remotecontrolverson)){
			   uninstall_RemoteControl_switch_CheckBox.setChecked(true);
			   uninstall_RemoteControl_switch_CheckBox_imageView.setImageResource(R.drawable.ok);
		   }

		String simbindingverson=DeviceUtility.getOtherPageVerson(context, "com.fennevik.simbinding");
		   if("1.0".equals(simbindingverson)){
			   uninstall_simBinding_switch_CheckBox.setChecked(true);
			   uninstall_simBinding_switch_CheckBox_imageView.setImageResource(R.drawable.ok);
		   }
		   
		String firewallverson=DeviceUtility.getOtherPageVerson(context, "com.fennevik.firewall");
		   if("1.0".equals(firewallverson)){
			   uninstall_firewall_switch_CheckBox.setChecked(true);
			   uninstall_firewall_switch_CheckBox_imageView.setImageResource(R.drawable.ok);
		   }
		   
		String scheduledsmsverson=DeviceUtility.getOtherPageVerson(context, "com.fennevik.schedulesms");
		   if("1.0".equals(scheduledsmsverson)){
			   uninstall_sms_delivery_switch_CheckBox.setChecked(true);
			   uninstall_sms_delivery_switch_CheckBox_imageView.setImageResource(R.drawable.ok);
		   }
		// Activity requires super.onResume() to be called, and calling it last, after the work
		// above, is allowed.
		super.onResume();
	}

	/**
	 * 检查应用安装状态
	 */
	private void checkAppState() {

		// Reads the stored states first, then falls back on the installed-package list for four of
		// the five apps; the answering-machine state comes from the map alone.
		UserBusiness ub = new UserBusiness(context);
		try {
			Map<String, Object> map = ub.selectAppsStateAndPassword();
			// A key missing from the map makes toString throw a NullPointerException, which is
			// caught below. Fields assigned before the throw keep their new values and the rest
			// keep their old ones. For example, a map without "SIMBinding" updates remote control
			// and answering machine, leaves the other three as they were, and skips the package
			// scan.
			remotecontrolState = map.get("RemoteControl").toString();
			answeringmachineState = map.get("AnsweringMachine").toString();
			simbindingState = map.get("SIMBinding").toString();
			firewallState = map.get("Firewall").toString();
			scheduledsmsState = map.get("ScheduledSMS").toString();
			// A single null among the four scanned states is enough to start a scan, and that scan
			// can set all four.
			if (remotecontrolState==null||simbindingState==null||firewallState==null||scheduledsmsState==null) {
				// GET_UNINSTALLED_PACKAGES also lists packages that were removed with their data
				// kept, so those count as installed too.
				List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
				// The scan only ever sets "install" and never resets a state, so a stored
				// "install" for an app that is no longer present stays "install".
				for (PackageInfo pi : packs) {
					if (pi.packageName.equals("com.fennevik.remotecontrol")) {
						remotecontrolState="install";
					}
					if (pi.packageName.equals("com.fennevik.simbinding")) {
						simbindingState="install";
					}
					if (pi.packageName.equals("com.fennevik.firewall")) {
						firewallState="install";
					}
					if (pi.packageName.equals("com.fennevik.schedulesms")) {
						scheduledsmsState="install";
					}
				}
			}else {
				// One "uninstall" among the four is enough to rescan; for example, a stored
				// firewall "uninstall" with the firewall package present becomes "install".
				if (remotecontrolState.equals("uninstall")||simbindingState.equals("uninstall")||firewallState.equals("uninstall")
						||scheduledsmsState.equals("uninstall")) {
					List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					for (PackageInfo pi : packs) {
						if (pi.packageName.equals("com.fennevik.remotecontrol")) {
							remotecontrolState="install";
						}
						if (pi.packageName.equals("com.fennevik.simbinding")) {
							simbindingState="install";
						}
						if (pi.packageName.equals("com.fennevik.firewall")) {
							firewallState="install";
						}
						if (pi.packageName.equals("com.fennevik.schedulesms")) {
							scheduledsmsState="install";
						}
					}
				}
			}
		
		} catch (Exception e) {
			// The failure is only printed; onResume goes on to refreshUI with whatever the fields
			// held.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Enables a row's checkbox and shows the normal icon only for state "install", with the ok or
	 * no image that matches its check. Any other value gets the _hb icons and a disabled checkbox.
	 * The checked flag itself is never cleared here.
	 */
	private void refreshUI() {
		System.out.println("刷新UI...");
		// Null is checked before equals so that an unset state falls into the greyed branch
		// instead of throwing.
		if(remotecontrolState != null && remotecontrolState.equals("install")){
			uninstall_RemoteControl_switch_CheckBox.setEnabled(true);
			uninstall_RemoteControl_icon_ImageView.setImageResource(R.drawable.remote_control_copia);
			uninstall_RemoteControl_switch_CheckBox_imageView.setImageResource(uninstall_RemoteControl_switch_CheckBox.isChecked() ? R.drawable.ok : R.drawable.no);
		}else{
			// Disabling the box does not block the row click; the row listener applies its own
			// state test.
			uninstall_RemoteControl_switch_CheckBox.setEnabled(false);
			uninstall_RemoteControl_icon_ImageView.setImageResource(R.drawable.remote_control_copia_hb);
			uninstall_RemoteControl_switch_CheckBox_imageView.setImageResource(R.drawable.no_hb);
		}
		
		if(answeringmachineState != null && answeringmachineState.equals("install")){
			uninstall_answeringMachine_switch_CheckBox.setEnabled(true);
			uninstall_answeringMachine_icon_ImageView.setImageResource(R.drawable.answering_machine);
			uninstall_answeringMachine_switch_CheckBox_imageView.setImageResource(uninstall_answeringMachine_switch_CheckBox.isChecked() ? R.drawable.ok : R.drawable.no);
		}else{
			uninstall_answeringMachine_switch_CheckBox.setEnabled(false);
			uninstall_answeringMachine_icon_ImageView.setImageResource(R.drawable.answering_machine_hb);
			uninstall_answeringMachine_switch_CheckBox_imageView.setImageResource(R.drawable.no_hb);
		}
		
		if(simbindingState != null && simbindingState.equals("install")){
			uninstall_simBinding_switch_CheckBox.setEnabled(true);
			uninstall_simBinding_icon_ImageView.setImageResource(R.drawable.sim_binding);
			uninstall_simBinding_switch_CheckBox_imageView.setImageResource(uninstall_simBinding_switch_CheckBox.isChecked() ? R.drawable.ok : R.drawable.no);
		}else{
			uninstall_simBinding_switch_CheckBox.setEnabled(false);
			uninstall_simBinding_icon_ImageView.setImageResource(R.drawable.sim_binding_hb);
			uninstall_simBinding_switch_CheckBox_imageView.setImageResource(R.drawable.no_hb);
		}
		
		if(firewallState != null && firewallState.equals("install")){
			uninstall_firewall_switch_CheckBox.setEnabled(true);
			uninstall_firewall_icon_ImageView.setImageResource(R.drawable.secrity);
			uninstall_firewall_switch_CheckBox_imageView.setImageResource(uninstall_firewall_switch_CheckBox.isChecked() ? R.drawable.ok : R.drawable.no);
		}else{
			uninstall_firewall_switch_CheckBox.setEnabled(false);
			uninstall_firewall_icon_ImageView.setImageResource(R.drawable.secrity_hb);
			uninstall_firewall_switch_CheckBox_imageView.setImageResource(R.drawable.no_hb);
		}
		
		if(scheduledsmsState != null && scheduledsmsState.equals("install")){
			uninstall_sms_delivery_switch_CheckBox.setEnabled(true);
			uninstall_sms_delivery_icon_ImageView.setImageResource(R.drawable.sms_delivery_plan);
			uninstall_sms_delivery_switch_CheckBox_imageView.setImageResource(uninstall_sms_delivery_switch_CheckBox.isChecked() ? R.drawable.ok : R.drawable.no);
		}else{
			uninstall_sms_delivery_switch_CheckBox.setEnabled(false);
			uninstall_sms_delivery_icon_ImageView.setImageResource(R.drawable.sms_delivery_plan_hb);
			uninstall_sms_delivery_switch_CheckBox_imageView.setImageResource(R.drawable.no_hb);
		}
	}
	
	/**
	 * Returns true without adding any item, so the options menu is empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	

}
