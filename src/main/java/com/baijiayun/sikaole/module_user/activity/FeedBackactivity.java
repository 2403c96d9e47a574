/*
 * Feedback form in MVP style. The presenter sends the entered text together with the current
 * user's uid, and setData shows the server message and closes the screen. initView inflates the
 * layout itself, so the views that registerListener relies on exist only after that call. The
 * FeedBackView methods are how the presenter reaches the UI: toasts, a loading dialog and the
 * final result.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.FeedbackBean;
import com.baijiayun.sikaole.module_user.mvp.contract.FeedBackContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.FeedBackPresenter;

import java.util.HashMap;
import java.util.Map;

public class FeedBackactivity extends MvpActivity<FeedBackPresenter> implements FeedBackContract.FeedBackView {
    private TopBarView topBarView;
    private EditText content;
    private TextView mSubmitTxt;

    @Override
    protected FeedBackPresenter onCreatePresenter() {
        return new FeedBackPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_feedback);
        topBarView = getViewById(R.id.topbarview);
        content = getViewById(R.id.feedback_et_content);
        topBarView.getCenterTextView().setText("意见反馈");
        topBarView.getRightTextView().setVisibility(View.GONE);
        mSubmitTxt = getViewById(R.id.submit_txt);
    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 goes back; other top-bar actions are ignored.
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        mSubmitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and is
                // rejected with a toast before any request is made.
                String contents = content.getText().toString().trim();
                if (TextUtils.isEmpty(contents)) {
                    showShortToast("不能为空");
                } else {
                    Map<String, String> params = new HashMap<>();
                    // The request body uses the keys user_id and feedback_info, and the uid comes
                    // from the stored login info.
                    params.put("user_id", AppUserInfoHelper.getInstance().getUserInfo().getUid());
                    params.put("feedback_info", contents);
                    mPresenter.setOpinion(params);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showLoadV(String showMsg) {
        showLoadDiaLog(showMsg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void setData(Result<FeedbackBean> o) {
        showShortToast(o.getMsg());
        // The message toast is shown before finish; a toast is not tied to the activity window, so
        // it stays visible after the screen closes.
        finish();
    }
}
