/*
 * Fetches playback room info and expression info by form-encoded POST, and downloads signal files.
 * Each operation has two forms: an async one that reports through PBDataLoadCallback, and one that
 * returns an Observable whose call runs the request synchronously and reports to the given Subscriber through
 * onNext or PBUtils.onError. All requests share the BJNetRequestManager built in the constructor
 * and carry a User-Agent header derived from uaString. The endpoint comes from a host index via
 * getBaseUrl or getEmojiBaseUrl, which switch to PlaybackConstants.CUSTOM_DOMAIN when it is set.
 * Async results pass through onResponse and onFailure, which hand the callback invocation to
 * DispatchAsync.
 */
package com.ixtavan.player.playback.dataloader;

import android.text.TextUtils;

import okhttp3.internal.Util;

import com.ixtavan.player.playback.bean.Data;
import com.ixtavan.player.playback.bean.ExpressionBean;
import com.ixtavan.player.playback.bean.PBDownloadInfo;
import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.playback.util.PBJsonUtils;
import com.ixtavan.player.playback.util.PBUtils;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.livecore.context.LPError;
import com.baijiayun.log.BJFileLog;
import com.google.gson.Gson;

import okio.BufferedSink;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求回放信息
 */
public class PBDataLoader {

    /**
     * Receives results of the async methods; calls never come straight from the network callback
     * but always through the private onResponse or onFailure and their runInMain step.
     */
    public interface PBDataLoadCallback<T> {
        void onFailure(LPError error);

        void onSuccess(T t);
    }

    private static final String TAG = "PBDataLoader";
    /**
     * Indexed by the hostIndex or index argument: 0 is the test base URL, 1 beta, 2 production;
     * any other index throws ArrayIndexOutOfBoundsException in getBaseUrl.
     */
    private final String[] host = {
            PlaybackConstants.BASE_TEST_URL + "/appapi/playback/getPlayInfo",
            PlaybackConstants.BASE_BETA_URL + "/appapi/playback/getPlayInfo",
            PlaybackConstants.BASE_URL + "/appapi/playback/getPlayInfo"};

    private final String[] customHost = {
            ".test-at.videocloud.example/appapi/playback/getPlayInfo",
            ".beta-at.videocloud.example/appapi/playback/getPlayInfo",
            ".at.videocloud.example/appapi/playback/getPlayInfo"};

    /**
     * Same three-environment layout as host, for the expression-info endpoint used by getEmojiInfo
     * and getEmojiInfoObservable.
     */
    private final String[] emojiHost = {
            PlaybackConstants.BASE_TEST_URL + "/appapi/playback/getExpressionInfo",
            PlaybackConstants.BASE_BETA_URL + "/appapi/playback/getExpressionInfo",
            PlaybackConstants.BASE_URL + "/appapi/playback/getExpressionInfo"};

    /**
     * Custom-domain counterparts of emojiHost, indexed and joined the same way as customHost.
     */
    private final String[] customEmojiHost = {
            ".test-at.videocloud.example/appapi/playback/getExpressionInfo",
            ".beta-at.videocloud.example/appapi/playback/getExpressionInfo",
            ".at.videocloud.example/appapi/playback/getExpressionInfo"};


    /**
     * Created once per loader in the constructor and shared by every download and POST this class
     * makes.
     */
    private BJNetRequestManager mRequestManager;
    /**
     * Sent as use_encrypt in room-info requests; the constructors without this argument set it to
     * 1.
     */
    private int encryptType;
    /**
     * Sent as is_download in room-info requests; stays 0 unless setIsDownload is called before the
     * request is built.
     */
    private int isDownload;
    /**
     * Null means the User-Agent header is sent as an empty string; otherwise
     * PBUtils.encodeHeadInfo is applied when each request is built, so a change affects only later
     * requests.
     */
    private String uaString;

    public String getUaString() {
        return uaString;
    }

    public void setUaString(String uaString) {
        this.uaString = uaString;
    }

    public PBDataLoader() {
        this("", 1);
    }

    public PBDataLoader(int encryptType) {
        this("", encryptType);
    }



    public PBDataLoader(String urlIndex) {
        this(urlIndex, 1);
    }

