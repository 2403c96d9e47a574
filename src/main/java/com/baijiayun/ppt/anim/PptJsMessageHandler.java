/*
 * Routes JSON messages from the slide page's JavaScript to native code, keyed by their "name"
 * field. Requests for server or login info are answered straight from the live room. Requests for
 * active users or the document list are answered from the presenter's stored data, and any other
 * room request is passed on to the room. Page size and page change events become typed view
 * callbacks. The presenter is optional and attached later through setPPTPresenter, and
 * handleMessage must not run after destroy, since destroy clears the view and room.
 */
package com.baijiayun.ppt.anim;

import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.utils.LPJsonUtils;
import com.baijiahulian.livecore.utils.LPLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PptJsMessageHandler implements PptContract.PptMessageReceiver {
    private PptContract.PptView view;
    private LiveRoom liveRoom;
    /**
     * Null until setPPTPresenter is called; the user_active_req and doc_all_req branches check it
     * and send nothing while it is null.
     */
    private PptReceivePresenter pptReceivePresenter;

    PptJsMessageHandler(PptContract.PptView view, LiveRoom liveRoom) {
        this.view = view;
        this.liveRoom = liveRoom;
    }

    @Override
    public void handleMessage(String msg) {
        try {
            // Malformed JSON, or a missing "name", "data" or expected data field, throws
            // JSONException. The catch below drops the message with only a stack trace.
            JSONObject jsonObject = new JSONObject(msg);
            switch (jsonObject.getString("name")) {
                case "ms_send":
                    // Only server_info_req gets a reply on the ms channel; other ms_send types are
                    // ignored.
                    String type = jsonObject.getJSONObject("data").getString("message_type");
                    if ("server_info_req".equals(type)) {
                        JsMessage mess = new JsMessage();
                        mess.name = "ms_receive";
                        // Each reply wraps its payload in a JsMessage whose name tells the page
                        // which channel the answer belongs to.
                        mess.data = LPJsonUtils.toJsonObject(liveRoom.getJSInfoMS());
                        view.callJS(LPJsonUtils.toString(mess));
                    }
                    break;
                case "rs_send":
                    String type2 = jsonObject.getJSONObject("data").getString("message_type");
                    if ("login_req".equals(type2)) {
                        JsMessage mess = new JsMessage();
                        mess.name = "rs_receive";
                        mess.data = LPJsonUtils.toJsonObject(liveRoom.getJSInfoRS());
                        view.callJS(LPJsonUtils.toString(mess));
                    } else if ("user_active_req".equals(type2)) {
                        if (pptReceivePresenter != null) {
                            JsMessage mess = new JsMessage();
                            mess.name = "rs_receive";
                            // Replays the raw text of the last user_active_res the presenter
                            // stored; the map lookup gives null if none has arrived yet.
                            mess.data = LPJsonUtils.toJsonObject(pptReceivePresenter.getCache().get("user_active_res"));
                            view.callJS(LPJsonUtils.toString(mess));
                        }
                    } else if ("doc_all_req".equals(type2)) {
                        if (pptReceivePresenter != null) {
                            JsMessage mess = new JsMessage();
                            mess.name = "rs_receive";
                            // Sends the presenter's running document list, which it keeps current
                            // from doc_all_res, doc_add, doc_del and page_change notifications.
                            mess.data = LPJsonUtils.toJsonObject(pptReceivePresenter.getDocAllModel());
                            view.callJS(LPJsonUtils.toString(mess));
                        }
                    } else {
                        // Any other rs request type goes to the room unchanged, as the JSON text
                        // of the data object.
                        liveRoom.sendJSCommonRoomRequest(jsonObject.getJSONObject("data").toString());
                    }
                    break;
                case "size_change":
                    // Both width and height must be present in data, or the whole message is
                    // dropped by the catch.
                    view.onPageSize(jsonObject.getJSONObject("data").getInt("width"), jsonObject.getJSONObject("data").getInt("height"));
                    break;
                case "page_change_start":
                    view.onPageChangeStart(jsonObject.getJSONObject("data").getBoolean("is_step_change"));
                    break;
                case "page_change_end":
                    // All eight fields must be present; if one is missing the exception skips the
                    // callback entirely.
                    view.onPageChangeFinish(jsonObject.getJSONObject("data").getInt("page"),
                            jsonObject.getJSONObject("data").getInt("width"),
                            jsonObject.getJSONObject("data").getInt("height"),
                            jsonObject.getJSONObject("data").getBoolean("has_prev_page"),
                            jsonObject.getJSONObject("data").getBoolean("has_next_page"),
                            jsonObject.getJSONObject("data").getBoolean("has_prev_step"),
                            jsonObject.getJSONObject("data").getBoolean("has_next_step"),
                            jsonObject.getJSONObject("data").getBoolean("is_step_change"));
                    break;
                // Recognised and ignored, as is any name that matches no case.
                case "max_page_change":
                    break;
                case "log":
                    LPLogger.d("AnimPPT", jsonObject.getString("data"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // The presenter attached through setPPTPresenter is destroyed with this handler, which
        // ends its room subscription.
        if (pptReceivePresenter != null) {
            pptReceivePresenter.onDestroy();
        }

        // Dropping the references lets the view and room be collected; no later handleMessage call
        // is expected.
        liveRoom = null;
        view = null;
    }

    @Override
    public void setPPTPresenter(PptReceivePresenter pptPresenter) {
        this.pptReceivePresenter = pptPresenter;
    }
}
