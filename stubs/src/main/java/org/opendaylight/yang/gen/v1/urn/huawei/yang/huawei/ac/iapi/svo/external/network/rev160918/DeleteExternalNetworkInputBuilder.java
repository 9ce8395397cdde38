// Stand-in for a generated YANG binding builder of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class DeleteExternalNetworkInputBuilder implements Builder<DeleteExternalNetworkInput> {
    private String context;
    private org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid id;
    private Object producer;

    public DeleteExternalNetworkInputBuilder() {
    }

    /**
     * Augmentations on base are not copied here, whereas a generated builder carries them over;
     * only the three declared fields are taken.
     */
    public DeleteExternalNetworkInputBuilder(DeleteExternalNetworkInput base) {
        this.context = (String) (Object) base.getContext();
        this.id = (org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid) (Object) base.getId();
        this.producer = base.getProducer();
    }

    public String getContext() {
        return context;
    }

    public DeleteExternalNetworkInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid getId() {
        return id;
    }

    public DeleteExternalNetworkInputBuilder setId(org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid value) {
        this.id = value;
        return this;
    }

    public Object getProducer() {
        return producer;
    }

    public DeleteExternalNetworkInputBuilder setProducer(Object value) {
        this.producer = value;
        return this;
    }

    @Override
    public DeleteExternalNetworkInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("id", id);
        values.put("producer", producer);
        return BindingProxy.of(DeleteExternalNetworkInput.class, values);
    }
}
