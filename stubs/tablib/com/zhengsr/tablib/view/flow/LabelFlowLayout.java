// Stand-in for the zhengsr tablib flow layouts (com.zhengsr.tablib), written from the app's calls:
// labels inflated from the adapter and laid out left to right, wrapping to new lines; a tap
// toggles a label's selection (while fewer than setMaxSelectCount are selected; with a maximum of
// 1 a tap moves the selection), and getSelecteds() lists the selected positions in order.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Setting an adapter removes all labels and clears the selection. The maximum select count starts
 * at 1. With a maximum above 1 that is already reached, a tap on an unselected label changes
 * nothing, but onItemClick still fires. Measuring and layout place the children in order, adding
 * in their margins and skipping GONE ones. A line wraps only when it already holds a label, so a
 * label wider than the line gets a line of its own. For example, in 300 pixels, labels of 120, 120
 * and 120 make lines of 240 and 120, and the height is the sum of each line's tallest label.
 */
public class LabelFlowLayout extends ViewGroup {
    private LabelFlowAdapter adapter;
    private int maxSelectCount = 1;
    private final TreeSet<Integer> selected = new TreeSet<>();

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(LabelFlowAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        selected.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            View view = inflater.inflate(adapter.getLayoutId(), this, false);
            adapter.bindView(view, adapter.getDatas().get(i), i);
            view.setOnClickListener(v -> {
                toggle(position);
                this.adapter.onItemClick(v, this.adapter.getDatas().get(position), position);
            });
            addView(view);
        }
    }

    private void toggle(int position) {
        View view = getChildAt(position);
        if (selected.contains(position)) {
            selected.remove(position);
            adapter.onItemSelectState(view, false);
        } else if (selected.size() < maxSelectCount) {
            selected.add(position);
            adapter.onItemSelectState(view, true);
        } else if (maxSelectCount == 1) {
            int old = selected.first();
            selected.clear();
            adapter.onItemSelectState(getChildAt(old), false);
            selected.add(position);
            adapter.onItemSelectState(view, true);
        }
    }

    /** Positions of the selected labels, smallest first. */
    public List<Integer> getSelecteds() {
        return new ArrayList<>(selected);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, totalHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        widest = Math.max(widest, lineWidth);
        totalHeight += lineHeight;
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin, top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
