/*
 * Implements the SIP side of calling on a JAIN SIP stack. open builds a stack bound to the local
 * address and reports EVENT_OPEN_REPLY, and register sends REGISTER with digest retries and a
 * timed refresh. call, accept, reject, hangup and sendDigits drive the INVITE, CANCEL, BYE and
 * INFO transactions. Each call lives in the calls map under its jobId as a Call record that tracks
 * its transactions, dialog and progress flags. Commands and stack callbacks are synchronized on
 * the instance, so they take turns changing this shared state, and every outcome leaves as an
 * Event.
 */
package com.quavirex.android.sdk.SignalingClient.JainSipClient;

import android.gov.nist.javax.sip.SipStackExt;
import android.gov.nist.javax.sip.clientauthutils.AuthenticationHelper;
import android.javax.sip.ClientTransaction;
import android.javax.sip.Dialog;
import android.javax.sip.DialogTerminatedEvent;
import android.javax.sip.IOExceptionEvent;
import android.javax.sip.ListeningPoint;
import android.javax.sip.RequestEvent;
import android.javax.sip.ResponseEvent;
import android.javax.sip.ServerTransaction;
import android.javax.sip.SipFactory;
import android.javax.sip.SipListener;
import android.javax.sip.SipProvider;
import android.javax.sip.SipStack;
import android.javax.sip.TimeoutEvent;
import android.javax.sip.TransactionTerminatedEvent;
import android.javax.sip.address.Address;
import android.javax.sip.address.AddressFactory;
import android.javax.sip.address.SipURI;
import android.javax.sip.header.CSeqHeader;
import android.javax.sip.header.CallIdHeader;
import android.javax.sip.header.ContactHeader;
import android.javax.sip.header.ExpiresHeader;
import android.javax.sip.header.FromHeader;
import android.javax.sip.header.Header;
import android.javax.sip.header.HeaderFactory;
import android.javax.sip.header.ToHeader;
import android.javax.sip.header.ViaHeader;
import android.javax.sip.message.MessageFactory;
import android.javax.sip.message.Request;
import android.javax.sip.message.Response;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.SignalingClient.SignalingClient;
import com.quavirex.android.sdk.util.FaceLogger;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * SIP 信令（JAIN SIP）：注册、呼叫、接听、拒接、挂断、按键（INFO）。
 * 命令在信令线程上调用，协议栈事件在协议栈线程上到达，结果经 SignalingClient.report 交回主线程。
 */
public class JainSipClient implements SipListener {
    private static final String TAG = "JainSipClient";
    /**
     * Each REGISTER round and each call answers at most two digest challenges: the check
     * attempts++ < 2 passes at 0 and 1, and the third challenge is treated as a failure.
     */
    private static final int MAX_AUTH_ATTEMPTS = 2;
    /**
     * Static so stack names stay distinct across instances; for example, the third stack on port
     * 5060 is named face-5060-3.
     */
    private static int stackCounter;

    private final SignalingClient signalingClient;
    private final Random random = new Random();

    private SipStack sipStack;
    private SipProvider sipProvider;
    private AddressFactory addressFactory;
    private HeaderFactory headerFactory;
    private MessageFactory messageFactory;
    /**
     * Built from the account credentials; answers 401 and 407 challenges by producing a new,
     * credentialed transaction.
     */
    private AuthenticationHelper authHelper;

    private String user;
    private String password;
    private String displayName;
    private String domain;
    private String transport;
    private String localIp;
    private int localPort;
    /**
     * Seconds requested in REGISTER; 3600 unless the parameters override it.
     */
    private int registerExpiry;

    /**
     * One Call-ID serves every REGISTER of a stack and the CSeq only grows, so the registrar sees
     * refreshes and unregisters as one registration; startStack resets both.
     */
    private String registerCallId;
    private long registerCSeq;
    private int registerAuthAttempts;
    /**
     * True after a 2xx to a REGISTER with a positive expiry; close uses it to decide whether to
     * unregister, and the refresh task to decide whether to refresh.
     */
    private boolean registered;
    /**
     * One-shot timer, replaced after every successful registration.
     */
    private Timer refreshTimer;

    /** 一路通话的信令状态 */
    private static class Call {
        /**
         * Key in calls; for incoming calls it is the INVITE's Call-ID.
         */
        String jobId;
        boolean outgoing;
        Request invite;
        ClientTransaction inviteTx;
        ServerTransaction inviteSt;
        Dialog dialog;
        /**
         * Chosen when ringing and reused in every later response to the INVITE, so they all match
         * the 180.
         */
        String toTag;
        /**
         * Kept so re-INVITEs during the call can be answered with the same media.
         */
        String localSdp;
        /**
         * ringing suppresses repeat ringing events, confirmed is set once the 200 and ACK exchange
         * completes, and cancelling marks a sent CANCEL that is still waiting for its outcome.
         */
        boolean ringing;
        boolean confirmed;
        boolean cancelling;
        int authAttempts;
        /**
         * Digits waiting to go out, one INFO per character; digitInFlight holds back the next one
         * until the current INFO gets a final response or times out.
         */
        StringBuilder pendingDigits = new StringBuilder();
        boolean digitInFlight;
    }

