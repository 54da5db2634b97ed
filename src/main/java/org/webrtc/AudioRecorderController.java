/*
 * Collects WebRTC audio into two bounded queues while running: microphone capture from
 * WebRtcAudioRecord and playout data from WebRtcAudioTrack. start sets the running flag and then
 * registers both static callbacks. stop only clears the flag, so the callbacks stay registered but
 * drop every chunk. Consumers drain playout chunks with pollAudioSample. A private path pairs one
 * chunk from each queue and averages them as 16-bit little-endian PCM.
 */
package org.webrtc;

import com.quavirex.android.sdk.util.FaceLogger;

import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

public class AudioRecorderController {

  private static final String TAG = "RecordedAudioToFile";
  /**
   * Each queue holds at most this many chunks. Once a queue is full, offer returns false and the
   * chunk is lost, so the audio threads never block on a slow consumer.
   */
  private static final int QUEUE_MAX_COUNT = 100;

  private final Object lock = new Object();
  private volatile boolean isRunning;
  private LinkedBlockingQueue<byte[]> mAudioInQueue = new LinkedBlockingQueue<>(QUEUE_MAX_COUNT);
  private LinkedBlockingQueue<byte[]> mAudioOutQueue = new LinkedBlockingQueue<>(QUEUE_MAX_COUNT);


  public boolean start() {
    FaceLogger.d(TAG, "start");

    synchronized (lock) {
      isRunning = true;
    }

    setupAudioDataCallback();
    return true;
  }

  private void setupAudioDataCallback() {
    WebRtcAudioTrack.setWebRtcAudioTrackCallback(new WebRtcAudioTrack.WebRtcAudioTrackCallback() {
      @Override
      public void onWebRtcAudioTracking(byte[] data) {
        if (isRunning) {
          mAudioOutQueue.offer(data);
        }
      }
    });

    WebRtcAudioRecord
        .setWebRtcAudioRecordCallback(new WebRtcAudioRecord.WebRtcAudioRecordCallback() {
          @Override
          public void onWebRtcAudioRecording(JavaAudioDeviceModule.AudioSamples samples) {
            if (isRunning) {
              mAudioInQueue.offer(samples.getData());
            }
          }
        });
  }

  public void stop() {
    FaceLogger.d(TAG, "stop");

    synchronized (lock) {
      isRunning = false;
    }
  }

  private byte[] pollMixAudioSample() {
    if (mAudioOutQueue.peek() == null || mAudioInQueue.peek() == null) {
      return null;
    }
    byte[] audioOutBytes = mAudioOutQueue.poll();
    byte[] audioInBytes = mAudioInQueue.poll();

    if (audioOutBytes == null || audioInBytes == null) {
      return null;
    }

    // Both rows are sized to the longer chunk, so the shorter one is zero-padded at its end; this
    // keeps averageMix's equal-length check from rejecting the pair.
    byte[][] bMulRoadAudios = new byte[2][Math.max(audioOutBytes.length, audioInBytes.length)];
    int inLen = audioInBytes.length;
    for (int i = 0; i < inLen; i++) {
      bMulRoadAudios[0][i] = audioInBytes[i];
    }

    int audioOutLen = audioOutBytes.length;
    for (int i = 0; i < audioOutLen; i++) {
      bMulRoadAudios[1][i] = audioOutBytes[i];
    }

    return averageMix(bMulRoadAudios);
  }

  private byte[] averageMix(byte[][] bMulRoadAudios) {
    if (bMulRoadAudios == null || bMulRoadAudios.length == 0) {
      return null;
    }

    byte[] realMixAudio = bMulRoadAudios[0];
    if (realMixAudio == null) {
      return null;
    }

    int row = bMulRoadAudios.length;
    int col = 0;
    if (bMulRoadAudios.length == 1) {
      return realMixAudio;
    }
    for (int rw = 0; rw < bMulRoadAudios.length; rw++) {
      if (bMulRoadAudios[rw] == null || bMulRoadAudios[rw].length != realMixAudio.length) {
        return null;
      }
    }
    // Samples are 16 bits, so col counts byte pairs; an odd trailing byte is not mixed and keeps
    // row 0's value.
    col = realMixAudio.length / 2;

    short[][] sMulRoadAudios = new short[row][col];
    for (int r = 0; r < row; r++) {
      for (int c = 0; c < col; c++) {
        // Little-endian, low byte first: bytes 0x18 then 0xFC give 0xFC18, which is -1000.
        sMulRoadAudios[r][c] =
            (short) ((bMulRoadAudios[r][c * 2] & 0xff) | (bMulRoadAudios[r][c * 2 + 1] & 0xff) << 8);
      }
    }

    short[] sMixAudio = new short[col];
    int mixVal;
    int sr;
    for (int sc = 0; sc < col; sc++) {
      mixVal = 0;
      sr = 0;
      for (; sr < row; sr++) {
        mixVal += sMulRoadAudios[sr][sc];
      }
      // Integer average, truncating toward zero: 1000 and -2001 sum to -1001 and give -500.
      // Dividing by the row count keeps the result inside the short range.
      sMixAudio[sc] = (short) (mixVal / row);
    }

    for (sr = 0; sr < col; sr++) {
      // Mixed samples overwrite row 0 in place, so the returned array is that row.
      realMixAudio[sr * 2] = (byte) (sMixAudio[sr] & 0x00FF);
      realMixAudio[sr * 2 + 1] = (byte) ((sMixAudio[sr] & 0xFF00) >> 8);
    }

    return realMixAudio;
  }

  /**
   * Returns only the playout side, or null when that queue is empty.
   */
  public byte[] pollAudioSample() {
    byte[] audioOutBytes = mAudioOutQueue.poll();

    if (audioOutBytes == null) {
      return null;
    }

    return audioOutBytes;
  }
}
