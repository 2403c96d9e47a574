/*
 * Runs one screen in several modes: setting a first password, setting a password with phone and
 * code, binding a phone, or recovering a password. processLogic passes the intent extras to the
 * presenter, and the presenter drives the screen back through the show*View, toast, countdown,
 * finishWork and bindPhone callbacks. The submit and send-code clicks read the trimmed field text
 * and hand it to the presenter. The verification-code button is driven by a CountDownHandler held
 * in mCountDownHandler, which beginCountDown, endCountDown, finishWork and onDestroy all share.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.PhoneUtils;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.mvp.contract.PasswordSettingsContract;
import com.baijiayun.sikaole.module_public.mvp.presenter.PasswordSettingsPresenter;

import java.lang.ref.WeakReference;

@Route(path = "/public/password")
public class PasswordSettingsActivity extends MvpActivity<PasswordSettingsContract.PasswordSettingsPresenter> implements PasswordSettingsContract.IPasswordSettingsView {

    /**
     * These keys are read from the launching intent in processLogic. The phone, code and openid
     * keys are also reused in the result intent built by bindPhone.
     */
    public static final String INTENT_EXTRA_PHONE = "phone";
    public static final String INTENT_EXTRA_CODE = "code";
    public static final String INTENT_EXTRA_OPENID = "openid";
    public static final String INTENT_EXTRA_THIRD_TYPE = "thirdtype";
    public static final String INTENT_EXTRA_TYPE = "type";

    private TopBarView mTopBarView;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private EditText mPwdEdit;
    private TextView mSendCodeTxt;
    private View mPhoneBottomView;
    private LinearLayout mPhoneLayout;
    private EditText mPwdConfirmEdit;
    private TextView mSubmitTxt;
    /**
     * Stays null until the first beginCountDown call, and finishWork sets it back to null so the
     * next countdown builds a fresh handler.
     */
    private CountDownHandler mCountDownHandler;
    private TextView mPwdDescTxt;

    @Override
    protected PasswordSettingsContract.PasswordSettingsPresenter onCreatePresenter() {
        return new PasswordSettingsPresenter(this);
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.public_activity_password_settings);
        mTopBarView = (TopBarView) getViewById(R.id.topbarview);
        mPhoneEdit = (EditText) getViewById(R.id.phone_edit);
        mCodeEdit = (EditText) getViewById(R.id.code_edit);
        mPwdEdit = (EditText) getViewById(R.id.pwd_edit);
        mSendCodeTxt = (TextView) getViewById(R.id.send_code_txt);
        mPhoneBottomView = getViewById(R.id.phone_bottom_view);
        mPhoneLayout = (LinearLayout) getViewById(R.id.phone_layout);
        mPwdConfirmEdit = (EditText) getViewById(R.id.pwd_confirm_edit);
        mSubmitTxt = (TextView) getViewById(R.id.submit_txt);
        mPwdDescTxt = (TextView) getViewById(R.id.pwd_desc_txt);
    }

    @Override
    protected void registerListener() {
        // The underline view below the phone field is disabled while that field has focus and
        // enabled again when focus leaves.
        mPhoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mPhoneBottomView.setEnabled(!hasFocus);
            }
        });
        mSubmitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are only trimmed here; checks for empty or mismatched input are left to
                // handleSubmit, which reports back through the show*Toast callbacks.
                String phone = mPhoneEdit.getText().toString().trim();
                String code = mCodeEdit.getText().toString().trim();
                String pwd = mPwdEdit.getText().toString().trim();
                String pwdConfirm = mPwdConfirmEdit.getText().toString().trim();
                mPresenter.handleSubmit(phone, code, pwd, pwdConfirm);
            }
        });
        mSendCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are done locally in order, empty first and then format, so only a
                // non-empty number accepted by isMobileNO reaches the presenter.
                String phone = mPhoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastMsg("手机号不能为空");
                } else {
                    if (!PhoneUtils.newInstance().isMobileNO(phone)) {
                        showToastMsg("手机号不正确");
                    } else {
                        mPresenter.handleSendCode(phone);
                    }
                }
            }
        });

        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                // Action 2 goes through onBackPressed, action 3 finishes directly, and any other
                // action value is ignored.
                if (action == 2) {

                    onBackPressed();
                } else if (action == 3) {
                    finish();
                }
            }
        });

    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The page type defaults to 0 when the extra is missing, and each string extra is null
        // when absent.
        mPresenter.initPageType(getIntent().getIntExtra(INTENT_EXTRA_TYPE, 0),
                getIntent().getStringExtra(INTENT_EXTRA_CODE),
                getIntent().getStringExtra(INTENT_EXTRA_PHONE),
                getIntent().getStringExtra(INTENT_EXTRA_OPENID),
                getIntent().getStringExtra(INTENT_EXTRA_THIRD_TYPE));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so the handler never touches the code button after the
        // activity is gone.
        if (mCountDownHandler != null) {
            mCountDownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showSetPwdViewFirst() {
        mPhoneLayout.setVisibility(View.GONE);
        mPhoneBottomView.setVisibility(View.GONE);
        mCodeEdit.setVisibility(View.GONE);
        mPwdEdit.setVisibility(View.VISIBLE);
        mPwdConfirmEdit.setVisibility(View.VISIBLE);
        mPwdEdit.setHint(getString(R.string.public_set_password));
        mSubmitTxt.setText(getString(R.string.common_submit));
        mTopBarView.getRightTextView();
        TextView centerTxt=mTopBarView.getCenterTextView();
        centerTxt.setText(R.string.public_set_pwd);
    }

    @Override
    public void showSetPwdView() {
        mPhoneLayout.setVisibility(View.VISIBLE);
        mPhoneBottomView.setVisibility(View.VISIBLE);
        mCodeEdit.setVisibility(View.VISIBLE);
        mPwdEdit.setVisibility(View.VISIBLE);
        mPwdConfirmEdit.setVisibility(View.GONE);
        mPwdEdit.setHint(getString(R.string.public_set_password));
        mSubmitTxt.setText(getString(R.string.common_submit));
        mPwdDescTxt.setVisibility(View.VISIBLE);
        TextView centerTxt = mTopBarView.getCenterTextView();
        centerTxt.setText(R.string.public_set_pwd);
    }

    @Override
    public void finishWork() {
        // The handler is cleared and then nulled before finishing, so no tick is still queued
        // against this screen.
        if (mCountDownHandler != null) {
            mCountDownHandler.removeCallbacksAndMessages(null);
            mCountDownHandler = null;
        }
        finish();
    }

    @Override
    public void showBindPhoneView() {
        mPhoneLayout.setVisibility(View.VISIBLE);
        mPhoneBottomView.setVisibility(View.VISIBLE);
        mCodeEdit.setVisibility(View.VISIBLE);
        mPwdEdit.setVisibility(View.VISIBLE);
        mPwdConfirmEdit.setVisibility(View.GONE);
        mSubmitTxt.setText(getString(R.string.common_confirm));
        TextView centerTxt = mTopBarView.getCenterTextView();
        centerTxt.setText(R.string.public_bind_phone);
    }

    @Override
    public void showFindPwdView() {
        mPhoneLayout.setVisibility(View.VISIBLE);
        mPhoneBottomView.setVisibility(View.VISIBLE);
        mPwdEdit.setHint(getString(R.string.public_input_pwd));
        mCodeEdit.setVisibility(View.VISIBLE);
        mPwdEdit.setVisibility(View.VISIBLE);
        mPwdConfirmEdit.setVisibility(View.GONE);
        TextView centerTxt = mTopBarView.getCenterTextView();
        centerTxt.setText(R.string.public_find_phone);
        mSubmitTxt.setText(getString(R.string.common_finish));
    }

    @Override
    public void beginCountDown() {
        // The button stays disabled until the handler reaches zero or endCountDown re-enables it.
        mSendCodeTxt.setEnabled(false);
        if (mCountDownHandler == null) {
            mCountDownHandler = new CountDownHandler(60, mSendCodeTxt);
        } else {
            // restart only acts when the previous run has finished or been stopped. While a
            // countdown is still running, a repeated call just keeps the button disabled.
            mCountDownHandler.restart();
        }
    }

    @Override
    public void endCountDown() {
        if (mCountDownHandler != null) {
            // stop only raises a flag. The one tick already queued still runs, but it does not
            // schedule another, so the chain ends.
            if (!mCountDownHandler.stopped)
                mCountDownHandler.stop();
        }
        mSendCodeTxt.setEnabled(true);
        mSendCodeTxt.setText(getString(R.string.common_sendcode));
    }

    @Override
    public void showPasswordEmptyToast() {
        showShortToast(getString(R.string.public_pwd_empty));
    }

    @Override
    public void showPasswordNotEqualsToast() {
        showShortToast(getString(R.string.public_pwd_not_equals_empty));
    }

    @Override
    public void showPasswordAndCodeEmptyToast() {
        showShortToast(getString(R.string.public_pwd_code_empty));
    }

    @Override
    public void bindPhone(String pwd, String phone, String code, String openId, String thirdType) {
        // The result goes back to the starting activity with RESULT_OK. A caller must read the
        // third-party type under "thirtype" and the password under "user_pass", because those
        // literal keys are used here.
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_PHONE, phone);
        intent.putExtra(INTENT_EXTRA_CODE, code);
        intent.putExtra(INTENT_EXTRA_OPENID, openId);
        intent.putExtra("thirtype", thirdType);
        intent.putExtra("user_pass", pwd);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Ticks once per second using message code 11 on the looper of the thread that creates it,
     * which is the UI thread in beginCountDown. It is static and holds the button only through a
     * WeakReference, so it keeps no reference to the activity.
     */
    private static class CountDownHandler extends Handler {
        private int initialCount;
        private int remainingCount;
        private WeakReference<TextView> textViewRef;
        private boolean stopped = false;

        public CountDownHandler(int initialCount, TextView timerTextView) {
            this.textViewRef = new WeakReference<>(timerTextView);
            this.initialCount = initialCount;
            this.remainingCount = this.initialCount;
            // The first tick is posted immediately instead of after a one-second delay.
            sendEmptyMessage(11);
        }

        public void restart() {
            // Example: after a run has reached zero or been stopped, remainingCount becomes 61 and
            // any queued tick is removed. The first new tick then shows 60.
            if (remainingCount <= 0 || stopped) {
                stopped = false;
                remainingCount = initialCount + 1;
                removeMessages(11);
                sendEmptyMessage(11);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                TextView codeText = textViewRef.get();
                // The old value is compared and the decremented value is shown. Starting from 60,
                // the ticks display 59 down to 0, and the next tick sees 0 and takes the else
                // branch.
                if (remainingCount-- > 0) {
                    // Once stopped, the counter still decrements on this tick, but no further tick
                    // is scheduled.
                    if (!stopped) {
                        // The text is only updated while the button is visible, though the
                        // countdown keeps running when it is hidden.
                        if (null != codeText && codeText.getVisibility() == View.VISIBLE) {
                            codeText.setText(remainingCount + "");
                        }
                        Logger.d("send message currentCount " + remainingCount);
                        sendEmptyMessageDelayed(11, 1000);
                    }
                } else {
                    // The count is used up, so the button is enabled again and its send-code label
                    // is restored.
                    codeText.setEnabled(true);
                    codeText.setText(codeText.getContext().getString(R.string.common_sendcode));
                }
            }
        }

        public void stop() {
            // Only sets the flag that handleMessage checks. restart clears it again.
            this.stopped = true;
        }


    }

}
