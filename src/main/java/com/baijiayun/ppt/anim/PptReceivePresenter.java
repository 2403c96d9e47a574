/*
 * Subscribes to the live room's JS notifier stream and relays room messages to the page as
 * rs_receive messages, while keeping state the page may ask for later. user_active_res and
 * doc_all_res are stored in a string cache and not relayed. doc_add and doc_del edit the running
 * document list and are still relayed, and page_change records the current page and document id.
 * The message handler reads the cache and document list when the page requests them. start begins
 * the subscription, setView must be called before relayed messages can reach the page, and
 * onDestroy ends the subscription and drops all state.
 */
package com.baijiayun.ppt.anim;

import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiahulian.livecore.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.google.gson.JsonObject;

import android.util.Log;

import rx.Subscription;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class PptReceivePresenter {
    private LiveRoom liveRoom;
    private PptContract.PptView view;

    /**
     * Keys are message types and values the raw JSON text of the latest message of that type; a
     * newer message overwrites the older one.
     */
    private ConcurrentHashMap<String, String> cache;
    /**
     * Starts with an empty list so doc_add and doc_del work before any doc_all_res; a doc_all_res
     * replaces the whole object.
     */
    private LPResRoomDocAllModel docAllModel = new LPResRoomDocAllModel();

    private Subscription subscription;

    public PptReceivePresenter(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        cache = new ConcurrentHashMap<>();
        docAllModel.docList = new ArrayList<>();
    }

    public void start() {
        subscribe();
    }

    private void subscribe() {
        subscription = liveRoom.getObservableOfJSNotifier()
                .onBackpressureBuffer(1000L)
                // cached responses are kept here and not forwarded; all other messages pass through
                .filter(new rx.functions.Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String message) {
                        JsonObject json = LPJsonUtils.toJsonObject(message);
                        // Every message is expected to carry a string message_type; it is read
                        // before any branch.
                        final String type = json.get("message_type").getAsString();
                        if (type.equals("user_active_res")) {
                            cache.put("user_active_res", message);
                            return false;
                        }
                        if (type.equals("doc_all_res")) {
                            cache.put("doc_all_res", message);
                            // Replaces the document list wholesale, so documents added earlier by
                            // doc_add remain only if the full list includes them.
                            docAllModel = LPJsonUtils.parseString(message, LPResRoomDocAllModel.class);
                            return false;
                        }
                        if (type.equals("doc_add")) {
                            LPResRoomDocAddModel model = LPJsonUtils.parseString(message, LPResRoomDocAddModel.class);
                            // A doc_add that does not parse is still relayed; only the local list
                            // misses it.
                            if (model != null)
                                docAllModel.docList.add(model.doc);
                            return true;
                        }
                        if (type.equals("doc_del")) {
                            LPResRoomDocDelModel model = LPJsonUtils.parseString(message, LPResRoomDocDelModel.class);
                            // Removes only the first document with the matching id and returns at
                            // once, so the loop never keeps iterating over a list it has just
                            // changed.
                            for (LPDocumentModel doc : docAllModel.docList) {
                                if (doc.id != null && doc.id.equals(model.docId)) {
                                    docAllModel.docList.remove(doc);
                                    return true;
                                }
                            }
                            // An unknown id leaves the list as it is, but the message is still
                            // relayed.
                            return true;
                        }
                        return true;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LPBackPressureBufferedSubscriber<String>() {
                    @Override
                    public void call(String message) {
                        JsMessage mess = new JsMessage();
                        try {
                            mess.name = "rs_receive";
                            // The whole room message becomes the data of an rs_receive wrapper,
                            // the same shape the message handler uses for its replies.
                            mess.data = LPJsonUtils.toJsonObject(message);
                            JsonObject json = LPJsonUtils.toJsonObject(message);
                            final String type = json.get("message_type").getAsString();
                            // For page_change with page 3 and doc_id "d1", the list's page and
                            // docId become 3 and "d1", so a later doc_all_req reports the current
                            // position; missing fields are logged and the message is still
                            // relayed.
                            if ("page_change".equals(type)) {
                                try {
                                    int page = json.get("page").getAsInt();
                                    String docId = json.get("doc_id").getAsString();
                                    docAllModel.page = page;
                                    docAllModel.docId = docId;
                                } catch (Exception e) {
                                    Log.e("PptReceivePresenter", "failed to read page_change fields", e);
                                }
                            }
                            // Messages that arrive before setView are dropped, not queued.
                            if (view != null)
                                view.callJS(LPJsonUtils.toString(mess));
                        } catch (Exception e) {
                            Log.e("PptReceivePresenter", "failed to handle notifier message", e);
                        }
                    }
                });
    }

    public void setView(PptContract.PptView view) {
        this.view = view;
    }

    public ConcurrentHashMap<String, String> getCache() {
        return cache;
    }

    public LPResRoomDocAllModel getDocAllModel() {
        return docAllModel;
    }

    /**
     * Unsubscribing before the fields are nulled stops new notifications from reaching the filter
     * and the subscriber.
     */
    public void onDestroy() {
        LPRxUtils.unSubscribe(subscription);
        cache.clear();
        // getCache and getDocAllModel return null after this.
        cache = null;
        docAllModel = null;
        liveRoom = null;
        view = null;
    }
}
