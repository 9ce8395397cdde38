// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.RelativeData;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.configdto.AbsoluteData;

public interface StartConfig extends org.opendaylight.yangtools.yang.binding.DataObject {
    Short getHour();
    Short getMinute();
    AbsoluteData getAbsoluteData();
    RelativeData getRelativeData();
}
