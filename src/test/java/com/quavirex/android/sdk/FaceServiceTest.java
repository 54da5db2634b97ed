package com.quavirex.android.sdk;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.quavirex.android.sdk.api.Config;
import com.quavirex.android.sdk.api.IFaceConnection;
import com.quavirex.android.sdk.api.IFaceService;
import com.quavirex.android.sdk.util.FaceException;
import com.quavirex.android.sdk.util.PercentFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.MeetingSipServer;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The SIP/video client against the stand-in meeting SIP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceTest {
    private Application app;
    private MeetingSipServer sip;
    private FaceService service;

    /** Records what a connection reports. */
    static class Events implements FaceConnectionListener {
        final List<String> seen = new ArrayList<>();
        final List<Integer> digitCodes = new ArrayList<>();
        FaceClient.ErrorCodes error;
        String errorText;

        public void onConnecting(IFaceConnection c) { seen.add("connecting"); }
        public void onConnected(IFaceConnection c, HashMap<String, String> headers) { seen.add("connected"); }
        public void onDisconnected(IFaceConnection c) { seen.add("disconnected"); }
        public void onCallStatsReport(StatsReport[] reports) { }
        public void onDigitSent(IFaceConnection c, int statusCode, String statusText) { digitCodes.add(statusCode); }
        public void onCancelled(IFaceConnection c) { seen.add("cancelled"); }
        public void onDeclined(IFaceConnection c) { seen.add("declined"); }
        public void onError(IFaceConnection c, FaceClient.ErrorCodes code, String text) { seen.add("error"); error = code; errorText = text; }
        public void onLocalVideo(IFaceConnection c) { seen.add("localVideo"); }
        public void onRemoteVideo(IFaceConnection c) { seen.add("remoteVideo"); }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReplacementServer.start();
        sip = MeetingSipServer.get();
        Config.getInstance().initConfig("Config4Phone.json", app);
        service = Robolectric.setupService(FaceService.class);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
    }

    @After
    public void tearDown() {
        service.logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String user, String password) {
        service.initialize(app, new Config.AccountBuilder().setNumber(user).setPassword(password).setDisplayName("张三")
                .setCallIntent(new Intent("test.CALL")).build());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return service.getState() != IFaceService.FaceServiceState.OFFLINE
                        || service.getFaceStateCodes() != FaceClient.ErrorCodes.SUCCESS;
            }
        });
    }

    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    private static Callable<Boolean> seen(final Events events, final String what) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return events.seen.contains(what);
            }
        };
    }

    @Test
    public void registersCallsARoomSendsDigitsAndHangsUp() throws Exception {
        signIn("20001", "sip20001");
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());
        assertNotNull(sip.registration("20001"));

        final PercentFrameLayout local = new PercentFrameLayout(app);
        PercentFrameLayout remote = new PercentFrameLayout(app);
        final Events events = new Events();
        IFaceConnection connection = service.connect(new Config.CallBuilder().setCallNumber("900100", "127.0.0.1:5060")
                .setLocalLayout(local).setRemoteLayout(remote).build(), events);
        waitFor(seen(events, "connected"));
        waitFor(seen(events, "remoteVideo"));
        assertEquals(IFaceService.FaceServiceState.BUSY, service.getState());
        assertEquals(1, local.getChildCount());
        assertEquals(1, remote.getChildCount());
        final JsonObject call = sip.calls("900100").get(0);
        assertEquals("20001", call.get("from").getAsString());
        // the configured codec (H264) goes first
        assertTrue(call.get("offer").getAsString().contains("m=video 9 UDP/TLS/RTP/SAVPF 102 96"));

        connection.sendDtmf("12#");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return events.digitCodes.size() == 3;
            }
        });
        assertEquals("12#", call.get("digits").getAsString());

        connection.muteLocalAudio(true);
        connection.hideLocalVideo(true);
        assertTrue(connection.isLocalAudioMuted());
        assertEquals(android.view.View.INVISIBLE, local.getChildAt(0).getVisibility());
        assertTrue(((SurfaceViewRenderer) local.getChildAt(0)).isMirror());
        connection.switchCamera();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !((SurfaceViewRenderer) local.getChildAt(0)).isMirror();
            }
        });

        connection.hangup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "ended".equals(call.get("state").getAsString());
            }
        });
        assertTrue(events.seen.contains("disconnected"));
        assertEquals(0, local.getChildCount());
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());
        assertNull(service.getLiveConnection());
    }
}
