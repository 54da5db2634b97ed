package com.unicom.cleverparty.adapter;

/**
 * Wheel adapter interface
 *
 */
public interface WheelAdapter<T> {
    
    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item
     */
    T getItem(int index);

    /**
     * 判断list中是否有目标对象
     * @param o 目标对象
     * @return  indexof 索引
     */
    int indexOf(T o);
}
