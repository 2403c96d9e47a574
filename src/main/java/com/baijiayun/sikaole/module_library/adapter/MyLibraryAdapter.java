/*
 * Lists the libraries the user owns. Each row shows a cover image, with common_default_book as the
 * fallback drawable, the shop name, the author and the number of files in the library, formatted
 * through library_size_format.
 */
package com.baijiayun.sikaole.module_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.bean.MyLibraryBean;

public class MyLibraryAdapter extends CommonRecyclerAdapter<MyLibraryBean, MyLibraryAdapter.ViewHolder> {

    public MyLibraryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.library_recycler_item_my_library, parent, false));
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, MyLibraryBean item, int position) {
        // The placeholder drawable is passed so a row with no usable image still shows a book
        // cover instead of the previous item's picture.
        GlideManager.getInstance().setCommonPhoto(holder.libraryIv, R.drawable.common_default_book, mContext, item.getImg(), false);
        holder.nameTv.setText(item.getShop_name());
        holder.authorTv.setText(item.getAuthor());
        // A null files list counts as 0, so the text never fails on missing data; a library with
        // three files formats the string with 3.
        holder.sizeTv.setText(mContext.getString(R.string.library_size_format, item.getFiles() == null ? 0 : item.getFiles().size()));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView libraryIv;
        TextView nameTv;
        TextView authorTv;
        TextView sizeTv;

        public ViewHolder(View itemView) {
            super(itemView);

            libraryIv = itemView.findViewById(R.id.iv_library);
            nameTv = itemView.findViewById(R.id.tv_name);
            authorTv = itemView.findViewById(R.id.tv_author);
            sizeTv = itemView.findViewById(R.id.tv_size);
        }
    }
}
