/*
 * Turns a TagAdapter's items into tappable tags. onChanged wraps each item view in a TagView child
 * and wires its tap and long-press handlers. toggle keeps the set of checked positions within the
 * limit, and TagView passes its checked state down to the item's views. Positions in mSelected
 * equal child indices, because onChanged adds exactly one TagView per adapter position, in order.
 * setAdapter clears the selection before rebuilding; onChanged alone keeps it.
 */
package com.ralvovo.ileyunlibrary.widget.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of tags from a TagAdapter. A tap checks the tag (at most maxSelectCount checked;
 * with 1 the new tag replaces the old one) and calls the click listener; a long press calls the
 * remove listener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnTagRemoveClickListener {
        boolean onTagRemoveClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    /**
     * Selection limit read by toggle: -1 means no limit, 0 blocks every check, 1 makes a new check
     * replace the old one, and n caps the count at n.
     */
    private int mSelectedMax = -1;
    /**
     * Checked adapter positions; the set survives onChanged, so a rebuild restores each tag's
     * checked look.
     */
    private final Set<Integer> mSelected = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnTagRemoveClickListener mOnTagRemoveClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** -1 (default) no limit, 0 none selectable. */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnTagRemoveClickListener(OnTagRemoveClickListener listener) {
        mOnTagRemoveClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelected.clear();
        onChanged();
    }

    /** Rebuilds the tags from the adapter (call after its data changed). */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View content = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // The item's own margin params move to the TagView, which is the child FlowLayout
            // measures, so the item's margins still space the tags. The item itself gets plain
            // wrap-content params inside the FrameLayout.
            ViewGroup.LayoutParams clp = content.getLayoutParams();
            if (clp instanceof MarginLayoutParams) {
                tagView.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) clp));
            } else {
                tagView.setLayoutParams(generateDefaultLayoutParams());
            }
            content.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Item views lose their clickability so taps reach the TagView's listeners, and they
            // mirror its pressed and checked state for their drawables.
            passClicksToParent(content);
            tagView.addView(content);
            tagView.setChecked(mSelected.contains(i));
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs after toggle even when the limit refused the check,
                    // and its boolean return is not used.
                    toggle(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            tagView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no remove listener the long press is reported as unhandled.
                    return mOnTagRemoveClickListener != null
                            && mOnTagRemoveClickListener.onTagRemoveClick(tagView, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    private static void passClicksToParent(View view) {
        view.setClickable(false);
        view.setFocusable(false);
        view.setDuplicateParentStateEnabled(true);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                passClicksToParent(group.getChildAt(i));
            }
        }
    }

    private void toggle(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelected.remove(position);
            return;
        }
        // Example with limit 1: checked {2}, tapping 5 unchecks child 2, clears the set and checks
        // 5. With limit 3 and three checked, a fourth tap returns below with nothing changed.
        // Unchecking at the top never consults the limit.
        if (mSelectedMax == 1 && mSelected.size() == 1) {
            int old = mSelected.iterator().next();
            ((TagView) getChildAt(old)).setChecked(false);
            mSelected.clear();
        } else if (mSelectedMax >= 0 && mSelected.size() >= mSelectedMax) {
            return;
        }
        tagView.setChecked(true);
        mSelected.add(position);
    }

    /** Holder of one tag view; its checked state is passed down to the tag's views. */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            // One extra slot is reserved so mergeDrawableStates has room for state_checked.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Only a real change refreshes the drawable state and updates the direct Checkable
            // children; repeated calls with the same value do nothing.
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof Checkable) {
                        ((Checkable) getChildAt(i)).setChecked(checked);
                    }
                }
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
