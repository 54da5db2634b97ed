/* Stand-in for okgo's cache modes (com.lzy.okgo, not served): the one mode the code sets; no cache is kept. */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
