/*
 * Gives list screens the same base behaviour as BaseActivity: onCreate runs prepare, initUI and
 * initData, and resources are routed through applyConfigToResource. It also keeps a single wait
 * dialog, hides the keyboard on finger-up and sends the same three broadcasts. It has no popup
 * dialog, and a false prepare only skips initUI and initData, leaving the activity open and the
 * process running.
 */
package com.dordenor.base;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dordenor.dialog.DialogsHelper;
import com.dordenor.dialog.WaitDialog;
import com.dordenor.utils.CommonUtils;
import com.pelvatix.global.R;

public class BaseListActivity extends ListActivity {
    private static final String COM_HUAWEI_ECS = "com.huawei.ecs";
    private static final String COM_HUAWEI_ECS_ENTER_CONF = COM_HUAWEI_ECS + ".ENTER_MEETING";
    private static final String COM_HUAWEI_ECS_LEAVE_CONF = COM_HUAWEI_ECS + ".LEAVE_MEETING";

    private WaitDialog mWaitDialog = null;
    private boolean mIsUseKeyboard = true;
    private Resources mResources = null;
    /**
     * Static across instances; the first configuration applied records its mcc, -1 until then.
     */
    private static int sDefaultMcc = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        strictMode();

        super.onCreate(savedInstanceState);

        // Unlike BaseActivity, a false prepare does not finish the activity; it stays up with
        // neither hook run.
        if (prepare()) {
            initUI();

            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideWaitDialog();
    }

    @Override
    public Resources getResources() {
        // Only the first call goes through applyConfigToResource; onResume reapplies it later.
        if (mResources == null) {
            return applyConfigToResource();
        } else {
            return super.getResources();
        }
    }

    public Resources applyConfigToResource() {
        final Resources superRes = super.getResources();

        Configuration config = superRes.getConfiguration();
        if (sDefaultMcc == -1) {
            sDefaultMcc = config.mcc;
        }
        superRes.updateConfiguration(config, superRes.getDisplayMetrics());
        mResources = superRes;
        return superRes;
    }

    protected boolean prepare() {
        return true;
    }

    protected void initUI() {

    }

    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        applyConfigToResource();
    }

    public void notUseKeyboard() {
        this.mIsUseKeyboard = false;
    }

    public void showMessage(int str) {
        DialogsHelper.showToast(this, this.getString(str));
    }

    public void showMessage(String str) {
        DialogsHelper.showToast(this, str);
    }

    public void showWaitDialog() {
        // Ignored while a wait dialog is already held, so calling again cannot change the message.
        if (mWaitDialog == null) {
            mWaitDialog = DialogsHelper.createWaitDialog(this, R.string.waiting);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }
    }

    public void showWaitDialog(int msgResId) {
        if (mWaitDialog == null) {
            mWaitDialog = DialogsHelper.createWaitDialog(this, msgResId);
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
        }
    }

    public void showWaitDialog(boolean cancelable) {
        if (mWaitDialog == null) {
            mWaitDialog = DialogsHelper.createWaitDialog(this, R.string.waiting);
            mWaitDialog.setCancelable(cancelable);
            mWaitDialog.show();
        }
    }

    public void hideWaitDialog() {
        // Nulling lets the next showWaitDialog create a new dialog; onDestroy relies on this to
        // clear any leftover one.
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    private void strictMode() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean superValue = super.dispatchTouchEvent(ev);

        if (mIsUseKeyboard && ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();

            // Hides the keyboard when nothing consumed the tap, or when a Button holds focus.
            if (view != null && (superValue == false || view instanceof Button)) {
                CommonUtils.hideKeyboard(view);
            }
        }

        return superValue;
    }

    /**
     * Broadcast with the fixed prefix as action; the two methods after it add the enter and leave
     * suffixes.
     */
    public void return2UCApp() {
        sendBroadcast(new Intent(COM_HUAWEI_ECS));
    }

    public void informUcEnterConf() {
        sendBroadcast(new Intent(COM_HUAWEI_ECS_ENTER_CONF));
    }

    public void informUcLeaveConf() {
        sendBroadcast(new Intent(COM_HUAWEI_ECS_LEAVE_CONF));
    }

}
