/*
 * Stand-in for Vitamio's MediaPlayer (not served; native decoder). The plain player object that the stand-in
 * VideoView hands to the listeners that the app sets: it reports the aspect ratio of the view it plays in;
 * with nothing decoded, the playback speed has nothing to change.
 */
package io.vov.vitamio;

public class MediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    private float aspectRatio;

    public MediaPlayer(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setPlaybackSpeed(float speed) {
    }

    public float getVideoAspectRatio() {
        return aspectRatio;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}
