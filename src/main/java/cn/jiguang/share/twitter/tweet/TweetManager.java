/*
 * Posts statuses and uploads media through OAuth-signed HTTP POSTs. share() picks a path from the
 * content: text, or media content without media, goes straight to updateStatus. An image path or
 * encoded bitmap uses one uploadMedia call, and an image array uploads each path. A video is read
 * into chunks and sent with the INIT, APPEND and FINALIZE chunked-upload steps. Media paths report
 * a media id to a StatusUpdateCallback built with the caller's callback, token, config and text.
 * Each request signs only its signatureParams, and every outcome reaches the caller through a
 * TwitterCallback.
 */
package cn.jiguang.share.twitter.tweet;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jiguang.share.android.helper.HttpManager;
import cn.jiguang.share.android.net.KVPair;
import cn.jiguang.share.android.utils.BitmapUtil;
import cn.jiguang.share.android.utils.JsonUtil;
import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.twitter.TwitterAuthConfig;
import cn.jiguang.share.twitter.TwitterCallback;
import cn.jiguang.share.twitter.TwitterClient;
import cn.jiguang.share.twitter.TwitterShareException;
import cn.jiguang.share.twitter.core.api.ApiEndpoint;
import cn.jiguang.share.twitter.core.api.MediaUploadApi;
import cn.jiguang.share.twitter.core.api.StatusUpdateApi;
import cn.jiguang.share.twitter.core.oauth.OAuthSigner;
import cn.jiguang.share.twitter.data.TwitterAuthToken;
import cn.jiguang.share.twitter.data.TwitterContent;
import cn.jiguang.share.twitter.data.TwitterImage;
import cn.jiguang.share.twitter.data.TwitterMediaContent;
import cn.jiguang.share.twitter.data.TwitterVideo;
import cn.jiguang.share.twitter.util.Base64Utils;
import cn.jiguang.share.twitter.util.MimeTypeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TweetManager {

    /**
     * Returns the response as a map only if it is JSON holding both id_str and created_at. Empty
     * content, malformed JSON or a body lacking either key yields null, which updateStatus reports
     * as a failure.
     */
    private static HashMap parseResponse(String content) {
        HashMap shareResult = null;

        if (TextUtils.isEmpty(content)) {
            Logger.ee("TweetManager", "parse share response content fail. response content is empty.");
        } else {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("id_str") && jsonObject.has("created_at")) {
                    shareResult = new JsonUtil().fromJson(content);
                }
            } catch (JSONException jsone) {
                Logger.ee("TweetManager", "parse share response content fail." + jsone);
            }
        }

        return shareResult;
    }

    /**
     * INIT carries no media id, no payload and index -1; its callback receives the media_id_string
     * parsed from the INIT response.
     */
    private static void initUpload(TwitterAuthToken token, TwitterAuthConfig config, long bytes, String type, TwitterCallback<String> callback) {
        uploadChunk(token,config, "INIT", null, bytes, type, null, -1, callback);
    }

    public static void share(TwitterAuthToken token, TwitterAuthConfig config, TwitterContent shareContent, final TwitterCallback<HashMap> callback) {
        String text = shareContent.getText();
        TwitterContent media = null;
        // This is created on every call, but only the media paths use it; the text paths pass the
        // caller's callback straight to updateStatus.
        TwitterCallback<String> singleReportCallback = new StatusUpdateCallback(callback, token, config, text);
        if (shareContent instanceof TwitterMediaContent) {
            media = ((TwitterMediaContent) shareContent).getMedia();
            // Media content without media is sent as text alone.
            if (media == null) {//share text and link
                Logger.dd("TweetManager", "share link");
                updateStatus(token, config, text, (String) null, callback);
            } else {
                if (media instanceof TwitterVideo) {//share video
                    Logger.dd("TweetManager", "share video");
                    // Video goes through the chunked upload rather than a single media request.
                    uploadFile(token, config, ((TwitterVideo) media).getVideoPath(), singleReportCallback);
                } else if (media instanceof TwitterImage) {//share image
                    String file = ((TwitterImage) media).getImagePath();
                    String[] files = ((TwitterImage) media).getImagePaths();
                    Bitmap bitmap = ((TwitterImage) media).getImageBitmap();
                    // Precedence: a non-empty single path is used first, then a bitmap that is not
                    // recycled, and only then the path array.
                    if (!TextUtils.isEmpty(file)) {//share image path
                        Logger.dd("TweetManager", "share image path");
                        uploadMedia(token, config, file, null, singleReportCallback);
                    } else {
                        if (bitmap != null && !bitmap.isRecycled()) {//share image data
                            Logger.dd("TweetManager", "share image data");
                            try {
                                // The bitmap is turned into bytes and Base64-encoded so it can go
                                // as the media_data form field; a failure here goes straight to
                                // the caller's callback.
                                byte[] bytes = BitmapUtil.bitmapToByte(bitmap);
                                String encodeImg = Base64Utils.encode(bytes);
                                uploadMedia(token, config, null, encodeImg, singleReportCallback);
                            } catch (Throwable tr) {
                                Logger.ee("TweetManager", "process bitmap error:" + tr);
                                callback.onFailure(tr);
                            }
                        } else {//share image array
                            Logger.dd("TweetManager", "share image array");
                            uploadImages(token, config, files, singleReportCallback);
                        }
                    }
                } else {
                    // Media of any other type is only logged, and neither callback is called.
                    Logger.dd("TweetManager", "no use");
                }
            }
        } else {//share text
            Logger.dd("TweetManager", "share text");
            updateStatus(token, config, text, (String) null, callback);
        }
    }

    /**
     * Sends one step of the chunked upload to the media upload endpoint, with type choosing the
     * step. INIT sends total_bytes and media_type, FINALIZE sends media_id, and any other type is
     * sent as an append with media_id, segment_index and the payload. On success APPEND reports
     * back the mediaId it was given, while INIT and FINALIZE report the media_id_string parsed
     * from the response. An empty or unparsable response, or any thrown error, goes to onFailure.
     * A null callback is allowed.
     */
    public static void uploadChunk(TwitterAuthToken token, TwitterAuthConfig config, String type, String mediaId, long bytes, String contentType, Object file, final int index, final TwitterCallback<String> callback) {
        if (TextUtils.isEmpty(type) && callback != null) {
            callback.onFailure(new TwitterShareException("miss required para."));
        }
        ApiEndpoint mAction = MediaUploadApi.endpoint();
        String apiStr = mAction.getUrl();
        Map<String, String> signatureParams = new HashMap<String, String>();
        ArrayList<KVPair> tmpParams = new ArrayList<KVPair>();
        KVPair media = null;
        signatureParams.put("command", type);
        tmpParams.add(new KVPair("command", type));
        if ("INIT".equalsIgnoreCase(type)) {
            signatureParams.put("total_bytes", String.valueOf(bytes));
            signatureParams.put("media_type", contentType);
            tmpParams.add(new KVPair("total_bytes", String.valueOf(bytes)));
            tmpParams.add(new KVPair("media_type", contentType));
        } else {
            if ("FINALIZE".equalsIgnoreCase(type)) {
                signatureParams.put("media_id", mediaId);
                tmpParams.add(new KVPair("media_id", mediaId));
            } else {
                // For the multipart append the form fields are left out of the OAuth signature,
                // because OAuth 1.0 signs only form-encoded bodies, so signatureParams becomes
                // null.
                signatureParams = null;
                tmpParams.add(new KVPair("media_id", mediaId));
                // The payload is whatever object the caller passes, for example a byte[] chunk
                // read by uploadFile.
                media = new KVPair<Object>("media", file);
                Logger.d("TweetManager", "upload file:" + (file == null ? "null" : file) + ",index:" + index);
                int curIndex;
                // A negative index is sent as segment 0: index -1 gives segment_index "0", while
                // index 2 gives "2".
                if (index < 0) {
                    curIndex = 0;
                } else {
                    curIndex = index;
                }
                tmpParams.add(new KVPair("segment_index", String.valueOf(curIndex)));
            }
        }

        OAuthSigner oauthAction = new OAuthSigner();
        // signatureParams must hold exactly the form-encoded fields that are sent, because they
        // are part of the signed base string.
        String header = oauthAction.getAuthorizationHeader(config, token, null, mAction.getMethod().name(), apiStr, signatureParams);
        ArrayList<KVPair> httpHeaders = new ArrayList<KVPair>();
        httpHeaders.add(new KVPair("Authorization", header));


        try {
            // The POST finishes before its response string is returned, so the calling thread
            // waits on the network.
            String response = HttpManager.httpPost(apiStr, tmpParams, media, httpHeaders, TwitterClient.getInstance().getHttpConfig());
            Logger.dd("TweetManager", "upload file succ:" + response);
            if (callback != null) {
                // The APPEND response body is not read; the media id passed in is handed on
                // unchanged.
                if ("APPEND".equalsIgnoreCase(type)) {
                    callback.onSuccess(mediaId);//upload file succ
                } else {
                    if (!TextUtils.isEmpty(response)) {
                        String resultStr = parseMediaId(response);
                        if (!TextUtils.isEmpty(resultStr)) {
                            callback.onSuccess(resultStr);//upload file succ
                        } else {
                            callback.onFailure(new TwitterShareException(response));//upload file fail
                        }
                    } else {
                        callback.onFailure(new TwitterShareException("upload file fail."));//upload file fail
                    }
                }
            }
        } catch (Throwable tr) {
            Logger.e("TweetManager", "upload fail:" + tr);
            if (callback != null) {
                callback.onFailure(tr);//upload file occur error
            }
        }
    }

    /**
     * Posts a status with optional text and media_ids, each both signed and sent as a form field.
     * If both are empty it throws the unchecked TwitterShareException instead of calling the
     * callback. Success needs parseResponse to find id_str and created_at; otherwise, or on any
     * thrown error, onFailure is called.
     */
    public static void updateStatus(TwitterAuthToken token, TwitterAuthConfig config, String text, String mediaId, final TwitterCallback<HashMap> callback) {
        Logger.d("TweetManager", "share :" + text + ",mediaId:" + mediaId);
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(mediaId)) {
            throw new TwitterShareException("text and mediaId can not be null.");
        }
        ApiEndpoint mAction = StatusUpdateApi.endpoint();
        String apiStr = mAction.getUrl();
        Map<String, String> signatureParams = new HashMap<String, String>();
        ArrayList<KVPair> tmpParams = new ArrayList<KVPair>();
        if (!TextUtils.isEmpty(text)) {
            signatureParams.put("status", text);
            tmpParams.add(new KVPair("status", text));
        }
        // Empty text with a media id posts the media alone.
        if (!TextUtils.isEmpty(mediaId)) {
            signatureParams.put("media_ids", mediaId);
            tmpParams.add(new KVPair("media_ids", mediaId));
        }

        OAuthSigner oauthAction = new OAuthSigner();
        String header = oauthAction.getAuthorizationHeader(config, token, null, mAction.getMethod().name(), apiStr, signatureParams);
        ArrayList<KVPair> httpHeaders = new ArrayList<KVPair>();
        httpHeaders.add(new KVPair("Authorization", header));
        try {
            String response = HttpManager.httpPost(apiStr, tmpParams, null, httpHeaders, TwitterClient.getInstance().getHttpConfig());
            Logger.d("TweetManager", "updateStatus succ:" + response);
            if (callback != null) {
                HashMap result = parseResponse(response);
                if (result == null) {
                    callback.onFailure(new TwitterShareException("parse share response content fail"));//update status fail
                } else {
                    callback.onSuccess(result);//update status succ
                }
            }
        } catch (Throwable tr) {
            Logger.e("TweetManager", "updateStatus fail:" + tr);
            if (callback != null) {
                callback.onFailure(tr);//update status occur error
            }
        }
    }

    /**
     * Checks every chunk and adds up their sizes, then starts the chunked upload with INIT.
     * Entries are either file paths, which must exist and be readable, or byte arrays; other types
     * add nothing to the total. A null or empty list, or a missing or unreadable path, fails
     * before any request is made. Unlike uploadChunk, this needs a non-null callback. Example:
     * chunks of 4,900,000 and 1,000 bytes give total_bytes 4,901,000.
     */
    private static void uploadFiles(TwitterAuthToken token, TwitterAuthConfig config, String type, ArrayList<Object> files, final TwitterCallback<String> callback) {
        if (files == null || files.size() == 0) {
            callback.onFailure(new TwitterShareException("upload fail, miss upload file."));
            return;
        }
        int total = files.size();
        long mTotalBytes = 0L;
        for (Object file : files) {
            if (file instanceof String) {
                File tmp = new File((String) file);
                if (!tmp.exists()) {
                    callback.onFailure(new TwitterShareException("upload fail, file is not exist."));
                    return;
                }
                if (!tmp.canRead()) {
                    callback.onFailure(new TwitterShareException("upload fail, file can not read."));
                    return;
                }
                mTotalBytes = mTotalBytes + tmp.length();
            } else if (file instanceof byte[]) {
                mTotalBytes = mTotalBytes + ((byte[]) file).length;
            }
            Logger.d("TweetManager", " total:" + mTotalBytes);
        }
        // The chunk count and the list go to the ChunkedUploadCallback, which receives the media
        // id from INIT.
        initUpload(token, config, mTotalBytes, type, new ChunkedUploadCallback(callback, total, token, config, files));
    }

    /**
     * Uploads each path with its own uploadMedia request, one after another, all reporting to one
     * shared ImagesUploadCallback that also holds the mediaIds builder and the path array. paths
     * must not be null, because the loop reads it directly.
     */
    private static void uploadImages(TwitterAuthToken token, TwitterAuthConfig config, String[] paths, final TwitterCallback<String> callback) {
        final StringBuilder mediaIds = new StringBuilder();
        ImagesUploadCallback imgShareListener = new ImagesUploadCallback(callback, mediaIds, paths);
        for (String file : paths) {
            Logger.dd("TweetManager", "upload image:" + file);
            uploadMedia(token, config, file, null, imgShareListener);
        }
    }

    /**
     * Returns media_id_string from a JSON body, or null for empty content, malformed JSON or a
     * body without that key.
     */
    private static String parseMediaId(String content) {
        String resultString = null;

        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                if (jsonObject.has("media_id_string")) {
                    resultString = jsonObject.getString("media_id_string");
                }
            } catch (JSONException jsone) {
                Logger.ww("TweetManager", "parse upload file fail:" + jsone);
            }
        }
        return resultString;
    }

    /**
     * Reads the whole file into memory as chunks of at most 4,900,000 bytes, each in its own
     * exact-length array, then passes them with the file's MIME type to uploadFiles. Example: a
     * 10,000,000-byte file usually gives chunks of 4,900,000, 4,900,000 and 200,000 bytes; a short
     * read gives more, smaller chunks. Errors opening or reading the file go to onFailure.
     */
    private static void uploadFile(TwitterAuthToken token, TwitterAuthConfig config, String file, final TwitterCallback<String> callback) {

        String type = MimeTypeUtils.getMimeType(file);
        byte[] buf = new byte[4900000];
        int len;
        try {
            FileInputStream fin = new FileInputStream(file);
            ArrayList<Object> fileList = new ArrayList<Object>();
            try {
                // read returns -1 at end of file, and the loop also stops on a read of 0 bytes.
                while ((len = fin.read(buf, 0, buf.length)) > 0) {
                    byte[] tmpBuf = new byte[len];
                    // The copy is needed because the next read reuses buf.
                    System.arraycopy(buf, 0, tmpBuf, 0, len);
                    fileList.add(tmpBuf);
                }
            } finally {
                // The stream is closed even when a read fails, and the exception still reaches the
                // outer catch.
                fin.close();
            }
            uploadFiles(token, config, type, fileList, callback);
        } catch (Exception ee) {
            ee.printStackTrace();
            callback.onFailure(ee);
        }
    }

    /**
     * Sends one chunk as APPEND for the given media id; the byte total and content type play no
     * part in this step.
     */
    static void appendChunk(TwitterAuthToken token, TwitterAuthConfig config, String mediaId, Object file, int index, TwitterCallback<String> callback) {
        uploadChunk(token, config, "APPEND", mediaId, 0L, null, file, index, callback);
    }

    /**
     * Uploads one image in a single request. A non-empty file path is passed as the multipart
     * media part with nothing signed; otherwise media_data, a Base64 string, is both signed and
     * sent as a form field. The callback gets media_id_string on success, or the response text or
     * the error on failure. A null callback is allowed.
     */
    public static void uploadMedia(TwitterAuthToken token, TwitterAuthConfig config, String file, String media_data, final TwitterCallback<String> callback) {
        ApiEndpoint mAction = MediaUploadApi.endpoint();
        String apiStr = mAction.getUrl();
        Map<String, String> signatureParams;
        ArrayList<KVPair> tmpParams;
        KVPair media;
        if (!TextUtils.isEmpty(file)) {
            signatureParams = null;
            tmpParams = null;
            media = new KVPair<String>("media", file);
        } else {
            signatureParams = new HashMap<String, String>();
            tmpParams = new ArrayList<KVPair>();
            media = null;
            tmpParams.add(new KVPair("media_data", media_data));
            signatureParams.put("media_data", media_data);
        }

        OAuthSigner oauthAction = new OAuthSigner();
        String header = oauthAction.getAuthorizationHeader(config, token, null, mAction.getMethod().name(), apiStr, signatureParams);
        ArrayList<KVPair> httpHeaders = new ArrayList<KVPair>();
        httpHeaders.add(new KVPair("Authorization", header));
        try {
            String response = HttpManager.httpPost(apiStr, tmpParams, media, httpHeaders, TwitterClient.getInstance().getHttpConfig());
            Logger.dd("TweetManager", "upload file succ:" + response);
            if (callback != null) {
                if (!TextUtils.isEmpty(response)) {
                    String resultStr = parseMediaId(response);
                    if (!TextUtils.isEmpty(resultStr)) {
                        callback.onSuccess(resultStr);//upload file succ
                    } else {
                        callback.onFailure(new TwitterShareException(response));//upload file fail
                    }
                } else {
                    callback.onFailure(new TwitterShareException("upload file fail."));//upload file fail
                }
            }
        } catch (Throwable tr) {
            Logger.e("TweetManager", "updateStatus fail:" + tr);
            if (callback != null) {
                callback.onFailure(tr);//upload file occur error
            }
        }
    }

    /**
     * Sends FINALIZE for the media id; on success the callback receives the media id parsed from
     * its response.
     */
    static void finalizeUpload(TwitterAuthToken token, TwitterAuthConfig config, String mediaId, TwitterCallback<String> callback) {
        uploadChunk(token, config, "FINALIZE", mediaId, 0L, null, null, -1, callback);
    }
}
