// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.FilterType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.ip.filters.filters.FilterNodes;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * The generated interface also declares a QNAME constant, absent here.
 */
public interface Filters extends DataObject {
    FilterType getIpFilterType();

    String getIpFilterName();

    List<FilterNodes> getFilterNodes();
}
