/*
 * Routes whiteboard shape events from ShapeVM to one Whiteboard. It drops any page-bound event
 * whose docId or page differs from the board's current ones. When the board's width is 0, raw
 * LPShapeModel data is handed over unchanged. Otherwise each model is converted into a Shape sized
 * to the board's current width and height. Deletions split comma-joined id strings, and clear
 * events empty the board.
 */
package com.ixtavan.player.playback.ppt;

import android.text.TextUtils;

import com.ixtavan.player.playback.ppt.shape.Shape;
import com.ixtavan.player.playback.ppt.util.LPShapeConverter;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShapeModel;
import com.baijiahulian.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.livecore.viewmodels.ShapeVM;

import java.util.ArrayList;

public class ShapeDispatcher implements ShapeVM.LPShapeReceiverListener {


    private Whiteboard whiteboard;

    public ShapeDispatcher(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    @Override
    public void notifyPPTBoardStatus(boolean show) {
    }

    @Override
    public void updateShapeInfo(LPResRoomShapeSingleModel shapeModel) {
        // Events with a null docId are dropped too. For example, a model for doc "7" page 2 is
        // ignored while the board shows doc "7" page 3.
        if (whiteboard != null && shapeModel.docId != null
                && shapeModel.docId.equals(whiteboard.getDocId())
                && shapeModel.page == whiteboard.getPage()) {
            // A width of 0 leaves nothing to scale against, so the unconverted model goes to the
            // board.
            if (whiteboard.getCurrentWidth() == 0) {
                whiteboard.onShapeModelAdd(shapeModel.shape);
            } else {
                Shape shape = LPShapeConverter.getShapeFromModel(shapeModel.shape,
                        whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), 0, 0);
                // Models the converter cannot turn into a Shape come back null and are skipped.
                if (shape != null)
                    whiteboard.onShapeAdd(shape);
            }
        }
    }

    @Override
    public void updateShape(LPResRoomShapeMultipleModel shapeModels) {
        if (whiteboard != null && shapeModels.docId != null
                && shapeModels.docId.equals(whiteboard.getDocId())
                && shapeModels.page == whiteboard.getPage()) {
            if (whiteboard.getCurrentWidth() == 0) {
                whiteboard.setShapeModels(shapeModels.shapeList);
            } else {
                // Shapes are updated one at a time here, where drawAllShape hands over a single
                // list.
                for (LPShapeModel shapeModel : shapeModels.shapeList) {
                    Shape shape = LPShapeConverter.getShapeFromModel(shapeModel,
                            whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), 0, 0);
                    if (shape != null)
                        whiteboard.onShapeUpdate(shape);
                }
            }
        }
    }

    @Override
    public void deleteAllShape(LPResRoomShapeDelModel shapeModels) {
        if (whiteboard != null && shapeModels.docId != null
                && shapeModels.docId.equals(whiteboard.getDocId())
                && shapeModels.page == whiteboard.getPage()) {
            whiteboard.onShapeClear();
        }
    }

    @Override
    public void deleteAllShape(LPMockClearCacheModel mockClearCacheModel) {
        // Unlike the other clear, this one makes no doc or page check, so whatever page is shown
        // is emptied.
        if (whiteboard != null) {
            whiteboard.onShapeClear();
        }
    }

    /**
     * Takes one id or a comma-joined list. For "a,,b" it deletes a and b and skips the empty
     * piece, and because split drops trailing empties, "a,b," gives the same two. A string without
     * a comma, even an empty one, is passed through as one id. shapeIds must not be null.
     */
    private void deleteShape(Whiteboard whiteboard, String shapeIds) {
        if (shapeIds.contains(",")) {
            String[] shapeArr = shapeIds.split(",");
            for (String id : shapeArr) {
                if (!TextUtils.isEmpty(id)) {
                    whiteboard.onShapeDelete(id);
                }
            }
        } else {
            whiteboard.onShapeDelete(shapeIds);
        }
    }

    @Override
    public void deleteShape(LPResRoomShapeDelModel shapeModels) {
        if (whiteboard != null && shapeModels.docId != null
                && shapeModels.docId.equals(whiteboard.getDocId())
                && shapeModels.page == whiteboard.getPage()) {
            deleteShape(whiteboard, shapeModels.shapeId);
        }
    }

    @Override
    public void drawAllShape(LPResRoomShapeMultipleModel shapeModels) {
        if (whiteboard != null && shapeModels.docId != null
                && shapeModels.docId.equals(whiteboard.getDocId())
                && shapeModels.page == whiteboard.getPage()) {
            // The converted shapes are collected and passed together in a single onShapeAll call,
            // where updateShape sends them one at a time.
            ArrayList<Shape> shapeList = new ArrayList<>();
            if (whiteboard.getCurrentWidth() == 0) {
                whiteboard.setShapeModels(shapeModels.shapeList);
            } else {
                for (LPShapeModel shapeModel : shapeModels.shapeList) {
                    Shape shape = LPShapeConverter.getShapeFromModel(shapeModel,
                            whiteboard.getCurrentWidth(), whiteboard.getCurrentHeight(), 0, 0);
                    if (shape != null)
                        shapeList.add(shape);
                }
                whiteboard.onShapeAll(shapeList);
            }
        }
    }

    /**
     * docId and page are not used; the answer covers whatever the board holds, and whiteboard must
     * not be null here.
     */
    public boolean isShapeListEmpty(String docId, int page) {
        return whiteboard.isShapeListEmpty();
    }

    public void setPPTShowWay(LPConstants.LPPPTShowWay showWay) {
        whiteboard.setPPTShowWay(showWay);
    }
}
