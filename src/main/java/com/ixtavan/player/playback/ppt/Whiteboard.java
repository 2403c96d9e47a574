/*
 * Declares what a board drawing shapes over a document page must offer. ShapeDispatcher checks its
 * current size, document id and page before most changes, and the board also provides shape add,
 * update, delete and clear calls.
 */
package com.ixtavan.player.playback.ppt;

import com.ixtavan.player.playback.ppt.shape.Shape;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPShapeModel;

import java.util.List;

public interface Whiteboard {
    /**
     * A value of 0 makes ShapeDispatcher pass raw models instead of converted shapes.
     */
    int getCurrentWidth();

    int getCurrentHeight();

    boolean isShapeListEmpty();

    void resetDisplayRec(int displayWidth, int displayHeight);

    /**
     * 手势屏蔽标志
     */
    void setFlipEnable(boolean flipEnable);


    void onShapeClear();

    void onShapeDelete(String id);

    void onShapeUpdate(Shape shape);

    void onShapeAdd(Shape shape);

    void onShapeModelAdd(LPShapeModel shapeModel);

    void setShapeModels(List<LPShapeModel> shapes);

    void onShapeAll(List<Shape> shapes);

    void setPPTShowWay(LPConstants.LPPPTShowWay showWay);

    String getDocId();

    int getPage();


    void destroy();
}
