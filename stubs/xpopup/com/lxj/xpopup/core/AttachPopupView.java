// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls:
// a popup whose content sits just below the Builder's atView, lined up with its left edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(ViewGroup host, FrameLayout.LayoutParams lp) {
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.START;
        View at = popupInfo.atView;
        if (at == null) {
            throw new IllegalStateException("an attached popup needs XPopup.Builder.atView(...)");
        }
        int[] hostLoc = locationInWindow(host);
        int[] atLoc = locationInWindow(at);
        // Always placed below the anchor; the real attach popup flips above it when room below
        // runs short.
        lp.leftMargin = atLoc[0] - hostLoc[0];
        lp.topMargin = atLoc[1] - hostLoc[1] + at.getHeight();
    }
}
