/*
 * Single-method callback interface that hands one value of type T to the implementer through
 * onComplete.
 */
package com.unicom.cleverparty.db;

public interface DataListener<T> {
    void onComplete(T data);
}
