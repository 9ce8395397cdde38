// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.aplocation.rev161115;


public interface AplocationBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isApLocationEnable();
    String getApLocation();
}
