/*
 * Shows a library's files in a RecyclerView, each row with name, type icon, size and a download
 * icon that reflects whether the file is already stored locally. addAllItems wraps each
 * LibraryFileBean in a LibraryWrapperBean and asks LibraryManager whether a local copy exists,
 * keyed by library id and file name. A tap on the download icon passes from the ViewHolder's view
 * listener through the adapter's onClickListener to the registered OnDownloadClickListener, with
 * the position and file bean. When a download completes, the caller invokes
 * downloadFinish(position), which sets the row's flag and redraws it.
 */
package com.baijiayun.sikaole.module_library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.sikaole.module_library.R;
import com.baijiayun.sikaole.module_library.bean.LibraryFileBean;
import com.baijiayun.sikaole.module_library.helper.LibraryDrawableHelper;
import com.baijiayun.sikaole.module_library.manager.LibraryManager;

import java.util.ArrayList;
import java.util.List;

public class LibraryInfoAdapter extends CommonRecyclerAdapter<LibraryInfoAdapter.LibraryWrapperBean, LibraryInfoAdapter.ViewHolder> {

    private OnDownloadClickListener downloadClickListener;

    public LibraryInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.library_item_list_library_file, parent, false), onClickListener);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, LibraryWrapperBean item, int position) {
        LibraryFileBean libraryFileBean = item.getFileBean();
        // Both branches set the icon because holders are recycled; a finished row gets
        // library_download_icon and any other row gets common_download, so no stale icon survives
        // a rebind.
        holder.downloadIv.setImageResource(item.isDownloadFinish() ? R.drawable.library_download_icon : R.drawable.common_download);
        holder.nameTv.setText(libraryFileBean.getFile_name());
        holder.typeIv.setImageResource(LibraryDrawableHelper.getDrawable(libraryFileBean.getFile_type()));
        holder.sizeTv.setText(libraryFileBean.getFile_size());
    }

    /**
     * Receives clicks from every holder and resolves the item at click time, so the caller always
     * gets the file bean for the row's current position.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(int position, View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that is no
            // longer bound, such as during removal, so this check keeps getItem from being called
            // with a negative index; a missing listener drops the click.
            if (downloadClickListener != null && position >= 0) {
                downloadClickListener.onDownloadListener(position, getItem(position).getFileBean());
            }
        }
    };

    public void beginDownload() {

    }

    public void downloadUpdate(int position) {

    }

    /**
     * The position must be a valid item index. Only this row is rebound, and onBindViewHolder then
     * switches it to the finished icon.
     */
    public void downloadFinish(int position) {
        getItem(position).setDownloadFinish(true);
        notifyItemChanged(position);
    }

    /**
     * Only one listener is held; a new call replaces the previous one, and passing null turns
     * download clicks off.
     */
    public void setDownloadClickListener(OnDownloadClickListener downloadClickListener) {
        this.downloadClickListener = downloadClickListener;
    }

    /**
     * Runs one file-existence lookup per item on the calling thread and appends all wrappers in a
     * single addAll, keeping the input order; an empty list creates no wrappers.
     */
    public void addAllItems(List<LibraryFileBean> list) {
        List<LibraryWrapperBean> wrapperBeanList = new ArrayList<>();
        for (LibraryFileBean libraryFileBean : list) {
            LibraryWrapperBean wrapperBean = new LibraryWrapperBean(libraryFileBean);
            // A file already on disk starts out finished, so its row shows the finished icon from
            // the first bind.
            wrapperBean.setDownloadFinish(LibraryManager.getInstance().isFileExists(libraryFileBean.getLibrary_id(), libraryFileBean.getFile_name()));
            wrapperBeanList.add(wrapperBean);
        }
        super.addAll(wrapperBeanList);
    }

    /**
     * Pairs a file bean with per-row download state; isDownloadFinish is the flag onBindViewHolder
     * reads to choose the icon.
     */
    public static class LibraryWrapperBean {
        private int progress = 0;
        private boolean isDownloading = false;
        private boolean isDownloadFinish = false;
        private LibraryFileBean fileBean;

        public LibraryWrapperBean(LibraryFileBean fileBean) {
            this.fileBean = fileBean;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public boolean isDownloading() {
            return isDownloading;
        }

        public void setDownloading(boolean downloading) {
            isDownloading = downloading;
        }

        public LibraryFileBean getFileBean() {
            return fileBean;
        }

        public void setFileBean(LibraryFileBean fileBean) {
            this.fileBean = fileBean;
        }

        public void setDownloadFinish(boolean downloadFinish) {
            isDownloadFinish = downloadFinish;
        }

        public boolean isDownloadFinish() {
            return isDownloadFinish;
        }
    }


    public interface OnDownloadClickListener {
        void onDownloadListener(int position, LibraryFileBean fileBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView typeIv;
        TextView sizeTv;
        ImageView downloadIv;

        /**
         * Only the download icon is made clickable, not the whole row. The position is read when
         * the click happens, so it stays correct after rows shift.
         */
        public ViewHolder(View itemView, final OnClickListener listener) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.tv_name);
            typeIv = itemView.findViewById(R.id.iv_type);
            sizeTv = itemView.findViewById(R.id.tv_size);
            downloadIv = itemView.findViewById(R.id.iv_download);
            downloadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(getAdapterPosition(), v);
                }
            });
        }
    }
}
