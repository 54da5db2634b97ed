/*
 * Holds the SDK's process-wide settings in one ConfigBean, seeded with built-in defaults, overlaid
 * from a JSON asset, and turned into parameter maps for login and calls. initConfig must run
 * first, because it creates the bean and stores the Context that asset reading needs; every other
 * method dereferences both. CallBuilder and AccountBuilder start from maps copied out of the
 * singleton. Several CallBuilder setters write into the shared bean instead of the builder's map.
 * CallBuilder.build re-reads a per-model asset and checks attached USB devices before copying
 * media settings into its map.
 */
package com.quavirex.android.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.quavirex.android.sdk.USBBroadcastReceiver;
import com.quavirex.android.sdk.util.FaceLogger;
import com.quavirex.android.sdk.util.PercentFrameLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

public class Config {

    /**
     * Created only by initConfig; until then every getter and builder call hits a null reference.
     */
    private ConfigBean userConfig;
    private Context context;
    /**
     * Eagerly built singleton whose fields stay null until initConfig runs; its state is shared by
     * every caller and builder.
     */
    private static Config instance = new Config();

    private Config() {

    }

    public static Config getInstance() {
        return instance;
    }

    /**
     * The config argument is an asset path, not JSON text. Each call rebuilds the defaults before
     * loading, so values from an earlier call or from earlier builder setters are discarded.
     */
    public void initConfig(String config, Context context) {
        // Positional defaults: video codec H264, resolution 1280x720, 30 fps, soft encode and
        // decode on, audio codec opus, audio source 0, max bitrate 1024, no ICE servers, candidate
        // timeout 3, register expiry 3600, local port 5060, TURN on, secure signaling off,
        // discovery type 1, empty domain, video on, call timeout 15, hard encoder and decoder -1,
        // scaling and CPU overuse on.
        userConfig = new ConfigBean("H264", "1280x720", 30, true, true, "opus", 0, 1024,
                new ArrayList<PeerConnection.IceServer>(), 3, 3600, 5060, true, false, 1, "", true, 15, -1, -1, true, true);
        this.context = context;
        // Must come after the bean and context are set: readConfig needs the context, and every
        // opt lookup falls back to the bean's current value.
        setConfig(config);

    }

