/*
 * Checks that both the video and the signal files exist, then hashes the signal file in the
 * background. It passes along the PBRoomData from the previous task only if that hash equals
 * packageSignal.packageMD5, and otherwise sets error -101.
 */
package com.ixtavan.player.playback.dataloader;

import com.ixtavan.player.playback.bean.PBRoomData;
import com.ixtavan.player.playback.util.MD5;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.utils.LPSDKTaskQueue;

import java.io.File;

public class ValidFileTask extends LPSDKTaskQueue.TaskItem<PBRoomData> {
    private File mSignalFile;
    private File mVideoFile;

    public ValidFileTask(File videoFile, File signalFile) {
        super(null);
        this.mSignalFile = signalFile;
        this.mVideoFile = videoFile;
    }

    @Override
    public void run() {
        if (mVideoFile == null || mSignalFile == null || !mVideoFile.exists() || !mSignalFile.exists()) {
            setError(new LPError(-100, "视频或信令文件不存在"));
            return;
        }
        DispatchAsync.dispatchAsync(new DispatchAsync.SimpleDispatchRunnable() {
            String md5;

            @Override
            public void runInBackground() {
                md5 = MD5.getFileMD5(mSignalFile);
            }

            @Override
            public void runInMain() {
                // Requires the preceding task in the queue to have produced a PBRoomData. The
                // comparison is an exact String.equals, so the hex digest must match in letter
                // case too.
                PBRoomData roomData = (PBRoomData) getPreviousTaskItem().getResult();
                if (roomData.packageSignal.packageMD5.equals(md5)) {
                    setResult(roomData);
                } else {
                    setError(new LPError(-101, "信令文件已损坏"));
                }
            }
        });
    }
}
