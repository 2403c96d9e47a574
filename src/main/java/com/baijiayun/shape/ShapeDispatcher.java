/*
 * Routes whiteboard shape events from ShapeVM to the registered ShapeDisplay page view that shows
 * the same document and page. In multi-page mode getPageIndex picks the target view by docId and
 * page. In single-page mode only the first registered view is used, and events for any other
 * document or page are dropped. A target view with zero width gets raw LPShapeModel objects.
 * Otherwise ShapeUtils.createShape converts each model into a Shape2 using the view's current size
 * and offsets. The setters below broadcast to every view, though two of them do nothing in
 * single-page mode.
 */
package com.baijiayun.shape;

import android.text.TextUtils;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShapeModel;
import com.baijiahulian.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.livecore.viewmodels.ShapeVM;
import com.baijiayun.util.ShapeUtils;
import com.baijiayun.shapes.Shape2;
import com.baijiayun.photoview.OnDoubleTapListener;
import com.baijiayun.photoview.OnViewTapListener;

import java.util.ArrayList;
import java.util.List;

public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {
    /**
     * Order matters: getPageIndex and the delete loops stop at the first match, so if two views
     * share a docId and page, only the earlier one receives events.
     */
    private List<ShapeDisplay> pageViews = new ArrayList<>();
    /**
     * Overwritten by the shape handlers with the view they last targeted. removePageView does not
     * reset it.
     */
    private ShapeDisplay currentPageView;
    /**
     * When true, every handler looks only at pageViews.get(0) and ignores the rest of the list.
     */
    private boolean singlePageMode = false;

    public void addPageView(ShapeDisplay pageView) {
        this.pageViews.add(pageView);
    }

    public void removePageView(ShapeDisplay pageView) {
        this.pageViews.remove(pageView);
    }

    public void clearPageViews(){
        this.pageViews.clear();
    }

    public void setSinglePageMode(boolean singlePageMode) {
        this.singlePageMode = singlePageMode;
    }

    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel shapeSingleModel) {
        // This early return also keeps the single-page branch from calling get(0) on an empty
        // list, which would throw.
        if (pageViews.isEmpty()) {
            return;
        }

        if (!singlePageMode) {
            int index = getPageIndex(shapeSingleModel.docId, shapeSingleModel.page);
            if (index < 0) {
                return;
            }
            currentPageView = pageViews.get(index);
        } else {
            currentPageView = pageViews.get(0);
            // A null model docId is rejected before equals is called on it. A view whose docId is
            // null never matches a non-null model docId.
            if (shapeSingleModel.docId == null || !shapeSingleModel.docId.equals(currentPageView.getDocId())
                    || shapeSingleModel.page != currentPageView.getPage()) {
                return;
            }
        }
        // Zero width means the view has no size to scale against, so the raw model is passed on
        // unconverted.
        if (currentPageView.getCurrentWidth() == 0) {
            currentPageView.addShapeModel(shapeSingleModel.shape);
        } else {
            // createShape may return null, and that result is skipped. A single shape goes through
            // updateShape, while the batch handler below uses addShape.
            Shape2 shape = ShapeUtils.createShape(shapeSingleModel.shape, currentPageView.getCurrentWidth(), currentPageView.getCurrentHeight(), currentPageView.getOffsetWidth(), currentPageView.getOffsetHeight());
            if (shape != null) {
                currentPageView.updateShape(shape);
            }
        }
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel shapeMultipleModel) {
        if (pageViews.isEmpty()) {
            return;
        }

        if (!singlePageMode) {
            int index = getPageIndex(shapeMultipleModel.docId, shapeMultipleModel.page);
            if (index < 0) {
                return;
            }
            currentPageView = pageViews.get(index);
        } else {
            currentPageView = pageViews.get(0);
            if (shapeMultipleModel.docId == null || !shapeMultipleModel.docId.equals(currentPageView.getDocId())
                    || shapeMultipleModel.page != currentPageView.getPage()) {
                return;
            }
        }

        // Same zero-width rule as updateShapeInfo, applied to each model in the list.
        if (currentPageView.getCurrentWidth() == 0) {
            for (LPShapeModel shape : shapeMultipleModel.shapeList) {
                currentPageView.addShapeModel(shape);
            }
        } else {
            for (LPShapeModel shape : shapeMultipleModel.shapeList) {
                Shape2 result = ShapeUtils.createShape(shape, currentPageView.getCurrentWidth(), currentPageView.getCurrentHeight(), currentPageView.getOffsetWidth(), currentPageView.getOffsetHeight());
                if (result != null) {
                    currentPageView.addShape(result);
                }
            }
        }
    }

    @Override
    public void deleteAllShape(LPResRoomShapeDelModel shapeDelModel) {
        if (pageViews.isEmpty()) {
            return;
        }

        // The match is done inline rather than through getPageIndex, and the break means only the
        // first matching view is cleared. A null model docId never equals a non-empty view docId,
        // so nothing is cleared.
        if (!singlePageMode) {
            for (ShapeDisplay pageView : pageViews) {
                if (!TextUtils.isEmpty(pageView.getDocId()) && pageView.getDocId().equals(shapeDelModel.docId)) {
                    if (pageView.getPage() == shapeDelModel.page) {
                        pageView.clearShapes();
                        break;
                    }
                }
            }
        } else {
            currentPageView = pageViews.get(0);
            if (shapeDelModel.docId == null || !shapeDelModel.docId.equals(currentPageView.getDocId())
                    || shapeDelModel.page != currentPageView.getPage()) {
                return;
            }
            currentPageView.clearShapes();
        }
    }

    // Clears the shapes of every page view
    @Override
    public void deleteAllShape(LPMockClearCacheModel clearCacheModel) {
        // Despite the broadcast, single-page mode ignores this event entirely.
        if (pageViews.isEmpty() || singlePageMode) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.clearShapes();
        }
    }

    // shapeId may hold several ids separated by commas
    private void deleteShapeIds(ShapeDisplay currentPageView, String shapeId) {
        // Example: "a,,b" splits into "a", "", "b", the empty entry is skipped, and removeShape
        // runs for "a" and "b". A string without a comma is passed through whole, even if it is
        // empty.
        if (shapeId.contains(",")) {
            String[] shapeIds = shapeId.split(",");
            for (String sid : shapeIds) {
                if (!TextUtils.isEmpty(sid)) {
                    currentPageView.removeShape(sid);
                }
            }
        } else {
            currentPageView.removeShape(shapeId);
        }
    }

    @Override
    public void deleteShape(LPResRoomShapeDelModel shapeDelModel) {
        if (pageViews.isEmpty()) {
            return;
        }

        if (!singlePageMode) {
            for (ShapeDisplay pageView : pageViews) {
                if (!TextUtils.isEmpty(pageView.getDocId()) && pageView.getDocId().equals(shapeDelModel.docId)) {
                    if (pageView.getPage() == shapeDelModel.page) {
                        // The break stops after the first matching view, as in deleteAllShape.
                        deleteShapeIds(pageView, shapeDelModel.shapeId);
                        break;
                    }
                }
            }
        } else {
            currentPageView = pageViews.get(0);
            if (shapeDelModel.docId == null || !shapeDelModel.docId.equals(currentPageView.getDocId())
                    || shapeDelModel.page != currentPageView.getPage()) {
                return;
            }
            deleteShapeIds(currentPageView, shapeDelModel.shapeId);
        }
    }

    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel shapeMultipleModel) {
        if (pageViews.isEmpty()) {
            return;
        }

        if (!singlePageMode) {
            // In multi-page mode an empty list returns here and leaves the page's shapes
            // untouched. In single-page mode an empty list continues on and reaches setShapeModels
            // or setShapes.
            if (shapeMultipleModel.shapeList.isEmpty()) {
                return;
            }
            int index = getPageIndex(shapeMultipleModel.docId, shapeMultipleModel.page);
            if (index < 0) {
                return;
            }
            currentPageView = pageViews.get(index);
        } else {
            currentPageView = pageViews.get(0);
            if (shapeMultipleModel.docId == null || !shapeMultipleModel.docId.equals(currentPageView.getDocId())
                    || shapeMultipleModel.page != currentPageView.getPage()) {
                return;
            }
        }
        // Converted shapes are collected first and handed over in one setShapes call, unlike
        // updateShape, which adds them one at a time.
        ArrayList<Shape2> shapeInfo = new ArrayList<>();
        if (currentPageView.getCurrentWidth() == 0) {
            // Zero width: the whole model list is handed over unconverted.
            currentPageView.setShapeModels(shapeMultipleModel.shapeList);
        } else {
            for (LPShapeModel shape : shapeMultipleModel.shapeList) {
                Shape2 result = ShapeUtils.createShape(shape, currentPageView.getCurrentWidth(), currentPageView.getCurrentHeight(), currentPageView.getOffsetWidth(), currentPageView.getOffsetHeight());
                if (result != null) {
                    shapeInfo.add(result);
                }
            }
            currentPageView.setShapes(shapeInfo);
        }
    }

    @Override
    public void notifyPPTBoardStatus(boolean isBoardClose) {
    }

    public void setShapeTouchable(boolean touchable) {
        // Touchability and flipping are left alone in single-page mode. The PPT show way, touch,
        // tap and double-tap setters below apply in both modes.
        if (singlePageMode || pageViews == null || pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setShapeTouchable(touchable);
        }
    }

    public void setFlipEnable(boolean flipEnable) {
        if (singlePageMode || pageViews == null || pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setFlipEnable(flipEnable);
        }
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay way) {
        // A null way is ignored, so the views keep their previous setting.
        if (way == null || pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setPPTShowWay(way);
        }
    }

    public void setTouchAble(boolean touchable) {
        if (pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setTouchAble(touchable);
        }
    }

    public void setOnViewTapListener(OnViewTapListener onViewTapListener) {
        // A null listener is ignored, so a listener cannot be cleared through this method. The
        // double-tap setter below behaves the same way.
        if (onViewTapListener == null || pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setOnViewTapListener(onViewTapListener);
        }
    }

    public void setOnDoubleTapListener(OnDoubleTapListener onDoubleTapListener) {
        if (onDoubleTapListener == null || pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setOnDoubleTapListener(onDoubleTapListener);
        }
    }

    /**
     * Broadcasts to every view regardless of mode, with no null check because the argument is a
     * primitive.
     */
    public void setDoubleTapScaleEnable(boolean enable) {
        if (pageViews.isEmpty()) {
            return;
        }
        for (ShapeDisplay pageView : pageViews) {
            pageView.setDoubleTapScaleEnable(enable);
        }
    }

    /**
     * Returns the list position of the first view whose docId and page both equal the arguments,
     * or -1 for an empty docId, a negative page, an empty list or no match. Example: with views
     * (d1, 0) and (d1, 1), the arguments d1 and 1 give 1, and d2 and 0 give -1.
     */
    private int getPageIndex(String docId, int page) {
        if (TextUtils.isEmpty(docId) || page < 0 || pageViews.isEmpty()) {
            return -1;
        }
        int index = 0;
        for (ShapeDisplay pageView : pageViews) {
            if (docId.equals(pageView.getDocId()) && page == pageView.getPage()) {
                return index;
            }
            index++;
        }
        return -1;
    }
}
