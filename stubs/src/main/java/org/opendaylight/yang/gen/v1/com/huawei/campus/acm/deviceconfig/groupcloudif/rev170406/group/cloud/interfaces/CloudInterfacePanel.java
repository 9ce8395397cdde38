// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;

public interface CloudInterfacePanel extends org.opendaylight.yangtools.yang.binding.DataObject {
    String getPanelName();
    List<CloudApInterface> getCloudApInterface();
    CloudInterfacePanelKey key();
}
