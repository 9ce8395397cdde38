// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.ApplyNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.IfMatchNode;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike generated bindings, has no QNAME constant; extends only DataObject.
 */
public interface RoutePolicyNode extends DataObject {
    Long getNodeValue();

    List<IfMatchNode> getIfMatchNode();

    List<ApplyNode> getApplyNode();
}
