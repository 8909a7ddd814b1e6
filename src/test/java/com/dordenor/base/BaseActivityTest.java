/*
 * Robolectric tests for what BaseActivity and BaseListActivity give subclasses: the prepare() gate
 * during create, one reusable message or confirm dialog, one reusable wait dialog, toasts,
 * outgoing broadcasts and hiding the soft keyboard on touch. Each test builds an activity through
 * Robolectric's lifecycle and inspects dialogs, toasts, broadcasts and the input method through
 * shadows. The asserted texts rely on the string resources resolving to the English values shown.
 */
package com.dordenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.dordenor.dialog.PopupConfirmDialog;
import com.dordenor.dialog.WaitDialog;
import com.pelvatix.global.MainActivity;
import com.pelvatix.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Activity whose prepare() refuses; initialized records whether initUI ran anyway.
     */
    public static class Refused extends BaseActivity {
        boolean initialized;

        @Override
        protected boolean prepare() {
            return false;
        }

        @Override
        protected void initUI() {
            initialized = true;
        }
    }

    /**
     * List counterpart of Refused; here the test watches initData instead of initUI.
     */
    public static class RefusedList extends BaseListActivity {
        boolean initialized;

        @Override
        protected boolean prepare() {
            return false;
        }

        @Override
        protected void initData() {
            initialized = true;
        }
    }

    /**
     * Current text of the TextView with the given id inside a dialog's content.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * A refusing BaseActivity finishes and kills its own process, while a refusing
     * BaseListActivity stays open and kills nothing; neither runs its init step. ShadowProcess
     * only records the kill, so the test JVM keeps running.
     */
    @Test
    public void falsePrepareFinishesAndKillsOnlyInBaseActivity() {
        Refused refused = Robolectric.buildActivity(Refused.class).create().get();
        assertTrue(refused.isFinishing());
        assertFalse(refused.initialized);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Recorded kills survive the first check, so they are cleared here; otherwise wasKilled
        // would still report the earlier kill for the list activity.
        ShadowProcess.clearKilledProcesses();
        RefusedList list = Robolectric.buildActivity(RefusedList.class).create().get();
        assertFalse(list.isFinishing());
        assertFalse(list.initialized);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * showMsgDialog fills a PopupConfirmDialog with the Notice title, the given text, a hidden
     * left button and an OK right button. Later calls reuse the open dialog until the right button
     * dismisses it, and after that showConfirmDialog creates a new dialog with both buttons.
     */
    @Test
    public void msgDialogIsReusedUntilTheRightButtonDropsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showMsgDialog(R.string.ok);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PopupConfirmDialog && first.isShowing());
        assertEquals("Notice", text(first, R.id.txvMsg));
        assertEquals("OK", text(first, R.id.txvSubMsg));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btnLeft).getVisibility());
        assertEquals("OK", text(first, R.id.btnRight));

        // The String overload changes only the sub message; the title stays Notice.
        activity.showMsgDialog("again");
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals("Notice", text(first, R.id.txvMsg));
        assertEquals("again", text(first, R.id.txvSubMsg));

        first.findViewById(R.id.btnRight).performClick();
        assertFalse(first.isShowing());
        activity.showConfirmDialog("body", "sub", v -> { });
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertEquals("sub", text(second, R.id.txvSubMsg));
        assertEquals(View.VISIBLE, second.findViewById(R.id.btnLeft).getVisibility());

        // With the confirm dialog still open, a second call rewrites both texts in the same
        // dialog; a null listener is accepted.
        activity.showConfirmDialog("body2", "sub2", null);
        assertEquals("body2", text(second, R.id.txvMsg));
        assertEquals("sub2", text(second, R.id.txvSubMsg));
        activity.hideMsgDialog();
        assertFalse(second.isShowing());
    }

    /**
     * The wait dialog is a single WaitDialog reused across calls. The boolean overload makes it
     * cancelable and shows the default text, the no-argument form makes it non-cancelable, and
     * destroying the activity dismisses it.
     */
    @Test
    public void waitDialogShowsOnceAndIsDismissed() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().showWaitDialog(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WaitDialog && dialog.isShowing());
        assertEquals("Please wait…", ((ShadowProgressDialog) shadowOf(dialog)).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());

        // A second show with a resource id returns the same dialog instead of stacking another.
        controller.get().showWaitDialog(R.string.title);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        controller.get().hideWaitDialog();
        assertFalse(dialog.isShowing());

        controller.get().showWaitDialog();
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(again).isCancelable());
        controller.destroy();
        assertFalse(again.isShowing());

        // BaseListActivity keeps its own wait dialog; its resource-id overload shows that string
        // as the message and is not cancelable.
        ActivityController<BaseListActivity> list = Robolectric.buildActivity(BaseListActivity.class).setup();
        list.get().showWaitDialog(R.string.title);
        Dialog listDialog = ShadowDialog.getLatestDialog();
        assertEquals("Notice", ((ShadowProgressDialog) shadowOf(listDialog)).getMessage().toString());
        assertFalse(shadowOf(listDialog).isCancelable());
        list.destroy();
        assertFalse(listDialog.isShowing());
    }

    /**
     * Toasts accept both resource ids and strings. Each of the three notifying calls sends one
     * broadcast, checked by action in call order, and applyConfigToResource hands back the
     * activity's own Resources.
     */
    @Test
    public void toastsBroadcastsAndResources() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showMessage(R.string.cancel);
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        activity.showMessage("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        activity.return2UCApp();
        activity.informUcEnterConf();
        activity.informUcLeaveConf();
        // Expected actions, index-matched to the three calls above.
        String[] actions = {"com.huawei.ecs", "com.huawei.ecs.ENTER_MEETING", "com.huawei.ecs.LEAVE_MEETING"};
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], shadowOf(activity).getBroadcastIntents().get(i).getAction());
        }
        assertSame(activity.getResources(), activity.applyConfigToResource());
    }

    /**
     * An ACTION_UP touch while a view has focus hides the soft keyboard by default; after
     * notUseKeyboard the same touch leaves it shown.
     */
    @Test
    public void touchUpOnAFocusedButtonHidesTheKeyboardUntilNotUseKeyboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Button button = new Button(activity);
        activity.setContentView(button);
        shadowOf(activity).setCurrentFocus(button);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);

        // The keyboard is shown first, so that hiding it is observable.
        imm.showSoftInput(button, 0);
        activity.dispatchTouchEvent(up);
        assertFalse(shadowOf(imm).isSoftInputVisible());

        activity.notUseKeyboard();
        imm.showSoftInput(button, 0);
        activity.dispatchTouchEvent(up);
        assertTrue(shadowOf(imm).isSoftInputVisible());
    }
}
