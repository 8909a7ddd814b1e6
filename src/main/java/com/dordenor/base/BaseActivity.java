/*
 * Base for activities: onCreate runs the prepare, initUI and initData hooks in that order, and
 * ends the activity and its process when prepare returns false. Each instance keeps at most one
 * wait dialog and one popup dialog. The popup is reused by swapping its text, and both dialogs are
 * dismissed in onDestroy. Resources pass through applyConfigToResource on first access and on each
 * resume. Touch dispatch hides the soft keyboard on finger-up, and three methods send fixed-action
 * broadcasts.
 */
package com.dordenor.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.dordenor.dialog.DialogsHelper;
import com.dordenor.dialog.PopupConfirmDialog;
import com.dordenor.dialog.WaitDialog;
import com.dordenor.utils.CommonUtils;
import com.pelvatix.global.R;

public class BaseActivity extends Activity {
    private static final String COM_HUAWEI_ECS = "com.huawei.ecs";
    private static final String COM_HUAWEI_ECS_ENTER_CONF = COM_HUAWEI_ECS + ".ENTER_MEETING";
    private static final String COM_HUAWEI_ECS_LEAVE_CONF = COM_HUAWEI_ECS + ".LEAVE_MEETING";

    /**
     * Single popup shared by every showMsgDialog and showConfirmDialog overload. Null means the
     * next call builds a fresh one with the listeners given then.
     */
    private PopupConfirmDialog mPopupAlertDlg;
    /**
     * Non-null only while a wait dialog is held; hideWaitDialog resets it.
     */
    private WaitDialog mWaitDialog = null;
    /**
     * Cleared by notUseKeyboard; when false, dispatchTouchEvent never hides the keyboard.
     */
    private boolean mIsUseKeyboard = true;
    /**
     * Set by the first applyConfigToResource call; while null, getResources routes through that
     * method.
     */
    private Resources mResources = null;
    /**
     * Static, so the first instance to apply its configuration records the mcc for the whole
     * process; -1 means not yet recorded.
     */
    private static int sDefaultMcc = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        strictMode();

        super.onCreate(savedInstanceState);

        // Subclasses override prepare to veto startup. initUI runs before initData, so a
        // subclass's data code sees its views already set up.
        if (prepare()) {
            initUI();

            initData();
        } else {
            // A failed prepare closes this activity and then kills the whole process, not just
            // this screen.
            finish();

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps both dialogs from outliving the window of the destroyed activity.
        hideWaitDialog();
        if (mPopupAlertDlg != null) {
            mPopupAlertDlg.dismiss();
        }
    }

    @Override
    public Resources getResources() {
        // Only the first call goes through applyConfigToResource; after that the framework
        // resources are returned directly, and onResume reapplies the configuration.
        if (mResources == null) {
            return applyConfigToResource();
        }
        return super.getResources();
    }

    public Resources applyConfigToResource() {
        // Calls super.getResources so this method does not recurse into the override above.
        Resources superRes = super.getResources();


        Configuration config = superRes.getConfiguration();
        if (sDefaultMcc == -1) {
            sDefaultMcc = config.mcc;
        }
        // Pushes the current configuration back into the resources, then caches them so later
        // getResources calls skip this path.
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
        // Reapplied on every resume, not only on the first getResources call.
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

    /**
     * Does nothing while a wait dialog already exists, so a second call neither stacks dialogs nor
     * changes the shown message. The default text is R.string.waiting, and the user cannot cancel
     * it.
     */
    public void showWaitDialog() {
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

    /**
     * Same as the no-argument form, except that cancelable decides whether the user can dismiss
     * it.
     */
    public void showWaitDialog(boolean cancelable) {
        if (mWaitDialog == null) {
            mWaitDialog = DialogsHelper.createWaitDialog(this, R.string.waiting);
            mWaitDialog.setCancelable(cancelable);
            mWaitDialog.show();
        }
    }

    /**
     * Nulling the field lets the next showWaitDialog build a new dialog.
     */
    public void hideWaitDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    /**
     * On first use, builds the popup with the default title and the shared dismiss listener on the
     * right button. If a popup already exists, only its body text is replaced, so a title set by
     * an earlier call stays.
     */
    public void showMsgDialog(int bodyMsgResourceId) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, getResources().getString(R.string.title),
                    getResources().getString(bodyMsgResourceId), popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setSubMsg(getResources().getString(bodyMsgResourceId));
        }
        mPopupAlertDlg.show();
    }

