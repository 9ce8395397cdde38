// Stand-in for the platform's Redis access failure.
package com.huawei.bsp.redis;

public class RedisAccessException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public RedisAccessException(String message) {
        super(message);
    }
}
