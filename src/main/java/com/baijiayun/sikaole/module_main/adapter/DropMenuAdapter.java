/*
 * Supplies the pages of a drop-down filter menu for a course list: page 0 is a single-choice sort
 * list and page 1 is a grid of filter groups, both built from a CourseFilterSource. The selections
 * build up in one shared CourseFilterResult, and every sort click, filter confirmation or reset
 * hands that same object to the OnFilterDoneListener. Titles in the menu bar are updated through
 * the OnTitleChangeListener the menu installs. resetSelection relies on both pages having been
 * built through getView first, since it works on the views they create.
 */
package com.baijiayun.sikaole.module_main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.basic.adapter.MenuAdapter;
import com.baijiayun.basic.adapter.Simple2TextAdapter;
import com.baijiayun.basic.interfaces.OnFilterItemClickListener;
import com.baijiayun.basic.utils.UIUtil;
import com.baijiayun.basic.widget.FilterCheckedTextView;
import com.baijiayun.basic.widget.typeview.SingleListView;
import com.baijiayun.sikaole.module_main.bean.CourseFilterResult;
import com.baijiayun.sikaole.module_main.bean.CourseFilterSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import www.baijiayun.module_common.bean.ItemGroup;
import www.baijiayun.module_common.bean.SimpleItem;
import www.baijiayun.module_common.bean.Item;
import www.baijiayun.module_common.widget.FilterPanel;
import www.baijiayun.module_common.widget.MultiGridView;

public class DropMenuAdapter implements MenuAdapter {
    private final Context mContext;
    private final List<SimpleItem> sortList;
    private final List<List<? extends Item>> mFilterList;
    /**
     * Current sort and filter choices. A reset replaces it with a fresh default, so a reference a
     * listener kept stops tracking later choices.
     */
    private CourseFilterResult mResult;
    private OnTitleChangeListener onTitleChangeListener;
    private String[] titles;
    private SingleListView<SimpleItem> mSingleListView;
    private FilterPanel multiGridAdapter;
    private OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, CourseFilterSource source) {
        mContext = context;
        this.titles = titles;
        sortList = source.getSort();
        mFilterList = source.getFilter();
        // The default result is sized to the number of filter groups, and a null filter list gives
        // a size of 0 here.
        mResult = CourseFilterResult.defaultResult(mFilterList == null ? 0 : mFilterList.size());
    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Menu position 2 gets no bottom margin; every other position leaves 140 dp below the
        // panel.
        if (position == 2) {
            return 0;
        } else {
            return UIUtil.dp(mContext, 140);
        }
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Positions other than 0 and 1 return the child already in the container at that index.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            // Cases 0 and 1 build a new page on each call and overwrite the field that
            // resetSelection later uses.
            case 0:
                //排序
                view = createSingleListView();
                break;
            case 1:
                //筛选
                view = createMultiGridView();
                break;
            default:
                break;
        }
        return view;
    }

    @Override
    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        onTitleChangeListener = listener;
    }

    private View createSingleListView() {
        mSingleListView = new SingleListView<SimpleItem>(mContext)
                .adapter(new Simple2TextAdapter(null, mContext) {
                    @Override
                    public String provideText(Object object) {
                        SimpleItem tab = (SimpleItem) object;
                        return getSortName(tab);
                    }

                    public String getSortName(SimpleItem tab) {
                        String name = tab.getName();
                        return name;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        // Puts 15 dp of padding on the left, top and bottom of each option, with
                        // none on the right.
                        int dp10 = UIUtil.dp(DropMenuAdapter.this.mContext, 15);
                        checkedTextView.setPadding(dp10, dp10, 0, dp10);
                    }
                })
                .onItemClick(new OnFilterItemClickListener() {
                    @Override
                    public void onItemClick(Object item) {
                        SimpleItem tab = (SimpleItem) item;
                        onSortSelected(tab);
                    }

                    public void onSortSelected(SimpleItem tab) {
                        // A sort pick stores its id, shows its name as the title of menu 0, then
                        // notifies with the whole result, filters included.
                        mResult.setSortId(tab.getId());
                        if (onTitleChangeListener != null) {
                            onTitleChangeListener.onTitleChanged(0, tab.getName());
                        }
                        onFilterDone(mResult);
                    }
                });
        // Loads the sort options; resetSelection later re-checks position 0 as the default.
        mSingleListView.setList(sortList, 0);
        return mSingleListView;
    }

    private View createMultiGridView() {
        ArrayList<ItemGroup> multiGridItems = new ArrayList<>();

        // Expects at least five filter groups, in the order type, price, grade, subject and term,
        // matching these Chinese labels; a shorter list throws IndexOutOfBoundsException.
        multiGridItems.add(new ItemGroup("按类型", (List<Item>) mFilterList.get(0)));
        multiGridItems.add(new ItemGroup("按价格", (List<Item>) mFilterList.get(1)));
        multiGridItems.add(new ItemGroup("按年级", (List<Item>) mFilterList.get(2)));
        multiGridItems.add(new ItemGroup("按科目", (List<Item>) mFilterList.get(3)));
        multiGridItems.add(new ItemGroup("按学期", (List<Item>) mFilterList.get(4)));

        multiGridAdapter = new FilterPanel(mContext, multiGridItems);

        return new MultiGridView(mContext)
                .setFilterPanel(multiGridAdapter)
                .setOnConfirmListener(new MultiGridView.OnConfirmListener() {
                    @Override
                    public void onConfirm(List<List<Integer>> filterCheckIds) {
                        // Confirm replaces all filter selections at once with the checked ids for
                        // each group, then notifies.
                        mResult.setFilter(filterCheckIds);
                        onFilterDone(mResult);
                    }
                });
    }

    private void onFilterDone(CourseFilterResult result) {
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(result);
        }
    }

    /**
     * Returns to the default sort and filters, except that filter group 0, the type group, holds
     * only selectedCategoryId; the panel and titles are reset to match and the listener is
     * notified. It needs both pages built, since it uses mSingleListView and multiGridAdapter.
     */
    public void resetSelection(int selectedCategoryId) {
        mResult = CourseFilterResult.defaultResult(mFilterList.size());
        mSingleListView.setChecked(0);
        multiGridAdapter.selectId(selectedCategoryId);
        // Swaps the first filter group's default entry for a one-element list with the category,
        // keeping the other groups in place.
        mResult.getFilter().remove(0);
        mResult.getFilter().add(0, Collections.singletonList(selectedCategoryId));

        if (onTitleChangeListener != null) {
            // Restores the original titles of the first two menus.
            onTitleChangeListener.onTitleChanged(0, titles[0]);
            onTitleChangeListener.onTitleChanged(1, titles[1]);
        }
        onFilterDone(mResult);
    }

    public interface OnFilterDoneListener {
        void onFilterDone(CourseFilterResult result);
    }
}
