// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchTrnsptParamBuilder implements Builder<MgrorchTrnsptParam> {
    private List<TrnsptNodes> trnsptNodes;

    public MgrorchTrnsptParamBuilder() {
    }

    /**
     * Copies nothing, unlike the generated builder, so trnsptNodes stays null.
     */
    public MgrorchTrnsptParamBuilder(MgrorchTrnsptParam base) {
    }

    public MgrorchTrnsptParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam arg) {
        this.trnsptNodes = (List<TrnsptNodes>) (Object) arg.getTrnsptNodes();
    }

    /**
     * Ignores a non-matching argument, where the generated builder throws
     * IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam) {
            this.trnsptNodes = (List<TrnsptNodes>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam) arg).getTrnsptNodes();
        }
    }

    public List<TrnsptNodes> getTrnsptNodes() {
        return trnsptNodes;
    }

    public MgrorchTrnsptParamBuilder setTrnsptNodes(List<TrnsptNodes> value) {
        this.trnsptNodes = value;
        return this;
    }

    @Override
    public MgrorchTrnsptParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("trnsptNodes", trnsptNodes);
        return BindingProxy.of(MgrorchTrnsptParam.class, values);
    }
}
