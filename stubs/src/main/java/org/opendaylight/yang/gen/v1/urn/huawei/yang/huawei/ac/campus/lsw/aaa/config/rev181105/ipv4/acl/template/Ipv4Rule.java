// Stand-in for a generated YANG binding class of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv4AclUserTemplateRuleAddressType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.Ipv4AclUserTemplateRuleProtocolType;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only IPv4 ACL rule, built by Ipv4RuleBuilder.
 */
public interface Ipv4Rule extends DataObject {
    Ipv4AclUserTemplateRuleAddressType getAddressType();

    String getAddressValue();

    String getDescription();

    String getPort();

    Ipv4AclUserTemplateRuleProtocolType getProtocol();

    Integer getRuleNum();
}
