/*
 * Client id and key that Sdk4399 passes to Ssjjsy.init.
 */
package com.melvatia.sy4399;

public class Config {
	public static String CLIENT_ID = "YOUR_CLIENT_ID";
	public static String CLIENT_KEY = "YOUR_CLIENT_KEY";
}
