/*
 * Stand-in for the location SDK's Base64, whose API no served package holds any more: hands on
 * to the platform's android.util.Base64.
 */
package com.baidu.android.common.security;

public class Base64 {
	public static byte[] decode(byte[] input) {
		return android.util.Base64.decode(input, android.util.Base64.DEFAULT);
	}
}
