// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.ConfigAclNumberDeviceEntity;

public interface ConfigAclNumberDeviceDao {

    void addDevice(ConfigAclNumberDeviceEntity arg0);

    <R> R deleteDeviceBySiteId(String arg0, String arg1, String arg2);
}
