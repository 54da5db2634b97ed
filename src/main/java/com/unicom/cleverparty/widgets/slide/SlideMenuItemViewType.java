/*
 * Single-method callback handed a List of Integer view types.
 */
package com.unicom.cleverparty.widgets.slide;

import java.util.List;

public interface SlideMenuItemViewType {
    void createViewType(List<Integer> types);
}
