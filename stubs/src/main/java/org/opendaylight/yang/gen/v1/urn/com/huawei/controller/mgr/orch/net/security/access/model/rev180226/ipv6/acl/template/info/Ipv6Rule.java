// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv6.acl.template.info;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv6AclTemplateRuleProtocolType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, declares no QNAME constant, only getters.
 */
public interface Ipv6Rule extends DataObject {
    Ipv6AclTemplateRuleActionType getAction();

    String getDescription();

    String getDestinationIpAddress();

    String getDestinationPort();

    Integer getPriority();

    Ipv6AclTemplateRuleProtocolType getProtocol();

    String getSourceIpAddress();

    String getSourcePort();
}
