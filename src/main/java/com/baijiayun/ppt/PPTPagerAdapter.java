/*
 * Supplies the pages of a ViewPager for static slides. Each page is a PptImageView that loads a
 * resized page image with Glide and registers with the shared ShapeDispatcher in multi-page mode,
 * so shapes reach the right page. With no documents, a single placeholder image is shown instead.
 * Destroyed page views are queued and reused by later instantiateItem calls. A failed load retries
 * on the next host in hostList, and the first zoom on a page swaps in a higher-resolution image.
 * Setting changes are cached for future pages and pushed through the dispatcher to the pages that
 * exist now.
 */
package com.baijiayun.ppt;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.ppt.R;
import com.baijiahulian.livecore.utils.LPBJUrl;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.utils.ImageUrlUtils;
import com.baijiayun.glide.Glide;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.baijiayun.glide.request.target.Target;
import com.baijiayun.glide.request.transition.Transition;
import com.baijiayun.photoview.OnDoubleTapListener;
import com.baijiayun.photoview.OnScaleChangedListener;
import com.baijiayun.photoview.OnViewTapListener;
import com.baijiayun.shape.PptImageView;
import com.baijiayun.shape.ShapeDispatcher;
import com.baijiayun.shape.ShapeDisplay;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class PPTPagerAdapter extends PagerAdapter {

    private static final int PAGE_SIZE = LPConstants.STATIC_PPT_SIZE;
    /**
     * The zoom resolution is 1.5 times the base size, capped at 4096. For example, a base of 2000
     * gives 3000, while a base of 3000 gives 4096.
     */
    private static final int MAX_PAGE_SIZE = LPConstants.STATIC_PPT_SIZE * 1.5 < 4096 ?
            (int) (LPConstants.STATIC_PPT_SIZE * 1.5) : 4096;

    private PPTView pptView;
    private ShapeDispatcher shapeDispatcher;

    private List<LPDocListViewModel.DocModel> docList;
    private ShapeVM shapeVM;

    private OnViewTapListener viewTapListener;
    private OnDoubleTapListener doubleTapListener;

    private LPConstants.LPPPTShowWay showWay;
    /**
     * These cached flags are applied to every page instantiateItem creates or reuses.
     */
    private boolean shapeTouchable = false;
    private boolean flipEnabled = true;
    private boolean touchable = true;
    private boolean doubleTapScaleEnabled = true;

    /**
     * Alternate hosts; resolveUrl swaps currentHost for the entry at a view's lastPage.
     */
    private List<String> hostList;
    private String currentHost;
    /**
     * Filled by destroyItem and drained first-in-first-out by instantiateItem.
     */
    private LinkedList<PptImageView> recycledViews;

    PPTPagerAdapter(PPTView pptView) {
        this.pptView = pptView;
        docList = new ArrayList<>();
        shapeDispatcher = pptView.getShapeDispatcher();
        // Multi-page mode, because every pager page registers its own view, unlike the animated
        // deck's single board.
        shapeDispatcher.setSinglePageMode(false);
        shapeVM = pptView.getShapeVM();
        recycledViews = new LinkedList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // getCount reports 1 for an empty list, so the pager asks for position 0 and gets this
        // placeholder.
        if (docList.size() == 0) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageResource(R.drawable.live_bg_ppt_place_holder);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.lp_ppt_bg));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view = imageView;
        } else {
            PptImageView boardView;
            // A reused view was already destroyed in destroyItem, and it keeps its lastPage, so
            // its next load starts from the host it last used.
            if (recycledViews.size() > 0) {
                view = boardView = recycledViews.getFirst();
                recycledViews.removeFirst();
            } else {
                view = boardView = new PptImageView(container.getContext());
            }
            // Every listener and flag is set again, because a recycled view still carries the
            // previous page's settings.
            boardView.setDocument(docList.get(position).docId, docList.get(position).index);
            boardView.setShapeSendListener(pptView);
            boardView.setCurrentIndex(position);
            boardView.setShapeTouchable(shapeTouchable);
            boardView.setOnPageSelectedListener(pptView);
            boardView.setFlipEnable(flipEnabled);
            boardView.setPPTShowWay(showWay);
            boardView.setOnViewTapListener(viewTapListener);
            boardView.setOnDoubleTapListener(doubleTapListener);
            boardView.setTouchAble(touchable);
            boardView.setDoubleTapScaleEnable(doubleTapScaleEnabled);
            //设置窗口尺寸改变监听器
            boardView.setOnWindowSizeListener(pptView);
            boardView.setBackgroundColor(ContextCompat.getColor(container.getContext(), R.color.lp_ppt_bg));
            boardView.setShowPlaceholder(true);
            // The first load asks for the image fitted within PAGE_SIZE on both sides.
            String url = ImageUrlUtils.getResizeUrl(docList.get(position).url, "m_lfit", PAGE_SIZE, PAGE_SIZE);
            boardView.setOnScaleChangedListener(new OnScaleChangedListener() {
                @Override
                public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                    // 首次缩放时加载更高分辨率的图片
                    if (!boardView.dirty) {
                        String newUrl = ImageUrlUtils.getResizeUrl(docList.get(position).url, "m_lfit", MAX_PAGE_SIZE, MAX_PAGE_SIZE);
                        Target target2 = new SimpleTarget<Bitmap>() {
                            private int failures;

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                showBitmap(resource, transition);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // The failure callback posts to the view's handler and reloads
                                // into the same target, once for each host. Each attempt loads
                                // the higher-resolution url on the next host; then it stops.
                                if (hostList == null || failures++ >= hostList.size()) {
                                    return;
                                }
                                Target self = this;
                                boardView.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (hostList != null && hostList.size() != 0) {
                                            // Cycles through the hosts by index. With three hosts,
                                            // lastPage 2 becomes 3 and then 0.
                                            boardView.lastPage++;
                                            boardView.lastPage %= hostList.size();
                                        }
                                        Glide.with(container.getContext()).asBitmap().load(resolveUrl(newUrl, boardView.lastPage)).into(self);
                                    }
                                });
                            }

                            public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Order matters: old shapes are cleared, the new pixel size is
                                // recorded, shapes are requested again, and existing shape models
                                // are converted to that size before the bitmap is shown.
                                boardView.clearShapes();
                                boardView.setCurrentWidth(resource.getWidth());
                                boardView.setCurrentHeight(resource.getHeight());
                                requestShapes(position);
                                boardView.convertShapeModels(resource.getWidth(), resource.getHeight());
                                // The scale is read before setImageBitmap and reapplied afterwards
                                // around the gesture focus, so the zoom survives the image swap.
                                // If applyScale rejects the values, the new bitmap is kept as it
                                // is.
                                float focusS = boardView.getScale();
                                boardView.setImageBitmap(resource);
                                //刷新图片或仅刷新布局时进行图片大小的还原
                                try {
                                    boardView.applyScale(focusS, focusX, focusY, false);
                                } catch (IllegalArgumentException ignored) {
                                }
                            }
                        };
                        boardView.setTag(target2);
                        Glide.with(container.getContext()).asBitmap().load(resolveUrl(newUrl, boardView.lastPage)).into(target2);
                        boardView.dirty = true;
                    }
                }
            });
            Target target = new SimpleTarget<Bitmap>() {
                private int failures;

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    showBitmap(resource, transition);
                }

                public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    boardView.clearShapes();
                    boardView.setCurrentWidth(resource.getWidth());
                    boardView.setCurrentHeight(resource.getHeight());
                    requestShapes(position);
                    boardView.convertShapeModels(resource.getWidth(), resource.getHeight());
                    boardView.setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Tried once on each host at most, like the higher-resolution load.
                    if (hostList == null || failures++ >= hostList.size()) {
                        return;
                    }
                    Target self = this;
                    boardView.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (hostList != null && hostList.size() != 0) {
                                boardView.lastPage++;
                                boardView.lastPage %= hostList.size();
                            }
                            Glide.with(container.getContext()).asBitmap().load(resolveUrl(url, boardView.lastPage)).into(self);
                        }
                    });
                }
            };
            // The standard-resolution target is stored on the view before the load starts.
            boardView.setTarget(target);
            Glide.with(container.getContext()).asBitmap().load(resolveUrl(url, boardView.lastPage)).into(target);
            // Registered so the dispatcher routes shapes to this page; destroyItem unregisters it.
            shapeDispatcher.addPageView(boardView);
            container.addView(boardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The placeholder is only removed. A board view is also unregistered from the dispatcher,
        // destroyed, and queued for reuse.
        container.removeView((View) object);
        if (object instanceof ShapeDisplay) {
            shapeDispatcher.removePageView((ShapeDisplay) object);
            ((ShapeDisplay) object).destroy();
            recycledViews.add((PptImageView) object);
        }
    }

    @Override
    public int getCount() {
        return docList.size() == 0 ? 1 : docList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every existing page as stale, so the notifyDataSetChanged in setDocList rebuilds
        // all pages from the new list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Stored by reference and followed by a full rebuild of every page.
     */
    public void setDocList(List<LPDocListViewModel.DocModel> docList) {
        this.docList = docList;
        notifyDataSetChanged();
    }

    /**
     * This setter and the ones below store the value for pages built later and push it through the
     * dispatcher to pages that exist now. All of them need the dispatcher, so they must not be
     * called after release.
     */
    void setShowWay(LPConstants.LPPPTShowWay showWay) {
        this.showWay = showWay;
        shapeDispatcher.setPPTShowWay(this.showWay);
    }

    void setShapeTouchable(boolean shapeTouchable) {
        this.shapeTouchable = shapeTouchable;
        shapeDispatcher.setShapeTouchable(shapeTouchable);
    }

    void setFlipEnabled(boolean flipEnabled) {
        this.flipEnabled = flipEnabled;
        shapeDispatcher.setFlipEnable(this.flipEnabled);
    }

    void setTouchable(boolean touchable) {
        this.touchable = touchable;
        shapeDispatcher.setTouchAble(this.touchable);
    }

    /**
     * Unlike the animated view, this also rejects negative pages, and it does nothing once release
     * has cleared shapeVM.
     */
    void requestShapes(int page) {
        if (page < docList.size() && page >= 0 && docList.get(page) != null && shapeVM != null) {
            shapeVM.requestPageAllShape(docList.get(page).docId, docList.get(page).index);
        }
    }

    ShapeVM getShapeVM() {
        return shapeVM;
    }

    /**
     * Unregisters every page view, then drops the dispatcher and PPTView; setters that use the
     * dispatcher fail after this.
     */
    public void release() {
        shapeVM = null;
        if (shapeDispatcher != null) {
            shapeDispatcher.clearPageViews();
        }
        shapeDispatcher = null;
        pptView = null;
    }

    void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
        shapeDispatcher.setOnViewTapListener(viewTapListener);
    }

    void setOnDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
        shapeDispatcher.setOnDoubleTapListener(doubleTapListener);
    }

    void setDoubleTapScaleEnabled(boolean doubleTapScaleEnabled) {
        this.doubleTapScaleEnabled = doubleTapScaleEnabled;
        shapeDispatcher.setDoubleTapScaleEnable(doubleTapScaleEnabled);
    }

    void setHostList(List<String> hostList) {
        this.hostList = hostList;
    }

    void setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
    }

    // url的host与当前host相同时，替换为备用host列表中对应的host
    private String resolveUrl(String url, int lastPage) {
        if (lastPage != -1 && hostList != null && hostList.size() != 0 && lastPage < hostList.size()) {
            LPBJUrl bjUrl = LPBJUrl.parse(url);
            if (!TextUtils.isEmpty(currentHost) && currentHost.equals(bjUrl.getHost())) {
                return url.replaceFirst(bjUrl.getHost(), hostList.get(lastPage));
            }
        }

        return url;
    }
}
