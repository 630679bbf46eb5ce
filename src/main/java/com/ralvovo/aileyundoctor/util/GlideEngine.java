/*
 * Gives the picture selector's ImageEngine Glide-based loaders for full images, folder covers,
 * grid thumbnails and GIFs, and createGlideEngine hands out one shared instance. The four- and
 * five-argument loadImage methods decode to a Bitmap. Once it arrives, they use
 * MediaUtils.isLongImg to show it either in the SubsamplingScaleImageView or in the plain
 * ImageView, and hide the other one. The five-argument version also reports the start and end of
 * loading to an OnImageCompleteCallback. The folder and grid loaders request fixed sizes and show
 * a placeholder drawable until the image arrives.
 */
package com.ralvovo.aileyundoctor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.ralvovo.aileyundoctor.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片加载引擎
 */

public class GlideEngine implements ImageEngine {

    /**
     * Holds the shared engine built by createGlideEngine.
     */
    private static GlideEngine instance;

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide picks the decode type and the size from the target view.
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because setResource reads the decoded width and height to choose
        // between the two views.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    // Tells the callback to show its loading state when Glide begins the request.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (callback != null) {
                            callback.onShowLoading();
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // Ends the loading state on failure as well as on success.
                        super.onLoadFailed(errorDrawable);
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                    }

                    @Override
                    protected void setResource(Bitmap resource) {
                        // Loading is hidden before the null check, so a null bitmap ends loading
                        // without changing either view.
                        if (callback != null) {
                            callback.onHideLoading();
                        }
                        if (resource != null) {
                            boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Only one of the two views is made visible, so a later image of the
                            // other shape switches them back.
                            longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (eqLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                // Passes the decoded bitmap itself and an initial view state
                                // centred on (0, 0) with no rotation.
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载图片的方法
     *
     * @param context
     * @param url
     * @param imageView
     * @param longImageView
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same long-image handling as the callback variant, without any loading notifications.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new ImageViewTarget<Bitmap>(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        if (resource != null) {
                            boolean eqLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                            // Only one view is shown at a time; a regular-shaped bitmap hides the
                            // long-image view again.
                            longImageView.setVisibility(eqLongImg ? View.VISIBLE : View.GONE);
                            imageView.setVisibility(eqLongImg ? View.GONE : View.VISIBLE);
                            // 加载长图
                            if (eqLongImg) {
                                longImageView.setQuickScaleEnabled(true);
                                longImageView.setZoomEnabled(true);
                                longImageView.setPanEnabled(true);
                                longImageView.setDoubleTapZoomDuration(100);
                                longImageView.setMinimumScaleType(2);
                                longImageView.setDoubleTapZoomDpi(2);
                                longImageView.setImage(ImageSource.bitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                            } else {
                                imageView.setImageBitmap(resource);
                            }
                        }
                    }
                });
    }

    /**
     * 加载文件夹列表样式的图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadFolderImage(Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The bitmap is wrapped in a RoundedBitmapDrawable with an 8-pixel corner
                        // radius instead of being set directly, which is why a custom
                        // BitmapImageViewTarget is used.
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载图片列表图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells decode at 200 by 200 with centre crop and show the placeholder until the
        // image arrives.
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .apply(new RequestOptions()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        // asGif makes Glide decode the animated frames rather than a single still bitmap.
        Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView);
    }

    private GlideEngine() {
    }

    /**
     * The check outside the lock skips synchronization once the engine exists. The check inside
     * the lock stops two threads that both saw null from each building an engine.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }
}
