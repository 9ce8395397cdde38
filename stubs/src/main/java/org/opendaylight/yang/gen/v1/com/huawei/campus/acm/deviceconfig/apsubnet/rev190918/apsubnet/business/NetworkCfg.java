// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.IpPoolValues;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.NatCfg;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Declares the read-only view of a network configuration entry that NetworkCfgBuilder builds; in
 * the nested enum, 0 maps to Static and 1 to Dynamic, and forValue returns null for any other
 * number, such as 2.
 */
public interface NetworkCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    Integer getVlanId();
    String getIpAddress();
    String getMaskAddress();
    GetIpAddressMode getGetIpAddressMode();
    Boolean isDhcpEnable();
    DhcpCfg getDhcpCfg();
    String getIpPoolResourceId();
    List<IpPoolValues> getIpPoolValues();
    Boolean isNatEnable();
    NatCfg getNatCfg();
    OperationBase getOperation();
    Integer getMaskLength();
    List<ProcessVlan> getProcessVlan();
    String getName();
    String getSegment();

    enum GetIpAddressMode {
        Static(0),
        Dynamic(1);

        private final int value;

        GetIpAddressMode(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        public static GetIpAddressMode forValue(int intValue) {
            for (GetIpAddressMode mode : values()) {
                if (mode.value == intValue) {
                    return mode;
                }
            }
            return null;
        }
    }
}
