// Stand-in for a generated YANG binding class of module revision rev190227.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfiles;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ServerProfileInfo extends DataObject {
    String getDeviceId();

    List<ServerProfiles> getServerProfiles();

    String getTenantId();
}
