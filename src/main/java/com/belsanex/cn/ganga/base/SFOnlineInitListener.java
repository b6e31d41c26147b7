package com.belsanex.cn.ganga.base;

/**
 * The game's listener for the channel SDK's init result: "success" or "fail", with the SDK's
 * message.
 */
public interface SFOnlineInitListener
{
	void onResponse(String result, String message);
}
