/*
 * Redeems a learning card by card number and password, with the presenter driving three dialogs. A
 * redeem tap checks both fields and calls convertLearningCard. Through the view contract, the
 * presenter can ask for an address, via showSetAddressDialog and then the address picker route. It
 * can also show an address to confirm, via showAddressDialog. That dialog's confirm retries
 * redemption, and its give-up option calls cancelConvert. convertSuccess closes the address dialog
 * and shows a success dialog. The success dialog's confirm sets RESULT_OK, which makes the card
 * list screen reload.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.mvp.contract.LearningCardConvertContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.LearningCardConvertPresenter;

import www.baijiayun.module_common.address.bean.AddressBean;

public class LearningCardConvertActivity extends MvpActivity<LearningCardConvertContract.ILearningCardConvertPresenter> implements LearningCardConvertContract.ILearningCardConvertView {

    /**
     * Request code that LearningCardActivity uses to start this screen and then compares in its
     * onActivityResult, so both sides read the same constant.
     */
    public static final int REQUEST_CONVERT_LEARNING_CARD = 1;

    private EditText mCodeNumberEdit;
    private EditText mPasswordEdit;
    private TextView mConvertTxt;
    private TopBarView mTopBarView;
    /**
     * Request code for the address picker. It differs from REQUEST_CONVERT_LEARNING_CARD, so the
     * two results cannot be confused.
     */
    private static final int REQ_SELECT_ADDRESS = 23;
    private CommonMDDialog commonDialog;

    @Override
    protected LearningCardConvertContract.ILearningCardConvertPresenter onCreatePresenter() {
        return new LearningCardConvertPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_learning_card_convert);
        mCodeNumberEdit = getViewById(R.id.code_number_edit);
        mPasswordEdit = getViewById(R.id.pwd_edit);
        mConvertTxt = getViewById(R.id.convert_txt);
        mTopBarView = getViewById(R.id.topbarview);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Any top-bar action goes back without setting a result, so the list screen does
                // not reload.
                onBackPressed();
            }
        });
        mConvertTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                convertLearingCard();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void convertSuccess() {
        // The address dialog is closed first so the success dialog is not stacked on top of it.
        if(mAddressDialog != null && mAddressDialog.isShowing()){
            mAddressDialog.dismiss();
        }
        // Built once and reused. The positive listener reads commonDialog only when clicked, and
        // by then the field has been assigned.
        if(commonDialog == null){
            commonDialog = BJYDialogFactory.buildMDDialog(this)
                 .setTitleTxt(R.string.common_tip)
                 .setContentTxt(R.string.user_convert_success)
                 .setPositiveTxt(R.string.common_confirm)
                 .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                     @Override
                     public void positiveClick() {
                         // RESULT_OK set before finish is what LearningCardActivity checks before
                         // fetching its list again.
                         setResult(RESULT_OK);
                         commonDialog.dismiss();
                         finish();
                     }
                 });
            // An outside tap cannot dismiss the dialog and skip the confirm path that sets the
            // result.
            commonDialog.setCanceledOnTouchOutside(false);
        }
        commonDialog.show();

    }

    private CommonMDDialog selectAddressDialog;
    @Override
    public void showSetAddressDialog() {
        // Built lazily the first time; later calls show the same dialog again.
        if(selectAddressDialog == null){
            selectAddressDialog = BJYDialogFactory.buildMDDialog(this)
                .setTitleTxt(R.string.common_tip)
                .setContentTxt(R.string.user_learning_card_address_tip)
                .setPositiveTxt(R.string.user_set_address)
                .setNegativeTxt(R.string.user_give_up_convert)
                .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                    @Override
                    public void positiveClick() {
                        // Dismissed before navigating, so it is not still on screen when the
                        // picker returns.
                        selectAddressDialog.dismiss();
                        selectAddress();
                    }
                });
        }
        selectAddressDialog.show();
    }

    private void selectAddress(){
        // Opens the address route for a result under REQ_SELECT_ADDRESS, with a fixed
        // select_address extra. The picked address comes back in onActivityResult.
        ARouter.getInstance().build("/public/address")
            .withString("select_address", "anyString")
            .navigation(LearningCardConvertActivity.this, REQ_SELECT_ADDRESS);
    }
    private CommonMDDialog mAddressDialog;
    private TextView mNameTv;
    private TextView mPhoneTv;
    private TextView mDetailAddressTv;
    private TextView mChangeAddresstv;
    @Override
    public void showAddressDialog(AddressBean addressBean) {
        // The dialog and its inner text views are created only on the first call. Later calls just
        // refresh the texts, so choosing another address updates the same dialog.
        if(mAddressDialog == null){
            mAddressDialog = BJYDialogFactory.buildMDDialog(this)
                .setTitleTxt(R.string.common_tip)
                .setCustomView(R.layout.user_layout_learning_card_address)
                .setPositiveTxt(R.string.common_confirm)
                .setNegativeTxt(R.string.user_give_up_convert)
                .setOnClickListener(new CommonMDDialog.OnClickListener() {
                    @Override
                    public void negativeClick() {
                        // Giving up notifies the presenter through cancelConvert and then closes
                        // the dialog.
                        mPresenter.cancelConvert();
                        mAddressDialog.dismiss();
                    }

                    @Override
                    public void positiveClick() {
                        // 兑换
                        convertLearingCard();
                    }
                });
            mNameTv = (TextView) mAddressDialog.findViewById(R.id.tv_name);
            mPhoneTv = (TextView) mAddressDialog.findViewById(R.id.tv_phone);
            mDetailAddressTv = (TextView) mAddressDialog.findViewById(R.id.tv_detail_address);
            mChangeAddresstv = (TextView) mAddressDialog.findViewById(R.id.tv_change_address);
            // Change address reopens the picker while this dialog stays open. The new choice goes
            // to the presenter through onActivityResult.
            mChangeAddresstv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAddress();
                }
            });
        }
        mDetailAddressTv.setText(addressBean.getFullAddress());
        mNameTv.setText(addressBean.getUser_name());
        // The phone number is shown through getEncryptPhoneNum, not as raw mobile text.
        mPhoneTv.setText(StringUtils.getEncryptPhoneNum(addressBean.getMobile()));
        // show is skipped when the dialog is already visible, so a refresh only replaces the three
        // texts.
        if(!mAddressDialog.isShowing()){
            mAddressDialog.show();
        }

    }

    /**
     * Used by both the redeem button and the address dialog's confirm, so a retry always reads the
     * current field values.
     */
    private void convertLearingCard(){
        String cardNumber = mCodeNumberEdit.getText().toString().trim();
        String password = mPasswordEdit.getText().toString().trim();
        // Both trimmed fields must be non-empty. Otherwise a toast is shown and no request reaches
        // the presenter.
        if(StringUtils.isEmpty(cardNumber) || StringUtils.isEmpty(password)){
            showToastMsg(getString(R.string.user_learning_card_redemption_toast));
        }else{
            mPresenter.convertLearningCard(cardNumber,password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回地址选择结果
        if(requestCode == REQ_SELECT_ADDRESS && resultCode == RESULT_OK){
            // The picked address comes back under the address key, and a null extra is ignored.
            AddressBean addressBean = data.getParcelableExtra("address");
            if(addressBean != null)
            mPresenter.handleSelectAddress(addressBean);
        }
    }
}
