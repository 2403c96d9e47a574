/*
 * Edits one name field for the user. The incoming UserBean's nickname prefills the input, and the
 * top-bar submit action sends the trimmed text, the type and the bean to the presenter. finishEdit
 * returns the name to UserActivity as a RESULT_OK result under INTENT_EXTRA_USER, which
 * UserActivity reads for REQ_EDIT_USER_NAME.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.mvp.contract.UserNameEditContact;
import com.baijiayun.sikaole.module_user.mvp.presenter.UserNameEditPresenter;

/**
 * 用户修改用户名，真实姓名页
 *
 */

public class UserNameEditActivity extends MvpActivity<UserNameEditContact.IUserNameEditPresenter>
        implements UserNameEditContact.IUserNameEditView {
    private TopBarView mTopBarView;
    private EditText mChangeNameEdit;

    private UserBean userBean;


    /**
     * Edit mode read from INTENT_EXTRA_TYPE, 0 when absent. It is only passed on to the presenter.
     */
    private int type;


    @Override
    protected UserNameEditContact.IUserNameEditPresenter onCreatePresenter() {
        return new UserNameEditPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_user_name_edit);
        mTopBarView = getViewById(R.id.topbarview);
        mChangeNameEdit = getViewById(R.id.change_name_edit);

    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    // Closing here sets no result, so UserActivity receives a non-OK code and
                    // keeps the old name.
                    finish();
                }
                if (action == 3) {
                    String name = mChangeNameEdit.getText().toString().trim();
                    // An empty or whitespace-only name shows the tip and sends no request.
                    if (StringUtils.isEmpty(name)) {
                        showToastMsg(getString(R.string.user_info_tip));
                        return;
                    }
                    mPresenter.updateUserInfo(name,type,userBean);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
         // The UserBean extra must be present, because its nickname is read directly a few lines
         // below.
         userBean = getIntent().getParcelableExtra(UserActivity.INTENT_EXTRA_USER);
         type = getIntent().getIntExtra(UserActivity.INTENT_EXTRA_TYPE, 0);
        mChangeNameEdit.setText(userBean.getUser_nickname());

    }

    @Override
    public void finishEdit(String name) {
        Intent intent = new Intent();
        // The name sent back is the one the presenter passes in, not re-read from the input field.
        intent.putExtra(UserActivity.INTENT_EXTRA_USER, name);
        setResult(RESULT_OK, intent);
        UserNameEditActivity.this.finish();

    }


}
