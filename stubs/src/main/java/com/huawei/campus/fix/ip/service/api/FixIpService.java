// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.fix.ip.service.api;

import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.campus.fix.ip.service.model.FixedDeviceInfo;
import com.huawei.campus.fix.ip.service.model.GwDeviceDto;
import java.util.List;

public interface FixIpService {

    void createFixIpGw(FixIpGwDto arg0);

    void updateFixIpGw(FixIpGwDto arg0);

    <R> R deleteFixIpGw(String arg0, String arg1, String arg2);

    void clearFixIpGw(List<String> arg0, String arg1);

    <R> R allocateIp(FixedDeviceInfo arg0);

    <R> R occupyIp(FixedDeviceInfo arg0);

    <R> R releaseIp(String arg0);

    void updateGwIp(List<GwDeviceDto> arg0, String arg1);
}
