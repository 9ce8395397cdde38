// Stand-in for the cache library's operation kinds (reported to a helper's handleException).
package com.huawei.campus.cache.constant;

public enum CacheOperType {
    GET,
    PUT,
    PUTALL,
    REMOVE,
    REMOVEALL,
    REMOVEBYKEY,
    LOAD
}
