/*
 * Holds one message segment's offset bounds and local JSON file; MsgSignalFile locates segments by
 * endOffset.
 */
package com.ixtavan.player.sae.file;

import java.io.File;

public class MsgFileSegment {
    public int startOffset;
    public int endOffset;
    public File localFile;

    public MsgFileSegment() {
    }

    public MsgFileSegment(int startOffset, int endOffset, File localFile) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.localFile = localFile;
    }
}
