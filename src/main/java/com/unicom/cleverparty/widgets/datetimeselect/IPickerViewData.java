package com.unicom.cleverparty.widgets.datetimeselect;

/**
 * 选项选择器需要展示的字符串需要实现该接口
 *
 * */
public interface IPickerViewData {
	/**
	 * 返回该对象需要在选项选择器内展示的字符串
	 */
	String getPickerViewText();
}
