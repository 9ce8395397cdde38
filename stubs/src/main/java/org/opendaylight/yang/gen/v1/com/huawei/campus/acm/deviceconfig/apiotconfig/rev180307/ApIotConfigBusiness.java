// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apiotconfig.rev180307.ap.iot.card.business.grouping.ApIotCardBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public interface ApIotConfigBusiness extends org.opendaylight.yangtools.yang.binding.DataObject, ApIotCardBusinessGrouping {
    String getDeviceId();
    List<ApIotCardBusiness> getApIotCardBusiness();
    List<String> getDeviceEsn();
    OperationBase getOperation();
}
