/*
 * Tabbed category screen reused across modules. Subclasses name the page, the category title and
 * type, and the fragment class used per tab. initView builds the top bar, status view, pager and
 * indicator. processLogic then takes categories from the launching intent or asks the presenter to
 * load them. Either way the list reaches dataSuccess, which feeds the indicator adapter so each
 * category becomes one tab and one fragment.
 */
package www.baijiayun.module_common.template.viewpager;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.IndicatorAdapter;
import com.baijiayun.basic.utils.DensityUtil;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.basic.widget.TopBarView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.template.multirecycler.MultiRecyclerFragment;

/**
 * viewpager的页面可复用
 */
public abstract class ViewPagerActivity<C extends Parcelable, P extends ViewPagerContract.ViewPagerPresenter>
        extends MvpActivity<P> implements
        ViewPagerContract.ViewPagerView<C> {

    /**
     * Intent key for a ready-made ArrayList of C. When it is present no network load happens.
     */
    public static String EXTRA_CLASSIFY = "extra_classify";
    private MultipleStatusView mMultipleStateView;
    private TopBarView mTopBarView;
    protected ViewPager mViewPager;
    private ScrollIndicatorView mPagerIndicator;
    private IndicatorViewPager indicatorViewPager;
    private IndicatorAdapter mPagerAdapter;

    protected abstract int getPageTitleRes();

    protected abstract Class<? extends ViewPagerFragment> getFragmentClass();

    protected abstract int getClassifyType(C bean);

    public abstract String getClassifyTitle(C bean);


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_view_pager);

        mMultipleStateView = getViewById(R.id.multiplestatusview);
        // The pager layout is loaded as the status view's content, so the pager and indicator
        // lookups below depend on this line.
        mMultipleStateView.setContentViewResId(R.layout.common_layout_view_pager);
        mTopBarView = getViewById(R.id.topbarview);
        mTopBarView.getCenterTextView().setText(getPageTitleRes());

        mViewPager = getViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mPagerIndicator = getViewById(R.id.view_pager_indicator);
        mPagerIndicator.setSplitAuto(true);
        // The tab underline uses the indicator drawable at a fixed 2dp height, with the bar's
        // default width.
        mPagerIndicator.setScrollBar(
                new com.shizhefei.view.indicator.slidebar.DrawableBar(this, R.drawable.common_shape_pager_indicator, ScrollBar.Gravity.BOTTOM) {
                    @Override
                    public int getHeight(int position) {
                        return DensityUtil.dp2px(2);
                    }

                    @Override
                    public int getWidth(int position) {
                        return super.getWidth(position);
                    }

                });
        indicatorViewPager = new IndicatorViewPager(mPagerIndicator, mViewPager);
        mPagerIndicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.main_bg), getResources().getColor(R.color.main_text_color_accent)));

        // Each tab's title and fragment are built from its category item through getClassifyTitle,
        // getClassifyType and getFragmentClass.
        mPagerAdapter = new IndicatorAdapter<C>(getSupportFragmentManager(), this) {
            @Override
            protected Fragment getFragment(Object object) {
                return classifyFragment((C) object);
            }

            @Override
            protected String getTitle(Object object) {
                return classifyTitle((C) object);
            }

            protected String classifyTitle(C bean) {
                return getClassifyTitle(bean);
            }

            protected Fragment classifyFragment(C bean) {
                return MultiRecyclerFragment.newInstance(getClassifyType(bean),
                        getFragmentClass());
            }
        };
        indicatorViewPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void registerListener() {
        // Any top bar click acts as back. The action and extra values are ignored.
        mTopBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Categories from the intent skip the presenter's empty check, so an empty list shows
        // blank content instead of the empty state.
        ArrayList<C> bean = getIntent().getParcelableArrayListExtra(EXTRA_CLASSIFY);
        if (bean == null) {
            mPresenter.getClassify();
        } else {
            dataSuccess(bean);
        }
    }

    @Override
    public void dataSuccess(List<C> data) {
        // Replaces the adapter's data and switches the status view to its content, whichever
        // source supplied the list.
        mPagerAdapter.setData(data);
        mMultipleStateView.showContent();
    }

    @Override
    public void showLoadView() {
        mMultipleStateView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        mMultipleStateView.showNoNetwork();
    }

    @Override
    public void showNoData() {
        mMultipleStateView.showEmpty();
    }

    @Override
    public void showErrorData() {
        mMultipleStateView.showError();
    }
}
