// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.DeviceAclNum;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info.ProfileVpn;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.UpdateDeviceInfo;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateDeviceInfos extends UpdateDeviceInfo, DataObject {
    DeviceAclNum getDeviceAclNum();

    String getDeviceId();

    List<ProfileVpn> getProfileVpn();

    String getServiceId();
}
