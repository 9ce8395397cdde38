// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SecurityGroupInfo extends DataObject {
    Object getDescription();

    Integer getGroupId();

    List<String> getIps();

    String getName();
}
