/*
 * Stands in for the live SDK context during playback. It answers the LPSDKContext calls with fixed
 * users, a mock room server driven by the SAEngine, and many null, empty or no-op results. Most
 * collaborators are built on first request and cached in fields. The hubble manager and the global
 * view model are the exception, since the constructor creates them. onDestroy releases the cached
 * parts and clears the context, so it belongs at the end of the object's use.
 */
package com.ixtavan.player.playback.mocklive;

import android.content.Context;

import com.ixtavan.player.playback.mockserver.LPMockRoomServer;
import com.ixtavan.player.sae.SAEngine;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPSDKContext;
import com.baijiahulian.livecore.context.OnLiveRoomListener;
import com.baijiahulian.livecore.launch.LPEnterRoomNative;
import com.baijiahulian.livecore.launch.LPFeatureConfig;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.launch.LPRoomInfo;
import com.baijiahulian.livecore.manager.LPHubbleManager;
import com.baijiahulian.livecore.manager.LPNotificationManager;
import com.baijiahulian.livecore.models.LPExpressionModel;
import com.baijiahulian.livecore.models.LPIpAddress;
import com.baijiahulian.livecore.models.LPLoginModel;
import com.baijiahulian.livecore.models.LPMediaModel;
import com.baijiahulian.livecore.models.LPUserModel;
import com.baijiahulian.livecore.models.chatresponse.LPResChatLoginModel;
import com.baijiahulian.livecore.models.roomresponse.LPResRoomLoginModel;
import com.baijiahulian.livecore.network.ChatServer;
import com.baijiahulian.livecore.network.LPWebServer;
import com.baijiahulian.livecore.network.RoomServer;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;
import com.baijiahulian.livecore.viewmodels.impl.LPGlobalViewModel;
import com.baijiahulian.livecore.viewmodels.impl.LPMediaViewModel;
import com.baijiahulian.livecore.wrapper.LPAVManager;

