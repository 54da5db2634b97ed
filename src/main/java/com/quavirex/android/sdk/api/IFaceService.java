package com.quavirex.android.sdk.api;

import android.content.Context;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceConnectionListener;
import com.quavirex.android.sdk.FaceStateObserverable;
import com.quavirex.android.sdk.util.FaceException;

import java.util.HashMap;

/**
 * Observer registration comes from FaceStateObserverable; FaceActivity uses addObserver and
 * removeObserver from it to receive onFaceStateChanged with a state and an error code.
 */
public interface IFaceService extends FaceStateObserverable {
    /**
     * Action indicating an incoming call.
     */
    public static final String ACTION_INCOMING_CALL = "com.quavirex.android.sdk.ACTION_INCOMING_CALL";
    /**
     * Actions indicating the faceService is out going.
     */
    public static final String ACTION_OUTGOING_CALL = "com.quavirex.android.sdk.ACTION_OUTGOING_CALL";
    /**
     * Actions indicating the faceService is handle the pending called.
     */
    public static final String ACTION_RESUME_CALL = "com.quavirex.android.sdk.ACTION_RESUME_CALL";
    /**
     * Actions indicating the faceService is received new message.
     */
    public static final String ACTION_INCOMING_MESSAGE = "com.quavirex.android.sdk.ACTION_INCOMING_MESSAGE";

    /**
     * Extra keys.
     */
    public static final String EXTRA_CUSTOM_HEADERS = "com.quavirex.android.sdk.CUSTOM_HEADERS";
    /**
     * Key names shared by the action intents and by the parameter maps given to connect and
     * accept.
     */
    public static final String EXTRA_VIDEO_ENABLED = "com.quavirex.android.sdk.VIDEO_ENABLED";
    /**
     * Holds the number or identifier to call when passed to connect.
     */
    public static final String EXTRA_DID = "com.quavirex.android.sdk.EXTRA_DID";
    /**
     * Text of the message delivered with ACTION_INCOMING_MESSAGE.
     */
    public static final String EXTRA_MESSAGE_TEXT = "com.quavirex.android.sdk.EXTRA_MESSAGE_TEXT";

    /**
     * Initialize the FaceService with the given parameters.
     */
    public void initialize(Context context, HashMap<String, Object> parameters);

    /**
     * reInitialize the FaceService.
     */
    public boolean reInitialize(Context uiContext);
    /**
     * Enable or disable registration.
     */
    public void setRegisterEnabled(boolean enabled);
    /**
     * Logs out.
     */
    public void logout();

    /**
     *  Get the current faceService state
     */
    public FaceServiceState getState();
    /**
     *  Get face error codes
     */
    public FaceClient.ErrorCodes getFaceStateCodes();

    /**
     * Returns the current live connection.
     */
    public IFaceConnection getLiveConnection();

    /**
     * Returns the current pending connection.
     */
    public IFaceConnection getPendingConnection();

    /**
     * Start a new outbound call.
     *
     * @param parameters call parameters, e.g. EXTRA_DID with the number or identifier to call
     * @param listener listener for connection events
     * @throws FaceException
     */
    public IFaceConnection connect(HashMap<String, Object> parameters, FaceConnectionListener listener) throws FaceException;

    /**
     * Returns the display name for the local user.
     */
    public String getDisplayName();
    /**
     * Get the username that registered with the faceService.
     */
    public String getUsername();

    /**
     * Read through getState and paired with the code from getFaceStateCodes; observers receive
     * both together in onFaceStateChanged.
     */
    public static enum FaceServiceState {
        // Initial state
        OFFLINE,
        READY,
        BUSY
    }
}
