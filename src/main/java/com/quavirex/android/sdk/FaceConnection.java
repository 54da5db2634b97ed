/*
 * Runs a single audio/video call over WebRTC. An outgoing call is created in the connecting state
 * and started with open(); an incoming call waits in the pending state until accept() or reject().
 * startMedia builds the factory, peer connection and local tracks, switches the audio mode and
 * registers a USB receiver. The local description is sent over signaling only after ICE gathering
 * completes, as call for outgoing and as accept for incoming. Signaling events, WebRTC callbacks
 * and timers all act on the main-thread handler. release() is the single teardown path: it is
 * guarded by the DISCONNECTED state and reports back through connectionEnded.
 */
package com.quavirex.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.C4Camera1Enumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * 一路视频通话：本地音视频采集、媒体协商（WebRTC）和信令（SignalingClient），事件在主线程交给监听者。
 */
public class FaceConnection implements IFaceConnection, SignalingClient.SignalingCallListener {
    private static final String TAG = "FaceConnection";
    private static final int STATS_PERIOD_MS = 5000;
    /**
     * A process-wide flag, so PeerConnectionFactory.initialize runs once for all connections. Each
     * call still builds its own factory in startMedia.
     */
    private static boolean factoryInitialized;

    /**
     * PENDING is used only for incoming calls before they are answered. CONNECTING follows open or
     * accept, RINGING and CONNECTED follow signaling events, and DISCONNECTED is terminal and is
     * set only by release.
     */
    private enum State { PENDING, CONNECTING, RINGING, CONNECTED, DISCONNECTED }

    private final FaceService device;
    private final Context context;
    /**
     * Tied to the main looper. WebRTC and camera callbacks post here, so fields are changed and
     * listeners are called on one thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean incoming;
    private FaceConnectionListener listener;
    /**
     * Call options read by key in startMedia, attachVideoTrack, preferCodecs and the ICE callback.
     * Wrong value types fall back to defaults where the code checks instanceof.
     */
    private HashMap<String, Object> parameters;
    private State state;
    /**
     * For an outgoing call this stays null until ICE gathering completes and signaling returns an
     * id. That is why hangup, the timeout and fail check for null before sending anything.
     */
    private String jobId;
    private String peer;
    /**
     * The caller's SDP offer, applied as the remote description only when accept runs.
     */
    private String remoteOffer;
    /**
     * For an incoming call this holds the headers that arrived with the call. They are passed to
     * onConnected when the call is confirmed.
     */
    private HashMap<String, String> incomingHeaders = new HashMap<>();
    /**
     * Once set, a peer hangup, cancel or decline ends the call without notifying the listener.
     * Errors and DTMF replies are still reported.
     */
    private boolean ignored;

    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private EglBase eglBase;
    private AudioSource audioSource;
    private AudioTrack localAudioTrack;
    private AudioTrack remoteAudioTrack;
    private VideoTrack localVideoTrack;
    private VideoSource videoSource;
    /**
     * Kept across USB unplug and replug so the same sender can take a new track without
     * renegotiation. It is cleared only in release.
     */
    private RtpSender videoSender;
    private CameraVideoCapturer videoCapturer;
    private SurfaceTextureHelper surfaceTextureHelper;
    private SurfaceViewRenderer localRenderer;
    private SurfaceViewRenderer remoteRenderer;
    private PercentFrameLayout localLayout;
    private PercentFrameLayout remoteLayout;
    /**
     * Non-null only while the remote video is shown in the overlay window.
     */
    private PercentFrameLayout floatLayout;
    private USBBroadcastReceiver usbReceiver;
    /**
     * The audio mode before the call switched to MODE_IN_COMMUNICATION; release restores it.
     */
    private int savedAudioMode = AudioManager.MODE_NORMAL;

