// Stand-in for a generated YANG binding class of module revision rev181111.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.authentication.profile.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface ForceDomain extends DataObject {
    String getDefaultForceDomain();
}
