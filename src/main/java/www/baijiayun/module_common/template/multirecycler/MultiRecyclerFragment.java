package www.baijiayun.module_common.template.multirecycler;

import com.baijiayun.basic.mvp.IBasePresenter;

import www.baijiayun.module_common.template.viewpager.ViewPagerFragment;

/**
 * 单纯的使用MultipleStatusView+RecyclerView的BaseFragment
 */

public abstract class MultiRecyclerFragment<T, P extends IBasePresenter> extends ViewPagerFragment<P> implements  MultiRecyclerView<T> {

}
