// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;

public interface GroupCloudInterfaces extends org.opendaylight.yangtools.yang.binding.DataObject {
    List<CloudInterfacePanel> getCloudInterfacePanel();
}
