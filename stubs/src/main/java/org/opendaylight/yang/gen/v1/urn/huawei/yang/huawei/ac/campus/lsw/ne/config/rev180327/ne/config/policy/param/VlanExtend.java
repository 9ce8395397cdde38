// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.extend.VlanExtends;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface VlanExtend extends DataObject {
    Boolean isGlobalNdSnooping();

    List<VlanExtends> getVlanExtends();
}
