// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.external.gateway.rev160914.external.gateway.param;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ExtgwFabricRole;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike the generated builder, this stub has no augmentation methods, and build goes through
 * BindingProxy rather than a generated Impl class.
 */
public class FabricsBuilder implements Builder<Fabrics> {
    private String fabricId;
    private ExtgwFabricRole fabricRole;

    public FabricsBuilder() {
    }

    public FabricsBuilder(Fabrics base) {
        this.fabricId = (String) (Object) base.getFabricId();
        this.fabricRole = (ExtgwFabricRole) (Object) base.getFabricRole();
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
        values.put("fabricId", fabricId);
        values.put("fabricRole", fabricRole);
        return BindingProxy.of(Fabrics.class, values);
    }
}
