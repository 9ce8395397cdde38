// Stand-in for the authentication-parameter service's client: per tenant and type, its key/value settings in memory.
package com.huawei.campus.fabric.spi.authparam;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AuthParamSpi {
    static final Map<String, Map<String, String>> PARAMS = new ConcurrentHashMap<>();

    private AuthParamSpi() {
    }

    public static Map<String, String> getParameterConfigApi(String tenantId, String type, String key) {
        Map<String, String> all = PARAMS.getOrDefault(tenantId + "/" + type, new HashMap<>());
        Map<String, String> ret = new HashMap<>(all);
        if (key != null) {
            ret.keySet().retainAll(java.util.Collections.singleton(key));
        }
        return ret;
    }
}
