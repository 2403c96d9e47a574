/*
 * Supplies the two drop-down panels on the teacher list: a category panel with a two-level list
 * and a filter panel with a grid of filter items. It is built from a TeacherFilterBean and keeps
 * the last chosen category and filter position. Whenever either panel settles a choice, it sends
 * both through OnFilterDoneListener as a pair of ints. The menu widget asks for titles, margins
 * and panel views through the MenuAdapter methods and installs an OnTitleChangeListener, which is
 * used to rename the category menu after a pick.
 */
package com.baijiayun.sikaole.module_teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baijiayun.basic.adapter.MenuAdapter;
import com.baijiayun.basic.adapter.Simple1TextAdapter;
import com.baijiayun.basic.adapter.SimpleTextAdapter;
import com.baijiayun.basic.interfaces.Classify;
import com.baijiayun.basic.utils.CommonUtil;
import com.baijiayun.basic.utils.UIUtil;
import com.baijiayun.basic.widget.FilterCheckedTextView;
import com.baijiayun.basic.widget.typeview.DoubleListView;
import com.baijiayun.sikaole.module_teacher.R;
import com.baijiayun.sikaole.module_teacher.activity.TeacherListActivity;
import com.baijiayun.sikaole.module_teacher.bean.TeacherFilterBean;
import com.baijiayun.sikaole.module_teacher.view.TeacherMultiGridView;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.bean.ItemGroup;
import www.baijiayun.module_common.bean.Item;

public class TeachDropMemuAdapter implements MenuAdapter {
    /**
     * Menu titles in display order; the array length also sets the menu count.
     */
    private static final String[] TITLES = {"分类", "筛选"};
    private final Context mContext;
    private MenuAdapter.OnTitleChangeListener onTitleChangeListener;
    private List<? extends Classify> mClassifyList;
    private List<? extends Item> mFilterList;
    private TeacherMultiGridAdapter multiGridAdapter;
    private DoubleListView<Classify, Classify> mComTypeDoubleListView;
    /**
     * Last picked category; it is null until one is chosen, and onFilterDone then reports it as id
     * 0.
     */
    private Classify selectedClassify;
    /**
     * Position of the confirmed filter item; it stays 0 until a filter is confirmed.
     */
    private int selectedFilter;
    private OnFilterDoneListener onFilterDoneListener;

    public TeachDropMemuAdapter(TeacherListActivity context, TeacherFilterBean filterBean) {
        this.mContext = context;
        mClassifyList = filterBean.getClassifyList();
        mFilterList = filterBean.getFilterList();
    }

    public void setOnFilterDoneListener(OnFilterDoneListener onFilterDoneListener) {
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return TITLES.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // The menu count is 2, so both positions 0 and 1 get the 140 dp bottom margin.
        return position == 3 ? 0 : UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // The existing child is returned only for positions other than 0 and 1, because those two
        // get a freshly built panel on every call.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                view = createDoubleListView();
                break;
            case 1:
                view = createMultiGridView();
                break;

        }
        return view;
    }

    @Override
    public void setOnTitleChangeListener(MenuAdapter.OnTitleChangeListener onTitleChangeListener) {
        this.onTitleChangeListener = onTitleChangeListener;
    }

    private View createDoubleListView() {
        mComTypeDoubleListView = new DoubleListView<Classify, Classify>(mContext)
                .leftAdapter(new Simple1TextAdapter<Classify>(null, mContext) {
                    @Override
                    public String provideText(Classify item) {
                        return item.getTitle();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(0, UIUtil.dp(TeachDropMemuAdapter.this.mContext, 15), 0, UIUtil.dp(TeachDropMemuAdapter.this.mContext, 15));
                    }
                })
                .rightAdapter(new SimpleTextAdapter<Classify>(null, mContext) {

                    @Override
                    public String provideText(Classify item) {
                        return item.getTitle();
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(0, UIUtil.dp(TeachDropMemuAdapter.this.mContext, 15), 0, UIUtil.dp(TeachDropMemuAdapter.this.mContext, 15));
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<Classify, Classify>() {
                    @Override
                    public List<Classify> provideRightList(Classify item, int position, boolean isLeaf) {
                        List<? extends Classify> childs = item.getChild();
                        // a left item without children is selected directly
                        if (CommonUtil.isEmpty(childs) && isLeaf) {
                            if (onTitleChangeListener != null) {
                                onTitleChangeListener.onTitleChanged(0, item.getTitle());
                            }
                            selectedClassify = item;
                            onFilterDone();
                        }
                        // This may be null or empty; the double list shows it as the right column.
                        return (List<Classify>) childs;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<Classify, Classify>() {
                    @Override
                    public void onRightItemClick(Classify leftItem, Classify rightItem) {
                        if (onTitleChangeListener != null) {
                            // Index 0 is the category menu, whose title takes the picked child's
                            // name.
                            onTitleChangeListener.onTitleChanged(0, rightItem.getTitle());
                        }
                        selectedClassify = rightItem;
                        onFilterDone();
                    }
                });
        // The left column starts with its first category selected.
        mComTypeDoubleListView.setLeftList((List<Classify>) mClassifyList, 0);
        // The right column starts with the first category's children and no selection (-1). An
        // empty category list or missing children gives an empty list. Example: categories A
        // (children x, y) and B show A selected, with x and y on the right.
        List<Classify> classifyList = mClassifyList.size() > 0 ? (List<Classify>) mClassifyList.get(0).getChild() : null;
        if (classifyList == null) {
            classifyList = new ArrayList<>();
        }
        mComTypeDoubleListView.setRightList(classifyList, -1);
        mComTypeDoubleListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
        return mComTypeDoubleListView;
    }

    private View createMultiGridView() {
        ArrayList<ItemGroup> itemGroupList = new ArrayList<>();
        // All filter items go into one group, so confirmed positions index this single list.
        itemGroupList.add(new ItemGroup("地域", (List<Item>) mFilterList));
        multiGridAdapter = new TeacherMultiGridAdapter(mContext, itemGroupList);
        return new TeacherMultiGridView(mContext).setAdapter(multiGridAdapter)
                .setFilterConfirmListener(new TeacherMultiGridView.FilterConfirmListener() {
                    @Override
                    public void filterConfirm(List<Integer> posList) {
                        // Only the first confirmed position is kept; further positions in the list
                        // are ignored.
                        selectedFilter = posList.get(0);
                        onFilterDone();
                    }
                });
    }

    private void onFilterDone() {
        if (onFilterDoneListener != null) {
            // Example: picking a child with id 12 before any filter is confirmed sends (12, 0).
            onFilterDoneListener.onFilterDone(selectedClassify == null ? 0 : selectedClassify.getId(), selectedFilter);
        }
    }

    public interface OnFilterDoneListener {
        void onFilterDone(int cId, int fId);
    }
}
