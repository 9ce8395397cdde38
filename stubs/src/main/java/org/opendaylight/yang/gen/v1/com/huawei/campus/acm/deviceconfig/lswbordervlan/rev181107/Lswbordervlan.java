// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107;

public interface Lswbordervlan extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.BorderVlan> getBorderVlan();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.PhysicalInterface> getPhysicalInterface();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.VlanifInterface> getVlanifInterface();
}
