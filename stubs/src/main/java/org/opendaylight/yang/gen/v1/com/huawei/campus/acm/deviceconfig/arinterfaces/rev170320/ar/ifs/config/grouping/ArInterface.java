// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ArInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    ArInterfaceKey key();

    String getDescription();
    Boolean isEnable();
    Boolean isSupportAutoNegotiation();
    Boolean isAutoNegotiationEnable();
    Integer getSpeed();
    String getDuplex();
    String getInterfaceAbility();
    String getPhysicalNature();
    String getUpTrafficPolicyName();
    String getDownTrafficPolicyName();
    String getUpDevicePolicyName();
    String getDownDevicePolicyName();
    String getUpTrafficPolicyId();
    String getDownTrafficPolicyId();
    Integer getOldDefaultVlan();
    String getOldTrunkVlan();
    String getOldDownPolicyId();
    String getOldUpPolicyId();
    String getOldDownPolicyName();
    String getOldUpPolicyName();
    String getOldDownDevicePolicyName();
    String getOldUpDevicePolicyName();
    Boolean isAfterConfig();
    String getIfName();
    /**
     * The stub enums carry only an integer value, while generated YANG enumerations also expose
     * the YANG name through getName().
     */
    enum AccessType {
        PPPOE(0), DHCPCLIENT(1), STATICIP(2), CELLU(3), VDSL(4);

        private final int value;

        AccessType(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        public static AccessType forValue(int value) {
            for (AccessType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }

    enum PortAttribute {
        LAN(0), PHYSICALWAN(1), PRESETWAN(2), MANULSETWAN(3);

        private final int value;

        PortAttribute(int value) {
            this.value = value;
        }

        public int getIntValue() {
            return value;
        }

        public static PortAttribute forValue(int value) {
            for (PortAttribute item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
    String getName();
    String getIp();
    String getNextHop();
    String getUplinkLogicPort();
    Boolean isConnectToAcSign();
    OperationBase getOperation();
    Boolean isSingleConfigEnable();
    ArInterface.AccessType getAccessType();
    ArInterface.PortAttribute getPortAttribute();
    String getTrunkVlan();
    Integer getDefaultVlan();

}
