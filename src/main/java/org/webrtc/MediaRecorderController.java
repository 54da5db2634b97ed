/*
 * Encodes raw audio samples and video frames, polled from two recorder controllers, with
 * MediaCodec AAC and H.264 encoders, and muxes the result into one MP4 file. init must run first:
 * it copies the video size from the video controller and then configures both encoders.
 * setSaveFilePath may change the output path before startRecording opens the muxer on it.
 * startRecording runs four threads: two feed encoder input buffers from the controllers and two
 * drain encoder output into the muxer. The muxer starts only once both drain threads have added
 * their tracks under mLock. stopRecording clears running, stops the controllers and codecs, joins
 * all four threads, then releases the codecs and the muxer.
 */
package org.webrtc;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 新开一个线程进行视频的合成
 * 本地录制视频合成音视频
 */

public class MediaRecorderController {

    //视频录制控制器
    private VideoRecorderController videoRecorderController;

    //音频录制控制器
    private AudioRecorderController audioRecorderController;

    //混合器
    private MediaMuxer mediaMuxer;

    //音频编码器
    private MediaCodec mAudioEncodec;

    //视频编码器
    private MediaCodec mVideoEncodec;

    //音频数据缓冲区
    private MediaCodec.BufferInfo mAudioBuffInfo;

    //视频数据缓冲区
    private MediaCodec.BufferInfo mVideoBuffInfo;

    //标志位
    private volatile boolean running = false;

    //音频的格式
    private String audioMimeType = "audio/mp4a-latm";
    //视频的格式
    private String videoMimeType = "video/avc";

    /**
     * Sample rate and channel count stay fixed here; synchronizeParamenters overwrites only width
     * and height.
     */
    private int sampleRate = 44100;//采样率
    private int channel = 1;//声道格式:1--单声道，2--立体声

    /**
     * These sizes apply only when init gets a null video controller; otherwise the controller's
     * output size replaces them.
     */
    private int height = 720;//视频帧的高度
    private int width = 1280;//视频帧的宽度
    private int framerate = 20;//每秒帧数

    //音频的轨道
    private int audioTrackIndex = -1;
    /**
     * Timestamp of the last written audio sample; a sample is written only if its timestamp is
     * strictly greater, so a first sample stamped 0 is dropped too.
     */
    private long mLastAudioPresentationTimeUs = 0;
    //视频的轨道
    private int videoTrackIndex = -1;
    private long mLastVideoPresentationTimeUs = 0;

    /**
     * Guards addTrack and the muxer start, so the two drain threads cannot both see both tracks
     * and start the muxer twice.
     */
    private final Object mLock = new Object();

    /**
     * Becomes true only after both tracks are added; until then, encoded samples are released
     * without being written.
     */
    private boolean mediaMuxerStarted = false;

    /**
     * Thread handles are kept so that stopRecording can join each one before releasing the codecs.
     */
    private Thread videoEncodeThread;
    private Thread writeVideoDataThread;
    private boolean writeVideoDataThreadOver = false;
    private Thread audioEncodeThread;
    private boolean audioEncodeThreadOver = false;
    private Thread writeAudioDataThread;
    private boolean writeAudioDataThreadOver = false;
    private boolean videoEncodeThreadOver = false;

    /**
     * Default output path; setSaveFilePath replaces it, and startRecording opens whatever path is
     * stored at that moment.
     */
    private String saveFilePath = "/storage/emulated/0/recorded.mp4";

    //需要进行录制的控制器
    public void init(VideoRecorderController videoController, AudioRecorderController soundController) {
        videoRecorderController = videoController;
        audioRecorderController = soundController;
        // The size must be copied before initMediaEncoder, because the video format is built from
        // width and height.
        synchronizeParamenters();
        //初始化录制设备
        initMediaEncoder();
    }

    public void setSaveFilePath(String filePath) {
        // A null or empty path throws; any other path is stored even when createNewFile fails,
        // since that failure is only printed.
        if (TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("file path cannot be empty!");
        }
        // This directory is created regardless of the given path, which may lie elsewhere.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/faceRTC/video/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.saveFilePath = file.getAbsolutePath();
    }

