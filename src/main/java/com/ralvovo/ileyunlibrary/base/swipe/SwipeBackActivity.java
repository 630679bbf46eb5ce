/*
 * Holds one swipe-back flag, true by default; setSwipeBackEnable changes it and isSwipeBackEnable
 * reads it, and this class itself never reads it.
 */
package com.ralvovo.ileyunlibrary.base.swipe;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity base that records whether swipe-to-go-back is wanted. No swipe gesture is handled here.
 */
public abstract class SwipeBackActivity extends AppCompatActivity {
    private boolean mSwipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mSwipeBackEnable;
    }
}
