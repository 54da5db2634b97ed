package com.quavirex.android.sdk.api;

import android.app.Activity;

import com.quavirex.android.sdk.FaceConnectionListener;

import java.util.HashMap;

/**
 *  This interface describe availabled operations for a faceConnection.
 */
public interface IFaceConnection {

    /**
     * Set connection listener to listen for events.
     */
    public void setConnectionListener(FaceConnectionListener listener);

    /**
     * Answer a call with the given parameters.
     */
    public void accept(HashMap<String,Object> parameters);

    /**
     * Reject a call offer (for incoming calls only).
     */
    public void reject();

    /**
     * Terminates an active call.
     */
    public void hangup();

    /**
     * Send key-press event(s).each char to dtmf
     */
    public void sendDtmf(String dtmf);


    /**
     * Make connection ignore event from remote.
     */
    public void ignore();

    public void openFloatWindow(Activity activity, Class<?> targetClass);
    /**
     * Switch the front/back camera of an active call.
     */
    public void switchCamera();
    /**
     * switch the video pipeline
     */
    public void switchWindowPicture();

    public boolean isRemoteAudioMuted();

    public boolean isLocalVideoHided();

    public void hideLocalVideo(boolean hide);

    public boolean isLocalAudioMuted();

    public void muteLocalAudio(boolean mute);

    /**
     * Remote muting is separate from local muting; read it back with isRemoteAudioMuted, not
     * isLocalAudioMuted.
     */
    public void muteRemoteAudio(boolean mute);

    public boolean isSmallVideoHided();

    /**
     * Pairs with isSmallVideoHided.
     */
    public void hideSmallVideoView(boolean hide);

    public boolean isLocalVideoViewFull();

    /**
     * Closing and hiding the local video are separate flags: closeLocalVideo pairs with
     * isLocalVideoClosed, and hideLocalVideo with isLocalVideoHided.
     */
    public void closeLocalVideo(boolean close);

    public boolean isLocalVideoClosed();

    public String getIncomingUserInfo();
}