    private boolean videoEnabled;
    /**
     * When true, no local audio or video is created, so the call only receives.
     */
    private boolean invisible;
    private boolean localAudioMuted;
    private boolean remoteAudioMuted;
    private boolean localVideoHided;
    private boolean localVideoClosed;
    private boolean smallVideoHided;
    /**
     * When true the renderers are swapped: remote video sits in localLayout and local video in
     * remoteLayout. attachVideoTrack, onAddTrack, closeFloatWindow and hideSmallVideoView all
     * follow it.
     */
    private boolean localVideoViewFull;

    /**
     * 去电。
     */
    FaceConnection(FaceService device, HashMap<String, Object> parameters, FaceConnectionListener listener) {
        this.device = device;
        this.context = device.getApplicationContext();
        this.parameters = parameters;
        this.listener = listener;
        this.incoming = false;
        // A missing "username" key leaves peer null; a value that is not a String fails the cast
        // here.
        this.peer = (String) parameters.get("username");
        this.state = State.CONNECTING;
    }

    /**
     * 来电，等待接听或拒接。
     */
    FaceConnection(FaceService device, String jobId, String peer, String remoteOffer, HashMap<String, String> headers) {
        this.device = device;
        this.context = device.getApplicationContext();
        this.incoming = true;
        this.jobId = jobId;
        this.peer = peer;
        this.remoteOffer = remoteOffer;
        this.incomingHeaders = headers;
        // Starts empty so that accept can merge the answering side's options into it before
        // startMedia reads them.
        this.parameters = new HashMap<>();
        this.state = State.PENDING;
    }

    /**
     * 开始去电：准备本地媒体，生成 offer，收集完候选地址后发出呼叫。
     */
    void open() {
        // The order matters. startMedia must create peerConnection before createOffer. The offer
        // itself is not sent here: onIceGatheringChange sends the full description once gathering
        // completes.
        if (listener != null) {
            listener.onConnecting(this);
        }
        startMedia();
        peerConnection.createOffer(new SdpAdapter() {
            @Override
            public void onCreateSuccess(SessionDescription sdp) {
                // Reads the field again because the callback arrives asynchronously and release
                // may have nulled the connection by then. Setting the reordered local description
                // is what starts ICE gathering.
                PeerConnection pc = peerConnection;
                if (pc != null) {
                    pc.setLocalDescription(new SdpAdapter(), new SessionDescription(sdp.type, preferCodecs(sdp.description)));
                }
            }
        }, receiveConstraints());
    }

