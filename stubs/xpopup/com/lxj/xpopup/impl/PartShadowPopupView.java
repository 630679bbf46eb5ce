// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// a popup whose content spans the width just below the Builder's atView; only the part of the
// screen below the anchor is dimmed, the anchor and what is above it stay uncovered.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }

    /** The overlay starts at the anchor's bottom edge, so the anchor stays visible and usable. */
    @Override
    protected int overlayTop(ViewGroup host) {
        View at = popupInfo.atView;
        if (at == null) {
            throw new IllegalStateException("a part-shadow popup needs XPopup.Builder.atView(...)");
        }
        int[] hostLoc = locationInWindow(host);
        int[] atLoc = locationInWindow(at);
        // Always opens downward here; the real part-shadow popup opens upward when the anchor sits
        // in the screen's lower half.
        return Math.max(atLoc[1] - hostLoc[1] + at.getHeight(), 0);
    }

    @Override
    protected void placeContent(ViewGroup host, FrameLayout.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP;
    }
}
