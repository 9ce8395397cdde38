// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.rtiming.cutoff.RdayTiming;

public interface RtimingCutoff extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<RdayTiming> getRdayTiming();
    String getTemplateId();
    String getTemplateName();
}
