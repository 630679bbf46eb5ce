/*
 * A vertical, centred placeholder with an image, a progress spinner and a message, all built in
 * code. setErrorType records the state and decides which of them show, or hides the whole layout.
 * The layout is its own click listener and forwards taps only in the retry states. The no-data
 * text and the custom image are read only when setErrorType next runs.
 */
package com.ralvovo.ileyunlibrary.widget.widget.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvovo.ileyunlibrary.R;

/**
 * Placeholder shown over a list: loading, no data, network error, or hidden (setErrorType);
 * hidden until a type is set.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {
    /**
     * The values skip 6 and 7, so 8 is the custom-image state.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;
    /** No data; a tap calls the layout click listener. */
    public static final int NODATA_ENABLE_CLICK = 5;
    /** No data with the image set by setErrorImag. */
    public static final int NODATA_CUSTOM = 8;

    private final ImageView mImage;
    private final ProgressBar mProgress;
    private final TextView mText;
    private String noDataContent;
    private int errorImage;
    /**
     * Records the last type passed to setErrorType, including unknown values.
     */
    private int errorType;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mProgress = new ProgressBar(context);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(pad, pad / 2, pad, pad / 2);
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Listens to its own taps; onClick decides by the current state whether to pass them on.
        setOnClickListener(this);
        // Starts hidden, so the layout takes no space until a state is chosen.
        setErrorType(HIDE_LAYOUT);
    }

    /**
     * 1 network error, 2 loading, 3 no data, 4 hidden, 5 no data (tap to retry), 8 no data with
     * the custom image.
     */
    public void setErrorType(int type) {
        errorType = type;
        // Made visible first; the hide branch then sets GONE, so any unknown type, for example 6,
        // also hides the layout.
        setVisibility(VISIBLE);
        switch (type) {
            case NETWORK_ERROR:
                show(R.mipmap.empty_pic, getResources().getString(R.string.empty_network_error), false);
                break;
            case NETWORK_LOADING:
                // An image of 0 hides the picture, so loading shows only the spinner and the text.
                show(0, getResources().getString(R.string.empty_loading), true);
                break;
            case NODATA:
            case NODATA_ENABLE_CLICK:
                show(R.mipmap.empty_pic, noDataText(), false);
                break;
            case NODATA_CUSTOM:
                // Falls back to the default picture while no custom image has been set.
                show(errorImage != 0 ? errorImage : R.mipmap.empty_pic, noDataText(), false);
                break;
            case HIDE_LAYOUT:
            default:
                setVisibility(GONE);
                break;
        }
    }

    public int getErrorType() {
        return errorType;
    }

    private String noDataText() {
        // Null falls back to the string resource, but an empty string set by the caller is shown
        // as empty text.
        return noDataContent != null ? noDataContent : getResources().getString(R.string.empty_no_data);
    }

    private void show(int imageRes, String text, boolean loading) {
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        if (imageRes == 0) {
            mImage.setVisibility(GONE);
        } else {
            mImage.setImageResource(imageRes);
            mImage.setVisibility(VISIBLE);
        }
        mText.setText(text);
    }

    /** Text of the no-data states; shown from the next setErrorType. */
    public void setNoDataContent(String content) {
        noDataContent = content;
    }

    /** Image of state 8; shown from the next setErrorType. */
    public void setErrorImag(int imageRes) {
        errorImage = imageRes;
    }

    /** Called on a tap in the network-error and tap-to-retry states. */
    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are passed on only in the network-error and tap-to-retry states; in plain no-data
        // and loading they are ignored.
        if ((errorType == NETWORK_ERROR || errorType == NODATA_ENABLE_CLICK) && layoutClickListener != null) {
            layoutClickListener.onClick(v);
        }
    }
}
