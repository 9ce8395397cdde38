// Stand-in for the device interface service's client: the stack ports of a device (none are known here).
package com.huawei.campus.fabric.spi.deviceinterfaceconfigspi;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;

public final class DeviceInterfaceConfigSpi {
    private DeviceInterfaceConfigSpi() {
    }

    public static List<String> getStackInterface(String deviceId, String tenantId) throws BaseException {
        return new ArrayList<>();
    }
}
