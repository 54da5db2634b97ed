/*
 * Tests the SIP video client service against the meeting SIP server on loopback. Each test loads
 * the phone config, sets up a FaceService and registers one front and one back camera in the
 * camera shadow. signIn() starts registration and waits until the service leaves OFFLINE or
 * reports an error code. The Events listener records connection callbacks as strings, DTMF status
 * codes and the latest stats reports, and tests poll those with waitUntil while the SIP server's
 * registration and call records show the far side. Each test ends with logout and a drained main
 * looper.
 */
package com.quavirex.android.sdk;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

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

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import replacement.MeetingSipServer;
import replacement.ReplacementServer;

import static com.renverix.wisdomparty.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The SIP/video client against the stand-in meeting SIP server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class FaceServiceTest {
    private Application app;
    /**
     * The SIP server's view of registrations and calls, used to check what the client actually
     * sent.
     */
    private MeetingSipServer sip;
    private FaceService service;

    /** Records what a connection reports. */
    static class Events implements FaceConnectionListener {
        /**
         * Callback names in arrival order; tests only ask whether a name is present.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * One status code per DTMF reply, so sending "12#" is complete once there are three.
         */
        final List<Integer> digitCodes = new ArrayList<>();
        FaceClient.ErrorCodes error;
        String errorText;

        public void onConnecting(IFaceConnection c) { seen.add("connecting"); }
        public void onConnected(IFaceConnection c, HashMap<String, String> headers) { seen.add("connected"); }
        public void onDisconnected(IFaceConnection c) { seen.add("disconnected"); }
        /**
         * volatile so the polling test thread sees an array set by the thread that delivers the
         * report.
         */
        volatile StatsReport[] stats;

        public void onCallStatsReport(StatsReport[] reports) { stats = reports; }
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
        // The replacement server is started before the SIP server handle is fetched and before the
        // service registers.
        ReplacementServer.start();
        sip = MeetingSipServer.get();
        Config.getInstance().initConfig("Config4Phone.json", app);
        service = Robolectric.setupService(FaceService.class);
        // The camera shadow knows only the cameras added here: index 0 faces front and index 1
        // faces back.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(1, back);
    }

    @After
    public void tearDown() {
        // Logging out after each test, and idling so its posted work runs, keeps one test's
        // registration from reaching the next.
        service.logout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signIn(String user, String password) {
        service.initialize(app, new Config.AccountBuilder().setNumber(user).setPassword(password).setDisplayName("张三")
                .setCallIntent(new Intent("test.CALL")).build());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends on success (state no longer OFFLINE) or on failure (error code no
                // longer SUCCESS), so a refused password returns quickly instead of timing out.
                return service.getState() != IFaceService.FaceServiceState.OFFLINE
                        || service.getFaceStateCodes() != FaceClient.ErrorCodes.SUCCESS;
            }
        });
    }

    private static Callable<Boolean> seen(final Events events, final String what) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return events.seen.contains(what);
            }
        };
    }

    @Test
    public void refusesAWrongPassword() {
        signIn("20001", "wrong");
        assertEquals(IFaceService.FaceServiceState.OFFLINE, service.getState());
        // The server answers a wrong password with a forbidden error and keeps no registration for
        // the number.
        assertEquals(FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_AUTHENTICATION_FORBIDDEN, service.getFaceStateCodes());
        assertNull(sip.registration("20001"));
        try {
            // connect() while OFFLINE throws a FaceException with ERROR_DEVICE_NOT_READY instead
            // of placing a call.
            service.connect(new Config.CallBuilder().setCallNumber("900100", "127.0.0.1:5060").build(), new Events());
            fail("connected while offline");
        } catch (FaceException e) {
            assertEquals(FaceClient.ErrorCodes.ERROR_DEVICE_NOT_READY, e.errorCode);
        }
    }

    @Test
    public void rejectsThenAcceptsAnIncomingCall() throws Exception {
        signIn("20002", "sip20002");
        // callUser returns the id under which the server keeps the call's state.
        final String first = sip.callUser("20002", "900100");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return service.getPendingConnection() != null;
            }
        });
        // An incoming call starts an activity with ACTION_INCOMING_CALL, and EXTRA_DID holds the
        // caller's SIP URI.
        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(IFaceService.ACTION_INCOMING_CALL, ringing.getAction());
        assertTrue(ringing.getStringExtra(IFaceService.EXTRA_DID).startsWith("sip:900100@"));
        // Rejecting marks the server's call "declined" and returns the service to READY, so the
        // second call can ring.
        service.getPendingConnection().reject();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "declined".equals(sip.call(first).get("state").getAsString());
            }
        });
        assertEquals(IFaceService.FaceServiceState.READY, service.getState());

        final String second = sip.callUser("20002", "900100");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return service.getPendingConnection() != null;
            }
        });
        IFaceConnection incoming = service.getPendingConnection();
        Events events = new Events();
        // The listener is set before accept() so the connected and remoteVideo callbacks are not
        // missed.
        incoming.setConnectionListener(events);
        PercentFrameLayout remote = new PercentFrameLayout(app);
        HashMap<String, Object> params = new Config.CallBuilder().setRemoteLayout(remote).setLocalLayout(new PercentFrameLayout(app)).build();
        incoming.accept(params);
        waitUntil(seen(events, "connected"));
        waitUntil(seen(events, "remoteVideo"));
        // The server saw the call answered, with an SDP answer containing a video media line.
        assertEquals("answered", sip.call(second).get("state").getAsString());
        assertTrue(sip.call(second).get("answer").getAsString().contains("m=video"));
        // Identity comparison: the accepted pending connection is the same object the service now
        // reports as live.
        assertTrue(incoming == service.getLiveConnection());
    }

    @Test
    public void sendsDigitsAndDropsTheCameraWhenItIsUnplugged() throws Exception {
        signIn("20001", "sip20001");
        PercentFrameLayout local = new PercentFrameLayout(app);
        final Events events = new Events();
        FaceConnection connection = (FaceConnection) service.connect(new Config.CallBuilder().setCallNumber("900100", "127.0.0.1:5060")
                .setLocalLayout(local).setRemoteLayout(new PercentFrameLayout(app)).build(), events);
        waitUntil(seen(events, "connected"));
        // Three digits give three DTMF replies, and the server keeps them joined as "12#".
        connection.sendDtmf("12#");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.digitCodes.size() == 3;
            }
        });
        assertEquals("12#", sip.calls("900100").get(0).get("digits").getAsString());

        // While the camera track is attached, the local layout holds exactly one child, the local
        // video view.
        assertEquals(1, local.getChildCount());
        // no USB device with a video interface is left
        app.sendBroadcast(new Intent(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED));
        shadowOf(Looper.getMainLooper()).idle();
        // The detach broadcast removes the local view; reAttachVideoTrack puts one back.
        assertEquals(0, local.getChildCount());
        connection.reAttachVideoTrack();
        assertEquals(1, local.getChildCount());
        // the camera plugged in again is sent on the call's negotiated video line
        events.stats = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.stats != null;
            }
        });
        boolean sendsVideo = false;
        for (StatsReport report : events.stats) {
            // Any one send-side report whose first value is "video" proves the reattached camera
            // is being sent; |= keeps one match true over later reports.
            sendsVideo |= report.id.startsWith("send_") && report.values[0].value.equals("video");
        }
        assertTrue(sendsVideo);
    }
}
