/* Stand-in (stubs/libs) for the vhd camera SDK's FrameData: one encoded frame. */
package com.vhd.base.video;

public class FrameData {
    public byte[] mData;
    public boolean isKeyFrame;
}
