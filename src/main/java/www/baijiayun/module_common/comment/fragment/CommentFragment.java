/*
 * Hosts a paged comment list for one target. newInstance stores the target id and comment type in
 * the arguments, initView builds the refresh layout and adapter and then asks the presenter for
 * the first page, and registerListener wires load-more to the presenter's next page. The presenter
 * answers through showComments, which passes the rows to the adapter and turns load-more on, and
 * through finishLoading2, which closes the pending load with the has-more flag. Refresh stays off,
 * so after the first request only load-more can fetch data.
 */
package www.baijiayun.module_common.comment.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.basic.fragment.MvpFragment;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.utils.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import www.baijiayun.module_common.R;
import www.baijiayun.module_common.comment.adapter.CommentAdapter;
import www.baijiayun.module_common.comment.bean.CommentsBean;
import www.baijiayun.module_common.comment.contract.CommentContract;
import www.baijiayun.module_common.comment.presenter.CommentPresenterImpl;

public class CommentFragment extends MvpFragment implements CommentContract.CommentView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommentAdapter adapter;
    private String targetId;

    @Override
    public boolean isLazyFragment() {
        return false;
    }

    /**
     * The fragment reads "id" and "type" back from these arguments in initView, so it must be
     * created here; a fragment without arguments fails there with NullPointerException.
     */
    public static CommentFragment newInstance(String targetId,int commentType){
        CommentFragment fragment = new CommentFragment();

        Bundle bundle = new Bundle();
        bundle.putString("id", targetId);
        bundle.putInt("type", commentType);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected IBasePresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Overridable hook that lets a subclass supply its own presenter; onCreatePresenter only
     * delegates to it.
     */
    protected CommentContract.CommentPresenter createPresenter() {
        return new CommentPresenterImpl(this);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.common_refresh_layout);
        // initView must run first because registerListener uses the refreshLayout field that
        // initView assigns.
        initView();
        registerListener();
    }

    @Override
    public void initView() {
        super.initView();
        refreshLayout = getViewById(R.id.refreshLayout);
        RefreshUtils.getInstance().defaultRefreSh(getActivity(), refreshLayout);
        // Load-more starts off so the footer cannot fire before the first page arrives;
        // showComments switches it on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        recyclerView = getViewById(R.id.recyclerView);
        recyclerView.setPadding(DensityUtil.dp2px(10),
                DensityUtil.dp2px(10),DensityUtil.dp2px(10),DensityUtil.dp2px(10));
        targetId = getArguments().getString("id");
        adapter = new CommentAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        ((CommentContract.CommentPresenter) mPresenter).loadComments(targetId,getArguments().getInt("type"));
    }


    @Override
    protected void registerListener() {
        super.registerListener();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                ((CommentContract.CommentPresenter) mPresenter).loadPage(false);
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    public void showLoadView() {

    }

    @Override
    public void showNoNetWork() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void showErrorData() {

    }

    @Override
    public void showComments(List<CommentsBean> list,boolean isRefresh) {

        // Because load-more is enabled only here, an empty first result leaves it off, since the
        // presenter skips showComments for empty lists.
        refreshLayout.setEnableLoadMore(true);
        adapter.addAll(list,isRefresh);
    }

    @Override
    public void finishLoading2(boolean hasMore) {
        RefreshUtils.getInstance().finishLoading(hasMore, refreshLayout);
    }
}
