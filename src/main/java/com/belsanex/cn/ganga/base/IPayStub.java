/*
 * Lets a channel take the game's pay and charge requests.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * 渠道的支付与充值。
 */
public interface IPayStub
{
	void pay(Context context, PayInfo payInfo);

	void charge(Context context, PayInfo payInfo);
}
