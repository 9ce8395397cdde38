// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.route.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.IpType;
import org.opendaylight.yang.gen.v1.urn.huawei.ac.campus.lsw.route.policy.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.Filters;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.RoutePolicyNode;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface VnRoutePolicy extends DataObject {
    List<Filters> getFilters();

    IpType getIpType();

    String getRoutePolicyName();

    List<RoutePolicyNode> getRoutePolicyNode();

    OperationType getRoutePolicyOperationType();

    String getVrfName();
}
