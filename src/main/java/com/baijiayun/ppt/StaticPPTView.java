/*
 * Wraps the static slide pager. init builds a PPTViewPager backed by PPTPagerAdapter and has to
 * run before the other methods, several of which do nothing or fail while the adapter is null.
 * currentPage is kept here and updated both by the setters and by the pager's onPageSelected,
 * which also notifies PPTView. maxPage caps paging in two places: the pager's onTouchEvent
 * swallows leftward swipes once currentItem reaches pageCount, and onPageScrolled pushes the
 * scroll position back near the last page. setDocList must run before setCurrentPage, showPage and
 * clearPageShapes, which read docList without a null check.
 */
package com.baijiayun.ppt;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.photoview.OnDoubleTapListener;
import com.baijiayun.photoview.OnViewTapListener;

import java.util.List;

class StaticPPTView {
    private Context context;
    private PPTView pptView;

    private PPTViewPager viewPager;
    private PPTPagerAdapter adapter;

    private boolean shapeTouchable = false;
    private boolean flipEnabled = true;
    private boolean touchable = true;
    private int currentPage = 0;
    private List<LPDocListViewModel.DocModel> docList;
    /**
     * Integer.MAX_VALUE means no cap until setMaxPage is called.
     */
    private int maxPage = Integer.MAX_VALUE;
    private LPConstants.LPPPTShowWay showWay;

    private OnViewTapListener viewTapListener;
    private OnDoubleTapListener doubleTapListener;
    private float scrollOffset = 0;

    StaticPPTView(PPTView pptView) {
        this.context = pptView.getContext();
        this.pptView = pptView;
    }

