// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.handler;

import com.huawei.campus.acm.configframework.model.ConfigObject;

public interface ConfigHandler<T> {
    ConfigHandler<T> setConfigObject(ConfigObject configObject);

    ConfigObject getConfigObject();
}
