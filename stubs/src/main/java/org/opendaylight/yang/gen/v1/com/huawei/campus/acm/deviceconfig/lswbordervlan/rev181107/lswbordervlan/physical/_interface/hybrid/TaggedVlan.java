// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbordervlan.rev181107.lswbordervlan.physical._interface.hybrid;

public interface TaggedVlan extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getOperation();
    java.lang.String getVlanid();
}
