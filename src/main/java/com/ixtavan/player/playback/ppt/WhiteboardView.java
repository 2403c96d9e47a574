/*
 * Shows a playback slide image in a zoomable photo view and draws whiteboard shapes over it,
 * driven by a room's view models. attachPBRoom starts a PPT view model that reports page changes
 * and the doc list, and a shape view model whose dispatcher calls the onShape callbacks.
 * updatePage loads the page bitmap through Glide; when it arrives, old shapes are cleared, the
 * bitmap size is recorded, the page's shapes are requested again, and pending shape models are
 * converted at that size. Shapes are kept in concurrent queues so drawing can iterate them while
 * callbacks add or remove entries. Failed image loads retry through a rotating list of backup
 * hosts.
 */
package com.ixtavan.player.playback.ppt;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.ixtavan.player.playback.PBRoom;
import com.ixtavan.player.playback.ppt.photoview.OnScaleChangedListener;
import com.ixtavan.player.playback.ppt.photoview.PhotoView;
import com.ixtavan.player.playback.ppt.shape.Shape;
import com.ixtavan.player.playback.ppt.util.AliCloudImageUtil;
import com.ixtavan.player.playback.ppt.util.LPShapeConverter;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShapeModel;
import com.baijiahulian.livecore.utils.LPBJUrl;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.PPTVM;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.glide.Glide;
import com.baijiayun.glide.load.engine.DiskCacheStrategy;
import com.baijiayun.glide.request.RequestOptions;
import com.baijiayun.glide.request.target.SimpleTarget;
import com.baijiayun.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * 能够处理ppt缩放移动，显示画板的类
 */
public class WhiteboardView extends PhotoView implements Whiteboard, PPTVM.LPPPTFragmentInterface {

    /**
     * Side length handed to the image scaling helper, for both the shown page and the preloaded
     * neighbours.
     */
    private static final int DEFAULT_PPT_RECT_SIDE_LENGTH = LPConstants.STATIC_PPT_SIZE;
    //升级清晰度之后
    private static final int LARGE_PPT_RECT_SIDE_LENGTH = 1.5d * LPConstants.STATIC_PPT_SIZE < 4096 ? (int) (1.5d * LPConstants.STATIC_PPT_SIZE) : 4096;


    /**
     * Set from the selected DocModel as soon as a load starts, before its image arrives.
     */
    private String docId;
    private int page;

    private LPConstants.LPPPTShowWay pptShowWay;

    private PBRoom pbRoom;

    private PPTVM pptvm;
    private DocListVM docListVM;
    private ShapeDispatcher shapeDispatcher;
    private ShapeVM shapeVM;
    /**
     * Shapes drawn on every frame; they are positioned through the image matrix.
     */
    private ConcurrentLinkedQueue<Shape> shapeList = new ConcurrentLinkedQueue<>();
    //尚未绘制的shapeModel列表
    private ConcurrentLinkedQueue<LPShapeModel> shapeModelList = new ConcurrentLinkedQueue<>();

    private Bitmap loadingImage;
    private int viewWidth, viewHeight;
    /**
     * Pixel size of the last loaded page bitmap, recorded before its shapes are converted.
     */
    private int currentWidth, currentHeight;


    //当前加载的备用host地址
    public int backupPicHostIndex = -1;
    /**
     * generateCDNUrl rewrites a URL only when its host equals this value.
     */
    private String defaultPicHost;
    private List<String> backupPicHost;
    /**
     * Starts at -1, so the first updatePage call always counts as a page change.
     */
    private int mPageIndex = -1;
    private boolean mTouchEnable = false;
    private boolean mFlipEnable = true;
    public boolean isLoadLargePic = false;
    private boolean isLoading = true;//room刚刚开启的时候，显示加载loading效果，一旦ppt加载完就立刻设置为false

    private List<LPDocListViewModel.DocModel> mDocList = new ArrayList<>();

    private SimpleTarget pageTarget;

