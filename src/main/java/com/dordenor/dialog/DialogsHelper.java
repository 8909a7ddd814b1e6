/*
 * Static helpers that build preconfigured dialogs and show short toasts; the returned dialogs are
 * not shown, so the caller must call show().
 */
package com.dordenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.pelvatix.global.R;

public class DialogsHelper {
	
	/**
	 * The dialog is made non-cancelable, so back presses and outside touches do not close it; the
	 * caller must dismiss it when the work ends.
	 */
	public static WaitDialog createWaitDialog(Context context, int messageResId) {
		WaitDialog dialog = new WaitDialog(context);
		dialog.setMessage(messageResId);
		dialog.setCancelable(false);
		return dialog;
	}
	
	public static Dialog createConfirmDialog(Context context, String msg, PopupDialog.OnButtonClickListener listener, boolean bCancel) {
		PopupDialog dialog = new PopupDialog(context);
		dialog.setMessage(msg);
		dialog.setConfirmButton(R.string.ok, listener);
		// The cancel button gets a null listener, so PopupDialog.onClick only dismisses the
		// dialog.
		if (bCancel) {
			dialog.setCancelButton(R.string.cancel, null);
		}
		return dialog;
	}
	
    public static void showToast(Context context, int msgId) {
    	Toast.makeText(context, msgId, Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(Context context, String str) {
    	Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}
