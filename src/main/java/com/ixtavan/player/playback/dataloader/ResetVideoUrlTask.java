/*
 * Queue step that points the previous task's PBRoomData at a local video file and passes that same
 * object on.
 */
package com.ixtavan.player.playback.dataloader;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;

import java.io.File;

public class ResetVideoUrlTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {

    private File mVideoFile;

    public ResetVideoUrlTask(File videoFile) {
        super(null);
        this.mVideoFile = videoFile;
    }

    @Override
    public void run() {
        PBRoomData roomData = (PBRoomData) getPreviousTaskItem().getResult();

        // Overwrites any earlier path on the shared object rather than a copy.
        roomData.offlineVideoPath = mVideoFile.getAbsolutePath();

        setResult(roomData);
    }
}
