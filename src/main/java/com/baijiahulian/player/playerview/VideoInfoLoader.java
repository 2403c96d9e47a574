/*
 * Fetches playback data for a video from a vod web service and returns it either through
 * LoadCallback or through an Observable value. Each play-URL request form-encodes the video id, token,
 * client type, version, encryption flag and download flag. It posts to an endpoint chosen by
 * urlIndex, or by a custom domain via buildUrl, and parses the JSON with a Gson that routes every
 * CDNInfo through CdnInfoDeserializer. A response code of 0 yields the data object; any other
 * code, HTTP failure or exception becomes an HttpException. The section-list path first obtains a
 * player token, which stays in cachedToken until cancel clears it.
 */
package com.baijiahulian.player.playerview;

import android.text.TextUtils;
import android.util.Log;

import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.SectionListData;
import com.baijiahulian.player.bean.VideoData;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.utils.BackgroundExecutor;
import com.baijiahulian.player.utils.Utils;
import com.baijiayun.download.constant.DownloadInfo;
import com.baijiayun.log.BJFileLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import rx.Observable;
import rx.Subscriber;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class VideoInfoLoader {

    /**
     * All three endpoint arrays share one order: test, beta, then production base URL. urlIndex
     * must be 0, 1 or 2, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private final String[] playUrlUrls = {
            PlayerConstants.BASE_TEST_URL + "/vod/video/getPlayUrl",
            PlayerConstants.BASE_BETA_URL + "/vod/video/getPlayUrl",
            PlayerConstants.BASE_URL + "/vod/video/getPlayUrl"
    };

    /**
     * Read only by buildUrl when a custom domain is set. Each entry begins with a dot, so the
     * custom domain becomes the leftmost host label in front of it.
     */
    private final String[] cdnPlayUrlSuffixes = {
            ".test-at.vodplatform.example/vod/video/getPlayUrl",
            ".beta-at.vodplatform.example/vod/video/getPlayUrl",
            ".at.vodplatform.example/vod/video/getPlayUrl"
    };

    /**
     * Read only by loadSectionList, indexed by the same urlIndex.
     */
    @Deprecated
    private final String[] playListUrls = {
            PlayerConstants.BASE_TEST_URL + "/vod/video/getPlayList",
            PlayerConstants.BASE_BETA_URL + "/vod/video/getPlayList",
            PlayerConstants.BASE_URL + "/vod/video/getPlayList"
    };

    /**
     * Read only by requestPlayerToken.
     */
    @Deprecated
    private final String[] playerTokenUrls = {
            PlayerConstants.BASE_TEST_URL + "/appapi/video/getPlayerToken",
            PlayerConstants.BASE_BETA_URL + "/appapi/video/getPlayerToken",
            PlayerConstants.BASE_URL + "/appapi/video/getPlayerToken",
    };

    /**
     * Results of loadVideo and loadSectionList reach this interface only through notifySuccess or
     * notifyFailure.
     */
    public interface LoadCallback<T> {
        void onSuccess(T result);

        void onFailure(HttpException error);
    }

    /**
     * Every request goes through this manager. cancel() cancels the calls registered with this
     * loader as their tag.
     */
    private BJNetRequestManager requestManager = null;
    private Gson gson;
    private long partnerId;
    private String uuid;
    /**
     * Filled by the first successful token request and reused by later requestPlayerToken calls
     * until cancel() sets it back to null.
     */
    private String cachedToken;
    private String userAgent;
    /**
     * Sent as is_download and read each time a request form is built, so it must be set before a
     * load to take effect; it starts at 0.
     */
    private int downloadFlag;
    /**
     * Sent as use_encrypt on every play-URL request.
     */
    private int encryptType;

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Logging is off and certificate checking stays on. Registering CdnInfoDeserializer makes this
     * gson pass every CDNInfo it meets while parsing through that deserializer.
     */
    public VideoInfoLoader(long partnerId, String uuid, int encryptType) {
        BJNetworkClient client = new BJNetworkClient.Builder()
                .setEnableLog(false)
                .setUnCheckCertificate(false)
                .build();
        requestManager = new BJNetRequestManager(client);
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(CDNInfo.class, new CdnInfoDeserializer());
        gson = builder.create();
        this.partnerId = partnerId;
        this.uuid = uuid;
        this.encryptType = encryptType;
    }

    public void setDownloadFlag(int downloadFlag) {
        this.downloadFlag = downloadFlag;
    }

    /**
     * Drops the cached token so the next token request goes back to the network instead of reusing
     * it.
     */
    public void cancel() {
        requestManager.cancelCalls(this);
        cachedToken = null;
    }

    @Deprecated
    void requestPlayerToken(final int urlIndex, final LoadCallback<String> callback) {
        Map<String, String> data = new HashMap<>();
        data.put("partner_id", String.valueOf(partnerId));
        data.put("uuid", String.valueOf(uuid));
        if (cachedToken != null) {
            BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
                @Override
                public void onPrepare() {
                    callback.onSuccess(cachedToken);
                }

                @Override
                public void onComplete() {
                }
            });
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // Sends a fixed User-Agent string rather than the userAgent field.
        headers.put("User-Agent", "android/videoplayer(1.7.18)");
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(data);
        requestManager.newPostCall(playerTokenUrls[urlIndex], requestBody, headers).executeAsync(this, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(BJResponse response) {
                // Expects a body shaped like {code, msg, data:{token}}. Any parse failure, such as
                // a missing token field, lands in the catch and reaches the callback as a failure.
                try {
                    if (response.isSuccessful()) {
                        String responseStr = response.getResponseString();
                        JsonObject realData = new JsonParser().parse(responseStr).getAsJsonObject();
                        int code = realData.get("code").getAsInt();
                        if (code == 0) {
                            String token = realData.get("data").getAsJsonObject().get("token").getAsString();
                            // Stored before the callback runs, so a second request made from
                            // inside onSuccess already finds the cached token.
                            cachedToken = token;
                            callback.onSuccess(token);
                        } else {
                            callback.onFailure(new HttpException(code, realData.get("msg").getAsString()));
                        }
                    } else {
                        callback.onFailure(new HttpException(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(new HttpException(e));
                }
            }
        });
    }

    /**
     * The body passed to Observable.create runs a blocking executeSync on the thread that invokes it. On code
     * 0 it hands the VideoItem to the subscriber's onNext; every other outcome goes to onError.
     */
    public Observable<VideoItem> loadVideoItem(final DownloadInfo downloadInfo,
                                        final long sectionId,
                                        final int urlIndex) {
        return Observable.create(new Observable.OnSubscribe() {

            @Override
            public void call(Object o) {
                // The untyped call(Object) only casts and forwards to the typed overload below.
                call((Subscriber) o);
            }

            public void call(Subscriber<? super VideoItem> subscriber) {
                Map<String, String> data = new HashMap<>();
                data.put("vid", String.valueOf(downloadInfo.videoId));
                data.put("client_type", "android");
                data.put("token", String.valueOf(downloadInfo.token));
                data.put("ver", "3");
                data.put("use_encrypt", String.valueOf(encryptType));
                data.put("is_download", String.valueOf(downloadFlag));
                // A sectionId of 0 or less means no section, so sid is left out of the form.
                if (sectionId > 0) {
                    data.put("sid", String.valueOf(sectionId));
                }
                Map<String, String> headers = new HashMap<>();
                // An unset user agent yields an empty header; otherwise the value is sent after
                // Utils.encodeHeadInfo.
                headers.put("User-Agent", getUserAgent() == null ? "" : Utils.encodeHeadInfo(getUserAgent()));
                BJRequestBody requestBody = BJRequestBody.createWithFormEncode(data);
                BJNetCall netCall = requestManager.newPostCall(buildUrl(urlIndex), requestBody, headers);
                try {
                    BJResponse response = netCall.executeSync(VideoInfoLoader.this);
                    // A null response is reported as code -1 with a fixed message.
                    if (response == null) {
                        HttpException error = new HttpException(-1, "获取视频信息失败！");
                        subscriber.onError(error);
                        return;
                    }

                    if (response.isSuccessful()) {
                        String responseStr = response.getResponseString();
                        BJFileLog.d(VideoInfoLoader.class, "PlayerInfoLoader", "load videoInfo response str=" + responseStr);
                        VideoData realData = gson.fromJson(responseStr, VideoData.class);
                        if (realData.code == 0) {
                            // Attaching the caller's downloadInfo lets the subscriber match the
                            // returned item to the download it asked about.
                            realData.data.downloadInfo = downloadInfo;
                            subscriber.onNext(realData.data);
                            subscriber.onCompleted();
                        } else {
                            Log.w("PlayerInfoLoader", "load videoInfo resp code is=" + realData.code);
                            BJFileLog.w(VideoInfoLoader.class, "PlayerInfoLoader", "load videoInfo resp code is=" + realData.code);
                            HttpException error = new HttpException(realData.code, realData.msg);
                            subscriber.onError(error);
                        }
                    } else {
                        HttpException error = new HttpException(response);
                        subscriber.onError(error);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    HttpException error = new HttpException(e);
                    subscriber.onError(error);
                }
            }
        });
    }

    /**
     * The asynchronous counterpart of loadVideoItem, building the same form and URL. Its outcome
     * always goes through notifySuccess or notifyFailure. startTime is kept only to log the
     * round-trip time.
     */
    public void loadVideo(final long videoId, final long sectionId,
                         final int urlIndex, final String token, final LoadCallback<VideoItem> callback) {
        final long startTime = System.currentTimeMillis();
        Map<String, String> data = new HashMap<>();
        data.put("vid", String.valueOf(videoId));
        data.put("client_type", "android");
        data.put("token", String.valueOf(token));
        data.put("ver", "3");
        data.put("use_encrypt", String.valueOf(encryptType));
        data.put("is_download", String.valueOf(downloadFlag));
        if (sectionId > 0) {
            data.put("sid", String.valueOf(sectionId));
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent() == null ? "" : Utils.encodeHeadInfo(getUserAgent()));
        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(data);
        requestManager.newPostCall(buildUrl(urlIndex), requestBody, headers).executeAsync(this, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                Log.e("onFailure", "code=" + e.getCode() + ", message=" + e.getMessage());
                BJFileLog.e(VideoInfoLoader.class, "PlayerInfoLoader", "load videoInfo onFailure code=" + e.getCode() + ", message=" + e.getMessage());
                // Keeps the transport error code but replaces the message with a fixed one; the
                // original message appears only in the logs.
                notifyFailure(callback, new HttpException(e.getCode(), "获取视频信息失败！"));
            }

            @Override
            public void onResponse(BJResponse response) {
                // Elapsed milliseconds since the request was built: a start at 1000 and a response
                // at 1350 logs 350.
                Log.i("PlayerInfoLoader", "/vod/video/getPlayUrl cost time " + (System.currentTimeMillis() - startTime));
                BJFileLog.i(VideoInfoLoader.class, "PlayerInfoLoader", "/vod/video/getPlayUrl cost time " + (System.currentTimeMillis() - startTime));
                try {
                    if (response.isSuccessful()) {
                        String responseStr = response.getResponseString();
                        VideoData realData = gson.fromJson(responseStr, VideoData.class);
                        if (realData.code == 0) {
                            notifySuccess(callback, realData.data);
                        } else {
                            Log.w("PlayerInfoLoader", "load videoInfo resp code is=" + realData.code);
                            BJFileLog.w(VideoInfoLoader.class, "PlayerInfoLoader", "load videoInfo resp code is=" + realData.code);
                            HttpException error = new HttpException(realData.code, realData.msg);
                            notifyFailure(callback, error);
                        }
                    } else {
                        HttpException error = new HttpException(response);
                        notifyFailure(callback, error);
                    }
                } catch (Exception e) {
                    notifyFailure(callback, new HttpException(e));
                }
            }
        });
    }

    /**
     * Works in two steps: get a token, then post vid, sid and token to the play-list endpoint.
     * handleToken blocks on executeSync on whatever thread delivered the token, which is the
     * BackgroundExecutor onPrepare step when the token is cached, or the network callback
     * otherwise.
     */
    public void loadSectionList(final long sectionId, final long videoId, final int urlIndex,
                          final LoadCallback<SectionListData.SectionList> callback) {
        requestPlayerToken(urlIndex, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleToken(result);
            }

            @Override
            public void onFailure(HttpException error) {
                notifyFailure(callback, error);
            }

            void handleToken(final String token) {
                try {
                    Map<String, String> data = new HashMap<>();
                    data.put("vid", String.valueOf(videoId));
                    data.put("sid", String.valueOf(sectionId));
                    data.put("token", token);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("User-Agent", "android/videoplayer(1.7.18)");
                    BJRequestBody requestBody = BJRequestBody.createWithFormEncode(data);
                    // Tagged with the outer loader instance, so cancel() can reach this call.
                    BJResponse response =requestManager.newPostCall(playListUrls[urlIndex], requestBody, headers).executeSync(VideoInfoLoader.this);
                    if (response.isSuccessful()) {
                        String responseStr = response.getResponseString();
                        SectionListData realData = gson.fromJson(responseStr, SectionListData.class);
                        // A nonzero code becomes an HttpException carrying the server's msg; code
                        // 0 hands data to the caller.
                        if (realData.code != 0) {
                            notifyFailure(callback, new HttpException(realData.code, realData.msg));
                        } else {
                            notifySuccess(callback, realData.data);
                        }
                    } else {
                        notifyFailure(callback, new HttpException(response));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyFailure(callback, new HttpException(e));
                }
            }
        });
    }


    /**
     * Runs the callback in a BackgroundExecutor task's onComplete step. notifySuccess does the
     * same, so callers never receive a result inline from the network callback.
     */
    private static <T> void notifyFailure(final LoadCallback<T> callback, final HttpException error) {
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void onComplete() {
                callback.onFailure(error);
            }
        });
    }

    private static <T> void notifySuccess(final LoadCallback<T> callback, final T result) {
        BackgroundExecutor.execute(new BackgroundExecutor.BackgroundTask() {
            @Override
            public void onComplete() {
                callback.onSuccess(result);
            }
        });
    }

    private String buildUrl(final int urlIndex) {
        if(TextUtils.isEmpty(PlayerConstants.CUSTOM_DOMAIN)) {
            return playUrlUrls[urlIndex];
        }else {
            return  "https://".concat(PlayerConstants.CUSTOM_DOMAIN).concat(cdnPlayUrlSuffixes[urlIndex]);
        }
    }

    // Replaces "url" with the decoded value of "enc_url" when present.
    private static class CdnInfoDeserializer implements JsonDeserializer {
        /**
         * Gson calls this raw JsonDeserializer method, which only delegates to the typed version.
         */
        @Override
        public  Object deserialize(JsonElement json, Type typeOfT,
                                      JsonDeserializationContext context) {
            return deserializeCdnInfo(json, typeOfT, context);
        }

        /**
         * Edits the incoming JsonObject in place. When enc_url exists, any url is removed and
         * replaced by Utils.decodeUrl of enc_url; without enc_url, the object is bound unchanged.
         * Binding uses a new Gson with no adapter, because the configured one would route CDNInfo
         * back into this deserializer and recurse.
         */
        public CDNInfo deserializeCdnInfo(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context) {
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("enc_url")) {
                if (jsonObject.has("url")) {
                    jsonObject.remove("url");
                }
                jsonObject.addProperty("url", Utils.decodeUrl(jsonObject.get("enc_url").getAsString()));
            }
            return new Gson().fromJson(jsonObject, typeOfT);
        }
    }
}
