// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto;


public interface RelativeData extends org.opendaylight.yangtools.yang.binding.DataObject {
    Short getMonth();
    Byte getWeekOfMonth();
    Short getWeekday();
}
