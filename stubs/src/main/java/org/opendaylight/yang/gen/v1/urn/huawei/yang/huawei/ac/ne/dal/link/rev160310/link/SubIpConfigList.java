// Stand-in for a generated YANG binding class of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.link.rev160310.link;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SubIpConfigList extends DataObject {
    String getIfIpAddress();

    String getSubnetMask();
}