    /**
     * On an existing popup this replaces both title and body, but the listener it was built with
     * is kept.
     */
    public void showMsgDialog(int titleMsgResourceId, int bodyMsgResourceId) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(
                    this,
                    getResources().getString(titleMsgResourceId),
                    getResources().getString(bodyMsgResourceId),
                    popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setMsg(getResources().getString(titleMsgResourceId));
            mPopupAlertDlg.setSubMsg(getResources().getString(bodyMsgResourceId));
        }
        mPopupAlertDlg.show();
    }

    public void showMsgDialog(String body) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, getResources().getString(R.string.title),
                    body, popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setSubMsg(body);
        }
        mPopupAlertDlg.show();
    }

    public void showMsgDialog(String title, String body) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, title, body,
                    popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setMsg(title);
            mPopupAlertDlg.setSubMsg(body);
        }
        mPopupAlertDlg.show();
    }

    /**
     * rightListener only takes effect when the popup is created here. If one is already held (for
     * example after hideMsgDialog ran while it was hidden), the earlier listener stays and only
     * the text changes.
     */
    public void showMsgDialog(int bodyMsgResourceId, View.OnClickListener rightListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, getResources().getString(R.string.title),
                    getResources().getString(bodyMsgResourceId), rightListener);
        } else {
            mPopupAlertDlg.setSubMsg(getResources().getString(bodyMsgResourceId));
        }
        mPopupAlertDlg.show();
    }

    public void showMsgDialog(int titleMsgResourceId, int bodyMsgResourceId,
            View.OnClickListener rightListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(
                    this,
                    getResources().getString(titleMsgResourceId),
                    getResources().getString(bodyMsgResourceId),
                    rightListener);
        } else {
            mPopupAlertDlg.setMsg(getResources().getString(titleMsgResourceId));
            mPopupAlertDlg.setSubMsg(getResources().getString(bodyMsgResourceId));
        }
        mPopupAlertDlg.show();
    }

    public void showMsgDialog(String body, View.OnClickListener rightListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, getResources().getString(R.string.title),
                    body, rightListener);
        } else {
            mPopupAlertDlg.setSubMsg(body);
        }
        mPopupAlertDlg.show();
    }

    public void showMsgDialog(String title, String body, View.OnClickListener rightListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, title, body, rightListener);
        } else {
            mPopupAlertDlg.setMsg(title);
            mPopupAlertDlg.setSubMsg(body);
        }
        mPopupAlertDlg.show();
    }

    /**
     * Confirm forms put the text in the main message slot, use leftListener for the other button
     * and the shared dismiss listener on the right. As with the message forms, an existing popup
     * keeps its listeners.
     */
    public void showConfirmDialog(int bodyMsgResourceId, View.OnClickListener leftListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, getResources().getString(bodyMsgResourceId), leftListener,
                    popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setMsg(getResources().getString(bodyMsgResourceId));
        }
        mPopupAlertDlg.show();
    }

    public void showConfirmDialog(String body, View.OnClickListener leftListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, body, leftListener,
                    popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setMsg(body);
        }
        mPopupAlertDlg.show();
    }

    /**
     * Sets both the main and the secondary message, on a new popup or an existing one.
     */
    public void showConfirmDialog(String body, String subMsg, View.OnClickListener leftListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, body, subMsg, leftListener,
                    popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setMsg(body);
            mPopupAlertDlg.setSubMsg(subMsg);
        }
        mPopupAlertDlg.show();
    }

    public void showConfirmDialog(int bodyResId, int subMsgResId, View.OnClickListener leftListener) {
        if (mPopupAlertDlg == null) {
            mPopupAlertDlg = new PopupConfirmDialog(this, getResources().getString(bodyResId),
                    getResources().getString(subMsgResId), leftListener,
                    popupConfirmDialogRightListener);
        } else {
            mPopupAlertDlg.setMsg(getResources().getString(bodyResId));
            mPopupAlertDlg.setSubMsg(getResources().getString(subMsgResId));
        }
        mPopupAlertDlg.show();
    }

    /**
     * Only a showing popup is dismissed and dropped; a hidden one stays cached and is reused with
     * its old listeners.
     */
    public void hideMsgDialog() {
        if (mPopupAlertDlg != null && mPopupAlertDlg.isShowing()) {
            mPopupAlertDlg.dismiss();

            mPopupAlertDlg = null;
        }
    }

    private void strictMode() {
    }

    /**
     * Default right-button action: it dismisses and drops the popup, so the next show call creates
     * one with fresh listeners.
     */
    private View.OnClickListener popupConfirmDialogRightListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mPopupAlertDlg != null && mPopupAlertDlg.isShowing()) {
                mPopupAlertDlg.dismiss();
                mPopupAlertDlg = null;
            }
        }

    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The event is dispatched first, so views handle it before the keyboard check.
        boolean superValue = super.dispatchTouchEvent(ev);

        // Only finger-up is considered, so a press or drag alone never hides the keyboard.
        if (mIsUseKeyboard && ev.getAction() == MotionEvent.ACTION_UP) {
            View view = getCurrentFocus();

            // superValue false means no view consumed the touch, such as a tap on empty space. A
            // focused Button also closes the keyboard even though it consumed the tap.
            if (view != null && (superValue == false || view instanceof Button)) {
                CommonUtils.hideKeyboard(view);
            }
        }

        return superValue;
    }

    /**
     * This and the next two methods send broadcasts whose actions are the fixed prefix, or that
     * prefix with an enter or leave suffix.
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
