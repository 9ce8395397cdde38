// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.ConfigAclNumberDeviceEntity;

public interface ConfigAclNumberDeviceDao {

    void addDevice(ConfigAclNumberDeviceEntity device);

    <R> R deleteDeviceBySiteId(String siteId, String tenantId, String identify);
}
