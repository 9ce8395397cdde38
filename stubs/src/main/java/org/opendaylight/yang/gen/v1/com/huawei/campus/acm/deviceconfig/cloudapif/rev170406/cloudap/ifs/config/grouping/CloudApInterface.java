// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Declares only accessors, with no implementation here, for one interface entry's settings,
 * including nested VLAN lists, a security policy, an operation and its key.
 */
public interface CloudApInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<ProcessVlan> getProcessVlan();
    OperationBase getOperation();
    Boolean isSingleConfigEnable();
    String getTrunkVlan();
    Integer getSwVlanId();
    String getName();
    Boolean isEnable();
    String getPhysicalType();
    String getDescription();
    String getSence();
    Boolean isDhcpSnooping();
    List<Vlan> getVlan();
    String getInterfaceAbility();
    Boolean isMacLimit();
    Integer getMacMaxNumber();
    String getTransmitMode();
    Long getPortUpLimit();
    Boolean isPortUpLimitEnable();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy getPolicy();
    Boolean isAdminStatus();
    Boolean isConnectToAcSign();
    Integer getMaxSpeed();
    Integer getBridgeVlanId();
    CloudApInterfaceKey key();
}
