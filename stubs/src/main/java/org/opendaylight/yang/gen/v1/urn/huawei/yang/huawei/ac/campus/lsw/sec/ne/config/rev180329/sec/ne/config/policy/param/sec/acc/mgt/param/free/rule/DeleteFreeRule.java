// Stand-in for a generated YANG binding class of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.free.rule;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeleteFreeRule extends DataObject {
    Integer getAclNum();

    String getDestinationIp();

    Integer getFreeRuleId();

    Integer getIpMask();

    Boolean isIpv6Flag();
}
