/*
 * Implements the chat-server and room-server contracts for playback. Every request, send and
 * response method here has an empty body, except three that forward to the SAEngine given to the
 * constructor: the user list, the announcement, and the shapes for one document page. Each event
 * getter builds its stream only once, from an LPWSResponseEmitter bound to this server, a model
 * class and one message key. The getter stores that stream in a field and returns the same
 * instance on later calls, so all subscribers share it. Getters for features this class does not
 * serve return Observable.empty() or null instead of a keyed stream.
 */
package com.ixtavan.player.playback.mockserver;

import com.ixtavan.player.playback.util.PBObservable;
import com.ixtavan.player.sae.SAEngine;
import com.baijiahulian.common.networkv2_ws.BJMessageBody;
import com.baijiahulian.common.networkv2_ws.BJWebSocketClient;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.LPDocumentModel;
import com.baijiahulian.livecore.models.LPJsonModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPMessageDataModel;
import com.baijiahulian.livecore.models.LPMessageModel;
import com.baijiahulian.livecore.models.LPPresenterChangeModel;
import com.baijiahulian.livecore.models.LPSpeakInviteModel;
import com.baijiahulian.livecore.models.LPSurveyAnswerModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.baijiahulian.livecore.models.responsedebug.LPDebugLogInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPResRoomDebugModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataLinkInfoModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataModel;
import com.baijiahulian.livecore.models.responsedebug.LPRoomDebugDataRuntimeInfoModel;
import com.baijiahulian.livecore.models.roomresponse.LPMockClearCacheModel;
import com.baijiahulian.livecore.models.roomresponse.LPReRoomAnswerSendModel;
import com.baijiahulian.livecore.models.roomresponse.LPReRoomStudentAuthModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomActiveUserListModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassEndModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassStartModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomClassSwitchModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomCodeOnlyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAddModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAllModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocAttachModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocDetachModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomDocLibraryListModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomGiftReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLinkTypeChangeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginConflictModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomMediaControlModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomMyGiftModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomNoticeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomPageChangeModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomPreviousSurveyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeDelModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeMultipleModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomShapeSingleModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomStuSpeakApplyModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomSurveyReceiveModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomSurveyStatisticWrapModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserCountModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserInModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserMoreModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomUserStateModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomVideoResolutionChangeModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomForbidChatModel;
import com.baijiahulian.livecore.models.roomresponse.LPRoomRollCallModel;
import com.baijiahulian.livecore.network.ChatServer;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPObservable;
import com.baijiahulian.livecore.utils.LPWSResponseEmitter;
import com.baijiahulian.livecore.utils.LPWSResponseOnSubscribe;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import rx.functions.Func1;
import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.BehaviorSubject;
import rx.Subscription;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Both interfaces are served by one instance. Every emitter is given this object, so room streams
 * and chat streams are all tied to the same LPMockWSServer base.
 */
public class LPMockRoomServer extends LPMockWSServer implements ChatServer, RoomServer {

