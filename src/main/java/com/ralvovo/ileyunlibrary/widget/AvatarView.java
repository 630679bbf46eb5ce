/*
 * Circular image view that loads a doctor's avatar from a url through Glide, falling back to a
 * given drawable resource.
 */
package com.ralvovo.ileyunlibrary.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Round avatar image.
 */
public class AvatarView extends CircleImageView {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the doctor's avatar url; the placeholder shows while loading, on error and for an empty
     * url.
     */
    public void setAvatarUrlDoc(String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            setImageResource(placeholderRes);
            return;
        }
        // into(this) replaces any earlier load on the same view, so a reused view does not show a
        // stale avatar. dontAnimate swaps the image in without a transition.
        Glide.with(this).load(url).placeholder(placeholderRes).error(placeholderRes).dontAnimate().into(this);
    }
}
