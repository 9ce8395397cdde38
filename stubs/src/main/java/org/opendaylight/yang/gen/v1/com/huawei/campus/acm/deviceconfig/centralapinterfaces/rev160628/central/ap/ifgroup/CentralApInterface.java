// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.vlan.grouging.Vlan;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.Policy;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


/**
 * This interface declares key() itself and extends only DataObject, whereas the generated
 * interface for a keyed list also extends Identifiable and Augmentable.
 */
public interface CentralApInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getInterfaceName();
    CentralApInterfaceKey key();
    OperationBase getOperation();
    Boolean isSingleConfigEnable();
    Boolean isAdminStatus();
    String getAllowThroughVlan();
    Boolean isConnectToAcSign();
    String getDescription();
    Boolean isDhcpSnooping();
    Boolean isInterfaceStatus();
    Boolean isMacLimit();
    Integer getMacMaxNumber();
    Boolean isPoe();
    Policy getPolicy();
    String getScenario();
    String getTransmitMode();
    Long getUpLimit();
    Boolean isUpLimitEnable();
    List<Vlan> getVlan();
    Integer getVlanId();
    List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.centralapinterfaces.rev160628.central.ap.ifgroup.central.ap._interface.ProcessVlan> getProcessVlan();
}
