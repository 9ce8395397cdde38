// Stand-in for a generated YANG binding class of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.mgrorch.secu.acc.output.device.port.info.access.device.port;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319.AccessDevicePortInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DevicePort extends DataObject, AccessDevicePortInfo {
    String getDevicePortAuthMode();

    String getDevicePortName();
}
