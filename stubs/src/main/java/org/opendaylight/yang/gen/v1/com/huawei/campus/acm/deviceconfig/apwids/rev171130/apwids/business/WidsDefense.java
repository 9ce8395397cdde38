// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseManualContainDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseProtectClientDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apwids.rev171130.apwids.business.wids.defense.DefenseSpoofApDevice;

/**
 * Getters for the defense switches and the three nested device objects, implemented here by the
 * Impl inside WidsDefenseBuilder.
 */
public interface WidsDefense extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDefenseAdhocContainSwitch();
    Boolean isDefenseDynamicBlacklistSwitch();
    DefenseManualContainDevice getDefenseManualContainDevice();
    Boolean isDefenseOpenDeviceContainSwitch();
    DefenseProtectClientDevice getDefenseProtectClientDevice();
    DefenseSpoofApDevice getDefenseSpoofApDevice();
}
