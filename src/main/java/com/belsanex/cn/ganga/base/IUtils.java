package com.belsanex.cn.ganga.base;

/**
 * Helpers for the adapter's stored byte arrays.
 */
public final class IUtils
{
	/**
	 * Gives the bytes as hexadecimal digits, two a byte.
	 */
	public static String bytesToString(byte[] bytes)
	{
		StringBuilder builder = new StringBuilder();
		for (byte b : bytes)
		{
			builder.append(String.format("%02x", b));
		}
		return builder.toString();
	}
}
