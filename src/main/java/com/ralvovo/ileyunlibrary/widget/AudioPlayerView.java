/*
 * Text view that plays a voice message from a url. Taps toggle between play and stop, and the
 * playing flag and the selected state track which one applies. initMediaPlayer clears the url, so
 * resetUrl must come after it. Leaving the window releases the player, and the next tap builds a
 * new one for the same url.
 */
package com.ralvovo.ileyunlibrary.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A voice message: the text shows its length; a tap plays the audio url, a second tap stops it.
 */
public class AudioPlayerView extends AppCompatTextView implements View.OnClickListener {
    private MediaPlayer mediaPlayer;
    private String url;
    /**
     * Set as soon as preparation begins, so a tap while the audio is still loading stops it
     * instead of starting it again.
     */
    private boolean playing;

    public AudioPlayerView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /** Stops what was playing and readies a fresh player (the view may be reused for another message). */
    public void initMediaPlayer() {
        release();
        // Clearing the url here is why resetUrl has to follow this call.
        url = null;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                setSelected(false);
            }
        });
    }

    /** The audio url played on the next tap. */
    public void resetUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (playing) {
            stop();
        } else {
            play();
        }
    }

    private void play() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mediaPlayer == null) {
            // Released when the row left the window: a fresh player, the same url.
            String playUrl = url;
            initMediaPlayer();
            url = playUrl;
        }
        try {
            // reset returns the player to idle, which setDataSource requires, whether it was
            // stopped, finished or never used.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // prepareAsync returns at once and start runs in onPrepared, so the UI thread does not
            // wait for the stream.
            mediaPlayer.prepareAsync();
            playing = true;
            setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
            playing = false;
        }
    }

    private void stop() {
        if (mediaPlayer != null) {
            try {
                // stop can throw IllegalStateException in a state that does not allow it; the
                // flags below are cleared either way.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        playing = false;
        setSelected(false);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = false;
        setSelected(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the player when the view leaves the window; play rebuilds it on the next tap.
        release();
    }
}
