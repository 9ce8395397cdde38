// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecuAccType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.wired.access.SelectedDevices;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface WiredAccessInfo extends DataObject {
    String getDescription();

    String getId();

    String getName();

    Object getOptType();

    List<SelectedDevices> getSelectedDevices();

    SecuAccType getSvcType();
}
