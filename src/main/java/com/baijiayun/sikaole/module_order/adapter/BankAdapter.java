/*
 * Lists bank names in a ListView-style adapter, with one row per BankBean showing its bank name.
 * The list can come from the constructor or later from addList, which swaps the reference and
 * redraws. Rows are recycled by keeping a holder in each row view's tag.
 */
package com.baijiayun.sikaole.module_order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.bean.BankBean;

import java.util.List;

public class BankAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankBean> list;

    /**
     * Keeps the given list reference as it is, without copying it.
     */
    public BankAdapter(List<BankBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    /**
     * Leaves the list null, so getCount reports 0 until addList supplies data.
     */
    public BankAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give a count of 0.
        if (list != null && list.size() != 0)
            return list.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay tied to a bank when the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final BankBean bean = list.get(position);
        BankViewHolder mHolder;

        // A row is inflated only when no recycled view is passed in. Its holder is stored as the
        // tag so later binds reuse the looked-up TextView.
        if (convertView == null) {
            mHolder = new BankViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_bank_list_item, null);

            mHolder.bankNameTxt = (TextView) convertView.findViewById(R.id.bank_name_txt);

            convertView.setTag(mHolder);
        } else {
            mHolder = (BankViewHolder) convertView.getTag();
        }
        mHolder.bankNameTxt.setText(bean.getBank_name());

        return convertView;
    }


    /**
     * Replaces the whole list reference rather than appending to it, then asks the attached view
     * to redraw.
     */
    public void addList(List<BankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class BankViewHolder {

        TextView bankNameTxt;
    }
}
