/*
 * Splash screen that starts a countdown view and moves to MainActivity when the countdown finishes
 * or when the view is tapped, whichever comes first.
 */
package com.baijiayun.sikaole.module_main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baijiayun.basic.utils.ToActivityUtil;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.call.Action;
import com.baijiayun.sikaole.module_main.view.CountdownView;

/**
 * 欢迎界面
 */
public class SplanActivity extends Activity {
    private CountdownView cdv;
    /**
     * isFinsh and isClick make the two triggers exclusive, so toActivity runs once: a tap after
     * the countdown ends, or a finish after a tap, does nothing.
     */
    private boolean isFinsh, isClick;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the window being created.
        setTheme(R.style.AppWelcome);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_splan_layout);
        cdv = findViewById(R.id.cdv);
        cdv.start();
        cdv.setOnFinishAction(new Action() {
            @Override
            public void onAction() {
                isFinsh = true;
                if (!isClick) {
                    toActivity();
                }
            }
        });
        cdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = true;
                if (!isFinsh) {
                    toActivity();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        cdv.clearAnimation();
        cdv.cancel();
        super.onDestroy();
    }

    private void toActivity() {
        // Starting MainActivity and then finishing removes the splash screen from the back stack.
        ToActivityUtil.newInsance().toNextActivity(this, MainActivity.class);
        finish();
    }
}
