// Stand-in for a generated YANG binding class of module revision rev191021.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.multicast.config.rev191021.multicast;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.InterfaceTypes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SourcePorts extends DataObject {
    List<String> getCreatedAllowvlan();

    List<String> getDeletedAllowvlan();

    String getName();

    InterfaceTypes getType();
}
