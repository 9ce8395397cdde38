// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.ipv4.acl.template.Ipv4Rule;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.ipv4.acl.template.ConfigAclV4Template;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Ipv4AclTemplate extends DataObject {
    List<ConfigAclV4Template> getConfigAclV4Template();

    Object getDescription();

    List<Ipv4Rule> getIpv4Rule();

    String getName();
}
