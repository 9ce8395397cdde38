// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness;


public interface HeartIf extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getHeartIfName();
    String getHeartRemoteIp();
    Boolean isHeartOnlyFlag();
}
