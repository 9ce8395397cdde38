// Stand-in for a generated YANG binding class of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.route.policy.action.rev180417.update.route.policy.input.RoutePolicy;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface UpdateRoutePolicyInput extends DataObject {
    String getNeId();

    List<RoutePolicy> getRoutePolicy();

    String getServiceId();

    String getTransactionId();
}
