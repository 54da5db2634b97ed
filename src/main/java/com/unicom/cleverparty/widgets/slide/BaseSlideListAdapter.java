/*
 * Adapter contract telling, for each list position, whether sliding is enabled.
 */
package com.unicom.cleverparty.widgets.slide;

public interface BaseSlideListAdapter {
    boolean getSlideEnableByPosition(int position);
}
