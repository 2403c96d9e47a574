/*
 * Builds a vertical filter panel inside a LinearLayout: each ItemGroup becomes a title row
 * followed by a four-column grid of its items. Calling adapter() clears the container and the list
 * of child grid adapters, then adds every row, creating one GridAdapter per group in group order.
 * Each GridAdapter keeps one selected id, and a click replaces it. getFilterId() collects one
 * selected id per group in that same order, and reset() and setCourseType() change those
 * selections later, so these calls only make sense after adapter() has built the rows.
 */
package com.baijiayun.sikaole.module_teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.basic.utils.UIUtil;
import com.baijiayun.logger.log.Logger;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.bean.ItemGroup;
import www.baijiayun.module_common.bean.Item;

public class TeacherMultiGridAdapter {
    /**
     * Id that means nothing picked in a group; each grid starts with it and returns to it on
     * reset().
     */
    public static final int ALL_DEFAULT_VALUE = 0;
    /**
     * One entry per grid row, in the same order as the groups, so index i of this list is the
     * selection for group i.
     */
    private List<GridAdapter> mChildAdapters = new ArrayList<>();
    private List<ItemGroup> mFilters;
    private Context mContext;

    public TeacherMultiGridAdapter(Context context, ArrayList<ItemGroup> filters) {
        mFilters = filters;
        mContext = context;
    }

    public int getCount() {
        // Each group takes two rows, one title and one grid, so two groups give four rows and a
        // null list gives none.
        return mFilters == null ? 0 : mFilters.size() * 2;
    }

    public View getView(int position, View convertView) {
        View v = convertView;
        if (v == null) {
            // Even positions are titles and odd positions are grids; for group g the title is at
            // 2g and its grid at 2g+1.
            if (getItemViewType(position) == 0) {
                v = View.inflate(mContext, R.layout.main_item_list_filter_title, null);
            } else {
                v = new GridView(mContext) {

                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // The grid is measured at most a very large height instead of the
                        // container's limit, so it reports the height of all its rows and shows
                        // every item without scrolling inside the panel.
                        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) + 50);
                    }


                };
                //set grid view
                ((GridView) v).setNumColumns(4);
                // The new child adapter is recorded here, which is what getFilterId() and reset()
                // later walk; calling getView with a null view again adds one more entry.
                GridAdapter childAdapter = new GridAdapter(mContext);
                mChildAdapters.add(childAdapter);

                ((GridView) v).setAdapter(childAdapter);
                ((GridView) v).setHorizontalSpacing(UIUtil.dp(mContext, 12));
                ((GridView) v).setVerticalSpacing(UIUtil.dp(mContext, 18));
                v.setPadding(UIUtil.dp(mContext, 10), 0, UIUtil.dp(mContext, 10), UIUtil.dp(mContext, 15));
            }
        }

        if (getItemViewType(position) == 0) {
            TextView titleTv = (TextView) v;
            // position / 2 maps both rows of a pair to one group, so positions 2 and 3 both read
            // group 1.
            titleTv.setText(mFilters.get(position / 2).getName());
        } else {
            GridView grid = ((GridView) v);
            GridAdapter adapter = ((GridAdapter) grid.getAdapter());
            // Setting the items also puts the grid's selection back to the default id.
            adapter.setFilterList(mFilters.get(position / 2).getItems());
        }
        return v;
    }

    public int getItemViewType(int position) {
        return position % 2;
    }

    public boolean isEnabled(int position) {
        // Only grid rows, at odd positions, count as enabled; title rows do not.
        return position % 2 != 0 ? true : false;
    }

    public void reset() {
        for (GridAdapter adapter : mChildAdapters) {
            adapter.reset();
        }
    }

    public void adapter(LinearLayout linearLayout) {
        initFilter(linearLayout);
    }


    private void initFilter(LinearLayout container) {

        // The container and the adapter list are cleared only when there is at least one row, so
        // an empty or null filter list leaves the old rows and adapters in place.
        if (getCount() > 0) {
            container.removeAllViews();
            mChildAdapters.clear();
        }
        // Passing null each time makes getView build a fresh row, so each grid row adds exactly
        // one adapter to mChildAdapters.
        for (int i = 0; i < getCount(); i++) {
            View view = getView(i, null);
            container.addView(view);
        }

    }

    /**
     * The list has one id per group in group order, with ALL_DEFAULT_VALUE for groups where
     * nothing is picked.
     */
    public List<Integer> getFilterId() {
        List<Integer> filterIds = new ArrayList<>();
        for (GridAdapter adapter : mChildAdapters) {
            filterIds.add(adapter.getSelectedId());
        }
        return filterIds;
    }

    /**
     * Every grid except the first goes back to the default, and the first is set to the given id;
     * with no grids built, the get(0) call throws IndexOutOfBoundsException.
     */
    public void setCourseType(int courseTypeId) {
        for (int i = 1; i < mChildAdapters.size(); i++) {
            mChildAdapters.get(i).reset();
        }
        mChildAdapters.get(0).reset(courseTypeId);
    }

    public static final class GridAdapter extends BaseAdapter {

        /**
         * Compared with the primitive item id in getView, so the Integer is unboxed and the match
         * is by value.
         */
        private Integer mSelectedId = ALL_DEFAULT_VALUE;
        private final Context mContext;
        private List<Item> mFilterList;

        public GridAdapter(Context context) {
            mContext = context;
        }

        public void setFilterList(List<Item> filterList) {
            mFilterList = filterList;
            // New items always start with nothing picked, even if the old selected id appears in
            // the new list.
            mSelectedId = getDefaultSelectedId();
            notifyDataSetChanged();
        }


        public int getCount() {
            return mFilterList == null ? 0 : mFilterList.size();
        }

        public Item getItem(int i) {
            return mFilterList.get(i);
        }

        public long getItemId(int i) {
            return i;
        }


        public View getView(final int position, final View v, ViewGroup viewGroup) {
            View view = v;
            if (view == null) {
                view = View.inflate(mContext, R.layout.common_item_grid_filter, null);
                // The listener is attached only when a view is first inflated, and it reads the
                // position captured at that time.
                view.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Logger.d("v is enable? " + v.isSelected() + " position=" + position + " mSelectedId=" + mSelectedId);
                        // Storing the clicked id and refreshing the grid redraws every cell, which
                        // moves the highlight to the clicked item.
                        mSelectedId = mFilterList.get(position).getId();
                        notifyDataSetChanged();
                    }
                });
            }
            Item bean = mFilterList.get(position);
            // The picked cell is marked selected and also disabled, so its look can differ and it
            // cannot be clicked again until another cell is picked.
            view.setSelected(bean.getId() == mSelectedId);
            ((TextView) view).setEnabled(bean.getId() == mSelectedId ? false : true);
            ((TextView) view).setText(bean.getName());

            return view;
        }


        public void reset() {
            // Resets to the default id, which is the same value for every grid.
            reset(getDefaultSelectedId());
        }

        public void reset(int defVal) {
            mSelectedId = defVal;
            notifyDataSetChanged();
        }

        private int getDefaultSelectedId() {
            return ALL_DEFAULT_VALUE;
        }

        public Integer getSelectedId() {
            return mSelectedId;
        }

        public void setSelectId(int id) {
            mSelectedId = id;
            notifyDataSetChanged();
        }

    }
}