    @Override
    public void setConnectionListener(FaceConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(HashMap<String, Object> parameters) {
        // Acts only once, on a pending incoming call. Outgoing calls and repeat calls return
        // silently.
        if (!incoming || state != State.PENDING) {
            return;
        }
        if (parameters != null) {
            // The options are merged in before startMedia, so the layouts, codecs and video flags
            // given here take effect.
            this.parameters.putAll(parameters);
        }
        state = State.CONNECTING;
        device.connectionAccepted(this);
        if (listener != null) {
            listener.onConnecting(this);
        }
        startMedia();
        // The remote offer must be set before an answer can be created, so the answer is built
        // only in onSetSuccess. Any failure in either step ends the call through SdpAdapter.fail.
        peerConnection.setRemoteDescription(new SdpAdapter() {
            @Override
            public void onSetSuccess() {
                // Captured as final so the nested answer callback uses the same connection
                // instance it was created on.
                final PeerConnection pc = peerConnection;
                if (pc == null) {
                    return;
                }
                pc.createAnswer(new SdpAdapter() {
                    @Override
                    public void onCreateSuccess(SessionDescription sdp) {
                        pc.setLocalDescription(new SdpAdapter(), new SessionDescription(sdp.type, preferCodecs(sdp.description)));
                    }
                }, receiveConstraints());
            }
        }, new SessionDescription(SessionDescription.Type.OFFER, remoteOffer));
    }

    @Override
    public void reject() {
        if (!incoming || state != State.PENDING) {
            return;
        }
        // Declines through signaling using the incoming job id. The listener is notified even if
        // ignore was called, because the local side chose this outcome.
        device.signaling().reject(jobId);
        release();
        if (listener != null) {
            listener.onDisconnected(this);
        }
    }

    @Override
    public void hangup() {
        // Does nothing after release. A pending incoming call is declined rather than hung up.
        if (state == State.DISCONNECTED) {
            return;
        }
        if (incoming && state == State.PENDING) {
            reject();
            return;
        }
        // An outgoing call whose ICE gathering has not finished has no jobId yet, so only local
        // teardown happens and nothing is sent to the peer.
        if (jobId != null && device.signaling() != null) {
            device.signaling().hangup(jobId);
        }
        release();
        if (listener != null) {
            listener.onDisconnected(this);
        }
    }

    @Override
    public void sendDtmf(String dtmf) {
        // Sent only while connected and only for non-empty input. The outcome arrives later as
        // EVENT_DIGITS_REPLY and is passed to onDigitSent.
        if (state == State.CONNECTED && dtmf != null && !dtmf.isEmpty()) {
            device.signaling().sendDigits(jobId, dtmf);
        }
    }

    @Override
    public void ignore() {
        ignored = true;
    }

    @Override
    public void openFloatWindow(final Activity activity, final Class<?> targetClass) {
        // Needs remote video to exist, and does nothing if the overlay is already open.
        if (remoteRenderer == null || floatLayout != null) {
            return;
        }
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Moves the remote renderer out of its layout into an overlay window. The overlay is 320
        // by 240 pixels at the top end corner, and adding it requires the app to be allowed to
        // draw over other apps.
        floatLayout = new PercentFrameLayout(context);
        ((ViewGroup) remoteRenderer.getParent()).removeView(remoteRenderer);
        floatLayout.addView(remoteRenderer);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(320, 240,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay returns the renderer to its layout and brings targetClass to
                // the front. NEW_TASK is needed because context is the application context, not an
                // activity.
                closeFloatWindow();
                Intent intent = new Intent(context, targetClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            }
        });
        windowManager.addView(floatLayout, params);
        // Sends the calling activity's task to the background, leaving only the overlay visible.
        activity.moveTaskToBack(true);
    }

    private void closeFloatWindow() {
        if (floatLayout == null) {
            return;
        }
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(floatLayout);
        floatLayout.removeView(remoteRenderer);
        floatLayout = null;
        if (remoteRenderer != null) {
            (localVideoViewFull ? localLayout : remoteLayout).addView(remoteRenderer);
        }
    }

