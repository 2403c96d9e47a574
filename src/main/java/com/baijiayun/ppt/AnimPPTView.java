/*
 * Shows an animated slide deck as a web page with a transparent drawing board stacked on top, plus
 * two edge arrows that fade in while the user drags. setPresenter has to run before setup, because
 * setup builds the views only once and hands the presenter to the web view only at that time.
 * setup creates the web view and the board and links them to each other in both directions. It
 * then stacks them inside PPTView and registers the board as the shape dispatcher's only page.
 * Page state (docList, currentPage) lives here. selectPage points the board at a document page
 * and, for IM-driven changes, also moves the web page. release destroys the board and empties the
 * dispatcher.
 */
package com.baijiayun.ppt;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.ppt.R;
import com.baijiahulian.livecore.utils.DisplayUtils;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.ppt.anim.PptReceivePresenter;
import com.baijiayun.ppt.anim.PptWebView;
import com.baijiayun.photoview.OnDoubleTapListener;
import com.baijiayun.photoview.OnViewTapListener;
import com.baijiayun.shape.PptImageView;
import com.baijiayun.shape.ShapeDispatcher;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态PPT视图管理类
 */
class AnimPPTView implements PptImageView.BoardTouchListener {
    private Context context;
    private LiveRoom liveRoom;
    /**
     * Read only inside initBoard; setting it after the views exist does not reach the web view.
     */
    private PptReceivePresenter presenter;
    private PPTView pptView;
    private PptImageView boardView;
    private PptWebView animView;

    // flipEnabled为是否可以翻页
    private boolean flipEnabled = true;
    // touchable为是否可以触摸
    private boolean touchable = true;
    /**
     * Both arrows are created at alpha 0, so they take up layout space but stay invisible until
     * onBoardTouch raises their alpha during a drag.
     */
    private ImageView prevArrow;
    private ImageView nextArrow;

    // 白板Shape分发
    private ShapeDispatcher dispatcher;
    // 白板管理类
    private ShapeVM shapeVM;
    // 最大页数
    private int maxPage;
    // 当前页数
    private int currentPage = 0;
    /**
     * Index i holds the document and page index of slide i. Every lookup checks against the list
     * size, and the empty default makes those checks fail harmlessly before setDocList runs.
     */
    private List<LPDocListViewModel.DocModel> docList = new ArrayList<>();
    private OnViewTapListener viewTapListener;
    private OnDoubleTapListener doubleTapListener;

    /**
     * Only stores references; no view exists until setup is called.
     */
    AnimPPTView(PPTView pptView, LiveRoom liveRoom) {
        this.context = pptView.getContext();
        this.pptView = pptView;
        this.liveRoom = liveRoom;
    }

