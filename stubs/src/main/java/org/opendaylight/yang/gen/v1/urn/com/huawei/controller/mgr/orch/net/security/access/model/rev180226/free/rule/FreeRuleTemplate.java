// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface FreeRuleTemplate extends DataObject {
    Integer getAclNum();

    String getDestIp();

    Integer getIpMask();

    Boolean isIpv6Flag();
}
