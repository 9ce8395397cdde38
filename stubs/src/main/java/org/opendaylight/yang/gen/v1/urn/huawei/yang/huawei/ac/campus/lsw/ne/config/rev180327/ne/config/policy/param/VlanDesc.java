// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.AddVlanDesc;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.desc.DelVlanDesc;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Lacks the QNAME constant that generated binding interfaces declare.
 */
public interface VlanDesc extends DataObject {
    List<AddVlanDesc> getAddVlanDesc();

    List<DelVlanDesc> getDelVlanDesc();
}