    //LP内部直播间交互指令 begin
    private static final String LP_ROOM_SERVER_HEART_BEAT = "heart_beat";
    /**
     * Streams are matched to messages by these string values, not by the constant names. Renaming
     * a constant changes nothing, but editing its string changes which incoming message a getter
     * is built for.
     */
    private static final String LP_ROOM_SERVER_LOGIN_REQ = "login_req";
    /**
     * getObservableOfLogin is built for this key. The login method's body is empty, so this class
     * never sends the request key above.
     */
    private static final String LP_ROOM_SERVER_LOGIN_RES = "login_res";
    /**
     * Decoded into LPResRoomLoginConflictModel by getObservableOfLoginConfict, the getter spelled
     * as the interface requires.
     */
    private static final String LP_ROOM_SERVER_LOGIN_CONFLICT = "login_conflict";
    private static final String LP_ROOM_SERVER_BROADCAST_SEND = "broadcast_send";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";
    private static final String LP_ROOM_SERVER_CLASS_SWITCH = "class_switch";
    /**
     * requestBroadcastCache is empty, so this class never sends the cache request. Only the
     * response key feeds a stream, the one from getObservableOfBroadcastCache.
     */
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_REQ = "broadcast_cache_req";
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String LP_ROOM_SERVER_USER_STATE_REQ = "user_state_req";
    private static final String LP_ROOM_SERVER_USER_STATE_RES = "user_state_res";
    private static final String LP_ROOM_SERVER_USER_ACTIVE_REQ = "user_active_req";
    private static final String LP_ROOM_SERVER_USER_ACTIVE_RES = "user_active_res";
    private static final String LP_ROOM_SERVER_USER_MORE_REQ = "user_more_req";
    private static final String LP_ROOM_SERVER_USER_MORE_RES = "user_more_res";
    private static final String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    private static final String LP_ROOM_SERVER_USER_IN = "user_in";
    private static final String LP_ROOM_SERVER_USER_OUT = "user_out";
    /**
     * Keys ending in _trigger pair with a response key that drops the suffix. For example,
     * class_start_trigger pairs with class_start, and getObservableOfClassStart listens on
     * class_start.
     */
    private static final String LP_ROOM_SERVER_CLASS_START_REQ = "class_start_trigger";
    private static final String LP_ROOM_SERVER_CLASS_START_RES = "class_start";
    private static final String LP_ROOM_SERVER_CLASS_END_REQ = "class_end_trigger";
    private static final String LP_ROOM_SERVER_CLASS_END_RES = "class_end";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_REQ = "notice_change_trigger";
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";
    private static final String LP_ROOM_SERVER_NOTICE_REQ = "notice_req";
    private static final String LP_ROOM_SERVER_NOTICE_RES = "notice_res";
    /**
     * Unlike most _req keys, this one is listened on: getObservableOfStuSpeakApply builds its
     * stream for speak_apply_req. The _res key feeds getObservableOfSpeakApplyRes, and the deny
     * key feeds getObservableOfStuSpeakApplyDeny.
     */
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_REQ = "speak_apply_req";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_RES = "speak_apply_res";
    private static final String LP_ROOM_SERVER_SPEAK_APPLY_DENY = "speak_apply_deny";
    private static final String LP_ROOM_SERVER_DOC_ALL_REQ = "doc_all_req";
    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_REQ = "doc_attach_req";
    private static final String LP_ROOM_SERVER_DOC_ATTACH_RES = "doc_attach_res";
    private static final String LP_ROOM_SERVER_DOC_DETACH_REQ = "doc_detach_req";
    private static final String LP_ROOM_SERVER_DOC_DETACH_RES = "doc_detach_res";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_REQ = "doc_library_list_req";
    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES = "doc_library_list_res";
    private static final String LP_ROOM_SERVER_DOC_ADD_REQ = "doc_add_trigger";
    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";
    private static final String LP_ROOM_SERVER_DOC_DEL_REQ = "doc_del_trigger";
    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_REQ = "page_change_trigger";
    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";
    private static final String LP_ROOM_SERVER_GIFT_SEND_REQ = "gift_send";
    private static final String LP_ROOM_SERVER_GIFT_RECEIVE_RES = "gift_receive";
    private static final String LP_ROOM_SERVER_MY_GIFT_REQ = "my_gift_req";
    private static final String LP_ROOM_SERVER_MY_GIFT_RES = "my_gift_res";
    /**
     * requestShapeAll goes to the SAEngine instead of sending this key. Its result is exposed
     * through getObservableOfShapeAll, which listens on shape_all_res.
     */
    private static final String LP_ROOM_SERVER_SHAPE_ALL_REQ = "shape_all_req";
    private static final String LP_ROOM_SERVER_SHAPE_ALL_RES = "shape_all_res";
    /**
     * shape_add, shape_del, shape_update and shape_laser each back one shape getter. Their
     * _trigger partners are never sent, because requestShapeAdd and requestShapeDel are empty.
     */
    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";
    private static final String LP_ROOM_SERVER_SHAPE_ADD_TRIGGER = "shape_add_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";
    private static final String LP_ROOM_SERVER_SHAPE_DEL_TRIGGER = "shape_del_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";
    private static final String LP_ROOM_SERVER_SHAPE_UPDATE_TRIGGER = "shape_update_trigger";
    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";
    private static final String LP_ROOM_SERVER_SHAPE_LASER_TRIGGER = "shape_laser_trigger";
    /**
     * getObservableOfMedia listens on media_publish. Publish and republish each have their own
     * deny key and their own getter.
     */
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_DENY = "media_publish_deny";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_TRIGGER = "media_republish_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST_DENY = "media_republish_deny";
    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_TRIGGER = "media_publish_trigger";
    /**
     * Decoded into LPRoomForbidChatModel. requestForbidChat sends nothing, so this stream only
     * carries what reaches this key.
     */
    private static final String LP_ROOM_SERVER_FORBID_CHAT = "message_send_forbid";
    private static final String LP_ROOM_SERVER_PRESENTER_CHANGE = "presenter_change";
    private static final String LP_ROOM_SERVER_COMMAND_SEND_REQ = "command_send";
    /**
     * The debug command stream from getObservableOfCommandReceive is built for command_receive.
     * The four responseCommandSend methods that would answer it are empty.
     */
    private static final String LP_ROOM_SERVER_COMMAND_SEND_RES = "command_receive";
    private static final String LP_ROOM_SERVER_CALL_SERVICE_REQ = "call_service_req";
    /**
     * Backs getObservableOfCallService with a code-only model. requestServiceCall, which would
     * send the _req key, is empty.
     */
    private static final String LP_ROOM_SERVER_CALL_SERVICE_RES = "call_service_res";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_TRIGGER = "media_remote_control_trigger";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL = "media_remote_control";
    private static final String LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_DENY = "media_remote_control_deny";
    private static final String LP_ROOM_SERVER_LINK_INFO_REQ = "link_info_req";
    private static final String LP_ROOM_SERVER_LINK_INFO_RES = "link_info_res";
    private static final String LP_ROOM_SERVER_RUNTIME_INFO_REQ = "runtime_info_req";
    private static final String LP_ROOM_SERVER_RUNTIME_INFO_RES = "runtime_info_res";
    private static final String LP_ROOM_SERVER_AV_PLAY_BUFFER_ADD_REQ = "av_play_buffer_add_trigger";
    private static final String LP_ROOM_SERVER_UPLINK_LINK_TYPE_CHANGE_REQ = "uplink_link_type_change_trigger";
    private static final String LP_ROOM_SERVER_DOWNLINK_LINK_TYPE_CHANGE_REQ = "downlink_link_type_change_trigger";
    /**
     * Both mock_clear keys decode into LPMockClearCacheModel, so the two getters that use them
     * differ only in their key.
     */
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_CACHE = "mock_clear_cache";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_MESSAGE_ONLY = "mock_clear_message_only";
    private static final String LP_ROOM_SERVER_USER_MEDIA_CONTROL_REQ = "user_media_control_trigger";
    private static final String LP_ROOM_SERVER_UDP_UPLINK_SERVER_SWITCH_REQ = "udp_uplink_server_switch_trigger";
    private static final String LP_ROOM_SERVER_UDP_DOWNLINK_SERVER_SWITCH_REQ = "udp_downlink_server_switch_trigger";
    private static final String LP_ROOM_SERVER_USER_LINK_SWITCH_REQ = "user_link_switch_trigger";
    /**
     * getObservableOfSpeakInvite listens on this key even though its name ends in _REQ.
     * sendSpeakInviteRes, the reply side, is empty.
     */
    private static final String LP_ROOM_SERVER_SPEAK_INVITE_REQ = "speak_invite_req";
    //LP内部直播间交互指令 end

    //LP内部聊天室交互指令 begin
    private static final String LP_CHAT_SERVER_MESSAGE_RECEIVE = "message_send";
    //LP内部聊天室交互指令 end

    private Subscription heartSubscription;