    @Override
    public void switchCamera() {
        if (videoCapturer != null) {
            // The switch completes on the camera thread, so the mirror update is posted to the
            // main thread. Only the front camera is mirrored.
            videoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(final boolean isFrontCamera) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (localRenderer != null) {
                                localRenderer.setMirror(isFrontCamera);
                            }
                        }
                    });
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    FaceLogger.e(TAG, "切换摄像头失败 " + errorDescription);
                }
            });
        }
    }

    @Override
    public void switchWindowPicture() {
        // Needs both layouts. Example: starting unswapped (remote in remoteLayout, local in
        // localLayout), one call moves remote into localLayout and local into remoteLayout.
        if (localLayout == null || remoteLayout == null) {
            return;
        }
        localVideoViewFull = !localVideoViewFull;
        PercentFrameLayout big = localVideoViewFull ? localLayout : remoteLayout;
        PercentFrameLayout small = localVideoViewFull ? remoteLayout : localLayout;
        if (localRenderer != null) {
            ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
        }
        // While the overlay is open, the remote renderer stays in it. closeFloatWindow later
        // places it according to the updated flag.
        if (remoteRenderer != null && remoteRenderer.getParent() != null && floatLayout == null) {
            ((ViewGroup) remoteRenderer.getParent()).removeView(remoteRenderer);
            big.addView(remoteRenderer);
        }
        if (localRenderer != null) {
            small.addView(localRenderer);
        }
    }

    @Override
    public boolean isRemoteAudioMuted() {
        return remoteAudioMuted;
    }

    @Override
    public boolean isLocalVideoHided() {
        return localVideoHided;
    }

    @Override
    public void hideLocalVideo(boolean hide) {
        // INVISIBLE keeps the view's space. The flag is also applied to a renderer created later
        // in attachVideoTrack.
        localVideoHided = hide;
        if (localRenderer != null) {
            localRenderer.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        // The flag outlives the track: startMedia applies it to the audio track it creates.
        localAudioMuted = mute;
        if (localAudioTrack != null) {
            localAudioTrack.setEnabled(!mute);
        }
    }

    @Override
    public void muteRemoteAudio(boolean mute) {
        // Also applied when the remote audio track arrives in onAddTrack, so muting before the
        // track exists still takes effect.
        remoteAudioMuted = mute;
        if (remoteAudioTrack != null) {
            remoteAudioTrack.setEnabled(!mute);
        }
    }

    @Override
    public boolean isSmallVideoHided() {
        return smallVideoHided;
    }

    @Override
    public void hideSmallVideoView(boolean hide) {
        // Hides the whole container that holds the local renderer, which is remoteLayout when
        // swapped. GONE releases its space.
        smallVideoHided = hide;
        PercentFrameLayout small = localVideoViewFull ? remoteLayout : localLayout;
        if (small != null) {
            small.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isLocalVideoViewFull() {
        return localVideoViewFull;
    }

    @Override
    public void closeLocalVideo(boolean close) {
        // Disables the track rather than stopping the camera. attachVideoTrack applies the flag to
        // any new track.
        localVideoClosed = close;
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(!close);
        }
    }

    @Override
    public boolean isLocalVideoClosed() {
        return localVideoClosed;
    }

    @Override
    public String getIncomingUserInfo() {
        // Only incoming calls report the peer name; outgoing calls return null.
        return incoming ? peer : null;
    }

    /**
     * USB 摄像头插入时重新接入本地视频。
     */
    public void reAttachVideoTrack() {
        // Re-attaches only on a live call whose media has started, with no current local track,
        // video enabled and not an invisible call. attachVideoTrack then reuses videoSender.
        if (state != State.DISCONNECTED && peerConnection != null && localVideoTrack == null && videoEnabled && !invisible) {
            attachVideoTrack();
        }
    }

    /**
     * USB 摄像头拔出时移除本地视频。
     */
    public void removeVideoTrack() {
        if (peerConnection == null || localVideoTrack == null) {
            return;
        }
        // Detaches the track from the sender without giving it ownership, so the sender stays in
        // place for reAttachVideoTrack. releaseLocalVideo then disposes the capture chain.
        videoSender.setTrack(null, false);
        releaseLocalVideo();
    }

    // ---------------------------------------------------------------- 信令事件（主线程）

    @Override
    public void onSignalingCallEvent(SignalingClient.Event event) {
        // Events that arrive after release are dropped.
        if (state == State.DISCONNECTED) {
            return;
        }
        switch (event.type) {
            case SignalingClient.EVENT_CALL_RINGING:
                state = State.RINGING;
                break;
            case SignalingClient.EVENT_CALL_ANSWERED:
                // The answer arrived, so the connect timeout is cancelled before the remote SDP is
                // applied and the call is marked connected with the answer's headers.
                mainHandler.removeCallbacks(timeoutRunnable);
                peerConnection.setRemoteDescription(new SdpAdapter(), new SessionDescription(SessionDescription.Type.ANSWER, event.sdp));
                connected(event.headers);
                break;
            case SignalingClient.EVENT_CALL_CONFIRMED:
                // The incoming side reaches CONNECTED here, with the headers saved from the
                // original incoming call.
                connected(incomingHeaders);
                break;
            case SignalingClient.EVENT_CALL_PEER_HANGUP:
                // In each ending case release runs first, so state is already DISCONNECTED when
                // the listener is called.
                release();
                if (listener != null && !ignored) {
                    listener.onDisconnected(this);
                }
                break;
            case SignalingClient.EVENT_CALL_CANCELLED:
                release();
                if (listener != null && !ignored) {
                    listener.onCancelled(this);
                }
                break;
            case SignalingClient.EVENT_CALL_DECLINED:
                release();
                if (listener != null && !ignored) {
                    listener.onDeclined(this);
                }
                break;
            case SignalingClient.EVENT_CALL_ERROR:
                // Errors are reported even for ignored calls.
                release();
                if (listener != null) {
                    listener.onError(this, event.status, event.text);
                }
                break;
            case SignalingClient.EVENT_DIGITS_REPLY:
                if (listener != null) {
                    listener.onDigitSent(this, event.code, event.text);
                }
                break;
        }
    }

    private void connected(HashMap<String, String> headers) {
        // Starts stats polling every 5000 ms; statsRunnable stops polling once the state leaves
        // CONNECTED.
        state = State.CONNECTED;
        mainHandler.postDelayed(statsRunnable, STATS_PERIOD_MS);
        if (listener != null) {
            listener.onConnected(this, headers);
        }
    }

    // ---------------------------------------------------------------- 媒体

    private void startMedia() {
        // Initializes the platform once per process, but builds a new factory and EGL context for
        // every call; release disposes both.
        if (!factoryInitialized) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
            factoryInitialized = true;
        }
        factory = PeerConnectionFactory.builder().createPeerConnectionFactory();
        eglBase = EglBase.create();
        // Uses the "stun-server" list when present and leaves the element types unchecked.
        // Otherwise the list is empty and only local candidates are gathered.
        @SuppressWarnings("unchecked")
        List<PeerConnection.IceServer> iceServers = parameters.get("stun-server") instanceof List
                ? (List<PeerConnection.IceServer>) parameters.get("stun-server") : new ArrayList<PeerConnection.IceServer>();
        peerConnection = factory.createPeerConnection(new PeerConnection.RTCConfiguration(iceServers), peerObserver);
        // Invisible only if the value is exactly Boolean.TRUE. Video stays on unless the value is
        // exactly Boolean.FALSE, so a missing key means video.
        invisible = Boolean.TRUE.equals(parameters.get("invisible-call"));
        videoEnabled = !Boolean.FALSE.equals(parameters.get("video-enabled"));
        // Either layout may be null, in which case no renderer is created for that side.
        localLayout = (PercentFrameLayout) parameters.get("local-video");
        remoteLayout = (PercentFrameLayout) parameters.get("remote-video");
        if (!invisible) {
            // 隐身入会只收不发
            audioSource = factory.createAudioSource(new MediaConstraints());
            localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
            // Applies a mute chosen before media started.
            localAudioTrack.setEnabled(!localAudioMuted);
            peerConnection.addTrack(localAudioTrack, Collections.singletonList("ARDAMS"));
            if (videoEnabled) {
                attachVideoTrack();
            }
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Saves the current mode for release, then switches to communication mode with the speaker
        // on.
        savedAudioMode = audioManager.getMode();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        // Registered on the application context and unregistered in release, so USB attach and
        // detach events reach this connection only while the call lives.
        usbReceiver = new USBBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(usbReceiver, filter);
        if (!incoming) {
            // Only outgoing calls time out. The value must be an Integer number of seconds and
            // defaults to 15; for example, 30 schedules timeoutRunnable after 30000 ms.
            long timeout = parameters.get("connection_timeout") instanceof Integer ? (Integer) parameters.get("connection_timeout") : 15;
            mainHandler.postDelayed(timeoutRunnable, timeout * 1000);
        }
    }

    private void attachVideoTrack() {
        C4Camera1Enumerator enumerator = new C4Camera1Enumerator();
        String[] names = enumerator.getDeviceNames();
        // With no camera the call continues with audio only and videoSender stays null.
        if (names.length == 0) {
            FaceLogger.w(TAG, "没有摄像头，只发送音频");
            return;
        }
        // Prefers the first front-facing camera and otherwise falls back to the first device
        // listed.
        String name = names[0];
        for (String candidate : names) {
            if (enumerator.isFrontFacing(candidate)) {
                name = candidate;
                break;
            }
        }
        videoCapturer = enumerator.createCapturer(name, null, null);
        // Frames are captured on a dedicated thread that shares the call's EGL context.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
        videoSource = factory.createVideoSource(false);
        videoCapturer.initialize(surfaceTextureHelper, context, videoSource.getCapturerObserver());
        // Defaults to 1280x720. A value like "640x480" becomes width 640 and height 480; anything
        // not shaped digits-x-digits keeps the default.
        int width = 1280;
        int height = 720;
        Object resolution = parameters.get("preferred-video-resolution");
        if (resolution instanceof String && ((String) resolution).matches("\\d+x\\d+")) {
            width = Integer.parseInt(((String) resolution).split("x")[0]);
            height = Integer.parseInt(((String) resolution).split("x")[1]);
        }
        // Frame rate must be an Integer and defaults to 30.
        int frameRate = parameters.get("preferred-video-frame-rate") instanceof Integer ? (Integer) parameters.get("preferred-video-frame-rate") : 30;
        videoCapturer.startCapture(width, height, frameRate);
        localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.setEnabled(!localVideoClosed);
        // videoSender is non-null only when a track was attached earlier in this call, so this
        // branch is the reattach path.
        if (videoSender != null) {
            // 摄像头重新插入：新轨道交给原来的发送端，媒体协商不变
            videoSender.setTrack(localVideoTrack, false);
        } else {
            videoSender = peerConnection.addTrack(localVideoTrack, Collections.singletonList("ARDAMS"));
        }
        // The local renderer goes into remoteLayout when the windows are swapped.
        PercentFrameLayout layout = localVideoViewFull ? remoteLayout : localLayout;
        if (layout != null) {
            localRenderer = new SurfaceViewRenderer(context);
            localRenderer.init(eglBase.getEglBaseContext(), null);
            localRenderer.setMirror(enumerator.isFrontFacing(name));
            // Draws this surface above the remote video surface so the smaller picture stays
            // visible.
            localRenderer.setZOrderMediaOverlay(true);
            localRenderer.setVisibility(localVideoHided ? View.INVISIBLE : View.VISIBLE);
            layout.addView(localRenderer);
            localVideoTrack.addSink(localRenderer);
            // onLocalVideo fires only when a renderer was actually created.
            if (listener != null) {
                listener.onLocalVideo(this);
            }
        }
    }

    private void releaseLocalVideo() {
        // Disposes the capturer and its texture helper before the track and source they feed.
        // videoSender is left alone so a later reattach can reuse it.
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (localRenderer != null) {
            // A renderer exists only after its track was created, so the track is still set here.
            // The sink is removed before the renderer is released.
            localVideoTrack.removeSink(localRenderer);
            if (localRenderer.getParent() != null) {
                ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
            }
            localRenderer.release();
            localRenderer = null;
        }
        if (localVideoTrack != null) {
            localVideoTrack.dispose();
            localVideoTrack = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
    }

    private void release() {
        // Running more than once is harmless: the state is set first, so repeated calls and later
        // posted callbacks see DISCONNECTED and stop.
        if (state == State.DISCONNECTED) {
            return;
        }
        state = State.DISCONNECTED;
        mainHandler.removeCallbacks(timeoutRunnable);
        mainHandler.removeCallbacks(statsRunnable);
        if (usbReceiver != null) {
            context.unregisterReceiver(usbReceiver);
            usbReceiver = null;
        }
        // Closes the overlay before the remote renderer is removed below, so the overlay window is
        // taken off the screen.
        closeFloatWindow();
        releaseLocalVideo();
        if (remoteRenderer != null) {
            if (remoteRenderer.getParent() != null) {
                ((ViewGroup) remoteRenderer.getParent()).removeView(remoteRenderer);
            }
            remoteRenderer.release();
            remoteRenderer = null;
        }
        // This block runs only if media was started. A pending incoming call that was declined
        // never created a peer connection.
        if (peerConnection != null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(savedAudioMode);
            audioManager.setSpeakerphoneOn(false);
            // The connection is closed and disposed before the tracks and sources it used. The
            // factory and EGL context are released last, after everything built from them.
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
            videoSender = null;
            if (localAudioTrack != null) {
                localAudioTrack.dispose();
                localAudioTrack = null;
            }
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            factory.dispose();
            eglBase.release();
        }
        // The service is notified on every first release, whatever the cause.
        device.connectionEnded(this);
    }

    private MediaConstraints receiveConstraints() {
        MediaConstraints constraints = new MediaConstraints();
        // Always asks to receive audio, and video only when video is enabled. Invisible calls
        // receive too.
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(videoEnabled)));
        return constraints;
    }

    /**
     * 把首选编解码器排到媒体行最前，并给视频加上码率上限。
     */
    private String preferCodecs(String sdp) {
        // Reorders lines in place, then rejoins them with CRLF after every line, including the
        // last.
        String[] lines = sdp.split("\r\n");
        preferCodec(lines, "audio", (String) parameters.get("preferred-audio-codec"));
        preferCodec(lines, "video", (String) parameters.get("preferred-video-codec"));
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            out.append(line).append("\r\n");
            // Adds an application bandwidth line in kbps after each video media line. For example,
            // 800 adds "b=AS:800".
            if (line.startsWith("m=video") && parameters.get("max-video-bitrate") instanceof Integer) {
                out.append("b=AS:").append(parameters.get("max-video-bitrate")).append("\r\n");
            }
        }
        return out.toString();
    }

    private static void preferCodec(String[] lines, String kind, String codec) {
        // A missing or empty codec name leaves the SDP unchanged. A non-String value fails the
        // cast in preferCodecs.
        if (codec == null || codec.isEmpty()) {
            return;
        }
        int mLine = -1;
        List<String> preferred = new ArrayList<>();
        // Scans for the first m= line of this kind and collects payload types from the rtpmap
        // lines under it whose codec name matches case-insensitively. The scan stops at the next
        // m= line, so only the first section of that kind is changed.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("m=")) {
                if (mLine >= 0) {
                    break;
                }
                if (lines[i].startsWith("m=" + kind)) {
                    mLine = i;
                }
            } else if (mLine >= 0 && lines[i].toLowerCase().startsWith("a=rtpmap:")
                    && lines[i].toLowerCase().contains(" " + codec.toLowerCase() + "/")) {
                // 9 is the length of "a=rtpmap:", so the substring is the payload number before
                // the first space.
                preferred.add(lines[i].substring(9, lines[i].indexOf(' ')));
            }
        }
        if (mLine < 0 || preferred.isEmpty()) {
            return;
        }
        String[] parts = lines[mLine].split(" ");
        // Keeps the media, port and protocol fields, then the preferred payloads, then the rest in
        // their original order. Example: "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" with H264 on 98
        // becomes "... SAVPF 98 96 97".
        StringBuilder line = new StringBuilder(parts[0] + " " + parts[1] + " " + parts[2]);
        for (String payload : preferred) {
            line.append(' ').append(payload);
        }
        for (int i = 3; i < parts.length; i++) {
            if (!preferred.contains(parts[i])) {
                line.append(' ').append(parts[i]);
            }
        }
        lines[mLine] = line.toString();
    }

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Acts only if no answer came in time; EVENT_CALL_ANSWERED cancels this runnable. The
            // call is hung up over signaling only if it was already sent.
            if (state == State.CONNECTING || state == State.RINGING) {
                if (jobId != null) {
                    device.signaling().hangup(jobId);
                }
                release();
                if (listener != null) {
                    listener.onError(FaceConnection.this, FaceClient.ErrorCodes.ERROR_CONNECTION_TIMEOUT,
                            FaceClient.errorText(FaceClient.ErrorCodes.ERROR_CONNECTION_TIMEOUT));
                }
            }
        }
    };

    private final Runnable statsRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls only while connected, and stops rescheduling once that is no longer true.
            if (state != State.CONNECTED || peerConnection == null) {
                return;
            }
            // Stats arrive off the main thread, so they are posted back. The state is checked
            // again there because the call may have ended in between.
            peerConnection.getStats(new StatsObserver() {
                @Override
                public void onComplete(final StatsReport[] reports) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null && state == State.CONNECTED) {
                                listener.onCallStatsReport(reports);
                            }
                        }
                    });
                }
            }, null);
            mainHandler.postDelayed(this, STATS_PERIOD_MS);
        }
    };

    /** WebRTC 的回调在其信令线程上，转到主线程处理 */
    private final PeerConnection.Observer peerObserver = new PeerConnection.Observer() {
        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            FaceLogger.d(TAG, "ICE " + newState);
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
            // Only completed gathering matters. The full SDP with every candidate is sent at once,
            // which is why onIceCandidate only logs.
            if (newState != PeerConnection.IceGatheringState.COMPLETE) {
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Gathering can finish after teardown, in which case nothing is sent.
                    if (state == State.DISCONNECTED || peerConnection == null) {
                        return;
                    }
                    String sdp = peerConnection.getLocalDescription().description;
                    if (incoming) {
                        // Incoming calls answer the existing job. Outgoing calls start a new one
                        // and keep the returned id for hangup and DTMF, with this object receiving
                        // call events.
                        device.signaling().accept(jobId, sdp);
                    } else {
                        @SuppressWarnings("unchecked")
                        HashMap<String, String> headers = parameters.get(IFaceService.EXTRA_CUSTOM_HEADERS) instanceof HashMap
                                ? (HashMap<String, String>) parameters.get(IFaceService.EXTRA_CUSTOM_HEADERS) : null;
                        jobId = device.signaling().call(peer, sdp, headers, FaceConnection.this);
                    }
                }
            });
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
            FaceLogger.d(TAG, "候选地址 " + candidate.sdp);
        }

        @Override
        public void onAddTrack(final RtpReceiver receiver, MediaStream[] mediaStreams) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A track that arrives after release is ignored.
                    if (state == State.DISCONNECTED) {
                        return;
                    }
                    MediaStreamTrack track = receiver.track();
                    if (track instanceof AudioTrack) {
                        // Keeps the remote audio track so later mute calls can reach it, and
                        // applies any mute chosen before it arrived.
                        remoteAudioTrack = (AudioTrack) track;
                        remoteAudioTrack.setEnabled(!remoteAudioMuted);
                    } else if (track instanceof VideoTrack) {
                        // Remote video goes into localLayout when swapped. Only the first video
                        // track gets a renderer, and none is made without a layout.
                        PercentFrameLayout layout = localVideoViewFull ? localLayout : remoteLayout;
                        if (layout == null || remoteRenderer != null) {
                            return;
                        }
                        remoteRenderer = new SurfaceViewRenderer(context);
                        remoteRenderer.init(eglBase.getEglBaseContext(), null);
                        layout.addView(remoteRenderer);
                        ((VideoTrack) track).addSink(remoteRenderer);
                        if (listener != null) {
                            listener.onRemoteVideo(FaceConnection.this);
                        }
                    }
                }
            });
        }
    };

    /** 媒体描述生成或设置失败时结束通话 */
    private class SdpAdapter implements SdpObserver {
        /**
         * Both success hooks are empty so each caller overrides only what it needs. Any create or
         * set failure, including on a plain new SdpAdapter(), ends the call.
         */
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            fail("生成媒体描述失败 " + error);
        }

        @Override
        public void onSetFailure(String error) {
            fail("设置媒体描述失败 " + error);
        }

        private void fail(final String text) {
            // Logs right away, then posts the teardown to the main thread, where the state check
            // skips calls that have already ended.
            FaceLogger.e(TAG, text);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == State.DISCONNECTED) {
                        return;
                    }
                    // Hangs up over signaling if the job exists, tears down, and reports
                    // ERROR_CONNECTION_MEDIA with the failure text rather than the generic
                    // message.
                    if (jobId != null && device.signaling() != null) {
                        device.signaling().hangup(jobId);
                    }
                    release();
                    if (listener != null) {
                        listener.onError(FaceConnection.this, FaceClient.ErrorCodes.ERROR_CONNECTION_MEDIA, text);
                    }
                }
            });
        }
    }
}
