/*
 * Shows slides for a room, picking either a static image-based child view or an animated one and
 * forwarding settings and page events to whichever is active. attachLiveRoom wires up the room's
 * page, document and shape view models, the shape dispatcher and the drawing-permission stream,
 * then attachPPT builds the chosen child and puts a page indicator on top of it. Settings such as
 * fling, tap listeners, max page and current page are kept in fields, so a rebuilt child receives
 * them again. Page changes arrive from PPTVM through updatePage and from the display through
 * onPageSelected. Both paths update currentPageIndex and the indicator label, and locally drawn
 * shapes leave through sendShape to ShapeVM.
 */
package com.baijiayun.ppt;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.livecore.utils.DisplayUtils;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.viewmodels.DocListVM;
import com.baijiahulian.livecore.viewmodels.PPTVM;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiahulian.livecore.viewmodels.impl.LPDocListViewModel;
import com.baijiayun.photoview.OnDoubleTapListener;
import com.baijiayun.photoview.OnViewTapListener;
import com.baijiayun.shape.PptImageView;
import com.baijiayun.shape.ShapeDispatcher;
import com.baijiayun.shape.ShapeDisplay;
import com.baijiayun.ppt.anim.PptReceivePresenter;
import com.baijiayun.ppt.anim.PptRequestListener;
import com.baijiayun.shapes.Shape2;
import com.baijiayun.util.ShapeUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Acts as the callback target for PPTVM (document list, page and max-page updates), the animation
 * presenter, page selection in the shape display, and shape sending from the image view.
 */
public class PPTView extends RelativeLayout implements PPTVM.LPPPTFragmentInterface, PptRequestListener, ShapeDisplay.PageSelectedListener, PptImageView.ShapeSendListener, PptImageView.WindowSizeListener {

    // view types
    private PPTViewType pptViewType;
    // controllers
    private PptReceivePresenter pptReceivePresenter;
    private ShapeVM shapeVM;//编辑类
    private PPTVM pptvm;
    private DocListVM docListVM;
    // parameters
    private LiveRoom liveRoom;

    private ShapeDispatcher shapeDispatcher;

    private Subscription subscriptionOfStudentDrawingAuth;
    private StaticPPTView staticPPT;
    private AnimPPTView animPPT;
    /**
     * Shared with the active child, and indexed by page number: entry 0 is treated as the
     * whiteboard page by the indicator label.
     */
    private List<LPDocListViewModel.DocModel> docList;

    /**
     * Only a preference; the type actually in use is pptViewType, chosen by getTargetPPTViewType.
     */
    private boolean isAnimPPTEnable = true;//是否动画PPT
    private ShapeDisplay.PageSelectedListener onPageSelectedListener;
    private OnPPTErrorListener onPPTErrorListener;
    private OnViewTapListener onViewTapListener;
    private OnDoubleTapListener onDoubleTapListener;
    public boolean isTouchable = true; //画板是否可以拖动
    public boolean isEditable = false;//画板是否可以编辑
    public boolean isFlingable = true;//页面是否可以滑动
    public boolean isArrowShow = true;//是否显示端按钮
    public boolean isDoubleTapScaleEnable = true;
    /**
     * Set by updatePage; in static mode onPageSelected reads it once and then resets it to true,
     * so one false value suppresses a single page-change request.
     */
    public boolean isNeedRequest = true;//页面切换时是否需要请求翻页
    /**
     * Integer.MAX_VALUE means no limit until setMaxPage is called, so isCurrentMaxPage stays false
     * before then.
     */
    private int maxIndex = Integer.MAX_VALUE;//最大页码
    /**
     * Tracks the last in-range page seen by updatePage or onPageSelected, and is passed to a newly
     * built child in attachPPT.
     */
    private int currentPageIndex = 0;//当前页面序号
    protected PageTextView mPageTv;//页码指示指示器
    /**
     * Built once in initPageView and reused each time attachPPT re-adds the indicator after the
     * children were removed.
     */
    private RelativeLayout.LayoutParams pageTvLayoutParams;


