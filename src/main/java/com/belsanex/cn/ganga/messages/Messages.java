package com.belsanex.cn.ganga.messages;

/**
 * The dispatch tasks' log messages, stored as bytes and read through IUtils.bytesToString.
 */
public final class Messages
{
	public final static byte[] payMessage = {1 , 16};
	public final static byte[] chargeMessage = {2 , 32};
	public final static byte[] exitMessage = {3 , 48};
	public final static byte[] pauseMessage = {4 , 64};
	public final static byte[] destroyMessage = {5 , 80};
}