    //开启录制线程
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void startRecording() {
        // If the muxer cannot be created, the exception is printed and recording does not start.
        try {
            // A new muxer is created on each startRecording, so the current saveFilePath is used
            // every time.
            mediaMuxer = new MediaMuxer(saveFilePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        videoRecorderController.start();
        audioRecorderController.start();

        mAudioEncodec.start();
        mVideoEncodec.start();

        // Must be set before the threads start, because each loop exits at once when running is
        // false.
        running = true;

        //开启音频的编码线程
        audioEncodeThread = new Thread() {
            @Override
            public void run() {
                super.run();
                long start = System.nanoTime();
                try {
                while (running) {
                    byte[] data = audioRecorderController.pollAudioSample();
                    if (data != null) {
                        // A timeout of -1 blocks until the codec frees an input buffer.
                        int index = mAudioEncodec.dequeueInputBuffer(-1);

                        if (index >= 0) {
                            ByteBuffer inputBuffer = mAudioEncodec.getInputBuffers()[index];
                            inputBuffer.clear();
                            //将数据放入硬件数据缓冲区
                            inputBuffer.limit(data.length);
                            inputBuffer.put(data);
                            // Microseconds since this thread began, e.g. 1.5 s later gives
                            // 1,500,000,000 ns / 1000 = 1,500,000 µs. Each feed thread has its own
                            // start, so the audio and video clocks begin at slightly different
                            // times.
                            long presentationTimeUs = (System.nanoTime() - start) / 1000;
                            //返回硬件
                            mAudioEncodec.queueInputBuffer(index, 0, data.length, presentationTimeUs, running ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        }
                    }
                    // The thread sleeps 5 ms after every poll, whether or not a sample arrived.
                    SystemClock.sleep(5);//睡一会等有数据了再来循环一遍
                }
                } catch (IllegalStateException e) {
                    // The codec was stopped by stopRecording while this loop used it.
                    if (running) {
                        throw e;
                    }
                }
                audioEncodeThreadOver = true;
            }
        };
        audioEncodeThread.start();

        //开启音频写入文件线程
        writeAudioDataThread = new Thread() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                super.run();
                try {
                while (running) {
                    int index = -1;
                    try {
                        //硬件处理数据这里会有延迟，同样要设置timeout的值
                        index = mAudioEncodec.dequeueOutputBuffer(mAudioBuffInfo, -1);
                    } catch (Exception e) {
                        //ignore
                    }
                    // Each drain thread adds its own track on the format change; whichever thread
                    // adds the second track starts the muxer.
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        //addTrackd只能调用一次
                        synchronized (mLock) {
                            audioTrackIndex = mediaMuxer.addTrack(mAudioEncodec.getOutputFormat());
                            if (audioTrackIndex >= 0 && videoTrackIndex >= 0) {
                                //防止线程还没开启混合器就开启了
                                mediaMuxer.start();
                                mediaMuxerStarted = true;
                            }
                        }
                    } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        //睡一会等有数据了再来循环一遍,对于异步的话要处理这种情况
                        SystemClock.sleep(10);
                    } else if (index >= 0 && running) {
                        ByteBuffer outputBuffer = mAudioEncodec.getOutputBuffers()[index];
                        // Codec-config buffers get their size zeroed, so they are skipped below
                        // but still released.
                        if ((mAudioBuffInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            //codec specific data, which should be passed by MediaFormat.
                            mAudioBuffInfo.size = 0;
                        }
                        if (mAudioBuffInfo.size == 0) {
                            outputBuffer = null;
                        }
                        // A sample is written only after the muxer has started and only with a
                        // rising timestamp; the buffer is released afterwards in every case.
                        if (outputBuffer != null && mLastAudioPresentationTimeUs < mAudioBuffInfo.presentationTimeUs && mediaMuxerStarted) {
                            // The position is moved to the codec's offset so that writeSampleData
                            // reads from the start of the sample.
                            outputBuffer.position(mAudioBuffInfo.offset);
                            mediaMuxer.writeSampleData(audioTrackIndex, outputBuffer, mAudioBuffInfo);
                            mLastAudioPresentationTimeUs = mAudioBuffInfo.presentationTimeUs;
                        }
                        // every time get buffer should release
                        mAudioEncodec.releaseOutputBuffer(index, false);
                    }
                }
                } catch (IllegalStateException e) {
                    // The codec was stopped by stopRecording while this loop used it.
                    if (running) {
                        throw e;
                    }
                }
                writeAudioDataThreadOver = true;
            }
        };
        writeAudioDataThread.start();

        //开启视频编码线程
        videoEncodeThread = new Thread() {
            @Override
            public void run() {
                super.run();
                long start = System.nanoTime();
                try {
                while (running) {
                    byte[] data = videoRecorderController.pollVideoFrame();
                    if (data != null) {
                        // Like the audio feed, this blocks until an input buffer is free and
                        // stamps the frame with elapsed microseconds.
                        int index = mVideoEncodec.dequeueInputBuffer(-1);
                        if (index >= 0) {
                            ByteBuffer inputBuffer = mVideoEncodec.getInputBuffers()[index];
                            inputBuffer.clear();
                            //将数据放入硬件数据缓冲区
                            inputBuffer.put(data);
                            long presentationTimeUs = (System.nanoTime() - start) / 1000;
                            //返回硬件
                            mVideoEncodec.queueInputBuffer(index, 0, data.length, presentationTimeUs, running ? 0 : MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                        }
                    }
                }
                } catch (IllegalStateException e) {
                    // The codec was stopped by stopRecording while this loop used it.
                    if (running) {
                        throw e;
                    }
                }
                videoEncodeThreadOver = true;
            }
        };
        videoEncodeThread.start();

        //开启视频写入线程
        writeVideoDataThread = new Thread() {
            @SuppressLint("WrongConstant")
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                super.run();
                try {
                while (running) {
                    int index = -1;
                    try {
                        //硬件处理数据这里会有延迟，同样要设置timeout的值
                        index = mVideoEncodec.dequeueOutputBuffer(mVideoBuffInfo, -1);
                    } catch (Exception e) {
                        //ignore
                    }
                    // Same track-adding rule as the audio drain: the thread that completes the
                    // pair starts the muxer.
                    if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        //addTrackd只能调用一次
                        synchronized (mLock) {
                            videoTrackIndex = mediaMuxer.addTrack(mVideoEncodec.getOutputFormat());
                            if (audioTrackIndex >= 0 && videoTrackIndex >= 0) {
                                //防止线程还没开启混合器就开启了
                                mediaMuxer.start();
                                mediaMuxerStarted = true;
                            }
                        }
                    } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        try {
                            Thread.sleep(10);//睡一会等有数据了再来循环一遍
                        } catch (InterruptedException e) {
                            //ignore
                        }
                    } else if (index >= 0) {
                        ByteBuffer outputBuffer = mVideoEncodec.getOutputBuffers()[index];
                        if ((mVideoBuffInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            //SPS or PPS, which should be passed by MediaFormat.
                            mVideoBuffInfo.size = 0;
                        }
                        if (mVideoBuffInfo.size == 0) {
                            outputBuffer = null;
                        }
                        // The same gate as audio applies: the muxer must be started and the frame
                        // timestamp must be strictly increasing, otherwise the frame is dropped.
                        if (outputBuffer != null && mediaMuxerStarted && mLastVideoPresentationTimeUs < mVideoBuffInfo.presentationTimeUs) {
                            mediaMuxer.writeSampleData(videoTrackIndex, outputBuffer, mVideoBuffInfo);
                            mLastVideoPresentationTimeUs = mVideoBuffInfo.presentationTimeUs;
                        }
                        // every time get buffer should release
                        mVideoEncodec.releaseOutputBuffer(index, false);
                    }

                }
                } catch (IllegalStateException e) {
                    // The codec was stopped by stopRecording while this loop used it.
                    if (running) {
                        throw e;
                    }
                }
                writeVideoDataThreadOver = true;
            }
        };
        writeVideoDataThread.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void stopRecording() {
        // Cleared first, so the loops end and the IllegalStateException thrown by the codecs
        // stopped below is swallowed rather than rethrown.
        running = false;
        Log.e("sisyphus log", "run:" + " 录制停止");
        //停止视频录制
        videoRecorderController.stop();
        //停止音频录制
        audioRecorderController.stop();
        //音频
        mAudioEncodec.stop();
        //视频
        mVideoEncodec.stop();
        // The threads are joined before release, so no loop still touches a codec once it is
        // released.
        joinQuietly(audioEncodeThread);
        joinQuietly(writeAudioDataThread);
        joinQuietly(videoEncodeThread);
        joinQuietly(writeVideoDataThread);
        mAudioEncodec.release();
        mVideoEncodec.release();


        //混合器释放：
        if (mediaMuxerStarted) {
            // The muxer is stopped only if it was started, because MediaMuxer.stop throws on a
            // muxer that never started.
            mediaMuxer.stop();
            mediaMuxerStarted = false;
        }
        if (mediaMuxer != null) {
            mediaMuxer.release();
        }
    }

