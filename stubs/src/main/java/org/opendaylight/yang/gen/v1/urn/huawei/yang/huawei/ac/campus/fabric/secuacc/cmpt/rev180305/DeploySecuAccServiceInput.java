// Stand-in for a generated YANG binding class of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param.EdgesBindVlan;
import org.opendaylight.yangtools.yang.binding.DataObject;

public interface DeploySecuAccServiceInput extends org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam, DataObject {
    String getDeviceId();

    List<EdgesBindVlan> getEdgesBindVlan();

    /**
     * Primitive here, unlike the nullable Boolean of generated bindings.
     */
    boolean getUpgrade();

    String getVnId();
}
