/*
 * Replacement server (test code): a plain stand-in for the meeting's SIP server, on 127.0.0.1:5060 (UDP).
 * The real one is a conference server that mixes media for other machines; this one only answers the
 * client's signalling from the Store: REGISTER with digest authentication against the seeded accounts
 * ("sipAccounts"), INVITE to a meeting room ("sipRooms", or a meeting's meetingCloudNum) answered with an
 * SDP answer computed from the offer, ACK, BYE, CANCEL, INFO (DTMF digits kept with the call). It can also
 * call a registered account (callUser), as another party would. Bindings and calls are kept in the Store
 * ("sipRegistrations", "sipCalls"), so a reseed clears them.
 */
package replacement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single daemon thread receives each UDP datagram, parses it into a Msg and handles it while
 * holding the Store's lock. The public lookups and callUser take that same lock, so they do not
 * interleave with a handler's changes. Requests go through handle to one branch per SIP method,
 * and responses to calls this server placed go to onResponse. Each final reply is kept under its
 * Call-ID and CSeq, so a repeated request gets the same bytes back. get returns null until start
 * has run once.
 */
public class MeetingSipServer {
    public static final int PORT = 5060;
    static final String HOST = "127.0.0.1";

    private static MeetingSipServer instance;

    private final Store store;
    private final DatagramSocket socket;
    private final Random random = new Random();
    private final Set<String> nonces = new HashSet<>();
    /** Last response to each request (Call-ID and CSeq), resent when the request is retransmitted. */
    private final Map<String, String> answered = new HashMap<>();
    /** Requests of calls still ringing, by Call-ID, for CANCEL. */
    private final Map<String, Msg> ringing = new HashMap<>();

    /** One SIP message. */
    static class Msg {
        String first;
        final List<String[]> headers = new ArrayList<>();
        String body = "";

        String h(String name) {
            for (String[] h : headers) {
                if (h[0].equalsIgnoreCase(name)) {
                    return h[1];
                }
            }
            return "";
        }

        List<String> all(String name) {
            List<String> out = new ArrayList<>();
            for (String[] h : headers) {
                if (h[0].equalsIgnoreCase(name)) {
                    out.add(h[1]);
                }
            }
            return out;
        }

