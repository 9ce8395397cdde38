// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.AccessUsers;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAcl;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpAclIp;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpTargetHost;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpVersion;

/**
 * Declares only the getters for the ten SNMP settings that the rest of the program reads.
 */
public interface SnmpBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<AccessUsers> getAccessUsers();
    OperationBase getOperation();
    SnmpAcl getSnmpAcl();
    List<SnmpAclIp> getSnmpAclIp();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snmp.rev170824.snmp.business.SnmpCommunity getSnmpCommunity();
    Boolean isSnmpEnable();
    List<SnmpTargetHost> getSnmpTargetHost();
    Boolean isSnmpTrapEnable();
    SnmpVersion getSnmpVersion();
    Boolean isUpdownTrapEnable();
}
