/*
 * Backs a ListView of icon-and-label rows built from two parallel arrays of resource ids, one for
 * drawables and one for strings. The row count comes from the text array, so the image array must
 * be at least as long. Rows are recycled through convertView, with an AttrViewHolder kept in the
 * view's tag.
 */
package com.baijiayun.sikaole.module_public.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.sikaole.module_public.R;

public class ListAttrAdapter extends BaseAdapter {
    private Activity mActivity;
    private int[] mImage, mTextList;

    public ListAttrAdapter(Activity activity, int[] image, int[] textList) {
        mActivity = activity;
        mImage = image;
        mTextList = textList;
    }

    @Override
    public int getCount() {
        return mTextList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id as an Integer, not the text itself.
        return mTextList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttrViewHolder holder;
        if (convertView == null) {
            holder = new AttrViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.public_item_user_attr, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_attr_icon);
            holder.text = (TextView) convertView.findViewById(R.id.tv_attr_text);
            // Storing the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (AttrViewHolder) convertView.getTag();
        }
        // Both values are resource ids at the same index, so the two arrays must stay aligned.
        holder.icon.setBackground(mActivity.getResources().getDrawable(mImage[position]));
        holder.text.setText(mTextList[position]);
        return convertView;
    }

    class AttrViewHolder {
        ImageView icon;
        TextView text;
    }
}
