// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timezone.rev151128;


public interface TimeZone extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    String getNameCn();
    String getNameEn();
    Boolean getOperation();
    String getTimezoneUtcOffset();
}
