/*
 * Drawable that stacks up to three bitmaps in its bounds. The top one is drawn at its natural
 * height across the full width, the bottom one is anchored to the bottom edge, and the middle one
 * repeats downward to fill the gap. The middle is stretched to the full width, or in tile mode
 * repeated horizontally at its own width. A resource id of 0 leaves that part out.
 */
package com.dordenor.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ComposeDrawable extends Drawable{

    private Bitmap mBmpTop = null;
    private Bitmap mBmpMiddle = null;
    private Bitmap mBmpBottom = null;
    /**
     * Set only by the five-argument constructor; false stretches the middle bitmap across the
     * width.
     */
    private boolean mIsTile = false;

    public ComposeDrawable(Resources res, int top, int middle, int bottom) {
        super();
        // Each non-zero id must name a bitmap resource, since the drawable is cast to
        // BitmapDrawable.
        if (top != 0) {
            mBmpTop = ((BitmapDrawable)res.getDrawable(top)).getBitmap();
        }
        if (middle != 0) {
            mBmpMiddle = ((BitmapDrawable)res.getDrawable(middle)).getBitmap();
        }
        if (bottom != 0) {
            mBmpBottom = ((BitmapDrawable)res.getDrawable(bottom)).getBitmap();
        }
    }

    public static Drawable getDrawable(Resources res, int top, int middle, int bottom) {
        return new ComposeDrawable(res, top, middle, bottom);
    }

    public static Drawable getTileDrawable(Resources res, int top, int middle, int bottom) {
        return new ComposeDrawable(res, top, middle, bottom,true);
    }

    public ComposeDrawable(Resources res, int top, int middle, int bottom,boolean isTile) {
        this(res,top,middle,bottom);
        mIsTile = isTile;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        Rect src = new Rect();
        Rect dst = new Rect();
        if (mBmpTop != null) {
            int bmpW = mBmpTop.getWidth();
            int bmpH = mBmpTop.getHeight();
            src.set(0, 0, bmpW, bmpH);
            dst.set(left, top, right, top + bmpH);
            canvas.drawBitmap(mBmpTop, src, dst, null);
            top += bmpH;
        }
        // The bottom is drawn before the middle so the remaining gap between top and bottom is
        // known.
        if (mBmpBottom != null) {
            int bmpW = mBmpBottom.getWidth();
            int bmpH = mBmpBottom.getHeight();
            src.set(0, 0, bmpW, bmpH);
            dst.set(left, bottom - bmpH, right, bottom);
            canvas.drawBitmap(mBmpBottom, src, dst, null);
            bottom -= bmpH;
        }
        if (mBmpMiddle != null) {
            int bmpW = mBmpMiddle.getWidth();
            int bmpH = mBmpMiddle.getHeight();
            src.set(0, 0, bmpW, bmpH);
            dst.set(left, top, mIsTile?left+bmpW:right, top + bmpH);
            canvas.save();
            // Clipping to the gap keeps the last middle row from spilling over the bottom bitmap.
            // Example: bounds 0 to 100, top and bottom bitmaps 10 high, middle 20 high. Top
            // becomes 10 and bottom 90; rows start at 10, 30, 50, 70 and 90, and the row at 90 is
            // fully clipped.
            canvas.clipRect(left, top, right, bottom);
            if (mIsTile) {
                while (top <= bottom) {
                    // Copies start at left, left+bmpW and so on while the start is within right;
                    // the last copy is clipped at the right edge.
                    for (int cx = left; cx <= right; cx += bmpW) {
                        dst.left = cx;
                        dst.right = cx + bmpW;
                        canvas.drawBitmap(mBmpMiddle, src, dst, null);
                    }
                    dst.offset(0, bmpH);
                    top += bmpH;
                }
            }else {
                // Rows are drawn until one starts below the gap, each offset down by the bitmap
                // height.
                while (top <= bottom) {
                    canvas.drawBitmap(mBmpMiddle, src, dst, null);
                    dst.offset(0, bmpH);
                    top += bmpH;
                }
            }
            canvas.restore();
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Returns PixelFormat.UNKNOWN for every bitmap.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
