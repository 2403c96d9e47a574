/*
 * Records shape_add, shape_del and shape_update messages in one list in arrival order, each tagged
 * with document, page and shape id. slice copies a time range into a new list; getAllShapes
 * narrows that copy to one document page, and getAllShapesExcludeUselessShape also drops
 * everything up to the last delete without ids, then applies id-bearing deletes through
 * handleShapeDel, removing deleted shapes and the deletes themselves. Because slice returns a
 * fresh list, this filtering never alters the stored signals.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ShapeSignalSelector extends BaseSignalSelector {

    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";
    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";

    /**
     * Despite the name, holds adds, deletes and updates together, told apart by message type.
     */
    private List<ShapeSignal> shapeAddSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        boolean selected = false;
        //提取shape的 类型
        if (LP_ROOM_SERVER_SHAPE_ADD.equals(messageType)) {
            // A shape_add without a shape object is ignored and returns false; one missing doc_id
            // or page throws.
            if (jsonObject.has("shape")) {
                ShapeSignal docSignal = new ShapeSignal(jsonObject.toString(), offset, messageType);
                String docId = jsonObject.get("doc_id").getAsString();
                int page = jsonObject.get("page").getAsInt();
                String shapeId = jsonObject.get("shape").getAsJsonObject().get("id").getAsString();
                docSignal.setDocId(docId);
                docSignal.setPage(page);
                docSignal.setShapeId(shapeId);
                shapeAddSignals.add(docSignal);


                selected = true;
            }
        } else if (LP_ROOM_SERVER_SHAPE_DEL.equals(messageType)) {
            ShapeSignal docSignal = new ShapeSignal(jsonObject.toString(), offset, messageType);
            String docId = jsonObject.get("doc_id").getAsString();
            int page = jsonObject.get("page").getAsInt();
            // shape_id may be empty, which getAllShapesExcludeUselessShape treats as a cut point,
            // or a comma-separated list of ids that handleShapeDel splits.
            String shapeId = jsonObject.get("shape_id").getAsString();
            docSignal.setDocId(docId);
            docSignal.setPage(page);
            docSignal.setShapeId(shapeId);
            shapeAddSignals.add(docSignal);
            selected = true;
        } else if (LP_ROOM_SERVER_SHAPE_UPDATE.equals(messageType)) {
            // Updates get no shape id, so handleShapeDel never removes them.
            ShapeSignal docSignal = new ShapeSignal(jsonObject.toString(), offset, messageType);
            String docId = jsonObject.get("doc_id").getAsString();
            int page = jsonObject.get("page").getAsInt();
            docSignal.setDocId(docId);
            docSignal.setPage(page);
            shapeAddSignals.add(docSignal);

            selected = true;
        }
        return selected;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        // A new LinkedList, so callers may remove from it without touching shapeAddSignals.
        List<Signal> slice = new LinkedList<>();

        ///获取这段时间内所有的shape
        int startIndex = SignalUtil.searchSignal(shapeAddSignals, startOffset, false);
        int endIndex = SignalUtil.searchSignal(shapeAddSignals, endOffset, false);

        slice.addAll(SignalUtil.subList(shapeAddSignals, startIndex, endIndex));
        return slice;
    }


    @Override
    public void clear() {

        shapeAddSignals.clear();
    }


    /**
     * 返回指定时间内指定的！page
     */
    public List<? extends Signal> getAllShapes(String docId, int page, int startOffset, int endOffset) {
        List<? extends Signal> shapeSignals = slice(startOffset, endOffset);
        Iterator<? extends Signal> iterator = shapeSignals.iterator();
        while (iterator.hasNext()) {
            ShapeSignal next = (ShapeSignal) iterator.next();
            // getDocId is set from the JSON for every stored signal, so equals is never called on
            // null here.
            if (!(next.getDocId().equals(docId)
                    && next.getPage() == page
            )) {
                iterator.remove();
            }
        }
        return shapeSignals;
    }

    /**
     * 返回指定时间内指定的！page
     * 过滤掉shape_del 的无效add和del
     */
    public List<? extends Signal> getAllShapesExcludeUselessShape(String docId, int page, int startOffset, int endOffset) {
        // The cast holds because slice builds a List<Signal>.
        List<Signal> shapeSignals = (List<Signal>) slice(startOffset, endOffset);
        Iterator<? extends Signal> iterator = shapeSignals.iterator();
        while (iterator.hasNext()) {
            ShapeSignal next = (ShapeSignal) iterator.next();
            if (!(next.getDocId().equals(docId)
                    && next.getPage() == page
            )) {
                iterator.remove();
            }
        }
        //裁剪掉最后一个不带shapeId的shape_del及其之前的信号
        int lastShapeDelIndex = -1;
        // Scans from the end for the last shape_del with a null or empty shape id. Example: [add
        // a, add b, del "", add c] is cut to [add c].
        for (int i = shapeSignals.size() - 1; i >= 0; i--) {
            ShapeSignal shapeSignal = (ShapeSignal) shapeSignals.get(i);
            if (LP_ROOM_SERVER_SHAPE_DEL.equals(shapeSignal.getMessageType()) && (shapeSignal.getShapeId()==null || shapeSignal.getShapeId().equals(""))) { //cut header
                lastShapeDelIndex = i;
                break;
            }
        }

        if (lastShapeDelIndex != -1 && shapeSignals.size() > lastShapeDelIndex) {
            // A subList view of the filtered list; handleShapeDel only reads it and builds new
            // lists.
            shapeSignals  = shapeSignals.subList(lastShapeDelIndex + 1, shapeSignals.size());
        }
        ///处理shape_del,在这个过程中抛弃无效shape del
        return handleShapeDel(shapeSignals);
    }


    /**
     * Removes the first id-bearing shape_del and every signal whose shape id is in its
     * comma-separated list, wherever it sits, then recurses until no such delete remains. Example:
     * [add 1, add 2, update, del "1,2"] becomes [update]. Another delete whose shape_id equals one
     * listed id is removed too. Input without such a delete is returned unchanged.
     */
    private List<? extends Signal> handleShapeDel(List<? extends Signal> shapeSignals) {
        for (int i = 0; i < shapeSignals.size(); i++) {
            ShapeSignal shapeSignal = (ShapeSignal) shapeSignals.get(i);
            if (LP_ROOM_SERVER_SHAPE_DEL.equals(shapeSignal.getMessageType()) && shapeSignal.getShapeId() != null && !shapeSignal.getShapeId().equals("")) {
                //获取删除 shapeId 数组
                List<String> shapeIds = Arrays.asList(shapeSignal.getShapeId().split(","));
                List<ShapeSignal> results = new ArrayList<>();
                //筛选除去有这个shape的
                for (int j = 0; j < shapeSignals.size(); j++) {
                    ShapeSignal tempShapeSignal = (ShapeSignal) shapeSignals.get(j);
                    // Skips the delete itself by identity, so it is left out of the result.
                    if (tempShapeSignal == shapeSignal) {
                        continue;
                    }
                    if (!shapeIds.contains(tempShapeSignal.getShapeId())) {
                        results.add(tempShapeSignal);
                    }
                }
                shapeSignals = results;
                // The recursive call handles the next delete in the reduced list; the break ends
                // this loop, which would otherwise keep indexing the new, shorter list.
                shapeSignals = handleShapeDel(shapeSignals);
                break;
            }
        }
        return shapeSignals;
    }
}
