/*
 * Robolectric tests for BasePopup's title, content frame and buttons, and for ComposeDrawable,
 * which builds one background from top, middle and bottom images. The drawable test renders real
 * pixels with native graphics and checks each band by color at fixed rows.
 */
package com.dordenor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvatix.global.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BasePopupTest {

    /**
     * The popup puts its title string into txt_title and inflates the given layout as the only
     * child of content_frame.
     */
    @Test
    public void popupHoldsTitleContentAndButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePopup popup = new BasePopup(activity, R.layout.splash, R.string.title);
        assertEquals("Notice", ((TextView) popup.findViewById(R.id.txt_title)).getText().toString());
        ViewGroup frame = popup.findViewById(R.id.content_frame);
        assertEquals(1, frame.getChildCount());
        // view_wait lies two levels below content_frame, so the whole inflated layout root sits
        // inside the frame.
        assertEquals(frame, popup.findViewById(R.id.view_wait).getParent().getParent());

        // The first flag controls cancel and the second confirm; false gives INVISIBLE, not GONE.
        popup.showOrHideButton(false, true);
        View cancel = popup.findViewById(R.id.btn_cancel);
        View confirm = popup.findViewById(R.id.btn_confirm);
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        assertEquals(View.VISIBLE, confirm.getVisibility());

        List<View> clicked = new ArrayList<>();
        // One listener serves both buttons and receives the clicked view, so the list follows
        // click order.
        popup.setButtonClickListener(clicked::add);
        cancel.performClick();
        confirm.performClick();
        assertEquals(List.of(cancel, confirm), clicked);
    }

    /**
     * Renders the drawable at 20×40 into an ARGB bitmap so that single pixels can be compared.
     */
    private static Bitmap draw(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(20, 40, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 20, 40);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void composeDrawablePutsTopAndBottomAtTheEdgesAndFillsTheMiddle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int top = R.drawable.com_msgbox_top, mid = R.drawable.com_msgbox_mid, bot = R.drawable.com_msgbox_bot;
        // The stretching and tiling variants must both pass the same pixel checks.
        for (Drawable drawable : new Drawable[] {
                ComposeDrawable.getDrawable(activity.getResources(), top, mid, bot),
                ComposeDrawable.getTileDrawable(activity.getResources(), top, mid, bot)}) {
            Bitmap bitmap = draw(drawable);
            // Reference colors: the top band from row 0, the middle from row 8 and the bottom band
            // from the last row.
            int topColor = bitmap.getPixel(19, 0);
            int midColor = bitmap.getPixel(19, 8);
            int botColor = bitmap.getPixel(0, 39);
            // The top band reaches row 7 and the bottom band starts by row 32, leaving rows 8–31
            // to the middle image on both edges.
            assertEquals(topColor, bitmap.getPixel(0, 7));
            assertEquals(botColor, bitmap.getPixel(19, 32));
            for (int y = 8; y < 32; y++) {
                assertEquals(midColor, bitmap.getPixel(0, y));
                assertEquals(midColor, bitmap.getPixel(19, y));
            }
            // The three colors must differ and the middle must not be transparent, so a blank or
            // misordered drawable cannot pass.
            assertNotEquals(topColor, midColor);
            assertNotEquals(botColor, midColor);
            assertNotEquals(0, midColor);
        }
    }
}
