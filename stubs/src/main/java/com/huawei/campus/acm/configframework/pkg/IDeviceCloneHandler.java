// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.pkg;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

public interface IDeviceCloneHandler {
    ConfigTemplate cloneDeviceCfg(ConfigTemplate sourceCfg, ConfigTemplate targetCfg) throws BaseException;
}
