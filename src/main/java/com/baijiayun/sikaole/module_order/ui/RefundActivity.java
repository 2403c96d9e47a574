/*
 * Collects bank card details for refunding the order named by the orderID and shop_type extras,
 * and passes them to the presenter. Typing in the bank name field queries matching banks. The
 * results fill a BankDialog dropdown under the bank name line, and picking one writes it back into
 * the field. The isShowDialog flag ties the text watcher, successBankList and the item click
 * together, so that a picked name does not reopen the dropdown. A successful refund closes the
 * screen.
 */
package com.baijiayun.sikaole.module_order.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.BankBean;
import com.baijiayun.sikaole.module_order.mvp.contranct.ReFundContract;
import com.baijiayun.sikaole.module_order.mvp.presenter.ReFundPresenter;
import com.baijiayun.sikaole.module_order.view.BankDialog;

import java.util.ArrayList;
import java.util.List;

public class RefundActivity extends MvpActivity<ReFundPresenter> implements ReFundContract.ReFundView{

    private TopBarView topBarView;
    private EditText bankCardEt,bankUserNameEt,bankRegisterEt,bankPhoneEt,bankNameEt;
    private TextView mRefundTv;

    private List<BankBean> bankBeanList = new ArrayList<>();
    private BankDialog bankDialog;
    private TextView mBankPhoneTv;
    /**
     * Set to true on every edit of the bank name, and cleared only after an item is picked from
     * the dropdown.
     */
    private boolean isShowDialog = true;
    private View mLineView;
    private int mOrderId;
    private int mShopType;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.order_refund_activity);
        // Missing extras leave -1, and that value is passed unchanged to refund.
        mOrderId = getIntent().getIntExtra("orderID", -1);
        mShopType = getIntent().getIntExtra("shop_type", -1);
        topBarView = findViewById(R.id.topbarview);
        bankCardEt = findViewById(R.id.et_bank_card);
        bankUserNameEt = findViewById(R.id.et_bank_user_name);
        bankRegisterEt = findViewById(R.id.et_bank_register);
        bankPhoneEt = findViewById(R.id.et_bank_phone);
        bankNameEt = findViewById(R.id.et_bank_name);
        mRefundTv = findViewById(R.id.tv_refund);
        mBankPhoneTv = findViewById(R.id.tv_bank_phone);
        mLineView = findViewById(R.id.bank_name_view);

        bankDialog = new BankDialog(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }

            }
        });
        bankNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isShowDialog = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                String bankStr = s.toString();
                // An empty field is sent to the bank query as "-1" rather than as an empty string.
                if(s.length()==0){
                    bankStr = "-1";
                }
                if(isShowDialog){
                    mPresenter.getBankList(bankStr);
                }
            }
        });
        mRefundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five fields are trimmed but not checked here; any validation of empty or
                // malformed values happens in the presenter's refund call.
                String bankCard = bankCardEt.getText().toString().trim();
                String bankUserName = bankUserNameEt.getText().toString().trim();
                String bankRegister = bankRegisterEt.getText().toString().trim();
                String bankPhone = bankPhoneEt.getText().toString().trim();
                String bankName = bankNameEt.getText().toString().trim();

                mPresenter.refund(bankCard,bankUserName,bankRegister,bankPhone,bankName,mOrderId,mShopType);
            }
        });
    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showErrorData() {

    }

    @Override
    protected ReFundPresenter onCreatePresenter() {
        return new ReFundPresenter(this);
    }

    @Override
    public void successBankList(List<BankBean> bankBeans) {
        // The list is replaced, not appended, so the dropdown only ever holds the latest query's
        // results.
        bankBeanList.clear();
        bankBeanList.addAll(bankBeans);
        bankDialog.adapterAddList(bankBeanList);
        if(isShowDialog){
            bankDialog.showAsDropDown(mLineView, mBankPhoneTv.getWidth()+mBankPhoneTv.getWidth(),0);
        }
        // With no results the dropdown is dismissed straight after any show, so an empty query
        // never leaves it open.
        if(bankBeanList.size()==0){
            bankDialog.dismiss();
        }
        bankDialog.setOnItemClickListener(new BankDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BankBean bankBean) {
                // setText re-enters the text watcher, which sets isShowDialog to true and queries
                // the picked name. Clearing the flag afterwards means that if that query's result
                // arrives after this handler returns, the list is refreshed but the dropdown is
                // not shown again.
                bankNameEt.setText(bankBean.getBank_name());
                bankDialog.dismiss();
                isShowDialog = false;
                bankNameEt.setSelection(bankBean.getBank_name().length());
            }
        });
    }

    @Override
    public void successRefund() {
        finish();
    }
}
