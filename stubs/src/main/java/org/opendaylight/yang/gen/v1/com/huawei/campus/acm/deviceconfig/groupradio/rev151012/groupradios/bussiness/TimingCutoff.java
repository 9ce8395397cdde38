// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.groupradios.bussiness.timing.cutoff.RadioDayTiming;

public interface TimingCutoff extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<RadioDayTiming> getRadioDayTiming();
    String getTemplateName();
    String getTemplateId();
}
