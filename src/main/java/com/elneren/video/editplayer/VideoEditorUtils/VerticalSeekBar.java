/*
 * SeekBar that is drawn, measured and touched vertically by rotating the canvas and swapping width
 * and height. onMeasure and onSizeChanged hand swapped dimensions to the superclass. onDraw
 * rotates the canvas by -90 degrees before the stock horizontal drawing runs. onTouchEvent maps
 * the vertical touch position to progress, with the top as maximum. A custom thumb from the
 * VerticalSeekBar styleable and the mirrorForRtl attribute are read at construction, and drawThumb
 * draws that thumb separately.
 */
package com.elneren.video.editplayer.VideoEditorUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.elneren.video.editplayer.ResourceIds;

public class VerticalSeekBar extends SeekBar {
    private Drawable thumb;
    private boolean  mirrored = false;

    /**
     * This constructor reads no attributes, so the custom thumb stays null and mirrored stays
     * false.
     */
    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Index 0 of the styleable is read as the thumb drawable. Both TypedArrays are recycled
        // after their values have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.VerticalSeekBar, defStyle, 0);
        Drawable thumb = a.getDrawable(0);
        setCustomThumb(thumb);

        // mirrorForRtl decides whether the thumb position is flipped in right-to-left layouts.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                                new int[] { android.R.attr.mirrorForRtl });
        mirrored = ta.getBoolean(0, false);

        a.recycle();
        ta.recycle();
    }

    private void drawThumb(Canvas canvas) {
        Drawable thumb = getCustomThumb();
        if (thumb != null) {
            int trackHeight = getHeight() - getPaddingTop()
                    - getPaddingBottom();
            int w = thumb.getIntrinsicWidth();
            // dw is how far the thumb can travel along the rotated track: the track height minus
            // the thumb width plus twice the offset. For example, height 300, padding 10 and 10,
            // thumb width 40 and offset 0 give dw = 240. At 50% progress, th = (int)(0.5 * 240 +
            // 0.5) = 120.
            int dw = trackHeight - w + getThumbOffset() * 2;
            int th = (int) (getScale() * dw + 0.5f);
            int top, bottom;
            if (getThumbOffset() == Integer.MIN_VALUE) {
                Rect oldBounds = thumb.getBounds();
                top = oldBounds.top;
                bottom = oldBounds.bottom;
            } else {
                top = 0;
                bottom = thumb.getIntrinsicHeight();
            }
            // With mirroring in an RTL layout, the position is measured from the other end. For
            // example, th 60 with dw 240 becomes 180.
            if (isRtl() && mirrored) { // only mirror if it's RTL!
                th = dw - th;
            }
            int right = th + w;
            Rect oldBounds = thumb.getBounds();
            thumb.setBounds(th, top, right, bottom);
            canvas.save();
            canvas.rotate(90, oldBounds.exactCenterX(), oldBounds.exactCenterY());
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    private boolean isRtl() {
        return (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Returns progress as a fraction of max. When max is 0 or negative it returns 0, which avoids
     * a division by zero.
     */
    private float getScale() {
        float scale = 0;
        int max = getMax();
        if (max > 0) {
            scale = getProgress() / (float) max;
        }
        return scale;
    }

    public Drawable getCustomThumb() {
        return thumb;
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by -90 degrees and shifting by the negative height maps the horizontal drawing
        // onto the view's vertical extent. The custom thumb is drawn before the superclass draws
        // the track.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        drawThumb(c);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec,
                                          int heightMeasureSpec) {
        // Measures as a horizontal bar with the two specs swapped, then swaps the resulting size
        // back.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass receives width and height swapped, which matches the rotated drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so the touch is not consumed here.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP: {
            // Progress runs from max at the top to 0 at the bottom. For example, max 100, height
            // 400 and a touch at y = 100 give 100 - 25 = 75. setProgress clamps values from
            // touches above or below the view.
            int progress = getMax()
                    - (int) (getMax() * event.getY() / getHeight());

            setProgress(progress);
            // Calling onSizeChanged with the current size makes the superclass recompute its
            // size-dependent drawing state after the progress changes.
            onSizeChanged(getWidth(), getHeight(), 0, 0);

            break;
        }
        case MotionEvent.ACTION_CANCEL:
            break;
        }
        // Every other action, including cancel, is still reported as consumed.
        return true;
    }

    public void setCustomThumb(Drawable thumb) {
        this.thumb = thumb;
        // Invalidates the view so that a thumb set after construction is drawn on the next pass.
        invalidate();
    }
}
