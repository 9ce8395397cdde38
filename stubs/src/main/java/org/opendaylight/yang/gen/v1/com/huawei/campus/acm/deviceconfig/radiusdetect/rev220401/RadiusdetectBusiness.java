// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radiusdetect.rev220401;


public interface RadiusdetectBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getDeadCount();
    Integer getDeadInterval();
}
