/*
 * Stand-in for Vitamio's MediaMetadataRetriever (not served; it reads media with native code). It keeps the
 * source that it is given; with no decoder here it knows no metadata, so extractMetadata answers null.
 */
package io.vov.vitamio;

import android.content.Context;

public class MediaMetadataRetriever {

    private String source;

    public MediaMetadataRetriever(Context context) {
    }

    public void setDataSource(String path) {
        source = path;
    }

    public String getDataSource() {
        return source;
    }

    public String extractMetadata(String key) {
        return null;
    }
}
