// Stand-in for a generated YANG binding class of module revision rev180317.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.bgps.Bgpconfigs;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.NeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Extends only DataObject, whereas the generated interface also extends Augmentable of itself and
 * declares a QNAME constant.
 */
public interface UpdateBgpInput extends DataObject {
    String getTransactionId();

    String getServiceId();

    String getNeId();

    NeType getNeType();

    String getDeviceType();

    Boolean isIsBgp();

    List<Bgpconfigs> getBgpconfigs();

    String getRoutePolicyName();

    org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.bgp.rev180308.OperationType getRoutePolicyOperationType();

    List<RoutePolicyNode> getRoutePolicyNode();

    List<Filters> getFilters();
}
