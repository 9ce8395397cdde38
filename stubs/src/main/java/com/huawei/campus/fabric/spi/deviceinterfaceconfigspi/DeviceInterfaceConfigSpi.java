// Stand-in for the device interface service's client: the stack ports and interface descriptions of a device, as given
// in ServiceData (deviceinterface.stackports#<deviceId>, a list of port names; deviceinterface.ifdesc#<deviceId>, a map
// of interface name to description); none when none were given.
package com.huawei.campus.fabric.spi.deviceinterfaceconfigspi;

import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.campusctl.stubs.ServiceData;

public final class DeviceInterfaceConfigSpi {
    private DeviceInterfaceConfigSpi() {
    }

    public static List<String> getStackInterface(String deviceId, String tenantId) throws BaseException {
        List<String> ports = ServiceData.answer(ServiceData.key("deviceinterface.stackports", deviceId));
        return ports == null ? new ArrayList<>() : new ArrayList<>(ports);
    }

    public static Map<String, String> getIfNameToDescMap(String tenantId, String deviceId, String deviceName,
        String esn, String siteId) throws BaseException {
        Map<String, String> descriptions = ServiceData.answer(ServiceData.key("deviceinterface.ifdesc", deviceId));
        return descriptions == null ? new HashMap<>() : new HashMap<>(descriptions);
    }
}
