/*
 * Shows and edits the per-feature password-check switches for five companion features, and lets
 * the user change the shared password. On each resume, the screen reads which features are
 * installed and whether each one has its check on, then redraws the rows. Each switch keeps a
 * click counter whose parity is the on/off state. Toggles and password changes are written to the
 * database through UserBusiness on short-lived background threads. The password itself lives in
 * static fields on SplashActivity, which this screen reads and overwrites.
 */
package com.fennevik.specialfunction.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevik.specialfunction.R;
import com.fennevik.specialfunction.db.UserBusiness;
import com.fennevik.specialfunction.vo.User;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The fields hold three kinds of per-feature state: views, install flags and stored check states.
 * They are filled in onResume and must be read in that order, because refreshUI needs both the
 * install flag and the check state of each row.
 */
public class PasswordManagmentActivity extends Activity {
	private ImageView RemoteControl_switch_imageView;
	private ImageView answeringMachine_switch_imageView;
	private ImageView simBinding_switch_imageView;
	private ImageView firewall_switch_imageView;
	private ImageView sms_delivery_switch_imageView;
	private ImageView RemoteControl_icon_ImageView;
	private ImageView answeringMachine_icon_ImageView;
	private ImageView simBinding_icon_ImageView;
	private ImageView firewall_icon_ImageView;
	private ImageView sms_delivery_icon_ImageView;
	private TextView RemoteControl_switch_TextView;
	private TextView answeringMachine_switch_TextView;
	private TextView simBinding_switch_TextView;
	private TextView firewall_switch_TextView;
	private TextView sms_delivery_switch_TextView;
	private TextView setPassword_TextView;
	private TextView back_TextView;
	/**
	 * Holds the activity itself, so the anonymous listeners and threads can reach UserBusiness,
	 * toasts and dialogs without writing PasswordManagmentActivity.this.
	 */
	private Context context=this;
	/*点击次数：偶数为开启，奇数为关闭*/
	private int remoteControl=0;
	private int answeringMachine=0;
	private int simBinding=0;
	private int firewall=0;
	private int sms_delivery=0;
	/**
	 * A null here means no install record was found, so checkAppState scans installed packages.
	 * Anything other than "install" makes refreshUI show the row as not installed.
	 */
	private String  remotecontrolState=null;//install  uninstall
	private String  answeringmachineState=null;//install  uninstall
	private String  simbindingState=null;//install  uninstall
	private String  firewallState=null;//install  uninstall
	private String  scheduledsmsState=null;//install  uninstall
	
	/**
	 * These start at 1, so the rows show "open" until the database read in onResume succeeds. If
	 * that read throws, these values stay as they were.
	 */
	private int remoteControlCheckPasswordState=1;//远程操控是否开启密码检测
	private int answeringMachineCheckPasswordState=1;//自动应答器是否开启密码检测
	private int simBindingCheckPasswordState=1;//sim卡绑定是否开启密码检测
	private int firewallCheckPasswordState=1;//手机防火墙是否开启密码检测
	private int sms_deliveryCheckPasswordState=1;//定时短信是否开启密码检测
	
