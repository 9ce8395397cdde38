// Stand-in for the security center's business baselines: an in-process store of the registered baselines by item id.
package com.huawei.campus.radiusserver.spi.securitycenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.campus.radiusserver.spi.securitycenter.model.BaselineConfigsRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SecurityCenterUtil {
    private static final Map<String, JSONArray> BASELINES = new ConcurrentHashMap<>();

    private SecurityCenterUtil() {
    }

    /** The baselines registered for the item, as a JSON array ("[]" when none). */
    public static String queryBusinessBaselineConfig(String itemId, String instance) {
        JSONArray configs = BASELINES.get(itemId);
        return configs == null ? "[]" : configs.toJSONString();
    }

    public static void saveBusinessBaselineConfig(BaselineConfigsRequest request, String instance, String itemId) {
        BASELINES.computeIfAbsent(itemId, key -> new JSONArray()).add(JSON.parseObject(JSON.toJSONString(request)));
    }
}
