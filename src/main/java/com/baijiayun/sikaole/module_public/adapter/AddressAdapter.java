/*
 * Shows delivery addresses in a RecyclerView. Each row has a name, phone, address text, edit and
 * delete actions and a default checkbox. Every ViewHolder sends its three action views to the
 * adapter's shared onClickListener. That listener turns the action code into a call on the
 * registered OnAddressListener and passes the bean at that position. The caller then changes the
 * list through setDefault, delete or handleChanged, which edit mItems in place and send the
 * matching notify calls. The default address is kept at index 0, and only that row shows a
 * checked, disabled checkbox.
 */
package com.baijiayun.sikaole.module_public.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.sikaole.module_public.R;

import www.baijiayun.module_common.address.bean.AddressBean;

public class AddressAdapter extends CommonRecyclerAdapter<AddressBean, AddressAdapter.ViewHolder> {

    /**
     * Receives the decoded edit, delete and set-default clicks. While it is null, the dispatcher
     * drops every click.
     */
    private OnAddressListener onAddressListener;

    public AddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup group, int viewType) {
        // onClickListener is an instance field set at its declaration, so it already exists when
        // the first holder is created. Every holder shares this one dispatcher.
        return new ViewHolder(mInflater.inflate(R.layout.public_recycler_item_address, group, false), mContext, onClickListener);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, AddressBean bean, int position) {
        holder.nameTv.setText(bean.getUser_name());
        holder.phoneTv.setText(bean.getMobile());
        holder.addressDetailTv.setText(bean.getConsignee());
        // Only the first row can show as default: a bean flagged default at any other position
        // still gets an unchecked, enabled box. Disabling the checked box means the current
        // default cannot be clicked off.
        if (position == 0 && bean.isDefault()) {
            holder.defaultCb.setChecked(true);
            holder.defaultCb.setEnabled(false);
        } else {
            // Both states are reset on every bind because holders are recycled. Without this, a
            // reused view would keep the checked, disabled look of a former default row.
            holder.defaultCb.setChecked(false);
            holder.defaultCb.setEnabled(true);
        }
    }

    /**
     * Moves the bean at position to the head of the list and flags it default. Example: with
     * A(default), B, C and position 2, A's flag is cleared, C is removed and reinserted at 0 to
     * give C, A, B, the move from 2 to 0 is animated, and row 1 (A) is rebound.
     */
    public void setDefault(int position) {
        if (getItemCount() < position || position < 0) {
            throw new IllegalArgumentException("the given position " + position + " is invalid with the total count is " + getItemCount());
        }

        // Reads the head before the removal, so this is always the previous default, even when
        // position is 0.
        AddressBean item = getItem(0);
        if (item.isDefault()) {
            item.setDefault(false);
        }

        item = mItems.remove(position);
        item.setDefault(true);
        mItems.add(0, item);
        notifyItemMoved(position, 0);
        // notifyItemMoved does not rebind row contents, so position 1 is rebound to drop its
        // checked state, because the previous default now sits there.
        notifyItemChanged(1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Action codes passed to OnAddressActionClickListener. The adapter's dispatcher switches
         * on these exact values.
         */
        private static final int EDIT_TYPE = 2;

        private static final int DELETE_TYPE = 4;

        private static final int SET_DEFAULT_TYPE = 8;

        TextView nameTv;

        TextView phoneTv;

        TextView addressDetailTv;

        TextView editTv;

        TextView deleteTv;

        CheckBox defaultCb;

        /**
         * listener is the adapter's shared dispatcher. Each action view gets its own
         * OnClickListener subclass that tags the click with an action code.
         */
        public ViewHolder(View itemView, final Context context, final OnAddressActionClickListener listener) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);
            phoneTv = (TextView) itemView.findViewById(R.id.tv_phone);
            addressDetailTv = (TextView) itemView.findViewById(R.id.tv_address_detail);
            editTv = (TextView) itemView.findViewById(R.id.tv_edit);
            deleteTv = (TextView) itemView.findViewById(R.id.tv_delete);
            defaultCb = (CheckBox) itemView.findViewById(R.id.cb_default);

            deleteTv.setTextColor(ContextCompat.getColorStateList(context, R.color.public_address_selector));
            editTv.setTextColor(ContextCompat.getColorStateList(context, R.color.public_address_selector));

            editTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    listener.onClick(position, v, EDIT_TYPE);
                }
            });

            deleteTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    listener.onClick(position, v, DELETE_TYPE);
                }
            });

            defaultCb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(int position, View v) {
                    listener.onClick(position, v, SET_DEFAULT_TYPE);
                }
            });
        }

        /**
         * 此只作用于actionView
         */
        public abstract class OnClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Reads the holder's adapter position at click time, not at bind, so it stays
                // correct after setDefault or delete shift rows. A negative value (no position,
                // e.g. while the row is being removed) drops the click. The class is non-static so
                // it can reach this holder's getAdapterPosition.
                int position = getAdapterPosition();
                if (position >= 0) {
                    onClick(position, v);
                }
            }

            public abstract void onClick(int position, View v);
        }
    }

    public void setOnAddressListener(OnAddressListener onAddressListener) {
        this.onAddressListener = onAddressListener;
    }

    /**
     * Removes the row and returns true once the list is empty, so the caller can switch to an
     * empty state.
     */
    public boolean delete(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
        return getItemCount() == 0;
    }

    /**
     * Replaces the bean at position with the edited one, keeps its index and rebinds only that
     * row.
     */
    public void handleChanged(int position, AddressBean address) {
        mItems.remove(position);
        mItems.add(position, address);
        notifyItemChanged(position);
    }

    public interface OnAddressListener {

        /**
         * 编辑收货地址
         */
        void onEditClick(int position, AddressBean bean);

        /**
         * 删除收货地址
         */
        void onDeleteClick(int position, AddressBean bean);

        /**
         * 设置成默认收货地址
         */
        void onSetDefaultClick(int position, AddressBean bean);
    }

    /**
     * Resolves the bean with getItem at click time. It ignores unknown action codes and any click
     * while no OnAddressListener is set.
     */
    private OnAddressActionClickListener onClickListener = new OnAddressActionClickListener() {
        @Override
        public void onClick(int position, View v, int type) {
            if (onAddressListener != null) {
                switch (type) {
                    case ViewHolder.EDIT_TYPE:
                        onAddressListener.onEditClick(position, getItem(position));
                        break;
                    case ViewHolder.DELETE_TYPE:
                        onAddressListener.onDeleteClick(position, getItem(position));
                        break;
                    case ViewHolder.SET_DEFAULT_TYPE:
                        onAddressListener.onSetDefaultClick(position, getItem(position));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public interface OnAddressActionClickListener {

        void onClick(int position, View v, int actionType);
    }
}
