/*
 * Records which screen was entered by writing "0" (splash) or "1" (main activity) under key
 * "flash2" in the private "breakinconfig" preferences; each call overwrites the last value.
 */
package com.fennevik.firewall.services.activity.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * breakinconfig 偏好设置辅助类
 *
 */
public class WebUtils {

	/**
	 * Reassigned on every call.
	 */
	static SharedPreferences sp;

	/**
	 * 将 flash2 标记设为 "0"
	 */
	public static void haveEntrySplash(Context context) {
		sp = context.getSharedPreferences("breakinconfig",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("flash2", "0");

		// commit writes synchronously, so the flag is stored before returning.
		editor.commit();
	}

	/**
	 * 将 flash2 标记设为 "1"
	 */
	public static void haveEntryMainActivity(Context context) {
		sp = context.getSharedPreferences("breakinconfig",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("flash2", "1");
		editor.commit();
	}

}
