// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905;

public interface Lswstp extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.Boolean isBpduProtection();
    java.lang.Long getInterval();
    java.lang.Integer getMode();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.Region> getRegion();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.RstpConfig getRstpConfig();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.VbstConfig getVbstConfig();
}
