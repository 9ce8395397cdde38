// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.vlan.list.Vlans;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface VlanPool extends DataObject {
    Object getVlanPoolName();

    List<Vlans> getVlans();
}
