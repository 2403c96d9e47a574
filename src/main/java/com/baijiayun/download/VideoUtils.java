/*
 * Picks a definition's PlayItem, or its first cdnList entry, out of a VideoItem's playInfo by
 * index. The mapping is 0 low, 1 high, 2 superHD, 3 _720p, 4 _1080p and 5 audio. Both lookups send
 * unknown indices to high, while the existence check covers only 0 to 4.
 */
package com.baijiayun.download;

import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.bean.PlayItem;
import com.baijiahulian.player.bean.VideoItem;

public class VideoUtils {
    /**
     * Returns cdnList[0] of the chosen item as stored, without transforming it. It needs a
     * non-null playInfo, a non-null item and a non-empty cdnList; index 9, for example, reads
     * high.cdnList[0].
     */
    public static CDNInfo decryptDownloadUrl(VideoItem videoItem, int definitionIndex) {
        CDNInfo cdnInfo;
        switch (definitionIndex) {
            case 0:
                cdnInfo = videoItem.playInfo.low.cdnList[0];
                break;
            case 1:
                cdnInfo = videoItem.playInfo.high.cdnList[0];
                break;
            case 2:
                cdnInfo = videoItem.playInfo.superHD.cdnList[0];
                break;
            case 3:
                cdnInfo = videoItem.playInfo._720p.cdnList[0];
                break;
            case 4:
                cdnInfo = videoItem.playInfo._1080p.cdnList[0];
                break;
            case 5:
                cdnInfo = videoItem.playInfo.audio.cdnList[0];
                break;
            default:
                cdnInfo = videoItem.playInfo.high.cdnList[0];
                break;
        }
        return cdnInfo;
    }

    /**
     * Tolerates a null playInfo. Returns true only when the item for an index from 0 to 4 exists,
     * so 5 (audio) and any other value give false.
     */
    static boolean hasThisDefinition(VideoItem videoItem, int definition) {
        boolean hasDefinition = false;
        if (videoItem.playInfo != null) {
            switch (definition) {
                case 0:
                    hasDefinition = videoItem.playInfo.low != null;
                    break;
                case 1:
                    hasDefinition = videoItem.playInfo.high != null;
                    break;
                case 2:
                    hasDefinition = videoItem.playInfo.superHD != null;
                    break;
                case 3:
                    hasDefinition = videoItem.playInfo._720p != null;
                    break;
                case 4:
                    hasDefinition = videoItem.playInfo._1080p != null;
                    break;
            }
        }
        return hasDefinition;
    }

    /**
     * Uses the same mapping as decryptDownloadUrl but returns the whole PlayItem, which is null
     * when playInfo lacks that definition; playInfo itself must be non-null.
     */
    public static PlayItem getCurrentDefinitionCDNList(VideoItem videoItem, int definition) {
        PlayItem listItem;
        switch (definition) {
            case 0:
                listItem = videoItem.playInfo.low;
                break;
            case 1:
                listItem = videoItem.playInfo.high;
                break;
            case 2:
                listItem = videoItem.playInfo.superHD;
                break;
            case 3:
                listItem = videoItem.playInfo._720p;
                break;
            case 4:
                listItem = videoItem.playInfo._1080p;
                break;
            case 5:
                listItem = videoItem.playInfo.audio;
                break;
            default:
                listItem = videoItem.playInfo.high;
        }
        return listItem;
    }


}
