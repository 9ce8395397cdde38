// Stand-in for a generated YANG binding class of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.link.info.access.device.link.TransparentDevice;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AccessDeviceLink extends DataObject {
    String getAccessDeviceId();

    String getAccessDeviceUpPortName();

    String getEdgeDeviceDownPortName();

    String getEdgeDeviceId();

    List<TransparentDevice> getTransparentDevice();
}
