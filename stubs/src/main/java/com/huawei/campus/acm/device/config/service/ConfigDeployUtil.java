// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.device.config.service;

import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.dto.ResultDto;

public class ConfigDeployUtil {

    public static ResultDto asynEditConfig(ConfigInput arg0) {
        return null;
    }

    public static ResultDto syncRpc(ConfigInput arg0) {
        return null;
    }
}
