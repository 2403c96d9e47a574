/*
 * Form for creating or editing one address: name, phone, a region chosen in a picker dialog, and a
 * detail line. AddressEditPresenter holds the logic. The activity hands it the incoming
 * AddressBean, the save request and picker events, and the presenter answers through showAddress,
 * showAddressPick, showFullAddress and finishSave. A saved address goes back with RESULT_OK under
 * EXTRA_ADDRESS, together with the caller's EXTRA_POSITION when one was supplied, which lets the
 * list screen update a single row. Name and phone can also be filled from a contact chosen in the
 * system contacts picker once READ_CONTACTS is granted.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.utils.StatusBarUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.AddressPickDialog;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.mvp.contract.AddressEditContact;
import com.baijiayun.sikaole.module_public.mvp.presenter.AddressEditPresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import www.baijiayun.module_common.address.bean.AddressBean;

public class AddressEditActivity extends MvpActivity<AddressEditContact.IAddressEditPresenter> implements AddressEditContact.IAddressEditView {

    /**
     * Keys shared with AddressActivity in both directions: they are read from the launch intent
     * and written into the result intent.
     */
    public static final String EXTRA_ADDRESS = "extra_address";
    public static final String EXTRA_POSITION = "extra_position";

    /**
     * Request code used only for the contacts picker result handled in onActivityResult.
     */
    private static final int REQ_CONTRACT = 2;

    private TopBarView mTopBarView;
    private LinearLayout contactLayout;
    private EditText nameEt, phoneEt, detailAddressEt;
    private TextView addressTv;

    @Override
    protected AddressEditContact.IAddressEditPresenter onCreatePresenter() {
        return new AddressEditPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_address_edit);
        StatusBarUtil.setStatusBarColor(this);
        mTopBarView = findViewById(R.id.topbarview);
        contactLayout = findViewById(R.id.ll_contact);
        nameEt = findViewById(R.id.et_name);
        phoneEt = findViewById(R.id.et_phone);
        detailAddressEt = findViewById(R.id.et_detail_address);
        addressTv = findViewById(R.id.tv_address);
    }

    @Override
    protected void registerListener() {
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // back button
                    case 2:
                        onBackPressed();
                        break;
                    // right button: save the address
                    case 3:
                        String name = nameEt.getText().toString().trim();
                        String phone = phoneEt.getText().toString().trim();
                        String detail = detailAddressEt.getText().toString().trim();
                        String address = addressTv.getText().toString().trim();
                        // All four fields are required and trimmed first, so input made only of
                        // spaces counts as empty and blocks the save.
                        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(phone)
                                || StringUtils.isEmpty(detail) || StringUtils.isEmpty(address)) {
                            showToastMsg(getString(R.string.public_address_empty_tip));
                            return;
                        }
                        // Only name, phone and detail are passed; the region text in addressTv
                        // serves here only for the emptiness check.
                        mPresenter.handleSaveAddress(name, phone, detail);

                        break;
                }
            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request emits a Boolean; on denial nothing happens and no picker opens.
                new RxPermissions(AddressEditActivity.this).request(new String[]{Manifest.permission.READ_CONTACTS})
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object granted) throws Exception {
                                if ((Boolean) granted) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // Asking for the phone content type makes the returned URI
                                    // point at a phone row, whose DISPLAY_NAME and NUMBER columns
                                    // are read in onActivityResult.
                                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                                    startActivityForResult(intent, REQ_CONTRACT);
                                }
                            }
                        });
            }
        });


        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter answers with showAddressPick, passing the region names to
                // preselect.
                mPresenter.handleAddressPick();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // When launched for a new address there is no extra, so null reaches the presenter, which
        // decides whether to prefill the form.
        AddressBean address = getIntent().getParcelableExtra(EXTRA_ADDRESS);
        mPresenter.handleExtra(address);
    }

    @Override
    public void showAddress(AddressBean address) {
        nameEt.setText(address.getUser_name());
        phoneEt.setText(address.getMobile());
        addressTv.setText(address.getFullAddress());
        // getConsignee() is what fills the detail field.
        detailAddressEt.setText(address.getConsignee());
    }

    @Override
    public void showAddressPick(String province, String city, String district) {
        // The dialog opens on the current region names; the picked names and ids go to the
        // presenter, which answers with showFullAddress.
        BJYDialogFactory.buildAddressPickDialog(this)
                .init(province, city, district)
                .setOnAddressPickListener(new AddressPickDialog.OnAddressPickListener() {
                    @Override
                    public void onAddressPick(String province, String city, String district, String provinceId, String cityId, String districtId) {
                        mPresenter.handleAddressPicked(province, city, district, provinceId, cityId, districtId);
                    }
                })
                .show();
    }

    @Override
    public void showFullAddress(String address) {
        addressTv.setText(address);
    }

    @Override
    public void finishSave(AddressBean saved) {
        Intent i = new Intent();
        i.putExtra(EXTRA_ADDRESS, saved);

        // Copied only when the launch intent carried a position, meaning an edit from the list; an
        // add returns just the address.
        int intExtra = getIntent().getIntExtra(EXTRA_POSITION, -1);
        if (intExtra != -1)
            i.putExtra(EXTRA_POSITION, intExtra);

        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only contact picker results are handled; a cancelled pick usually arrives with null data
        // and is skipped, and resultCode is not checked.
        if (requestCode == REQ_CONTRACT && data != null) {
            //处理返回的data,获取选择的联系人信息
            Uri uri = data.getData();
            String name = null;
            String phone = null;
            ContentResolver cr = getContentResolver();
            //判断URI是否为空
            if (uri != null) {
                //查询URI
                Cursor cursor = cr.query(uri, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);

                //从游标中获取数据
                try {
                    // If the cursor holds several rows, the values from the last row are the ones
                    // kept.
                    while (cursor.moveToNext()) {
                        //获取联系人姓名
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                        //获取联系人手机号
                        phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                } finally {
                    //关闭游标
                    cursor.close();
                }

                //去掉号码中的分隔符和空格
                if (phone != null) {
                    // Dashes become spaces and then all spaces are dropped, so "138-1234 5678"
                    // becomes "13812345678".
                    phone = phone.replaceAll("-", " ");
                    phone = phone.replaceAll(" ", "");
                }

                // Overwrites whatever was typed; if the cursor had no rows, both fields are set to
                // null and end up empty.
                nameEt.setText(name);
                phoneEt.setText(phone);
            }
        }
    }
}
