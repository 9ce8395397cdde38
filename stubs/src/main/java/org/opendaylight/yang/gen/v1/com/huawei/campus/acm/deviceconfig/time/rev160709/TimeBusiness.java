// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.time.business.NtpServerIps;

public interface TimeBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    Boolean isDaylightTime();
    String getId();
    String getNameCn();
    String getNameEn();
    List<NtpServerIps> getNtpServerIps();
    OperationBase getOperation();
    String getTimezoneUtcOffset();
    String getZoneId();
}
