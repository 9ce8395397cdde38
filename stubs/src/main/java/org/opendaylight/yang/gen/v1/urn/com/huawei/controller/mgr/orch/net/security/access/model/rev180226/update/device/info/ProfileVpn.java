// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.update.device.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ProfileVpn extends DataObject {
    String getDeviceId();

    String getProfileId();

    String getProfileVpn();

    String getSourceInterface();
}
