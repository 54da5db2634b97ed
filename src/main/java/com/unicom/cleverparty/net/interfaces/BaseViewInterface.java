package com.unicom.cleverparty.net.interfaces;

/**
 * 描述：基本的View接口
 */
public interface BaseViewInterface<T> {
    /**
     * 描述：加载数据完成
     * @param mList  加载到的数据
     * @param total  数据的条数
     */
    void fetchedData(T mList,int total);

    /**
     * 显示提示信息
     * 
     * @param msg
     */
    void showToast(String msg);
}
