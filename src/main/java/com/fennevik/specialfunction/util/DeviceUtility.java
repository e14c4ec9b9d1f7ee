/*
 * Reads device and connectivity facts through Android system services and reflection. The static
 * methods share no state. Most of them check the context and the service handles, and return a
 * fixed fallback instead of throwing: false, -1, an empty string, null, "0.0" or "ss". getIMEI
 * falls back to getSerialno when the telephony id is unavailable, and prefixes the serial with
 * "IMEIERROR" so callers can tell the two sources apart. The package-info readers print what they
 * find to standard output.
 */
package com.fennevik.specialfunction.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class DeviceUtility {

	/**
	 * Returns true only when a context, the connectivity service and an active network all exist
	 * and that network reports connected; any missing piece leaves the result false.
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean retVal = false;

		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();

				if (info != null) {
					retVal = info.isConnected();
				}
			}
		}

		return retVal;
	}

	/**
	 * Returns the ConnectivityManager type of the active network. It returns -1 when the context,
	 * service or active network is absent, or when the active network exists but is not connected.
	 */
	public static int GetNetWorkType(Context context) {

		int retVal = -1;

		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();

				if (info != null) {
					if (info.isConnected()) {

						retVal = info.getType();
					}
				}
			}
		}

		return retVal;
	}

	/**
	 * The result starts empty and is replaced by WifiInfo.getMacAddress only when both the wifi
	 * service and its connection info are present.
	 */
	public static String getMAC(Context context) {
		String retVal = "";

		if (context != null) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			if (wifiManager != null) {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();

				if (wifiInfo != null) {
					retVal = wifiInfo.getMacAddress();
				}
			}
		}

		return retVal;
	}

	/**
	 * Returns "" for a null context. Otherwise it returns the telephony device id, or "IMEIERROR"
	 * followed by the serial from getSerialno when the id is null or SecurityException is thrown;
	 * a null serial gives "IMEIERRORnull" through string concatenation.
	 */
	public static String getIMEI(Context context) {
		String retVal = "";

		if (context != null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String deviceId = null;
			try {
				// deviceId stays null on SecurityException, so the serial fallback below covers
				// both the denied case and the absent case.
				deviceId = telephonyManager.getDeviceId();
			} catch (SecurityException e) {
				// no phone-state permission, or a platform that keeps the device id from apps
			}
			if (deviceId != null) {
				retVal = deviceId;
			} else {
				String serial = getSerialno();
				retVal = "IMEIERROR" + serial;
			}
		}

		return retVal;
	}

	// MTK 双卡机型通过反射读取指定卡槽的 IMEI
	public static String GetImei(Context mContext, int simcard) {

		// Looks up getDeviceIdGemini(int) on the runtime telephony class by reflection and invokes
		// it with the slot index; if either the lookup or the invoke fails, the trace is printed
		// and null is returned.
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		Method method = null;
		String imei1 = null;
		try {
			method = tm.getClass().getMethod("getDeviceIdGemini",
					new Class[] { int.class });
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		try {
			imei1 = (String) method.invoke(tm, new Object[] { simcard });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return imei1;
	}

	/**
	 * Reads the ro.serialno system property by calling android.os.SystemProperties.get(String)
	 * through reflection; any failure is printed and null is returned.
	 */
	public static String getSerialno() {

		String retVal = null;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);

			// get is static, so the receiver passed to invoke is ignored.
			retVal = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
	}

	public static String getPageName(Context context) {
		// Stays "ss" only if NameNotFoundException is thrown for this context's own package;
		// otherwise it becomes the packageName from PackageInfo, and the version code and name are
		// printed along the way.
		String packagename = "ss";
		try {

			System.out.println(context.getPackageName());
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			int versionCode = info.versionCode;
			System.out.println("versionCode:" + versionCode);
			String versionName = info.versionName;
			System.out.println("versionName:" + versionName);
			packagename = info.packageName;
			System.out.println("packageName:" + packagename);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packagename;
	}

	// 获取自己版本号
	public static String getPageVerson(Context context) {
		// Keeps "ss" only when the own-package lookup throws; otherwise it takes the manifest
		// versionName, which can itself be null.
		String versionname = "ss";
		try {

			System.out.println(context.getPackageName());
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			int versionCode = info.versionCode;
			System.out.println("versionCode:" + versionCode);
			versionname = info.versionName;
			System.out.println("versionName:" + versionname);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionname;
	}

	// 获取其他APP的版本号
	public static String getOtherPageVerson(Context context,
			String PageNameString) {
		// "0.0" is returned when the named package is not installed or any other exception occurs,
		// because the catch block is empty.
		String versionname = "0.0";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					PageNameString, 0);
			int versionCode = info.versionCode;
			System.out.println("versionCode:" + versionCode);
			versionname = info.versionName;
			System.out.println("versionName:" + versionname);

		} catch (Exception e) {
		}
		return versionname;
	}
}
