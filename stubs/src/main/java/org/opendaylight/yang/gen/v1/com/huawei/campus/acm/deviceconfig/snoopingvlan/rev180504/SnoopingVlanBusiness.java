// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504;

public interface SnoopingVlanBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<java.lang.String> getAllNdSnoopingVlan();
    java.lang.String getDeviceId();
    Boolean isDhcpSnoopingGlobalEnable();
    java.lang.String getDhcpSnoopingVlan();
    java.lang.String getName();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.snoopingvlan.rev180504.snooping.vlan.business.NdSnoopingConfig> getNdSnoopingConfig();
    Boolean isNdSnoopingGlobalEnable();
    java.lang.String getOldDhcpSnoopingVlan();
    java.lang.String getOldSnoopingVlan();
    java.util.List<java.lang.String> getRemoveDhcpSnoopingVlan();
    java.util.List<java.lang.String> getRemoveNdSnoopingVlan();
    java.lang.Boolean isSaviEnable();
    java.lang.String getSnoopingVlan();
}
