/*
 * Keeps the activity's content view sized to the space the soft keyboard leaves and reports
 * whether the keyboard is up; static helpers also show or hide the keyboard and copy text to the
 * clipboard. assistActivity builds an instance that registers a global layout listener on the
 * first child of android.R.id.content. On each layout pass the listener recomputes the usable
 * height, and when that height differs from the last value seen it resizes the child and calls the
 * popup listener. Nothing else keeps the instance: it stays alive only through that layout
 * listener, which captures it.
 */
package com.ralvovo.ileyunlibrary.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.ralvovo.ileyunlibrary.R;

/**
 * Resizes the activity content when the soft keyboard is shown or hidden.
 */
public final class Keyboard {
	public static int KEYBOARD_HEIGHT;
	private View mChildOfContent;
	private int usableHeightPrevious;
	private FrameLayout.LayoutParams frameLayoutParams;
	private Activity activity;
	private OnKeyboardPopupListener onKeyboardPopupListener;

	public static void openKeyboard(View view) {
		// toggleSoftInput flips the current state, so a keyboard that is already showing gets
		// hidden instead.
		view.setFocusable(true);
		((InputMethodManager) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static void closeKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token picks the window whose keyboard is hidden.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void copy(Context context, String content) {
		// A null string leaves the clipboard unchanged; other content is stored as a plain-text
		// clip labelled "text".
		if (content == null)
			return;

		ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clip.setPrimaryClip(ClipData.newPlainText("text", content));
	}

	public interface OnKeyboardPopupListener {
		void getKeyBoardStatus(boolean isShow);
	}

	public static void assistActivity(Activity activity,
			OnKeyboardPopupListener onKeyboardPopupListener) {
		new Keyboard(activity, onKeyboardPopupListener);
	}

	/**
	 * The content view must already have a child, as it does after setContentView. The child's
	 * params are cast to FrameLayout.LayoutParams because its parent is the content FrameLayout,
	 * and heights written to them take effect on requestLayout.
	 */
	private Keyboard(final Activity activity,
			final OnKeyboardPopupListener onKeyboardPopupListener) {
		FrameLayout content = activity
				.findViewById(android.R.id.content);
		content.setBackgroundResource(R.color.white);
		this.activity = activity;
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					public void onGlobalLayout() {
						possiblyResizeChildOfContent(onKeyboardPopupListener);
					}
				});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	private void possiblyResizeChildOfContent(
			OnKeyboardPopupListener onKeyboardPopupListener) {
		// usableHeightPrevious starts at 0, so the first layout pass always sizes the child and
		// notifies the listener.
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView()
					.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// If more than a quarter of the root height is missing, the keyboard is shown: the
			// content shrinks to the usable height and the listener gets true. Otherwise it takes
			// the full root height and gets false. Example: root 2000 and usable 1200 give a
			// difference of 800, which is over 500, so the height becomes 1200.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				frameLayoutParams.height = usableHeightSansKeyboard
						- heightDifference;

				if (onKeyboardPopupListener != null) {
					onKeyboardPopupListener.getKeyBoardStatus(true);
				}
			} else {
				frameLayoutParams.height = usableHeightSansKeyboard;
				if (onKeyboardPopupListener != null) {
					onKeyboardPopupListener.getKeyBoardStatus(false);
				}
			}
			// Storing the new height means the layout pass this request triggers finds no change
			// and does not resize again.
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}

	}

	/**
	 * Adds the status-bar height, which is the decor frame's top, and the navigation-bar height
	 * when one exists, to the child's visible frame height so it can be compared with the root
	 * view height. For example, a frame of 1700 plus a status bar of 60 plus a navigation bar of
	 * 120 gives 1880. Below KITKAT the status bar height is not added.
	 */
	private int computeUsableHeight() {
		Rect r = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		int statusBarHeight = r.top;
		Rect r2 = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r2);
		// 获取底部虚拟导航按键栏的高度
		int navigationBarHeight = 0;
		if (UiUtil.hasNavigationBar(this.activity)) {
			navigationBarHeight = UiUtil.getNavigationBarHeight(this.activity);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return (r2.bottom - r2.top + statusBarHeight + navigationBarHeight);
		} else {
			return ((r2.bottom - r2.top) + navigationBarHeight);
		}
	}
}
