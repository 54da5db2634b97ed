/*
 * Single-method callback reporting a selected item by integer index.
 */
package com.unicom.cleverparty.widgets.datetimeselect;

public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
