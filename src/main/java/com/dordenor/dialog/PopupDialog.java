/*
 * A styled popup with a message, a confirm button and a cancel button, built with chained setters.
 * The constructor inflates the layout at once, so every setter can run before show(). Both buttons
 * route to this class's onClick, which calls the matching OnButtonClickListener and then
 * dismisses. setView can swap the message for a custom layout placed in the content frame.
 */
package com.dordenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordenor.base.ComposeDrawable;
import com.pelvatix.global.R;

public class PopupDialog extends Dialog implements View.OnClickListener {
	
	/**
	 * Gets the dialog itself as well as the clicked view, so one listener can serve several
	 * dialogs.
	 */
	public interface OnButtonClickListener {
		public void onClick(PopupDialog dlg,View view);
	}
	
	public interface PopupDismissListener {
		public void onPopupTimerDismiss();
	}
	private Button		mBtnConfirm;
	private Button		mBtnCancel;
	
	private OnButtonClickListener	mConfirmListener;
	private OnButtonClickListener	mCancelListener;
	
	private TextView		mTxtMessage;
	
	private FrameLayout		mContentFrame;
	
	/**
	 * An instance method, so it needs an existing dialog; it returns a new, separate one.
	 */
	public PopupDialog createPopupDialog( Context context){
		PopupDialog popupDialog = new PopupDialog(context);
		return popupDialog;
	}
	
	public PopupDialog( Context context) {
		super(context,R.style.dialog);
		
		initUI(context);
	}
	
	private void initUI(Context context) {
		// Runs in the constructor, so the views found below are never null when the public setters
		// use them.
		super.setContentView(R.layout.popup_dialog);
		
		// Both listeners start null; a button clicked before a listener is set only dismisses the
		// dialog.
		mConfirmListener = mCancelListener = null;
		
		mContentFrame = findViewById(R.id.content_frame);
		mBtnConfirm = findViewById(R.id.btn_confirm);
		mBtnCancel = findViewById(R.id.btn_cancel);
		mTxtMessage = findViewById(R.id.txt_message);
		
		getWindow().setBackgroundDrawable(
				ComposeDrawable.getDrawable(
								context.getResources(),
								R.drawable.com_msgbox_top,
								R.drawable.com_msgbox_mid,
								R.drawable.com_msgbox_bot));
		
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onBackPressed()
	{
		// Dismisses first, so Back closes the popup even after setPopupCancelable(false); the
		// super call then handles the cancelable case.
		dismiss();
		super.onBackPressed();
	}
	
	@Override
	public void show() {
		// Any exception from showing, such as a window that is no longer valid, is caught and
		// dropped, so show() returns quietly.
		try{
			super.show();
		}
		catch( Exception e ) {
			
		}
	}
	
	@Override
	public void dismiss() {
		try{
			super.dismiss();
		}
		catch( Exception e ) {
			
		}
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss(), so it can still read the dialog's views.
		switch (v.getId()) {
		case R.id.btn_cancel: {
			if (mCancelListener != null ) {
				mCancelListener.onClick(PopupDialog.this, v);
			}
			dismiss();
		}
			break;
		case R.id.btn_confirm: {
			if (mConfirmListener != null) {
				mConfirmListener.onClick(PopupDialog.this, v);
			}
			dismiss();
		}
			break;
		default:
			break;
		}
	}

	public PopupDialog setPopupCancelable(boolean flag) {
		super.setCancelable(flag);
		return this;
	}

	/**
	 * Setting a button makes it visible and replaces any earlier listener; a null listener leaves
	 * a button that only dismisses.
	 */
	public PopupDialog setConfirmButton(int resid, OnButtonClickListener listener) {
		mBtnConfirm.setText(resid);
		mBtnConfirm.setVisibility(View.VISIBLE);
		mConfirmListener = listener;
		return this;
	}
	
	public PopupDialog setConfirmButton(String str, OnButtonClickListener listener) {
		mBtnConfirm.setText(str);
		mBtnConfirm.setVisibility(View.VISIBLE);
		mConfirmListener = listener;
		return this;
	}
	
	public PopupDialog setCancelButton(int resid, OnButtonClickListener listener) {
		mBtnCancel.setText(resid);
		mBtnCancel.setVisibility(View.VISIBLE);
		mCancelListener = listener;
		return this;
	}
	
	public PopupDialog setCancelButton(String str, OnButtonClickListener listener) {
		mBtnCancel.setText(str);
		mBtnCancel.setVisibility(View.VISIBLE);
		mCancelListener = listener;
		return this;
	}
	
	public PopupDialog setMessage(String txt) {
		mTxtMessage.setText(txt);
		return this;
	}
	
	public PopupDialog setMessage(int resid) {
		mTxtMessage.setText(resid);
		return this;
	}
	
	/**
	 * Changes only the labels; listeners and visibility stay as they were.
	 */
	public PopupDialog setButtonString(String btn1, String btn2) {
		mBtnConfirm.setText(btn1);
		mBtnCancel.setText(btn2);
		return this;
	}
	
	public PopupDialog setButtonString(int btn1 , int btn2) {
		mBtnConfirm.setText(btn1);
		mBtnCancel.setText(btn2);
		return this;
	}
	
	/**
	 * Hides the message and adds the inflated view to the content frame at full width and its own
	 * height. Each call adds one more view without removing earlier ones.
	 */
	public View setView(int resid) {
		mTxtMessage.setVisibility(View.GONE);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(resid, mContentFrame, false);
		
		FrameLayout.LayoutParams lParams = 
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, 
						FrameLayout.LayoutParams.WRAP_CONTENT);
				
		mContentFrame.addView(view, lParams);
		return view;
	}
}
