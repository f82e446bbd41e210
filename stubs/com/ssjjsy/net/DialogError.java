/* Stand-in for the 4399 game SDK's sign-in dialog error. */
package com.ssjjsy.net;

public class DialogError extends Exception {
	public DialogError(String message) {
		super(message);
	}
}
