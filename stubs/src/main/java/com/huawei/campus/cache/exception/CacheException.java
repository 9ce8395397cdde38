// Stand-in for the cache library's failure.
package com.huawei.campus.cache.exception;

public class CacheException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CacheException(String message) {
        super(message);
    }
}
