/*
 * Screen for choosing the user's sex. It reads a UserBean from the launching intent and lets the
 * presenter decide which check mark to show. Taps on the two rows and the save action on the top
 * bar go to the presenter, which calls back into showMaleView, showFeMaleView, showDefaultView or
 * finishEdit. The listeners use the views found in initView, so they rely on initView having run
 * first.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.mvp.contract.UserEditSexContact;
import com.baijiayun.sikaole.module_user.mvp.presenter.UserSexEditPresenter;

public class UserSexEditActivity extends MvpActivity<UserEditSexContact.IUserSexEditPresenter> implements UserEditSexContact.IUserSexEditView {

    private TopBarView mTopBarView;

    //性别选中的View
    private ImageView mFemalSelectedImg, mMaleSelectedImg;

    //修改性别的View
    private LinearLayout mFemaleLayout, mMaleLayout;


    /**
     * The presenter is built with this view so it can call the show and finish methods back.
     */
    @Override
    protected UserEditSexContact.IUserSexEditPresenter onCreatePresenter() {
        return new UserSexEditPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_user_sex_edit);
        //顶部标题栏
        mTopBarView = getViewById(R.id.topbarview);
        //修改性别的View
        mFemaleLayout = getViewById(R.id.female_layout);
        mMaleLayout = getViewById(R.id.male_layout);
        //性别选中的视图
        mFemalSelectedImg = getViewById(R.id.female_selected_img);
        mMaleSelectedImg = getViewById(R.id.male_selected_img);


    }

    @Override
    protected void registerListener() {
        // Top bar action codes: 2 closes the screen without setting a result, and 3 asks the
        // presenter to save. Any other code is ignored.
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String tag) {
                //返回事件
                if (action == 2) {
                    finish();
                }

                //保存事件
                if (action == 3) {
                    mPresenter.updateUserInfo();
                }
            }
        });

        mFemaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The female row passes 1 and the male row below passes 0, and the presenter turns
                // that value into a view update.
                mPresenter.handleSexSelected(1);
            }
        });

        mMaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.handleSexSelected(0);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The caller must pass the user under the "user" key. The presenter's UserBean overload
        // sets the initial check mark from it.
        UserBean userBean = getIntent().getParcelableExtra("user");
        mPresenter.handleSexSelected(userBean);
    }

    @Override
    public void finishEdit(int sex) {
        Intent intent = new Intent();
        // The result reuses the "user" key, but it carries an int sex rather than a UserBean, so
        // the caller must read it as an int extra.
        intent.putExtra("user", sex);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMaleView() {
        mFemalSelectedImg.setVisibility(View.GONE);
        mMaleSelectedImg.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFeMaleView() {
        mFemalSelectedImg.setVisibility(View.VISIBLE);
        mMaleSelectedImg.setVisibility(View.GONE);
    }

    @Override
    public void showDefaultView() {
        // Hides both check marks, so neither choice appears selected.
        mFemalSelectedImg.setVisibility(View.GONE);
        mMaleSelectedImg.setVisibility(View.GONE);
    }
}
