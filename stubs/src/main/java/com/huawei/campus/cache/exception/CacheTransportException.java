// Stand-in for the cache library's transport failure.
package com.huawei.campus.cache.exception;

public class CacheTransportException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CacheTransportException(String message) {
        super(message);
    }
}
