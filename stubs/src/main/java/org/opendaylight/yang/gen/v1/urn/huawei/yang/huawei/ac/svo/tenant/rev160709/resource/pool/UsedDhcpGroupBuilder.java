// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UsedDhcpGroupBuilder implements Builder<UsedDhcpGroup> {
    private Uuid id;

    public UsedDhcpGroupBuilder() {
    }

    /**
     * Copies only the id, while the generated builder's copy constructor also carries over the
     * base's augmentations.
     */
    public UsedDhcpGroupBuilder(UsedDhcpGroup base) {
        this.id = (Uuid) (Object) base.getId();
    }

    public Uuid getId() {
        return id;
    }

    public UsedDhcpGroupBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    @Override
    public UsedDhcpGroup build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        return BindingProxy.of(UsedDhcpGroup.class, values);
    }
}
