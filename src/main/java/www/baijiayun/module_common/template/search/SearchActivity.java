/*
 * Search screen base class with an edit box, a cancel/search button, a tag list of past searches
 * and a paged result list inside a status view. User actions go to the presenter, which picks
 * between the history and result layouts and calls back into the view methods here. History is
 * read from SharedPreferences in processLogic and held in mHistory. It is shown through
 * mHistoryAdapter and written back on each search. Subclasses provide the presenter, adapter,
 * recycler styling, preference names and item click action.
 */
package www.baijiayun.module_common.template.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.adapter.recyclerview.CommonRecyclerAdapter;
import com.baijiayun.basic.helper.RefreshUtils;
import com.baijiayun.basic.utils.SharedPrefsUtil;
import com.baijiayun.basic.utils.StringUtils;
import com.baijiayun.basic.widget.MultipleStatusView;
import com.baijiayun.logger.log.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import www.baijiayun.module_common.R;

public abstract class SearchActivity<T> extends MvpActivity<SearchContract.SearchPresenter<T>> implements SearchContract.SearchView<T> {
    private RecyclerView recyclerView;
    private SmartRefreshLayout swipeRefreshLayout;
    private TextView mSearchTxt;

    private EditText mSearchEdit;
    /**
     * True while the edit box is empty; then the button beside it reads cancel and closes the
     * screen instead of searching.
     */
    private boolean showCancel = true;
    private CommonRecyclerAdapter mAdapter;
    private ImageView back_img;
    private ImageView mClearHistoryImg;

    private TagFlowLayout mFlowLayout;
    private com.zhy.view.flowlayout.TagAdapter<String> mHistoryAdapter;
    /**
     * getView reads tag labels straight from this list; saveSearchString keeps it newest first
     * with at most 20 entries.
     */
    private List<String> mHistory;
    private MultipleStatusView multipleStatusView;

