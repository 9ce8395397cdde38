// Stand-in for a generated YANG binding class of module revision rev181027.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.vlannet;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance.L2Instance;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance.L3Instance;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Read-only view of an instances entry: L2, L3 and operation data.
 */
public interface Instances extends DataObject {
    L2Instance getL2Instance();

    L3Instance getL3Instance();

    OperationType getOperationType();
}
