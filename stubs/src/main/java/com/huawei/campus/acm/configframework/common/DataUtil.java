// Stand-in for the config framework's data helper: objects written as JSON (for logs).
package com.huawei.campus.acm.configframework.common;

import com.alibaba.fastjson.JSON;

public final class DataUtil {
    private DataUtil() {
    }

    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