        static Msg parse(String text) {
            Msg m = new Msg();
            int split = text.indexOf("\r\n\r\n");
            String head = split < 0 ? text : text.substring(0, split);
            m.body = split < 0 ? "" : text.substring(split + 4);
            String[] lines = head.split("\r\n");
            m.first = lines[0];
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0) {
                    m.headers.add(new String[]{expand(lines[i].substring(0, colon).trim()), lines[i].substring(colon + 1).trim()});
                }
            }
            return m;
        }

        private static String expand(String name) {
            switch (name.toLowerCase()) {
                case "v": return "Via";
                case "f": return "From";
                case "t": return "To";
                case "i": return "Call-ID";
                case "m": return "Contact";
                case "c": return "Content-Type";
                case "l": return "Content-Length";
                default: return name;
            }
        }
    }

    private MeetingSipServer(Store store) throws Exception {
        this.store = store;
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(HOST), PORT));
        Thread thread = new Thread("meeting-sip-server") {
            @Override
            public void run() {
                byte[] buf = new byte[65535];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket p = new DatagramPacket(buf, buf.length);
                        socket.receive(p);
                        String text = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                        if (!text.trim().isEmpty()) {
                            synchronized (MeetingSipServer.this.store) {
                                handle(Msg.parse(text), p.getSocketAddress());
                            }
                        }
                    } catch (Exception e) {
                        if (!socket.isClosed()) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    /** Starts the server once for this JVM. */
    static synchronized MeetingSipServer start(Store store) {
        if (instance == null) {
            try {
                instance = new MeetingSipServer(store);
            } catch (Exception e) {
                throw new IllegalStateException("SIP server could not start", e);
            }
        }
        return instance;
    }

    public static MeetingSipServer get() {
        return instance;
    }

    private void handle(Msg m, SocketAddress from) throws Exception {
        if (m.first.startsWith("SIP/2.0")) {
            onResponse(m, from);
            return;
        }
        String method = m.first.split(" ")[0];
        String key = m.h("Call-ID") + " " + m.h("CSeq");
        if (!method.equals("ACK") && answered.containsKey(key)) {
            send(answered.get(key), from);
            return;
        }
        switch (method) {
            case "REGISTER":
                onRegister(m, from);
                break;
            case "INVITE":
                onInvite(m, from);
                break;
            case "ACK":
                JsonObject acked = call(m.h("Call-ID"));
                if (acked != null && "answered".equals(acked.get("state").getAsString())) {
                    acked.addProperty("confirmed", true);
                }
                break;
            case "BYE":
                JsonObject ended = call(m.h("Call-ID"));
                if (ended == null) {
                    reply(m, 481, "Call/Transaction Does Not Exist", null, null, from);
                } else {
                    ended.addProperty("state", "ended");
                    reply(m, 200, "OK", null, null, from);
                }
                break;
            case "CANCEL":
                Msg invite = ringing.remove(m.h("Call-ID"));
                if (invite == null) {
                    reply(m, 481, "Call/Transaction Does Not Exist", null, null, from);
                } else {
                    reply(m, 200, "OK", null, null, from);
                    call(m.h("Call-ID")).addProperty("state", "cancelled");
                    reply(invite, 487, "Request Terminated", null, null, from);
                }
                break;
            case "INFO":
                JsonObject call = call(m.h("Call-ID"));
                if (call == null) {
                    reply(m, 481, "Call/Transaction Does Not Exist", null, null, from);
                } else {
                    Matcher signal = Pattern.compile("Signal=(\\S)").matcher(m.body);
                    if (signal.find()) {
                        call.addProperty("digits", call.get("digits").getAsString() + signal.group(1));
                    }
                    reply(m, 200, "OK", null, null, from);
                }
                break;
            default:
                reply(m, 405, "Method Not Allowed", null, null, from);
        }
    }

    private void onRegister(Msg m, SocketAddress from) throws Exception {
        String user = uriUser(m.h("To"));
        String auth = m.h("Authorization");
        JsonObject account = store.find("sipAccounts", "user", user);
        if (auth.isEmpty()) {
            String nonce = Long.toHexString(random.nextLong());
            nonces.add(nonce);
            String realm = uriHost(m.first.split(" ")[1]);
            reply(m, 401, "Unauthorized", "WWW-Authenticate: Digest realm=\"" + realm + "\", nonce=\"" + nonce + "\", algorithm=MD5\r\n", null, from);
            return;
        }
        Map<String, String> a = digestParams(auth);
        String password = account == null ? null : account.get("password").getAsString();
        if (password == null || !nonces.contains(a.get("nonce")) || !user.equals(a.get("username"))) {
            reply(m, 403, "Forbidden", null, null, from);
            return;
        }
        String ha1 = ReplacementServer.md5(user + ":" + a.get("realm") + ":" + password);
        String ha2 = ReplacementServer.md5("REGISTER:" + a.get("uri"));
        if (!ReplacementServer.md5(ha1 + ":" + a.get("nonce") + ":" + ha2).equals(a.get("response"))) {
            reply(m, 403, "Forbidden", null, null, from);
            return;
        }
        int expires = Store.toInt(m.h("Expires"), 3600);
        store.remove("sipRegistrations", "user", user);
        String contact = m.h("Contact");
        if (expires > 0) {
            JsonObject binding = new JsonObject();
            binding.addProperty("user", user);
            binding.addProperty("contact", contact);
            binding.addProperty("address", uriHost(contact));
            // The expires value is only stored here, and nothing in this stub drops a binding when
            // that many seconds have passed, unlike a SIP registrar, which lets the binding lapse.
            binding.addProperty("expires", expires);
            store.list("sipRegistrations").add(binding);
        }
        reply(m, 200, "OK", "Contact: " + contact + ";expires=" + expires + "\r\nExpires: " + expires + "\r\n", null, from);
    }

    private void onInvite(Msg m, SocketAddress from) throws Exception {
        String number = uriUser(m.first.split(" ")[1]);
        if (!isRoom(number)) {
            reply(m, 404, "Not Found", null, null, from);
            return;
        }
        JsonObject call = new JsonObject();
        call.addProperty("callId", m.h("Call-ID"));
        call.addProperty("direction", "out");
        call.addProperty("from", uriUser(m.h("From")));
        call.addProperty("to", number);
        call.addProperty("offer", m.body);
        call.addProperty("digits", "");
        call.addProperty("state", "answered");
        call.addProperty("confirmed", false);
        store.list("sipCalls").add(call);
        reply(m, 100, "Trying", null, null, from);
        reply(m, 200, "OK", contact(number), answer(m.body), from);
    }

    private boolean isRoom(String number) {
        if (store.find("sipRooms", "number", number) != null) {
            return true;
        }
        for (JsonElement e : store.list("meetings")) {
            JsonObject meeting = e.getAsJsonObject();
            if (meeting.has("meetingCloudNum") && number.equals(meeting.get("meetingCloudNum").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls a registered account from a number, as another party would; returns the call's Call-ID, or
     * null when the account is not registered.
     */
    public String callUser(String user, String fromNumber) throws Exception {
        synchronized (store) {
            JsonObject binding = store.find("sipRegistrations", "user", user);
            if (binding == null) {
                return null;
            }
            String callId = Long.toHexString(random.nextLong()) + "@" + HOST;
            String branch = "z9hG4bK" + Long.toHexString(random.nextLong());
            String offer = "v=0\r\no=- 1 1 IN IP4 " + HOST + "\r\ns=-\r\nt=0 0\r\n"
                    + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 " + HOST + "\r\na=rtpmap:111 opus/48000/2\r\na=sendrecv\r\n"
                    + "m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 " + HOST + "\r\na=rtpmap:96 VP8/90000\r\na=sendrecv\r\n";
            String contact = binding.get("contact").getAsString();
            String target = contact.replaceAll(".*<([^>]*)>.*", "$1");
            String invite = "INVITE " + target + " SIP/2.0\r\n"
                    + "Via: SIP/2.0/UDP " + HOST + ":" + PORT + ";branch=" + branch + "\r\n"
                    + "From: <sip:" + fromNumber + "@" + HOST + ">;tag=" + Long.toHexString(random.nextLong()) + "\r\n"
                    + "To: <sip:" + user + "@" + HOST + ">\r\n"
                    + "Call-ID: " + callId + "\r\nCSeq: 1 INVITE\r\nMax-Forwards: 70\r\n"
                    + "Contact: <sip:" + fromNumber + "@" + HOST + ":" + PORT + ">\r\n"
                    + "Content-Type: application/sdp\r\nContent-Length: " + offer.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + offer;
            JsonObject call = new JsonObject();
            call.addProperty("callId", callId);
            call.addProperty("direction", "in");
            call.addProperty("from", fromNumber);
            call.addProperty("to", user);
            call.addProperty("branch", branch);
            call.addProperty("invite", invite);
            call.addProperty("digits", "");
            call.addProperty("state", "calling");
            call.addProperty("confirmed", false);
            store.list("sipCalls").add(call);
            send(invite, address(binding.get("address").getAsString()));
            return callId;
        }
    }

    private void onResponse(Msg m, SocketAddress from) throws Exception {
        JsonObject call = call(m.h("Call-ID"));
        if (call == null || !m.h("CSeq").endsWith("INVITE") || !"in".equals(call.get("direction").getAsString())) {
            return;
        }
        int status = Integer.parseInt(m.first.split(" ")[1]);
        if (status < 200) {
            call.addProperty("state", "ringing");
            return;
        }
        Msg invite = Msg.parse(call.get("invite").getAsString());
        String ackTarget;
        String branch;
        if (status < 300) {
            call.addProperty("state", "answered");
            call.addProperty("answer", m.body);
            call.addProperty("confirmed", true);
            ackTarget = m.h("Contact").replaceAll(".*<([^>]*)>.*", "$1");
            branch = "z9hG4bK" + Long.toHexString(random.nextLong());
        } else {
            call.addProperty("state", status == 603 || status == 486 ? "declined" : "failed");
            call.addProperty("status", status);
            ackTarget = invite.first.split(" ")[1];
            branch = call.get("branch").getAsString();
        }
        send("ACK " + ackTarget + " SIP/2.0\r\nVia: SIP/2.0/UDP " + HOST + ":" + PORT + ";branch=" + branch + "\r\n"
                + "From: " + invite.h("From") + "\r\nTo: " + m.h("To") + "\r\nCall-ID: " + m.h("Call-ID")
                + "\r\nCSeq: 1 ACK\r\nMax-Forwards: 70\r\nContent-Length: 0\r\n\r\n", from);
    }

    /** The call with this Call-ID, or null. */
    public JsonObject call(String callId) {
        synchronized (store) {
            return store.find("sipCalls", "callId", callId);
        }
    }

    /** The calls to or from a number or account. */
    public List<JsonObject> calls(String party) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.list("sipCalls")) {
                JsonObject c = e.getAsJsonObject();
                if (party.equals(c.get("to").getAsString()) || party.equals(c.get("from").getAsString())) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** The registration of an account, or null. */
    public JsonObject registration(String user) {
        synchronized (store) {
            return store.find("sipRegistrations", "user", user);
        }
    }

    private String contact(String user) {
        return "Contact: <sip:" + user + "@" + HOST + ":" + PORT + ">\r\n";
    }

    /** The SDP answer to an offer: the same media lines, each direction seen from this side. */
    private static String answer(String offer) {
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 2 2 IN IP4 " + HOST + "\r\ns=meeting\r\nt=0 0\r\n");
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=") || line.startsWith("c=") || line.startsWith("a=rtpmap:")) {
                sdp.append(line).append("\r\n");
            } else if (line.equals("a=sendonly")) {
                sdp.append("a=recvonly\r\n");
            } else if (line.equals("a=recvonly")) {
                sdp.append("a=sendonly\r\n");
            } else if (line.equals("a=sendrecv") || line.equals("a=inactive")) {
                sdp.append(line).append("\r\n");
            }
        }
        return sdp.toString();
    }

    private void reply(Msg req, int status, String reason, String extra, String body, SocketAddress to) throws Exception {
        StringBuilder r = new StringBuilder("SIP/2.0 " + status + " " + reason + "\r\n");
        for (String via : req.all("Via")) {
            r.append("Via: ").append(via).append("\r\n");
        }
        String toHeader = req.h("To");
        if (status > 100 && !toHeader.contains("tag=")) {
            toHeader += ";tag=" + Integer.toHexString(req.h("Call-ID").hashCode() & 0x7fffffff);
        }
        r.append("From: ").append(req.h("From")).append("\r\nTo: ").append(toHeader)
                .append("\r\nCall-ID: ").append(req.h("Call-ID")).append("\r\nCSeq: ").append(req.h("CSeq")).append("\r\n");
        if (extra != null) {
            r.append(extra);
        }
        if (body != null) {
            r.append("Content-Type: application/sdp\r\nContent-Length: ").append(body.getBytes(StandardCharsets.UTF_8).length)
                    .append("\r\n\r\n").append(body);
        } else {
            r.append("Content-Length: 0\r\n\r\n");
        }
        if (status >= 200) {
            answered.put(req.h("Call-ID") + " " + req.h("CSeq"), r.toString());
        }
        if (req.first.startsWith("INVITE") && status < 200) {
            ringing.put(req.h("Call-ID"), req);
        } else if (req.first.startsWith("INVITE")) {
            ringing.remove(req.h("Call-ID"));
        }
        send(r.toString(), to);
    }

    private void send(String text, SocketAddress to) throws Exception {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(out, out.length, to));
    }

    private static SocketAddress address(String hostPort) throws Exception {
        String[] hp = hostPort.split(":");
        return new InetSocketAddress(InetAddress.getByName(hp[0]), hp.length > 1 ? Integer.parseInt(hp[1]) : PORT);
    }

    /** The user part of a SIP URI or name-addr. */
    static String uriUser(String s) {
        Matcher m = Pattern.compile("sips?:([^@;>]+)@").matcher(s);
        return m.find() ? m.group(1) : "";
    }

    /** The host[:port] part of a SIP URI or name-addr. */
    static String uriHost(String s) {
        Matcher m = Pattern.compile("sips?:(?:[^@;>]+@)?([^;>\\s]+)").matcher(s);
        return m.find() ? m.group(1) : "";
    }

    private static Map<String, String> digestParams(String header) {
        Map<String, String> out = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"?([^\",]*)\"?").matcher(header.replaceFirst("(?i)^Digest\\s+", ""));
        while (m.find()) {
            out.put(m.group(1), m.group(2));
        }
        return out;
    }
}
