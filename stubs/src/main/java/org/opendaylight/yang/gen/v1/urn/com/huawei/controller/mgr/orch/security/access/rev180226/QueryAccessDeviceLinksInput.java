// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.security.access.rev180226;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface QueryAccessDeviceLinksInput extends DataObject {
    List<String> getAccessDeviceId();

    String getFabricId();
}
