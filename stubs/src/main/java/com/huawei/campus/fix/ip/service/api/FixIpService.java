// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.service.api;

import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.campus.fix.ip.service.model.FixedDeviceInfo;
import com.huawei.campus.fix.ip.service.model.GwDeviceDto;
import java.util.List;

public interface FixIpService {

    void createFixIpGw(FixIpGwDto fixIpGw);

    void updateFixIpGw(FixIpGwDto fixIpGw);

    <R> R deleteFixIpGw(String deviceId, String policyId, String tenantId);

    void clearFixIpGw(List<String> deviceIds, String tenantId);

    <R> R allocateIp(FixedDeviceInfo deviceInfo);

    <R> R occupyIp(FixedDeviceInfo deviceInfo);

    <R> R releaseIp(String deviceId);

    void updateGwIp(List<GwDeviceDto> gwDevices, String tenantId);
}
