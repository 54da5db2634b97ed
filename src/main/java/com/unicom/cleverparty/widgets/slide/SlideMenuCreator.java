/*
 * Single-method callback that is handed a SlideMenu in create.
 */
package com.unicom.cleverparty.widgets.slide;

public interface SlideMenuCreator {
    void create(SlideMenu menu);
}
