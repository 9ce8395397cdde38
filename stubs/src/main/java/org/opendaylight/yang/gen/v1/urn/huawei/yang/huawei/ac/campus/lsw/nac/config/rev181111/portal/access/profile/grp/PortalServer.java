// Stand-in for a generated YANG binding class of module revision rev181111.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface PortalServer extends DataObject {
    String getBakPortalServer();

    String getPortalServer();
}
