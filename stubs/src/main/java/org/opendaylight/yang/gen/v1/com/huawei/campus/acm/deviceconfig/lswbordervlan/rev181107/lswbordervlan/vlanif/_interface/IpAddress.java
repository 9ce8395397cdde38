// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface;

public interface IpAddress extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getIp();
    Short getMask();
    java.lang.String getOperation();
}
