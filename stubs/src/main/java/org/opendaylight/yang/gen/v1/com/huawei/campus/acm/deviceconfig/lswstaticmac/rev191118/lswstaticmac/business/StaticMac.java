// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticmac.rev191118.lswstaticmac.business;

public interface StaticMac extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getId();
    java.lang.String getInterfaceName();
    java.lang.String getMacAddress();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    java.lang.Integer getVlanId();
}
