// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420;


public interface TimesynchBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDeviceCategory();
    String getDeviceId();
    String getEsn();
    String getOffSet();
}
