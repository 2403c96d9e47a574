/*
 * Sorts replay messages about documents into lists of document additions, page changes and
 * full-document records, each kept in arrival order. A whiteboard message becomes a synthetic
 * doc_add and page_change for document "0", and each doc_all_res also yields a synthetic
 * page_change, so the page-change list alone answers which document and page is shown at an
 * offset. slice and getCurrentDoc read that list, the two getAllDocs methods read the addition and
 * full-document lists, and clear empties the four lists.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 1. 回放信号分类器，分类 文档添加 文档删除 翻页信号 所有文档信号
 * 2. 白板信号通过生成一条doc_add和page_change的方式来模拟
 */
public class DocSignalSelector extends BaseSignalSelector {
    /* 增加文档 */
    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    /* 删除文档 */
    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";
    /* 文档翻页 */
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";
    /* 白板 */
    private static final String LP_ROOM_SERVER_WHITE_BOARD = "wb";

    /* 所有文档 */
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";

    /**
     * Template for the synthetic whiteboard doc_add; doSelector replaces the three brace
     * placeholders with the first page's height, width and URL.
     */
    private final String DOC_WHITE_BOARD = "{\n" +
            "  \"agent_id\": 0,\n" +
            "  \"agent_policy\": 3,\n" +
            "  \"doc\": {\n" +
            "    \"ext\": \".jpg\",\n" +
            "    \"id\": \"0\",\n" +
            "    \"name\": \"whiteboard\",\n" +
            "    \"page_info\": {\n" +
            "      \"height\": {board_url_height},\n" +
            "      \"is_doc\": false,\n" +
            "      \"total_pages\": 0,\n" +
            "      \"url\": \"{real_board_url}\",\n" +
            "      \"url_prefix\": \"{real_board_url}\",\n" +
            "      \"width\": {board_url_width}\n" +
            "    }\n" +
            "  },\n" +
            "  \"message_type\": \"doc_add\",\n" +
            "  \"offset_timestamp\": -1,\n" +
            "  \"timestamp\": 0\n" +
            "}";

    /**
     * Fixed page_change pointing at page 0 of document "0", added alongside the whiteboard
     * doc_add.
     */
    private final String DOC_PAGE_CHANTE_WHITE_BOARD =
            "{\n" +
                    "  \"agent_id\": 0,\n" +
                    "  \"agent_policy\": 3,\n" +
                    "  \"doc_id\": \"0\",\n" +
                    "  \"message_type\": \"page_change\",\n" +
                    "  \"offset_timestamp\": -1,\n" +
                    "  \"page\": 0,\n" +
                    "  \"timestamp\": 0,\n" +
                    "  \"user_id\": \"0\"\n" +
                    "}";

    /**
     * Filled from a doc_all_res message; page, offset_timestamp and timestamp are inserted
     * unquoted so they stay JSON numbers, while doc_id goes inside quotes.
     */
    private final String DOC_PAGE_CHANGE_TEMPLATE =
            "{\n" +
                    "  \"agent_id\": 0,\n" +
                    "  \"agent_policy\": 3,\n" +
                    "  \"doc_id\": \"{doc_id}\",\n" +
                    "  \"message_type\": \"page_change\",\n" +
                    "  \"offset_timestamp\": {offset_timestamp},\n" +
                    "  \"page\": {page},\n" +
                    "  \"timestamp\": {timestamp},\n" +
                    "  \"user_id\": \"0\"\n" +
                    "}";

    // 增加删除
    private List<DocSignal> docAddSignals = new ArrayList<>();
    private List<DocSignal> docDelSignals = new ArrayList<>();
    /**
     * Holds both real and synthetic page changes; slice and getCurrentDoc search it by offset.
     */
    private List<DocSignal> pageChangeSignals = new ArrayList<>();
    /**
     * Filled only by doc_all_res messages; getAllDocs() lists these before the doc additions.
     */
    private List<DocSignal> allDocSignals = new ArrayList<>(); // 所有文档

    // 白板
    private DocSignal whiteBoardSignal;

