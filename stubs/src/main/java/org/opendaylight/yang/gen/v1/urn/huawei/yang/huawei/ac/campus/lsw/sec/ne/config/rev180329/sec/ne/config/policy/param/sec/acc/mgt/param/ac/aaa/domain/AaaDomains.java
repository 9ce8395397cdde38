// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.domain;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, this stub extends only DataObject, without augmentations.
 */
public interface AaaDomains extends DataObject {
    String getAccountingScheme();

    String getAuthenticationScheme();

    String getDomainName();

    OperationBase getOperation();

    String getRadiusServer();
}
