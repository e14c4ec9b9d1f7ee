/*
 * Shows a full-screen splash and checks activation with a SOAP web service before launching a
 * companion app. onResume builds the string "IMEI;package;0.9" and posts message 6 when offline or
 * 7 when online to the main-thread handler. Message 7 runs getinfoFromService, which encrypts the
 * string, calls the service on a new thread, decrypts the reply into decryptcode and posts message
 * 3. Message 3 either parses a successful reply with testxml and moves to loadMainUI, or counts a
 * failure in SharedPreferences and shows the kopop dialog. decryptcode, decode, sp and the static
 * online name and version fields are the state shared across these steps.
 */
package com.fennevik.specialfunction.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennevik.firewall.services.activity.web.GenerateEncryptDecrypt;
import com.fennevik.firewall.services.activity.web.MD5Encoder;
import com.fennevik.firewall.services.activity.web.WebUtils;
import com.fennevik.firewall.services.activity.web.WifiAdmin;
import com.fennevik.specialfunction.R;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ThirdActivity extends Activity  implements View.OnClickListener {
	/**
	 * Connectivity flag, refreshed in onResume and again at the start of every handler message.
	 */
	boolean isconnect;
	private ProgressDialog pd;
	private TextView isdelete;
	private String runPackageName;
	LinearLayout cancel;
	LinearLayout goontest;
	TextView licking;
	TextView apkinfofromservice;// 显示从服务器获取更新app的版本等内容

	private static String SOAP_ACTION =
	"http://tempuri.org/ActivactionApps";
	private static String METHOD_NAME =
	"ActivactionApps";
	private static String NAMESPACE =
	"http://tempuri.org/";
	private static String URL =
	System.getProperty("activation.url", "http://ws.vendor.example/WS_Service.asmx");
	public static String TAG = "SVCWebServiceActivity";
	AlertDialog.Builder buider;
	static String onlineversionName;// 服务器版本号
	static String onlineappName;// 服务器应用名称
	String versionName;// 本机应用版本号
	
	LinearLayout websplash_pd;// frist loading
	public static final int dialogdismiss = 13;
	String IMEI;//本机IMEI号码
	byte[] bytedata;
	String decryptcode = "not get response";
	String updateUrl = "1";
	SharedPreferences sp;// 记录界面弹出次数
	int time;// 记录后台返回激活状态次数
	String path;
	int networktype;// 网络类型
	ProgressDialog dialog2;
	LinearLayout ll_splash_main;
	String packageName;
	Dialog dialog;
	String decode;
	private TextView et_normal_entry_pwddelete_cancel;
	public static final int loading = 12;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isconnect = com.fennevik.firewall.services.activity.web.DeviceUtility.isNetworkConnected(ThirdActivity.this);
			if (isconnect) {
				websplash_pd.setVisibility(View.GONE);
			}

			switch (msg.what) {
			case loading:

				break;

			case 7:

				getinfoFromService(relteStr);
				break;
			case dialogdismiss:
				dialog2.dismiss();
				break;
			case 3:
				if (dialog2 != null) {

					dialog2.dismiss();
					dialog2.cancel();
				}

				// Success needs both "OK" and more than 40 characters. Otherwise the KO branch
				// runs only if "KO" appears; a reply with neither, such as exception text, changes
				// nothing and the splash stays up.
				if (decryptcode.contains("OK") && decryptcode.length() > 40) {
					updateUrl = testxml(decryptcode);

					loadMainUI();
				} else if (decryptcode.contains("KO")) {
					// 弹出提示框提示更新卡
					time = sp.getInt("trytime", 0);
					// The trytime count persists across launches. Example: a stored 9 becomes 10,
					// and 10 > 9 shows the toast and finishes, so the tenth KO reply ends the
					// activity.
					time++;
					SharedPreferences.Editor editor = sp.edit();
					editor.putInt("trytime", time);
					editor.commit();
					if (time > 9) {
						Toast.makeText(ThirdActivity.this,
								getResources().getString(R.string.timeexternten),
								3000).show();
						finish();
					} else {

						kopop();

						try {

							Thread.sleep(4000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

					}

				}

				break;
			case 6:
				// Offline path: shows the connect-to-internet text and toast, then the failure
				// dialog, and hides the server info line.
				licking = (TextView) findViewById(R.id.licking);
				licking.setText(getResources().getString(
						R.string.connecttheinternet));
				Toast.makeText(ThirdActivity.this,
						getResources().getString(R.string.connecttheinternet),
						3000).show();
				kopop();
				apkinfofromservice.setVisibility(View.GONE);
				break;

			default:
				break;
			}

		}
	};
	private Context context = this;
	private String apkName = "";
	TextView ngm_apk_name;// 应用名
	private TextView tv_splash_version;
	String relteStr = "qq";// 更新服务器端需要的字符串

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only sets up the full-screen splash, the app name and this app's own version text; the
		// network work waits for onResume.
		super.onCreate(savedInstanceState);
		// remove titlebar,and notification bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.websplash);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		websplash_pd = (LinearLayout) findViewById(R.id.websplash_pd);
		websplash_pd.setVisibility(View.GONE);
		ll_splash_main = (LinearLayout) findViewById(R.id.ll_splash_main);

		ngm_apk_name = (TextView) findViewById(R.id.ngm_apk_name);
		ngm_apk_name.setText(getResources().getString(R.string.app_name));
		versionName = com.fennevik.firewall.services.activity.web.DeviceUtility.getPageVerson(this);
		tv_splash_version = (TextView) findViewById(R.id.tv_splash_version);
		apkinfofromservice = (TextView) findViewById(R.id.apkinfofromservice);
		apkinfofromservice.setVisibility(View.GONE);
		tv_splash_version.setText(getResources().getString(R.string.version)
				+ " " + versionName);

		WebUtils.haveEntrySplash(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// This runs on every resume, so the activation request is sent again each time the
		// activity returns to the foreground.
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("update...");
		IMEI = com.fennevik.firewall.services.activity.web.DeviceUtility.GetImei(this, 0);
		Toast.makeText(context, "IMEI==" + IMEI, Toast.LENGTH_SHORT).show();
		packageName = com.fennevik.firewall.services.activity.web.DeviceUtility.getPageName(this);
		isconnect = com.fennevik.firewall.services.activity.web.DeviceUtility.isNetworkConnected(ThirdActivity.this);
		// Example: IMEI "123" and package "a.b" give "123;a.b;0.9"; a null IMEI gives
		// "null;a.b;0.9".
		relteStr = IMEI + ";" + packageName + ";" + 0.9;
		String pass = MD5Encoder.encode(IMEI + "true");
		// sp must be assigned before the handler handles message 3, which reads and writes trytime
		// through it. The pass comparison below is only logged and does not choose the path.
		sp = getSharedPreferences("breakinconfig", 0);
		String savepass = sp.getString("ngmmobile", "wrong");
		Log.i("IMEI", "savepass.equals(pass)==="
				+ savepass.equals(pass));
		// 断网情况能否打开主界面

		try {

			// The work is posted to the handler rather than called directly, so it runs after
			// onResume returns.
			if (!isconnect) {

				handler.sendEmptyMessage(6);
			}

			else {

				handler.sendEmptyMessage(7);
			}

		} catch (Exception e) {
			getinfoFromService(relteStr);
		}
	}

	// 加密后在后台线程中调用激活服务，结果交给 handler 处理
	public void getinfoFromService(String byteStr) {
		// networktype is read here and tested on the worker thread; a value of 1 makes the worker
		// call WifiAdmin.OpenWifi before the request.
		networktype = com.fennevik.firewall.services.activity.web.DeviceUtility.GetNetWorkType(this);
		System.out.println("networktype===" + networktype);
		try {
			// If encrypt throws, decode keeps its previous value (null on first use) and that
			// value is what gets sent.
			decode = GenerateEncryptDecrypt.encrypt(byteStr);
		} catch (Exception e1) {

			e1.printStackTrace();
		}

		final String relteStr = byteStr;
		new Thread(new Runnable() {

			@Override
			public void run() {

				if (networktype == 1) {

					WifiAdmin wifi = new WifiAdmin(ThirdActivity.this);
					wifi.OpenWifi();
				}

				SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

				PropertyInfo pi = new PropertyInfo();

				pi.setName("strActivactioString");
				try {

					decode = URLEncoder.encode(decode, "UTF-8");
					decode = decode.replaceAll(" ", "+");
				} catch (Exception e) {

					e.printStackTrace();
				}
				pi.setValue(decode);

				request.addProperty(pi);
				// 110 is ksoap2's SOAP 1.1 envelope version; dotNet true makes ksoap2 format the
				// parameter as .NET ASMX services expect.
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						110);
				envelope.bodyOut = request;
				envelope.dotNet = true;
				envelope.encodingStyle = "UTF-8";

				envelope.setOutputSoapObject(request);
				HttpTransportSE httpTransport = new HttpTransportSE(URL);
				String abc = null;
				try {

					httpTransport.call(SOAP_ACTION, envelope);
					abc = (String) URLDecoder.decode(envelope.getResponse()
							.toString(), "UTF-8");
				} catch (Exception exception) {
					exception.printStackTrace();
					// On a transport failure, abc holds the exception text, which is then passed
					// to decrypt like a normal reply.
					abc = exception.toString();
					System.out.println("Exception is " + abc);
				}
				try {
					// 对后台返回的数据进行解密
					decryptcode = GenerateEncryptDecrypt.decrypt(abc
							.toString());
				} catch (Exception y) {

					System.out.println("Exception is22== " + y.toString());
					// A decrypt failure starts another getinfoFromService call on a new thread;
					// this thread still posts message 3 below, with decryptcode left at its
					// earlier value.
					getinfoFromService(relteStr);
					y.printStackTrace();
				}

				// Message 3 is posted whether the call and decryption succeeded or not.
				handler.sendEmptyMessage(3);
				;
			}
		}).start();
	}

	// 解析服务器返回的字符串，记录应用名和版本号，返回下载地址
	public static String testxml(String writexml) {
		// Splits the decrypted reply on ";" and returns "1" for fewer than five fields. Example:
		// "OK;Name;f.apk;1.2;u" returns "u" and sets onlineversionName to "1.2" and onlineappName
		// to "f.apk", the third field; field 0 and appName are not stored.
		String url = "1";
		String sfilename = null;// 获取文件名
		String appName = null;// 获取应用名
		String verserName = null;// 获取版本号

		String[] dvar = (writexml + ";").split(";");
		for (int i = 0; i < dvar.length; i++) {
		}
		if (dvar.length < 5) {
			return "1";
		} else {
			appName = dvar[1];
			sfilename = dvar[2];
			verserName = dvar[3];
			url = dvar[4];
			onlineversionName = verserName;// 服务器端版本号
			onlineappName = sfilename;

			return url;

		}

	}

	// 获取激活码失败，弹出提示框，提示重试
	public void kopop() {
		// The negative button sends the user to the home screen without finishing this activity.
		// Because the dialog is cancelable, Back just closes it.
		if (dialog2 != null) {

			dialog2.dismiss();
			dialog2.cancel();
		}
		buider = new AlertDialog.Builder(this);
		buider.setIcon(R.drawable.ic_logo3);
		buider.setTitle(getResources().getString(R.string.activatefailure));// 激活失败
		buider.setMessage(getResources().getString(R.string.kopop));
		// 取消
		buider.setCancelable(true);
		buider.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						return;
					}
				});

		AlertDialog mAlertDialog = buider.create();
		mAlertDialog.show();
	}

	// 类有调用
	private void loadMainUI() {
		// Starts a companion app by explicit component, chosen by matching runPackageName against
		// four package names. The activity finishes in every case, including a null or unmatched
		// name.
		if (dialog2 != null) {
			
			dialog2.dismiss();
			dialog2.cancel();
		}

		if (runPackageName != null && runPackageName.equals("com.fennevik.remotecontrol")) {
			runAPP("com.fennevik.remotecontrol", "com.fennevik.remotecontrol.ui.SplashActivity");
		}else if(runPackageName != null && runPackageName.equals("com.fennevik.firewall")){
			runAPP("com.fennevik.firewall", "com.fennevik.firewall.ui.FirstActivity");
		}else if(runPackageName != null && runPackageName.equals("com.fennevik.schedulesms")){
			runAPP("com.fennevik.schedulesms", "com.fennevik.schedulesms.ui.SplashActivity");
		}else if(runPackageName != null && runPackageName.equals("com.fennevik.simbinding")){
			runAPP("com.fennevik.simbinding", "com.fennevik.simbinding.ui.SplashActivity");
		}

		finish();
	}

	private void runAPP(String packageName, String mainClassName) {
		try {
			Intent i = new Intent();
			// Any failure to start the component, such as a class that does not exist, shows a
			// toast instead of throwing.
			i.setComponent(new ComponentName(packageName, mainClassName));
			startActivity(i);
		} catch (Exception e) {
			Toast.makeText(context, "Run " + apkName + " Error",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	private void install(File file) {
		// Opens the package installer for a file Uri; finish runs before startActivity, so this
		// activity is already closing when the installer is launched.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		finish();
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.et_normal_entry_pwddelete:
			// Tapping the close view dismisses dialog and ends the activity.
			dialog.dismiss();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first Back press is consumed: open dialogs are dismissed, but the activity stays open
		// because true is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (dialog2 != null) {
				dialog2.dismiss();
				dialog2.cancel();
			}

			if (dialog != null) {
				dialog.dismiss();
				dialog.cancel();
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
