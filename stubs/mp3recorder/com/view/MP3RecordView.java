// Stand-in for the MP3RecordView voice button (com.view), written from the app's calls:
// a button-like TextView; pressing and holding it records from the microphone with
// android.media.MediaRecorder into a new ".mp3" file in the app's files (Android has no MP3
// encoder: the file holds AAC audio in an MPEG-4 container), and releasing it stops and reports
// onComplete(path, milliseconds). Sliding off the button before release cancels (no report);
// a recording under one second, a missing RECORD_AUDIO permission or a recorder failure reports
// an empty path. setMaxtime(seconds) stops and reports by itself when reached. Idle, it shows
// nothing; while recording, the root view set with setRootView is dimmed and the button shows the
// elapsed seconds (or that releasing cancels, while the finger is off). The root
// view (the app's "hold to talk" bar) records when held, the same as the button.
package com.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

public class MP3RecordView extends TextView {
    public interface OnRecordCompleteListener {
        /** filePath: the recording, or "" when nothing usable was recorded; duration in ms. */
        void onComplete(String filePath, int duration);
    }

    private static final String IDLE_TEXT = "";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRecordCompleteListener listener;
    private View rootView;
    private int maxSeconds = 60;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            long elapsed = SystemClock.elapsedRealtime() - startedAt;
            if (elapsed >= maxSeconds * 1000L) {
                finish(false);
                return;
            }
            setText(cancelled ? "松开手指 取消发送" : (elapsed / 1000) + "\"");
            handler.postDelayed(this, 200);
        }
    };

    public MP3RecordView(Context context) {
        this(context, null);
    }

    public MP3RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setClickable(true);
    }

    /** The view dimmed while a recording runs. */
    public void setRootView(View rootView) {
        this.rootView = rootView;
        rootView.setOnTouchListener((v, event) -> onTouch(v, event));
    }

    /** Longest recording, in seconds. */
    public void setMaxtime(int seconds) {
        this.maxSeconds = Math.max(1, seconds);
    }

    public void setOnRecordCompleteListener(OnRecordCompleteListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onTouch(this, event) || super.onTouchEvent(event);
    }

    private boolean onTouch(View held, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean outside = event.getX() < 0 || event.getY() < 0
                        || event.getX() > held.getWidth() || event.getY() > held.getHeight();
                if (recorder != null && outside != cancelled) {
                    cancelled = outside;
                    handler.removeCallbacks(tick);
                    tick.run();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (recorder != null) finish(cancelled);
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (recorder != null) finish(true);
                return true;
            default:
                return false;
        }
    }

    private void start() {
        cancelled = false;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            report("", 0);
            return;
        }
        File dir = getContext().getExternalFilesDir(null);
        if (dir == null) dir = getContext().getFilesDir();
        file = new File(dir, "record_" + System.currentTimeMillis() + ".mp3");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            r.release();
            file.delete();
            report("", 0);
            return;
        }
        recorder = r;
        startedAt = SystemClock.elapsedRealtime();
        setPressed(true);
        if (rootView != null) rootView.setAlpha(0.5f);
        handler.post(tick);
    }

    private void finish(boolean cancel) {
        handler.removeCallbacks(tick);
        int duration = (int) (SystemClock.elapsedRealtime() - startedAt);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false; // stop() throws when nothing was recorded
        }
        recorder.release();
        recorder = null;
        setPressed(false);
        setText(IDLE_TEXT);
        if (rootView != null) rootView.setAlpha(1f);
        if (cancel) {
            file.delete();
            return;
        }
        if (!ok || duration < 1000) {
            file.delete();
            report("", duration);
            return;
        }
        report(file.getAbsolutePath(), Math.min(duration, maxSeconds * 1000));
    }

    private void report(String path, int duration) {
        if (listener != null) listener.onComplete(path, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recorder != null) finish(true);
        super.onDetachedFromWindow();
    }
}