    /**
     * Each observableOf field is null until its getter's first call, then holds the stream that
     * getter returns on every later call. Nothing here resets them, so each stream lives as long
     * as this server.
     */
    private Observable<LPResRoomLoginModel> observableOfLogin;
    private Observable<LPResRoomLoginConflictModel> observableOfLoginConfict;
    private Observable<LPJsonModel> observableOfBroadcastReceive;
    private Observable<LPJsonModel> observableOfBroadcastCache;
    private Observable<LPResRoomUserStateModel> observableOfUserState;
    private Observable<LPResRoomActiveUserListModel> observableOfActiveUser;
    private Observable<LPResRoomUserMoreModel> observableOfMoreUser;
    private Observable<LPResRoomUserCountModel> observableOfUserCount;
    private Observable<LPResRoomUserInModel> observableOfUserIn;
    private Observable<LPResRoomUserOutModel> observableOfUserOut;
    private Observable<LPResRoomClassStartModel> observableOfClassStart;
    private Observable<LPResRoomClassEndModel> observableOfClassEnd;
    private Observable<LPResRoomNoticeModel> observableOfNoticeChange;
    private Observable<LPResRoomNoticeModel> observableOfNotice;
    /**
     * This field and the deny field below hold an object from PublishSubject.create(), not the keyed stream. Their
     * getters cast the field back to PublishSubject to push each decoded item into it.
     */
    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApply;
    private Observable<LPResRoomStuSpeakApplyModel> observableOfStuSpeakApplyDeny;
    private Observable<LPResRoomMediaControlModel> observableOfSpeakApplyRes;
    private Observable<LPResRoomDocAllModel> observableOfDocAll;
    private Observable<LPResRoomDocLibraryListModel> observableOfDocLibraryList;
    private Observable<LPResRoomDocAttachModel> observableOfDocAttach;
    private Observable<LPResRoomDocDetachModel> observableOfDocDetach;
    private Observable<LPResRoomDocAddModel> observableOfDocAdd;
    private Observable<LPResRoomDocDelModel> observableOfDocDel;
    private Observable<LPResRoomPageChangeModel> observableOfPageChange;
    private Observable<LPResRoomGiftReceiveModel> observableOfGiftReceive;
    private Observable<LPResRoomMyGiftModel> observableOfMyGift;
    private Observable<LPResRoomShapeMultipleModel> observableOfShapeAll;
    private Observable<LPResRoomShapeSingleModel> observableOfShapeAdd;
    private Observable<LPResRoomShapeDelModel> observableOfShapeDel;
    /**
     * Typed with the same multiple-shape model as observableOfShapeAll, matching the class passed
     * to the emitter for shape_update.
     */
    private Observable<LPResRoomShapeMultipleModel> observableOfShapeUpdate;
    private Observable<LPResRoomShapeSingleModel> observableOfShapeLaser;
    private Observable<LPMediaModel> observableOfMedia;
    private Observable<LPMediaModel> observableOfMediaDeny;
    private Observable<LPMediaModel> observableOfMediaRepublishDeny;
    private Observable<LPPresenterChangeModel> observableOfPresenterChange;
    private Observable<LPMediaModel> observableOfMediaRepublish;
    /**
     * Holds the chat stream. It is built for the value of LP_CHAT_SERVER_MESSAGE_RECEIVE, which is
     * message_send.
     */
    private Observable<LPMessageModel> observableOfReceiveMessage;
    private Observable<LPRoomForbidChatModel> observableOfForbidChat;
    private Observable<LPResRoomCodeOnlyModel> observableOfCallServiceRes;
    private Observable<LPResRoomClassSwitchModel> observableOfClassSwitch;
    private HashMap<String, Object> mCommonParams;
    /**
     * Created on demand by getmSubjectOfHeartbeat and handed out as the same instance on every
     * call after the first.
     */
    private PublishSubject<Long> mSubjectOfHeartbeat;
    private Observable<LPResRoomDebugModel> observableOfCommandReceive;
    private Observable<LPMockClearCacheModel> observableOfMockClearCache;
    private Observable<LPMockClearCacheModel> observableOfMockClearMessageOnly;
    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControl;
    private Observable<LPResRoomMediaControlModel> observableOfMediaRemoteControlDeny;
    private  Observable<LPSpeakInviteModel> observableOfSpeakInvite;

    /**
     * The engine is passed straight to LPMockWSServer. This class reaches it only through
     * getSAEngine(), in requestUserMore, requestNotice and requestShapeAll.
     */
    public LPMockRoomServer(SAEngine saEngine) {
        super(saEngine);
    }

    /**
     * Empty: the key is dropped and no cache request is produced. getObservableOfBroadcastCache
     * therefore only carries what arrives under broadcast_cache_res.
     */
    @Override
    public void requestBroadcastCache(String key) {

    }

    @Override
    public void requestPreviousSurvey(String surveyId) {

    }

    /**
     * Surveys are not served. This and the other survey getters return Observable.empty() on each call, with
     * no key and no cached field.
     */
    @Override
    public Observable<LPResRoomPreviousSurveyModel> getObservableOfPreviousSurvey() {
        return Observable.empty();
    }

    @Override
    public Observable<LPResRoomSurveyReceiveModel> getObservableOfSurveyReceived() {
        return Observable.empty();
    }

    @Override
    public Observable<LPResRoomSurveyStatisticWrapModel> getObservableOfSurveyStatistic() {
        return Observable.empty();
    }

    /**
     * The answer model is dropped. No survey stream here is keyed, so nothing can come back for
     * it.
     */
    @Override
    public void sendSurveyAnswer(LPSurveyAnswerModel model) {

    }

    /**
     * Same Observable.empty() pattern as the other survey getters. Each call returns a fresh result, unlike
     * the keyed getters, which cache into a field.
     */
    @Override
    public Observable<Void> getObservableOfSurveyClose() {
        return Observable.empty();
    }

    /**
     * Not an override, and its body is empty. No login request leaves this class, so
     * getObservableOfLogin emits only what reaches login_res.
     */
    public void login(String userId, LPConstants.LPSpeakState state, LPUserModel user, String flag) {

    }

    /**
     * Private and empty. Heartbeats are not sent from here.
     */
    private void requestHeart() {

    }