    /**
     * Reads a file from the app's assets and returns its text. Returns an empty string when the
     * asset cannot be opened or read, and callers treat that as no configuration.
     */
    private String readConfig(String configPath) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(configPath)));
            String line;
            while ((line = bf.readLine()) != null) {
                // Line breaks are dropped, so consecutive lines are joined with nothing between
                // them.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // The finally block still closes the reader after this early return.
            return "";
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException ignored) {
                }
            }
        }
        String accountJson = stringBuilder.toString();
        // the config may hold ICE server credentials, so only its size is logged
        FaceLogger.e("ConfigLog", "initConfig: " + accountJson.length());
        return accountJson;
    }

    /**
     * Despite its name, the parameter holds an asset path; it is replaced by the file's contents
     * here. Empty or unparsable text throws JSONException at the constructor, before any setter
     * runs, so the bean keeps all its previous values.
     */
    private void setConfig(String accountJson) {
        accountJson = readConfig(accountJson);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(accountJson);
            JSONObject account = jsonObject.optJSONObject("account");
            if (account != null) {
                // Every key falls back to the bean's current value. A missing key therefore keeps
                // the default or a value from an earlier file, which lets updateConfig layer a
                // per-model file over the main one.
                userConfig.setDomain(account.optString("signalingDomain", userConfig.getDomain()));
                userConfig.setTurnEnable(account.optBoolean("turnEnable", userConfig.isTurnEnable()));
                userConfig.setSignalingSecureEnabled(account.optBoolean("signalingSecureEnable", userConfig.isSignalingSecureEnabled()));
                userConfig.setMediaIceServersDiscoveryType(account.optInt("mediaIceServersDiscoveryType", userConfig.getMediaIceServersDiscoveryType()));
                userConfig.setSignalLocalPort(account.optInt("signalLocalPort", userConfig.getSignalLocalPort()));
                userConfig.setSignalRegisterExpiry(account.optInt("signalRegisterExpiry", userConfig.getSignalRegisterExpiry()));
                userConfig.setCandidateTimeout(account.optInt("candidateTimeout", userConfig.getCandidateTimeout()));

                // When present, the array replaces the whole ICE server list, so an empty array
                // clears it. A missing uri, username or password becomes an empty string.
                JSONArray iceServersJsonArray = account.optJSONArray("iceServers");
                if (iceServersJsonArray != null) {
                    JSONObject iceServer;
                    ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();
                    for (int i=0;i<iceServersJsonArray.length();i++) {
                        iceServer = iceServersJsonArray.optJSONObject(i);
                        iceServers.add(new PeerConnection.IceServer(iceServer.optString("uri"),iceServer.optString("username"),iceServer.optString("password")));
                    }
                    userConfig.setIceServers(iceServers);
                }
            }
            // The communication section is read independently of account, so a file may hold
            // either section or both.
            JSONObject communication = jsonObject.optJSONObject("communication");
            if (communication != null) {
                userConfig.setScaling(communication.optBoolean("scaling", userConfig.isScaling()));
                userConfig.setSoftEncode(communication.optBoolean("softEncode", userConfig.isSoftEncode()));
                userConfig.setSoftDecode(communication.optBoolean("softDecode", userConfig.isSoftDecode()));
                userConfig.setPreferredVideoCodec(communication.optString("preferredVideoCodec", userConfig.getPreferredVideoCodec()));
                userConfig.setPreferredAudioCodec(communication.optString("preferredAudioCodec", userConfig.getPreferredAudioCodec()));
                userConfig.setAudioSource(communication.optInt("audioSource", userConfig.getAudioSource()));
                userConfig.setPreferredVideoFrameRate(communication.optInt("preferredVideoFrameRate", userConfig.getPreferredVideoFrameRate()));
                userConfig.setMaxVideoBitrate(communication.optInt("maxVideoBitrate", userConfig.getMaxVideoBitrate()));
                userConfig.setPreferredVideoResolution(communication.optString("preferredVideoResolution", userConfig.getPreferredVideoResolution()));
                userConfig.setVideoEnable(communication.optBoolean("videoEnable", userConfig.isVideoEnable()));
                userConfig.setCallTimeout(communication.optInt("callTimeout", userConfig.getCallTimeout()));
                userConfig.setHardDecoder(communication.optInt("hardDecoder", userConfig.getHardDecoder()));
                userConfig.setHardEncoder(communication.optInt("hardEncoder", userConfig.getHardEncoder()));
                userConfig.setCpuOveruse(communication.optBoolean("cpuOveruse", userConfig.isCpuOveruse()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getHardEncoder() {
        return userConfig.getHardEncoder();
    }

    public int getHardDecoder() {
        return userConfig.getHardDecoder();
    }

    public boolean isScaling() {
        return userConfig.isScaling();
    }

    public boolean isCpuOveruse() {
        return userConfig.isCpuOveruse();
    }

    /**
     * Looks for an asset named after the device model (model X1 reads X1.json) and overlays it on
     * the current bean. Without that file it returns early, so the USB camera check below is
     * skipped too.
     */
    private void updateConfig() {

        String deviceType = Build.MODEL;
        String configName = deviceType + ".json";
        FaceLogger.i("ConfigLog:   ", configName);
        String accountJson = readConfig(configName);
        if (accountJson.isEmpty()) {
            return;
        }
        // Passes the file name, not the text already read, so the asset is read a second time
        // inside setConfig.
        setConfig(configName);
        UsbManager mUsbManager;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (mUsbManager == null) return;
        HashMap<String, UsbDevice> deviceHashMap = mUsbManager.getDeviceList();
        // On models other than the two listed, any attached device with the camera vendor id ends
        // the loop at 960x540, even after a non-matching device has set 640x480. On those two
        // models the camera is skipped. Any other device yields 640x480, and with no USB devices
        // the resolution is left alone.
        for (UsbDevice device : deviceHashMap.values()) {
            Log.i("ConfigLog","updateConfig: " + device.getVendorId());
            if (device.getVendorId() == USBBroadcastReceiver.DeviceList.VHD_USB_CAMERA.vendorId) {
                if (!Build.MODEL.equals("EC6109U_hnylt") && !Build.MODEL.equals("Q21C_hnylt")) {
                    userConfig.setPreferredVideoResolution("960x540");
                    break;
                }
            } else {
                userConfig.setPreferredVideoResolution("640x480");
            }
        }
    }

    /**
     * These keys are the names the login side reads. AccountBuilder starts from this map, so its
     * setDomain overrides the configured signalingDomain.
     */
    private HashMap<String, Object> getLoginParams() {
        HashMap<String, Object> loginParam = new HashMap<>();
        loginParam.put("pref_proxy_domain", userConfig.getDomain());
        loginParam.put("turn-enabled", userConfig.isTurnEnable());
        loginParam.put("media-ice-servers-discovery-type", userConfig.getMediaIceServersDiscoveryType());
        loginParam.put("signaling-secure", userConfig.isSignalingSecureEnabled());
        loginParam.put("signaling-local-port", userConfig.getSignalLocalPort());
        loginParam.put("signaling-register-expiry", userConfig.getSignalRegisterExpiry());
        return loginParam;
    }

    /**
     * The stun-server entry is the bean's own list object, not a copy, and invisible-call always
     * starts false.
     */
    private HashMap<String, Object> getCallParams() {
        HashMap<String, Object> connectParams = new HashMap<>();
        connectParams.put("stun-server", userConfig.getIceServers());
        connectParams.put("invisible-call", false);
        connectParams.put("connection_timeout", userConfig.getCallTimeout());
        return connectParams;
    }

    public String getDomain() {
        return userConfig.getDomain();
    }

    /**
     * Starts from a snapshot of the call parameters. Setters that put into params affect only this
     * builder. setResolution, setFrameRate, setVideoCodec, setSoftEncode, setSoftDecode,
     * setAudioCodec, setAudioSource, setBitrate, setCandidateTimeout and setVideoEnable write into
     * the shared bean instead, so they persist for later builders until initConfig replaces the
     * bean.
     */
    public static class CallBuilder {
        private HashMap<String, Object> params;

        public CallBuilder() {
            params = new HashMap<>();
            params.putAll(Config.getInstance().getCallParams());
        }

        public CallBuilder setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
            params.put("stun-server", iceServers);
            return this;
        }

        public CallBuilder setLocalLayout(PercentFrameLayout localLayout) {
            params.put("local-video", localLayout);
            return this;
        }

        public CallBuilder setRemoteLayout(PercentFrameLayout remoteLayout) {
            params.put("remote-video", remoteLayout);
            return this;
        }

        public CallBuilder setCallNumber(String callNumber) {
            // Uses the domain at the time of the call; with the default empty domain, number 1001
            // becomes sip:1001@.
            params.put("username", "sip:" + callNumber + "@" + Config.getInstance().userConfig.getDomain());
            return this;
        }

        public CallBuilder setCallNumber(String callNumber, String callIP) {
            // Same URI form, with callIP in place of the configured domain.
            params.put("username", "sip:" + callNumber + "@" + callIP);
            return this;
        }

        /**
         * Can be overridden in build, because updateConfig runs afterwards and may replace the
         * resolution from a model file or an attached USB device.
         */
        public CallBuilder setResolution(String resolution) {
            Config.getInstance().userConfig.setPreferredVideoResolution(resolution);
            return this;
        }

        public CallBuilder setFrameRate(int frameRate) {
            Config.getInstance().userConfig.setPreferredVideoFrameRate(frameRate);
            return this;
        }

        public CallBuilder setVideoCodec(String videoCodec) {
            Config.getInstance().userConfig.setPreferredVideoCodec(videoCodec);
            return this;
        }

        public CallBuilder setSoftEncode(boolean softEncode) {
            Config.getInstance().userConfig.setSoftEncode(softEncode);
            return this;
        }

        public CallBuilder setSoftDecode(boolean softDecode) {
            Config.getInstance().userConfig.setSoftDecode(softDecode);
            return this;
        }

        public CallBuilder setAudioCodec(String audioCodec) {
            Config.getInstance().userConfig.setPreferredAudioCodec(audioCodec);
            return this;
        }

        public CallBuilder setAudioSource(int audioSource) {
            Config.getInstance().userConfig.setAudioSource(audioSource);
            return this;
        }

        public CallBuilder setBitrate(int bitrate) {
            Config.getInstance().userConfig.setMaxVideoBitrate(bitrate);
            return this;
        }

        public CallBuilder setScreenSharedEnabled(boolean screenSharedEnabled) {
            params.put("screen-share-enabled", screenSharedEnabled);
            return this;
        }

        public CallBuilder setMediaProjectIntent(Intent mediaProjectIntent) {
            params.put("media-projection-intent", mediaProjectIntent);
            return this;
        }

        public CallBuilder setCandidateTimeout(int candidateTimeout) {
            Config.getInstance().userConfig.setCandidateTimeout(candidateTimeout);
            return this;
        }

        public CallBuilder setInvisibleCall(boolean invisibleCall) {
            params.put("invisible-call", invisibleCall);
            return this;
        }

        public CallBuilder setVideoEnable(boolean videoEnable) {
            Config.getInstance().userConfig.setVideoEnable(videoEnable);
            return this;
        }

        /**
         * Runs updateConfig first so model file and USB overrides apply, then copies media
         * settings from the bean into the map. The stun-server entry is not refreshed and keeps
         * the list taken at construction or given to setIceServers. Returns the builder's own map,
         * so a second build reruns the overlay and overwrites these keys in the map already
         * returned.
         */
        public HashMap<String, Object> build() {
            Config.getInstance().updateConfig();

            params.put("max-video-bitrate", Config.getInstance().userConfig.getMaxVideoBitrate());
            params.put("debug-connection-candidate-timeout", Config.getInstance().userConfig.getCandidateTimeout());
            params.put("video-enabled", Config.getInstance().userConfig.isVideoEnable());
            params.put("audio-source", Config.getInstance().userConfig.getAudioSource());
            params.put("preferred-audio-codec", Config.getInstance().userConfig.getPreferredAudioCodec());
            params.put("video-soft-decode", Config.getInstance().userConfig.isSoftDecode());
            // This key carries the softEncode flag.
            params.put("video-soft-codec", Config.getInstance().userConfig.isSoftEncode());
            params.put("preferred-video-resolution", Config.getInstance().userConfig.getPreferredVideoResolution());
            params.put("preferred-video-frame-rate", Config.getInstance().userConfig.getPreferredVideoFrameRate());
            params.put("preferred-video-codec", Config.getInstance().userConfig.getPreferredVideoCodec());
            return params;
        }
    }

    /**
     * Starts from a snapshot of the login parameters. Unlike CallBuilder, every setter writes only
     * into this builder's map, and build applies no overlay.
     */
    public static class AccountBuilder {
        private HashMap<String, Object> params;

        public AccountBuilder() {
            params = new HashMap<>();
            params.putAll(Config.getInstance().getLoginParams());
        }

        public AccountBuilder setDomain(String domain) {
            params.put("pref_proxy_domain", domain);
            return this;
        }

        /**
         * 设置对方拒接接听时播放的提示音
         *
         * @param soundDeclined
         * @return
         */
        public AccountBuilder setSoundDeclined(Integer soundDeclined) {
            params.put("sound-declined", soundDeclined);
            return this;
        }

        /**
         * 设置呼叫时播放的提示音
         *
         * @param soundCalling
         * @return
         */
        public AccountBuilder setSoundCalling(Integer soundCalling) {
            params.put("sound-calling", soundCalling);
            return this;
        }

        /**
         * 设置有新的呼叫到来时的提示音
         *
         * @param soundIncoming
         * @return
         */
        public AccountBuilder setSoundIncoming(Integer soundIncoming) {
            // The incoming-call sound is stored under sound-ringing.
            params.put("sound-ringing", soundIncoming);
            return this;
        }

        public AccountBuilder setSoundMessage(Integer soundMessage) {
            params.put("sound-message", soundMessage);
            return this;
        }

        /**
         * 设置用户动作的 Intent，某些情况下，如果用户点击了某个动作，程序将跳转到该 Intent。
         * IncomingCallIntent 表示对方呼叫时执行的 intent。
         *
         * @param callIntent
         * @return
         */
        public AccountBuilder setCallIntent(Intent callIntent) {
            // Sets both intents. A later setMessageIntent replaces only the message intent, but
            // calling this after setMessageIntent overwrites it.
            params.put("incoming-call-intent", callIntent);
            params.put("incoming-message-intent", callIntent);
            return this;
        }

        /**
         * set MessageIntent
         *
         * @param messageIntent
         * @return
         */
        public AccountBuilder setMessageIntent(Intent messageIntent) {
            params.put("incoming-message-intent", messageIntent);
            return this;
        }

        /**
         * 设置号码
         *
         * @param number
         * @return
         */
        public AccountBuilder setNumber(String number) {
            params.put("pref_sip_user", number);
            return this;
        }

        public AccountBuilder setDisplayName(String displayName) {
            params.put("pref_displayname", displayName);
            return this;
        }

        /**
         * 设置密码
         *
         * @param password
         * @return
         */
        public AccountBuilder setPassword(String password) {
            params.put("pref_sip_password", password);
            return this;
        }

        /**
         * Returns the map itself, so later setter calls on this builder still change it.
         */
        public HashMap<String, Object> build() {
            return params;
        }

    }
}
