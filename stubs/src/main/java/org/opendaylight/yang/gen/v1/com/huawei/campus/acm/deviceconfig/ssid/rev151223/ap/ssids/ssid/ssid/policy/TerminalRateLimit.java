// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit;

public interface TerminalRateLimit extends org.opendaylight.yangtools.yang.binding.DataObject {

    Boolean isUpEnable();

    Long getUpLimit();
    Boolean isDownEnable();

    Long getDownLimit();

    java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ssid.policy.terminal.rate.limit.TimeRangeLimit> getTimeRangeLimit();
}
