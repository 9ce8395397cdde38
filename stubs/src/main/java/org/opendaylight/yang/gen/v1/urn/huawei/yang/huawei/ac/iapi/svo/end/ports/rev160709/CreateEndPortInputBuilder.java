// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.end.ports.rev160709;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.LayerType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.ProducerType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.EndPortType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Values are set through chained setters, and build() hands them to BindingProxy.of in a map keyed
 * by property name. There is no augmentation support, unlike the generated builder.
 */
public class CreateEndPortInputBuilder implements Builder<CreateEndPortInput> {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType name;
    private LayerType accessMode;
    private String context;
    private Uuid id;
    private ProducerType producer;
    private Uuid tenantId;
    private EndPortType type;
    private Uuid vpcId;
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.end.port.param.Position position;

    public CreateEndPortInputBuilder() {
    }

    /**
     * Copies seven of the nine values. Here name and position stay null, whereas the generated
     * builder copies every leaf from base.
     */
    public CreateEndPortInputBuilder(CreateEndPortInput base) {
        this.accessMode = (LayerType) (Object) base.getAccessMode();
        this.context = (String) (Object) base.getContext();
        this.id = (Uuid) (Object) base.getId();
        this.producer = (ProducerType) (Object) base.getProducer();
        this.tenantId = (Uuid) (Object) base.getTenantId();
        this.type = (EndPortType) (Object) base.getType();
        this.vpcId = (Uuid) (Object) base.getVpcId();
    }

    public LayerType getAccessMode() {
        return accessMode;
    }

    public CreateEndPortInputBuilder setAccessMode(LayerType value) {
        this.accessMode = value;
        return this;
    }

    public String getContext() {
        return context;
    }

    public CreateEndPortInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public Uuid getId() {
        return id;
    }

    public CreateEndPortInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public ProducerType getProducer() {
        return producer;
    }

    public CreateEndPortInputBuilder setProducer(ProducerType value) {
        this.producer = value;
        return this;
    }

    public Uuid getTenantId() {
        return tenantId;
    }

    public CreateEndPortInputBuilder setTenantId(Uuid value) {
        this.tenantId = value;
        return this;
    }

    public EndPortType getType() {
        return type;
    }

    public CreateEndPortInputBuilder setType(EndPortType value) {
        this.type = value;
        return this;
    }

    public Uuid getVpcId() {
        return vpcId;
    }

    public CreateEndPortInputBuilder setVpcId(Uuid value) {
        this.vpcId = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType getName() {
        return name;
    }

    public CreateEndPortInputBuilder setName(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType value) {
        this.name = value;
        return this;
    }

    /**
     * Here position has a setter but no getter, unlike the generated builder, which pairs one with
     * each leaf.
     */
    public CreateEndPortInputBuilder setPosition(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.end.ports.rev160709.end.port.param.Position value) {
        this.position = value;
        return this;
    }

    @Override
    public CreateEndPortInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("accessMode", accessMode);
        values.put("context", context);
        values.put("id", id);
        values.put("producer", producer);
        values.put("tenantId", tenantId);
        values.put("type", type);
        values.put("vpcId", vpcId);
        values.put("name", name);
        values.put("position", position);
        return BindingProxy.of(CreateEndPortInput.class, values);
    }
}
