// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.vlan.pool;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ConfigTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface VlanPoolInfo extends DataObject {
    List<String> getCreateVlan();

    List<String> getDeleteVlan();

    String getName();

    ConfigTypes getOperation();
}