    /**
     * The four quiz getters share the Observable.empty() pattern and take no key. sendQuizSubmit and
     * sendQuizReq below are empty to match.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfQuizStart() {
        return Observable.empty();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizEnd() {
        return Observable.empty();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizSolution() {
        return Observable.empty();
    }

    @Override
    public Observable<LPJsonModel> getObservableOfQuizRes() {
        return Observable.empty();
    }

    /**
     * Presenter clearing is not keyed. Observable.empty() is returned on each call.
     */
    @Override
    public Observable<LPResRoomModel> getObservableOfPresenterClear() {
        return Observable.empty();
    }

    /**
     * The quiz payload string is dropped.
     */
    @Override
    public void sendQuizSubmit(String s) {

    }

    @Override
    public void sendQuizReq(String s) {

    }

    /**
     * All three arguments are ignored. No answer message is built.
     */
    @Override
    public void sendAnswerResponse(LPReRoomAnswerSendModel lpReRoomAnswerSendModel, String s, String s1) {

    }

    /**
     * The request string is dropped, so there is no common-request round trip.
     */
    @Override
    public void sendCommonRequest(String s) {

    }

    /**
     * Returns null rather than a stream. A caller must check for null before subscribing.
     */
    @Override
    public BehaviorSubject<String> getObservableOfJSCommandNotifier() {
        return null;
    }

    /**
     * All four arguments are dropped and no broadcast_send is produced. Nothing on
     * getObservableOfBroadcastReceive results from this call.
     */
    @Override
    public void requestBroadcastSend(String key, JsonElement content, boolean save, boolean console) {

    }

    /**
     * The target user, the acting user and the duration are all ignored. Only incoming forbid
     * events reach getObservableOfForbidChat.
     */
    @Override
    public void requestForbidChat(LPUserModel targetUser, LPUserModel userHandling, long duration) {

    }

    /**
     * The first call wraps an emitter for message_send_forbid, decoded into LPRoomForbidChatModel,
     * with LPObservable.create and stores it. Later calls find the field set and return that
     * instance, so every subscriber shares one stream.
     */
    @Override
    public Observable<LPRoomForbidChatModel> getObservableOfForbidChat() {
        if (this.observableOfForbidChat == null) {
            this.observableOfForbidChat = LPObservable.create(new LPWSResponseEmitter(this, LPRoomForbidChatModel.class, LP_ROOM_SERVER_FORBID_CHAT));
        }
        return this.observableOfForbidChat;
    }

    /**
     * Roll call is not keyed. responseRollCall below is empty as well.
     */
    @Override
    public Observable<LPRoomRollCallModel> getObservableOfRollCall() {
        return Observable.empty();
    }

    /**
     * The media model is dropped. Only the media_publish and deny streams below carry media state.
     */
    @Override
    public void requestMediaPublish(LPMediaModel model) {

    }

    @Override
    public void requestMediaRepublish(LPMediaModel model) {

    }

    /**
     * Empty, yet getObservableOfUserState still builds a stream for user_state_res.
     */
    @Override
    public void requestUserState(String userId) {

    }

    /**
     * Built for media_publish with LPMediaModel. It is not passed through any further step before
     * caching.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMedia() {
        if (this.observableOfMedia == null) {
            this.observableOfMedia = LPObservable.create(new LPWSResponseEmitter(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST));
        }
        return this.observableOfMedia;
    }

    /**
     * Mixed publishing is not keyed. Observable.empty() is returned on each call.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishMix() {
        return Observable.empty();
    }

    /**
     * Same model class as getObservableOfMedia, but built for the media_publish_deny key.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaPublishDeny() {
        if (this.observableOfMediaDeny == null) {
            this.observableOfMediaDeny = LPObservable.create(new LPWSResponseEmitter(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST_DENY));
        }
        return this.observableOfMediaDeny;
    }

    /**
     * Returns null, like getObservableOfJSCommandNotifier. Callers must guard against null before
     * use.
     */
    @Override
    public Observable<LPResRoomVideoResolutionChangeModel> getObservableOfVideoResolutionChange() {
        return null;
    }

    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublishDeny() {
        if (this.observableOfMediaRepublishDeny == null) {
            this.observableOfMediaRepublishDeny = LPObservable.create(new LPWSResponseEmitter(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST_DENY));
        }
        return this.observableOfMediaRepublishDeny;
    }

    /**
     * Built for presenter_change and decoded into LPPresenterChangeModel. No further step is
     * applied before caching.
     */
    @Override
    public Observable<LPPresenterChangeModel> getObservableOfPresenterChange() {
        if (this.observableOfPresenterChange == null) {
            this.observableOfPresenterChange = LPObservable.create(new LPWSResponseEmitter(this, LPPresenterChangeModel.class, LP_ROOM_SERVER_PRESENTER_CHANGE));
        }
        return this.observableOfPresenterChange;
    }

    /**
     * Uses the media_republish key. requestMediaRepublish is empty, so only received republish
     * events appear here.
     */
    @Override
    public Observable<LPMediaModel> getObservableOfMediaRepublish() {
        if (this.observableOfMediaRepublish == null) {
            this.observableOfMediaRepublish = LPObservable.create(new LPWSResponseEmitter(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST));
        }
        return this.observableOfMediaRepublish;
    }

    /**
     * Empty. getObservableOfUserActive builds its stream anyway, and unlike most getters further
     * down it is not passed through .observeOn(...).
     */
    @Override
    public void requestUserActive() {

    }

    /**
     * The page argument is ignored. Every call asks the engine for all users at once, so page 0
     * and page 3 issue the same query. getObservableOfUserMore is the stream built for
     * user_more_res.
     */
    @Override
    public void requestUserMore(int page) {
        getSAEngine().queryAllUsers();
    }

    /**
     * Class start and end requests are empty, so class_start and class_end events reach their
     * getters only from elsewhere.
     */
    @Override
    public void requestClassStart() {

    }

    @Override
    public void requestClassEnd() {

    }

    /**
     * Title and content are dropped, so no notice change is produced here.
     */
    @Override
    public void requestNoticeChange(String title, String content) {

    }

    /**
     * Takes no arguments and asks the engine for the announcement. getObservableOfNotice is the
     * stream built for notice_res.
     */
    @Override
    public void requestNotice(){
        getSAEngine().queryAnnouncement();
    }

    /**
     * Empty. The doc_all_res stream still exists through getObservableOfDocAll.
     */
    @Override
    public void requestDocAll() {

    }

