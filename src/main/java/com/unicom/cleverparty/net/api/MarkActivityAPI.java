/*
 * Empty interface that declares no network operations.
 */
package com.unicom.cleverparty.net.api;

public interface MarkActivityAPI {
}
