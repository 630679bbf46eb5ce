// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// a popup is a full-screen overlay added over the activity's content view, holding the
// implementation layout (getImplLayoutId) in a container placed by the popup kind, with a dimmed
// background, dismiss on touch outside and on back. onCreate runs once, on the first show;
// onShow/onDismiss on each show/dismiss; onDestroy when the hosting activity is destroyed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    protected FrameLayout implContainer;
    private boolean created = false;
    private boolean showing = false;
    private boolean destroyed = false;
    private int savedSoftInputMode = -1;

    public BasePopupView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        implContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int maxH = getMaxHeight();
                if (maxH > 0) {
                    int size = MeasureSpec.getSize(heightMeasureSpec);
                    int mode = MeasureSpec.getMode(heightMeasureSpec);
                    if (mode == MeasureSpec.UNSPECIFIED || size > maxH) {
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxH, MeasureSpec.AT_MOST);
                    }
                }
                int maxW = getMaxWidth();
                if (maxW > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxW) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        };
        // Touches inside the content stay there; touches on the rest of the overlay dismiss.
        implContainer.setClickable(true);
        setClickable(true);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
        setFocusableInTouchMode(true);
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (popupInfo.callback != null && popupInfo.callback.onBackPressed(this)) return true;
                if (popupInfo.dismissOnBackPressed) dismiss();
            }
            return true;
        });
    }

    /** Layout id of the popup's content; 0 when a kind builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Largest height of the content in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** Largest width of the content in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public void onDestroy() {
    }

    /** The content view; inflates getImplLayoutId() unless a kind overrides this. */
    protected View createImplView(ViewGroup container) {
        int id = getImplLayoutId();
        if (id == 0) {
            throw new IllegalStateException(getClass().getName() + " gives no getImplLayoutId()");
        }
        return LayoutInflater.from(getContext()).inflate(id, container, false);
    }

    /** Where the content sits in the overlay; each kind places it (default: centred). */
    protected void placeContent(ViewGroup host, FrameLayout.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = android.view.Gravity.CENTER;
    }

    /** How far below the host's top the overlay starts (0: it covers the whole host). */
    protected int overlayTop(ViewGroup host) {
        return 0;
    }

    /** Colour behind the content (dimmed unless hasShadowBg is off). */
    protected void applyBackground() {
        // hasBlurBg only gives a darker tint here; the real library blurs the screen behind the
        // popup.
        if (popupInfo.hasShadowBg || popupInfo.hasBlurBg) {
            setBackgroundColor(popupInfo.hasBlurBg ? Color.argb(0xA0, 0, 0, 0) : Color.argb(0x7F, 0, 0, 0));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public boolean isShow() {
        return showing;
    }

    /**
     * Here this is always the opposite of isShow; the real library also has showing and dismissing
     * states during its animations, in which both return false.
     */
    public boolean isDismiss() {
        return !showing;
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Shows at once and runs onCreate, onShow and callback.onShow before returning, with no
     * animation; the real library animates the popup in and calls onShow only after that animation
     * ends.
     */
    public BasePopupView show() {
        if (showing) return this;
        Activity activity = findActivity(getContext());
        if (activity == null && popupInfo.atView != null) activity = findActivity(popupInfo.atView.getContext());
        if (activity == null) {
            throw new IllegalStateException("a popup needs an Activity context to show over");
        }
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (!created) {
            View content = createImplView(implContainer);
            implContainer.addView(content);
            addView(implContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            watchHostLifecycle(activity);
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) implContainer.getLayoutParams();
        placeContent(host, lp);
        implContainer.setLayoutParams(lp);
        applyBackground();
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        FrameLayout.LayoutParams overlay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.topMargin = overlayTop(host);
        host.addView(this, overlay);
        showing = true;
        if (!created) {
            created = true;
            onCreate();
        }
        // Here moveUpToKeyboard only switches the window to adjust-resize until dismiss; the real
        // library moves the popup itself up above the keyboard.
        if (popupInfo.moveUpToKeyboard) {
            savedSoftInputMode = activity.getWindow().getAttributes().softInputMode;
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        requestFocus();
        onShow();
        if (popupInfo.callback != null) popupInfo.callback.onShow(this);
        if (popupInfo.autoOpenSoftInput) openSoftInput();
        return this;
    }

    private void openSoftInput() {
        EditText edit = findFirstEditText(implContainer);
        if (edit == null) return;
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }

    private static EditText findFirstEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findFirstEditText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void watchHostLifecycle(Activity activity) {
        if (!(activity instanceof LifecycleOwner)) return;
        final Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (showing) dismiss();
                if (!destroyed) {
                    destroyed = true;
                    onDestroy();
                }
            }
        });
    }

    /**
     * Removes the overlay and calls onDismiss and callback.onDismiss at once; the real library
     * plays a dismiss animation first and reports the dismissal only when it ends.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        Activity activity = findActivity(getContext());
        if (activity != null && savedSoftInputMode >= 0) {
            activity.getWindow().setSoftInputMode(savedSoftInputMode);
            savedSoftInputMode = -1;
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
    }

    /** The view's top-left corner in window coordinates (anchored kinds measure from it). */
    protected static int[] locationInWindow(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        return loc;
    }
}
