/*
 * Event-name constants whose string values equal their field names; the Facebook and Kochava Send
 * methods take such a name, and a JSON parameter with a "price" key turns it into a priced event.
 */
package com.ixvinia.analytics;

public class AnalyticsEvent {
	/**
	 * Achievement(成就,price<evenetPatam>)
	 */
	public final static String Achievement = "Achievement";
	
	/**
	 * 注册(RegistrationComplete,)
	 */
	public final static String RegistrationComplete = "RegistrationComplete";
	
	/**
	 * 教程完成 (TutorialComplete)
	 */
	public final static String TutorialComplete = "TutorialComplete";
	
	/***
	 * 添加至购物车(addToCart,price<evenetPatam>)
	 */
	public final static String AddToCart = "AddToCart";
	
	/**
	 * 开始结账(checkoutStart)
	 */
	public final static String CheckoutStart = "CheckoutStart";
	
	/**
	 * 购买(purchase,price<evenetPatam>)
	 */
	public final static String Purchase= "Purchase";

}
