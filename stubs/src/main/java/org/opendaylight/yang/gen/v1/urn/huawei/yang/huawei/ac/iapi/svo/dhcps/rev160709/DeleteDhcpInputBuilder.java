// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Holds dhcpIds for build(). Unlike the generated builder, it offers no way to add augmentations.
 */
public class DeleteDhcpInputBuilder implements Builder<DeleteDhcpInput> {
    private List<Uuid> dhcpIds;

    public DeleteDhcpInputBuilder() {
    }

    public DeleteDhcpInputBuilder(DeleteDhcpInput base) {
        this.dhcpIds = (List<Uuid>) (Object) base.getDhcpIds();
    }

    public List<Uuid> getDhcpIds() {
        return dhcpIds;
    }

    public DeleteDhcpInputBuilder setDhcpIds(List<Uuid> value) {
        this.dhcpIds = value;
        return this;
    }

    @Override
    public DeleteDhcpInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("dhcpIds", dhcpIds);
        return BindingProxy.of(DeleteDhcpInput.class, values);
    }
}
