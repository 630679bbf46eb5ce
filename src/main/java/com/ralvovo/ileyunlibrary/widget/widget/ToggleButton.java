/*
 * Draws an on/off switch as a rounded track with a white knob. A tap goes through performClick to
 * toggle, which flips the state, redraws and informs the toggle listener. setToggleOn and
 * setToggleOff change the state without informing it. The default size is 50 by 28 dp, and onDraw
 * derives every shape from the view's height.
 */
package com.ralvovo.ileyunlibrary.widget.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralvovo.ileyunlibrary.R;

/**
 * On/off switch: a rounded track (theme colour when on, grey when off) with a white knob. A tap
 * flips it and tells the listener.
 */
public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    /**
     * Starts off until a setter or a tap changes it.
     */
    private boolean toggleOn;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private final int offColor = Color.parseColor("#DADADA");

    public ToggleButton(Context context) {
        this(context, null);
    }

    @SuppressWarnings("deprecation")
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Theme colour for the track while on.
        onColor = getResources().getColor(R.color.main_theme);
        // Makes the view take taps, so they reach performClick.
        setClickable(true);
    }

    /** A tap flips the switch even when a screen sets its own click listener (SettingFragment does). */
    @Override
    public boolean performClick() {
        // Flips before super.performClick, so an ordinary click listener already sees the new
        // state.
        toggle();
        return super.performClick();
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        // Only this path calls the listener; the two setters below stay silent.
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the parent and caps the default at an at-most
        // limit; at density 2 the default is 100 by 56 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // A corner radius of half the height gives the track semicircular ends.
        float r = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(toggleOn ? onColor : offColor);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits one radius from the right edge when on and from the left when off.
        // At 100 by 56 px, r is 28 and the centre is at 72 when on.
        float cx = toggleOn ? w - r : r;
        // The knob is 2dp smaller than the radius, leaving a ring of track colour around it; at
        // density 2 that radius is 24px.
        canvas.drawCircle(cx, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
