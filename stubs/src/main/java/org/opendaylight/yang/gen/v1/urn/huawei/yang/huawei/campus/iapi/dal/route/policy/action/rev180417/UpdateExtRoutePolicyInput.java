// Stand-in for a generated YANG binding class of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param.VnRoutePolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateExtRoutePolicyInput extends DataObject {
    String getNeId();

    String getServiceId();

    String getTransactionId();

    List<VnRoutePolicy> getVnRoutePolicy();
}
