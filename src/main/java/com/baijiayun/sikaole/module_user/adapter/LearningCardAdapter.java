/*
 * Shows learning cards in a list. Each row holds the card name, the card number formatted into a
 * string resource, and a divider view drawn with a software layer.
 */
package com.baijiayun.sikaole.module_user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;

public class LearningCardAdapter extends CommonRecyclerAdapter<LearningCardBean, LearningCardAdapter.ViewHolder> {
    public LearningCardAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.user_item_list_learning_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, LearningCardBean item, int position) {
        holder.nameTxt.setText(item.getName());
        // The card number is substituted into the user_learning_card_number format string.
        holder.infoTxt.setText(mContext.getString(R.string.user_learning_card_number, item.getNumber()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTxt, infoTxt;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTxt = itemView.findViewById(R.id.name_txt);
            lineView = itemView.findViewById(R.id.line_view);
            infoTxt = itemView.findViewById(R.id.info_txt);
            // The divider uses a software layer instead of hardware acceleration, which some shape
            // drawables need in order to render.
            lineView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
