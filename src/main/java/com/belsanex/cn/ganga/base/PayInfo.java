package com.belsanex.cn.ganga.base;

/**
 * What the game pays or charges for: the product's name and its price.
 */
public final class PayInfo
{
	public final String productName;
	public final int price;

	public PayInfo(String productName, int price)
	{
		this.productName = productName;
		this.price = price;
	}
}
