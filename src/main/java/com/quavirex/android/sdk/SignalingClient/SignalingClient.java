/*
 * A main-thread Handler that turns public calls into numbered command messages for a
 * SignalingHandlerThread, and turns Event objects posted back through report into listener
 * callbacks. Each outgoing call gets a job id that keys a call-listener map. Events carrying a
 * stored id go to that call's listener, while events without an id or announcing an incoming call
 * go to the service listener. handleMessage runs on the main looper, so map updates from events
 * happen on the main thread. close stops the signalling thread, so no command can follow it.
 */
package com.quavirex.android.sdk.SignalingClient;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quavirex.android.sdk.FaceClient;

import java.util.HashMap;

/**
 * 信令客户端：在主线程调用，命令交给信令线程（SignalingHandlerThread）执行，
 * 信令线程和协议栈线程的结果经 report 回到主线程，再交给服务或对应的通话。
 */
public class SignalingClient extends Handler {

    /**
     * Event types double as Message.what values. handleMessage relies on their order: 7 through 10
     * end a call.
     */
    public static final int EVENT_OPEN_REPLY = 1;
    public static final int EVENT_REGISTER_REPLY = 2;
    public static final int EVENT_CALL_ARRIVED = 3;
    public static final int EVENT_CALL_RINGING = 4;
    public static final int EVENT_CALL_ANSWERED = 5;
    public static final int EVENT_CALL_CONFIRMED = 6;
    public static final int EVENT_CALL_PEER_HANGUP = 7;
    public static final int EVENT_CALL_CANCELLED = 8;
    public static final int EVENT_CALL_DECLINED = 9;
    public static final int EVENT_CALL_ERROR = 10;
    public static final int EVENT_DIGITS_REPLY = 11;

    /**
     * Command codes start at 101, apart from the event codes, and are matched by
     * SignalingHandler's switch.
     */
    static final int COMMAND_OPEN = 101;
    static final int COMMAND_REGISTER = 102;
    static final int COMMAND_CLOSE = 103;
    static final int COMMAND_CALL = 104;
    static final int COMMAND_ACCEPT = 105;
    static final int COMMAND_REJECT = 106;
    static final int COMMAND_HANGUP = 107;
    static final int COMMAND_DIGITS = 108;

    /**
     * 一条信令结果。
     */
    public static class Event {
        public final int type;
        public String jobId;
        /**
         * Starts as SUCCESS, so a producer that never sets it reports success.
         */
        public FaceClient.ErrorCodes status = FaceClient.ErrorCodes.SUCCESS;
        public String text;
        public String sdp;
        public String peer;
        public int code;
        public HashMap<String, String> headers = new HashMap<>();

        public Event(int type, String jobId) {
            this.type = type;
            this.jobId = jobId;
        }
    }

    /**
     * 服务级事件：初始化、注册、来电。
     */
    public interface SignalingClientListener {
        void onSignalingEvent(Event event);
    }

    /**
     * 某一路通话的事件。
     */
    public interface SignalingCallListener {
        void onSignalingCallEvent(Event event);
    }

    private final SignalingClientListener listener;
    /**
     * Maps a job id to the listener for that call. Entries are added by call or setCallListener
     * and removed by reject, hangup, a terminal event or close.
     */
    private final HashMap<String, SignalingCallListener> callListeners = new HashMap<>();
    private final SignalingHandlerThread signalingThread;
    /**
     * Joined with the current millis in call, so two calls in the same millisecond still get
     * different ids; for example, the third call gives job-<millis>-3.
     */
    private int jobCounter;

    public SignalingClient(SignalingClientListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
        signalingThread = new SignalingHandlerThread(this);
    }

    /**
     * 按账号参数建立协议栈。
     */
    public void open(HashMap<String, Object> parameters) {
        // The map is copied, so later changes by the caller to their own map do not reach the
        // signalling thread.
        command(COMMAND_OPEN, new HashMap<>(parameters));
    }

    public void register(boolean enabled) {
        command(COMMAND_REGISTER, enabled);
    }

    /**
     * 注销（如已注册）并关闭协议栈，之后本对象不再可用。
     */
    public void close() {
        // Cleared first, so any event with a job id that arrives during shutdown is dropped in
        // handleMessage.
        callListeners.clear();
        command(COMMAND_CLOSE, null);
        // quitSafely lets the close command already queued run before the looper stops.
        signalingThread.quitSafely();
        try {
            // 等协议栈释放本地端口，以便随即重新初始化
            signalingThread.join(3000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 发起呼叫，返回这一路通话的编号。
     */
    public String call(String uri, String sdp, HashMap<String, String> headers, SignalingCallListener callListener) {
        String jobId = "job-" + System.currentTimeMillis() + "-" + (++jobCounter);
        callListeners.put(jobId, callListener);
        // A null header map is swapped for an empty one, so the signalling thread always gets a
        // map at index 3.
        command(COMMAND_CALL, new Object[]{jobId, uri, sdp, headers == null ? new HashMap<String, String>() : headers});
        return jobId;
    }

    public void setCallListener(String jobId, SignalingCallListener callListener) {
        // Replaces any listener already stored for the id.
        callListeners.put(jobId, callListener);
    }

    public void accept(String jobId, String sdp) {
        command(COMMAND_ACCEPT, new Object[]{jobId, sdp});
    }

    public void reject(String jobId) {
        // The listener is removed before the command is queued. Later events for this job find no
        // listener and are dropped.
        callListeners.remove(jobId);
        command(COMMAND_REJECT, jobId);
    }

    public void hangup(String jobId) {
        callListeners.remove(jobId);
        command(COMMAND_HANGUP, jobId);
    }

    public void sendDigits(String jobId, String digits) {
        command(COMMAND_DIGITS, new Object[]{jobId, digits});
    }

    /**
     * 由信令线程或协议栈线程调用，把结果交给主线程。
     */
    public void report(Event event) {
        // Posting to this main-looper Handler moves the event onto the main thread, with its type
        // as what and the event as obj.
        obtainMessage(event.type, event).sendToTarget();
    }

    private void command(int what, Object obj) {
        // The command is queued on the signalling thread's looper, so commands run there in the
        // order they were sent.
        Handler handler = signalingThread.getHandler();
        handler.sendMessage(handler.obtainMessage(what, obj));
    }

    @Override
    public void handleMessage(Message msg) {
        Event event = (Event) msg.obj;
        // Events without a job id never look up a call listener.
        SignalingCallListener callListener = event.jobId == null ? null : callListeners.get(event.jobId);
        // EVENT_CALL_ARRIVED skips the call listener and goes to the service listener, even if a
        // listener is already stored for its id.
        if (callListener != null && event.type != EVENT_CALL_ARRIVED) {
            // 对方挂断、取消、拒接或出错后这一路通话结束
            if (event.type >= EVENT_CALL_PEER_HANGUP && event.type <= EVENT_CALL_ERROR) {
                // Removed before the callback, so the listener still gets this last event but none
                // after it.
                callListeners.remove(event.jobId);
            }
            callListener.onSignalingCallEvent(event);
        } else if (event.jobId == null || event.type == EVENT_CALL_ARRIVED) {
            listener.onSignalingEvent(event);
        }
    }
}
