/* Stand-in (stubs/libs) for WebRTC's VideoCodecStatus. */
package org.webrtc;

public enum VideoCodecStatus {
    REQUEST_SLI, NO_OUTPUT, OK, ERROR, LEVEL_EXCEEDED, MEMORY, ERR_PARAMETER, ERR_SIZE, TIMEOUT, UNINITIALIZED,
    ERR_REQUEST_SLI, FALLBACK_SOFTWARE
}
