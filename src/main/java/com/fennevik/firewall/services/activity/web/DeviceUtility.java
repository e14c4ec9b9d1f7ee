package com.fennevik.firewall.services.activity.web;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

/**
 * 
 * 获取设备信息的工具类
 * 
 */
public final class DeviceUtility {

	/**
	 * 检查网络是否已连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		boolean bisConnFlag = false;
		if (null == context) {
			return bisConnFlag;
		}
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != conManager) {
			NetworkInfo network = conManager.getActiveNetworkInfo();
			if (network != null) {
				bisConnFlag = network.isConnected();
			}
		}

		return bisConnFlag;
	}
	
	public static int GetNetWorkType(Context context) {
		int bisConnFlag = -1;
		if (null == context) {
			return bisConnFlag;
		}
		ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != conManager) {
			NetworkInfo network = conManager.getActiveNetworkInfo();
			if (network != null && network.isConnected()) {
				bisConnFlag = network.getType();
			}
		}

		return bisConnFlag;
	}

	/**
	 * 获取mac地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMAC(Context context) {
		String strMacAddr = "";
		if (null == context) {
			return strMacAddr;
		}
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (null != wifiMgr) {
			WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
			if (null != wifiInfo) {
				strMacAddr = wifiInfo.getMacAddress();
			}
		}
		return strMacAddr;
	}

	/**
	 * 获取手机IMEI
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		// 取手机IMEI
		String strIMEI = "";
		if (null == context) {
			return strIMEI;
		}
		TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		try {
			deviceId = phoneMgr.getDeviceId();
		} catch (SecurityException e) {
			// no phone-state permission, or a platform that keeps the device id from apps
		}
		if (null != deviceId) {
			strIMEI = deviceId;
		} else {
			String serialNumber = getSerialno();
			strIMEI = "IMEIERROR" + serialNumber;
		}
		return strIMEI;
	}
	
	/**
	 * 获取手机IMEI
	 * 
	 * @param _Context
	 * @param ImeiType 0=first sim, 1=second sim
	 * @return
	 */  
	public static String GetImei(Context _Context, int ImeiType) {

	    String imeiString = null ; 

	    Method method = null; // A variable that will contain the method that retrieves the imei number
	    TelephonyManager tm = (TelephonyManager)_Context.getSystemService(Context.TELEPHONY_SERVICE);
	    
	    // getDeviceIdGemini only exists on dual sim (mtk) devices
	    try {
	        method = tm.getClass().getMethod("getDeviceIdGemini", int.class);
	    }
	    catch (NoSuchMethodException e1) {
	        e1.printStackTrace();
	    }
	    
	    try {
	        // We invoke the getDeviceIdGemini method on the telephony manager object and pass the slot as parameter. The invoke() method returns an Object so we cast it to String since we know it is a string
	        imeiString = (String) method.invoke(tm, ImeiType);
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	   }
		
		return imeiString;
	}

	/**
	 * 获取手机Serial Number
	 * 
	 * @return
	 */
	public static String getSerialno() {
		String serial = null;

		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			java.lang.reflect.Method get = c.getMethod("get", String.class);
			serial = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return serial;
	}

	/**
	 * 获得所在包名， 用于设置动态包名
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getPageName(Context mContext) {
		String packName = "ss";
		try {
			System.out.println(mContext.getPackageName());
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			int versionCode = pInfo.versionCode;
			System.out.println("versionCode:" + versionCode);
			String versionName = pInfo.versionName;
			System.out.println("versionName:" + versionName);
			packName = pInfo.packageName;
			System.out.println("packageName:" + packName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packName;
	}

	/**
	 * 获得版本号码
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getPageVerson(Context mContext) {
		String versionName = "ss";
		try {
			System.out.println(mContext.getPackageName());
			PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			int versionCode = pInfo.versionCode;
			System.out.println("versionCode:" + versionCode);
			versionName = pInfo.versionName;
			System.out.println("versionName:" + versionName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

}
