/*
 * Mutable holder for 22 call, media and signaling settings; Config keeps one instance and reads
 * and writes it through plain getters and setters. Nothing is validated or copied: the full
 * constructor assigns its arguments positionally, and setters store whatever they receive.
 * getIceServers hands back the stored list itself, so changes to it are seen by every holder of
 * that list.
 */
package com.quavirex.android.sdk.api;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

public class ConfigBean {
    private String preferredVideoCodec;
    private String preferredVideoResolution;
    private int preferredVideoFrameRate;
    private boolean softEncode;
    private boolean softDecode;
    private String preferredAudioCodec;
    private int audioSource;
    private int maxVideoBitrate;
    private ArrayList<PeerConnection.IceServer> iceServers;
    private int candidateTimeout;
    private int signalRegisterExpiry;
    private int signalLocalPort;
    private boolean turnEnable;
    private boolean signalingSecureEnabled;
    private int mediaIceServersDiscoveryType;
    private String domain;
    private boolean videoEnable;
    private int callTimeout;
    private int hardEncoder;
    private int hardDecoder;
    private boolean scaling;
    private boolean cpuOveruse;

    /**
     * Arguments map to fields strictly by position. Many neighbours share a type, such as
     * softEncode and softDecode, or candidateTimeout, signalRegisterExpiry and signalLocalPort, so
     * swapping two still compiles. Config calls this with its default values.
     */
    public ConfigBean(String preferredVideoCodec, String preferredVideoResolution, int preferredVideoFrameRate,
                      boolean softEncode, boolean softDecode, String preferredAudioCodec,
                      int audioSource, int maxVideoBitrate, ArrayList<PeerConnection.IceServer> iceServers,
                      int candidateTimeout,int signalRegisterExpiry, int signalLocalPort, boolean turnEnable,
                      boolean signalingSecureEnabled, int mediaIceServersDiscoveryType, String domain,
                      boolean videoEnable, int callTimeout, int hardEncoder, int hardDecoder, boolean scaling, boolean cpuOveruse) {
        this.preferredVideoCodec = preferredVideoCodec;
        this.preferredVideoResolution = preferredVideoResolution;
        this.preferredVideoFrameRate = preferredVideoFrameRate;
        this.softEncode = softEncode;
        this.softDecode = softDecode;
        this.preferredAudioCodec = preferredAudioCodec;
        this.audioSource = audioSource;
        this.maxVideoBitrate = maxVideoBitrate;
        this.iceServers = iceServers;
        this.candidateTimeout = candidateTimeout;
        this.signalRegisterExpiry = signalRegisterExpiry;
        this.signalLocalPort = signalLocalPort;
        this.turnEnable = turnEnable;
        this.signalingSecureEnabled = signalingSecureEnabled;
        this.mediaIceServersDiscoveryType = mediaIceServersDiscoveryType;
        this.domain = domain;
        this.videoEnable = videoEnable;
        this.callTimeout = callTimeout;
        this.hardEncoder = hardEncoder;
        this.hardDecoder = hardDecoder;
        this.scaling = scaling;
        this.cpuOveruse = cpuOveruse;
    }

    /**
     * Leaves every field at its Java default: null for the strings and the ICE server list, 0 for
     * ints and false for booleans. getIceServers and getDomain therefore return null until set.
     */
    public ConfigBean() {

    }

    public boolean isCpuOveruse() {
        return cpuOveruse;
    }

    public void setCpuOveruse(boolean cpuOveruse) {
        this.cpuOveruse = cpuOveruse;
    }

    public boolean isScaling() {
        return scaling;
    }

    public void setScaling(boolean scaling) {
        this.scaling = scaling;
    }

    /**
     * Config's default is -1, and the value is passed through unchanged.
     */
    public int getHardEncoder() {
        return hardEncoder;
    }

    public void setHardEncoder(int hardEncoder) {
        this.hardEncoder = hardEncoder;
    }

    public int getHardDecoder() {
        return hardDecoder;
    }

