/*
 * Stand-in for Vitamio's MediaMetadataRetriever (not served; it reads media with native code). With no decoder
 * here it reads nothing from the source that it is given and knows no metadata, so extractMetadata answers null.
 */
package io.vov.vitamio;

import android.content.Context;

public class MediaMetadataRetriever {

    public MediaMetadataRetriever(Context context) {
    }

    public void setDataSource(String path) {
    }

    public String extractMetadata(String key) {
        return null;
    }

    public void release() {
    }
}
