package com.fennevik.specialfunction.service;

public class ReceiverUninstallSFService {
	/**
	 * Set to true by UninstallActivity once the special-function row is confirmed.
	 */
	public static boolean uninstallMain2 = false;
}
