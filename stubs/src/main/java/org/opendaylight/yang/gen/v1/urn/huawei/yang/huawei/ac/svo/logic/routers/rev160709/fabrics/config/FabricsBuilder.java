// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExtgwFabricRole;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.fabrics.Fabric;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class FabricsBuilder implements Builder<Fabrics> {
    private List<Fabric> fabric;
    private String fabricId;
    private ExtgwFabricRole fabricRole;

    public FabricsBuilder() {
    }

    /**
     * In this stub only the fabric list is copied, so the inherited fabric id and role stay null;
     * the generated OpenDaylight builder copies those too.
     */
    public FabricsBuilder(Fabrics base) {
        this.fabric = (List<Fabric>) (Object) base.getFabric();
    }

    public FabricsBuilder(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics arg) {
        this.fabricId = (String) (Object) arg.getFabricId();
        this.fabricRole = (ExtgwFabricRole) (Object) arg.getFabricRole();
    }

    /**
     * In this stub an argument of any other type is silently ignored, whereas the generated
     * OpenDaylight builder throws IllegalArgumentException.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics) {
            this.fabricId = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics) arg).getFabricId();
            this.fabricRole = (ExtgwFabricRole) (Object) ((org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param.Fabrics) arg).getFabricRole();
        }
    }

    public List<Fabric> getFabric() {
        return fabric;
    }

    public FabricsBuilder setFabric(List<Fabric> value) {
        this.fabric = value;
        return this;
    }

    public String getFabricId() {
        return fabricId;
    }

    public FabricsBuilder setFabricId(String value) {
        this.fabricId = value;
        return this;
    }

    public ExtgwFabricRole getFabricRole() {
        return fabricRole;
    }

    public FabricsBuilder setFabricRole(ExtgwFabricRole value) {
        this.fabricRole = value;
        return this;
    }

    @Override
    public Fabrics build() {
        Map<String, Object> values = new HashMap<>();
        values.put("fabric", fabric);
        values.put("fabricId", fabricId);
        values.put("fabricRole", fabricRole);
        return BindingProxy.of(Fabrics.class, values);
    }
}