    /**
     * Not an override. Attach and detach requests are empty, while their _res keys still back
     * getObservableOfDocAttach and getObservableOfDocDetach.
     */
    public void requestDocAttach(LPResRoomDocLibraryListModel.LPAttachDocModel document) {

    }

    public void requestDocDetach(LPResRoomDocLibraryListModel.LPAttachDocModel document) {

    }

    /**
     * Not an override and empty. Pairs with getObservableOfDocLibraryList.
     */
    public void requestDocLibraryList() {

    }

    /**
     * Document add, delete and page change requests drop their arguments. Only the matching _res
     * streams carry such events.
     */
    @Override
    public void requestDocAdd(LPDocumentModel docModel) {

    }

    @Override
    public void requestDocDel(String docId) {

    }

    @Override
    public void requestPageChange(String docId,int page){

    }

    /**
     * The gift model is dropped. getObservableOfGiftReceive carries only received gift_receive
     * events.
     */
    @Override
    public void requestGiftSend(LPResRoomGiftReceiveModel receiveGift) {

    }

    /**
     * Speak applications are not sent from here. Incoming speak_apply_req items still reach
     * getObservableOfStuSpeakApply.
     */
    @Override
    public void requestStuSpeakApply(LPUserModel user){

    }

    /**
     * The agree flag and user are dropped, so no speak_apply_res is produced by this call.
     */
    @Override
    public void responseStuSpeakApply(LPUserModel user, boolean agree) {

    }

