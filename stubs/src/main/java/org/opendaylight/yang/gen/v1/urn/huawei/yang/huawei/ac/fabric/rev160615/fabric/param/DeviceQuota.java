// Stand-in for a generated YANG binding class of module revision rev160615.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.fabric.rev160615.fabric.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.faas.common.rev160310.ResourceTypeEnum;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeviceQuota extends DataObject {
    Integer getAlarmThreshold();

    Integer getRecoveryThreshold();

    ResourceTypeEnum getResourceType();
}
