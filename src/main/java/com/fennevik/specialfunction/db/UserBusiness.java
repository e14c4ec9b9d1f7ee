/*
 * Keeps the special-function settings in a one-row SQLite table: the password, the recovery phone
 * number, an install/uninstall state per companion app and a 0/1 password-check flag per app. The
 * nested helper creates the table and its single row the first time the database is opened. Each
 * public method opens a fresh writable database, reads or updates that row and closes it again in
 * a finally block, so no connection is kept between calls.
 */
package com.fennevik.specialfunction.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennevik.specialfunction.vo.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户数据业务类：密码、取回密码手机号、各应用安装状态 (install / uninstall) 与密码检测开关，保存在一行中
 */
public class UserBusiness {
	private static final String DB_NAME = "specialfunction.db";
	private static final String[] STATES = { User.REMOTECONTROL, User.ANSWERINGMACHINE,
			User.SIMBINDING, User.FIREWALL, User.SCHEDULEDSMS };
	/**
	 * Order matters: selectAppsCheckPasswordState queries these columns in this order and reads
	 * them back by position 0 to 4, so reordering would mix up the flags.
	 */
	private static final String[] CHECKS = { User.REMOTECONTROLISPASSWORDOPEN,
			User.ANSWERINGMACHINEISPASSWORDOPEN, User.SIMBINDINGISPASSWORDOPEN,
			User.FIREWALLISPASSWORDOPEN, User.SCHEDULEDSMSISPASSWORDOPEN };
	private Context context;

	public UserBusiness(Context context) {
		this.context = context;
	}

	/**
	 * 数据库第一次打开时建表并写入唯一的一行：应用均未安装，密码检测均关闭，没有密码
	 */
	private static class Helper extends SQLiteOpenHelper {
		Helper(Context context) {
			// Schema version 1 with an empty onUpgrade, so raising the version would run no
			// migration.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder("CREATE TABLE " + User.TABLE_NAME + " ("
					+ User.ID + " INTEGER PRIMARY KEY, " + User.PASSWORD + " TEXT, " + User.PASSPHONENUMBER + " TEXT");
			for (String state : STATES) {
				sql.append(", ").append(state).append(" TEXT DEFAULT 'uninstall'");
			}
			for (String check : CHECKS) {
				sql.append(", ").append(check).append(" INTEGER DEFAULT 0");
			}
			db.execSQL(sql.append(")").toString());
			// This row with id 1 is what every query reads and every update changes. The states
			// and flags take their defaults, 'uninstall' and 0, and the password and phone stay
			// null until updatePassword.
			db.execSQL("INSERT INTO " + User.TABLE_NAME + " (" + User.ID + ") VALUES (?)", new Object[] { 1 });
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private SQLiteDatabase open() {
		// A new helper and connection per call; the caller must close the returned database.
		return new Helper(context).getWritableDatabase();
	}

	/**
	 * 查询各应用安装状态与密码、取回密码手机号
	 */
	public Map<String, Object> selectAppsStateAndPassword() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		SQLiteDatabase db = open();
		try {
			// On an empty table moveToFirst fails and the map stays empty, so map.get gives null
			// for every key.
			Cursor cursor = db.query(User.TABLE_NAME, null, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				for (String state : STATES) {
					map.put(state, cursor.getString(cursor.getColumnIndexOrThrow(state)));
				}
				// A null password here is what SplashActivity takes as "no password set yet".
				map.put(User.PASSWORD, cursor.getString(cursor.getColumnIndexOrThrow(User.PASSWORD)));
				map.put(User.PASSPHONENUMBER, cursor.getString(cursor.getColumnIndexOrThrow(User.PASSPHONENUMBER)));
			}
			cursor.close();
		} finally {
			db.close();
		}
		return map;
	}

	/**
	 * 查询各应用是否开启密码检测
	 */
	public User selectAppsCheckPasswordState() throws Exception {
		User user = new User();
		SQLiteDatabase db = open();
		try {
			Cursor cursor = db.query(User.TABLE_NAME, CHECKS, null, null, null, null, null);
			if (cursor.moveToFirst()) {
				// Index 0 is the first entry of CHECKS, the remote-control flag, and so on down
				// the array.
				user.setRemoteControlIsPasswordOpen(cursor.getInt(0));
				user.setAnsweringMachineIsPasswordOpen(cursor.getInt(1));
				user.setSIMBindingIsPasswordOpen(cursor.getInt(2));
				user.setFirewallIsPasswordOpen(cursor.getInt(3));
				user.setScheduledSMSIsPasswordOpen(cursor.getInt(4));
			}
			cursor.close();
		} finally {
			db.close();
		}
		return user;
	}

	/**
	 * 更新应用是否开启密码检测，user.getAppName() 为列名，如 "RemoteControlIsPasswordOpen"
	 */
	public void updateAppCheckPasswordState(User user, int value) throws Exception {
		ContentValues values = new ContentValues();
		// The app name is used as the column name as it stands, so it must match one of the CHECKS
		// columns.
		values.put(user.getAppName(), value);
		update(values);
	}

	/**
	 * 更新密码与取回密码手机号
	 */
	public void updatePassword(User user) throws Exception {
		ContentValues values = new ContentValues();
		values.put(User.PASSWORD, user.getPassword());
		values.put(User.PASSPHONENUMBER, user.getPassPhoneNumber());
		update(values);
	}

	private void update(ContentValues values) {
		SQLiteDatabase db = open();
		try {
			// With no where clause, every row is updated, and the one row made in onCreate is the
			// settings row.
			db.update(User.TABLE_NAME, values, null, null);
		} finally {
			db.close();
		}
	}
}
