// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.log;

import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;

public class ConfigFrameworkLogService {
    private static final ConfigFrameworkLogService INSTANCE = new ConfigFrameworkLogService();



    public static ConfigFrameworkLogService getInstance() {
        return INSTANCE;
    }

    public <R> R writeOperationLog(ConfigFrameworkLogObject arg0) {
        return null;
    }
}
