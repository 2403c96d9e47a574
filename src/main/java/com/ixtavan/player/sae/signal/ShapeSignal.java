/*
 * Signal carrying the document id, page and shape id of a shape message. The selector sets these
 * after construction; shape_update signals never get a shape id, so it stays null for them.
 */
package com.ixtavan.player.sae.signal;

public class ShapeSignal extends Signal {
    private String mDocId;
    private String mShapeId;
    private int mPage;

    public ShapeSignal(String json, int offset, String key) {
        super(json, offset, key);

    }

    public void setDocId(String docId) {
        mDocId = docId;
    }

    public void setShapeId(String shapeId) {
        mShapeId = shapeId;
    }

    public String getDocId() {
        return mDocId;
    }

    public String getShapeId() {
        return mShapeId;
    }

    public void setPage(int page) {
        this.mPage = page;
    }

    public int getPage() {
        return mPage;
    }
}
