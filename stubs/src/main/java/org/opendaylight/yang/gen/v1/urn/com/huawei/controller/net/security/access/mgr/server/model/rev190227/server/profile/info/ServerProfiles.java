// Stand-in for a generated YANG binding class of module revision rev190227.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ServerProfiles extends DataObject {
    String getProfileId();

    ProfileType getProfileType();

    String getSourceInterface();

    String getVpnInstanceName();

    enum ProfileType {
        Portal,
        Radius;

        public int getIntValue() {
            return ordinal();
        }

        public String getName() {
            return name();
        }
    }
}
