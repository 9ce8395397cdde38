// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv6.acl.template.Ipv6Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv6.acl.template.ConfigAclV6Template;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv6AclTemplate extends DataObject {
    List<ConfigAclV6Template> getConfigAclV6Template();

    Object getDescription();

    List<Ipv6Rule> getIpv6Rule();

    String getName();
}
