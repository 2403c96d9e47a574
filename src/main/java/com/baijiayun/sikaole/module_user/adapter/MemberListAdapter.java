/*
 * Lists VIP membership options, each row showing a logo, a name and a remark. Only the join text
 * in a row is clickable. Its click resolves the holder's adapter position and passes the matching
 * VipInfoBean out through the listener given to setVipClickListener. The relay reads that field
 * when the click fires, so the listener can be set or replaced at any time.
 */
package com.baijiayun.sikaole.module_user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;

public class MemberListAdapter extends CommonRecyclerAdapter<VipInfoBean, MemberListAdapter.ViewHolder> {
    private OnVipClickListener mVipClickListener;

    public MemberListAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.user_item_list_member_list, parent, false);
        // This relay skips the call when no listener is set. It also skips negative positions,
        // because getAdapterPosition returns NO_POSITION (-1) for a row that is being removed or
        // not yet laid out.
        return new ViewHolder(view, new OnClickListener() {
            @Override
            public void onClick(int position, View view) {
                if (null != mVipClickListener && position >= 0) {
                    mVipClickListener.onVipClick(getItem(position), position);
                }
            }
        });
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, VipInfoBean item, int position) {
        GlideManager.getInstance().setCommonPhoto(holder.vipImg, mContext, item.getVip_logo());
        holder.vipNameTxt.setText(item.getClassify_name());
        holder.vipDescTxt.setText(item.getRemark());
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        ImageView vipImg;
        TextView vipNameTxt, vipDescTxt, joinVipTxt;

        public ViewHolder(View itemView, final OnClickListener listener) {
            super(itemView);
            vipImg = itemView.findViewById(R.id.vip_img);
            vipNameTxt = itemView.findViewById(R.id.vip_name_txt);
            vipDescTxt = itemView.findViewById(R.id.vip_desc_txt);
            joinVipTxt = itemView.findViewById(R.id.join_vip_txt);
            joinVipTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so it stays
                    // correct after items move.
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.onClick(position, v);
                    }
                }
            });
        }
    }

    /**
     * Receives the clicked membership and its adapter position.
     */
    public interface OnVipClickListener {
        void onVipClick(VipInfoBean vipInfo, int position);
    }


    public void setVipClickListener(OnVipClickListener mVipClickListener) {
        this.mVipClickListener = mVipClickListener;
    }
}
