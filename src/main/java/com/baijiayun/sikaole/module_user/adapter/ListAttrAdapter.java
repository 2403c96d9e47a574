/*
 * ListView adapter for a fixed set of attribute rows built from two parallel arrays of resource
 * ids, one for icons and one for text. The text array alone decides the row count. Each row view
 * keeps a holder in its tag, so the view lookups run only when a view is first inflated.
 */
package com.baijiayun.sikaole.module_user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.sikaole.module_user.R;

public class ListAttrAdapter extends BaseAdapter {
    private Activity mActivity;
    private int[] mImage;
    private int[] mTextList;

    /**
     * img and textList are matched by index. img needs at least as many entries as textList,
     * because getView reads mImage[position] for every row.
     */
    public ListAttrAdapter(Activity activity, int[] img, int[] textList) {
        this.mActivity = activity;
        mImage = img;
        this.mTextList = textList;
    }

    @Override
    public int getCount() {
        return this.mTextList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the string resource id boxed as an Integer, not the text itself.
        return this.mTextList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttrViewHolder holder = null;
        if (null == convertView) {
            holder = new AttrViewHolder();
            convertView = LayoutInflater.from(this.mActivity).inflate(R.layout.user_item_user_attr, null);
            holder.attrIcon = (ImageView) convertView.findViewById(R.id.iv_attr_icon);
            holder.attrText = (TextView) convertView.findViewById(R.id.tv_attr_text);
            convertView.setTag(holder);
        } else {
            // A recycled view already carries its holder in its tag, so only icon and text are
            // rebound.
            holder = (AttrViewHolder) convertView.getTag();
        }
        holder.attrIcon.setBackground(this.mActivity.getResources().getDrawable(this.mImage[position]));
        holder.attrText.setText(this.mTextList[position]);
        return convertView;
    }

    class AttrViewHolder {
        ImageView attrIcon;   //属性Item 图标
        TextView attrText;    //属性Item 字段
    }
}
