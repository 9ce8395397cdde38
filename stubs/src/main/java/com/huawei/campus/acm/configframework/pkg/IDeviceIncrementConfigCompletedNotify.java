// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configframework.model.IncrementConfigCompletedModel;

public interface IDeviceIncrementConfigCompletedNotify {
    void onIncrementConfigSendCompleted(IncrementConfigCompletedModel completedModel);
}
