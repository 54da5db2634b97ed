/*
 * Callback for transfer progress: bytes read so far, the total length and whether the transfer has
 * finished.
 */
package com.unicom.cleverparty.utils;

interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
