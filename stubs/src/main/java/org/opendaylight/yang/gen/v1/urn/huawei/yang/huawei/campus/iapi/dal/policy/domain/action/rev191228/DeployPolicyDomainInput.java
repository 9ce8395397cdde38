// Stand-in for a generated YANG binding class of module revision rev191228.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.policy.domain.action.rev191228;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeployPolicyDomainInput extends DataObject {
    String getTransactionId();

    String getServiceId();

    String getNeId();

    Boolean isPolicyDomain();

    List<String> getInterfaceNames();

    List<String> getDeleteInterfaces();
}
