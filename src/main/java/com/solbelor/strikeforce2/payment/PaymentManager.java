package com.solbelor.strikeforce2.payment;

import android.content.Context;

/**
 * The bank's products (index = pay type: 0-3 gold, 4-5 cash) with their bonus rate and promotion.
 */
public class PaymentManager
{

	public static boolean isPaymentReady = false;

	private static PaymentManager instance;

	public Product[] products;

	public static class Product
	{
		public float rate = 1f;
		public int promotion = 0;
	}

	public static PaymentManager getInstance()
	{
		if (instance == null)
		{
			instance = new PaymentManager();
		}
		return instance;
	}

	public void init(Context context)
	{
		products = new Product[6];
		for (int i = 0; i < products.length; i++)
		{
			products[i] = new Product();
		}
		isPaymentReady = true;
	}

}
