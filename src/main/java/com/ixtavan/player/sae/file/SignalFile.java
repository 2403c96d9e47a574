/*
 * Loads a recorded signal file, a JSON array of objects, into seven typed selectors and answers
 * time-windowed queries from them. open reads the whole file once, hands each object to the first
 * selector that accepts it, then calls onSelectionEnd on all of them. Every query afterwards goes
 * through checkFileStatus and throws IllegalStateException until open has succeeded; close clears
 * the selectors and allows open again. Shape signals are kept out of the generic slices and
 * returned only for the document current at the window's end.
 */
package com.ixtavan.player.sae.file;

import com.ixtavan.player.sae.signal.DocSignal;
import com.ixtavan.player.sae.signal.DocSignalSelector;
import com.ixtavan.player.sae.signal.MediaInfoSignalSelector;
import com.ixtavan.player.sae.signal.NoticeSignalSelector;
import com.ixtavan.player.sae.signal.PlayMediaBroadcastSignalSelector;
import com.ixtavan.player.sae.signal.PresenterChangeSelector;
import com.ixtavan.player.sae.signal.ShapeSignalSelector;
import com.ixtavan.player.sae.signal.Signal;
import com.ixtavan.player.sae.signal.SignalSelector;
import com.ixtavan.player.sae.signal.UserSignalSelector;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SignalFile {

    private boolean isOpen;
    private File mSourceFile;

    private UserSignalSelector mUserSignalSelector;
    private DocSignalSelector mDocSignalSelector;
    private ShapeSignalSelector mShapeSignalSelector;
    private NoticeSignalSelector mNoticeSignalSelector;
    private PresenterChangeSelector mPresenterSignalSelector;
    private MediaInfoSignalSelector mMediaInfoSignalSelector;
    private PlayMediaBroadcastSignalSelector mPlayMediaBroadcastSignalSelector;

    /**
     * Order matters: dispatch stops at the first selector whose doSelector returns true, so an
     * earlier selector wins a message type that several would accept.
     */
    private SignalSelector[] mSignalSelectors;

    public SignalFile(File file) {
        mUserSignalSelector = new UserSignalSelector();
        mDocSignalSelector = new DocSignalSelector();
        mShapeSignalSelector = new ShapeSignalSelector();
        mNoticeSignalSelector = new NoticeSignalSelector();
        mPresenterSignalSelector = new PresenterChangeSelector();
        mMediaInfoSignalSelector = new MediaInfoSignalSelector();
        mPlayMediaBroadcastSignalSelector = new PlayMediaBroadcastSignalSelector();

        mSignalSelectors = new SignalSelector[]{
                mUserSignalSelector,
                mDocSignalSelector,
                mShapeSignalSelector,
                mNoticeSignalSelector,
                mPresenterSignalSelector,
                mMediaInfoSignalSelector,
                mPlayMediaBroadcastSignalSelector
        };
        mSourceFile = file;
    }

    public File getSourceFile() {
        return this.mSourceFile;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void close() {
        // Clearing every selector lets a later open refill them from scratch without duplicates.
        isOpen = false;
        for (int i = 0; i < mSignalSelectors.length; i++) {
            mSignalSelectors[i].clear();
        }
    }

    /**
     * 打开文件，初始化所有通知
     */
    public void open() throws IOException {
        // A second open without close throws, so the selectors are never filled twice.
        if (isOpen()) {
            throw new IllegalStateException("已经打开了信令文件，需要再次打开请先关闭文件!");
        }

        JsonReader reader = new Gson().newJsonReader(new FileReader(mSourceFile));
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                _dispatchSignals(reader);
            }
            reader.endArray();
        } finally {
            reader.close();
        }

        // onSelectionEnd runs only after the whole array is read; if reading throws, it is skipped
        // and isOpen stays false.
        for (SignalSelector signalSelector : mSignalSelectors) {
            signalSelector.onSelectionEnd();
        }

        isOpen = true;
    }

    private void _dispatchSignals(JsonReader reader) throws IOException {
        JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);

        // 解析并分发到各种类型的信令
        if (element instanceof JsonObject) {
            JsonObject globalObj = (JsonObject) element;
            if (globalObj.has("message_type")) {
                String messageType = globalObj.get("message_type").getAsString();
                final int offset;

                // wb signals get offset -1 whatever their timestamp; any other type without
                // offset_timestamp is dropped.
                if (messageType.equals("wb")) {
                    offset = -1;
                } else if (globalObj.has("offset_timestamp")) {
                    offset = globalObj.get("offset_timestamp").getAsInt();
                } else {
                    return;
                }

                // 找到合适的Selector,找到并且消费了就退出查找
                for (int i = 0; i < mSignalSelectors.length; i++) {
                    if (mSignalSelectors[i].doSelector(messageType, offset, globalObj)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 获取区间内的所有信号
     */
    public List<? extends Signal> getAllSignals(int currOffsetInMilli, int nextOffsetInMilli, boolean allShapes,
                                                boolean uselessShapes) {
        // Collects each non-shape selector's slice for the window, then adds shapes for the doc
        // current at the window's end: allShapes true with uselessShapes false adds every shape,
        // both true excludes useless shapes, and allShapes false adds none. MockServer's initial
        // call (-1, 0, true, true) therefore gets non-shape signals up to 0 plus the filtered
        // shapes of the doc current at 0.
        checkFileStatus();

        // 安排所有信令
        List<Signal> allSignals = new LinkedList<>();
        for (int i = 0; i < mSignalSelectors.length; i++) {
            if (mSignalSelectors[i] == mShapeSignalSelector) {
                continue;
            }

            List<? extends Signal> list = mSignalSelectors[i].slice(currOffsetInMilli, nextOffsetInMilli);
            // Null slices are skipped rather than added.
            if (null != list) {
                allSignals.addAll(list);
            }
        }

        if (allShapes && !uselessShapes) {
            // The cast expects getCurrentDoc to return a DocSignal or null; null means no doc is
            // current and no shapes are added.
            DocSignal last = (DocSignal) getCurrentDoc(nextOffsetInMilli);
            if (null != last) {
                allSignals.addAll(mShapeSignalSelector.getAllShapes(last.getDocId(), last.getPage(), currOffsetInMilli, nextOffsetInMilli));
            }
        } else if (allShapes) {
            DocSignal last = (DocSignal) getCurrentDoc(nextOffsetInMilli);
            if (null != last) {
                allSignals.addAll(mShapeSignalSelector.getAllShapesExcludeUselessShape(last.getDocId(), last.getPage(), currOffsetInMilli, nextOffsetInMilli));
            }
        }

        return allSignals;
    }

    /**
     * 获取文档上得形状
     *
     * @param docId docid文档
     * @param page 页码
     * @param currOffsetInMilli 当前时间
     * @param nextOffsetInMilli 最大展示时间间隔
     * @return 形状信令列表
     */
    public List<? extends Signal> getAllShapes(String docId, int page, int currOffsetInMilli, int nextOffsetInMilli) {
        checkFileStatus();

        List<Signal> shapes = new LinkedList<>();
        // Useless shapes are always excluded here, and the result is placed in a new list.
        shapes.addAll(mShapeSignalSelector.getAllShapesExcludeUselessShape(docId, page, currOffsetInMilli, nextOffsetInMilli));
        return shapes;
    }

    /**
     * 获取提前的所有文档
     *
     * @param offsetInMilli 提前时间
     */
    public List<? extends Signal> getAllDocs(int offsetInMilli) {
        checkFileStatus();

        List<Signal> docs = new LinkedList<>();
        docs.addAll(mDocSignalSelector.getAllDocs(offsetInMilli));
        return docs;
    }

    /**
     * 获取所有文档
     */
    public List<? extends Signal> getAllDocs() {
        checkFileStatus();

        // Returns a new ArrayList, so callers can change it without altering the selector's own
        // list.
        return new ArrayList<>(mDocSignalSelector.getAllDocs());
    }

    /**
     * 获取当前时刻提前的所有用户信息
     *
     * @param offsetInMilli 当前展示通知的时间
     */
    public List<? extends Signal> getAllUsers(int offsetInMilli) {
        checkFileStatus();

        List<Signal> users = new LinkedList<>();
        users.addAll(mUserSignalSelector.getAllUsers(offsetInMilli));
        return users;
    }

    /**
     * 获取到offsetInMilli 时刻的当前文档
     */
    public Signal getCurrentDoc(final int offsetInMilli) {
        checkFileStatus();

        // getAllSignals calls this with the window's end to decide whose shapes to include.
        return mDocSignalSelector.getCurrentDoc(offsetInMilli);
    }

    /**
     * 获取最新公告图文
     */
    public List<? extends Signal> getLastAnnouncement() {
        checkFileStatus();

        return mNoticeSignalSelector.getLastAnnouncement();
    }

    private void checkFileStatus() {
        if (!isOpen) {
            throw new IllegalStateException("信令文件还未打开");
        }
    }
}
