/*
 * Shows the address list loaded by AddressPresenter and lets the user add, edit, delete or mark an
 * address as default, and optionally hand a tapped address back to the caller. The presenter
 * drives the screen through the IAddressView callbacks: loading, error, no-network and empty
 * states, dataSuccess for the list, and deleteAddress or setAddressDefault once its requests
 * finish. Adding and editing both open AddressEditActivity for a result. An add reloads the whole
 * list, while an edit patches the one row whose position was sent out and echoed back. Selection
 * mode is decided from the launch intent before the first load.
 */
package com.baijiayun.sikaole.module_public.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.sikaole.module_public.R;
import com.baijiayun.sikaole.module_public.adapter.AddressAdapter;
import com.baijiayun.sikaole.module_public.mvp.contract.AddressContact;
import com.baijiayun.sikaole.module_public.mvp.presenter.AddressPresenter;

import java.util.List;

import www.baijiayun.module_common.address.bean.AddressBean;

/**
 * Reachable through ARouter by this path; a caller that wants an address back must also pass a
 * non-empty "select_address" string extra.
 */
@Route(path = "/public/address")
public class AddressActivity extends MvpActivity<AddressContact.IAddressPresenter> implements AddressContact.IAddressView {
    private MultipleStatusView mMultipleStateView;
    private TopBarView mTopBarView;
    private RecyclerView mRecyclerView;
    private AddressAdapter mAdapter;
    /**
     * Kept apart from MultipleStatusView's own states: showNoData and a delete that the adapter
     * reports as true reveal it, and dataSuccess hides it again.
     */
    private RelativeLayout emptyLayput;
    private CommonMDDialog deleteDialog;
    /**
     * Set once in processLogic from the launch intent; while true, tapping a row returns that
     * address and closes the screen.
     */
    private boolean isSelectAddress = false;

    /**
     * Two request codes (32 and 16) so onActivityResult can tell an add, which reloads everything,
     * from an edit, which replaces one row.
     */
    private static final int REQ_ADD_ADDRESS = 0x20;
    private static final int REQ_EDIT_ADDRESS = 0x10;


    @Override
    protected AddressContact.IAddressPresenter onCreatePresenter() {
        return new AddressPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.public_activity_address);
        mMultipleStateView = getViewById(R.id.multiplestatusview);
        mMultipleStateView.setContentViewResId(R.layout.basic_recycler_layout);
        mTopBarView = getViewById(R.id.topbarview);
        mRecyclerView = getViewById(R.id.recyclerView);
        mRecyclerView.setPadding(0, DensityUtil.dp2px(10), 0, DensityUtil.dp2px(10));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        // Rows get a 10dp divider between them, on top of the 10dp padding above the first row and
        // below the last.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(this, LinearLayout.VERTICAL).setLineWidthDp(10));
        mAdapter = new AddressAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        emptyLayput = getViewById(R.id.rl_empty);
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
                    // right button: add a new address
                    case 3:
                        Intent i = new Intent(AddressActivity.this, AddressEditActivity.class);
                        startActivityForResult(i, REQ_ADD_ADDRESS);
                        break;
                }
            }
        });

        mMultipleStateView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the same fetch that processLogic makes on start.
                mPresenter.getAddressList();
            }
        });

        mAdapter.setOnAddressListener(new AddressAdapter.OnAddressListener() {

            @Override
            public void onDeleteClick(int position, AddressBean bean) {
                // 每次新建：对话框的确认回调带着这一次的 position 和 bean
                deleteDialog = BJYDialogFactory.buildMDDialog(AddressActivity.this)
                        .setContentTxt(R.string.public_address_deleta_tip)
                        .setPositiveTxt(R.string.common_confirm)
                        .setNegativeTxt(R.string.common_cancel)
                        .setOnPositiveClickListener(() -> {
                            // The id goes to the server request, and the position is carried along
                            // so the presenter can call deleteAddress(position) to remove the
                            // matching row.
                            mPresenter.handleDelete(position, bean.getId());
                            deleteDialog.dismiss();
                        });
                deleteDialog.show();
            }

            @Override
            public void onEditClick(int position, AddressBean bean) {
                Intent i = new Intent(AddressActivity.this, AddressEditActivity.class);
                // The position travels out with the bean; AddressEditActivity.finishSave copies it
                // back into the result so onActivityResult can update that row without reloading.
                i.putExtra(AddressEditActivity.EXTRA_ADDRESS, bean);
                i.putExtra(AddressEditActivity.EXTRA_POSITION, position);
                startActivityForResult(i, REQ_EDIT_ADDRESS);
            }

            @Override
            public void onSetDefaultClick(int position, AddressBean bean) {
                // Same pattern as delete: the id is for the request, and the position comes back
                // through setAddressDefault.
                mPresenter.handleSetDefault(position, bean.getId());
            }

        });

        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener<AddressBean>() {
            public void onItemClick(int position, View itemView, AddressBean bean) {
                returnSelectedAddress(position, itemView, bean);
            }

            public void returnSelectedAddress(int position, View itemView, AddressBean bean) {
                // Outside selection mode a row tap does nothing; only the edit, delete and default
                // buttons act.
                if (isSelectAddress) {
                    Intent intent = new Intent();
                    // The caller reads the chosen bean under the key "address".
                    intent.putExtra("address", bean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Intent mIntent = this.getIntent();
        // Only whether the value is non-empty matters; its content is never read.
        String selectAddress = mIntent.getStringExtra("select_address");
        if (!StringUtils.isEmpty(selectAddress)) {
            isSelectAddress = true;
        }
        mPresenter.getAddressList();
    }

    @Override
    public void showLoadView() {
        mMultipleStateView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStateView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        // Only the empty layout is revealed; the status view keeps whatever state it last had.
        emptyLayput.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorData() {
        mMultipleStateView.showError();
    }

    @Override
    public void dataSuccess(List<AddressBean> list) {
        // Reverses every other state: content shown, recycler made visible, and the empty layout
        // hidden.
        mMultipleStateView.showContent();
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyLayput.setVisibility(View.GONE);
        mAdapter.addAll(list, true);
    }

    @Override
    public void deleteAddress(int position) {
        // The adapter's return value alone decides whether the empty layout appears; the recycler
        // is not hidden here.
        if (mAdapter.delete(position))
            emptyLayput.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAddressDefault(int position) {
        mAdapter.setDefault(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so backing out of the editor leaves the list as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_ADD_ADDRESS) {
                mPresenter.getAddressList();
            }

            if (requestCode == REQ_EDIT_ADDRESS) {
                // A result without a position, which finishSave produces when the editor was not
                // given one, falls to -1 and is skipped.
                int position = data.getIntExtra(AddressEditActivity.EXTRA_POSITION, -1);

                if (position != -1) {
                    AddressBean edited = data.getParcelableExtra(AddressEditActivity.EXTRA_ADDRESS);
                    mAdapter.handleChanged(position, edited);
                }
            }

        }
    }
}
