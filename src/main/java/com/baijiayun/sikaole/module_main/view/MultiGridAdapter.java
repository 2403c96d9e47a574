/*
 * Builds a filter panel by hand inside a LinearLayout: each FilterBean becomes a title TextView
 * followed by a four-column GridView of its FilterItem choices. Each grid has its own
 * single-choice adapter that keeps the selected item id. initFilter walks the positions in order
 * and calls getView for each, so mChildAdapters holds one GridAdapter per filter in the same order
 * as mFilters. That shared list is what reset, getFilterId and setCourseType act on, so they reach
 * only the grids added since the list was last cleared.
 */
package com.baijiayun.sikaole.module_main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.UIUtil;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_main.R;
import com.baijiayun.sikaole.module_main.bean.FilterBean;
import com.baijiayun.sikaole.module_main.bean.FilterItem;

import java.util.ArrayList;
import java.util.List;

public class MultiGridAdapter {

    private List<FilterBean> mFilters;
    private Context mContext;

    public MultiGridAdapter(Context context, ArrayList<FilterBean> filters) {
        this.mFilters = filters;
        this.mContext = context;
    }

    /**
     * Two rows per filter, a title then its grid: for example, 3 filters give 6 positions, and
     * position 5 is the grid of filter index 2. A null list gives 0.
     */
    public int getCount() {
        return mFilters == null ? 0 : mFilters.size() * 2;
    }

    /**
     * Even positions get an inflated title layout and odd positions a new GridView whose adapter
     * is registered in mChildAdapters; both are then bound from mFilters.get(position / 2). A
     * non-null convertView is reused as is, so it must already be of the type this position needs.
     */
    public View getView(int position, View convertView) {
        View view;
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                view = View.inflate(mContext, R.layout.main_item_list_filter_title, null);
            } else {
                view = new GridView(mContext) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // An AT_MOST spec with a very large size lets the grid take the height of
                        // all its rows rather than a fixed scrolling area.
                        super.onMeasure(widthMeasureSpec,
                                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                                        MeasureSpec.AT_MOST) + 50);
                    }
                };
                ((GridView) view).setNumColumns(4);
                GridAdapter childAdapter = new GridAdapter(mContext);
                // Registering here is what lets reset, getFilterId and setCourseType reach this
                // grid.
                mChildAdapters.add(childAdapter);
                ((GridView) view).setAdapter(childAdapter);
                ((GridView) view).setHorizontalSpacing(UIUtil.dp(mContext, 12));
                ((GridView) view).setVerticalSpacing(UIUtil.dp(mContext, 18));
                view.setPadding(UIUtil.dp(mContext, 10), 0, UIUtil.dp(mContext, 10), UIUtil.dp(mContext, 15));
            }
        } else {
            view = convertView;
        }

        // The title layout's root must be a TextView for this cast to work.
        if (getItemViewType(position) == 0) {
            ((TextView) view).setText(mFilters.get(position / 2).getName());
        } else {
            GridAdapter gridAdapter = (GridAdapter) ((GridView) view).getAdapter();
            // setFilterList also puts the grid's selection back to the default id 0.
            gridAdapter.setFilterList(mFilters.get(position / 2).getFilter());
        }

        return view;
    }

    public int getItemViewType(int position) {
        return position % 2;
    }

    /**
     * Only grid rows count as enabled; title rows do not.
     */
    public boolean isEnabled(int position) {
        return position % 2 != 0;
    }

    public void reset() {
        for (GridAdapter adapter : mChildAdapters) {
            adapter.reset();
        }
    }

    /**
     * Field initializers run before the constructor body, so this list exists before any getView
     * call even though it is declared down here.
     */
    private List<GridAdapter> mChildAdapters = new ArrayList<>();

    public void adapter(LinearLayout linearLayout) {
        initFilter(linearLayout);
    }

    private void initFilter(LinearLayout linearLayout) {
        // With no filters, the old views and child adapters are left in place; otherwise both are
        // cleared so that adapter indexes line up with mFilters again.
        if (getCount() > 0) {
            linearLayout.removeAllViews();
            mChildAdapters.clear();
        }
        // Each call passes a null convertView, so every row is newly built.
        for (int i = 0; i < getCount(); i++) {
            View view = getView(i, null);
            linearLayout.addView(view);
        }
    }

    /**
     * Single-choice adapter for one filter group: mSelectedId holds the chosen FilterItem id, 0 by
     * default, and every change calls notifyDataSetChanged so the cells redraw.
     */
    public static final class GridAdapter extends BaseAdapter {

        private List<FilterItem> mFilterList;
        private final Context mContext;
        private Integer mSelectedId = 0;

        public GridAdapter(Context context) {
            mContext = context;
        }

        public void setFilterList(List<FilterItem> filterList) {
            mFilterList = filterList;
            mSelectedId = getDefaultSelectedId();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFilterList == null ? 0 : mFilterList.size();
        }

        @Override
        public FilterItem getItem(int position) {
            return mFilterList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                view = View.inflate(mContext, R.layout.main_item_grid_filter, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.d("v is enable? " + v.isSelected() + " position=" + position + " mSelectedId=" + mSelectedId);
                        // Only one id is held per grid, so storing the tapped id drops the earlier
                        // choice on the redraw.
                        mSelectedId = mFilterList.get(position).getId();
                        notifyDataSetChanged();
                    }
                });
            } else {
                view = convertView;
            }

            FilterItem filterItem = mFilterList.get(position);
            // The chosen cell is marked selected and disabled and every other cell unselected and
            // enabled, so one cell per grid shows the picked state.
            view.setSelected(filterItem.getId() == mSelectedId);
            ((TextView)view).setEnabled(filterItem.getId() == mSelectedId ? false : true);
            ((TextView) view).setText(filterItem.getName());
            return view;
        }

        public void reset() {
            reset(getDefaultSelectedId());
        }

        /**
         * Lets setCourseType preselect a given id instead of the default.
         */
        public void reset(int id) {
            mSelectedId = id;
            notifyDataSetChanged();
        }

        private int getDefaultSelectedId() {
            return 0;
        }

        public Integer getSelectedId() {
            return mSelectedId;
        }

        public void setSelectId(int newId) {
            mSelectedId = newId;
            notifyDataSetChanged();
        }
    }

    /**
     * One id per grid in filter order; 0 means that grid is still at its default.
     */
    public List<Integer> getFilterId() {
        List<Integer> ids = new ArrayList<>();
        for (GridAdapter adapter : mChildAdapters) {
            ids.add(adapter.getSelectedId());
        }
        return ids;
    }

    /**
     * Needs at least one grid, because with an empty list get(0) throws IndexOutOfBoundsException.
     */
    public void setCourseType(int entityId) {
        // every filter but the first goes back to its default; the first one selects the given id
        for (int i = 1; i < mChildAdapters.size(); i++) {
            mChildAdapters.get(i).reset();
        }
        mChildAdapters.get(0).reset(entityId);
    }

}
