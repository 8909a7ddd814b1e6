/*
 * Popup frame that inflates a shared layout into itself, with a title, a content area and cancel
 * and confirm buttons. The three-argument constructor inflates a caller layout into the content
 * area and sets the title. Callers then choose button visibility and one click listener.
 */
package com.dordenor.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvatix.global.R;

public class BasePopup extends FrameLayout {
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private TextView mTxtTitle;
    private FrameLayout mContentFrame;
    private LayoutInflater mInflater;

    public BasePopup(Context context) {
        super(context);
        init(context);
    }

    /**
     * init must run first, since setContentView needs the inflater and content frame it looks up.
     */
    public BasePopup(Context context, int contentViewId, int titleId) {
        super(context);
        init(context);
        setContentView(contentViewId);
        setTitle(titleId);
    }

    private void init(Context context) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.base_popup, this);
        mTxtTitle = findViewById(R.id.txt_title);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mContentFrame = findViewById(R.id.content_frame);
        // A top id of 0 means the composed drawable has no top bitmap, only middle and bottom.
        ComposeDrawable.getDrawable(this.getResources(), 0, R.drawable.com_pop_bg1_mid,
                R.drawable.com_pop_bg1_bot);
    }

    public void setContentView(int layoutResID) {
        mInflater.inflate(layoutResID, mContentFrame);
    }

    public void setTitle(int resid) {
        mTxtTitle.setText(resid);
    }

    public void setTitle(String str) {
        mTxtTitle.setText(str);
    }

    public void showOrHideButton(boolean showCancel, boolean showConfirm) {
        // INVISIBLE keeps a hidden button's space, so the other button does not shift.
        mBtnCancel.setVisibility(showCancel?View.VISIBLE:View.INVISIBLE);
        mBtnConfirm.setVisibility(showConfirm?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Both buttons share one listener, which must tell them apart by view id.
     */
    public void setButtonClickListener(OnClickListener listener) {
        mBtnCancel.setOnClickListener(listener);
        mBtnConfirm.setOnClickListener(listener);
    }
}
