// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.ne.config.action.rev180327;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.NeConfigPolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployNetSecurityAccessInput extends DataObject {
    String getGtId();

    NeConfigPolicy getNeConfigPolicy();

    String getNeId();

    String getServiceId();
}