    void init() {
        viewPager = new PPTViewPager(context);
        adapter = new PPTPagerAdapter(pptView);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // First branch: when currentPage already equals maxPage and the pager settles from
            // maxPage - 1, the rest of the width is scrolled. For example, on a 1000px view at a
            // 300px offset, it scrolls 700px. Second branch: any offset past page maxPage is
            // scrolled back, keeping the view pinned there.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //handle scroll to last page
                if (position == maxPage - 1 && StaticPPTView.this.currentPage == maxPage && viewPager.scrollState == ViewPager.SCROLL_STATE_SETTLING && positionOffset != 0) {
                    viewPager.scrollByPixels(pptView.getWidth() - positionOffsetPixels);
                }
                //handle touch end page
                if (position == maxPage) {
                    viewPager.scrollByPixels(-positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the position into the pager's currentItem, which its touch handling
                // compares against pageCount.
                currentPage = position;
                pptView.onPageSelected(currentPage);
                viewPager.currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Mirrored so onPageScrolled can detect the settling phase.
                viewPager.scrollState = state;
            }
        });
    }

    public View getView() {
        return viewPager;
    }

    void release() {
        viewPager = null;
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    void toggleEditable() {
        pptView.isEditable = !pptView.isEditable;
        refreshEditable();
    }

    /**
     * While editing, pager touches are locked so drawing on a slide does not swipe pages.
     */
    void refreshEditable() {
        if (pptView.isEditable) {
            if (adapter != null) {
                adapter.setShapeTouchable(true);
                viewPager.setTouchLocked(true);
            }
        } else {
            if (adapter != null) {
                adapter.setShapeTouchable(false);
                viewPager.setTouchLocked(false);
            }
        }
    }

    void setDocList(List<LPDocListViewModel.DocModel> docList) {
        this.docList = docList;
        if (adapter != null) {
            // The adapter rebuilds every page, and showPage then puts the pager back on
            // currentPage.
            adapter.setDocList(docList);
            showPage(currentPage);
        }
    }

    int getCurrentPage() {
        return currentPage;
    }

    /**
     * Pages at or past the list size are ignored, and shapes are requested only when the page
     * actually changes.
     */
    void setCurrentPage(int currentPage) {
        if (currentPage < docList.size()) {
            if (viewPager != null) {
                viewPager.setCurrentItem(currentPage);
            }
            if (currentPage != this.currentPage) {
                adapter.requestShapes(currentPage);
            }
            this.currentPage = currentPage;
        }
    }


    void setShowWay(LPConstants.LPPPTShowWay showWay) {
        if (showWay == this.showWay) {
            return;
        }
        this.showWay = showWay;
        adapter.setShowWay(this.showWay);
    }

    LPConstants.LPPPTShowWay getShowWay() {
        return showWay;
    }

    void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
        if (adapter != null) {
            adapter.setFlipEnabled(this.flipEnabled);
        }
    }

    /**
     * A single flag drives touch, shape drawing and the pager lock together; this does not update
     * PPTView's shared isEditable.
     */
    void setEditable(boolean editable) {
        if (adapter != null) {
            adapter.setTouchable(editable);
            adapter.setShapeTouchable(editable);
            viewPager.setTouchLocked(editable);
        }
    }

    void showPage(int page) {
        // While currentPage is 0, it is set to page first. For example, with currentPage 0,
        // showPage(3) makes currentPage 3 before the pager moves, so the compare below sees equal
        // pages, while showPage(0) still requests shapes through the == 0 case.
        if (currentPage == 0) {
            currentPage = page;
            if (viewPager != null) {
                viewPager.currentItem = currentPage;
            }
        }

        if (page < docList.size()) {
            if (viewPager != null) {
                viewPager.setCurrentItem(page);
            }
            if (currentPage != page || currentPage == 0) {
                adapter.requestShapes(page);
            }
            currentPage = page;
        }
    }

    void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
        if (viewPager != null) {
            // Feeds the pager's touch gate: at or past this count, leftward swipes are swallowed.
            viewPager.pageCount = maxPage;
        }
    }

    void clearPageShapes() {
        if (currentPage < docList.size() && docList.get(currentPage) != null) {
            // Erases every shape on the current slide through the adapter's shapeVM.
            adapter.getShapeVM().eraseAllShape(docList.get(currentPage).docId, docList.get(currentPage).index);
        }
    }

    void onPageIdle(int currentItem) {
    }

    void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
        if (adapter != null) {
            adapter.setOnViewTapListener(viewTapListener);
        }
    }

    void setOnDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
        if (adapter != null) {
            adapter.setOnDoubleTapListener(doubleTapListener);
        }
    }

    void setDoubleTapScaleEnabled(boolean enabled) {
        if (adapter != null) {
            adapter.setDoubleTapScaleEnabled(enabled);
        }
    }

    public void setHostConfig(String currentHost, List<String> hostList) {
        if (adapter != null) {
            adapter.setCurrentHost(currentHost);
            adapter.setHostList(hostList);
        }
    }


    /**
     * The outer class writes currentItem, pageCount and scrollState directly, and touch handling
     * reads them.
     */
    static class PPTViewPager extends ViewPager {
        private boolean touchLocked = false;
        private int currentItem = 0;
        private int pageCount = Integer.MAX_VALUE;
        private int scrollState;
        private float downX;
        public boolean swipeEnabled = true;

        public PPTViewPager(Context context) {
            super(context);
        }

        public void setTouchLocked(boolean locked) {
            touchLocked = locked;
        }

        public void scrollByPixels(int offset) {
            scrollBy(offset, 0);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Below the cap, touches page normally unless locked.
            if (currentItem < pageCount) {
                return !touchLocked && super.onTouchEvent(ev);
            } else {
                // 已在最后一页时，消费掉向左滑动的事件
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = ev.getRawX();
                } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                    float deltaX = ev.getRawX() - downX;
                    if (deltaX <= 0) {
                        return true;
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    float deltaX = ev.getRawX() - downX;
                    if (deltaX <= 0) {
                        return true;
                    }
                }
                return !touchLocked && super.onTouchEvent(ev);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            boolean isIntercept = false;
            try {
                // At or past the cap, the event goes through onTouchEvent so downX is tracked, but
                // it is never intercepted, so child views still receive it.
                if (currentItem < pageCount) {
                    isIntercept = !touchLocked && super.onInterceptTouchEvent(event);
                } else {
                    onTouchEvent(event);
                    isIntercept = false;
                }
            } catch (IllegalArgumentException ignored) {

            }

            // An IllegalArgumentException thrown by ViewPager's intercept logic is swallowed and
            // leaves the result false.
            return isIntercept;
        }
    }
}
