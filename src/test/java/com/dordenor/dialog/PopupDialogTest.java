/*
 * Robolectric tests for PopupDialog, its DialogsHelper factory and PopupConfirmDialog. They cover
 * button visibility and labels, and check that each button click passes the clicked view to its
 * listener and then dismisses the dialog. They also check that texts set before show appear in the
 * dialog.
 */
package com.dordenor.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvatix.global.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupDialogTest {

    /**
     * One shown host activity per test instance; JUnit creates a new instance for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(PopupDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmDialogShowsItsButtonsAndEachClickCallsItsListenerAndDismisses() {
        List<View> clicked = new ArrayList<>();
        // With false the cancel button is GONE and the confirm label defaults to OK.
        PopupDialog dialog = (PopupDialog) DialogsHelper.createConfirmDialog(activity, "sure?",
                (dlg, view) -> clicked.add(view), false);
        dialog.show();
        assertEquals("sure?", text(dialog, R.id.txt_message));
        assertEquals("OK", text(dialog, R.id.btn_confirm));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The listener receives the dialog and the clicked view, and the dialog closes after the
        // click.
        assertSame(dialog.findViewById(R.id.btn_confirm), clicked.get(0));
        assertFalse(dialog.isShowing());

        // With true the cancel button shows with the Cancel label; with a null listener a click
        // still dismisses.
        PopupDialog both = (PopupDialog) DialogsHelper.createConfirmDialog(activity, "m", null, true);
        both.show();
        assertEquals(View.VISIBLE, both.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals("Cancel", text(both, R.id.btn_cancel));
        both.findViewById(R.id.btn_cancel).performClick();
        assertFalse(both.isShowing());

        // setCancelButton returns the dialog, so it chains from the constructor; this click is the
        // second entry in the list.
        PopupDialog cancel = new PopupDialog(activity).setCancelButton("No", (dlg, view) -> clicked.add(view));
        cancel.show();
        cancel.findViewById(R.id.btn_cancel).performClick();
        assertSame(cancel.findViewById(R.id.btn_cancel), clicked.get(1));
        assertFalse(cancel.isShowing());
    }

    @Test
    public void confirmPopupTakesItsTextsBeforeItIsShown() {
        // The constructor's text is overwritten by setMsg and setSubMsg before show, and show
        // displays the latest values.
        PopupConfirmDialog dialog = new PopupConfirmDialog(activity, "old", null);
        dialog.setMsg("title");
        dialog.setSubMsg("body");
        dialog.show();
        assertEquals("title", ((TextView) dialog.findViewById(R.id.txvMsg)).getText().toString());
        assertEquals("body", ((TextView) dialog.findViewById(R.id.txvSubMsg)).getText().toString());
    }

    @Test
    public void setViewHidesTheMessageAndButtonStringsRename() {
        PopupDialog dialog = new PopupDialog(activity);
        View view = dialog.setView(R.layout.splash);
        // A custom view hides the plain message row and goes directly into content_frame at full
        // width.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_message).getVisibility());
        assertSame(dialog.findViewById(R.id.content_frame), view.getParent());
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);

        // The first string goes to confirm and the second to cancel; the resource-id overload
        // keeps that order, so R.string.cancel lands on the confirm button.
        dialog.setButtonString("Yes", "No");
        assertEquals("Yes", text(dialog, R.id.btn_confirm));
        assertEquals("No", text(dialog, R.id.btn_cancel));
        dialog.setButtonString(R.string.cancel, R.string.ok);
        assertEquals("Cancel", text(dialog, R.id.btn_confirm));
    }
}
