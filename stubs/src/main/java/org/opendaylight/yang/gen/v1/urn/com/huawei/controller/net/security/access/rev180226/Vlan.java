// Stand-in for a generated YANG binding class of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226;

import org.opendaylight.yangtools.yang.binding.DataObject;

public interface Vlan extends DataObject {
    String getDesc();

    Short getId();

    String getVlanPoolName();
}