    /**
     * On interrupt it restores the thread's interrupt flag and returns without waiting for the
     * thread to finish.
     */
    private static void joinQuietly(Thread thread) {
        if (thread == null) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A null video controller leaves the 1280x720 defaults in place.
     */
    private void synchronizeParamenters() {
        if (videoRecorderController != null) {
            width = videoRecorderController.outputFileWidth;
            height = videoRecorderController.outputFileHeight;
        }
    }

    /**
     * 初始化音频和视频录制的控制器
     */
    private void initMediaEncoder() {
        // Audio is set to AAC-LC at 256 kbps; video gets a key frame every 2 seconds at the
        // configured frame rate.
        try {
            mAudioEncodec = MediaCodec.createEncoderByType(audioMimeType);
            MediaFormat audioFormat = MediaFormat.createAudioFormat(audioMimeType, sampleRate, channel);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 256000);
            audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channel);
            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            mAudioEncodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            MediaFormat videoFormat = MediaFormat.createVideoFormat(videoMimeType, width, height);
            videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            // Bitrate is width*height*3/2, e.g. 1280*720*3/2 = 1,382,400 bit/s.
            videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 3 / 2);
            videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
            videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2);
            mVideoEncodec = MediaCodec.createEncoderByType(videoMimeType);
            mVideoEncodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            mAudioBuffInfo = new MediaCodec.BufferInfo();
            mVideoBuffInfo = new MediaCodec.BufferInfo();
        } catch (IOException e) {
            e.printStackTrace();
            // On failure, both codecs and both buffer infos are left null, and so is the muxer.
            mAudioEncodec = null;
            mVideoEncodec = null;
            mAudioBuffInfo = null;
            mVideoBuffInfo = null;
            mediaMuxer = null;
        }
    }


}
