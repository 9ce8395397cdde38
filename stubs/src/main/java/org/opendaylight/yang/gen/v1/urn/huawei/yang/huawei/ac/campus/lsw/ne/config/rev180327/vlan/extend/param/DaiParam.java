// Stand-in for a generated YANG binding class of module revision rev180327.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.vlan.extend.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param.BdDaiParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.dai.param.VlanDaiParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DaiParam extends DataObject {
    BdDaiParam getBdDaiParam();

    VlanDaiParam getVlanDaiParam();
}
