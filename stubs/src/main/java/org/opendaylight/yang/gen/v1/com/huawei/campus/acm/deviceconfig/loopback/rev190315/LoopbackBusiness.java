// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.loopback.rev190315.loopback.business.LoopbackCfg;

public interface LoopbackBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getDeviceEsn();
    String getDeviceId();
    String getDeviceName();
    List<LoopbackCfg> getLoopbackCfg();
}
