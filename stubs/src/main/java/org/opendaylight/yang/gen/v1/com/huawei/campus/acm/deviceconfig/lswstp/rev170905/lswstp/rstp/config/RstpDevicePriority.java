// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.rstp.config;

public interface RstpDevicePriority extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getDeviceId();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
    java.lang.Integer getPriority();
}