import rx.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class PBSDKContextImpl implements LPSDKContext {
    private Context mContext;
    private SAEngine mSAEngine;
    private LPUserModel mCurrentUser;
    private LPUserModel mTeacher;
    private LPMockRoomServer mRoomServer;
    private LPWebServer mWebServer;
    private LPNotificationManager mNotificationManager;
    private OnLiveRoomListener mRoomListener;
    private PBAVManagerImpl avManager;
    private LPHubbleManager hubbleManager;
    private LPGlobalViewModel globalViewModel;
    private LPMediaViewModel mediaViewModel;

    /**
     * Only the hubble manager and the global view model are made here, and both receive this
     * context before the constructor finishes; every other collaborator waits for its getter.
     */
    public PBSDKContextImpl(Context context, SAEngine saEngine) {
        mContext = context;
        mSAEngine = saEngine;
        hubbleManager = new LPHubbleManager(context, this);
        globalViewModel = new LPGlobalViewModel(this);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public int getGroupId() {
        return 0;
    }

    @Override
    public LPUserModel getCurrentUser() {
        // Built once on first call and then reused: an invisible Android assistant whose id is
        // Integer.MIN_VALUE as text, "-2147483648".
        if (mCurrentUser == null) {
            mCurrentUser = new LPUserModel();
            mCurrentUser.endType = LPConstants.LPEndType.Android;
            mCurrentUser.type = LPConstants.LPUserType.Assistant;
            mCurrentUser.userId = String.valueOf(Integer.MIN_VALUE);
            mCurrentUser.status = LPConstants.LPUserState.Invisible;
        }
        return mCurrentUser;
    }

    /**
     * The argument is dropped, so getTeacherUser keeps returning its built-in teacher.
     */
    @Override
    public void setTeacherUser(LPUserModel teacherUser) {

    }

    @Override
    public LPUserModel getTeacherUser() {
        // Uses the same lazy pattern as the current user; this user is an online teacher whose id
        // is one above the assistant's, "-2147483647", so the two ids differ.
        if (mTeacher == null) {
            mTeacher = new LPUserModel();
            mTeacher.endType = LPConstants.LPEndType.Android;
            mTeacher.type = LPConstants.LPUserType.Teacher;
            mTeacher.name = "老师";
            mTeacher.userId = String.valueOf(Integer.MIN_VALUE + 1);
            mTeacher.status = LPConstants.LPUserState.Online;
        }
        return mTeacher;
    }

    @Override
    public RoomServer getRoomServer() {
        // Shares mRoomServer with getChatServer, so whichever getter runs first creates the single
        // mock server bound to mSAEngine.
        if (mRoomServer == null) {
            mRoomServer = new LPMockRoomServer(mSAEngine);
        }
        return mRoomServer;
    }

    @Override
    public String getVersion() {
        return "1.4.2";
    }

    @Override
    public ChatServer getChatServer() {
        // Returns the same object as getRoomServer, so LPMockRoomServer serves as both the room
        // server and the chat server.
        if (mRoomServer == null) {
            mRoomServer = new LPMockRoomServer(mSAEngine);
        }
        return mRoomServer;
    }

    @Override
    public LPRoomInfo getRoomInfo() {
        return null;
    }

    @Override
    public LPLoginModel getMasterInfo() {
        return null;
    }

    /**
     * Callers must not ask for the master server address, because this call throws
     * UnsupportedOperationException.
     */
    @Override
    public LPIpAddress getMasterServerIpAddress() {
        throw new UnsupportedOperationException();
    }

    @Override
    public LPWebServer getWebServer() {
        if (mWebServer == null) {
            mWebServer = LPWebServer.getNewInstance(getContext(), "local://mockserver", getVersion());
        }
        return mWebServer;
    }

    @Override
    public LPMediaModel getMediaInfo() {
        return null;
    }

    @Override
    public LPConstants.LPDeployType getDeployType() {
        return null;
    }

    @Override
    public LPSDKTaskQueue createInitialTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        new LPSDKTaskQueue(null);
        return null;
    }

    @Override
    public LPSDKTaskQueue createChatTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        // Each call returns a new queue built with a null listener; the listener argument is not
        // passed on.
        return new LPSDKTaskQueue(null);
    }

    @Override
    public LPSDKTaskQueue createRoomTaskQueue(LPSDKTaskQueue.LPTaskQueueListener listener) {
        return new LPSDKTaskQueue(null);
    }

    @Override
    public List<LPExpressionModel> getExpressions() {
        return null;
    }

    @Override
    public void onDestroy() {
        // The view models are released first, while the context is still set. The context is then
        // cleared, and after that the AV, hubble and notification managers are released. Each
        // field is nulled after release, so a second call skips it.
        if(mediaViewModel != null) {
            mediaViewModel.stop();
            mediaViewModel = null;
        }
        if(globalViewModel != null) {
            globalViewModel.onDestroy();
            globalViewModel = null;
        }
        // getNotificationManager reads this context when it has to build a manager, so it must not
        // do that after this point.
        mContext = null;
        if(avManager != null) {
            avManager.destroy();
            avManager = null;
        }
        if(hubbleManager != null) {
            hubbleManager.onDestroy();
            hubbleManager = null;
        }
        if(mNotificationManager != null) {
            mNotificationManager.stop();
            mNotificationManager = null;
        }
    }

    @Override
    public LPHubbleManager getHubbleManager() {
        return hubbleManager;
    }


    @Override
    public PublishSubject<Integer> getReLoginPublishSubject() {
        // A fresh subject is made on every call, so a subscriber only receives values emitted on
        // the subject it was handed.
        return PublishSubject.create();
    }


    @Override
    public void setLaunchListener(LPLaunchListener launchListener) {

    }

    @Override
    public LPResRoomLoginModel getRoomLoginModel() {
        return null;
    }

    @Override
    public LPResChatLoginModel getChatLoginModel() {
        return null;
    }

    @Override
    public String getPartnerId() {
        return null;
    }

    @Override
    public LPNotificationManager getNotificationManager() {
        // start() runs only on a call that found the field null. Once a manager exists, later
        // calls return it without starting it again. The lock is on the class, so all instances
        // share it.
        if (mNotificationManager == null) {
            synchronized (PBSDKContextImpl.class) {
                if (mNotificationManager == null) {
                    mNotificationManager = new LPNotificationManager(getContext().getApplicationContext());
                }
                mNotificationManager.start();
            }
        }
        return mNotificationManager;
    }

    @Override
    public LPFeatureConfig getFeatureConfig() {
        return null;
    }



    @Override
    public boolean isCommentAvailable() {
        return false;
    }

    @Override
    public LPConstants.LPUserType getRole() {
        return null;
    }

    @Override
    public LPAVManager getAVManager() {
        // Created on first request; onDestroy releases it, and a later call builds a new one.
        if(avManager == null){
            avManager = new PBAVManagerImpl();
        }
        return avManager;
    }

    @Override
    public LPMediaViewModel getMediaVM() {
        // Built on first request; onDestroy stops it and nulls the field, so a later call makes a
        // fresh one.
        if(mediaViewModel == null){
            mediaViewModel = new LPMediaViewModel(this);
        }
        return mediaViewModel;
    }

    @Override
    public LPGlobalViewModel getGlobalVM() {
        // Rebuilds the global view model if onDestroy has cleared it.
        if(globalViewModel == null){
            globalViewModel = new LPGlobalViewModel(this);
        }
        return globalViewModel;
    }

    @Override
    public LPEnterRoomNative.LPPartnerConfig getPartnerConfig() {
        return null;
    }

    @Override
    public ArrayList<String> getDebugLog() {
        return null;
    }

    @Override
    public void updateDebugLog(String s) {

    }

    @Override
    public List<String> getBackupPicHosts() {
        return null;
    }

    @Override
    public String getDefaultPicHost() {
        return null;
    }

    @Override
    public String getRoomToken() {
        return null;
    }

    @Override
    public boolean isTeacherOrAssistant() {
        return false;
    }

    @Override
    public boolean isGroupTeacherOrAssistant() {
        return false;
    }

    @Override
    public String getCurrentPPTUrl() {
        return "";
    }

    @Override
    public void setCurrentPPTUrl(String s) {

    }

    @Override
    public OnLiveRoomListener getRoomErrorListener() {
        // Returns whatever setErrorListener last stored, which is null until then.
        return mRoomListener;
    }

    @Override
    public void setErrorListener(OnLiveRoomListener listener) {
        this.mRoomListener = listener;
    }
}
