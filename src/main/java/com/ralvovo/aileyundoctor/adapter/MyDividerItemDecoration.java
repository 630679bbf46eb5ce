/*
 * Draws a divider drawable after each RecyclerView item, under it in VERTICAL mode and to its
 * right in HORIZONTAL mode. getItemOffsets reserves a strip the size of the drawable's intrinsic
 * height or width, and onDraw paints the drawable into that strip at the decorated bounds of each
 * attached child. The last adapter position gets neither space nor divider unless the
 * bottom-divider flag is set. Orientation and drawable can be changed later through the setters; a
 * null drawable disables both drawing and offsets.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.R;

public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private static final String TAG = "DividerItem";
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Current orientation. Either {@link #HORIZONTAL} or {@link #VERTICAL}.
     */
    private int mOrientation;

    /**
     * Can be null only from the constructor's lookup, since setDrawable rejects null; while null,
     * nothing is drawn and no offsets are added.
     */
    private Drawable mDivider;

    /**
     * Bounds of the divider surface.
     */
    private final Rect mBounds = new Rect();

    /**
     * true 展示 最后一个子item下的分割线
     * false 不展示 最后一个子item下的分割线
     */
    private boolean mIsShowBottomDivider;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a
     * {@link RecyclerView}.
     *
     * @param context The {@link Context} to use for obtaining styled attributes.
     * @param orientation orientation 设置分割线的方向 {@link #HORIZONTAL} or
     * {@link #VERTICAL}.
     * @param isShowBottomDivider 是否展示 最后一个子item下的分割线
     */
    public MyDividerItemDecoration(Context context, int orientation, boolean isShowBottomDivider) {
        this.mIsShowBottomDivider = isShowBottomDivider;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The divider is taken from the app's shape_divide_line drawable, whatever the theme sets
        // for listDivider.
        mDivider = context.getResources().getDrawable(R.drawable.shape_divide_line);
        if (mDivider == null) {
            Log.w(TAG,
                    "@android:attr/listDivider was not set in the theme used for this " +
                            "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        a.recycle();
        // setOrientation validates the value, so an invalid orientation makes the constructor
        // throw IllegalArgumentException.
        setOrientation(orientation);
    }

    /**
     * Sets the orientation for this divider. This should be called if
     * {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL} or {@link #VERTICAL}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientation = orientation;
    }

    /**
     * Sets the {@link Drawable} for this divider.
     *
     * @param drawable Drawable that should be used as a divider.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager there are no laid-out children to decorate.
        if (parent.getLayoutManager() == null || mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent,state);
        } else {
            drawHorizontal(c, parent,state);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent,RecyclerView.State state) {
        canvas.save();
        final int left;
        final int right;
        //noinspection AndroidLintNewApi - NewApi lint fails to handle overrides.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        // lastPosition comes from the state's item count: with 5 items it is 4, so the child at
        // adapter position 4 is skipped unless mIsShowBottomDivider is set. A child with no
        // adapter position reports -1, which is below lastPosition whenever the list has items, so
        // it still gets a divider.
        int lastPosition = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int viewPosition =  parent.getChildAdapterPosition(child);
            if(mIsShowBottomDivider || viewPosition < lastPosition){
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // The decorated bounds include the offset from getItemOffsets, so the divider
                // fills that reserved strip at the bottom; e.g. bounds ending at 300 with a 2px
                // drawable draw from 298 to 300. Adding translationY keeps the line on a child
                // that is moving in an animation.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom); //根据左右上下的距离设置draw
                mDivider.draw(canvas);
            }
        }
        // Restoring undoes the padding clip so later drawing on this canvas is not clipped.
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent,RecyclerView.State state) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        int lastPosition = state.getItemCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int viewPosition =  parent.getChildAdapterPosition(child);
            if(mIsShowBottomDivider || viewPosition < lastPosition){
                // Mirrors drawVertical on the x axis: the strip sits at the right edge of the
                // decorated bounds and shifts with translationX.
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                final int right = mBounds.right + Math.round(child.getTranslationX());
                final int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        if (mOrientation == VERTICAL) {
            int lastPosition = state.getItemCount() - 1;
            int viewPosition =  parent.getChildAdapterPosition(view);
            // An empty adapter gives lastPosition -1, so any position counts as last and gets no
            // offset when the flag is off.
            if(!mIsShowBottomDivider && viewPosition >= lastPosition){
                outRect.set(0,0, 0, 0);
            }else {
                // The bottom offset equals the height onDraw uses, so the drawn line sits in the
                // reserved strip rather than over item content.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        } else {
            int lastPosition = state.getItemCount() - 1;
            int viewPosition =  parent.getChildAdapterPosition(view);
            if(!mIsShowBottomDivider && viewPosition >= lastPosition){
                outRect.set(0,0, 0, 0);
            }else {
                outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
            }
        }
    }

}
