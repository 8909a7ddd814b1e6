package com.dordenor.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinning wait dialog whose message is given as a string resource.
 */
public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
	}

	/**
	 * Resource overload. The id is resolved through the dialog's own context.
	 */
	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}
}
