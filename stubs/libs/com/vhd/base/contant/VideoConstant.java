/* Stand-in (stubs/libs) for the vhd camera SDK's VideoConstant: the value lists the encoder is set from. */
package com.vhd.base.contant;

public class VideoConstant {
    /** Frames per second. */
    public static final int[] ListFramerateValue = {30, 25, 20, 15};
    /** Bits per second. */
    public static final int[] ListEncoderBitrateValue = {2048000, 1024000, 512000};
    /** Frames between key frames. */
    public static final int[] ListEncoderIFramePeriodValue = {60, 30};
    /** Milliseconds between forced key frames. */
    public static final int[] ListForceIFrameRequestPeriodValue = {5000, 10000};
}
