// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UclGroupParam extends org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam, DataObject {
    String getDescription();

    String getGroupType();

    List<String> getIps();
}
