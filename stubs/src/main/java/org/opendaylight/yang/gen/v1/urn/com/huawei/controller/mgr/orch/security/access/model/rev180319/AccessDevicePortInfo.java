// Stand-in for a generated YANG binding class of module revision rev180319.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.model.rev180319;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AccessDevicePortInfo extends DataObject {
    String getDevicePortName();
}