    /**
     * 透传消息设置
     *
     * @param presenter presenter
     */
    void setPresenter(PptReceivePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 初始化动态PPT网页、白板和翻页箭头
     */
    void setup() {
        // Must come before attachViews, which returns early while either view is still null.
        initBoard(); // 初始化网页和白板
        dispatcher = pptView.getShapeDispatcher();
        // 添加WebView和白板
        attachViews();
        // Clearing first drops any page views registered earlier. Single-page mode fits here
        // because one board serves every slide and only switches its document.
        dispatcher.clearPageViews();
        dispatcher.setSinglePageMode(true);
        dispatcher.addPageView(boardView);

        shapeVM = pptView.getShapeVM(); // 白板VM
        // Added after the web view and board, so the arrows are later children and draw above
        // both.
        addArrows();
        // Applies PPTView's current isEditable flag to the board that was just created.
        refreshEditable();
    }

    private void addArrows() {
        prevArrow = new ImageView(context);
        prevArrow.setImageResource(R.drawable.lp_ic_previous_action);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp1.leftMargin = DisplayUtils.dip2px(context, 10f);
        prevArrow.setAlpha(0);
        prevArrow.setLayoutParams(lp1);

        nextArrow = new ImageView(context);
        nextArrow.setImageResource(R.drawable.lp_ic_next_action);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.rightMargin = DisplayUtils.dip2px(context, 10f);
        nextArrow.setAlpha(0);
        nextArrow.setLayoutParams(lp2);

        pptView.addView(prevArrow);
        pptView.addView(nextArrow);
    }


    /**
     * 获取LiveRoom中的信息 拼接url 用于加载动态PPT 将信息传到WebView的网页中
     * 初始化白板
     * 初始化网页
     */
    private void initBoard() {
        // The null guard makes initBoard build the views only once; a repeated setup reuses the
        // existing pair.
        if (animView == null && boardView == null) {
            animView = new PptWebView(context, liveRoom); // 初始化动态PPT网页
            // 初始化白板
            boardView = new PptImageView(context);

            // WebView和Shape画笔设置
            animView.setRouterListener(boardView);
            boardView.setAnimPPT(true);
            boardView.setLPAnimRouterListener(animView);
            // Only the avatar is URL-encoded; the other values are appended unchanged. If any
            // getter or the encoding throws, the trace is printed, no page is loaded, and the
            // board setup below still runs.
            try {
                // 将房间信息和用户信息传递到PPT网页中
                String url = LPConstants.BASE_ANIM_PPT_URL.concat("?class_id=").concat(String.valueOf(liveRoom.getRoomId()))
                        .concat("&token=").concat(liveRoom.getAnimPPTToken())
                        .concat("&user_avatar=").concat(URLEncoder.encode(liveRoom.getCurrentUser().getAvatar(), "UTF-8"))
                        .concat("&user_name=").concat(liveRoom.getCurrentUser().getName())
                        .concat("&user_number=").concat(liveRoom.getCurrentUser().getNumber())
                        .concat("&user_type=").concat(String.valueOf(liveRoom.getCurrentUser().getType().getType()))
                        .concat("&user_group=").concat(String.valueOf(liveRoom.getGroupId()));
                animView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (presenter != null) {
                presenter.setView(animView);
            }
            // Called even when presenter is null, so the web view always receives the current
            // field value.
            animView.setPPTPresenter(presenter);


            // Pushes the cached flags, so setTouchable and setFlipEnabled calls made before setup
            // still take effect.
            boardView.setTouchAble(touchable);
            boardView.setLpAnimPPTRequestListener(pptView);
            boardView.setOnBoardTouchListener(this);
            boardView.setShapeSendListener(pptView); // 白板Shape发送
            boardView.setOnPageSelectedListener(pptView);
            boardView.setFlipEnable(flipEnabled);
            //设置窗口尺寸改变监听器
            boardView.setOnWindowSizeListener(pptView);
            // Transparent, so the web page underneath stays visible through the board.
            boardView.setBackgroundColor(ContextCompat.getColor(context, R.color.lp_ppt_transparent));
        }
    }

    /**
     * 添加WebView和Shape(画笔)
     */
    private void attachViews() {
        // Attaching needs PPTView and both views; if any is missing, nothing is changed.
        if (pptView == null) {
            return;
        }
        if (boardView == null) {
            return;
        }
        if (animView == null) {
            return;
        }

        // 从PPTView删除白板和WebView
        if (boardView.getParent() != null) {
            // Detaching first keeps repeated calls from adding the same child twice; Android
            // throws if a view that already has a parent is added again.
            pptView.removeView(boardView);
        }
        if (animView.getParent() != null) {
            pptView.removeView(animView);
        }

        // 添加白板和WebView
        pptView.setBackgroundColor(ContextCompat.getColor(context, R.color.lp_ppt_bg));
        // The web view is added before the board, so the board draws above it and receives touches
        // first.
        pptView.addView(animView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        pptView.addView(boardView, lp);
        // Runs after both views are in the layout, so the web page can resize to the container.
        animView.sizeChange(); // 尺寸调整
    }

    /**
     * 设置PPT两边箭头是否出现
     *
     * @param visible boolean
     */
    void setArrowsVisible(boolean visible) {
        // Controls visibility (VISIBLE or GONE) independently of the alpha fades in onBoardTouch.
        // Does nothing until addArrows has created the arrows.
        if (visible) {
            if (prevArrow == null || nextArrow == null) {
                return;
            }
            prevArrow.setVisibility(View.VISIBLE);
            nextArrow.setVisibility(View.VISIBLE);
        } else {
            if (prevArrow == null || nextArrow == null) {
                return;
            }
            prevArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
        }
    }

    /**
     * PPT相关视图、变量的置空
     */
    public void release() {
        // The web view reference is only dropped, while the board is destroyed explicitly. Because
        // liveRoom becomes null, a later setup cannot rebuild the views.
        animView = null;
        if (boardView != null) {
            boardView.destroy();
        }
        boardView = null;
        nextArrow = null;
        prevArrow = null;

        if (dispatcher != null) {
            dispatcher.clearPageViews();
        }
        dispatcher = null;
        shapeVM = null;
        liveRoom = null;
    }

    void pause() {
        if (animView != null) {
            animView.onPause();
        }
    }

    /**
     * 切换是否可编辑
     */
    void toggleEditable() {
        // The flag lives on PPTView and is shared, so the static view reads the same value.
        pptView.isEditable = !pptView.isEditable;
        refreshEditable();
    }

    /**
     * 刷新是否可编辑状况
     */
    void refreshEditable() {
        // With no board yet this does nothing; setup calls it again once the board exists.
        if (pptView.isEditable) {
            if (boardView != null) {
                boardView.setShapeTouchable(true);
            }
        } else {
            if (boardView != null) {
                boardView.setShapeTouchable(false);
            }
        }
    }

    /**
     * 设置doclist
     *
     * @param docList List<LPDocListViewModel.DocModel>
     */
    void setDocList(List<LPDocListViewModel.DocModel> docList) {
        // Stored by reference, so later changes to the caller's list are seen by every page
        // lookup.
        this.docList = docList;
    }

    /**
     * 获取当前ppt的页数
     *
     * @return int
     */
    int getCurrentPage() {
        return currentPage;
    }

    /**
     * 尺寸变化时WebView尺寸也根据需要变化
     */
    void refreshSize() {
        if (animView != null) {
            animView.sizeChange();
        }
    }


    /**
     * 设置当前ppt页数
     *
     * @param currentPage int
     */
    void setCurrentPage(int currentPage) {
        // Only changes the stored index; the board and the web page are left where they are.
        // Compare selectPage.
        this.currentPage = currentPage;
    }

    /**
     * 设置PPT是否可以滑动
     *
     * @param flipEnabled boolean
     */
    void setFlipEnabled(boolean flipEnabled) {
        // Cached so that initBoard can apply it to a board created later.
        this.flipEnabled = flipEnabled;
        if (boardView != null) {
            boardView.setFlipEnable(this.flipEnabled);
        }
    }

    /**
     * 设置PPT最大页数
     *
     * @param maxPage int
     */
    void setMaxPage(int maxPage) {
        // onBoardTouch compares against pptView.getMaxPage(), not against this field.
        this.maxPage = maxPage;
        if (boardView != null) {
            boardView.setMaxPage(this.maxPage);
        }
    }

    /**
     * 请求指定页的所有Shape（白板）
     *
     * @param page int
     */
    void requestShapes(int page) {
        // page must not be negative, because only the upper bound and a null entry are checked.
        // Nothing is requested before setup has set shapeVM.
        if (page < docList.size() && shapeVM != null && docList.get(page) != null) {
            shapeVM.requestPageAllShape(docList.get(page).docId, docList.get(page).index);
        }
    }

    /**
     * Repoints the board at the page's document without changing currentPage. boardView is not
     * null-checked, so setup must have run.
     */
    void reloadPage(int page) {
        if (page < docList.size() && docList.get(page) != null) {
            boardView.setDocument(docList.get(page).docId, docList.get(page).index);
        }
    }

    /**
     * 清除所有Shape（白板）
     */
    void clearPageShapes() {
        // Erases every shape on the current slide through shapeVM, which setup must already have
        // set.
        if (currentPage < docList.size() && docList.get(currentPage) != null) {
            shapeVM.eraseAllShape(docList.get(currentPage).docId, docList.get(currentPage).index);
        }
    }

    void setTouchable(boolean touchable) {
        this.touchable = touchable;
        if (boardView != null) {
            boardView.setTouchAble(this.touchable);
        }
    }

    /**
     * Fades in an arrow only if a page exists in that direction. For example, with currentPage 0 a
     * backward drag leaves prevArrow at alpha 0. With maxPage 5 and currentPage 5, a forward drag
     * leaves nextArrow at alpha 0.
     */
    @Override
    public void onBoardTouch(boolean prev, int alpha, boolean hasAnim) {
        if (prev) {
            if (currentPage > 0) {
                prevArrow.setAlpha(alpha);
            }
        } else {
            if (currentPage < pptView.getMaxPage()) {
                nextArrow.setAlpha(alpha);
            }
        }
    }

    /**
     * Hides both arrows again when the finger lifts; both must exist, so setup must have run.
     */
    @Override
    public void onTouchEnd() {
        prevArrow.setAlpha(0);
        nextArrow.setAlpha(0);
    }

    /**
     * Moves the index without touching the board or the web page. A page at or past the list size
     * is ignored, and equal pages are left as they are.
     */
    void setCurrentPageSilently(int page) {
        if (page < docList.size() && currentPage != page) {
            currentPage = page;
        }
    }

    /**
     * Cached but, unlike the flags, not reapplied by initBoard; only a board that already exists
     * receives it.
     */
    void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
        if (boardView != null) {
            boardView.setOnViewTapListener(viewTapListener);
        }
    }

    void setOnDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
        if (boardView != null) {
            boardView.setOnDoubleTapListener(doubleTapListener);
        }
    }

    /**
     * 这里理解为PPT是跳转到了另一页
     */
    void selectPage(boolean fromIM, int page) {
        if (page >= docList.size() || page < 0) {
            return;
        }
        if (boardView == null || docList.get(page) == null || (!fromIM && page == currentPage)) {
            return;
        }
        boardView.setDocument(docList.get(page).docId, docList.get(page).index);
        currentPage = page;
        if (fromIM) {
            animView.gotoPage(page);
        }
    }
}
