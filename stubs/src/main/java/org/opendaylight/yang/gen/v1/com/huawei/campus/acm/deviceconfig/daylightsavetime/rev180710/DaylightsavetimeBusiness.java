// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.EndConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.daylightsavetime.rev180710.daylightsavetime.business.StartConfig;

/**
 * Declares getters only, without the QNAME constant and augmentation support of the generated
 * binding interface.
 */
public interface DaylightsavetimeBusiness extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getId();
    OperationBase getOperation();
    String getName();
    Integer getStartYear();
    Integer getEndYear();
    Short getOffset();
    Short getStartMode();
    StartConfig getStartConfig();
    Short getEndMode();
    EndConfig getEndConfig();

}
