// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class MgrorchTrnsptParamBuilder {
    private List<TrnsptNodes> trnsptNodes;

    public MgrorchTrnsptParamBuilder() {
    }

    public MgrorchTrnsptParamBuilder(MgrorchTrnsptParam base) {
        this.trnsptNodes = base.getTrnsptNodes();
    }

    public MgrorchTrnsptParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam arg) {
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchTrnsptParam) {
        }
    }

    public List<TrnsptNodes> getTrnsptNodes() {
        return trnsptNodes;
    }

    public MgrorchTrnsptParamBuilder setTrnsptNodes(List<TrnsptNodes> value) {
        this.trnsptNodes = value;
        return this;
    }

    public MgrorchTrnsptParam build() {
        return new MgrorchTrnsptParamImpl(this);
    }

    private static final class MgrorchTrnsptParamImpl implements MgrorchTrnsptParam {
        private final List<TrnsptNodes> trnsptNodes;

        MgrorchTrnsptParamImpl(MgrorchTrnsptParamBuilder builder) {
            this.trnsptNodes = builder.getTrnsptNodes();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return MgrorchTrnsptParam.class;
        }

        public List<TrnsptNodes> getTrnsptNodes() {
            return trnsptNodes;
        }

        @Override
        public String toString() {
            return "MgrorchTrnsptParam{" + "trnsptNodes=" + trnsptNodes + "}";
        }
    }
}
