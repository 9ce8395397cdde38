// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.logic.routers.rev160709.fabrics.config.fabrics;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class FabricBuilder implements Builder<Fabric> {
    private Uuid fabricId;
    private Uuid id;
    private String name;

    public FabricBuilder() {
    }

    public FabricBuilder(Fabric base) {
        this.fabricId = (Uuid) (Object) base.getFabricId();
        this.id = (Uuid) (Object) base.getId();
        this.name = (String) (Object) base.getName();
    }

    public Uuid getFabricId() {
        return fabricId;
    }

    public FabricBuilder setFabricId(Uuid value) {
        this.fabricId = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public FabricBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public FabricBuilder setName(String value) {
        this.name = value;
        return this;
    }

    @Override
    public Fabric build() {
        Map<String, Object> values = new HashMap<>();
        values.put("fabricId", fabricId);
        values.put("id", id);
        values.put("name", name);
        return BindingProxy.of(Fabric.class, values);
    }
}
