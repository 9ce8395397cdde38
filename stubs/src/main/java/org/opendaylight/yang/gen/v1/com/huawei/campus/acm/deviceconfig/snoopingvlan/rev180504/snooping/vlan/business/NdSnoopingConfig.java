// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business;

public interface NdSnoopingConfig extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.Boolean isNaMsgCheck();
    java.lang.String getNdSnoopingVlan();
    java.lang.Boolean isNsMsgCheck();
    java.lang.Boolean isRsMsgCheck();
}
