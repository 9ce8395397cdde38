// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.sec.ne.config.action.rev180329;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.SecAccMgtParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeploySecurityAccessManagementInput extends DataObject {
    SecAccMgtParam getSecAccMgtParam();
}
