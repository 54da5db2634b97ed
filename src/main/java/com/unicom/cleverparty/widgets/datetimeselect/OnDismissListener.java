/*
 * Single-method callback whose onDismiss receives any Object argument.
 */
package com.unicom.cleverparty.widgets.datetimeselect;

public interface OnDismissListener {
	void onDismiss(Object o);
}