    public PPTView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so every construction path
        // runs init exactly once.
        this(context, null);
    }

    public PPTView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PPTView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PPTView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The view starts as STATIC; the real type is only decided once a room is attached or the
     * animation setting changes.
     */
    private void init() {
        shapeDispatcher = new ShapeDispatcher();
        pptViewType = PPTViewType.STATIC;
        initPageView();
    }

    private void startSubscription() {
        // No subscription is made when the room has no speak-queue view model, so drawing
        // permission is then never revoked by this path.
        if (liveRoom.getSpeakQueueVM() != null)
            subscriptionOfStudentDrawingAuth = liveRoom.getSpeakQueueVM()
                    .getPublishSubjectOfStudentDrawingAuth()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LPErrorPrintSubscriber() {
                        @Override
                        public void call(Object object) {
                            onStudentDrawingAuthChanged((Boolean) object);
                        }

                        // Only a revocation (false) is acted on: it forces editing off and
                        // refreshes the active child's canvas, while a grant (true) leaves
                        // isEditable untouched. The main-thread observeOn above is needed because
                        // this touches views.
                        public void onStudentDrawingAuthChanged(Boolean aBoolean) {
                            if (!aBoolean) {
                                PPTView.this.isEditable = aBoolean;
                                if (pptViewType == PPTViewType.ANIM) {
                                    animPPT.refreshCanvasMode();
                                } else {
                                    staticPPT.refreshCanvasMode();
                                }
                            }
                        }
                    });
    }

    private void initPageView() {
        mPageTv = new PageTextView(getContext());
        mPageTv.setPageText(" ");
        // The indicator is 48 by 22 dp, centred horizontally at the bottom with a 7 dp margin.
        pageTvLayoutParams = new LayoutParams(DisplayUtils.dip2px(getContext(), 48), DisplayUtils.dip2px(getContext(), 22));
        pageTvLayoutParams.addRule(CENTER_HORIZONTAL);
        pageTvLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        pageTvLayoutParams.bottomMargin = DisplayUtils.dip2px(getContext(), 7);
    }

    /**
     * 设置是否开启动态ppt，仅在Android5.0及以上生效
     *
     * @param animPPTEnable true：开启动态ppt（若room支持） / false：关闭动态ppt
     * @return true: 切换成功；false: 未切换
     */
    public boolean setAnimPPTEnable(boolean animPPTEnable) {
        // The flag is stored before computing the target type, because getTargetPPTViewType reads
        // it.
        isAnimPPTEnable = animPPTEnable;
        final PPTViewType newPPtViewType = getTargetPPTViewType();

        // Returns false without rebuilding when the effective type is unchanged, for example when
        // the device is below API 21 and the type stays STATIC.
        if (pptViewType == newPPtViewType) {
            return false;
        }

        if (getChildCount() > 0) {
            destroyChildViews();
        }

        // Without a room, only the type is recorded and false is returned; the children are built
        // later by attachLiveRoom or initDocList.
        pptViewType = newPPtViewType;

        // if pptView already attaches with liveRoom
        if (liveRoom != null) {
            attachPPT();
            return true;
        }

        return false;
    }

    /**
     * Chooses STATIC when there is no room, the room is not a live room, or the SDK is below 21.
     * Otherwise it chooses ANIM only if the preference is on and at least one document has a
     * non-empty pptUrl.
     */
    private PPTViewType getTargetPPTViewType() {
        if (liveRoom == null || !liveRoom.isLiveRoom()) {
            return PPTViewType.STATIC;
        } else if (Build.VERSION.SDK_INT < 21) {
            return PPTViewType.STATIC;
        } else if (liveRoom == null) {
            return isAnimPPTEnable ? PPTViewType.ANIM : PPTViewType.STATIC;
        } else {
            return (isAnimPPTEnable && didRoomContainsAnimPPT()) ? PPTViewType.ANIM : PPTViewType.STATIC;
        }
    }

    /**
     * 判断是否包含动态ppt
     *
     * @return true: 包含 / false: 不包含
     */
    private boolean didRoomContainsAnimPPT() {
        // The list is read fresh from the room, so the result can change after initDocList
        // delivers new documents.
        List<LPDocListViewModel.DocModel> docList = liveRoom.getDocListVM().getDocList();
        if (docList == null) {
            return false;
        }
        if (docList.size() == 0) {
            return false;
        }

        boolean hasAnimPPT = false;

        for (LPDocListViewModel.DocModel docModel : docList) {
            if (!TextUtils.isEmpty(docModel.pptUrl)) {
                hasAnimPPT = true;
                break;
            }
        }

        return hasAnimPPT;

    }

    /**
     * 在liveRoom创建完毕后进行依赖注入
     */
    public void attachLiveRoom(LiveRoom liveRoom) {
        if (liveRoom == null) {
            return;
        }

        // The order matters: the view models must exist before attachPPT, which reads docList and
        // liveRoom, and the shape view model is given the shared shapeDispatcher.
        this.liveRoom = liveRoom;

        // The animation presenter is created only for live rooms; in other rooms it stays null,
        // and attachPPT passes that null to an animated child.
        if (this.liveRoom.isLiveRoom()) {
            pptReceivePresenter = new PptReceivePresenter(this.liveRoom);
            pptReceivePresenter.start();
        }

        pptvm = this.liveRoom.newPPTVM(this);
        pptvm.start();
        docListVM = this.liveRoom.getDocListVM();
        docList = docListVM.getDocList();
        shapeVM = this.liveRoom.newShapeVM(shapeDispatcher);
        shapeVM.start();
        startSubscription();

        // pptViewType is still the constructor's STATIC here unless setAnimPPTEnable ran earlier
        // with a room attached.
        attachPPT();
    }

    private void attachPPT() {
        // A static child is always created fresh, whereas an existing animated child is reused and
        // re-initialised. Either way the stored settings are re-applied so a rebuilt child matches
        // the current state.
        if (pptViewType == PPTViewType.STATIC) {
            staticPPT = new StaticPPTView(this);
            staticPPT.initView();
            // The -1, -1 arguments are MATCH_PARENT for width and height.
            addView(staticPPT.getView(), -1, -1);
            staticPPT.setDocList(docList);
            staticPPT.setCurrentPageIndex(currentPageIndex);
            staticPPT.refreshCanvasMode();
            staticPPT.setMaxIndex(maxIndex);
            staticPPT.setOnViewTapListener(onViewTapListener);
            staticPPT.setFlingEnable(isFlingEnable());
            staticPPT.setDoubleTapScaleEnable(isDoubleTapScaleEnable);
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);

            if (liveRoom != null) {
                staticPPT.setPicHosts(liveRoom.getDefaultPicHost(), liveRoom.getBackupPicHosts());
            }
        } else {
            if (animPPT == null)
                animPPT = new AnimPPTView(this, liveRoom);
            animPPT.setPptReceivePresenter(pptReceivePresenter);
            animPPT.initView();
            animPPT.setDocList(docList);
            animPPT.setCurrentPageIndex(currentPageIndex);
            animPPT.setMaxIndex(maxIndex);
            animPPT.setFlingEnable(isFlingEnable());
            animPPT.setOnViewTapListener(onViewTapListener);
            animPPT.setOnDoubleTapListener(onDoubleTapListener);
            animPPT.setArrowShow(isArrowShow);
        }
        // The indicator is added after the slide view, so RelativeLayout draws it above the
        // slides.
        addView(mPageTv, pageTvLayoutParams);//绑定页面指示器
        refreshPageTagInfo(currentPageIndex);
    }


    public void hidePageView() {
        mPageTv.setVisibility(GONE);
    }

    public void showPageView() {
        mPageTv.setVisibility(VISIBLE);
    }

    public void showArrowView(boolean isShow) {
        if (animPPT != null) {
            animPPT.setArrowShow(isShow);
        }
        isArrowShow = isShow;
    }

    public ImageView getPageTv() {
        return mPageTv;
    }

    /**
     * Both children are destroyed and nulled, and removeAllViews also detaches the page indicator;
     * attachPPT adds it back.
     */
    private void destroyChildViews() {
        if (animPPT != null) {
            animPPT.destroy();
            animPPT = null;
        }
        if (staticPPT != null) {
            staticPPT.destroy();
            staticPPT = null;
        }
        removeAllViews();
    }

    public void onDestroy() {
        // The presenter, shape view model and page view model are stopped after the child is
        // destroyed, and the drawing-permission subscription is cancelled last.
        if (pptViewType == PPTViewType.ANIM) animPPT.destroy();
        else {
            if (staticPPT != null)
                staticPPT.destroy();
        }

        liveRoom = null;
        shapeDispatcher = null;
        onPageSelectedListener = null;
        onViewTapListener = null;
        onDoubleTapListener = null;

        if (pptReceivePresenter != null) {
            pptReceivePresenter.onDestroy();
            pptReceivePresenter = null;
        }
        if (shapeVM != null) {
            shapeVM.destroy();
            shapeVM = null;
        }
        if (pptvm != null) {
            pptvm.stop();
            pptvm = null;
        }

        if (subscriptionOfStudentDrawingAuth != null && !subscriptionOfStudentDrawingAuth.isUnsubscribed()) {
            subscriptionOfStudentDrawingAuth.unsubscribe();
        }
    }

    /**
     * Reports the type actually in use, not the isAnimPPTEnable preference field.
     */
    public boolean isAnimPPTEnable() {
        return pptViewType == PPTViewType.ANIM;
    }

    /**
     * 在onPause中调用，只在AnimPPT中有用
     */
    public void onPause() {
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.onPause();
        }
    }

    public void changePPTCanvasMode() {
        if (pptViewType == PPTViewType.ANIM) animPPT.changeCanvasMode();
        else staticPPT.changeCanvasMode();
    }

    public void setPPTCanvasMode(boolean isEditable) {
        this.isEditable = isEditable;
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.refreshCanvasMode();
        } else {
            staticPPT.refreshCanvasMode();
        }
    }

    /**
     * Called by PPTVM when documents arrive. The target type is recomputed because whether any
     * document has a pptUrl can decide between ANIM and STATIC.
     */
    @Override
    public void initDocList(List<LPDocListViewModel.DocModel> docModelList) {
        this.docList = docModelList;
        PPTViewType target = getTargetPPTViewType();
        // if pptView already attaches with liveRoom
        if (getChildCount() > 0) {
            if (pptViewType != target) {
                // recreate child view
                pptViewType = target;
                destroyChildViews();
                attachPPT();
            } else {
                // update ppt list
                if (pptViewType == PPTViewType.STATIC) staticPPT.setDocList(this.docList);
                else animPPT.setDocList(this.docList);
            }
        } else {
            attachPPT();
        }
    }

    @Override
    public void setPPTShowWay(LPConstants.LPPPTShowWay pptShowWay) {
        // The show-way setting applies only to the static child; in ANIM mode it is ignored, and
        // getPPTShowWay returns null.
        if (pptViewType != PPTViewType.ANIM) staticPPT.setPPTShowWay(pptShowWay);
    }

    public LPConstants.LPPPTShowWay getPPTShowWay() {
        if (pptViewType != PPTViewType.ANIM)
            return staticPPT.getPPTShowWay();
        return null;
    }

    public void setFlingEnable(boolean fling) {
        this.isFlingable = fling;

        if (pptViewType == PPTViewType.ANIM) {
            if (animPPT != null) {
                animPPT.setFlingEnable(fling);
            }
        } else {
            if (staticPPT != null) {
                staticPPT.setFlingEnable(fling);
            }
        }
    }

    @Override
    public void updatePage(int currentPage, boolean isNeedRequest) {
        // Returns early for the current page, so no child update, request flag change or label
        // refresh happens.
        if (currentPage == currentPageIndex) return;//相同页面序号，不需要切换
        this.isNeedRequest = isNeedRequest;

        if (pptViewType == PPTViewType.ANIM) {
            animPPT.updatePage(isNeedRequest, currentPage);
        } else {
            staticPPT.updatePage(currentPage);
        }

        // The index is only stored when it lies within docList. With 4 documents, page 6 is
        // forwarded to the child and shown in the label, but currentPageIndex keeps its old value.
        if (currentPage < docList.size() && currentPageIndex != currentPage) {
            currentPageIndex = currentPage;
        }

        refreshPageTagInfo(currentPage);
    }

    @Override
    public void setMaxPage(int maxPage) {
        // Stored first so a child built later by attachPPT also receives it.
        maxIndex = maxPage;
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.setMaxIndex(maxPage);
        } else {
            if (staticPPT != null) {
                staticPPT.setMaxIndex(maxPage);
            }
        }
    }

    public int getMaxPage() {
        return maxIndex;
    }

    @Override
    public void requestPageAllShapes(int pageIndex) {
        if (animPPT != null) {
            animPPT.requestPageAllShapes(pageIndex);
        }
    }

    @Override
    public void setCurrentWhiteboard(int index) {
        if (animPPT != null) {
            animPPT.setCurrentWhiteboard(index);
        }
    }

    @Override
    public void requestAddPageTv() {
    }

    @Override
    public void animPPTErrorFeedBack(int code, String message) {
        if (onPPTErrorListener != null)
            onPPTErrorListener.onAnimPPTLoadError(code, message);
    }

    public int getCurrentPageIndex() {
        if (pptViewType == PPTViewType.ANIM)
            return animPPT.getCurrentPageIndex();
        else
            return staticPPT.getCurrentPageIndex();
    }

    public void setCurrentPageIndex(int index) {
        if (pptViewType == PPTViewType.ANIM)
            animPPT.setCurrentPageIndex(index);
        else
            staticPPT.setCurrentPageIndex(index);
    }

    /**
     * window大小修改后调用
     */
    public void onSizeChange() {
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.onSizeChange();
        }
    }

    public boolean isEditable() {
        return isEditable;
    }

    public boolean isFlingEnable() {
        return isFlingable;
    }

    /**
     * 判断现在的页面是不是最大页
     */
    public boolean isCurrentMaxPage() {
        // Compares the child's own current page, not currentPageIndex, against maxIndex.
        if (pptViewType == PPTViewType.ANIM) {
            return animPPT.getCurrentPageIndex() == getMaxPage();
        } else {
            return staticPPT.getCurrentPageIndex() == getMaxPage();
        }
    }

    /**
     * 画板控制
     */
    @Override
    public void sendShape(Shape2 shape, int centerX, int centerY, int width, int height, int pageIndex, int orientation) {
        // A negative page index drops the shape silently.
        if (pageIndex < 0) return;
        LPResRoomShapeSingleModel model = new LPResRoomShapeSingleModel();
        model.shape = ShapeUtils.convertShape(shape, centerX, centerY, width, height, 0);
        // pageIndex is a position in docList; the document id and the page number within that
        // document sent to ShapeVM come from that entry, and the final 0 is passed as the last
        // conversion argument.
        model.docId = docList.get(pageIndex).docId;
        model.page = docList.get(pageIndex).index;
        shapeVM.requestShapeAdd(model);
    }

    public void eraseShape(Shape2 shape, int id) {
    }

    public void eraseAllShapes() {
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.eraseAllShapes();
        } else {
            staticPPT.eraseAllShapes();
        }
    }

    public ShapeDispatcher getShapeDispatcher() {
        return shapeDispatcher;
    }

    public ShapeVM getShapeVM() {
        return shapeVM;
    }

    /**
     * Page 0 shows the whiteboard label; any other page shows index over the last index. With 5
     * entries, page 3 reads "3/4".
     */
    private void refreshPageTagInfo(int currentPageIndex) {
        String currentPageStr;
        if (currentPageIndex == 0) {
            currentPageStr = "白板";
        } else {
            currentPageStr = currentPageIndex + "/" + (docList.size() - 1);
        }
        mPageTv.setPageText(currentPageStr);
    }

    public void changeTouchAble(boolean isTouchAble) {
        isTouchable = isTouchAble;
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.setTouchable(isTouchAble);
        } else {
            staticPPT.setTouchable(isTouchAble);
        }
    }

    public boolean isTouchAble() {
        return isTouchable;
    }

    public void setPPTErrorListener(OnPPTErrorListener onPPTErrorListener) {
        this.onPPTErrorListener = onPPTErrorListener;
    }

    /**
     * In ANIM mode the animated child handles the change itself; in STATIC mode this view also
     * tells PPTVM about it. Either way the external listener, currentPageIndex and the label are
     * updated afterwards.
     */
    @Override
    public void onPageSelected(int newPageIndex) {
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.onPageSelected(newPageIndex);
        } else {
            staticPPT.onPageSelected(newPageIndex);
            // With an empty list, static mode returns here, so the external listener and the label
            // are not updated.
            if (docList.size() == 0)
                return;

            LPDocListViewModel.DocModel docModel = docList.get(newPageIndex);
            // The page is requested through PPTVM by document id and page number, not by list
            // position.
            if (isNeedRequest) {
                pptvm.changePage(docModel.docId, docModel.index);
            }
            isNeedRequest = true;
        }
        if (onPageSelectedListener != null) {
            onPageSelectedListener.onPageSelected(newPageIndex);
        }

        // The same in-range rule as in updatePage applies before currentPageIndex is stored.
        if (newPageIndex < docList.size() && currentPageIndex != newPageIndex) {
            currentPageIndex = newPageIndex;
        }

        refreshPageTagInfo(newPageIndex);
    }

    public void setOnPageSelectedListener(ShapeDisplay.PageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public ShapeDisplay.PageSelectedListener getOnPageSelectedListener() {
        return onPageSelectedListener;
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        this.onViewTapListener = onViewTapListener;
        if (pptViewType == PPTViewType.ANIM) {
            animPPT.setOnViewTapListener(onViewTapListener);
        } else {
            staticPPT.setOnViewTapListener(onViewTapListener);
        }
    }

    public OnViewTapListener getOnViewTapListener() {
        return onViewTapListener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        this.onDoubleTapListener = onDoubleTapListener;

        if (pptViewType == PPTViewType.ANIM) {
            animPPT.setOnDoubleTapListener(onDoubleTapListener);
        } else {
            staticPPT.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    /**
     * Only the static child supports double-tap scaling; the field is still kept so a static child
     * built later gets the value.
     */
    public void setDoubleTapScaleEnable(boolean doubleTapScaleEnable) {
        this.isDoubleTapScaleEnable = doubleTapScaleEnable;

        if (staticPPT != null) {
            staticPPT.setDoubleTapScaleEnable(doubleTapScaleEnable);
        }
    }

    public OnDoubleTapListener getOnDoubleTapListener() {
        return onDoubleTapListener;
    }

    @Override
    public void onDoubleTapEnableChange(boolean isDoubleTapScaleEnable) {
        // The field is also set inside setDoubleTapScaleEnable, which forwards the value to the
        // static child when one exists.
        this.isDoubleTapScaleEnable = isDoubleTapScaleEnable;
        setDoubleTapScaleEnable(isDoubleTapScaleEnable);
    }

    public interface OnPPTErrorListener {
        void onAnimPPTLoadError(int code, String wrongInfo);
    }
}