    /**
     * Builds the client with logging disabled and setUnCheckCertificate(false), and keeps
     * encryptType for the use_encrypt form field.
     */
    public PBDataLoader(String urlIndex, int encryptType) {
        BJNetworkClient client = new BJNetworkClient.Builder()
                .setEnableLog(false)
                .setUnCheckCertificate(false)
                .build();
        mRequestManager = new BJNetRequestManager(client);
        this.encryptType = encryptType;
    }

    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    /**
     * Downloads url into file asynchronously; progress reports are ignored, completion delivers
     * the File the download callback supplies, and an HttpException is converted by
     * PBUtils.convertException before reaching the callback.
     */
    public void downloadSignalFile(String url, File file, final PBDataLoadCallback<File> callback) {
        BJNetCall download = mRequestManager.newDownloadCall(url, file, null);
        download.executeAsync(this, new BJDownloadCallback() {
            @Override
            public void onDownloadFinish(BJResponse response, final File file) {
                PBDataLoader.this.onResponse(file, callback);
            }

            @Override
            public void onProgress(long total, long current) {

            }

            @Override
            public void onFailure(final HttpException e) {
                PBDataLoader.this.onFailure(PBUtils.convertException(e), callback);
            }
        });
    }

    /**
     * Nothing is fetched when this returns; the download runs inside call, on the thread that
     * invokes it, because executeSync is used.
     */
    public Observable<File> getDownloadSignalFileObservable(final String url, final File file) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitSignalFile((Subscriber) o);
            }

            public void emitSignalFile(Subscriber<? super File> subscriber) {
                BJNetCall download = mRequestManager.newDownloadCall(url, file, null);

                // When file is a directory, the body goes to a child named PBUtils.md5Hex(url), so
                // the same URL maps to the same file name inside that directory.
                File localFile = file;
                if (file.isDirectory()) {
                    String fileName = PBUtils.md5Hex(url);
                    localFile = new File(file, fileName);
                }

                BufferedSink sinkSignalFile = null;
                BJResponse response = null;
                try {
                    response = download.executeSync(PBDataLoader.this);
                    // A null response is reported as mNoNetWorkException (code -1), the same error
                    // used for timeouts elsewhere.
                    if (response == null) {
                        PBUtils.onError(subscriber, mNoNetWorkException);
                        return;
                    }
                    if (response.isSuccessful()) {
                        // The response body source is written into localFile, and the subscriber
                        // receives localFile rather than the file argument, so directory callers
                        // get the derived child path.
                        sinkSignalFile = okio.Okio.buffer(okio.Okio.sink(localFile));
                        sinkSignalFile.writeAll(response.getResponse().body().source());
                        subscriber.onNext(localFile);
                    } else {
                        PBUtils.onError(subscriber, new LPError(response.code(), response.message()));
                    }
                } catch (FileNotFoundException e) {
                    BJFileLog.e(PBDataLoader.class, TAG, "downloadSignal FileNotFoundException=" + e.getMessage());
                    // File-open and stream failures are both reported with code -4 wrapping the
                    // exception; they are the only exceptions caught here.
                    PBUtils.onError(subscriber, new LPError(-4L, e));
                } catch (IOException e) {
                    BJFileLog.e(PBDataLoader.class, TAG, "downloadSignal IOException=" + e.getMessage());
                    PBUtils.onError(subscriber, new LPError(-4L, e));
                } finally {
                    // Runs on every path, including the early return for a null response, where
                    // sinkSignalFile is still null.
                    Util.closeQuietly(sinkSignalFile);
                    if (response != null && response.getResponse() != null) {
                        Util.closeQuietly(response.getResponse().body());
                    }
                }
            }
        });
    }

    //--------------表情数据-----------------
    public void getEmojiInfo(int hostIndex, String classId, final PBDataLoadCallback<ExpressionBean> callback) {
        // Only class_id is sent; the URL comes from getEmojiBaseUrl(hostIndex).
        Map<String, String> formParams = new HashMap<>();
        formParams.put("class_id", classId);

        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(formParams);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUaString() == null ? "" : PBUtils.encodeHeadInfo(getUaString()));
        BJNetCall netCall = mRequestManager.newPostCall(getEmojiBaseUrl(hostIndex), requestBody, headers);
        netCall.executeAsync(this, new BJNetCallback() {
            @Override
            public void onFailure(final HttpException e) {
                PBDataLoader.this.onFailure(PBUtils.convertException(e), callback);
            }

            @Override
            public void onResponse(final BJResponse response) {
                // A missing or non-success response is reported through onFailure; a
                // non-empty body is parsed with Gson into ExpressionBean and delivered through
                // onResponse.
                if (response == null || !response.isSuccessful()) {
                    PBDataLoader.this.onFailure(response == null ? mNoNetWorkException
                            : new LPError(response.code(), response.message()), callback);
                    return;
                }
                try {
                    String resBody = response.getResponseString();
                    if (!TextUtils.isEmpty(resBody)) {
                        Gson gson = new Gson();
                        ExpressionBean bean = gson.fromJson(resBody, ExpressionBean.class);
                        PBDataLoader.this.onResponse(bean, callback);
                    }
                } catch (IOException e) {
                    // A failure reading the body is printed and reported with code -4.
                    e.printStackTrace();
                    PBDataLoader.this.onFailure(new LPError(-4L, e), callback);
                }
            }
        });
    }

    /**
     * Same request as getEmojiInfo, executed synchronously inside call; unlike the async form, a
     * non-success status is reported as an LPError with the HTTP code and message.
     */
    public Observable<ExpressionBean> getEmojiInfoObservable(final int hostIndex, final String classId) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitEmojiInfo((Subscriber) o);
            }

            public void emitEmojiInfo(Subscriber<? super ExpressionBean> subscriber) {
                Map<String, String> formParams = new HashMap<>();
                formParams.put("class_id", classId);

                BJRequestBody requestBody = BJRequestBody.createWithFormEncode(formParams);
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", getUaString() == null ? "" : PBUtils.encodeHeadInfo(getUaString()));
                BJNetCall netCall = mRequestManager.newPostCall(getEmojiBaseUrl(hostIndex), requestBody, headers);
                try {
                    BJResponse response = netCall.executeSync(this);
                    if (response == null) {
                        PBUtils.onError(subscriber, mNoNetWorkException);
                        return;
                    } else if (response.isSuccessful()) {
                        String resBody = response.getResponseString();
                        // An empty body emits neither onNext nor an error.
                        if (!TextUtils.isEmpty(resBody)) {
                            Gson gson = new Gson();
                            subscriber.onNext(gson.fromJson(resBody, ExpressionBean.class));
                        }
                    } else {
                        PBUtils.onError(subscriber, new LPError(response.code(), response.message()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    BJFileLog.e(PBDataLoader.class, TAG, "getEmojiInfo error=" + e.getMessage());
                    // Read failures are written to the file log and reported with code -4.
                    PBUtils.onError(subscriber, new LPError(-4L, e));
                }
            }
        });
    }

    /**
     * One shared error (code -1, a connection-timeout message) reused for null responses and
     * timeouts, so callers receive the same instance each time.
     */
    private LPError mNoNetWorkException = new LPError(
            -1L,
            "连接超时,请检查网络连接");

    //--------------获取回放数据-----------------
    public void loadRoomInfo(final String classId,
                             final long sessionId,
                             final String token,
                             final int index,
                             final PBDataLoadCallback<PBRoomData> callback) {

        // Form fields for getPlayInfo: session_id is sent only when sessionId is 0 or more, so a
        // negative value omits it; use_encrypt and is_download are read from the loader's fields
        // at call time.
        HashMap<String, String> formParams = new HashMap<>();
        formParams.put("class_id", classId);
        if (sessionId >= 0) {
            formParams.put("session_id", String.valueOf(sessionId));
        }
        formParams.put("token", token);
        formParams.put("type", String.valueOf(1));
        formParams.put("skip_verify", String.valueOf(1));
        formParams.put("ver", String.valueOf(3));
        formParams.put("use_encrypt", String.valueOf(encryptType));
        formParams.put("client_type", "android");
        formParams.put("is_download", String.valueOf(isDownload));

        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(formParams);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUaString() == null ? "" : PBUtils.encodeHeadInfo(getUaString()));
        BJNetCall netCall = mRequestManager.newPostCall(getBaseUrl(index), requestBody, headers);
        netCall.executeAsync(this, new BJNetCallback() {
            @Override
            public void onFailure(final HttpException e) {
                PBDataLoader.this.onFailure(PBUtils.convertException(e), callback);
            }

            @Override
            public void onResponse(final BJResponse response) {
                try {
                    if (response.isSuccessful()) {
                        Data roomData = PBJsonUtils.parseString(response.getResponseString(), Data.class);
                        // The server's code field decides success even after HTTP success: 0
                        // delivers roomData.roomData, any other value becomes an LPError carrying
                        // the server code and message.
                        if (roomData.code == 0) {
                            PBDataLoader.this.onResponse(roomData.roomData, callback);
                        } else {

                            PBDataLoader.this.onFailure(new LPError(roomData.code, roomData.message), callback);
                        }
                    } else {
                        PBDataLoader.this.onFailure(new LPError(response.code(), response.message()), callback);
                    }
                } catch (Exception e) {
                    BJFileLog.e(PBDataLoader.class, TAG, "loadRoomInfo error=" + e.getMessage());
                    // Exceptions from reading or parsing are split: a SocketTimeoutException maps
                    // to mNoNetWorkException, anything else to an LPError with the HTTP status
                    // code and the exception message.
                    if (e instanceof SocketTimeoutException) {
                        PBDataLoader.this.onFailure(mNoNetWorkException, callback);
                    } else {
                        PBDataLoader.this.onFailure(new LPError(response.code(), e.getMessage()), callback);
                    }
                }
            }
        });


    }

    /**
     * Wraps the arguments in a PBDownloadInfo; classId must parse as a long, otherwise
     * Long.valueOf throws NumberFormatException before any Observable is created.
     */
    public Observable<PBRoomData> getLoadRoomInfoObservable(String classId, long session, String token, int hostIndex) {
        PBDownloadInfo pbDownloadInfo = new PBDownloadInfo(Long.valueOf(classId), session, token);
        return getLoadRoomInfoObservable(pbDownloadInfo, hostIndex);
    }

    /**
     * Synchronous counterpart of loadRoomInfo with the same form fields, taking class_id from
     * downloadInfo.roomId.
     */
    public Observable<PBRoomData> getLoadRoomInfoObservable(final PBDownloadInfo downloadInfo, final int index) {
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                emitRoomInfo((Subscriber) o);
            }

            public void emitRoomInfo(Subscriber<? super PBRoomData> subscriber) {
                HashMap<String, String> formParams = new HashMap<>();
                formParams.put("class_id", String.valueOf(downloadInfo.roomId));
                if (downloadInfo.sessionId >= 0) {
                    formParams.put("session_id", String.valueOf(downloadInfo.sessionId));
                }
                formParams.put("token", downloadInfo.token);
                formParams.put("type", String.valueOf(1));
                formParams.put("skip_verify", String.valueOf(1));
                formParams.put("ver", String.valueOf(3));
                formParams.put("use_encrypt", String.valueOf(encryptType));
                formParams.put("client_type", "android");
                formParams.put("is_download", String.valueOf(isDownload));

                BJRequestBody requestBody = BJRequestBody.createWithFormEncode(formParams);
                Map<String, String> headers = new HashMap<>();
                headers.put("User-Agent", getUaString() == null ? "" : PBUtils.encodeHeadInfo(getUaString()));
                BJNetCall netCall = mRequestManager.newPostCall(getBaseUrl(index), requestBody, headers);
                try {
                    BJResponse response = netCall.executeSync(PBDataLoader.this);
                    if (response == null) {
                        PBUtils.onError(subscriber, mNoNetWorkException);
                        return;
                    } else if (response.isSuccessful()) {
                        Data roomData = PBJsonUtils.parseString(response.getResponseString(), Data.class);
                        if (roomData.code == 0) {
                            // Attaches the request's PBDownloadInfo to the result so whoever
                            // receives the emitted PBRoomData can read the room id, session id and
                            // token that produced it.
                            roomData.roomData.pbDownloadInfo = downloadInfo;
                            subscriber.onNext(roomData.roomData);
                        } else {
                            PBUtils.onError(subscriber, new LPError(roomData.code, roomData.message));
                        }
                    } else {
                        PBUtils.onError(subscriber, new LPError(response.code(), response.message()));
                    }
                } catch (Exception e) {
                    BJFileLog.e(PBDataLoader.class, "PBDataLoader", "loadRoomInfo error=" + e.getMessage());
                    e.printStackTrace();
                    // Unlike loadRoomInfo, an UnknownHostException is also treated as no network;
                    // every other exception becomes code -4.
                    if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                        PBUtils.onError(subscriber, mNoNetWorkException);
                    } else {
                        PBUtils.onError(subscriber, new LPError(-4L, e));
                    }
                }
            }
        });
    }

    //-----------------------internal methods--------------------------------------

    private <T> void onFailure(final LPError error, final PBDataLoadCallback<T> callback) {
        // Hands the error to DispatchAsync with an empty background step and the callback call in
        // runInMain; a null callback makes the delivery a no-op.
        DispatchAsync.dispatchAsync(new DispatchAsync.DispatchRunnable() {
            @Override
            public void runInBackground() {
            }

            @Override
            public void runInMain() {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Success counterpart of onFailure: same dispatch, calling onSuccess with t.
     */
    private <T> void onResponse(final T t, final PBDataLoadCallback<T> callback) {
        DispatchAsync.dispatchAsync(new DispatchAsync.DispatchRunnable() {
            @Override
            public void runInBackground() {
            }

            @Override
            public void runInMain() {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }
        });
    }


    private String getBaseUrl(int index) {
        return TextUtils.isEmpty(PlaybackConstants.CUSTOM_DOMAIN) ? host[index] :
                "https://".concat(PlaybackConstants.CUSTOM_DOMAIN).concat(customHost[index]);
    }

    /**
     * Same selection rule as getBaseUrl, applied to emojiHost and customEmojiHost.
     */
    private String getEmojiBaseUrl(int index) {
        return TextUtils.isEmpty(PlaybackConstants.CUSTOM_DOMAIN) ? emojiHost[index] :
                "https://".concat(PlaybackConstants.CUSTOM_DOMAIN).concat(customEmojiHost[index]);
    }
}