    @Override
    protected abstract SearchContract.SearchPresenter<T> onCreatePresenter();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.common_search_layout);

        multipleStatusView = (MultipleStatusView) getViewById(R.id.multiplestatusview);
        multipleStatusView.setContentViewResId(R.layout.common_refresh_layout);

        // recyclerView and refreshLayout belong to common_refresh_layout, so they are looked up
        // only after setContentViewResId installs it in the status view.
        recyclerView = (RecyclerView) getViewById(R.id.recyclerView);
        mSearchTxt = (TextView) getViewById(R.id.search_txt);
        mSearchEdit = (EditText) getViewById(R.id.search_edit);
        swipeRefreshLayout = (SmartRefreshLayout) getViewById(R.id.refreshLayout);
        back_img = (ImageView) getViewById(R.id.back_img);

        mFlowLayout = (TagFlowLayout) getViewById(R.id.flow_layout);

        mClearHistoryImg = (ImageView) getViewById(R.id.clear_history_img);
        RefreshUtils.getInstance().defaultRefreSh(this, swipeRefreshLayout);
        initRecyclerStyle(recyclerView);

        // The adapter is created here because registerListener attaches the item click listener to
        // it.
        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // History is stored as one string under getSPFileName and getSPName and turned back into a
        // list here.
        String jsonStr = SharedPrefsUtil.getValue(this, getSPFileName(), getSPName(), "");
        Logger.d("get search history from sp," + jsonStr);
        mHistory = StringUtils.convertStrToList(jsonStr);
        mHistoryAdapter = new com.zhy.view.flowlayout.TagAdapter<String>(mHistory) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag inflates its own item view and takes its text from mHistory at the same
                // position.
                View root = View.inflate(SearchActivity.this, R.layout.common_item_search_history, null);
                TextView textView = (TextView) root.findViewById(R.id.history_txt);
                textView.setText(mHistory.get(position));
                return root;
            }
        };
        mFlowLayout.setAdapter(mHistoryAdapter);
    }

    protected abstract String getSPFileName();


    protected abstract CommonRecyclerAdapter getAdapter();

    protected abstract String getSPName();

    protected abstract void initRecyclerStyle(RecyclerView recyclerView);

    @Override
    public void dataSuccess(List<T> data, boolean isRefresh) {
        multipleStatusView.showContent();
        mAdapter.addAll(data, isRefresh);

    }

    @Override
    public void saveSearchString(String string) {
        // Empty keywords are never stored.
        if (!TextUtils.isEmpty(string)) {
            // Removing the earlier copy makes a repeated search move to the front instead of
            // appearing twice.
            for (int i = 0; i < mHistory.size(); i++) {
                if (mHistory.get(i).equals(string)) {
                    mHistory.remove(string);
                }
            }
            mHistory.add(0, string);
            // Caps history at 20: with 20 entries, a new keyword makes 21, and index 20, the
            // oldest, is dropped.
            if (mHistory.size() > 20) {
                mHistory.remove(20);
            }
            mHistoryAdapter.notifyDataChanged();
            String jsonStr = StringUtils.ListToStr(mHistory);
            Logger.d("save history to sp," + jsonStr);
            // The whole list is rewritten to preferences on every saved search.
            SharedPrefsUtil.putValue(this, getSPFileName(), getSPName(), jsonStr);
        }

    }

    @Override
    public void showHistoryLayout(boolean show) {
        // The history views show while the status view is hidden; showing history also brings the
        // search button back.
        multipleStatusView.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            showSearchTxt();
        }
    }

    @Override
    public void superBackPressed() {
        hintKeyBoard();
        // Calls the framework back press directly, because onBackPressed here only forwards to the
        // presenter.
        super.onBackPressed();
    }

    @Override
    public void LoadMore(boolean flag) {
        RefreshUtils.getInstance().finishLoading(flag, swipeRefreshLayout);
    }

    @Override
    protected void registerListener() {
        mSearchTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty box the button closes the screen; with text it submits, and the
                // presenter decides whether to re-run the search or open results.
                if (showCancel) {
                    finish();
                } else {
                    String courseName = mSearchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(courseName)) {
                        showToastMsg("请输入要搜索的关键字");
                    } else {
                        hintKeyBoard();
                        mPresenter.handleSearchClick(courseName);
                    }
                }
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page of the current keyword.
                mPresenter.getCourseList(false);
            }
        });

        mAdapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, Object item) {
                // The adapter's listener is raw, so the item is cast to T.
                onListItemClick(position, (T) item);
            }
        });

        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mClearHistoryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list in memory and the tags, then removes the stored entry named by
                // getSPName.
                mHistory.clear();
                mHistoryAdapter.notifyDataChanged();
                SharedPrefsUtil.clearName(SearchActivity.this, getSPName());
            }
        });

        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action always goes to results through handleSearch;
                // returning false leaves other actions to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String courseName = mSearchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(courseName)) {
                        showToastMsg("请输入要搜索的关键字");
                    } else {
                        hintKeyBoard();
                        mPresenter.handleSearch(courseName);
                    }
                    return true;
                }
                return false;
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text counts as empty and switches the button label to
                // cancel.
                showCancel = s.toString().trim().length() == 0;
                mSearchTxt.setText(getString(showCancel ? R.string.common_cancel : R.string.common_search));
            }
        });

        mSearchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // searchFinish hides the button and clears focus, so tapping the box after a
                // search fires this; the presenter shows the button only on the results layout.
                if (hasFocus && mSearchTxt.getVisibility() == View.GONE) {
                    mPresenter.handleSearchEtClick();
                }
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                String s = mHistory.get(position);
                mSearchEdit.setText(s);

                // Puts the cursor after the inserted tag text before searching it.
                mSearchEdit.setSelection(s.length());
                mPresenter.handleSearch(s);
                return true;
            }
        });

    }

    protected abstract void onListItemClick(int position, T item);


    private void search() {
        String courseName = mSearchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(courseName)) {
            showToastMsg("请输入要搜索的关键字");
        } else {
            hintKeyBoard();
            mPresenter.handleSearchClick(courseName);
        }
    }


    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when a focused view with a window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void hintSearchTxt() {
        mSearchTxt.setVisibility(View.GONE);
    }

    @Override

    public void showSearchTxt() {
        mSearchTxt.setVisibility(View.VISIBLE);
        // A reshown button reads search, ready to submit the current text again.
        mSearchTxt.setText(R.string.common_search);
    }

    @Override
    public void searchFinish() {
        // Runs after each completed request; dropping focus lets a later tap on the box bring the
        // button back.
        hintSearchTxt();
        mSearchEdit.clearFocus();

    }

    @Override
    public void onBackPressed() {
        // Back presses go to the presenter, which either returns from results to history or calls
        // superBackPressed.
        mPresenter.handleBackPressed();
    }

    @Override
    public void showLoadView() {
        multipleStatusView.showLoading();
    }

    @Override
    public void showNoNetWork() {
        multipleStatusView.showNoNetwork();

    }

    @Override
    public void showNoData() {
        multipleStatusView.showEmpty();

    }

    @Override
    public void showErrorData() {
        multipleStatusView.showError();

    }

    @Override
    public void finishLoadMore(boolean b) {
        // The presenter calls this after each page, with true when the page held 10 items and
        // false when it was empty.
        RefreshUtils.getInstance().finishLoading(b, swipeRefreshLayout);
    }
}
