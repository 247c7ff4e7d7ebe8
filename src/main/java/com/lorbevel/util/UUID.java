/*
 * Makes a random 32-character hex key by removing the hyphens from a java.util.UUID.
 */
package com.lorbevel.util;

/**
 * 主键生成：32位十六进制字符串
 */
public class UUID {

	public static String generate() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}
}
