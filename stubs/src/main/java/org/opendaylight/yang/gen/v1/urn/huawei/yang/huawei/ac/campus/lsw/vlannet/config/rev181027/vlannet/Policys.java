// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only view of a route-policy node and its filter nodes.
 */
public interface Policys extends DataObject {
    String getMatchInterface();

    Long getNodeIndex();

    OperationType getOperationType();

    String getPrefixAngle();

    String getRoutePolicyName();

    String getPrefixListName();

    java.util.List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet.policys.FilterNodes> getFilterNodes();
}
