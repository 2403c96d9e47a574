/*
 * Serves message signals from a series of time segments, each a JSON array file, keeping at most
 * two parsed segments in one MessageSignalSelector at a time. Both query methods map an offset to
 * a segment index and, when it differs from the loaded one, clear the selector and parse the
 * previous and target segments before slicing. A null segment array makes each query return an
 * empty list.
 */
package com.ixtavan.player.sae.file;

import com.ixtavan.player.sae.signal.MessageSignalSelector;
import com.ixtavan.player.sae.signal.Signal;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;

import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class MsgSignalFile {
    private MsgFileSegment[] mMsgFileSegments;

    private MessageSignalSelector mSignalSelector;

    private int mCurrentSegmentIndex;

    private Gson gson;

    public MsgSignalFile(MsgFileSegment[] fileSegments) {
        gson = new Gson();
        mSignalSelector = new MessageSignalSelector();
        mMsgFileSegments = fileSegments;
        // -1 matches no index, so the first query always loads segments.
        mCurrentSegmentIndex = -1;
    }

    public void close() {
        mSignalSelector.clear();
    }

    private void loadSegment(MsgFileSegment segment) throws IOException {
        if (segment != null) {
            JsonReader reader = gson.newJsonReader(new FileReader(segment.localFile));
            try {
                reader.beginArray();
                while (reader.hasNext()) {
                    _dispatchSignals(reader);
                }
                reader.endArray();
            } finally {
                reader.close();
            }
        }
    }

    private void _dispatchSignals(JsonReader reader) throws IOException {
        // Elements that are not objects, or lack message_type or offset_timestamp, are skipped.
        JsonElement element = TypeAdapters.JSON_ELEMENT.read(reader);

        // 解析并分发到各种类型的信令
        if (element instanceof JsonObject) {
            JsonObject globalObj = (JsonObject) element;
            if (globalObj.has("message_type") && globalObj.has("offset_timestamp")) {
                String messageType = globalObj.get("message_type").getAsString();
                int offset = globalObj.get("offset_timestamp").getAsInt();
                mSignalSelector.doSelector(messageType, offset, globalObj);
            }
        }
    }

    public List<? extends Signal> getSeekMessages(int offset) {
        if (null == mMsgFileSegments) {
            return Collections.emptyList();
        }

        int targetIndex = findIndexOfOffset(offset);
        if (targetIndex >= 0 && targetIndex != mCurrentSegmentIndex) {
            mSignalSelector.clear();
            mCurrentSegmentIndex = targetIndex;

            try {
                // The preceding segment is loaded too, so messages from both sides of the boundary
                // are available to the slice.
                if (mCurrentSegmentIndex > 0) {
                    loadSegment(mMsgFileSegments[mCurrentSegmentIndex - 1]);
                }
                loadSegment(mMsgFileSegments[mCurrentSegmentIndex]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mSignalSelector.sliceWithCount(offset, SEEK_MESSAGE_COUNT);
    }

    public List<? extends Signal> getAllMessages(int currOffsetInMilli, int nextOffsetInMilli) {
        if (null == mMsgFileSegments) {
            return Collections.emptyList();
        }

        // The segment is chosen by the window's end, so a window crossing a boundary loads the new
        // segment along with the one before it.
        int targetIndex = findIndexOfOffset(nextOffsetInMilli);
        if (targetIndex >= 0 && targetIndex != mCurrentSegmentIndex) {
            mSignalSelector.clear();
            mCurrentSegmentIndex = targetIndex;

            try {
                if (mCurrentSegmentIndex > 0) {
                    loadSegment(mMsgFileSegments[mCurrentSegmentIndex - 1]);
                }

                loadSegment(mMsgFileSegments[mCurrentSegmentIndex]);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return mSignalSelector.slice(currOffsetInMilli, nextOffsetInMilli);
    }

    public void setMessageRetrieveModeTAOnly(boolean taOnly) {
        mSignalSelector.setMessageModelTAOnly(taOnly);
    }

    // 查找定位偏移的segment位置
    private int findIndexOfOffset(int offset) {
        for (int i = 0; i < mMsgFileSegments.length; i++) {
            if (i == 0 && offset <= mMsgFileSegments[i].endOffset) {
                return i;
            } else if (i == mMsgFileSegments.length - 1 && offset > mMsgFileSegments[i].endOffset) {
                return i;
            } else if (offset <= mMsgFileSegments[i].endOffset && offset > mMsgFileSegments[i - 1].endOffset) {
                return i;
            }
        }

        return -1;
    }

    // 定位时读取的消息条数
    private static final int SEEK_MESSAGE_COUNT = 50;

}
