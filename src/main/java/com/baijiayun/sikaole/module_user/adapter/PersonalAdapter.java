/*
 * Builds the personal-info list, one row per string resource in words, filled from a UserBean. Row
 * 0 shows the avatar. Row 2 shows a value with its arrow hidden but still taking space. Every
 * other row shows a value from PersonalInfoHelper with an arrow, and the last row's header is
 * replaced by the user's grade name. A click reports the row position and the text currently in
 * its value field. setUserData swaps the UserBean and redraws every row.
 */
package com.baijiayun.sikaole.module_user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.helper.PersonalInfoHelper;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.PersonalViewHolder> {

    private final Context mContext;
    private int[] words;
    private UserBean userLoginInfo;
    private OnItemClickListener onItemClickListener;
    private Intent data;
    private int code;

    /**
     * userLoginInfo must be non-null before binding, because every row reads from it.
     */
    public PersonalAdapter(Context mContext, int[] words, UserBean userLoginInfo, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.words = words;
        this.userLoginInfo = userLoginInfo;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public PersonalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View personalView = LayoutInflater.from(mContext).inflate(R.layout.user_item_personal, parent, false);
        PersonalViewHolder personalViewHolder = new PersonalViewHolder(personalView, onItemClickListener);
        return personalViewHolder;
    }

    @Override
    public void onBindViewHolder(PersonalViewHolder holder, int position) {
        holder.headerTxt.setText(words[position]);
        // Each case sets all three visibilities because holders are recycled across positions. A
        // view first bound as row 0 may later show another row.
        switch (position) {
            case 0:
                holder.iconImg.setVisibility(View.VISIBLE);
                holder.wordTxt.setVisibility(View.GONE);
                holder.arrowImg.setVisibility(View.VISIBLE);

                GlideManager.getInstance().setGlideRoundTransImage(holder.iconImg, R.drawable.touxiang, AppUtils.getContext(), userLoginInfo.getAvatar());
                break;
            case 2:
                holder.iconImg.setVisibility(View.GONE);
                holder.wordTxt.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the arrow's space in the layout.
                holder.arrowImg.setVisibility(View.INVISIBLE);
                holder.wordTxt.setText(PersonalInfoHelper.getByPosition(userLoginInfo, position));
                break;
            default:

                // Only the last row takes the grade name as its header, overwriting the text set
                // above. With 6 words, for example, that is position 5.
                if (position == words.length - 1) {//年级
                    holder.headerTxt.setText(userLoginInfo.getGrade().getName());
                }
                holder.iconImg.setVisibility(View.GONE);
                holder.wordTxt.setVisibility(View.VISIBLE);
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.wordTxt.setText(PersonalInfoHelper.getByPosition(userLoginInfo, position));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return words.length;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String word);
    }

    public void setData(Intent data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setUserData(UserBean result) {
        userLoginInfo = result;
        notifyDataSetChanged();
    }

    public UserBean getUserData() {
        return userLoginInfo;
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {

        TextView wordTxt;
        ImageView iconImg;
        TextView headerTxt;
        ImageView arrowImg;

        public PersonalViewHolder(View v, final OnItemClickListener listener) {
            super(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The text is read from the view at click time, so it reflects whatever the
                    // last bind wrote into it.
                    String word = wordTxt.getText().toString().trim();
                    if (listener != null && position >= 0) {
                        listener.onItemClick(position, word);
                    }
                }
            });
            // The click listener is attached before these fields are assigned. It reads wordTxt
            // only when a click happens, which is after the constructor has finished.
            wordTxt = (TextView) v.findViewById(R.id.tv_personal_word);
            iconImg = (ImageView) v.findViewById(R.id.iv_personal_icon);
            headerTxt = (TextView) v.findViewById(R.id.tv_personal_header);
            arrowImg = (ImageView) v.findViewById(R.id.iv_personal_arrows);
        }
    }

    /**
     * Each holder captures the listener passed when it was created, so only holders created after
     * this call use the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
