// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfo;

public interface CalibradeFinishBussiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Integer getProgress();
    String getFinishTime();
    String getEsn();
    List<RadioInfo> getRadioInfo();
}
