// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business;


public interface DnsCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean getDynamicDns();
    String getPrior();
    String getStandby();

    default Boolean isDynamicDns() {
        return getDynamicDns();
    }
}
