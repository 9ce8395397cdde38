// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;

public interface CloudApInterfaces extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<CloudApInterface> getCloudApInterface();
    Boolean isRemoveSingle();
    Boolean isDeploy();
}
