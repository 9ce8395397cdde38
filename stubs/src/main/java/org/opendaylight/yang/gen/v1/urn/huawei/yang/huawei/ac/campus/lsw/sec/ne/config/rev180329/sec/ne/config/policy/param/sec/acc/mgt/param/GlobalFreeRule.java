// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv4AclTemplate;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.global.free.rule.Ipv6AclTemplate;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface GlobalFreeRule extends DataObject {
    List<String> getCreateAuthenProfiles();

    List<String> getDeleteAuthenProfiles();

    Integer getDeleteIpv4AclNum();

    Integer getDeleteIpv6AclNum();

    Ipv4AclTemplate getIpv4AclTemplate();

    Ipv6AclTemplate getIpv6AclTemplate();
}
