/*
 * Extends BaseViewInterface with showLoading and hideLoading, which the Farm and Home presenters
 * call around their requests.
 */
package com.unicom.cleverparty.net.interfaces;

/**
 * 获取过程提示接口
 */

public interface RefreshInterface<T> extends BaseViewInterface<T> {
    void showLoading();

    void hideLoading();
}
