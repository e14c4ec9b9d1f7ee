/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as lowercase hex, turning the
 * checked missing-algorithm exception into an unchecked IllegalStateException.
 */
package com.fennevik.firewall.services.activity.web;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class MD5Encoder {

	/**
	 * 返回文本 (UTF-8) 的 MD5 摘要，小写十六进制
	 */
	public static String encode(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Each byte gives two hex digits, with negative bytes shown as unsigned, so -1
				// becomes "ff" and 16 digest bytes give 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
