/*
 * Holds the system Wi-Fi manager, looked up once through the application context, and turns Wi-Fi
 * on when it reports as off, leaving an enabled radio alone.
 */
package com.fennevik.firewall.services.activity.web;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Wi-Fi 开关工具类
 */
public class WifiAdmin {
	private WifiManager mWifiManager;

	public WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	/**
	 * Wi-Fi 关闭时打开它
	 */
	public void OpenWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}
}