	/**
	 * Only binds the views and attaches the listeners here. The state reads and the first drawing
	 * happen in onResume, which runs after this and again each time the screen returns to the
	 * foreground.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.passwordmanagment);
		
		//imageview
		RemoteControl_switch_imageView=(ImageView)findViewById(R.id.RemoteControl_switch_imageView);
		answeringMachine_switch_imageView=(ImageView)findViewById(R.id.answeringMachine_switch_imageView);
		simBinding_switch_imageView=(ImageView)findViewById(R.id.simBinding_switch_imageView);
		firewall_switch_imageView=(ImageView)findViewById(R.id.firewall_switch_imageView);
		sms_delivery_switch_imageView=(ImageView)findViewById(R.id.sms_delivery_switch_imageView);
		RemoteControl_icon_ImageView=(ImageView)findViewById(R.id.RemoteControl_icon_ImageView);
		answeringMachine_icon_ImageView=(ImageView)findViewById(R.id.answeringMachine_icon_ImageView);
		simBinding_icon_ImageView=(ImageView)findViewById(R.id.simBinding_icon_ImageView);
		firewall_icon_ImageView=(ImageView)findViewById(R.id.firewall_icon_ImageView);
		sms_delivery_icon_ImageView=(ImageView)findViewById(R.id.sms_delivery_icon_ImageView);
		//textview
		RemoteControl_switch_TextView=(TextView)findViewById(R.id.RemoteControl_switch_TextView);
		answeringMachine_switch_TextView=(TextView)findViewById(R.id.answeringMachine_switch_TextView);
		simBinding_switch_TextView=(TextView)findViewById(R.id.simBinding_switch_TextView);
		firewall_switch_TextView=(TextView)findViewById(R.id.firewall_switch_TextView);
		sms_delivery_switch_TextView=(TextView)findViewById(R.id.sms_delivery_switch_TextView);
		setPassword_TextView=(TextView)findViewById(R.id.setPassword_TextView);
		back_TextView=(TextView)findViewById(R.id.back_TextView);
		
		//远程遥控
		RemoteControl_switch_imageView.setOnClickListener(new OnClickListener() {
			// The counter is bumped before the install check, so clicks on a feature with no
			// install record still shift its parity. refreshUI also disables this view when the
			// feature is not installed.
			public void onClick(View arg0) {
				remoteControl++;
				//只有安装了应用才可以开启或关闭功能
				if(remotecontrolState!=null){
					// Only the literal "install" allows a toggle. "uninstall" or any other stored
					// value leaves the switch unchanged.
					if(remotecontrolState.equals("install")){
						User user=new User();
						// The app name selects which stored flag updateAppCheckPasswordState
						// changes. The same pattern repeats below with a different name for each
						// feature.
						user.setAppName("RemoteControlIsPasswordOpen");
						/*偶数代表开*/
						if(remoteControl%2==0){
							// Example: the stored state is 1, so onResume sets the counter to 0.
							// The first click makes it 1 (odd), which writes 0 and shows "off".
							// The second click makes it 2 (even), which writes 1 and shows "open".
							updateAppCheckPasswordState(user, 1);
							RemoteControl_switch_imageView.setImageResource(R.drawable.open);
							RemoteControl_switch_TextView.setText(getString(R.string.passwordCheckOpen));
						}else{
							updateAppCheckPasswordState(user, 0);
							RemoteControl_switch_imageView.setImageResource(R.drawable.off);
							RemoteControl_switch_TextView.setText(getString(R.string.passwordCheckOff));
						}
					}
				}
			}
		});
		//自动应答器
		answeringMachine_switch_imageView.setOnClickListener(new OnClickListener() {
			// Same parity toggle as the remote-control switch, but it writes the answering-machine
			// flag.
			public void onClick(View arg0) {
				answeringMachine++;
				//只有安装了应用才可以开启或关闭功能
				if(answeringmachineState!=null){
					if(answeringmachineState.equals("install")){
						User user=new User();
						user.setAppName("AnsweringMachineIsPasswordOpen");
						/*偶数代表开*/
						if(answeringMachine%2==0){
							updateAppCheckPasswordState(user, 1);
							answeringMachine_switch_imageView.setImageResource(R.drawable.open);
							answeringMachine_switch_TextView.setText(getString(R.string.passwordCheckOpen));
						}else{
							updateAppCheckPasswordState(user, 0);
							answeringMachine_switch_imageView.setImageResource(R.drawable.off);
							answeringMachine_switch_TextView.setText(getString(R.string.passwordCheckOff));
						}
					}
				}
			}
		});
		//sim卡绑定
		simBinding_switch_imageView.setOnClickListener(new OnClickListener() {
			// Same parity toggle, writing the SIM-binding flag.
			public void onClick(View arg0) {
				simBinding++;
				//只有安装了应用才可以开启或关闭功能
				if(simbindingState!=null){
					if(simbindingState.equals("install")){
						User user=new User();
						user.setAppName("SIMBindingIsPasswordOpen");
						/*偶数代表开*/
						if(simBinding%2==0){
							updateAppCheckPasswordState(user, 1);
							simBinding_switch_imageView.setImageResource(R.drawable.open);
							simBinding_switch_TextView.setText(getString(R.string.passwordCheckOpen));
						}else{
							updateAppCheckPasswordState(user, 0);
							simBinding_switch_imageView.setImageResource(R.drawable.off);
							simBinding_switch_TextView.setText(getString(R.string.passwordCheckOff));
						}
					}
				}
			}
		});
		//手机防火墙
		firewall_switch_imageView.setOnClickListener(new OnClickListener() {
			// Same parity toggle, writing the firewall flag.
			public void onClick(View arg0) {
				firewall++;
				//只有安装了应用才可以开启或关闭功能
				if(firewallState!=null){
					if(firewallState.equals("install")){
						User user=new User();
						user.setAppName("FirewallIsPasswordOpen");
						/*偶数代表开*/
						if(firewall%2==0){
							updateAppCheckPasswordState(user, 1);
							firewall_switch_imageView.setImageResource(R.drawable.open);
							firewall_switch_TextView.setText(getString(R.string.passwordCheckOpen));
						}else{
							updateAppCheckPasswordState(user, 0);
							firewall_switch_imageView.setImageResource(R.drawable.off);
							firewall_switch_TextView.setText(getString(R.string.passwordCheckOff));
						}
					}
				}
			}
		});
		
		//定时短信
		sms_delivery_switch_imageView.setOnClickListener(new OnClickListener() {
			// Same parity toggle, writing the scheduled-SMS flag. Its install state comes from
			// scheduledsmsState.
			public void onClick(View arg0) {
				sms_delivery++;
				//只有安装了应用才可以开启或关闭功能
				if(scheduledsmsState!=null){
					if(scheduledsmsState.equals("install")){
						User user=new User();
						user.setAppName("ScheduledSMSIsPasswordOpen");
						/*偶数代表开*/
						if(sms_delivery%2==0){
							updateAppCheckPasswordState(user, 1);
							sms_delivery_switch_imageView.setImageResource(R.drawable.open);
							sms_delivery_switch_TextView.setText(getString(R.string.passwordCheckOpen));
						}else{
							updateAppCheckPasswordState(user, 0);
							sms_delivery_switch_imageView.setImageResource(R.drawable.off);
							sms_delivery_switch_TextView.setText(getString(R.string.passwordCheckOff));
						}
					}					
				}
			}
		});
		//修改密码
		setPassword_TextView.setOnClickListener(new OnClickListener() {
			// Asks for confirmation first. The form dialog only opens when the user presses OK.
			public void onClick(View v) {
				isUpdatePasswordDialog();
			}
		});
		//返回
		back_TextView.setOnClickListener(new OnClickListener() {
			// Closes the screen. Any toggle writes already started keep running on their own
			// threads.
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 更新应用是否开启密码检测
	 * @param user
	 * @param value
	 */
	private void updateAppCheckPasswordState(final User user,final int value){
		// The write runs off the UI thread, and the caller has already redrawn the switch. A
		// failed write is only printed, so the display and the database can disagree until the
		// next onResume reloads the stored state.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A new UserBusiness is created for each write, with nothing shared between
					// threads except the context.
					UserBusiness business=new UserBusiness(context);
					business.updateAppCheckPasswordState(user, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * 查询应用是否开启密码检测
	 */
	private void selectAppsCheckPasswordState(){
		// Runs on the calling (UI) thread, unlike the writes. If the query throws, both the check
		// states and the click counters keep their previous values.
		try {
			UserBusiness business=new UserBusiness(context);
			// One User object carries all five flags, and each is read with its own getter.
			User user=business.selectAppsCheckPasswordState();
			remoteControlCheckPasswordState=user.getRemoteControlIsPasswordOpen();
			answeringMachineCheckPasswordState=user.getAnsweringMachineIsPasswordOpen();
			simBindingCheckPasswordState=user.getSIMBindingIsPasswordOpen();
			sms_deliveryCheckPasswordState=user.getScheduledSMSIsPasswordOpen();
			firewallCheckPasswordState=user.getFirewallIsPasswordOpen();
			/*点击次数从保存的状态开始：开启为偶数，关闭为奇数*/
			remoteControl=1-remoteControlCheckPasswordState;
			answeringMachine=1-answeringMachineCheckPasswordState;
			simBinding=1-simBindingCheckPasswordState;
			firewall=1-firewallCheckPasswordState;
			sms_delivery=1-sms_deliveryCheckPasswordState;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * The order matters here. Install flags and check states must both be loaded before refreshUI
	 * reads them. Because the counters are reset from storage, their parity always matches what is
	 * drawn.
	 */
	@Override
	protected void onResume() {
		System.out.println("onResume()");
		// Reloads install flags every time, so features added or removed while the screen was in
		// the background are picked up on return.
		checkAppState();
		//查询应用是否开启密码检测
		selectAppsCheckPasswordState();
		// Redraws all five rows from the fields just loaded. No row keeps a look from the previous
		// visit.
		refreshUI();
		super.onResume();
	}

	//---------------------应用安装与删除情况--------
	
	/**
	 * 查询应用安装与删除情况
	 */
	private void checkAppState(){
		// Uses stored install records first. It only falls back to scanning the package list when
		// a record is missing or says "uninstall".
		UserBusiness business=new UserBusiness(context);
		try {
			// The map is keyed by feature name. A missing key gives a null state rather than an
			// exception, thanks to the null checks on each line below.
			Map<String, Object> map=business.selectAppsStateAndPassword();
			// Converts each value with toString, so any non-string value stored in the map is
			// compared by its text.
			remotecontrolState=map.get("RemoteControl")==null?null:map.get("RemoteControl").toString();
			answeringmachineState=map.get("AnsweringMachine")==null?null:map.get("AnsweringMachine").toString();
			simbindingState=map.get("SIMBinding")==null?null:map.get("SIMBinding").toString();
			firewallState=map.get("Firewall")==null?null:map.get("Firewall").toString();
			scheduledsmsState=map.get("ScheduledSMS")==null?null:map.get("ScheduledSMS").toString();
			//如果状态为空，重新查询应用是否安装
			if(remotecontrolState==null || simbindingState==null
					||firewallState==null||scheduledsmsState==null){
				// This scan only ever sets states to "install". A package that is absent leaves
				// its state as it was: null or "uninstall".
				List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
				// Compares each installed package against one fixed package name per feature. This
				// loop sets flags for four features; the answering machine is not among them.
				for(PackageInfo pi : packs){
					if(pi.packageName.equals("com.fennevik.remotecontrol")){
						remotecontrolState="install";
					}
					if(pi.packageName.equals("com.fennevik.simbinding")){
						simbindingState="install";
					}
					if(pi.packageName.equals("com.fennevik.firewall")){
						firewallState="install";
					}
					if(pi.packageName.equals("com.fennevik.schedulesms")){
						scheduledsmsState="install";
					}
				}
			}else{//如果应用状态都不为空
				//只要有一个应用状态为 uninstall 那么也要重新查询确认它是否安装
				if(remotecontrolState.equals("uninstall") ||
						simbindingState.equals("uninstall") ||
						firewallState.equals("uninstall") ||
						scheduledsmsState.equals("uninstall")){
					// Same scan as above, used when every record exists but at least one says
					// "uninstall". It only upgrades states to "install".
					List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
					for(PackageInfo pi : packs){
						if(pi.packageName.equals("com.fennevik.remotecontrol")){
							remotecontrolState="install";
						}
						if(pi.packageName.equals("com.fennevik.simbinding")){
							simbindingState="install";
						}
						if(pi.packageName.equals("com.fennevik.firewall")){
							firewallState="install";
						}
						if(pi.packageName.equals("com.fennevik.schedulesms")){
							scheduledsmsState="install";
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 刷新应用是否已安装界面
	 */
	private void refreshUI(){
		System.out.println("刷新UI...");
		// Each row has two visual states. Installed rows get a normal icon, an enabled switch and
		// an open/off look from the stored check state. Other rows get the grey "_hb" icon, a
		// disabled switch drawn as off, and the "not installed" text.
		if(remotecontrolState!=null && remotecontrolState.equals("install")){
			// Enabling is restored here because an earlier refresh may have disabled this view
			// when the feature was missing.
			RemoteControl_switch_imageView.setEnabled(true);    //给图片设置是否可操作
			RemoteControl_icon_ImageView.setImageResource(R.drawable.remote_control_copia);
			//检测是否需要输入开机密码后再进入
			if(remoteControlCheckPasswordState==1){
				RemoteControl_switch_imageView.setImageResource(R.drawable.open);
				RemoteControl_switch_TextView.setText(getString(R.string.passwordCheckOpen));
			}else{
				RemoteControl_switch_imageView.setImageResource(R.drawable.off);
				RemoteControl_switch_TextView.setText(getString(R.string.passwordCheckOff));
			}
		}else{
			// Both null and "uninstall" end up here, so the two cases look the same.
			RemoteControl_switch_imageView.setEnabled(false);
			RemoteControl_icon_ImageView.setImageResource(R.drawable.remote_control_copia_hb);
			RemoteControl_switch_imageView.setImageResource(R.drawable.off);
			RemoteControl_switch_TextView.setText(getString(R.string.notInstall));
		}
		
		if(answeringmachineState!=null && answeringmachineState.equals("install")){
			answeringMachine_switch_imageView.setEnabled(true);
			answeringMachine_icon_ImageView.setImageResource(R.drawable.answering_machine);
			//检测是否需要输入开机密码后再进入
			if(answeringMachineCheckPasswordState==1){
				answeringMachine_switch_imageView.setImageResource(R.drawable.open);
				answeringMachine_switch_TextView.setText(getString(R.string.passwordCheckOpen));
			}else{
				answeringMachine_switch_imageView.setImageResource(R.drawable.off);
				answeringMachine_switch_TextView.setText(getString(R.string.passwordCheckOff));
			}
		}else{
			answeringMachine_switch_imageView.setEnabled(false);
			answeringMachine_icon_ImageView.setImageResource(R.drawable.answering_machine_hb);
			answeringMachine_switch_imageView.setImageResource(R.drawable.off);
			answeringMachine_switch_TextView.setText(getString(R.string.notInstall));
		}
		
		if(simbindingState!=null && simbindingState.equals("install")){
			simBinding_switch_imageView.setEnabled(true);
			simBinding_icon_ImageView.setImageResource(R.drawable.sim_binding);
			//检测是否需要输入开机密码后再进入
			if(simBindingCheckPasswordState==1){
				simBinding_switch_imageView.setImageResource(R.drawable.open);
				simBinding_switch_TextView.setText(getString(R.string.passwordCheckOpen));
			}else{
				simBinding_switch_imageView.setImageResource(R.drawable.off);
				simBinding_switch_TextView.setText(getString(R.string.passwordCheckOff));
			}
		}else{
			simBinding_switch_imageView.setEnabled(false);
			simBinding_icon_ImageView.setImageResource(R.drawable.sim_binding_hb);
			simBinding_switch_imageView.setImageResource(R.drawable.off);
			simBinding_switch_TextView.setText(getString(R.string.notInstall));
		}

		if(firewallState!=null && firewallState.equals("install")){
			firewall_switch_imageView.setEnabled(true);
			firewall_icon_ImageView.setImageResource(R.drawable.secrity);
			//检测是否需要输入开机密码后再进入
			if(firewallCheckPasswordState==1){
				firewall_switch_imageView.setImageResource(R.drawable.open);
				firewall_switch_TextView.setText(getString(R.string.passwordCheckOpen));
			}else{
				firewall_switch_imageView.setImageResource(R.drawable.off);
				firewall_switch_TextView.setText(getString(R.string.passwordCheckOff));
			}
		}else{
			firewall_switch_imageView.setEnabled(false);
			firewall_icon_ImageView.setImageResource(R.drawable.secrity_hb);
			firewall_switch_imageView.setImageResource(R.drawable.off);
			firewall_switch_TextView.setText(getString(R.string.notInstall));
		}

		if(scheduledsmsState!=null && scheduledsmsState.equals("install")){
			sms_delivery_switch_imageView.setEnabled(true);
			sms_delivery_icon_ImageView.setImageResource(R.drawable.sms_delivery_plan);
			//检测是否需要输入开机密码后再进入
			if(sms_deliveryCheckPasswordState==1){
				sms_delivery_switch_imageView.setImageResource(R.drawable.open);
				sms_delivery_switch_TextView.setText(getString(R.string.passwordCheckOpen));
			}else{
				sms_delivery_switch_imageView.setImageResource(R.drawable.off);
				sms_delivery_switch_TextView.setText(getString(R.string.passwordCheckOff));
			}
		}else{
			sms_delivery_switch_imageView.setEnabled(false);
			sms_delivery_icon_ImageView.setImageResource(R.drawable.sms_delivery_plan_hb);
			sms_delivery_switch_imageView.setImageResource(R.drawable.off);
			sms_delivery_switch_TextView.setText(getString(R.string.notInstall));
		}
	}
	
	
	//---------------修改密码-------------------
	
	/**
	 * 是不是要修改密码对话框
	 */
	private void isUpdatePasswordDialog(){
		// Only a yes/no question. Nothing is changed until updatePasswordDialog's own OK button
		// passes validation.
		AlertDialog.Builder passDialog=new AlertDialog.Builder(context);
		passDialog.setTitle(getString(R.string.setnewpassword));
		passDialog.setMessage(getString(R.string.setnewpasswordContent));
		//确定
		passDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses this dialog before opening the form, so the two dialogs are never
				// stacked.
				dialog.dismiss();
				updatePasswordDialog();
			}
		});
		//取消
		passDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		passDialog.create().show();
	}
	
	/**
	 * 更新密码对话框
	 */
	private void updatePasswordDialog(){
		// Builds a form with four fields: old password, new password, confirmation and a phone
		// number. The number is stored with the password and shown back to the user afterwards.
		AlertDialog.Builder passDialog=new AlertDialog.Builder(context);
		passDialog.setTitle(getString(R.string.updatepassword));
		LayoutInflater inflater = getLayoutInflater();
		// The fields are looked up on the inflated layout, not the activity, because they only
		// exist inside this dialog's view.
		final View layout = inflater.inflate(R.layout.updatepassword,(ViewGroup) findViewById(R.id.updatepassword_linearLayout));
		final EditText oldPassword_EditText=(EditText)layout.findViewById(R.id.oldPassword_EditText);
		final EditText NewPassword_EditText=(EditText)layout.findViewById(R.id.NewPassword_EditText);
		final EditText okPassword_EditText=(EditText)layout.findViewById(R.id.okPassword_EditText);
		final EditText passPhoneNumber_EditText=(EditText)layout.findViewById(R.id.passPhoneNumber_EditText);
		passDialog.setView(layout);
		//确定
		passDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Each getText().toString() gives a string (possibly empty). Leaving a field empty
				// is what trips the matching check below.
				String oldpass=oldPassword_EditText.getText().toString();
				String newpass=NewPassword_EditText.getText().toString();
				String oknewpass=okPassword_EditText.getText().toString();
				String passNumber = passPhoneNumber_EditText.getText().toString();
				// The checks run in a fixed order, and the first failure shows its message.
				// Example: old "1234", new "abcd", confirmation "abce", phone filled in. All four
				// fields pass the empty checks and the old password matches, so the failure is
				// "new and confirmation differ".
				if(oldpass!=null && oldpass.length()>0){
					if(newpass!=null && newpass.length()>0){
						if(oknewpass!=null && oknewpass.length()>0){
							if(passNumber!=null && passNumber.length()>0){
								// The old password is compared against the in-memory copy held in
								// SplashActivity.password, not read from the database.
								if(oldpass.equals(SplashActivity.password)){
									// Exact, case-sensitive match between the new password and its
									// confirmation.
									if(oknewpass.equals(newpass)){
										//更新内存中的密码
										SplashActivity.password=newpass;
										// The in-memory values change before the database write
										// starts, so the rest of the app sees the new password at
										// once, even if the later write fails.
										SplashActivity.PassPhoneNumber=passNumber;
										//更新密码到数据库中
										new Thread(new Runnable() {
											@Override
											public void run() {
												// The thread reads the static fields when it runs,
												// so it saves whatever values they hold at that
												// moment.
												UserBusiness business=new UserBusiness(context);
												User user=new User();
												// Only the password and phone number are set on this
												// User. What UserBusiness.updatePassword does with
												// the other fields depends on that method.
												user.setPassword(SplashActivity.password);
												user.setPassPhoneNumber(SplashActivity.PassPhoneNumber);
												try {
													business.updatePassword(user);
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).start();
										
										// Resets the showing flag, in case an earlier failed
										// attempt cleared it, so the dialog can close after this
										// successful submit.
										closedDialog(dialog);
										// Shows the new password and phone number in plain text,
										// as confirmation that the change was saved.
										newPasswordShow();
										Toast.makeText(context, getString(R.string.updatepasswordOK), Toast.LENGTH_SHORT).show();
									}else{
										Toast.makeText(context, getString(R.string.newpassAndOkpassNot), Toast.LENGTH_SHORT).show();
										// Every failed check calls this, so the form stays open
										// with its input kept and the user can fix one field and
										// retry.
										notClosedDialog(dialog);
									}
								}else{
									Toast.makeText(context, getString(R.string.oldpassErorr), Toast.LENGTH_SHORT).show();
									notClosedDialog(dialog);
								}
							}else{
								Toast.makeText(context, getString(R.string.inputPassPhoneNumber), Toast.LENGTH_SHORT).show();
								notClosedDialog(dialog);
							}
						}else{
							Toast.makeText(context, getString(R.string.againpassword), Toast.LENGTH_SHORT).show();
							notClosedDialog(dialog);
						}
					}else{
						Toast.makeText(context, getString(R.string.inputnewpassword), Toast.LENGTH_SHORT).show();
						notClosedDialog(dialog);
					}
					
				}else{
					Toast.makeText(context, getString(R.string.inputoldpassword), Toast.LENGTH_SHORT).show();
					notClosedDialog(dialog);
				}
				
			}
		});
		//取消
		passDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel also resets the flag, because an earlier failed OK may have left it
				// cleared and that would keep the dialog open.
				closedDialog(dialog);
			}
		});
		passDialog.create().show();
	}
	
	/**
	 * 点击“确定”按钮时，不关闭对话框
	 * @param dialog
	 */
	private void notClosedDialog(DialogInterface dialog){
		 // Uses reflection to reach the field named mShowing, declared on the dialog's direct
		 // superclass. Per the existing comment, setting it false makes the dialog count as
		 // closed, so the dismissal that follows the button click leaves it on screen. Any lookup
		 // error is printed and the dialog behaves as usual.
		 try {
			 // Depends on the dialog's class hierarchy holding a field by this exact name. If it
			 // does not, the catch below swallows the error.
			 Field field=dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			 field.setAccessible(true);
			 //将mShowing变量设置为false，表示对话框已关闭
			 field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 点击按钮时，关闭对话框
	 * @param dialog
	 */
	private void closedDialog(DialogInterface dialog){
		// Undoes notClosedDialog by setting the same reflected field back to true, so the normal
		// dismissal after the button click goes through.
		try {
			 Field field=dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			 field.setAccessible(true);
			 //将mShowing变量设置为true，使对话框可以正常关闭
			 field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//显示新密码和取回密码手机号码
	private void newPasswordShow(){
		// Builds the message from the static fields at call time, which already hold the values
		// just entered.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(getString(R.string.newpassword)+SplashActivity.password+"\n"+
				getString(R.string.phonenumber)+SplashActivity.PassPhoneNumber);
		builder.setTitle(getString(R.string.passSetOK));
		builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Zeroes the click counters. On a new visit, onResume sets them again from storage before any
	 * click can happen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		remoteControl=0;
		answeringMachine=0;
		simBinding=0;
		firewall=0;
		sms_delivery=0;
	}
	

	/**
	 * Returns true without adding any items, so the options menu has nothing to show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
