/*
 * A text view that counts down three seconds once start() is called, redrawing the remaining
 * seconds on each tick and running the finish action when the timer ends. At most one
 * CountDownTimer is held at a time.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.call.Action;

/**
 * 欢迎页倒计时：start() 后每秒显示剩余秒数（"跳过 3"），数到 0 时执行 setOnFinishAction 设置的回调
 */
public class CountdownView extends AppCompatTextView {

    /** 倒计时秒数 */
    private static final int COUNT_SECONDS = 3;

    private CountDownTimer mTimer;
    private Action mOnFinishAction;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Shows the full count up front, so the text is already set before start() runs.
        showSeconds(COUNT_SECONDS);
    }

    public void setOnFinishAction(Action action) {
        mOnFinishAction = action;
    }

    /** 开始（或重新开始）倒计时 */
    public void start() {
        // Stops any running timer first; otherwise a second start() would leave two timers both
        // firing the finish action.
        cancel();
        showSeconds(COUNT_SECONDS);
        mTimer = new CountDownTimer(COUNT_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so partial seconds still show: 2999 ms shows 3 and 1001 ms shows 2.
                showSeconds((int) Math.ceil(millisUntilFinished / 1000.0));
            }

            @Override
            public void onFinish() {
                // Dropping the finished timer makes a later cancel() a no-op.
                mTimer = null;
                showSeconds(0);
                if (mOnFinishAction != null) {
                    mOnFinishAction.onAction();
                }
            }
        };
        mTimer.start();
    }

    /** 停止倒计时，不再回调 */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void showSeconds(int seconds) {
        setText(getContext().getString(R.string.main_splash_skip, seconds));
    }
}
