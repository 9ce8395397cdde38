// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.time.ranges;


public interface TimeRange extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getWeekDay();
    String getStartTime();
    String getEndTime();
    Boolean isEnable();
}
