// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.access.node;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.AuthzType;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface AccessPoints extends DataObject {
    List<Short> getAllowVlan();

    AuthzType getAuthzType();

    String getPortName();

    List<Short> getTagVlan();

    Short getUntagVlan();

    AuthzType getVoiceAuthzType();

    Short getVoiceVlan();
}