    public void setHardDecoder(int hardDecoder) {
        this.hardDecoder = hardDecoder;
    }

    public String getPreferredVideoCodec() {
        return preferredVideoCodec;
    }

    public void setPreferredVideoCodec(String preferredVideoCodec) {
        this.preferredVideoCodec = preferredVideoCodec;
    }

    /**
     * Kept as text such as 1280x720; nothing here parses or checks it.
     */
    public String getPreferredVideoResolution() {
        return preferredVideoResolution;
    }

    public void setPreferredVideoResolution(String preferredVideoResolution) {
        this.preferredVideoResolution = preferredVideoResolution;
    }

    public int getPreferredVideoFrameRate() {
        return preferredVideoFrameRate;
    }

    /**
     * Accepts any int, including zero or negative values.
     */
    public void setPreferredVideoFrameRate(int preferredVideoFrameRate) {
        this.preferredVideoFrameRate = preferredVideoFrameRate;
    }

    public boolean isSoftEncode() {
        return softEncode;
    }

    public void setSoftEncode(boolean softEncode) {
        this.softEncode = softEncode;
    }

    public boolean isSoftDecode() {
        return softDecode;
    }

    public void setSoftDecode(boolean softDecode) {
        this.softDecode = softDecode;
    }

    public String getPreferredAudioCodec() {
        return preferredAudioCodec;
    }

    public void setPreferredAudioCodec(String preferredAudioCodec) {
        this.preferredAudioCodec = preferredAudioCodec;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public int getMaxVideoBitrate() {
        return maxVideoBitrate;
    }

    /**
     * Stored as given; Config's default is 1024, and no unit is applied here.
     */
    public void setMaxVideoBitrate(int maxVideoBitrate) {
        this.maxVideoBitrate = maxVideoBitrate;
    }

    public ArrayList<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    /**
     * Stores the list reference, and Config's getCallParams puts that same object into the call
     * parameters.
     */
    public void setIceServers(ArrayList<PeerConnection.IceServer> iceServers) {
        this.iceServers = iceServers;
    }

    public int getCandidateTimeout() {
        return candidateTimeout;
    }

    /**
     * Config's default is 3; CallBuilder.build forwards it as debug-connection-candidate-timeout.
     */
    public void setCandidateTimeout(int candidateTimeout) {
        this.candidateTimeout = candidateTimeout;
    }

    public int getSignalRegisterExpiry() {
        return signalRegisterExpiry;
    }

    public void setSignalRegisterExpiry(int signalRegisterExpiry) {
        this.signalRegisterExpiry = signalRegisterExpiry;
    }

    public int getSignalLocalPort() {
        return signalLocalPort;
    }

    /**
     * No range check; Config defaults it to 5060 and passes it as signaling-local-port.
     */
    public void setSignalLocalPort(int signalLocalPort) {
        this.signalLocalPort = signalLocalPort;
    }

    public boolean isTurnEnable() {
        return turnEnable;
    }

    public void setTurnEnable(boolean turnEnable) {
        this.turnEnable = turnEnable;
    }

    public boolean isSignalingSecureEnabled() {
        return signalingSecureEnabled;
    }

    public void setSignalingSecureEnabled(boolean signalingSecureEnabled) {
        this.signalingSecureEnabled = signalingSecureEnabled;
    }

    public int getMediaIceServersDiscoveryType() {
        return mediaIceServersDiscoveryType;
    }

    /**
     * Config defaults it to 1 and forwards it unchanged as media-ice-servers-discovery-type.
     */
    public void setMediaIceServersDiscoveryType(int mediaIceServersDiscoveryType) {
        this.mediaIceServersDiscoveryType = mediaIceServersDiscoveryType;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * May be empty or null; CallBuilder.setCallNumber appends it directly after the @.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    public int getCallTimeout() {
        return callTimeout;
    }

    /**
     * Config defaults it to 15 and forwards it as connection_timeout.
     */
    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }
}
