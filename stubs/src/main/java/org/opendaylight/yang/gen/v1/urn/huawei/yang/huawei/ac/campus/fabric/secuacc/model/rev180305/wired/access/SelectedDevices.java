// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.selected.devices.SelectedPorts;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface SelectedDevices extends DataObject {
    String getId();

    Object getOptType();

    List<SelectedPorts> getSelectedPorts();
}
