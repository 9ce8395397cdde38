// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.security.access.link;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class TrnsptParamBuilder implements Builder<TrnsptParam> {
    private java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes> trnsptNodes;

    public TrnsptParamBuilder() {
    }

    /**
     * This constructor copies nothing from base and leaves trnsptNodes null, unlike the generated
     * builder, whose copy constructor takes every field of the given object.
     */
    public TrnsptParamBuilder(TrnsptParam base) {
    }

    public TrnsptParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.TrnsptParam arg) {
        this.trnsptNodes = (java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes>) (Object) arg.getTrnsptNodes();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.TrnsptParam) {
            this.trnsptNodes = (java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes>) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.TrnsptParam) arg).getTrnsptNodes();
        }
    }

    public java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes> getTrnsptNodes() {
        return trnsptNodes;
    }

    public TrnsptParamBuilder setTrnsptNodes(java.util.List<org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.trnspt.node.list.TrnsptNodes> value) {
        this.trnsptNodes = value;
        return this;
    }

    @Override
    public TrnsptParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("trnsptNodes", trnsptNodes);
        return BindingProxy.of(TrnsptParam.class, values);
    }
}