    /**
     * Touched only under the instance lock.
     */
    private final HashMap<String, Call> calls = new HashMap<>();

    public JainSipClient(SignalingClient signalingClient) {
        this.signalingClient = signalingClient;
    }

    // ---------------------------------------------------------------- 命令（信令线程）

    public synchronized void open(HashMap<String, Object> parameters) {
        // Reopening tears down the previous stack first, which also unregisters and drops its
        // calls.
        if (sipStack != null) {
            close();
        }
        user = string(parameters.get("pref_sip_user"));
        password = string(parameters.get("pref_sip_password"));
        displayName = string(parameters.get("pref_displayname"));
        domain = string(parameters.get("pref_proxy_domain"));
        // TLS only when signaling-secure is Boolean true; anything else, including the string
        // "true", gives UDP.
        transport = Boolean.TRUE.equals(parameters.get("signaling-secure")) ? ListeningPoint.TLS : ListeningPoint.UDP;
        // Non-Integer values fall back to the defaults: port 5060 and an expiry of 3600 seconds.
        localPort = parameters.get("signaling-local-port") instanceof Integer ? (Integer) parameters.get("signaling-local-port") : 5060;
        registerExpiry = parameters.get("signaling-register-expiry") instanceof Integer ? (Integer) parameters.get("signaling-register-expiry") : 3600;
        // One open reply is sent whether startup succeeds or fails; on failure it carries the
        // error code and text.
        SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_OPEN_REPLY, null);
        try {
            startStack();
            FaceLogger.i(TAG, "信令已就绪 " + localIp + ":" + localPort + "/" + transport);
        } catch (JainSipException e) {
            FaceLogger.e(TAG, "信令初始化失败 " + e.errorText);
            // Partial setup is discarded, so later commands find no provider and do nothing.
            stopStack();
            event.status = e.errorCode;
            event.text = e.errorText;
        }
        signalingClient.report(event);
    }

    private void startStack() throws JainSipException {
        try {
            // Found first because the listening point, the Via header and the Contact header all
            // use it.
            localIp = localAddress();
            SipFactory factory = SipFactory.getInstance();
            factory.setPathName("android.gov.nist");
            Properties properties = new Properties();
            properties.setProperty("android.javax.sip.STACK_NAME", "face-" + localPort + "-" + (++stackCounter));
            sipStack = factory.createSipStack(properties);
            ListeningPoint listeningPoint = sipStack.createListeningPoint(localIp, localPort, transport);
            sipProvider = sipStack.createSipProvider(listeningPoint);
            // From here on, this object receives the stack's requests, responses and timeouts.
            sipProvider.addSipListener(this);
            addressFactory = factory.createAddressFactory();
            headerFactory = factory.createHeaderFactory();
            messageFactory = factory.createMessageFactory();
            authHelper = ((SipStackExt) sipStack).getAuthenticationHelper(
                    new JainSipAccountManagerImpl(user, domain, password), headerFactory);
            // A new stack starts a new registration: the next REGISTER gets a fresh Call-ID and
            // the CSeq counts from 1.
            registerCallId = null;
            registerCSeq = 0;
        } catch (Exception e) {
            // Any setup failure becomes ERROR_SIGNALING_SETUP, with the cause's message appended.
            throw new JainSipException(FaceClient.ErrorCodes.ERROR_SIGNALING_SETUP,
                    FaceClient.errorText(FaceClient.ErrorCodes.ERROR_SIGNALING_SETUP) + ": " + e.getMessage(), e);
        }
    }

    public synchronized void register(boolean enabled) {
        // Without a running stack the request is dropped and nothing is reported.
        if (sipProvider == null) {
            return;
        }
        // Each explicit register gets a fresh budget of challenge answers.
        registerAuthAttempts = 0;
        try {
            // An expiry of 0 asks the registrar to remove the binding.
            sendRegister(enabled ? registerExpiry : 0);
        } catch (JainSipException e) {
            reportRegister(false, e.errorCode, e.errorText);
        }
    }

    public synchronized void close() {
        // Stopped first so a refresh cannot fire while the stack shuts down.
        cancelRefresh();
        if (sipProvider != null && registered) {
            try {
                sendRegister(0);
            } catch (JainSipException e) {
                FaceLogger.w(TAG, "注销失败 " + e.errorText);
            }
        }
        registered = false;
        // Calls are forgotten without BYE or CANCEL and without any event.
        calls.clear();
        stopStack();
    }

    public synchronized void call(String jobId, String uri, String sdp, HashMap<String, String> headers) {
        // The record exists before the request is built, so failures can be reported under its
        // jobId.
        Call call = new Call();
        call.jobId = jobId;
        call.outgoing = true;
        call.localSdp = sdp;
        try {
            if (sipProvider == null) {
                // Thrown inside the try so this case is reported as a call error like any other.
                throw new JainSipException(FaceClient.ErrorCodes.ERROR_DEVICE_NOT_READY);
            }
            Address to;
            try {
                // An unparsable URI is reported as ERROR_CONNECTION_INVALID_URI.
                to = addressFactory.createAddress(uri);
            } catch (Exception e) {
                throw new JainSipException(FaceClient.ErrorCodes.ERROR_CONNECTION_INVALID_URI, e);
            }
            // A new dialog: fresh Call-ID, CSeq 1, and a Request-URI taken from the target
            // address.
            Request invite = newRequest(Request.INVITE, to.getURI(), sipProvider.getNewCallId(), 1, to);
            invite.setContent(sdp, headerFactory.createContentTypeHeader("application", "sdp"));
            // Each caller header is added as given; a failure here lands in the generic handler as
            // ERROR_CONNECTION_FAILED.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                invite.addHeader(headerFactory.createHeader(header.getKey(), header.getValue()));
            }
            call.invite = invite;
            call.inviteTx = sipProvider.getNewClientTransaction(invite);
            call.dialog = call.inviteTx.getDialog();
            // Stored before sending so that even a fast response can be matched to the call.
            calls.put(jobId, call);
            call.inviteTx.sendRequest();
        } catch (JainSipException e) {
            calls.remove(jobId);
            reportCall(SignalingClient.EVENT_CALL_ERROR, jobId, e.errorCode, e.errorText);
        } catch (Exception e) {
            calls.remove(jobId);
            reportCall(SignalingClient.EVENT_CALL_ERROR, jobId, FaceClient.ErrorCodes.ERROR_CONNECTION_FAILED, e.getMessage());
        }
    }

    public synchronized void accept(String jobId, String sdp) {
        Call call = calls.get(jobId);
        // Only an incoming call that still holds its server transaction can be answered; anything
        // else is ignored silently.
        if (call == null || call.outgoing || call.inviteSt == null) {
            return;
        }
        try {
            Response ok = messageFactory.createResponse(Response.OK, call.invite);
            ((ToHeader) ok.getHeader(ToHeader.NAME)).setTag(call.toTag);
            ok.addHeader(contactHeader());
            ok.setContent(sdp, headerFactory.createContentTypeHeader("application", "sdp"));
            call.localSdp = sdp;
            // The call stays unconfirmed until the caller's ACK arrives in processRequest.
            call.inviteSt.sendResponse(ok);
        } catch (Exception e) {
            calls.remove(jobId);
            reportCall(SignalingClient.EVENT_CALL_ERROR, jobId, FaceClient.ErrorCodes.ERROR_CONNECTION_FAILED, e.getMessage());
        }
    }

    public synchronized void reject(String jobId) {
        // Removed first, so later requests on this call find nothing; outgoing calls are simply
        // forgotten.
        Call call = calls.remove(jobId);
        if (call != null && !call.outgoing) {
            respond(call, Response.DECLINE);
        }
    }

    public synchronized void hangup(String jobId) {
        Call call = calls.get(jobId);
        if (call == null) {
            return;
        }
        try {
            // Three cases: an answered call gets BYE, an unanswered outgoing call gets CANCEL, and
            // an unanswered incoming call gets 603 Decline.
            if (call.confirmed) {
                calls.remove(jobId);
                Request bye = call.dialog.createRequest(Request.BYE);
                call.dialog.sendRequest(sipProvider.getNewClientTransaction(bye));
            } else if (call.outgoing) {
                // 未接通的去电发 CANCEL，等对方的 487 后结束
                call.cancelling = true;
                Request cancel = call.inviteTx.createCancel();
                sipProvider.getNewClientTransaction(cancel).sendRequest();
            } else {
                calls.remove(jobId);
                respond(call, Response.DECLINE);
            }
        } catch (Exception e) {
            // On any failure the call is dropped locally and no event is reported.
            calls.remove(jobId);
            FaceLogger.e(TAG, "挂断失败 " + e.getMessage());
        }
    }

    public synchronized void sendDigits(String jobId, String digits) {
        Call call = calls.get(jobId);
        // Digits for an unknown or unanswered call get an immediate 481 reply event and are not
        // queued.
        if (call == null || !call.confirmed) {
            SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_DIGITS_REPLY, jobId);
            event.code = 481;
            event.text = "Call Leg/Transaction Does Not Exist";
            signalingClient.report(event);
            return;
        }
        // Appending while an INFO is in flight only lengthens the queue, because sendNextDigit
        // sends only when idle.
        call.pendingDigits.append(digits);
        sendNextDigit(call);
    }

    // ---------------------------------------------------------------- 协议栈事件

    @Override
    public synchronized void processRequest(RequestEvent requestEvent) {
        Request request = requestEvent.getRequest();
        String method = request.getMethod();
        // Requests are tied to calls by Call-ID alone.
        String callId = ((CallIdHeader) request.getHeader(CallIdHeader.NAME)).getCallId();
        Call call = findByCallId(callId);
        try {
            ServerTransaction st = requestEvent.getServerTransaction();
            // ACK never gets a server transaction; every other request gets one so it can be
            // answered.
            if (st == null && !Request.ACK.equals(method)) {
                st = sipProvider.getNewServerTransaction(request);
            }
            if (Request.INVITE.equals(method)) {
                onInvite(request, st, call, callId);
            } else if (Request.ACK.equals(method)) {
                // Only the ACK completing an incoming call's 200 confirms it; other ACKs are
                // ignored.
                if (call != null && !call.outgoing && !call.confirmed) {
                    call.confirmed = true;
                    // Keeps the earlier dialog if the event carries none.
                    call.dialog = requestEvent.getDialog() != null ? requestEvent.getDialog() : call.dialog;
                    signalingClient.report(new SignalingClient.Event(SignalingClient.EVENT_CALL_CONFIRMED, call.jobId));
                }
            } else if (Request.BYE.equals(method)) {
                // An unknown dialog gets 481; a known call ends and the peer hangup is reported.
                st.sendResponse(messageFactory.createResponse(call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.OK, request));
                if (call != null) {
                    calls.remove(call.jobId);
                    signalingClient.report(new SignalingClient.Event(SignalingClient.EVENT_CALL_PEER_HANGUP, call.jobId));
                }
            } else if (Request.CANCEL.equals(method)) {
                // The CANCEL itself gets 200, then the pending INVITE gets 487; a CANCEL that
                // arrives after confirmation only gets the 200.
                st.sendResponse(messageFactory.createResponse(call == null ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.OK, request));
                if (call != null && !call.outgoing && !call.confirmed) {
                    calls.remove(call.jobId);
                    respond(call, Response.REQUEST_TERMINATED);
                    signalingClient.report(new SignalingClient.Event(SignalingClient.EVENT_CALL_CANCELLED, call.jobId));
                }
            } else if (Request.INFO.equals(method) || Request.OPTIONS.equals(method)) {
                // INFO and OPTIONS get 200, but their content is not used, so incoming DTMF is
                // never reported.
                st.sendResponse(messageFactory.createResponse(Response.OK, request));
            } else {
                // Every other method is answered with 405.
                st.sendResponse(messageFactory.createResponse(Response.METHOD_NOT_ALLOWED, request));
            }
        } catch (Exception e) {
            FaceLogger.e(TAG, "处理 " + method + " 失败 " + e.getMessage());
        }
    }

    private void onInvite(Request request, ServerTransaction st, Call call, String callId) throws Exception {
        // An INVITE whose Call-ID matches a call is a re-INVITE; if the call is unconfirmed or has
        // no local SDP, it gets no reply here.
        if (call != null) {
            // 通话中的重新协商：以当前本地媒体应答
            if (call.confirmed && call.localSdp != null) {
                Response ok = messageFactory.createResponse(Response.OK, request);
                ok.addHeader(contactHeader());
                ok.setContent(call.localSdp, headerFactory.createContentTypeHeader("application", "sdp"));
                st.sendResponse(ok);
            }
            return;
        }
        // Any existing call makes a new caller hear 486 Busy Here.
        if (!calls.isEmpty()) {
            st.sendResponse(messageFactory.createResponse(Response.BUSY_HERE, request));
            return;
        }
        Call incoming = new Call();
        // The Call-ID doubles as the jobId, and findByCallId and the reported event both rely on
        // this.
        incoming.jobId = callId;
        incoming.outgoing = false;
        incoming.invite = request;
        incoming.inviteSt = st;
        // The tag is fixed now so that the 180, the 200 and any error reply all share it.
        incoming.toTag = newTag();
        Response ringing = messageFactory.createResponse(Response.RINGING, request);
        ((ToHeader) ringing.getHeader(ToHeader.NAME)).setTag(incoming.toTag);
        ringing.addHeader(contactHeader());
        st.sendResponse(ringing);
        incoming.dialog = st.getDialog();
        calls.put(callId, incoming);

        SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_CALL_ARRIVED, callId);
        event.peer = ((FromHeader) request.getHeader(FromHeader.NAME)).getAddress().getURI().toString();
        // A missing body is reported as an empty SDP string; a body is decoded as UTF-8.
        event.sdp = request.getRawContent() == null ? "" : new String(request.getRawContent(), "UTF-8");
        // Only X- headers are passed on.
        event.headers = customHeaders(request);
        signalingClient.report(event);
    }

    @Override
    public synchronized void processResponse(ResponseEvent responseEvent) {
        Response response = responseEvent.getResponse();
        ClientTransaction ct = responseEvent.getClientTransaction();
        CSeqHeader cseq = (CSeqHeader) response.getHeader(CSeqHeader.NAME);
        int status = response.getStatusCode();
        try {
            // Responses are routed by the method in their CSeq; provisional INFO responses and
            // responses to other methods are ignored.
            if (Request.REGISTER.equals(cseq.getMethod())) {
                onRegisterResponse(response, ct);
            } else if (Request.INVITE.equals(cseq.getMethod())) {
                onInviteResponse(responseEvent, response, ct, cseq, status);
            } else if (Request.INFO.equals(cseq.getMethod()) && status >= 200) {
                // The INFO transaction carries the jobId set by sendNextDigit; the reply event is
                // reported even if the call has since ended.
                Call call = ct == null ? null : findByJobId((String) ct.getApplicationData());
                SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_DIGITS_REPLY,
                        ct == null ? null : (String) ct.getApplicationData());
                event.code = status;
                event.text = response.getReasonPhrase();
                signalingClient.report(event);
                // Frees the slot and sends the next queued digit, if any.
                if (call != null) {
                    call.digitInFlight = false;
                    sendNextDigit(call);
                }
            }
        } catch (Exception e) {
            FaceLogger.e(TAG, "处理应答 " + status + " 失败 " + e.getMessage());
        }
    }

    private void onRegisterResponse(Response response, ClientTransaction ct) throws Exception {
        int status = response.getStatusCode();
        // Provisional replies carry no decision.
        if (status < 200) {
            return;
        }
        // The expiry this REGISTER asked for, stored on its transaction, so an unregister reply
        // (expiry 0) is not mistaken for a registration.
        int expires = ct == null || ct.getApplicationData() == null ? registerExpiry : (Integer) ct.getApplicationData();
        if (status == Response.UNAUTHORIZED || status == Response.PROXY_AUTHENTICATION_REQUIRED) {
            if (registerAuthAttempts++ < MAX_AUTH_ATTEMPTS) {
                // The retry gets the same stored expiry, and its CSeq becomes the base that the
                // next sendRegister increments.
                ClientTransaction retry = authHelper.handleChallenge(response, ct, sipProvider, 5, true);
                retry.setApplicationData(expires);
                registerCSeq = ((CSeqHeader) retry.getRequest().getHeader(CSeqHeader.NAME)).getSeqNumber();
                retry.sendRequest();
            } else {
                // After two answered challenges the registration is reported as forbidden, and the
                // earlier registered flag is kept.
                reportRegister(registered, FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_AUTHENTICATION_FORBIDDEN, status + " " + response.getReasonPhrase());
            }
            return;
        }
        registerAuthAttempts = 0;
        if (status >= 200 && status < 300) {
            // A 2xx for expiry 0 confirms an unregister and leaves registered false.
            registered = expires > 0;
            cancelRefresh();
            if (registered) {
                ExpiresHeader granted = response.getExpires();
                // Prefers the registrar's Expires header and falls back to the requested value.
                int seconds = granted != null ? granted.getExpires() : expires;
                // Refreshes before expiry: 3600 s gives max(3570, 1800) = 3570, while 40 s gives
                // max(10, 20) = 20, so short grants refresh at half time.
                scheduleRefresh(Math.max(seconds - 30, seconds / 2));
            }
            reportRegister(registered, FaceClient.ErrorCodes.SUCCESS, status + " " + response.getReasonPhrase());
        } else if (status == Response.FORBIDDEN) {
            // 403 is an authentication failure and other final codes a plain registration failure;
            // neither changes registered.
            reportRegister(registered, FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_AUTHENTICATION_FORBIDDEN, status + " " + response.getReasonPhrase());
        } else {
            reportRegister(registered, FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_FAILED, status + " " + response.getReasonPhrase());
        }
    }

    private void onInviteResponse(ResponseEvent responseEvent, Response response, ClientTransaction ct,
            CSeqHeader cseq, int status) throws Exception {
        // Matches by transaction first, then by Call-ID.
        Call call = findByTransaction(ct, response);
        if (call == null) {
            // 已挂断的通话仍被接通时，确认后立即挂断
            if (ct != null && status >= 200 && status < 300 && responseEvent.getDialog() != null) {
                Dialog dialog = responseEvent.getDialog();
                // The 2xx is acknowledged before the BYE; without an ACK the peer keeps resending
                // its 200.
                dialog.sendAck(dialog.createAck(cseq.getSeqNumber()));
                dialog.sendRequest(sipProvider.getNewClientTransaction(dialog.createRequest(Request.BYE)));
            }
            return;
        }
        if (status < 200) {
            // Both 180 and 183 count as ringing, and ringing is reported once per call.
            if ((status == Response.RINGING || status == Response.SESSION_PROGRESS) && !call.ringing) {
                call.ringing = true;
                signalingClient.report(new SignalingClient.Event(SignalingClient.EVENT_CALL_RINGING, call.jobId));
            }
            return;
        }
        if (status < 300) {
            Dialog dialog = responseEvent.getDialog();
            // ACK goes out before any other check, since SIP requires one for each 2xx,
            // retransmissions included.
            dialog.sendAck(dialog.createAck(cseq.getSeqNumber()));
            if (call.confirmed) {
                // 重传的 200 只需再次确认
                return;
            }
            call.dialog = dialog;
            call.confirmed = true;
            // The CANCEL lost the race with the answer: confirmed is now set, so hangup sends BYE,
            // and the caller sees a cancel instead of an answer.
            if (call.cancelling) {
                hangup(call.jobId);
                signalingClient.report(new SignalingClient.Event(SignalingClient.EVENT_CALL_CANCELLED, call.jobId));
                return;
            }
            SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_CALL_ANSWERED, call.jobId);
            // The answer SDP, or an empty string when the 200 has no body.
            event.sdp = response.getRawContent() == null ? "" : new String(response.getRawContent(), "UTF-8");
            event.headers = customHeaders(response);
            signalingClient.report(event);
            return;
        }
        if ((status == Response.UNAUTHORIZED || status == Response.PROXY_AUTHENTICATION_REQUIRED)
                && call.authAttempts++ < MAX_AUTH_ATTEMPTS) {
            // The retried INVITE is a new client transaction; replacing inviteTx keeps
            // findByTransaction matching its responses.
            call.inviteTx = authHelper.handleChallenge(response, ct, sipProvider, 5, true);
            call.dialog = call.inviteTx.getDialog();
            call.inviteTx.sendRequest();
            return;
        }
        // Any other final response ends the call. It becomes cancelled (487), declined (486, 600
        // or 603, with the code), an authentication error (401 or 407 once retries run out, or
        // 403) or a general failure.
        calls.remove(call.jobId);
        if (status == Response.REQUEST_TERMINATED) {
            signalingClient.report(new SignalingClient.Event(SignalingClient.EVENT_CALL_CANCELLED, call.jobId));
        } else if (status == Response.BUSY_HERE || status == Response.BUSY_EVERYWHERE || status == Response.DECLINE) {
            SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_CALL_DECLINED, call.jobId);
            event.code = status;
            signalingClient.report(event);
        } else if (status == Response.UNAUTHORIZED || status == Response.PROXY_AUTHENTICATION_REQUIRED || status == Response.FORBIDDEN) {
            reportCall(SignalingClient.EVENT_CALL_ERROR, call.jobId, FaceClient.ErrorCodes.ERROR_CONNECTION_AUTHENTICATION_FORBIDDEN,
                    status + " " + response.getReasonPhrase());
        } else {
            reportCall(SignalingClient.EVENT_CALL_ERROR, call.jobId, FaceClient.ErrorCodes.ERROR_CONNECTION_FAILED,
                    status + " " + response.getReasonPhrase());
        }
    }

    @Override
    public synchronized void processTimeout(TimeoutEvent timeoutEvent) {
        // Server transaction timeouts are ignored.
        if (timeoutEvent.isServerTransaction()) {
            return;
        }
        ClientTransaction ct = timeoutEvent.getClientTransaction();
        String method = ct.getRequest().getMethod();
        if (Request.REGISTER.equals(method)) {
            // Keeps the previous registered flag and reports ERROR_SIGNALING_REGISTER_TIMEOUT.
            reportRegister(registered, FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_TIMEOUT,
                    FaceClient.errorText(FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_TIMEOUT));
        } else if (Request.INVITE.equals(method)) {
            Call call = findByTransaction(ct, null);
            // Only the INVITE timeout of a known outgoing call ends it, with a timeout error.
            if (call != null) {
                calls.remove(call.jobId);
                reportCall(SignalingClient.EVENT_CALL_ERROR, call.jobId, FaceClient.ErrorCodes.ERROR_CONNECTION_TIMEOUT,
                        FaceClient.errorText(FaceClient.ErrorCodes.ERROR_CONNECTION_TIMEOUT));
            }
        } else if (Request.INFO.equals(method)) {
            // A timed-out INFO is reported as 408, the rest of the digit queue is discarded and
            // the slot is freed.
            SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_DIGITS_REPLY, (String) ct.getApplicationData());
            event.code = Response.REQUEST_TIMEOUT;
            event.text = "Request Timeout";
            signalingClient.report(event);
            Call call = findByJobId((String) ct.getApplicationData());
            if (call != null) {
                call.pendingDigits.setLength(0);
                call.digitInFlight = false;
            }
        }
    }

    @Override
    public void processIOException(IOExceptionEvent exceptionEvent) {
        // Only logged; calls and registration are left as they are.
        FaceLogger.e(TAG, "网络错误 " + exceptionEvent.getHost() + ":" + exceptionEvent.getPort());
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent transactionTerminatedEvent) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent dialogTerminatedEvent) {
    }

    // ---------------------------------------------------------------- 内部

    private void sendRegister(int expires) throws JainSipException {
        try {
            // The registrar is the bare domain, and the To address is the account user at that
            // domain.
            SipURI registrar = addressFactory.createSipURI(null, domain);
            Address self = addressFactory.createAddress(addressFactory.createSipURI(user, domain));
            // Created on the first REGISTER and reused for every later one on this stack.
            if (registerCallId == null) {
                registerCallId = sipProvider.getNewCallId().getCallId();
            }
            Request register = newRequest(Request.REGISTER, registrar, headerFactory.createCallIdHeader(registerCallId), ++registerCSeq, self);
            ContactHeader contact = (ContactHeader) register.getHeader(ContactHeader.NAME);
            // The expiry is carried twice: as the Contact's expires parameter and as an Expires
            // header.
            contact.setExpires(expires);
            register.addHeader(headerFactory.createExpiresHeader(expires));
            ClientTransaction ct = sipProvider.getNewClientTransaction(register);
            // Stored so onRegisterResponse knows what this REGISTER asked for.
            ct.setApplicationData(expires);
            ct.sendRequest();
        } catch (Exception e) {
            throw new JainSipException(FaceClient.ErrorCodes.ERROR_SIGNALING_REGISTER_FAILED, e);
        }
    }

    private Request newRequest(String method, android.javax.sip.address.URI requestUri, CallIdHeader callId, long cseq, Address to) throws Exception {
        // Without a domain, the From host becomes localIp:localPort.
        Address from = addressFactory.createAddress(addressFactory.createSipURI(user,
                domain.isEmpty() ? localIp + ":" + localPort : domain));
        if (displayName != null && !displayName.isEmpty()) {
            from.setDisplayName(displayName);
        }
        ArrayList<ViaHeader> vias = new ArrayList<>();
        vias.add(headerFactory.createViaHeader(localIp, localPort, transport, null));
        // Every request gets a fresh random From tag, an untagged To, one Via for the local
        // listening point and a Max-Forwards of 70.
        Request request = messageFactory.createRequest(requestUri, method, callId,
                headerFactory.createCSeqHeader(cseq, method),
                headerFactory.createFromHeader(from, newTag()),
                headerFactory.createToHeader(to, null), vias, headerFactory.createMaxForwardsHeader(70));
        request.addHeader(contactHeader());
        return request;
    }

    private ContactHeader contactHeader() throws Exception {
        // Points the peer back at this device's IP, port and transport.
        SipURI uri = addressFactory.createSipURI(user, localIp + ":" + localPort);
        uri.setTransportParam(transport);
        return headerFactory.createContactHeader(addressFactory.createAddress(uri));
    }

    private void sendNextDigit(Call call) {
        // Sends nothing while an INFO is outstanding, the queue is empty or the call is
        // unconfirmed.
        if (call.digitInFlight || call.pendingDigits.length() == 0 || !call.confirmed) {
            return;
        }
        char digit = call.pendingDigits.charAt(0);
        call.pendingDigits.deleteCharAt(0);
        try {
            Request info = call.dialog.createRequest(Request.INFO);
            // One INFO per digit in application/dtmf-relay form; for example, digit 5 gives the
            // lines Signal=5 and Duration=100.
            info.setContent("Signal=" + digit + "\r\nDuration=100\r\n",
                    headerFactory.createContentTypeHeader("application", "dtmf-relay"));
            ClientTransaction ct = sipProvider.getNewClientTransaction(info);
            // Lets the INFO's response or timeout find the call and name the jobId in its reply
            // event.
            ct.setApplicationData(call.jobId);
            call.digitInFlight = true;
            call.dialog.sendRequest(ct);
        } catch (Exception e) {
            // On a send failure the queue is cleared and a 500 reply event is reported.
            call.digitInFlight = false;
            call.pendingDigits.setLength(0);
            SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_DIGITS_REPLY, call.jobId);
            event.code = Response.SERVER_INTERNAL_ERROR;
            event.text = e.getMessage();
            signalingClient.report(event);
        }
    }

    private void respond(Call call, int status) {
        try {
            // Built from the stored INVITE with the call's To tag, so it matches the earlier 180.
            Response response = messageFactory.createResponse(status, call.invite);
            ((ToHeader) response.getHeader(ToHeader.NAME)).setTag(call.toTag);
            // Failures are only logged; every caller has already removed the call.
            call.inviteSt.sendResponse(response);
        } catch (Exception e) {
            FaceLogger.e(TAG, "应答 " + status + " 失败 " + e.getMessage());
        }
    }

    /** 以 X- 开头的自定义头 */
    private static HashMap<String, String> customHeaders(android.javax.sip.message.Message message) {
        HashMap<String, String> headers = new HashMap<>();
        for (ListIterator<?> names = message.getHeaderNames(); names.hasNext(); ) {
            String name = (String) names.next();
            // Matches names starting with X- or x-. The value is the header text after its first
            // colon, so X-Room: 12 yields 12, and only the first header of a repeated name is
            // kept.
            if (name.startsWith("X-") || name.startsWith("x-")) {
                Header header = message.getHeader(name);
                String text = header.toString().trim();
                headers.put(name, text.substring(text.indexOf(':') + 1).trim());
            }
        }
        return headers;
    }

    private Call findByCallId(String callId) {
        for (Call call : calls.values()) {
            // Calls without a stored INVITE are skipped.
            if (call.invite != null && callId.equals(((CallIdHeader) call.invite.getHeader(CallIdHeader.NAME)).getCallId())) {
                return call;
            }
        }
        return null;
    }

    private Call findByJobId(String jobId) {
        // A null jobId, as from a transaction carrying no data, finds nothing.
        return jobId == null ? null : calls.get(jobId);
    }

    private Call findByTransaction(ClientTransaction ct, Response response) {
        for (Call call : calls.values()) {
            // Identity match on the current INVITE transaction, outgoing calls only.
            if (call.outgoing && call.inviteTx == ct) {
                return call;
            }
        }
        // Timeouts pass no response, so they depend on the identity match alone.
        if (response != null) {
            String callId = ((CallIdHeader) response.getHeader(CallIdHeader.NAME)).getCallId();
            Call call = findByCallId(callId);
            if (call != null && call.outgoing) {
                return call;
            }
        }
        return null;
    }

    private void reportRegister(boolean isRegistered, FaceClient.ErrorCodes status, String text) {
        SignalingClient.Event event = new SignalingClient.Event(SignalingClient.EVENT_REGISTER_REPLY, null);
        event.status = status;
        // FaceService reads code 1 as registered and 0 as not registered.
        event.code = isRegistered ? 1 : 0;
        event.text = text;
        signalingClient.report(event);
    }

    private void reportCall(int type, String jobId, FaceClient.ErrorCodes status, String text) {
        SignalingClient.Event event = new SignalingClient.Event(type, jobId);
        event.status = status;
        event.text = text;
        signalingClient.report(event);
    }

    private void scheduleRefresh(int seconds) {
        // A daemon thread, so the timer does not keep the process alive.
        refreshTimer = new Timer("sip-register-refresh", true);
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Takes the same lock as the commands and rechecks the state, since close or an
                // unregister may have run before it fires.
                synchronized (JainSipClient.this) {
                    if (sipProvider != null && registered) {
                        registerAuthAttempts = 0;
                        try {
                            // Refreshes with the configured expiry; the 2xx that follows schedules
                            // the next refresh.
                            sendRegister(registerExpiry);
                        } catch (JainSipException e) {
                            // A send failure is reported as registration lost.
                            reportRegister(false, e.errorCode, e.errorText);
                        }
                    }
                }
            }
        }, seconds * 1000L);
    }

    private void cancelRefresh() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private void stopStack() {
        if (sipStack != null) {
            sipStack.stop();
        }
        sipStack = null;
        // With the provider cleared, register and call treat the client as closed.
        sipProvider = null;
    }

    private String newTag() {
        // Masking the sign bit keeps the hex tag non-negative.
        return Integer.toHexString(random.nextInt() & 0x7fffffff);
    }

    /**
     * 本机地址：通往信令域的那块网卡的地址；没有域时取第一块可用网卡的 IPv4 地址。
     */
    private String localAddress() throws Exception {
        // With a domain, the port in host:port is stripped and a UDP socket is connected to the
        // host. Connecting sends no packet but makes the system choose the interface that routes
        // there, and that interface's address is used.
        if (!domain.isEmpty()) {
            String host = domain.contains(":") ? domain.substring(0, domain.indexOf(':')) : domain;
            DatagramSocket socket = new DatagramSocket();
            try {
                socket.connect(InetAddress.getByName(host), 5060);
                InetAddress address = socket.getLocalAddress();
                if (address != null && !address.isAnyLocalAddress()) {
                    return address.getHostAddress();
                }
            } finally {
                socket.close();
            }
        }
        // Fallback: the first IPv4 address on an up, non-loopback interface, in the order the
        // system lists them; the loopback address if there is none.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!nif.isUp() || nif.isLoopback()) {
                continue;
            }
            for (Iterator<InetAddress> it = Collections.list(nif.getInetAddresses()).iterator(); it.hasNext(); ) {
                InetAddress address = it.next();
                if (address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "127.0.0.1";
    }

    private static String string(Object value) {
        // Null becomes an empty string, so the account fields are never null.
        return value == null ? "" : value.toString();
    }
}
