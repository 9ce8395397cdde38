// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryExternalGatewayInputBuilder implements Builder<QueryExternalGatewayInput> {
    private Uuid id;

    public QueryExternalGatewayInputBuilder() {
    }

    public QueryExternalGatewayInputBuilder(QueryExternalGatewayInput base) {
        this.id = (Uuid) (Object) base.getId();
    }

    public Uuid getId() {
        return id;
    }

    public QueryExternalGatewayInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    /**
     * This extra overload is not in the generated builder. It rewraps the other module's Uuid by
     * its string value, and null stays null.
     */
    public QueryExternalGatewayInputBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    @Override
    public QueryExternalGatewayInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", id);
        return BindingProxy.of(QueryExternalGatewayInput.class, values);
    }
}
