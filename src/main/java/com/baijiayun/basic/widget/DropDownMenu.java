/*
 * Builds its tab row and popup in code. The constructor creates a 44 dp tab row and a hidden popup
 * layer holding a mask and a menu container; onFinishInflate places the XML children and the popup
 * below the tab row; setMenuAdapter fills one tab and one hidden menu view per adapter entry.
 * mOpenPosition records the open entry, or -1 for none: open shows only the matching menu view and
 * selects its tab, while close hides the whole popup and clears every selection.
 */
package com.baijiayun.basic.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.basic.R;
import com.baijiayun.basic.adapter.MenuAdapter;

/**
 * 下拉筛选菜单：顶部一排标题，点标题在其下方展开该项的筛选 View（由 {@link MenuAdapter} 提供），
 * 再点一次、点遮罩或调用 {@link #close()} 收起。布局里写在本 View 内的子 View（列表内容）排在标题下方。
 */
public class DropDownMenu extends RelativeLayout {

    private final LinearLayout mTabLayout;
    private final FrameLayout mPopupLayout;
    private final FrameLayout mMenuContainer;
    /**
     * -1 means no menu is open; a tab click compares against it to toggle.
     */
    private int mOpenPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTabLayout = new LinearLayout(context);
        // The BELOW rules in onFinishInflate refer to this id, so the tab row needs one even
        // though it is created in code.
        mTabLayout.setId(View.generateViewId());
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTabLayout.setBackgroundResource(R.color.basic_widget_bg);
        // 44 dp truncated to px: density 2.75 gives 121.
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * density)));

        mPopupLayout = new FrameLayout(context);
        mPopupLayout.setVisibility(GONE);
        View mask = new View(context);
        mask.setBackgroundResource(R.color.basic_widget_mask);
        // A tap on the dimmed area outside the menu view closes the popup.
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        // The mask is added first and the menu container second, so the container draws above it
        // and only taps outside the menu views reach the mask.
        mPopupLayout.addView(mask, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mMenuContainer = new FrameLayout(context);
        mPopupLayout.addView(mMenuContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The tab row is already a child and the popup is not yet added, so only the XML children
        // receive the BELOW rule.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mTabLayout) {
                ((LayoutParams) child.getLayoutParams()).addRule(BELOW, mTabLayout.getId());
            }
        }
        LayoutParams popupParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupParams.addRule(BELOW, mTabLayout.getId());
        // Added last, so the popup draws over the content children when visible.
        addView(mPopupLayout, popupParams);
    }

    public void setMenuAdapter(final MenuAdapter adapter) {
        // Closes first so mOpenPosition does not point at a tab that is about to be removed.
        close();
        mTabLayout.removeAllViews();
        mMenuContainer.removeAllViews();
        // Creates one tab and one menu view per entry, so both containers share the same indexes
        // that open relies on.
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getMenuTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // A color state list, so the text color can follow the selected state that open and
            // close set.
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.basic_widget_tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the open tab again closes it; tapping another tab switches to that
                    // one.
                    if (mOpenPosition == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the row.
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

            View menuView = adapter.getView(i, mMenuContainer);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With a wrap-content height, the bottom margin caps how far a tall menu view extends
            // and leaves that strip of mask visible.
            params.bottomMargin = adapter.getBottomMargin(i);
            menuView.setVisibility(GONE);
            // Inserted at index i so the container's child order matches the tab positions.
            mMenuContainer.addView(menuView, i, params);
        }
        // Lets the adapter rename a tab later; position must be an existing tab index.
        adapter.setOnTitleChangeListener(new MenuAdapter.OnTitleChangeListener() {
            @Override
            public void onTitleChanged(int position, String title) {
                ((TextView) mTabLayout.getChildAt(position)).setText(title);
            }
        });
    }

    private void open(int position) {
        mOpenPosition = position;
        // Iterates over the menu views and indexes the tabs with the same i, so both counts must
        // match.
        for (int i = 0; i < mMenuContainer.getChildCount(); i++) {
            mMenuContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
        mPopupLayout.setVisibility(VISIBLE);
    }

    /** 收起展开的筛选 View */
    public void close() {
        mOpenPosition = -1;
        mPopupLayout.setVisibility(GONE);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            mTabLayout.getChildAt(i).setSelected(false);
        }
    }
}
