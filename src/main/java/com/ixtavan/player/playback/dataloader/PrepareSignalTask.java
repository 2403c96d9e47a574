/*
 * Queue task that takes the PBRoomData produced by the previous task, feeds its downloaded signal
 * files to SAEngine.prepare, and passes the same PBRoomData on as its result. When the room data
 * lists chat files, their offsets come from the chat index file. Otherwise prepareOldSignal
 * streams the full signal file, extracts message_send entries into one generated chat file, and
 * prepares with that single segment. Parse failures fall back to preparing the full signal file
 * with no segments. mRoomData is shared by run, getPrepareSignalTaskObserver and prepareOldSignal,
 * so whichever sets it last decides which room is prepared.
 */
package com.ixtavan.player.playback.dataloader;

import android.text.TextUtils;

import com.ixtavan.player.playback.bean.MessageSendBean;
import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.sae.SAEngine;
import com.ixtavan.player.sae.file.MsgFileSegment;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import okio.BufferedSink;

import rx.Observable;
import rx.Subscriber;

import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

public class PrepareSignalTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

    private SAEngine mSAEngine;

    /**
     * Directory where prepareOldSignal writes the generated chat file.
     */
    private String signalDir;

    /**
     * Used only to name that generated file, e.g. 123 gives 123chat0.
     */
    private long classId;

    private PBRoomData mRoomData;

    public PrepareSignalTask(SAEngine saEngine, String signalDir, long classId) {
        // run reads its input from getPreviousTaskItem, not from this constructor.
        super(null);
        this.mSAEngine = saEngine;
        this.signalDir = signalDir;
        this.classId = classId;
    }

    /**
     * Use outside the queue: stores roomData and, when call runs, prepares from the full signal
     * file on the calling thread before emitting the same object; the chat-index path in run is
     * not taken here.
     */
    public Observable<PBRoomData> getPrepareSignalTaskObserver(PBRoomData roomData) {
        mRoomData = roomData;
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitPreparedSignal((Subscriber) o);
            }

            public void emitPreparedSignal(Subscriber<? super PBRoomData> observer) {
                prepareOldSignal();
                observer.onNext(mRoomData);
            }
        });
    }

    @Override
    public void run() {
        // The previous task must have produced a PBRoomData; any other result type fails this cast
        // with ClassCastException.
        mRoomData = (PBRoomData) getPreviousTaskItem().getResult();

        DispatchAsync.dispatchAsync(new DispatchAsync.DispatchRunnable() {
            @Override
            public void runInBackground() {
                // With no chat files listed, messages are extracted from the full signal file
                // instead of using a chat index.
                if (mRoomData.signal.chat == null || mRoomData.signal.chat.length == 0) {
                    prepareOldSignal();
                } else {
                    Gson gson = new Gson();
                    JsonReader reader = null;
                    try {
                        reader = new JsonReader(new FileReader(mRoomData.signal.chatFileInfo.localFile));
                        ChatFileItem[] chatFileItems = gson.fromJson(reader, ChatFileItem[].class);
                        // The index must have one entry per chat file; a count mismatch is forced
                        // into the catch so preparation proceeds without segments.
                        if (chatFileItems == null || chatFileItems.length != mRoomData.signal.chat.length) {
                            throw new IllegalArgumentException();
                        }
                        MsgFileSegment[] msgFileSegments = new MsgFileSegment[chatFileItems.length];
                        for (int i = 0; i < chatFileItems.length; i++) {
                            // Pairs the i-th index entry's start and end offsets with the i-th
                            // downloaded chat file, relying on both arrays sharing the same order.
                            msgFileSegments[i] = new MsgFileSegment(chatFileItems[i].startOffset, chatFileItems[i].endOffset, mRoomData.signal.chat[i].localFile);
                        }
                        mSAEngine.prepare(mRoomData.signal.all.localFile, msgFileSegments);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure here, such as a missing file or bad JSON, still prepares the
                        // engine with the full signal file and no chat segments.
                        mSAEngine.prepare(mRoomData.signal.all.localFile, null);
                    } finally {
                        closeQuietly(reader);
                    }
                }
            }

            @Override
            public void runInMain() {
                // Publishes the same PBRoomData as this task's result, which the next task reads
                // through getPreviousTaskItem.
                setResult(mRoomData);
            }
        });
    }

    private void prepareOldSignal() {
        //旧的信令解析处理
        Gson gson = new Gson();
        LinkedList<MessageSendBean> messageQueue = new LinkedList<>();
        JsonReader reader = null;
        try {
            // Streams the file as one JSON array of objects instead of loading it whole; each key
            // is taken only when its token type matches, so a mistyped field falls through to
            // skipValue and keeps its default.
            reader = new JsonReader(new FileReader(mRoomData.signal.all.localFile));
            reader.beginArray();
            while (reader.hasNext()) {
                String msg_classId = "";
                String content = "";
                MessageSendBean.User from = null;
                long offset_timestamp = -1;
                long timestamp = -1;
                String messageType = "";
                String channel = "";
                boolean isMessageSend = false;

                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if ("class_id".equals(name) && reader.peek() == JsonToken.STRING) {
                        msg_classId = reader.nextString();
                    } else if ("content".equals(name) && reader.peek() == JsonToken.STRING) {
                        content = reader.nextString();
                    } else if ("from".equals(name) && reader.peek() == JsonToken.BEGIN_OBJECT) {
                        from = getUser(reader);
                    } else if ("offset_timestamp".equals(name) && reader.peek() == JsonToken.NUMBER) {
                        offset_timestamp = reader.nextLong();
                    } else if ("timestamp".equals(name) && reader.peek() == JsonToken.NUMBER) {
                        timestamp = reader.nextLong();
                    } else if ("channel".equals(name) && reader.peek() == JsonToken.STRING) {
                        channel = reader.nextString();
                    } else if ("message_type".equals(name)) {
                        String msgType = reader.nextString();
                        // Only message_send objects are kept; every other message is parsed and
                        // discarded.
                        if ("message_send".equals(msgType)) {
                            isMessageSend = true;
                            messageType = msgType;
                        }
                    } else {
                        reader.skipValue();
                    }
                }
                if (isMessageSend) {
                    MessageSendBean messageSendBean = new MessageSendBean();
                    messageSendBean.classId = msg_classId;
                    messageSendBean.content = content;
                    messageSendBean.from = from;
                    messageSendBean.messageType = messageType;
                    messageSendBean.offsetTimestamp = offset_timestamp;
                    messageSendBean.timestamp = timestamp;
                    messageSendBean.channel = channel;
                    messageQueue.add(messageSendBean);
                }
                reader.endObject();
            }
            reader.endArray();
        } catch (Exception e) {
            e.printStackTrace();
            mSAEngine.prepare(mRoomData.signal.all.localFile, null);
            return;
        } finally {
            closeQuietly(reader);
        }
        if (messageQueue.size() <= 0) {
            mSAEngine.prepare(mRoomData.signal.all.localFile, null);
        } else {
            // Sizes the chat list to one entry, matching the single generated file; the entry
            // itself is left null.
            mRoomData.signal.chat = new PBRoomData.FileUrl[1];
            //生成chat file
            File file = new File(signalDir, String.valueOf(classId) + "chat0");
            String oldJson = gson.toJson(messageQueue);
            if (!TextUtils.isEmpty(oldJson)) {
                //写入本地
                BufferedSink sinkSignalFile = null;
                try {
                    sinkSignalFile = okio.Okio.buffer(okio.Okio.sink(file));
                    sinkSignalFile.writeUtf8(oldJson);
                    sinkSignalFile.close();
                    //开始并到sa
                    MsgFileSegment[] segments = new MsgFileSegment[1];
                    // The segment spans from the first kept message's offset_timestamp to the last
                    // one's, in file order, each narrowed to int; e.g. offsets 1200 and 985000
                    // give a segment from 1200 to 985000.
                    segments[0] = new MsgFileSegment((int) messageQueue.get(0).offsetTimestamp, (int) messageQueue.get(messageQueue.size() - 1).offsetTimestamp, file);
                    mSAEngine.prepare(mRoomData.signal.all.localFile, segments);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSAEngine.prepare(mRoomData.signal.all.localFile, null);
                } finally {
                    closeQuietly(sinkSignalFile);
                }
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one from object: absent keys keep their defaults (empty string, or -1 for numbers),
     * unknown keys are skipped, and a value of the wrong type makes the JsonReader call throw,
     * which propagates to prepareOldSignal's catch.
     */
    private MessageSendBean.User getUser(JsonReader reader) throws IOException {
        String avatar = "";
        int endType = -1;
        String id = "";
        String name = "";
        String number = "";
        int status = -1;
        int type = -1;
        reader.beginObject();
        while (reader.hasNext()) {
            String fromItemName = reader.nextName();
            if ("avatar".equals(fromItemName)) {
                avatar = reader.nextString();
            } else if ("end_type".equals(fromItemName)) {
                endType = reader.nextInt();
            } else if ("id".equals(fromItemName)) {
                id = reader.nextString();
            } else if ("name".equals(fromItemName)) {
                name = reader.nextString();
            } else if ("number".equals(fromItemName)) {
                number = reader.nextString();
            } else if ("status".equals(fromItemName)) {
                status = reader.nextInt();
            } else if ("type".equals(fromItemName)) {
                type = reader.nextInt();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        MessageSendBean.User user = new MessageSendBean.User();
        user.avatar = avatar;
        user.endType = endType;
        user.id = id;
        user.name = name;
        user.number = number;
        user.status = status;
        user.type = type;
        return user;
    }
}
