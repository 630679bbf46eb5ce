/*
 * Draws a SeekBar's progress as a whole-number percentage label above the thumb position. The
 * constructor adds 18dp of top padding so the label has room above the bar. onDraw lets the bar
 * draw first and then paints the text on top.
 */
package com.ralvovo.ileyunlibrary.widget.indicate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A SeekBar that writes its progress ("60%") above the thumb.
 */
public class IndicatorSeekBar extends AppCompatSeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        int top = (int) (18 * density);
        setPadding(getPaddingLeft(), getPaddingTop() + top, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Replaces a max of zero or less with 1 to avoid dividing by zero.
        int max = getMax() <= 0 ? 1 : getMax();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Places the label along the padded track width; with a width of 300 px, progress 60 and
        // max 100, x is the left padding plus 180.
        float x = getPaddingLeft() + width * getProgress() / (float) max;
        // Integer division floors the percentage, so progress 1 of max 3 shows "33%". The baseline
        // sits at the text size from the top, inside the added padding.
        canvas.drawText(getProgress() * 100 / max + "%", x, textPaint.getTextSize(), textPaint);
    }
}
