// Stand-in for a generated YANG binding class of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv6AclTemplateRuleActionType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv6AclTemplateRuleProtocolType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only IPv6 ACL rule, built by Ipv6RuleBuilder.
 */
public interface Ipv6Rule extends DataObject {
    Ipv6AclTemplateRuleActionType getAction();

    String getDescription();

    String getDestinationIpAddress();

    String getDestinationPort();

    Integer getPriority();

    Ipv6AclTemplateRuleProtocolType getProtocol();

    Integer getRuleNum();

    String getSourceIpAddress();

    String getSourcePort();
}
