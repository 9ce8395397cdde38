// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.resource.pool;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class UsedExtGwBuilder implements Builder<UsedExtGw> {
    private Uuid id;

    public UsedExtGwBuilder() {
    }

    /**
     * Copies only the id; the generated builder's copy constructor also copies the base's
     * augmentations.
     */
    public UsedExtGwBuilder(UsedExtGw base) {
        this.id = (Uuid) (Object) base.getId();
    }

    public Uuid getId() {
        return id;
    }

    public UsedExtGwBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    @Override
    public UsedExtGw build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        return BindingProxy.of(UsedExtGw.class, values);
    }
}
