/*
 * Plain stand-in (test code) for the meeting SDK's native MQTT signalling library (libMQTTService), which
 * talks to a meeting server that commands other machines: a Robolectric shadow of the native methods of
 * com.selmenix.longshinelib.mqtt.MQTTService, named in src/test/resources/robolectric.properties.
 * It keeps the work jobs and messages the SDK hands it (connection, subscriptions, sent messages), and
 * reports the connection back through MQTTService.onDataReturnCallBack as the native part does:
 * fromType 0 type 1 for a connect (success when host, user name and client id are given), fromType 1
 * type 2 (clear the user states) for a disconnect. What other machines send arrives through the SDK's
 * own entry points, MQTTService.onMessageArrive and onDataReturnCallBack.
 */
package signalling;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmenix.longshinelib.mqtt.MQTTService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Implements(MQTTService.class)
public class ShadowMQTTService {

    /** One message the SDK sent. */
    public static class Sent {
        public final String target;
        public final int type;
        public final byte[] data;

        Sent(String target, int type, byte[] data) {
            this.target = target;
            this.type = type;
            this.data = data;
        }
    }

    public static boolean loaded;
    public static JSONObject connection;
    public static final Set<String> subscribed = new LinkedHashSet<String>();
    public static final List<Sent> sent = new ArrayList<Sent>();
    public static final List<JSONObject> jobs = new ArrayList<JSONObject>();

    @Resetter
    public static synchronized void reset() {
        loaded = false;
        connection = null;
        subscribed.clear();
        sent.clear();
        jobs.clear();
    }

    @Implementation
    protected static void init() {
        loaded = true;
    }

    @Implementation
    protected static int addWorkJob(String jsonWorkJob) {
        JSONObject job = JSON.parseObject(jsonWorkJob);
        synchronized (ShadowMQTTService.class) {
            jobs.add(job);
        }
        switch (job.getIntValue("type")) {
            case 1:
                boolean ok = notEmpty(job.getString("host")) && notEmpty(job.getString("userName"))
                        && notEmpty(job.getString("clientId"));
                connection = ok ? job : null;
                MQTTService.onDataReturnCallBack("{\"fromType\":0,\"type\":1,\"success\":" + ok + "}");
                return ok ? 0 : -1;
            case 2:
                connection = null;
                synchronized (ShadowMQTTService.class) {
                    subscribed.clear();
                }
                MQTTService.onDataReturnCallBack("{\"fromType\":1,\"type\":2,\"success\":true}");
                return 0;
            case 5:
            case 6:
                JSONArray ids = job.getJSONArray("id");
                synchronized (ShadowMQTTService.class) {
                    for (int i = 0; ids != null && i < ids.size(); i++) {
                        String topic = job.getIntValue("subType") + "/" + ids.getString(i);
                        if (job.getIntValue("type") == 5) {
                            subscribed.add(topic);
                        } else {
                            subscribed.remove(topic);
                        }
                    }
                }
                return connection == null ? -1 : 0;
            default:
                return -1;
        }
    }

    @Implementation
    protected static int sendByteMessage(String toTarget, int type, byte[] data, int qos, int persistenceFlag, boolean retained) {
        if (connection == null) {
            return -1;
        }
        synchronized (ShadowMQTTService.class) {
            sent.add(new Sent(toTarget, type, data));
        }
        return 0;
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
