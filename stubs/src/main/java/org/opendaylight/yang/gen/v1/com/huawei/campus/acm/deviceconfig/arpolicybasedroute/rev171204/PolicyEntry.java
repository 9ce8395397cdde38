// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arpolicybasedroute.rev171204;


public interface PolicyEntry extends org.opendaylight.yangtools.yang.binding.DataObject {
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    String getAclId();
    String getId();
    String getNqa();
}
