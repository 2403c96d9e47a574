/*
 * Base fragment for one pager tab. newInstance creates it by reflection and stores the category
 * type in its arguments. On lazy view creation it reads that type and runs initView, initData and
 * registerListener in that order.
 */
package www.baijiayun.module_common.template.viewpager;

import android.os.Bundle;

import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.logger.log.Logger;

public abstract class ViewPagerFragment<P extends IBasePresenter> extends MvpFragment<P> {

    protected int mType;

    protected abstract void initData(int type);

    /**
     * The class needs an accessible no-argument constructor. If reflection fails, the error is
     * logged and null is returned.
     */
    public static <P extends IBasePresenter, TYPE extends ViewPagerFragment<P>> TYPE newInstance(int type, Class<TYPE> clazz) {
        TYPE instance = null;
        try {
            instance = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            instance.setArguments(bundle);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Logger.e(e.getMessage());
        }
        return instance;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Arguments exist only when the fragment was made through newInstance. Otherwise
        // getArguments returns null here.
        mType = getArguments().getInt("type");

        initView();
        initData(mType);
        registerListener();
    }
}