    /**
     * The other constructors delegate here, so initParameters runs once for every instance.
     */
    @TargetApi(21)
    public WhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParameters();
    }

    public WhiteboardView(Context context) {
        this(context, null);
    }

    public WhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A null room is ignored. The dispatcher must exist before newShapeVM receives it, and
     * mDocList is read from the room's doc list view model.
     */
    public void attachPBRoom(PBRoom pbRoom) {
        if (pbRoom != null) {
            this.pbRoom = pbRoom;
            shapeDispatcher = new ShapeDispatcher(this);
            pptvm = pbRoom.newPPTVM(this);
            pptvm.start();
            docListVM = pbRoom.getDocListVM();
            mDocList = docListVM.getDocList();
            shapeVM = pbRoom.newShapeVM(shapeDispatcher);
            shapeVM.start();
        }
    }

    /**
     * Does nothing before attachPBRoom has created shapeVM. The request uses the page's docId and
     * its index inside that doc, not its position in the list.
     */
    void requestPageAllShapes(int pageIndex) {
        if (pageIndex < mDocList.size() && pageIndex >= 0 && mDocList.get(pageIndex) != null && shapeVM != null) {
            shapeVM.requestPageAllShape(mDocList.get(pageIndex).docId, mDocList.get(pageIndex).index);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        // Zero-size layout passes are skipped so the last real size is kept.
        if (w > 0 && h > 0) {
            this.viewHeight = h;
            this.viewWidth = w;
        }
    }

    public void drawLoading(boolean isLoading) {
        if (isLoading) {
            this.isLoading = true;
        } else {
            this.isLoading = false;
        }
        // Redraw so the placeholder appears or disappears on the next frame.
        invalidate();
    }

    private void initParameters() {
        loadingImage = BitmapFactory.decodeResource(getContext().getResources(), com.ixtavan.player.playback.R.drawable.live_bg_ppt_place_holder);
    }


    public void setOnScaleChangedListener(OnScaleChangedListener onScaleChangedListener) {
        super.setOnScaleChangeListener(onScaleChangedListener);
    }

    @Override
    public boolean isShapeListEmpty() {
        return shapeList.isEmpty();
    }

    /**
     * Turns pending models into shapes using the loaded bitmap's size, so their coordinates match
     * image pixels. Models the converter rejects (null) are dropped. The queue is then emptied, so
     * each model is converted only once. With nothing pending it returns without redrawing.
     */
    @Override
    public void resetDisplayRec(int newWidth, int newHeight) {
        if (shapeModelList == null || shapeModelList.isEmpty()) {
            return;
        }
        List<Shape> tempShapes = new ArrayList<>();
        for (LPShapeModel shapeModel : shapeModelList) {
            Shape shape = LPShapeConverter.getShapeFromModel(shapeModel, newWidth, newHeight, 0, 0);
            if (shape != null) {
                tempShapes.add(shape);
            }
        }
        shapeList.addAll(tempShapes);
        shapeModelList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order: bitmap first, then shapes over it, then the loading placeholder centred
        // on top.
        super.onDraw(canvas);
        drawAllShapes(canvas);
        if (isLoading) {
            canvas.drawBitmap(loadingImage, (canvas.getWidth() - loadingImage.getWidth()) / 2, (canvas.getHeight() - loadingImage.getHeight()) / 2, null);
        }
    }

    private void drawAllShapes(Canvas canvas) {
        if (shapeList != null) {
            Log.e("dev shaplist size", String.valueOf(shapeList.size()));
            for (Shape shape : shapeList) {
                if (shape.isValid()) {
                    // Using the image matrix keeps shapes aligned with the bitmap while it is
                    // zoomed or panned.
                    shape.onDraw(canvas, getImageMatrix());
                }
            }
        }
    }

    @Override
    public void onShapeAll(List<Shape> list) {
        // Replaces the whole set rather than merging it.
        shapeList.clear();
        shapeList.addAll(list);
        invalidate();
    }

    @Override
    public void onShapeAdd(Shape shape) {
        // When a shape with the same number but no id yet is already present, it only takes the
        // new id, and the incoming shape is not added. The incoming number must be non-null.
        for (Shape existedShape : shapeList) {
            if (shape.number.equals(existedShape.number) && TextUtils.isEmpty(existedShape.id)) {
                existedShape.id = shape.id;
                return;
            }
        }
        shapeList.add(shape);
        invalidate();
    }

    @Override
    public void onShapeUpdate(Shape shape) {
        // Replaces the shape with the same id, or appends it if none matches. The replacement goes
        // to the end of the queue, so it is drawn last. The incoming id must be non-null.
        Shape oldShape = null;
        for (Shape shapeObj : shapeList) {
            if (shape.id.equals(shapeObj.id)) {
                oldShape = shapeObj;
                break;
            }
        }
        if (oldShape == null) {
            shapeList.add(shape);
            invalidate();
        } else {
            shapeList.remove(oldShape);
            shapeList.add(shape);
            invalidate();
        }
    }

    @Override
    public void onShapeDelete(String obj) {
        // Matches by id suffix and removes only the first match. Shapes with a null id are
        // skipped.
        if (TextUtils.isEmpty(obj)) {
            return;
        }
        for (Shape shape : shapeList) {
            if (shape.id == null) {
                continue;
            }
            if (shape.id.endsWith(obj)) {
                shapeList.remove(shape);
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onShapeModelAdd(LPShapeModel shapeModel) {
        if (shapeModelList != null) {
            shapeModelList.add(shapeModel);
        }
    }

    @Override
    public void setShapeModels(List<LPShapeModel> models) {
        if (shapeModelList != null) {
            shapeModelList.addAll(models);
        }
    }

    @Override
    public void onShapeClear() {
        // Runs on every bitmap load, and also hides the loading placeholder.
        shapeList.clear();
        this.isLoading = false;
        invalidate();
    }

    @Override
    public String getDocId() {
        return docId;
    }

    @Override
    public int getPage() {
        return page;
    }

    public void setCurrentHeight(int height) {
        this.currentHeight = height;
    }

    public void setCurrentWidth(int width) {
        this.currentWidth = width;
    }

    @Override
    public int getCurrentWidth() {
        return currentWidth;
    }

    @Override
    public int getCurrentHeight() {
        return currentHeight;
    }

    @Override
    public void setFlipEnable(boolean mFlipEnable) {
        this.mFlipEnable = mFlipEnable;
        getAttacher().setFlipEnable(mFlipEnable);
    }

    @Override
    public void initDocList(List<LPDocListViewModel.DocModel> docList) {
        this.mDocList = docList;
        int index = mPageIndex;
        mPageIndex = -1;
        updatePage(index, false);
    }

    @Override
    public void setPPTShowWay(LPConstants.LPPPTShowWay way) {
        if (way != null) {
            if (this.pptShowWay != way) {
                this.pptShowWay = way;
                if (pptShowWay == LPConstants.LPPPTShowWay.SHOW_COVERED) {//覆盖
                    getAttacher().setScaleType(ImageView.ScaleType.FIT_XY);
                } else if (pptShowWay == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN) {//包含
                    getAttacher().setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }
        }
    }

    @Override
    public void updatePage(int page, boolean allowScroll) {
        if (mPageIndex != page) {
            if (mPageIndex == 0) {
                mPageIndex = page;
            }
            if (page < mDocList.size()) {
                //加载新页面
                loadCurrentPage(page);

                //页码变化或仍为第0页时，请求该页全部图形
                if (mPageIndex != page || mPageIndex == 0) {
                    requestPageAllShapes(page);
                }
            }
            mPageIndex = page;
        }
    }

    @Override
    public void setMaxPage(int maxPage) {

    }

    /**
     * 载入当前页面
     */
    private void loadCurrentPage(final int index) {

        // Out-of-range indices are ignored. docId and page change at once, ahead of the bitmap.
        if (index < mDocList.size() && index >= 0) {
            this.docId = mDocList.get(index).docId;
            this.page = mDocList.get(index).index;
            int size = DEFAULT_PPT_RECT_SIDE_LENGTH;
            final String url = AliCloudImageUtil.getScaledUrl(mDocList.get(index).url, "m_lfit", size, size);
            // The callback uses the captured index, so it requests shapes for the page this load
            // was started for.
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                private int retryCount;

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    applyLoadedBitmap(resource, transition);
                }

                public void applyLoadedBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Order matters: clear the old shapes, record the size, request this page's
                    // shapes, convert pending models at that size, then show the bitmap.
                    onShapeClear();
                    setCurrentWidth(resource.getWidth());
                    setCurrentHeight(resource.getHeight());
                    requestPageAllShapes(index);
                    resetDisplayRec(resource.getWidth(), resource.getHeight());
                    setImageBitmap(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (backupPicHost == null || retryCount >= backupPicHost.size()) {
                        return;
                    }
                    retryCount++;
                    // The retry reuses this same target, so a later success runs the same apply
                    // path.
                    final SimpleTarget target = this;
                    //加载失败时切换到下一个备用host重试
                    post(new Runnable() {
                        public void run() {
                            if (target != pageTarget) {
                                return;
                            }
                            if (backupPicHost != null && backupPicHost.size() != 0) {
                                // With three backups the index goes -1 to 0, 1, 2, 0 and so on.
                                // Each backup host is tried once for this page.
                                backupPicHostIndex = (backupPicHostIndex + 1) % backupPicHost.size();
                            }
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load(generateCDNUrl(url, backupPicHostIndex))
                                    .into(target);

                        }
                    });

                }
            };

            // The first attempt uses the current host index, so a host picked after an earlier
            // failure stays in use for later pages until destroy resets it.
            if (pageTarget != null) {
                Glide.with(getContext()).clear(pageTarget);
            }
            pageTarget = target;
            Glide.with(getContext())
                    .asBitmap()
                    .load(generateCDNUrl(url, backupPicHostIndex))
                    .into(target);

            // Neighbours are fetched after the current page's request has been queued.
            preload(index);
        }
    }

    /**
     * 预加载，审时度势，加载页码2边的页面
     *
     * @param index 当前页码
     */
    private void preload(int index) {
        // Neighbours are only cached by Glide, not displayed, and are scaled to the same size as
        // the main load.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        int size = DEFAULT_PPT_RECT_SIDE_LENGTH;
        // An out-of-range neighbour yields an empty URL and is skipped, so the first and last
        // pages preload only one side.
        if (!TextUtils.isEmpty(getBackgroundUrl(index + 1))) {
            String cacheUrl = AliCloudImageUtil.getScaledUrl(getBackgroundUrl(index + 1), "m_lfit", size, size);
            Glide.with(getContext()).asBitmap().load(cacheUrl).apply(options).preload();
        }

        if ((!TextUtils.isEmpty(getBackgroundUrl(index - 1)))) {
            String cacheUrl = AliCloudImageUtil.getScaledUrl(getBackgroundUrl(index - 1), "m_lfit", size, size);
            Glide.with(getContext()).asBitmap().load(cacheUrl).apply(options).preload();
        }

    }

    /**
     * 得到背景url
     *
     * @param pageIndex 页码
     */
    private String getBackgroundUrl(int pageIndex) {
        // Returns an empty string instead of throwing for any index outside the list.
        return pageIndex < mDocList.size() && pageIndex >= 0 ? mDocList.get(pageIndex).url : "";
    }

    public int getCurrentIndex() {
        return mPageIndex;
    }

    public void setTouchAble(boolean isTouchAble) {
        this.mTouchEnable = isTouchAble;
    }

    public boolean isTouchEnable() {
        return mTouchEnable;
    }

    @Override
    public void destroy() {//页面销毁
        // Blanks the image, stops and drops all view models, and empties both shape queues. After
        // this, attachPBRoom must run again before shapes or pages update.
        setImageResource(android.R.color.transparent);
        pbRoom = null;
        if (pptvm != null) {
            pptvm.stop();
            pptvm = null;
        }
        if (docListVM != null) {
            docListVM.destroy();
            docListVM = null;
        }
        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }
        shapeList.clear();
        shapeModelList.clear();
        // Reset so the next load starts again from the default host.
        backupPicHostIndex = -1;
    }

    void setBackupPicHost(List<String> backupPicHost) {
        this.backupPicHost = backupPicHost;
    }

    void setDefaultPicHost(String defaultPicHost) {
        this.defaultPicHost = defaultPicHost;
    }


    /**
     * 如果backPicHost存在，那么选择其中的一个来替换
     *
     * @param orignUrl 原始的URL，如果有备份host的选择，那么使用备份host并返回
     * @param picIndex 为-1 不使用备份host
     */
    private String generateCDNUrl(String orignUrl, int picIndex) {
        // Example: with backups [a, b], index 1, and a URL whose host equals defaultPicHost, the
        // first occurrence of that host is replaced with b. URLs on other hosts, or an index of -1
        // or one past the list, come back unchanged.
        if (picIndex != -1 && backupPicHost != null && backupPicHost.size() != 0 && picIndex < backupPicHost.size()) {
            LPBJUrl url = LPBJUrl.parse(orignUrl);
            if (!TextUtils.isEmpty(defaultPicHost) && defaultPicHost.equals(url.getHost())) {
                String backHost = backupPicHost.get(picIndex);
                orignUrl = orignUrl.replaceFirst(url.getHost(), backHost);
            }
        }
        return orignUrl;
    }

}
