/*
 * Static string helpers for live streams: build a stream name from an id, a property name and a
 * revision, build RTMP addresses on port 1935 under the mgclient path or an RTP address, and
 * recover the id from a stream name.
 */
package com.baijiahulian.livecore.wrapper.stream;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

@SuppressLint("DefaultLocale")
public class StreamUrls {

    /**
     * The revision is zero-padded to three digits and followed by a fixed 1, so id "a", property
     * "video" and revision 7 give "a-video0071".
     */
    public static String formatStreamName(String streamId, String propertyName, int revision) {
        return String.format("%s-%s%03d%d", streamId, propertyName,
                             revision, 1L);
    }

    public static String buildRtmpUrl(String playUrl, String id) {
        return String.format("rtmp://%s:%d/%s/%s", playUrl, 1935, "mgclient", id);
    }

    public static String buildRtmpUrlAlt(String ip, String id) {
        return String.format("rtmp://%s:%d/%s/%s", ip, 1935, "mgclient", id);
    }

    public static String buildRtpUrl(String ip, int port) {
        return String.format("rtp://%s:%d", ip, port);
    }

    // The id sits between the "pull"/"push" marker and the first '-'.
    @NonNull
    public static String extractStreamId(String streamName) {
        if (TextUtils.isEmpty(streamName)) {
            return "";
        } else {
            try {
                int start = 0;
                if (streamName.contains("pull")) {
                    start = streamName.indexOf("pull");
                }
                // This is checked after "pull", so "push" wins when both occur.
                if (streamName.contains("push")) {
                    start = streamName.indexOf("push");
                }

                start += 4;
                // With "push123-x" the start is 4 and the id is "123". A missing '-', or a first
                // '-' that comes before the start, makes substring throw, and that falls through
                // to the empty result.
                String id = streamName.substring(start, streamName.indexOf("-"));
                return id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

}
