/*
 * Skip-button text view: start shows the full count and runs a CountDownTimer that rewrites the
 * label each second and runs the stored callback at the end; stop cancels the timer, and a
 * cancelled timer never runs the callback.
 */
package com.ralvovo.aileyundoctor.ui.splash;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The splash ad's skip button: shows "跳过 N" and counts down once a second.
 */
public class CountDownView extends AppCompatTextView {
    private CountDownTimer mTimer;
    private Runnable mOnFinish;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds, Runnable onFinish) {
        mOnFinish = onFinish;
        setText("跳过 " + seconds);
        mTimer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the number never drops early: 2500 ms left gives (2500+999)/1000 =
                // 3, and 1500 ms gives 2.
                setText("跳过 " + ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                mOnFinish.run();
            }
        }.start();
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
