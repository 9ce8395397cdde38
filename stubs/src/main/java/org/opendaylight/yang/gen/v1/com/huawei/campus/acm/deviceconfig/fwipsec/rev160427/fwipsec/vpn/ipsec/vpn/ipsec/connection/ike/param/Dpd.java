// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param;


public interface Dpd extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getMsg();
    String getType();
    Integer getInterval();
    Short getTimeout();
}
