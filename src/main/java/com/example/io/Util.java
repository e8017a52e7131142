/*
 * Shared data suffix and hex digit table, with each digit's index equal to its value.
 */
package com.example.io;

public class Util {
	public static String dataSuffix = ""; // 数据后缀
    public static String hexDigits = "0123456789ABCDEF";
}
