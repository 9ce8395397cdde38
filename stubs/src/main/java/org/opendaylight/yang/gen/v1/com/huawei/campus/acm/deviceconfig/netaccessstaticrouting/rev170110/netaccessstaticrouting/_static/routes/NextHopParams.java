// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting._static.routes;


public interface NextHopParams extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDestVpnInstance();
    String getInterfaceName();
    String getNextHopAddress();
    String getNqaAdminName();
    String getNqaTestName();
    Integer getPriority();
    String getSiteId();
    String getTag();
}
