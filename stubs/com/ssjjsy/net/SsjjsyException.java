/* Stand-in for the 4399 game SDK's exception. */
package com.ssjjsy.net;

public class SsjjsyException extends Exception {
	public SsjjsyException(String message) {
		super(message);
	}
}
