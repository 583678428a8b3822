package com.tellelix.entity;

public class MidPayParams {
	/** Yuan; it becomes the order's amount. */
	public float price;
}
