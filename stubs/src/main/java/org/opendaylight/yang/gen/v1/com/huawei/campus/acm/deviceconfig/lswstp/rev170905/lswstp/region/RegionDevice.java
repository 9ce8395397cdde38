// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.lswstp.region;

public interface RegionDevice extends org.opendaylight.yangtools.yang.binding.DataObject {
    java.lang.String getDeviceId();
}
