// Stand-in for a generated YANG binding builder of module revision rev180305.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.cmpt.rev180305;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike generated builders, this stub keeps no augmentations: there is no addAugmentation, and
 * copying a base carries only its status.
 */
public class GetSecuAccDeployStatusOutputBuilder implements Builder<GetSecuAccDeployStatusOutput> {
    private DeployStatus status;

    public GetSecuAccDeployStatusOutputBuilder() {
    }

    public GetSecuAccDeployStatusOutputBuilder(GetSecuAccDeployStatusOutput base) {
        this.status = (DeployStatus) (Object) base.getStatus();
    }

    public DeployStatus getStatus() {
        return status;
    }

    public GetSecuAccDeployStatusOutputBuilder setStatus(DeployStatus value) {
        this.status = value;
        return this;
    }

    @Override
    public GetSecuAccDeployStatusOutput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("status", status);
        return BindingProxy.of(GetSecuAccDeployStatusOutput.class, values);
    }
}
