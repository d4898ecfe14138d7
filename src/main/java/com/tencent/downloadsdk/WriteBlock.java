package com.tencent.downloadsdk;

/**
 * A buffer of received data waiting to be written at its place in the file.
 */
class WriteBlock {
    final DownloadSegment segment;
    final byte[] data;
    final int length;
    /** File position of the first byte, taken from what the segment has queued before. */
    final long position;

    WriteBlock(DownloadSegment segment, byte[] data, int length) {
        this.segment = segment;
        this.data = data;
        this.length = length;
        this.position = segment.startOffset + segment.queuedLength;
        segment.queuedLength += length;
    }
}
