// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configvlan.device.service;

public interface VlanInfoChangeListerner {
    void onVlanInfoChange(String tenantId, String deviceId, int vlanId);

    void onVlanInfoDelete(String tenantId, String deviceId, int delVlanId);
}
