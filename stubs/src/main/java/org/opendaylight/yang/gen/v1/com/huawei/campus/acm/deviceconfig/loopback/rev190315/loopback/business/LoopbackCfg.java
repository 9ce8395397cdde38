// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business;


public interface LoopbackCfg extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDecription();
    String getId();
    String getIpAddress();
    String getIpAllocMode();
    String getIpArea();
    String getMaskAddress();
    String getName();
    String getNameAllocMode();
    org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation();
}
