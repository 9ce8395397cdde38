// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.InterfacePhone;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.InterfaceVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.Vlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanDesc;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanExtend;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.VlanPool;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub declares only getters, unlike a generated binding interface, which also carries a
 * QNAME constant.
 */
public interface NeConfigPolicy extends DataObject {
    InterfacePhone getInterfacePhone();

    InterfaceVlan getInterfaceVlan();

    Vlan getVlan();

    VlanDesc getVlanDesc();

    VlanExtend getVlanExtend();

    VlanPool getVlanPool();
}
