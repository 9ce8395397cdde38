// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mgrvlan.rev180314;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524._static.route.info.StaticRoute;

import java.util.ArrayList;
import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Declares the getters for management-VLAN settings, with a nested enum mapping the static and
 * dynamic address modes to 0 and 1. Its forValue gives null for any other int.
 */
public interface MgrvlanBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<Integer> getAllStaticManagementVlanId();
    Boolean isAutoAddUpstreamPort();
    String getGatewayAddress();
    MgrvlanBusiness.GetIpAddressMode getGetIpAddressMode();
    String getIpAddress();
    String getIpAddressMask();
    Integer getManagementVlanId();
    String getMasterDnsAddress();
    Boolean getOldConfigStaticAddress();
    String getOldVlanIf();
    OperationBase getOperation();
    Integer getPnpVlanId();
    Boolean isPvidEnableUpstreamPort();
    Integer getSendWirelessVlanId();
    String getSlaveDnsAddress();
    enum GetIpAddressMode {
        Static(0, "static"),
        Dynamic(1, "dynamic");

        private final int value;

        private final String name;

        GetIpAddressMode(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getIntValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static GetIpAddressMode forValue(int value) {
            for (GetIpAddressMode item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
    String getControllerIp();
    String getControllerPort();
    StaticRoute getStaticRoute();
    String getDeviceUpPortName();
}
