/*
 * Runs the video-call session as an Android service. initialize copies the account settings and
 * opens a fresh SignalingClient, whose replies come back through onSignalingEvent and move the
 * service between OFFLINE, READY and BUSY. At most one call exists at a time. It is held either as
 * the live connection (outgoing or accepted) or as the pending incoming one. connect and
 * onCallArrived fill these slots, and connectionAccepted and connectionEnded move or clear them.
 * Every state change goes through setState, which records the state and its code and notifies the
 * registered observers.
 */
package com.quavirex.android.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.FaceLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频通话服务：持有信令客户端和当前的通话，界面通过绑定服务取得 IFaceService。
 */
public class FaceService extends Service implements IFaceService, SignalingClient.SignalingClientListener {
    private static final String TAG = "FaceService";

    /**
     * 同一进程内绑定时返回的 Binder。
     */
    public class FaceServiceBinder extends Binder {
        public FaceService getService() {
            return FaceService.this;
        }
    }

    /**
     * Returned from every onBind; in-process clients cast it to FaceServiceBinder to reach this
     * instance directly.
     */
    private final IBinder binder = new FaceServiceBinder();
    /**
     * Notified in registration order by setState; addObserver keeps duplicates out.
     */
    private final ArrayList<FaceStateObserver> observers = new ArrayList<>();
    /**
     * Starts as OFFLINE with SUCCESS; only setState changes this pair, so getState and
     * getFaceStateCodes describe the same transition.
     */
    private FaceServiceState state = FaceServiceState.OFFLINE;
    private FaceClient.ErrorCodes stateCode = FaceClient.ErrorCodes.SUCCESS;
    /**
     * Private copy of the settings from the last initialize; reInitialize replays it, and the
     * getters, hasDomain and the incoming-call intent read from it.
     */
    private HashMap<String, Object> accountParameters;
    /**
     * Read when the open reply arrives: true means registration is attempted then, provided a
     * proxy domain is set.
     */
    private boolean registerEnabled = true;
    /**
     * Taken from the register reply code; cleared on every initialize and on logout.
     */
    private boolean registered;
    private SignalingClient signalingClient;
    /**
     * The two call slots: liveConnection holds an outgoing or accepted call, pendingConnection an
     * incoming call still ringing; both null means there is no call.
     */
    private FaceConnection liveConnection;
    private FaceConnection pendingConnection;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        logout();
        super.onDestroy();
    }

    @Override
    public void initialize(Context context, HashMap<String, Object> parameters) {
        FaceLogger.i(TAG, "initialize " + parameters.get("pref_sip_user"));
        // Copied so later changes to the caller's map do not alter what reInitialize replays.
        accountParameters = new HashMap<>(parameters);
        // An earlier signaling session is closed before its replacement is created, so two clients
        // are not open at once.
        if (signalingClient != null) {
            signalingClient.close();
        }
        // Registration must be confirmed again by the new session's register reply.
        registered = false;
        // 启动服务，使其在绑定它的界面都关闭后仍保持
        context.startService(new Intent(context, FaceService.class));
        // The outcome arrives later as EVENT_OPEN_REPLY in onSignalingEvent; the state is not
        // changed here.
        signalingClient = new SignalingClient(this);
        signalingClient.open(accountParameters);
    }

    @Override
    public boolean reInitialize(Context uiContext) {
        // Without an earlier initialize there is nothing to replay.
        if (accountParameters == null) {
            return false;
        }
        initialize(uiContext, accountParameters);
        return true;
    }

    @Override
    public void setRegisterEnabled(boolean enabled) {
        registerEnabled = enabled;
        // Signals right away only when the session is online and has a domain; otherwise the flag
        // takes effect at the next open reply.
        if (signalingClient != null && state != FaceServiceState.OFFLINE && hasDomain()) {
            signalingClient.register(enabled);
        }
    }

    @Override
    public void logout() {
        // Both call slots are ended before the signaling client they depend on is closed.
        if (liveConnection != null) {
            liveConnection.hangup();
        }
        if (pendingConnection != null) {
            pendingConnection.reject();
        }
        if (signalingClient != null) {
            signalingClient.close();
            signalingClient = null;
        }
        registered = false;
        // Observers hear OFFLINE only when the state actually changes.
        if (state != FaceServiceState.OFFLINE) {
            setState(FaceServiceState.OFFLINE, FaceClient.ErrorCodes.SUCCESS);
        }
        stopSelf();
    }

    @Override
    public FaceServiceState getState() {
        return state;
    }

    @Override
    public FaceClient.ErrorCodes getFaceStateCodes() {
        return stateCode;
    }

    @Override
    public IFaceConnection getLiveConnection() {
        return liveConnection;
    }

    @Override
    public IFaceConnection getPendingConnection() {
        return pendingConnection;
    }

    @Override
    public IFaceConnection connect(HashMap<String, Object> parameters, FaceConnectionListener listener) throws FaceException {
        // The checks run in order (not ready, busy, bad URI), and each throws without changing any
        // state.
        if (state == FaceServiceState.OFFLINE || signalingClient == null) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_NOT_READY);
        }
        if (liveConnection != null || pendingConnection != null) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_DEVICE_BUSY);
        }
        Object uri = parameters.get("username");
        // The username must be a String that starts with sip: and does not end with @. So sip:100@
        // is refused and sip:100@host passes; nothing else in the address is checked.
        if (!(uri instanceof String) || !((String) uri).startsWith("sip:") || ((String) uri).endsWith("@")) {
            throw new FaceException(FaceClient.ErrorCodes.ERROR_CONNECTION_INVALID_URI);
        }
        // The slot is filled and the state set to BUSY before open, so the service already reads
        // as busy while the call starts.
        liveConnection = new FaceConnection(this, parameters, listener);
        setState(FaceServiceState.BUSY, FaceClient.ErrorCodes.SUCCESS);
        liveConnection.open();
        return liveConnection;
    }

    @Override
    public String getDisplayName() {
        return accountParameters == null ? null : (String) accountParameters.get("pref_displayname");
    }

    @Override
    public String getUsername() {
        return accountParameters == null ? null : (String) accountParameters.get("pref_sip_user");
    }

    @Override
    public void addObserver(FaceStateObserver observer) {
        // Adding the same observer twice has no effect; otherwise it would be notified twice per
        // change.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(FaceStateObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onSignalingEvent(SignalingClient.Event event) {
        // Other event types are ignored here.
        switch (event.type) {
            case SignalingClient.EVENT_OPEN_REPLY:
                // A failed open leaves the service OFFLINE with the failure code. A successful one
                // either starts registration, leaving the state as it is until the register reply,
                // or goes straight to READY when registration is disabled or no domain is set.
                if (event.status != FaceClient.ErrorCodes.SUCCESS) {
                    setState(FaceServiceState.OFFLINE, event.status);
                } else if (registerEnabled && hasDomain()) {
                    signalingClient.register(true);
                } else {
                    setState(FaceServiceState.READY, FaceClient.ErrorCodes.SUCCESS);
                }
                break;
            case SignalingClient.EVENT_REGISTER_REPLY:
                if (event.status == FaceClient.ErrorCodes.SUCCESS) {
                    // Code 1 means registered. Even a successful unregister reply (code 0) puts
                    // the service online: BUSY when a call slot is taken, READY otherwise.
                    registered = event.code == 1;
                    setState(liveConnection != null || pendingConnection != null ? FaceServiceState.BUSY : FaceServiceState.READY,
                            FaceClient.ErrorCodes.SUCCESS);
                } else {
                    FaceLogger.e(TAG, "注册失败 " + event.text);
                    // A failed registration takes the whole service OFFLINE, even during a call.
                    registered = false;
                    setState(FaceServiceState.OFFLINE, event.status);
                }
                break;
            case SignalingClient.EVENT_CALL_ARRIVED:
                onCallArrived(event);
                break;
        }
    }

    private void onCallArrived(SignalingClient.Event event) {
        // While any call exists, a second incoming call is refused at the signaling layer and no
        // connection object is made for it.
        if (liveConnection != null || pendingConnection != null) {
            signalingClient.reject(event.jobId);
            return;
        }
        pendingConnection = new FaceConnection(this, event.jobId, event.peer, event.sdp, event.headers);
        // Further signaling events for this jobId go to the new connection.
        signalingClient.setCallListener(event.jobId, pendingConnection);
        setState(FaceServiceState.BUSY, FaceClient.ErrorCodes.SUCCESS);
        // The UI is started only when the settings hold an Intent under incoming-call-intent; a
        // copy is filled in so the stored template is left untouched.
        Object callIntent = accountParameters.get("incoming-call-intent");
        if (callIntent instanceof Intent) {
            Intent intent = new Intent((Intent) callIntent);
            intent.setAction(ACTION_INCOMING_CALL);
            intent.putExtra(EXTRA_DID, event.peer);
            // Video is flagged when the offer SDP contains an m=video line; a null SDP counts as
            // no video.
            intent.putExtra(EXTRA_VIDEO_ENABLED, event.sdp != null && event.sdp.contains("m=video"));
            intent.putExtra(EXTRA_CUSTOM_HEADERS, event.headers);
            // Required because the activity is started from a service context rather than from an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Returns null after logout, so callers must expect that.
     */
    SignalingClient signaling() {
        return signalingClient;
    }

    /** 来电被接听后成为当前通话 */
    void connectionAccepted(FaceConnection connection) {
        // Ignored unless the connection is the ringing one, so an unknown or stale connection
        // cannot take the live slot.
        if (connection == pendingConnection) {
            pendingConnection = null;
            liveConnection = connection;
        }
    }

    /** 通话结束 */
    void connectionEnded(FaceConnection connection) {
        // Clears whichever slot holds this connection; any other connection leaves both slots
        // untouched.
        if (connection == liveConnection) {
            liveConnection = null;
        }
        if (connection == pendingConnection) {
            pendingConnection = null;
        }
        // Returns to READY only from BUSY, so a call that ends after logout or after a failed
        // registration does not bring the service back online.
        if (liveConnection == null && pendingConnection == null && state == FaceServiceState.BUSY) {
            setState(FaceServiceState.READY, FaceClient.ErrorCodes.SUCCESS);
        }
    }

    private boolean hasDomain() {
        // A domain counts only when its string form is non-empty.
        Object domain = accountParameters == null ? null : accountParameters.get("pref_proxy_domain");
        return domain != null && !domain.toString().isEmpty();
    }

    private void setState(FaceServiceState newState, FaceClient.ErrorCodes code) {
        state = newState;
        stateCode = code;
        // Iterates over a copy so an observer may add or remove observers inside its callback.
        for (FaceStateObserver observer : new ArrayList<>(observers)) {
            observer.onFaceStateChanged(newState, code);
        }
    }
}