    /*
     * 1. 新增文档
     * 2. 翻页
     * 3. 白板
     * 4. 所有文档
     */
    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        boolean selected = false;
        if (LP_ROOM_SERVER_DOC_ADD_RES.equals(messageType)) {
            // A doc_add without a doc object is not recorded and doSelector returns false for it.
            if (jsonObject.has("doc")) {
                DocSignal docSignal = new DocSignal(jsonObject.toString(), offset, messageType);
                String docId = jsonObject.get("doc").getAsJsonObject().get("id").getAsString();
                docSignal.setDocId(docId);
                docAddSignals.add(docSignal);
                selected = true;
            }
        } else if (LP_ROOM_SERVER_DOC_DEL_RES.equals(messageType)) {
        } else if (LP_ROOM_SERVER_PAGE_CHANGE_RES.equals(messageType)) {
            DocSignal docSignal = new DocSignal(jsonObject.toString(), offset, messageType);

            // No presence check here, unlike doc_add: a page_change lacking doc_id or page throws
            // instead of returning false.
            String docId = jsonObject.get("doc_id").getAsString();
            int page = jsonObject.get("page").getAsInt();
            docSignal.setDocId(docId);
            docSignal.setPage(page);
            pageChangeSignals.add(docSignal);
            selected = true;
        } else if (LP_ROOM_SERVER_WHITE_BOARD.equals(messageType)) {
            JsonArray pageInfoArray = jsonObject.get("doc").getAsJsonObject()
                    .get("page_list").getAsJsonArray();
            // Only the first entry of doc.page_list sizes the whiteboard; an empty page_list makes
            // get(0) throw.
            JsonObject pageInfo0 = pageInfoArray.get(0).getAsJsonObject();
            int boardWidth = pageInfo0.get("width").getAsInt();
            int boardHeight = pageInfo0.get("height").getAsInt();
            String boardUrl = pageInfo0.get("url").getAsString();

            String docSignalJson = DOC_WHITE_BOARD
                    .replace("{board_url_height}", String.valueOf(boardHeight))
                    .replace("{board_url_width}", String.valueOf(boardWidth))
                    .replace("{real_board_url}", boardUrl);
            // Uses offset -1 instead of the message's offset, and records the type as doc_add
            // rather than wb, so it sits with the real additions.
            whiteBoardSignal = new DocSignal(docSignalJson, -1, LP_ROOM_SERVER_DOC_ADD_RES);

            whiteBoardSignal.setDocId("0");
            whiteBoardSignal.setPage(0); // 第一页
            // Kept both in whiteBoardSignal and in docAddSignals; getAllDocs(int) adds the field
            // first.
            docAddSignals.add(whiteBoardSignal);

            // 白板的page change
            String whiteBoardPageChangeJson = DOC_PAGE_CHANTE_WHITE_BOARD;
            // Gives the whiteboard an entry in the page-change list: document "0", page 0, offset
            // -1.
            DocSignal whiteBoardPageChange = new DocSignal(whiteBoardPageChangeJson, -1, LP_ROOM_SERVER_PAGE_CHANGE_RES);
            whiteBoardPageChange.setDocId("0");
            whiteBoardPageChange.setPage(0);
            pageChangeSignals.add(whiteBoardPageChange);

            selected = true;
        } else if (LP_ROOM_SERVER_DOC_ALL_RES.equals(messageType)) {
            DocSignal docSignal = new DocSignal(jsonObject.toString(), offset, messageType);

            String docId = jsonObject.get("doc_id").getAsString();
            docSignal.setDocId(docId);
            allDocSignals.add(docSignal);
            // 添加page change
            {
                // Example: doc_id "5", page 2, offset_timestamp 30, timestamp 1000 yield a
                // page_change for document "5", page 2, whose signal offset is 30.
                String pageChange = DOC_PAGE_CHANGE_TEMPLATE
                        .replace("{doc_id}", jsonObject.get("doc_id").getAsString())
                        .replace("{page}", jsonObject.get("page").getAsString())
                        .replace("{offset_timestamp}", jsonObject.get("offset_timestamp").getAsString())
                        .replace("{timestamp}", jsonObject.get("timestamp").getAsString());

                // The synthetic page change is placed at the message's offset_timestamp field, not
                // at the offset argument the doc_all_res record itself uses.
                DocSignal pageChangeSignal =
                        new DocSignal(pageChange, jsonObject.get("offset_timestamp").getAsInt(), LP_ROOM_SERVER_PAGE_CHANGE_RES);
                pageChangeSignal.setDocId(jsonObject.get("doc_id").getAsString());
                pageChangeSignal.setPage(jsonObject.get("page").getAsInt());
                pageChangeSignals.add(pageChangeSignal);
            }
            selected = true;
        }

        return selected;
    }

    @Override
    public List<? extends Signal> slice(int start, int end) {
        // The result depends only on end: it holds at most the one page change that
        // searchNearBySignal picks for end, so it reports the current page rather than every
        // change in the range.
        List<DocSignal> slice = new LinkedList<>();

        // 切片当前的doc
        int currentIndex = SignalUtil.searchNearBySignal(pageChangeSignals, end);
        // When the index is not below the list size the slice stays empty.
        if (pageChangeSignals.size() > currentIndex) {
            slice.add(pageChangeSignals.get(currentIndex));
        }

        return slice;
    }

    @Override
    public void clear() {
        docAddSignals.clear();
        docDelSignals.clear();
        pageChangeSignals.clear();
        allDocSignals.clear();
    }

    /**
     * 获得这段时间应该加载的所有文档
     */
    public List<? extends Signal> getAllDocs(int offset) {
        // Whiteboard first, then the doc_add signals between the positions searchSignal finds for
        // -1 and for offset.
        List<Signal> docs = new LinkedList<>();
        if (whiteBoardSignal != null) {
            docs.add(whiteBoardSignal);
        }

        int startIndex = SignalUtil.searchSignal(docAddSignals, -1, false);
        int endIndex = SignalUtil.searchSignal(docAddSignals, offset, false);

        docs.addAll(SignalUtil.subList(docAddSignals, startIndex, endIndex));
        return docs;
    }

    /**
     * 获取所有的doc
     */
    public List<? extends Signal> getAllDocs() {
        // Builds a new list with doc_all_res records first, then doc_add records including the
        // synthetic whiteboard; callers may change it without touching the stored lists.
        List<Signal> allDocSignals = new ArrayList<>();
        allDocSignals.addAll(this.allDocSignals);
        allDocSignals.addAll(this.docAddSignals);
        return allDocSignals;
    }

    /**
     * 获取当前应该显示的doc
     */
    public Signal getCurrentDoc(int offset) {
        Signal currentSignal = null;

        // Same lookup as slice: the page change chosen for offset, or null when the index is not
        // below the list size.
        int currentIndex = SignalUtil.searchNearBySignal(pageChangeSignals, offset);
        if (pageChangeSignals.size() > currentIndex) {
            currentSignal = pageChangeSignals.get(currentIndex);
        }
        return currentSignal;
    }

}
