/*
 * Implements the WebRTC VideoEncoder by ignoring the frames passed to encode and delivering H.264
 * frames from CameraEncoderv2 instances instead. initEncode picks the camera or the HDMI source by
 * frame size. The chosen encoder pushes FrameData into a bounded queue, and an output thread takes
 * each frame, copies it into a direct buffer, wraps it in an EncodedImage and passes it to the
 * WebRTC callback. A main-looper Runnable repeatedly sends command 0 to whichever encoders exist.
 * release stops that Runnable, interrupts and joins the output threads, stops the encoders and
 * clears both queues.
 */
package org.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quavirex.android.sdk.util.FaceLogger;
import com.vhd.base.contant.VideoConstant;
import com.vhd.base.video.FrameData;
import com.vhd.camera.CameraEncoderv2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class VHDCameraEncoder implements VideoEncoder {

    private static final String TAG = "VHDCameraEncoder";
    private CameraEncoderv2 mCameraH264Encoder;
    private CameraEncoderv2 mHdmiH264Encoder;
    private boolean success = false;
    private Thread encodedCameraFrameCallbackThread;
    private Thread encodedHdmiFrameCallbackThread;
    private Callback callback;
    private Settings settings;
    private volatile boolean running;
    /**
     * This flag is always true here, so every successful encoder start schedules mRunnable.
     */
    private boolean mForceIFrameRequest = true;
    private static final int QUEUE_SIZE = 10;
    /**
     * Each queue holds at most QUEUE_SIZE frames; its encoder fills it and its output thread
     * drains it.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueFromCameraEncoder = new LinkedBlockingQueue<FrameData>(QUEUE_SIZE);
    private LinkedBlockingQueue<FrameData> mFrameQueueFromHdmiEncoder = new LinkedBlockingQueue<FrameData>(QUEUE_SIZE);
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The Runnable reposts itself after each run, so it repeats until release removes it; encoders
     * that are null are skipped.
     */
    private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			if (mCameraH264Encoder != null) {
				mCameraH264Encoder.sendCommand(0);
			}
			if (mHdmiH264Encoder != null) {
				mHdmiH264Encoder.sendCommand(0);
			}
			mHandler.postDelayed(this, VideoConstant.ListForceIFrameRequestPeriodValue[0]);
		}
	};

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback callback) {
        // Set before any output thread is created, since their loops run only while this is true.
        running = true;
        this.settings = settings;
        this.callback = callback;
        FaceLogger.d(TAG, "initEncode: (width = " + settings.width + ", height = " + settings.height
                + ", numberOfCores = " + settings.numberOfCores
                + ", maxFramerate = " + settings.maxFramerate
                + ", startBitrate = " + settings.startBitrate
                + ", automaticResizeOn = " + settings.automaticResizeOn + ")");
        // a 0x0 size selects the HDMI source
        if (settings.width == 0 && settings.height == 0) {
            initHdmiEncodeInternal();
        } else {
            initCameraEncodeInternal();
        }
        return VideoCodecStatus.OK;
    }

    private void initCameraEncodeInternal() {
        // On a later initEncode with a non-zero size, the existing encoder is updated with the new
        // settings size instead of being restarted. On first creation the size is fixed at
        // 960x540, while EncodedImage reports the settings size.
        if (mCameraH264Encoder == null) {
			mCameraH264Encoder = new CameraEncoderv2("/dev/video1", "video/avc", 960, 540, VideoConstant.ListFramerateValue[0], 1, VideoConstant.ListEncoderBitrateValue[0], 2, VideoConstant.ListEncoderIFramePeriodValue[0], mFrameQueueFromCameraEncoder, null, false , 0);
			success = mCameraH264Encoder.startThread();
			// On failure the encoder is stopped and cleared so that the next initEncode tries
			// again; no output thread starts, and initEncode still returns OK.
			if (!success) {
				FaceLogger.e(TAG, "initEncodeInternal: " + "创建CameraH264Encoder失败");
				mCameraH264Encoder.stopThread();
				mCameraH264Encoder = null;
				return;
			}
			if (mForceIFrameRequest) {
				// Removing the Runnable before posting keeps a single pending repeat even when
				// both sources start.
				mHandler.removeCallbacks(mRunnable);
				mHandler.postDelayed(mRunnable, VideoConstant.ListForceIFrameRequestPeriodValue[0]);
			}
			encodedCameraFrameCallbackThread = createOutputThread("camera_stream_thread", mFrameQueueFromCameraEncoder);
			encodedCameraFrameCallbackThread.start();
		} else {
			mCameraH264Encoder.updateParameter(settings.width, settings.height, VideoConstant.ListFramerateValue[0], 1, VideoConstant.ListEncoderBitrateValue[0], 2, VideoConstant.ListEncoderIFramePeriodValue[0]);
			return;
		}
	}

    private void initHdmiEncodeInternal() {
        // If the HDMI encoder already exists, this does nothing, unlike the camera path, which
        // updates its parameters.
        if (mHdmiH264Encoder == null) {
			mHdmiH264Encoder = new CameraEncoderv2("/dev/video2", "video/avc", 960, 540, VideoConstant.ListFramerateValue[3], 1, VideoConstant.ListEncoderBitrateValue[0], 2, VideoConstant.ListEncoderIFramePeriodValue[0], mFrameQueueFromHdmiEncoder, null, false , 0);
			success = mHdmiH264Encoder.startThread();
			if (!success) {
				FaceLogger.e(TAG, "initEncodeInternal: " + "创建HdmiH264Encoder失败");
				mHdmiH264Encoder.stopThread();
				mHdmiH264Encoder = null;
				return;
			}
			if (mForceIFrameRequest) {
				mHandler.removeCallbacks(mRunnable);
				mHandler.postDelayed(mRunnable, VideoConstant.ListForceIFrameRequestPeriodValue[0]);
			}
			encodedHdmiFrameCallbackThread = createOutputThread("hdmi_stream_thread", mFrameQueueFromHdmiEncoder);
			encodedHdmiFrameCallbackThread.start();
		}
	}

    @Override
    public VideoCodecStatus release() {
        FaceLogger.d(TAG, "release");
        // Cleared first so that each output loop exits after its current take; the interrupt
        // unblocks take, and each join waits at most 500 ms.
        running = false;
        mHandler.removeCallbacks(mRunnable);
        if (encodedCameraFrameCallbackThread != null) {
            try {
                encodedCameraFrameCallbackThread.interrupt();
                encodedCameraFrameCallbackThread.join(500);
                encodedCameraFrameCallbackThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mCameraH264Encoder != null) {
            mCameraH264Encoder.stopThread();
            mCameraH264Encoder = null;
        }
        // Clearing after the encoder stops keeps stale frames from reaching a later initEncode.
        mFrameQueueFromCameraEncoder.clear();

        if (encodedHdmiFrameCallbackThread != null) {
            try {
                encodedHdmiFrameCallbackThread.interrupt();
                encodedHdmiFrameCallbackThread.join(500);
                encodedHdmiFrameCallbackThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mHdmiH264Encoder != null) {
            mHdmiH264Encoder.stopThread();
            mHdmiH264Encoder = null;
        }
        mFrameQueueFromHdmiEncoder.clear();
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) {
        // Frames from WebRTC are not encoded here; encoded output reaches the callback only
        // through the output threads.
        return VideoCodecStatus.OK;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        return new ScalingSettings(24, 37);
    }

    @Override
    public String getImplementationName() {
        return "VHDEncoder";
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int i) {
        return VideoCodecStatus.OK;
    }

    private Thread createOutputThread(String threadName, LinkedBlockingQueue<FrameData> frameQueue) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                while (running) {
                    FrameData frameData = null;
                    try {
                        // take blocks until a frame arrives; if interrupted, frameData stays null
                        // and the loop checks running again.
                        frameData = frameQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Null or empty frames are skipped.
                    if (frameData != null && frameData.mData != null && frameData.mData.length > 0) {
                        EncodedImage.FrameType frameType = frameData.isKeyFrame ? EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta;
                        ByteBuffer buffer = ByteBuffer.wrap(frameData.mData);
                        ((Buffer) buffer).rewind();
                        // copy to direct byte buffer
                        ByteBuffer info = ByteBuffer.allocateDirect(frameData.mData.length);
                        info.put(buffer);
                        ((Buffer) info).rewind();
                        EncodedImage.Builder builder = EncodedImage.builder()
                                .setEncodedHeight(settings.height)
                                .setEncodedWidth(settings.width)
                                .setCaptureTimeNs(System.nanoTime())
                                .setFrameType(frameType)
                                .setRotation(0).setCompleteFrame(true)
                                .setBuffer(info);
                        EncodedImage encodedImage = builder.createEncodedImage();
                        // An empty CodecSpecificInfo is passed with every frame.
                        CodecSpecificInfo codecSpecificInfo = new VideoEncoder.CodecSpecificInfo();
                        callback.onEncodedFrame(encodedImage, codecSpecificInfo);
                    }
                }
            }
        };
        thread.setName(threadName);
        return thread;
    }
}
