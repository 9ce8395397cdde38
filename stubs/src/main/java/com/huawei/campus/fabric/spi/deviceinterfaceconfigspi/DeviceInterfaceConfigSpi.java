// Stand-in for the device interface service's client: the stack ports and interface descriptions of a device (none are known here).
package com.huawei.campus.fabric.spi.deviceinterfaceconfigspi;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeviceInterfaceConfigSpi {
    private DeviceInterfaceConfigSpi() {
    }

    public static List<String> getStackInterface(String deviceId, String tenantId) throws BaseException {
        return new ArrayList<>();
    }

    public static Map<String, String> getIfNameToDescMap(String tenantId, String deviceId, String deviceName,
        String esn, String siteId) throws BaseException {
        return new HashMap<>();
    }
}
