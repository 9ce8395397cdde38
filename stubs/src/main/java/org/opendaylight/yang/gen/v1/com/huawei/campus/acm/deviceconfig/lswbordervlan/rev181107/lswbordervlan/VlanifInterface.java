// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan;

public interface VlanifInterface extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.vlanif._interface.IpAddress> getIpAddress();
    java.lang.String getName();
    java.lang.String getOperation();
}
