// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.instance.rev160310.instance;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface L2Instance extends DataObject {
    String getBdDesc();

    Long getL2vlan();
}
