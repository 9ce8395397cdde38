// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.time.ranges.TimeRange;


public interface TimeRanges extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getTemplateId();
    String getTemplateName();
    List<TimeRange> getTimeRange();
}
