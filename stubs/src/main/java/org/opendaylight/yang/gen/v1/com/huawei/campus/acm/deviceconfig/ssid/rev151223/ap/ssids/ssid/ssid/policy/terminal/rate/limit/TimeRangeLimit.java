// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming;

public interface TimeRangeLimit extends org.opendaylight.yangtools.yang.binding.DataObject {

    OperationBase getOperation();

    String getTimeTemplateId();

    String getTimeTemplateName();
    Boolean isDownEnable();

    Long getDownLimit();

    Boolean isUpEnable();

    Long getUpLimit();
    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.day.timing.SsidDayTiming> getSsidDayTiming();
}
