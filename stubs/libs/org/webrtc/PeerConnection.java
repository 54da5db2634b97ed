/*
 * Stand-in (stubs/libs) for WebRTC's PeerConnection. No media flows: it writes and reads the session
 * descriptions from the tracks it is given, reports one host candidate per media line, and reports the
 * remote tracks that the remote description sends, on its own signaling thread as the engine does.
 * A sender added after the local description was set has no media line, so its track is not sent.
 */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private final Observer observer;
    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor();
    private final List<RtpSender> senders = new ArrayList<RtpSender>();
    private final List<RtpSender> negotiated = new ArrayList<RtpSender>();
    private final List<RtpReceiver> receivers = new ArrayList<RtpReceiver>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private final long sessionId = System.currentTimeMillis();
    private int version = 1;

    /**
     * The configuration, ICE servers included, is ignored; WebRTC gathers candidates from those
     * servers.
     */
    PeerConnection(RTCConfiguration configuration, Observer observer) {
        this.observer = observer;
    }

    /**
     * The stream ids are ignored here, unlike WebRTC, which ties the track to those streams.
     */
    public RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        return sender;
    }

    public boolean removeTrack(RtpSender sender) {
        return senders.remove(sender);
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                boolean audio = hasTrack(MediaStreamTrack.AUDIO_TRACK_KIND) || constraints.wants("OfferToReceiveAudio");
                boolean video = hasTrack(MediaStreamTrack.VIDEO_TRACK_KIND) || constraints.wants("OfferToReceiveVideo");
                StringBuilder sdp = header();
                if (audio) {
                    media(sdp, MediaStreamTrack.AUDIO_TRACK_KIND, direction(MediaStreamTrack.AUDIO_TRACK_KIND, true));
                }
                if (video) {
                    media(sdp, MediaStreamTrack.VIDEO_TRACK_KIND, direction(MediaStreamTrack.VIDEO_TRACK_KIND, true));
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (remoteDescription == null) {
                    sdpObserver.onCreateFailure("no remote offer");
                    return;
                }
                StringBuilder sdp = header();
                for (String[] m : mediaLines(remoteDescription.description)) {
                    boolean remoteSends = !m[1].equals("recvonly") && !m[1].equals("inactive");
                    media(sdp, m[0], direction(m[0], remoteSends));
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                localDescription = sdp;
                negotiated.addAll(senders);
                sdpObserver.onSetSuccess();
                observer.onIceGatheringChange(IceGatheringState.GATHERING);
                StringBuilder withCandidates = new StringBuilder();
                int index = -1;
                for (String line : sdp.description.split("\r\n")) {
                    withCandidates.append(line).append("\r\n");
                    if (line.startsWith("m=")) {
                        index++;
                        // Every media line gets this same fixed loopback candidate, whatever the
                        // network.
                        String candidate = "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host";
                        withCandidates.append("a=").append(candidate).append("\r\n");
                        observer.onIceCandidate(new IceCandidate(String.valueOf(index), index, candidate));
                    }
                }
                localDescription = new SessionDescription(sdp.type, withCandidates.toString());
                observer.onIceGatheringChange(IceGatheringState.COMPLETE);
                checkConnected();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                // Checks only the v=0 prefix; WebRTC parses the whole description and fails on a
                // malformed one.
                if (!sdp.description.startsWith("v=0")) {
                    sdpObserver.onSetFailure("not a session description");
                    return;
                }
                remoteDescription = sdp;
                sdpObserver.onSetSuccess();
                for (String[] m : mediaLines(sdp.description)) {
                    if (m[1].equals("recvonly") || m[1].equals("inactive")) {
                        continue;
                    }
                    MediaStreamTrack track = m[0].equals(MediaStreamTrack.AUDIO_TRACK_KIND)
                            ? new AudioTrack("remote-" + m[0]) : new VideoTrack("remote-" + m[0]);
                    RtpReceiver receiver = new RtpReceiver(track);
                    receivers.add(receiver);
                    observer.onAddTrack(receiver, new MediaStream[]{new MediaStream("remote")});
                }
                checkConnected();
            }
        });
    }

    /**
     * The track argument is ignored, so every negotiated sender and every receiver is reported;
     * WebRTC's legacy call limits the reports to the given track.
     */
    public void getStats(final StatsObserver statsObserver, MediaStreamTrack track) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                List<StatsReport> reports = new ArrayList<StatsReport>();
                for (RtpSender sender : senders) {
                    if (!negotiated.contains(sender) || sender.track() == null) {
                        continue;
                    }
                    reports.add(new StatsReport("send_" + sender.track().id(), "ssrc", System.currentTimeMillis(),
                            new StatsReport.Value[]{new StatsReport.Value("mediaType", sender.track().kind()),
                                    new StatsReport.Value("enabled", String.valueOf(sender.track().enabled()))}));
                }
                for (RtpReceiver receiver : receivers) {
                    reports.add(new StatsReport("recv_" + receiver.track().id(), "ssrc", System.currentTimeMillis(),
                            new StatsReport.Value[]{new StatsReport.Value("mediaType", receiver.track().kind())}));
                }
                statsObserver.onComplete(reports.toArray(new StatsReport[reports.size()]));
            }
        });
    }

    public void close() {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                iceConnectionState = IceConnectionState.CLOSED;
                observer.onIceConnectionChange(IceConnectionState.CLOSED);
            }
        });
    }

    /**
     * Only stops the signaling thread, so any later call that queues work throws
     * RejectedExecutionException; WebRTC's dispose also closes the connection and frees its
     * streams, senders and receivers.
     */
    public void dispose() {
        signalingThread.shutdown();
    }

    private void checkConnected() {
        // Jumps to CONNECTED as soon as both descriptions are set, with no connectivity checks;
        // WebRTC connects only once a candidate pair succeeds.
        if (localDescription != null && remoteDescription != null && iceConnectionState == IceConnectionState.NEW) {
            iceConnectionState = IceConnectionState.CHECKING;
            observer.onIceConnectionChange(IceConnectionState.CHECKING);
            iceConnectionState = IceConnectionState.CONNECTED;
            observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        }
    }

    private boolean hasTrack(String kind) {
        for (RtpSender sender : senders) {
            if (sender.kind.equals(kind)) {
                return true;
            }
        }
        return false;
    }

    private String direction(String kind, boolean receive) {
        boolean send = hasTrack(kind);
        return send && receive ? "sendrecv" : send ? "sendonly" : receive ? "recvonly" : "inactive";
    }

    private StringBuilder header() {
        return new StringBuilder("v=0\r\no=- " + sessionId + " " + (version++) + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
    }

    private static void media(StringBuilder sdp, String kind, String direction) {
        if (kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND)) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111 0 8\r\nc=IN IP4 0.0.0.0\r\n")
                    .append("a=rtpmap:111 opus/48000/2\r\na=rtpmap:0 PCMU/8000\r\na=rtpmap:8 PCMA/8000\r\n");
        } else {
            sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96 102\r\nc=IN IP4 0.0.0.0\r\n")
                    .append("a=rtpmap:96 VP8/90000\r\na=rtpmap:102 H264/90000\r\n");
        }
        sdp.append("a=").append(direction).append("\r\n");
    }

    /** Kind and direction of each media line. */
    private static List<String[]> mediaLines(String description) {
        List<String[]> out = new ArrayList<String[]>();
        String[] current = null;
        for (String line : description.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = new String[]{line.substring(2, line.indexOf(' ')), "sendrecv"};
                out.add(current);
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current[1] = line.substring(2);
            }
        }
        return out;
    }
}
