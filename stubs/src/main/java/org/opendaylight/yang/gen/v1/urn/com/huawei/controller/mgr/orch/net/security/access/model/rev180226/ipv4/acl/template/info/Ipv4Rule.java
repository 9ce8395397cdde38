// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ipv4.acl.template.info;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.Ipv4AclUserTemplateRuleProtocolType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated interface, declares no QNAME constant, only getters.
 */
public interface Ipv4Rule extends DataObject {
    Ipv4AclUserTemplateRuleAddressType getAddressType();

    String getAddressValue();

    String getDescription();

    String getPort();

    Ipv4AclUserTemplateRuleProtocolType getProtocol();
}
