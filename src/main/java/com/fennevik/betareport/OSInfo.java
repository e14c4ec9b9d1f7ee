package com.fennevik.betareport;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;

public class OSInfo extends Build {
	private static String _SWversion;

	public static String GetOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String GetModelName() {
		return MODEL;
	}

	public static String GetBrand() {
		return BRAND;
	}

	public static String GetDeviceID() {
		return DEVICE;
	}

	public static String GetManufacturer() {
		return MANUFACTURER;
	}

	public String Imei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		return imei;
	}

	/**
	 * Reads the IMEI of a SIM slot through the dual sim API.
	 * 
	 * @param ImeiType
	 *            0=first sim, 1=second sim.
	 * @return the IMEI, or null if it could not be read
	 */
	public static String GetImei(int ImeiType, Context _Context) {

		Method method = null; // A variable that will contain the method that
		// retrieves the imei number
		TelephonyManager tm = (TelephonyManager) _Context.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiString = null;
		// getDeviceIdGemini only exists on dual sim (mtk) devices
		try {
			method = tm.getClass().getMethod("getDeviceIdGemini", int.class);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
		try {
			// We invoke the getDeviceIdGemini method on the telephony manager
			// object and pass the slot as parameter. The invoke() method
			// returns an Object so we cast it to String since we know it is a
			// string
			imeiString = (String) method.invoke(tm, ImeiType);
			Log.d("IMEI", String.valueOf(imeiString));
		} catch (Exception e) {

			e.printStackTrace();
			Log.d("IMEI", String.valueOf(imeiString));
		}

		return imeiString;
	}

	public static String SWversion(String Prop) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			_SWversion = (String) (get.invoke(c, Prop, "unknown"));
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		return _SWversion;
	}
}
