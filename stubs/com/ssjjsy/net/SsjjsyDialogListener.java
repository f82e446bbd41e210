/* Stand-in for the 4399 game SDK's sign-in listener. */
package com.ssjjsy.net;

import android.os.Bundle;

public interface SsjjsyDialogListener {
	void onComplete(Bundle values);

	void onError(DialogError e);

	void onCancel();

	void onSsjjsyException(SsjjsyException e);
}
