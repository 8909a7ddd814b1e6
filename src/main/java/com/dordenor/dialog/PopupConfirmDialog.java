/*
 * A translucent, dimmed dialog with a message, an optional sub message and up to two buttons. The
 * constructors only store the texts and listeners. onCreate reads those stored values once, when
 * the view is first built, to fill the text views and decide which buttons show. setMsg and
 * setSubMsg can be called before or after that, because they store the value and also update the
 * view once it exists.
 */
package com.dordenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatix.global.R;

public class PopupConfirmDialog extends Dialog 
{
    /**
     * Both text views stay null until onCreate runs; the setters check this.
     */
    TextView 			mMsgView;
    TextView 			mSubMsgView;
    private String 	    mMsg;
    private String 	    mSubMsg;
    
    /**
     * Which of the two listeners are non-null decides the button layout in onCreate.
     */
    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Uses fresh layout params so the window dims what is behind it by 0.3, on a scale where 0
        // is no dimming and 1 is full.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.3f;
        getWindow().setAttributes(lpWindow);
        
        setContentView(R.layout.popup_dialog_confirm);
        
        mMsgView = findViewById(R.id.txvMsg);
        // The single-listener constructors never set mSubMsg, so with them the sub message stays
        // null unless setSubMsg is called.
        mMsgView.setText(mMsg);
        
        mSubMsgView = findViewById(R.id.txvSubMsg);
        mSubMsgView.setText(mSubMsg);
        
        Button btLeft = findViewById(R.id.btnLeft);
        Button btRight = findViewById(R.id.btnRight);
        
        // Three cases: both listeners give two working buttons; only the right one hides the left
        // button and relabels the right one "OK"; any other mix, including a left listener with no
        // right one, hides both buttons.
        if (mLeftClickListener != null && mRightClickListener != null)
        {
            btLeft.setOnClickListener(mLeftClickListener);
            btRight.setOnClickListener(mRightClickListener);
        }
        else if (mLeftClickListener == null && mRightClickListener != null)
        {
            btLeft.setVisibility(View.INVISIBLE);
            btRight.setOnClickListener(mRightClickListener);
            btRight.setText("OK");
        }
        else
        {
            btLeft.setVisibility(View.INVISIBLE);
            btRight.setVisibility(View.INVISIBLE);
        }
    }
    
    public PopupConfirmDialog(Context context, String msg, View.OnClickListener leftListener, 
    		View.OnClickListener rightListener) 
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        
        mMsg = msg;
        mLeftClickListener = leftListener;
        mRightClickListener = rightListener;
    }
    
    /**
     * Leaves the left listener null, which makes onCreate pick the single "OK" button layout.
     */
    public PopupConfirmDialog(Context context, String msg, View.OnClickListener singleListener)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        
        mMsg = msg;
        mLeftClickListener = null;
        mRightClickListener = singleListener;
    }

    public PopupConfirmDialog(Context context, String msg, String submsg, View.OnClickListener leftListener,
                View.OnClickListener rightListener)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mMsg = msg;
        mSubMsg = submsg;
        mLeftClickListener = leftListener;
        mRightClickListener = rightListener;
    }

    public PopupConfirmDialog(Context context, String msg, String submsg, View.OnClickListener singleListener)
    {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mMsg = msg;
        mSubMsg = submsg;
        mLeftClickListener = null;
        mRightClickListener = singleListener;
    }

    /**
     * Stores the text so onCreate can use it later, and updates the view at once if onCreate has
     * already run.
     */
    public void setMsg(String msg)
    {
        mMsg = msg;
        if (mMsgView != null) {
            mMsgView.setText(mMsg);
        }
    }

    public void setSubMsg(String submsg)
    {
        mSubMsg = submsg;
        if (mSubMsgView != null) {
            mSubMsgView.setText(mSubMsg);
        }
    }
    
}
