/* Stand-in (stubs/libs) for the vhd camera SDK's FrameData: one encoded frame. */
package com.vhd.base.video;

public class FrameData {
    public byte[] mData;
    public boolean isKeyFrame;
    public long mTimestamp;

    public FrameData(byte[] data, boolean isKeyFrame, long timestamp) {
        this.mData = data;
        this.isKeyFrame = isKeyFrame;
        this.mTimestamp = timestamp;
    }
}
