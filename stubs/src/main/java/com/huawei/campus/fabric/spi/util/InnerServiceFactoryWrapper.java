// Stand-in for the platform's inner-service client factory: hands out the registered in-process client of an API.
package com.huawei.campus.fabric.spi.util;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InnerServiceFactoryWrapper {
    private static final Map<Class<?>, Object> APIS = new ConcurrentHashMap<>();

    private InnerServiceFactoryWrapper() {
    }

    public static <T> void register(Class<T> api, T impl) {
        APIS.put(api, impl);
    }

    public static Object getRestfulApi(Class<?> api) throws BaseException {
        Object impl = APIS.get(api);
        if (impl == null) {
            throw new BusinessException("no client for " + api.getName());
        }
        return impl;
    }
}
