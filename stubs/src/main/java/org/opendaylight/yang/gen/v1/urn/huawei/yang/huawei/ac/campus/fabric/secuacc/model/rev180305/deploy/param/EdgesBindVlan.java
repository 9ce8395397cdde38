// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface EdgesBindVlan extends DataObject {
    String getDeviceId();

    List<Short> getVlans();
}
