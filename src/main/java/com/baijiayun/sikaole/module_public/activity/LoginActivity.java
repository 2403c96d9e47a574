/*
 * Drives a login screen with three modes (password login, code login, register) and two
 * third-party logins, passing all network work to LoginPresent and showing its results. The
 * presenter switches modes by calling back showPwdLoginView, showCodeLoginView or
 * showRegisterView, and decides back-press handling before calling superBackPressed. Third-party
 * logins return an openid through the share-login callback, which LoginHandler turns into a
 * delayed oauthLogin call. On success, loginFinish posts RxLoginBean events on RxBus; the
 * subscription made in registerListener closes any login screen that receives type 1002, and
 * onDestroy removes it. A 60-second send-code countdown runs in CountDownHandler, driven by
 * beginCountDown and endCountDown.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import cn.jiguang.share.android.model.AccessTokenInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.config.ShapeTypeConfig;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.interfaces.JShareLoginCall;
import com.baijiayun.basic.utils.PhoneUtils;
import com.baijiayun.basic.utils.SharedPrefsUtil;
import com.baijiayun.basic.utils.StatusBarUtil;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.bean.LoginBean;
import com.baijiayun.sikaole.module_public.mvp.contract.LoginController;
import com.baijiayun.sikaole.module_public.mvp.presenter.LoginPresent;

import java.lang.ref.WeakReference;

@Route(path = "/public/LoginActivity")
public class LoginActivity extends MvpActivity<LoginPresent> implements LoginController.LoginView {

    private EditText phoneNum, passWord;
    /**
     * Holds the activity only weakly, so delayed third-party login messages do not keep a closed
     * screen alive.
     */
    private LoginHandler handler = new LoginHandler(this);
    /**
     * Set from the intent in processLogic; it picks the phone prefill and which event loginFinish
     * posts.
     */
    private boolean isAgainLogin = false;

    /**
     * Request code for the page opened from oauthLoginFails, matched in onActivityResult.
     */
    private static final int REQ_BIND_PHONE = 33;
    private EditText codeEt;
    private LinearLayout codeLl;
    private LinearLayout pwdLl;
    private TextView mSendCodeTxt;
    private TextView mLoginTxt;
    private TextView registerTv;
    private TextView mForgetPwdTxt;
    /**
     * Created lazily on the first beginCountDown and reused afterwards through restart.
     */
    private CountDownHandler mCountDownHandler;
    private TextView mLoginTypeChangeTxt;
    private  LinearLayout mLoginQQLayout ;
    private  LinearLayout mLoginWXLayout;
    private View mPhoneBottomView;
    private ImageView back;
    /**
     * Also used as the message "what" and, as a string ("1" or "2"), as the login type passed to
     * oauthLogin.
     */
    public static final int WX_LOGIN = 1;
    public static final int QQ_LOGIN = 2;


    /**
     * Extra keys shared with PasswordSettingsActivity, both for extras sent to it and for results
     * read back in onActivityResult.
     */
    public static final String RES_OPEN_ID = "openid";
    public static final String RES_THIRD_TYPE = "thirtype";
    public static final String RES_THIRD_PWD = "user_pass";
    public static final String RES_TLE_PHONE = "phone";
    public static final String RES_TLE_CODE = "code";

    @Override
    protected LoginPresent onCreatePresenter() {
        return new LoginPresent(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_login);
        StatusBarUtil.setStatusBarColor(this);
        back= getViewById(R.id.iv_back);
        phoneNum = getViewById(R.id.et_phonenum);
        passWord = getViewById(R.id.et_password);
        mPhoneBottomView = getViewById(R.id.phone_bottom_view);
        mLoginTxt = getViewById(R.id.login_txt);
        mForgetPwdTxt = getViewById(R.id.forget_pwd_txt);
        mLoginTypeChangeTxt = getViewById(R.id.login_type_change_txt);
        mLoginQQLayout = getViewById(R.id.login_qq_ll);
        mLoginWXLayout = getViewById(R.id.login_wx_ll);
        mSendCodeTxt = (TextView) getViewById(R.id.send_code_txt);
        registerTv = (TextView) findViewById(R.id.tv_register);
        pwdLl = (LinearLayout) findViewById(R.id.ll_pwd);
        codeEt = (EditText) findViewById(R.id.et_code);
        codeLl = (LinearLayout) findViewById(R.id.ll_code);
        mSendCodeTxt.setTextColor(getResources().getColorStateList(R.color.public_code_color));
        // Password mode is the starting state; it also hides the code row and the send-code
        // button.
        showPwdLoginView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstanceBus().unSubscribe(this);
    }

    @Override
    protected void registerListener() {

        // Any login screen still subscribed finishes on a type-1002 event; loginFinish posts that
        // type, so a successful login also closes other open login screens.
        RxBus.getInstanceBus().registerRxBus(LoginActivity.this, RxLoginBean.class, new Consumer<RxLoginBean>() {
            @Override
            public void accept(RxLoginBean loginBean) throws Exception {
                if (loginBean.getLoginType() == 1002) {
                    finish();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mLoginTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = phoneNum.getText().toString().trim();
                String pwd = passWord.getText().toString().trim();
                String code = codeEt.getText().toString().trim();
                // Requires a phone number and at least one of password or code; both are passed
                // on, which is why each mode clears the field it hides.
                if (TextUtils.isEmpty(username) || (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(code))) {
                    showToastMsg("手机号或密码不能为空");
                    return;
                }
                // Format check runs only after the emptiness check, so an empty number gets the
                // empty-field message.
                if (!PhoneUtils.newInstance().isMobileNO(username)) {
                    showToastMsg("手机号不正确");
                    return;
                }
                mPresenter.login(username, pwd, code);
            }
        });
        mLoginQQLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until the handler message arrives or the callback
                // reports failure.
                showLoadV();

                JPushHelper.getInstance().UserLoginByJShareLogin(ShapeTypeConfig.QQ, new JShareLoginCall() {
                    @Override
                    public void getJShareLogin(final AccessTokenInfo accessTokenInfo, boolean isSuccess, String errorMsg) {
                        if (isSuccess){
                            Logger.d("授权的QQ"+accessTokenInfo.getOpenid()+"-----");
//                                    授权成功传递
                            Message messageQQ = new Message();
                            messageQQ.what = QQ_LOGIN;
                            messageQQ.obj = accessTokenInfo.getOpenid();
                            // Delivery is delayed 500 ms through the weakly held handler; if the
                            // activity is gone by then, the message is dropped.
                            handler.sendMessageDelayed(messageQQ, 500);
                        }else {
                            closeLoadV();
                            showToastMsg(errorMsg);
                        }
                    }
                });
            }
        });

        mLoginWXLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoadV();
                JPushHelper.getInstance().UserLoginByJShareLogin(ShapeTypeConfig.WX, new JShareLoginCall() {
                    @Override
                    public void getJShareLogin(final AccessTokenInfo accessTokenInfo, boolean isSuccess, String errorMsg) {
                        if (isSuccess){
                            Message messageWX = new Message();
                            messageWX.what = WX_LOGIN;
                            messageWX.obj = accessTokenInfo.getOpenid();
                            handler.sendMessageDelayed(messageWX, 500);
                        }else {
                            closeLoadV();
                            showToastMsg(errorMsg);
                        }
                    }
                });
            }
        });
        mLoginTypeChangeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.changeLoginType();
            }
        });

        phoneNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline view is enabled only while the phone field lacks focus, so its
                // state tracks focus inversely.
                mPhoneBottomView.setEnabled(!hasFocus);
            }
        });

        mSendCodeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToastMsg("手机号不能为空");
                    return;
                }
                if (!PhoneUtils.newInstance().isMobileNO(username)) {
                    showToastMsg("手机号不正确");
                    return;
                }
                // Same empty-then-format checks as login; the presenter starts the countdown
                // through beginCountDown.
                mPresenter.sendCode(username);
            }
        });

        mForgetPwdTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleForgetClick();
            }
        });

        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPresenter.changeRegisterType();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A repeat login prefills the number saved by savePhone under the same prefs file and key.
        isAgainLogin = getIntent().getBooleanExtra("isAgainLogin", false);
        if (isAgainLogin) {
            String tel = SharedPrefsUtil.getValue(this, "userLogin", "tel", "");
            phoneNum.setText(tel);
        }
    }

    @Override
    public void showToastMsg(String msg) {
        showLongToast(msg);
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void loginFinish(Result<LoginBean> result) {
        if (isAgainLogin) {
            // A repeat login announces type 99 and stays on the back stack; a first login opens
            // the main route instead.
            RxBus.getInstanceBus().post(new RxLoginBean(99));
        } else {
            ARouter.getInstance().build("/main/mainlayout").navigation();
        }
        // Posted after the branch so every login screen subscribed on the bus, this one included,
        // finishes.
        RxBus.getInstanceBus().post(new RxLoginBean(1002));
        finish();
    }

    @Override
    public void oauthLoginFails(String errorMsg, int errorCode, String openId, String thirdLoginType) {
        // Only error code 210 opens the password page (type 1) with the openid; any other code has
        // no effect here.
        if (errorCode == 210) {
            Intent intent = new Intent(this, PasswordSettingsActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra(RES_OPEN_ID, openId);
            intent.putExtra("thirdtype", thirdLoginType);
            startActivityForResult(intent, REQ_BIND_PHONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The presenter decides what back does; it calls superBackPressed when the screen should
        // really close.
        mPresenter.handleBackPressed();
    }

    @Override
    public void showPwdLoginView() {
        mSendCodeTxt.setVisibility(View.GONE);
        codeLl.setVisibility(View.GONE);
        pwdLl.setVisibility(View.VISIBLE);
        mLoginTypeChangeTxt.setText(getString(R.string.public_code_login));
        mForgetPwdTxt.setText(R.string.public_forgetpsd);
        // Clears the hidden code so the login click cannot send a stale code in password mode.
        codeEt.setText("");
        mLoginTxt.setText(R.string.public_login);
        registerTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCodeLoginView() {
        mSendCodeTxt.setVisibility(View.VISIBLE);
        pwdLl.setVisibility(View.GONE);
        codeLl.setVisibility(View.VISIBLE);
        mLoginTypeChangeTxt.setText(getString(R.string.public_pwd_login));
        mForgetPwdTxt.setText(R.string.public_login_tip);
        // Clears the hidden password so a code login does not also carry an old password.
        passWord.setText("");
        mLoginTxt.setText(R.string.public_login);
        registerTv.setVisibility(View.VISIBLE);
    }


    @Override
    public void showRegisterView() {
        // Register mode shows both rows and blanks both fields and the mode and forget texts.
        mSendCodeTxt.setVisibility(View.VISIBLE);
        pwdLl.setVisibility(View.VISIBLE);
        codeLl.setVisibility(View.VISIBLE);
        mLoginTypeChangeTxt.setText("");
        mForgetPwdTxt.setText("");
        passWord.setText("");
        codeEt.setText("");
        mLoginTxt.setText(R.string.public_register);
        registerTv.setVisibility(View.GONE);
    }

    @Override
    public void superBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void beginCountDown() {
        // Disabled before the countdown starts; CountDownHandler re-enables it when the count ends
        // or is cancelled.
        mSendCodeTxt.setEnabled(false);
        if (mCountDownHandler == null) {
            mCountDownHandler = new CountDownHandler(60, mSendCodeTxt);
        } else {
            // restart only acts once the previous count has finished or been cancelled; a running
            // count is left alone.
            mCountDownHandler.restart();
        }
    }

    @Override
    public void endCountDown() {
        // Checking cancelled avoids resetting a count that was already stopped.
        if (mCountDownHandler != null && !mCountDownHandler.cancelled) {
            mCountDownHandler.cancel();
        }
    }

    @Override
    public void jumpToPasswordPage(String code, String phone) {
        Intent intent = new Intent(this, PasswordSettingsActivity.class);
        // Type 3 passes the entered code and phone to the password page; type 2 below opens it
        // with no extras.
        intent.putExtra("type", 3);
        intent.putExtra(RES_TLE_CODE, code);
        intent.putExtra(RES_TLE_PHONE, phone);
        startActivity(intent);
    }

    @Override
    public void savePhone(String tel) {
        SharedPrefsUtil.putValue(this, "userLogin", "tel", tel);
    }

    @Override
    public void startForgetActivity() {
        Intent intent = new Intent(this, PasswordSettingsActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Counts down once a second by reposting message 11 to itself, writing the remaining number
     * into the weakly held button.
     */
    private static class CountDownHandler extends Handler {
        private int totalCount;
        private int remainingCount;
        private WeakReference<TextView> textViewRef;
        private boolean cancelled = false;

        public CountDownHandler(int totalCount, TextView textView) {
            this.textViewRef = new WeakReference<>(textView);
            this.totalCount = totalCount;
            remainingCount = this.totalCount;
            // The first tick runs at once, so with 60 the button first shows 59.
            this.sendEmptyMessage(11);

        }

        public void restart() {
            if (remainingCount <= 0 || cancelled) {
                cancelled = false;
                // Set one above the total so the first tick after a restart shows the full total,
                // e.g. 61 becomes 60 on screen.
                remainingCount = totalCount + 1;
                removeMessages(11);
                this.sendEmptyMessage(11);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                TextView textView = textViewRef.get();
                if (textView != null) {
                    // Post-decrement: at 1 the test passes, shows 0 and reposts; at 0 it fails,
                    // leaves -1, and the button is restored, which also lets restart run.
                    if (remainingCount-- > 0) {
                        // A cancelled count still consumes its pending tick but does not repost,
                        // so the loop ends.
                        if (!cancelled) {
                            // The number is written only while the button is visible, but the
                            // count keeps running while hidden.
                            if (textView.getVisibility() == View.VISIBLE) {
                                textView.setText(String.valueOf(remainingCount));
                            }
                            Logger.d("send message currentCount " + remainingCount);
                            sendEmptyMessageDelayed(11, 1000);
                        }
                    } else {
                        textView.setEnabled(true);
                        textView.setText(textView.getContext().getString(R.string.common_sendcode));
                    }
                }
            }
        }

        public void cancel() {
            cancelled = true;
            // Resets the count and restores the button at once; the pending tick then sees
            // cancelled and stops.
            remainingCount = totalCount;
            TextView textView = textViewRef.get();
            if (textView != null) {
                textView.setEnabled(true);
                textView.setText(textView.getContext().getString(R.string.common_sendcode));
            }
        }
    }

    private void oauthLogin(String appType, String openId) {
        mPresenter.oauthLogin(appType, openId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_BIND_PHONE && resultCode == RESULT_OK) {
            // Reads the code, phone, openid, third type and password extras from the result and
            // passes them to the presenter's five-argument oauthLogin.
            mPresenter.oauthLogin(data.getStringExtra(RES_TLE_CODE), data.getStringExtra(RES_TLE_PHONE),
                    data.getStringExtra(RES_OPEN_ID), data.getStringExtra(RES_THIRD_TYPE), data.getStringExtra(RES_THIRD_PWD));
        }
    }
    public static class LoginHandler extends Handler {

        private final WeakReference<LoginActivity> activity;

        public LoginHandler(LoginActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Handles only the two third-party codes; msg.obj carries the openid set in the
            // share-login callback.
            if (msg.what == QQ_LOGIN || msg.what == WX_LOGIN) {
                LoginActivity activity = this.activity.get();
                if (activity != null){
                    activity.closeLoadV();
                    activity.oauthLogin(String.valueOf(msg.what),msg.obj.toString());
                }
            }
        }
    }
    @Override
    public boolean useDefaultImmersive() {
        // Returns false because initView sets the status bar color itself.
        return false;
    }

}