    /**
     * Built for mock_clear_cache with no further step. The message-only variant below uses the
     * same model class.
     */
    @Override
    public Observable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        if (this.observableOfMockClearCache == null) {
            this.observableOfMockClearCache = LPObservable.create(new LPWSResponseEmitter(this, LPMockClearCacheModel.class, LP_ROOM_SERVER_MOCK_CLEAR_CACHE));
        }
        return this.observableOfMockClearCache;
    }

    /**
     * Differs from getObservableOfMockClearCache only by its key, mock_clear_message_only.
     */
    @Override
    public Observable<LPMockClearCacheModel> getObservableOfMockClearMessageOnly() {
        if (this.observableOfMockClearMessageOnly == null) {
            this.observableOfMockClearMessageOnly = LPObservable.create(new LPWSResponseEmitter(this, LPMockClearCacheModel.class, LP_ROOM_SERVER_MOCK_CLEAR_MESSAGE_ONLY));
        }
        return this.observableOfMockClearMessageOnly;
    }

    /**
     * Not an override and empty. getObservableOfMyGift is built for my_gift_res.
     */
    public void requestMyGift() {

    }


    /**
     * Final with an empty body, so a subclass cannot supply remote-control requests. The same
     * holds for requestShapeAdd, requestShapeDel, the runtime-info and link-info responses,
     * requestServiceCall, requestRecordCourse and sendClassTime.
     */
    @Override
    public final void requestMediaRemoteControlTrigger(LPResRoomMediaControlModel mediaControlModel) {

    }

    /**
     * Passes docId and page through unchanged. For example, document "a" with page 2 asks the
     * engine for that page's shapes. No range check is done here, so a negative page reaches the
     * engine as is.
     */
    @Override
    public void requestShapeAll(String docId, int page) {
        getSAEngine().queryShapes(docId,page);
    }

    /**
     * Drawing is not forwarded. Only getObservableOfShapeAdd reflects shape additions.
     */
    @Override
    public final void requestShapeAdd(LPResRoomShapeSingleModel shapeSingleModel) {

    }

    @Override
    public final void requestShapeDel(LPResRoomShapeDelModel shapeDelModel) {

    }

    /**
     * The debug response methods ignore their models, target user ids and command ids. The
     * log-info and settings variants are not final, so a subclass may override them.
     */
    @Override
    public final void responseCommandSendRuntimeInfo(LPRoomDebugDataRuntimeInfoModel model, String toUserId, String cmdId) {

    }

    @Override
    public final void responseCommandSendLinkInfo(LPRoomDebugDataLinkInfoModel model, String toUserId, String cmdId) {

    }

    @Override
    public void responseCommandSendLogInfo(LPDebugLogInfoModel model, String toUserId, String cmdId) {

    }

    @Override
    public void responseCommandSendSettings(LPRoomDebugDataModel model, String toUserId, String cmdId) {

    }

    /**
     * Not an override, final and empty. The call_service_res stream from
     * getObservableOfCallService still exists.
     */
    public final void requestServiceCall(String userId, String name, String text) {

    }

    @Override
    public final void requestRecordCourse(boolean start) {

    }

    @Override
    public final void sendClassTime(long courseId, long classStartTime) {

    }

    /**
     * Address and camera flags are dropped along with the user id.
     */
    @Override
    public void sendRemoteControl(String userId, boolean address, boolean camera) {

    }

    /**
     * The reply code is dropped. The invite stream itself is keyed on speak_invite_req.
     */
    @Override
    public void sendSpeakInviteRes(int res) {

    }

    /**
     * Follows the same build-once pattern as the other keyed getters. It uses LPSpeakInviteModel
     * and the key speak_invite_req, and adds no further step.
     */
    @Override
    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() {
        if(this.observableOfSpeakInvite == null){
            this.observableOfSpeakInvite=LPObservable.create(new LPWSResponseEmitter(this,LPSpeakInviteModel.class,LP_ROOM_SERVER_SPEAK_INVITE_REQ));
        }
        return this.observableOfSpeakInvite;
    }

    /**
     * Link type changes are not keyed. Observable.empty() is returned on each call.
     */
    @Override
    public Observable<LPResRoomLinkTypeChangeModel> getObservableOfLinkTypeChange() {
        return Observable.empty();
    }

    @Override
    public void requestSwitchPresenter(String s) {

    }

    /**
     * The auth flag and model are dropped. getObservableOfStudentDrawingAuth returns Observable.empty(), so
     * no reply is modeled.
     */
    @Override
    public void requestStudentDrawingAuth(boolean isAuth, LPReRoomStudentAuthModel model) {

    }

    @Override
    public Observable<LPReRoomStudentAuthModel> getObservableOfStudentDrawingAuth() {
        return Observable.empty();
    }

    /**
     * The award arguments, including the map, are all ignored.
     */
    @Override
    public void requestAward(String s, String s1, HashMap<String, Integer> hashMap) {

    }

    /**
     * Decoded into LPResRoomCodeOnlyModel from call_service_res and cached without any further
     * step.
     */
    @Override
    public Observable<LPResRoomCodeOnlyModel> getObservableOfCallService() {
        if (this.observableOfCallServiceRes == null) {
            this.observableOfCallServiceRes = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomCodeOnlyModel.class, LP_ROOM_SERVER_CALL_SERVICE_RES));
        }
        return this.observableOfCallServiceRes;
    }

    /**
     * The shape getters build through PBObservable.create rather than LPObservable.create, the
     * only getters here that do. The emitter arguments still follow the same server, class and key
     * form.
     */
    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        if (this.observableOfShapeAll == null) {
            this.observableOfShapeAll = PBObservable.create(new LPWSResponseEmitter(this, LPResRoomShapeMultipleModel.class, LP_ROOM_SERVER_SHAPE_ALL_RES));
        }
        return this.observableOfShapeAll;
    }

    /**
     * Decoded as a single shape from shape_add. This is the same model class used by the laser
     * stream.
     */
    @Override
    public Observable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        if (this.observableOfShapeAdd == null) {
            this.observableOfShapeAdd = PBObservable.create(new LPWSResponseEmitter(this, LPResRoomShapeSingleModel.class, LP_ROOM_SERVER_SHAPE_ADD));
        }
        return this.observableOfShapeAdd;
    }

    /**
     * Decoded into LPResRoomShapeDelModel from shape_del. This is the same class requestShapeDel
     * takes.
     */
    @Override
    public Observable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        if (this.observableOfShapeDel == null) {
            this.observableOfShapeDel = PBObservable.create(new LPWSResponseEmitter(this, LPResRoomShapeDelModel.class, LP_ROOM_SERVER_SHAPE_DEL));
        }
        return this.observableOfShapeDel;
    }

    /**
     * Uses the multiple-shape model class, as shape_all_res does, but is built for the
     * shape_update key.
     */
    @Override
    public Observable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        if (this.observableOfShapeUpdate == null) {
            this.observableOfShapeUpdate = PBObservable.create(new LPWSResponseEmitter(this, LPResRoomShapeMultipleModel.class, LP_ROOM_SERVER_SHAPE_UPDATE));
        }
        return this.observableOfShapeUpdate;
    }

    /**
     * Single-shape model, like shape_add, built for shape_laser and cached through
     * PBObservable.create.
     */
    @Override
    public Observable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        if (this.observableOfShapeLaser == null) {
            this.observableOfShapeLaser = PBObservable.create(new LPWSResponseEmitter(this, LPResRoomShapeSingleModel.class, LP_ROOM_SERVER_SHAPE_LASER));
        }
        return this.observableOfShapeLaser;
    }

    /**
     * This and many getters below pass the created stream through .observeOn(AndroidSchedulers.mainThread()) before
     * caching. The field therefore holds that result, not the bare LPObservable stream.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfSpeakApplyRes() {
        if (this.observableOfSpeakApplyRes == null) {
            this.observableOfSpeakApplyRes = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomMediaControlModel.class, LP_ROOM_SERVER_SPEAK_APPLY_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfSpeakApplyRes;
    }

    /**
     * Built for media_remote_control. The deny variant below uses the same model class and the
     * same trailing step.
     */
    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControl() {
        if (this.observableOfMediaRemoteControl == null) {
            this.observableOfMediaRemoteControl = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomMediaControlModel.class, LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfMediaRemoteControl;
    }


    @Override
    public Observable<LPResRoomMediaControlModel> getObservableOfMediaRemoteControlDeny() {
        if (this.observableOfMediaRemoteControlDeny == null) {
            this.observableOfMediaRemoteControlDeny = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomMediaControlModel.class, LP_ROOM_SERVER_MEDIA_REMOTE_CONTROL_DENY)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfMediaRemoteControlDeny;
    }

    /**
     * Not an override, yet it follows the same pattern. It decodes login_res into
     * LPResRoomLoginModel and caches the result of the trailing .observeOn(...) step.
     */
    public Observable<LPResRoomLoginModel> getObservableOfLogin() {
        if (this.observableOfLogin == null) {
            this.observableOfLogin = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomLoginModel.class, LP_ROOM_SERVER_LOGIN_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfLogin;
    }

    @Override
    public Observable<LPResRoomLoginConflictModel> getObservableOfLoginConfict() {
        if (this.observableOfLoginConfict == null) {
            this.observableOfLoginConfict = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomLoginConflictModel.class, LP_ROOM_SERVER_LOGIN_CONFLICT)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfLoginConfict;
    }

    /**
     * Uses the generic LPJsonModel. The broadcast receive getter below does the same, so both
     * cache and live broadcasts arrive as raw JSON models.
     */
    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastCache() {
        if (this.observableOfBroadcastCache == null) {
            this.observableOfBroadcastCache = LPObservable.create(new LPWSResponseEmitter(this, LPJsonModel.class, LP_ROOM_SERVER_BROADCAST_CACHE_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfBroadcastCache;
    }

    @Override
    public Observable<LPJsonModel> getObservableOfBroadcastReceive() {
        if (this.observableOfBroadcastReceive == null) {
            this.observableOfBroadcastReceive = LPObservable.create(new LPWSResponseEmitter(this, LPJsonModel.class, LP_ROOM_SERVER_BROADCAST_RECEIVE)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfBroadcastReceive;
    }

    /**
     * Built for class_switch and decoded into LPResRoomClassSwitchModel with the trailing .observeOn(...)
     * step.
     */
    @Override
    public Observable<LPResRoomClassSwitchModel> getObservableOfClassSwitch() {
        if (this.observableOfClassSwitch == null) {
            this.observableOfClassSwitch = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomClassSwitchModel.class, LP_ROOM_SERVER_CLASS_SWITCH)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfClassSwitch;
    }

    /**
     * Built with Observable.create over an LPWSResponseOnSubscribe instead of LPObservable.create over an
     * LPWSResponseEmitter. It takes the same three arguments: this server, the model class and
     * user_state_res.
     */
    @Override
    public Observable<LPResRoomUserStateModel> getObservableOfUserState() {
        if (this.observableOfUserState == null) {
            this.observableOfUserState = Observable.create(new LPWSResponseOnSubscribe(this, LPResRoomUserStateModel.class, LP_ROOM_SERVER_USER_STATE_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfUserState;
    }

    /**
     * Not passed through .observeOn(...), unlike getObservableOfUserMore below. The field holds the bare
     * LPObservable stream.
     */
    @Override
    public Observable<LPResRoomActiveUserListModel> getObservableOfUserActive() {
        if (this.observableOfActiveUser == null) {
            this.observableOfActiveUser = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomActiveUserListModel.class, LP_ROOM_SERVER_USER_ACTIVE_RES));
        }
        return this.observableOfActiveUser;
    }

    @Override
    public Observable<LPResRoomUserMoreModel> getObservableOfUserMore() {
        if (this.observableOfMoreUser == null) {
            this.observableOfMoreUser = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomUserMoreModel.class, LP_ROOM_SERVER_USER_MORE_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfMoreUser;
    }

    /**
     * The stored value is what distinctUntilChanged(...) returns with the key selector below. A model
     * passes on only when its userCount differs from the previous one: 57, 57, 58 passes on 57, 58.
     */
    @Override
    public Observable<LPResRoomUserCountModel> getObservableOfUserCountChange() {
        if (this.observableOfUserCount == null) {
            // keys each user count event by its count value
            this.observableOfUserCount = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomUserCountModel.class, LP_ROOM_SERVER_USER_COUNT_CHANGE)).distinctUntilChanged(new Func1() {
                @Override
                public Object call(Object o) {
                    return userCount((LPResRoomUserCountModel) o);
                }

                // Reads the model's userCount field, boxed to Integer, as the key compared with
                // the previous event's.
                public Integer userCount(LPResRoomUserCountModel lpResRoomUserCountModel) {
                    return lpResRoomUserCountModel.userCount;
                }
            });
        }
        return this.observableOfUserCount;
    }

    /**
     * User in and out streams add no trailing step and are built for user_in and user_out
     * respectively.
     */
    @Override
    public Observable<LPResRoomUserInModel> getObservableOfUserIn() {
        if (this.observableOfUserIn == null) {
            this.observableOfUserIn = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomUserInModel.class, LP_ROOM_SERVER_USER_IN));
        }
        return this.observableOfUserIn;
    }

    @Override
    public Observable<LPResRoomUserOutModel> getObservableOfUserOut() {
        if (this.observableOfUserOut == null) {
            this.observableOfUserOut = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomUserOutModel.class, LP_ROOM_SERVER_USER_OUT));
        }
        return this.observableOfUserOut;
    }

    /**
     * Class start and end getters each add the trailing .observeOn(...) step. They listen on class_start
     * and class_end, not on the _trigger keys.
     */
    @Override
    public Observable<LPResRoomClassStartModel> getObservableOfClassStart() {
        if (this.observableOfClassStart == null) {
            this.observableOfClassStart = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomClassStartModel.class, LP_ROOM_SERVER_CLASS_START_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfClassStart;
    }

    @Override
    public Observable<LPResRoomClassEndModel> getObservableOfClassEnd() {
        if (this.observableOfClassEnd == null) {
            this.observableOfClassEnd = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomClassEndModel.class, LP_ROOM_SERVER_CLASS_END_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfClassEnd;
    }

    /**
     * Notice change and notice share LPResRoomNoticeModel. They differ only by key: notice_change
     * and notice_res.
     */
    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNoticeChange() {
        if (this.observableOfNoticeChange == null) {
            this.observableOfNoticeChange = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomNoticeModel.class, LP_ROOM_SERVER_NOTICE_CHANGE_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfNoticeChange;
    }

    @Override
    public Observable<LPResRoomNoticeModel> getObservableOfNotice() {
        if (this.observableOfNotice == null) {
            this.observableOfNotice = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomNoticeModel.class, LP_ROOM_SERVER_NOTICE_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfNotice;
    }

    /**
     * Built for doc_all_res with the trailing .observeOn(...) step, although requestDocAll sends nothing.
     */
    @Override
    public Observable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (this.observableOfDocAll == null) {
            this.observableOfDocAll = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDocAllModel.class, LP_ROOM_SERVER_DOC_ALL_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfDocAll;
    }

    /**
     * Not an override. Attach, detach and library-list getters follow the same pattern on their
     * _res keys.
     */
    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttach() {
        if (this.observableOfDocAttach == null) {
            this.observableOfDocAttach = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDocAttachModel.class, LP_ROOM_SERVER_DOC_ATTACH_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfDocAttach;
    }

    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetach() {
        if (this.observableOfDocDetach == null) {
            this.observableOfDocDetach = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDocDetachModel.class, LP_ROOM_SERVER_DOC_DETACH_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfDocDetach;
    }

    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        if (this.observableOfDocLibraryList == null) {
            this.observableOfDocLibraryList = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDocLibraryListModel.class, LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfDocLibraryList;
    }

    /**
     * Doc add and delete streams skip the trailing .observeOn(...) step. They are built for doc_add and
     * doc_del.
     */
    @Override
    public Observable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (this.observableOfDocAdd == null) {
            this.observableOfDocAdd = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDocAddModel.class, LP_ROOM_SERVER_DOC_ADD_RES));
        }
        return this.observableOfDocAdd;
    }

    @Override
    public Observable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (this.observableOfDocDel == null) {
            this.observableOfDocDel = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDocDelModel.class, LP_ROOM_SERVER_DOC_DEL_RES));
        }
        return this.observableOfDocDel;
    }

    /**
     * Only this getter passes its stream through debounce(350L, TimeUnit.MILLISECONDS). The 350 ms
     * argument applies to page_change items, and no .observeOn(...) step follows.
     */
    @Override
    public Observable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        if (this.observableOfPageChange == null) {
            this.observableOfPageChange = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomPageChangeModel.class, LP_ROOM_SERVER_PAGE_CHANGE_RES)).debounce(350L, TimeUnit.MILLISECONDS);
        }
        return this.observableOfPageChange;
    }

    /**
     * Built for gift_receive with the trailing .observeOn(...) step. getObservableOfMyGift below does the
     * same for my_gift_res.
     */
    @Override
    public Observable<LPResRoomGiftReceiveModel> getObservableOfGiftReceive() {
        if (this.observableOfGiftReceive == null) {
            this.observableOfGiftReceive = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomGiftReceiveModel.class, LP_ROOM_SERVER_GIFT_RECEIVE_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfGiftReceive;
    }

    public Observable<LPResRoomMyGiftModel> getObservableOfMyGift() {
        if (this.observableOfMyGift == null) {
            this.observableOfMyGift = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomMyGiftModel.class, LP_ROOM_SERVER_MY_GIFT_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfMyGift;
    }

    /**
     * Returns the PublishSubject.create() object rather than the keyed stream. The keyed stream for
     * speak_apply_req is subscribed through subscribe(...), and each decoded item is handed on with
     * onNext, so callers receive those items through this object.
     */
    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApply() {
        if (this.observableOfStuSpeakApply == null) {
            // Assigned before the subscription below because the callback reads this field. If the
            // two steps were swapped, an item arriving during subscription would meet a null
            // field.
            this.observableOfStuSpeakApply = PublishSubject.create();
            // The value subscribe(...) returns is not kept, so nothing here can end this subscription
            // later.
            LPObservable.create(new LPWSResponseEmitter(this, LPResRoomStuSpeakApplyModel.class, LP_ROOM_SERVER_SPEAK_APPLY_REQ)).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    // Casts each raw item to LPResRoomStuSpeakApplyModel. Any other type throws a
                    // ClassCastException here.
                    handleStuSpeakApply((LPResRoomStuSpeakApplyModel) o);
                }

                // Looks the field up through the outer instance on every item. It relies on the
                // field never being reset after the getter set it.
                public void handleStuSpeakApply(LPResRoomStuSpeakApplyModel lpResRoomStuSpeakApplyModel) {
                    ((PublishSubject) LPMockRoomServer.this.observableOfStuSpeakApply).onNext(lpResRoomStuSpeakApplyModel);
                }
            });
        }
        return this.observableOfStuSpeakApply;
    }

    /**
     * Same relay pattern as getObservableOfStuSpeakApply, but fed from speak_apply_deny and
     * pushing into its own field.
     */
    @Override
    public Observable<LPResRoomStuSpeakApplyModel> getObservableOfStuSpeakApplyDeny() {
        if (this.observableOfStuSpeakApplyDeny == null) {
            // Set before subscribing for the same reason: the callback below reads this field.
            this.observableOfStuSpeakApplyDeny = PublishSubject.create();
            LPObservable.create(new LPWSResponseEmitter(this, LPResRoomStuSpeakApplyModel.class, LP_ROOM_SERVER_SPEAK_APPLY_DENY)).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object o) {
                    handleStuSpeakApply((LPResRoomStuSpeakApplyModel) o);
                }

                public void handleStuSpeakApply(LPResRoomStuSpeakApplyModel lpResRoomStuSpeakApplyModel) {
                    ((PublishSubject) LPMockRoomServer.this.observableOfStuSpeakApplyDeny).onNext(lpResRoomStuSpeakApplyModel);
                }
            });
        }
        return this.observableOfStuSpeakApplyDeny;
    }

    /**
     * Empty. No roll call reply is sent.
     */
    @Override
    public void responseRollCall() {

    }

    /**
     * Decodes command_receive into LPResRoomDebugModel with the trailing .observeOn(...) step.
     */
    @Override
    public Observable<LPResRoomDebugModel> getObservableOfCommandReceive() {
        if (this.observableOfCommandReceive == null) {
            this.observableOfCommandReceive = LPObservable.create(new LPWSResponseEmitter(this, LPResRoomDebugModel.class, LP_ROOM_SERVER_COMMAND_SEND_RES)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
        return this.observableOfCommandReceive;
    }

    /**
     * Final and empty. The JSON object is dropped.
     */
    public final void sendRequest(JsonObject jsonObject) {

    }

    /**
     * Returns what subscribe(...) yields for Observable.just(1). The callback casts each item to Integer and passes
     * it to onHeartBeat, which does nothing with it.
     */
    private Subscription subscribeHeartBeat() {
        return Observable.just(1).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                onHeartBeat((Integer) o);
            }

            public void onHeartBeat(Integer num) {
            }
        });
    }

    /**
     * Creates the PublishSubject on the first call and returns that same object every time after.
     */
    public PublishSubject<Long> getmSubjectOfHeartbeat() {
        if (this.mSubjectOfHeartbeat == null) {
            this.mSubjectOfHeartbeat = PublishSubject.create();
        }
        return this.mSubjectOfHeartbeat;
    }

    /**
     * Connection state changes are ignored, so no re-login or heartbeat follows any state change
     * here.
     */
    @Override
    public void onStateChanged(BJWebSocketClient bJWebSocketClient, BJWebSocketClient.State state) {

    }

    /**
     * The String overload is empty too. Neither sendRequest sends anything.
     */
    public void sendRequest(String str) {

    }


    /**
     * Failed sends are neither retried nor reported.
     */
    @Override
    public void onSentMessageFailure(BJWebSocketClient bJWebSocketClient, BJMessageBody bJMessageBody) {

    }


    /**
     * Both sendMessage overloads drop their content, users, mode and extra data. No chat message
     * leaves this class.
     */
    @Override
    public void sendMessage(String content, LPUserModel localUser, IUserModel toUser, String mode, HashMap<String, String> properties) {
    }

    @Override
    public void sendMessage(String content, LPMessageDataModel messageDataModel, LPUserModel localUser, IUserModel toUser, String mode) {
    }

    /**
     * Built for the key value message_send. It has no trailing step, and chat items arrive as
     * LPMessageModel.
     */
    @Override
    public Observable<LPMessageModel> getObservableOfReceiveMessage() {
        if (this.observableOfReceiveMessage == null) {
            this.observableOfReceiveMessage = LPObservable.create(new LPWSResponseEmitter(this, LPMessageModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE));
        }
        return this.observableOfReceiveMessage;
    }
}
