/*
 * Binds IndexDetonationData items to rows that show a rounded cover, a title, a learner count and
 * a comment grade. The base class is used raw, so the two overrides receive plain types and cast
 * them before delegating to the protected create and bind helpers, which a subclass can override
 * to change the row. Every item handed to this adapter must be an IndexDetonationData, or the cast
 * throws ClassCastException.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.IndexDetonationData;

class DetonationAdapter extends CommonRecyclerAdapter {
    public DetonationAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return createDetonationViewHolder(parent, viewType);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object bean, int position) {
        // The casts are needed because the raw base type passes a plain holder and an Object bean.
        bindDetonationItem((DetonationViewHolder) holder,(IndexDetonationData)bean,position);
    }

    protected DetonationViewHolder createDetonationViewHolder(ViewGroup parent, int viewType) {
        return new DetonationViewHolder(mInflater.inflate(R.layout.main_item_list_detonation_item, parent, false));
    }

    protected void bindDetonationItem(DetonationViewHolder holder, IndexDetonationData bean, int position) {

        // The sales number is inserted into the learner-count string resource.
        holder.detonationCountTxt.setText(mContext.getString(R.string.main_learning_num, bean.getSales_num()));

        // Corners are rounded with a 3 dp radius, converted to pixels for the screen density.
        GlideManager.getInstance().setRoundPhoto(holder.detonationImg,mContext,bean.getCourse_cover(), DensityUtil.dp2px(3.0f));
        holder.detonationTitleTxt.setText(bean.getTitle());
        // The comment grade is formatted through its own string resource.
        holder.detonationFractionTxt.setText(mContext.getString(R.string.main_comment_grade, bean.getComment_grade()));
    }

    /**
     * Holds the four child views, found once when the row is created.
     */
    static class DetonationViewHolder extends RecyclerView.ViewHolder {
        ImageView detonationImg;
        TextView detonationTitleTxt;
        TextView detonationCountTxt;
        TextView detonationFractionTxt;
        public DetonationViewHolder(View itemView) {
            super(itemView);
            detonationImg=itemView.findViewById(R.id.detonation_img);
            detonationTitleTxt=itemView.findViewById(R.id.detonation_title_txt);
            detonationCountTxt=itemView.findViewById(R.id.detonation_count_txt);
            detonationFractionTxt=itemView.findViewById(R.id.detonation_fraction_txt);

        }
    }
}
