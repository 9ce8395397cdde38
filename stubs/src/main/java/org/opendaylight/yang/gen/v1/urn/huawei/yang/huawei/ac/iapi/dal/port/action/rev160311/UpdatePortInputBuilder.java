// Stand-in for a generated YANG binding builder of module revision rev160311.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.port.action.rev160311;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.common.rev160310.NeType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.PortType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.port.DhcpRelay;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Unlike a generated builder, this stub has no addAugmentation or getAugmentation methods, so an
 * UpdatePortInput it builds carries only the eight properties below.
 */
public class UpdatePortInputBuilder implements Builder<UpdatePortInput> {
    private String context;
    private DhcpRelay dhcpRelay;
    private String ifName;
    private String metadata;
    private String neId;
    private NeType neType;
    private PortType portType;
    private String transactionId;

    public UpdatePortInputBuilder() {
    }

    /**
     * Copies only the eight listed properties of base; a generated builder also copies its
     * augmentations.
     */
    public UpdatePortInputBuilder(UpdatePortInput base) {
        this.context = (String) (Object) base.getContext();
        this.dhcpRelay = (DhcpRelay) (Object) base.getDhcpRelay();
        this.ifName = (String) (Object) base.getIfName();
        this.metadata = (String) (Object) base.getMetadata();
        this.neId = (String) (Object) base.getNeId();
        this.neType = (NeType) (Object) base.getNeType();
        this.portType = (PortType) (Object) base.getPortType();
        this.transactionId = (String) (Object) base.getTransactionId();
    }

    public String getContext() {
        return context;
    }

    public UpdatePortInputBuilder setContext(String value) {
        this.context = value;
        return this;
    }

    public DhcpRelay getDhcpRelay() {
        return dhcpRelay;
    }

    public UpdatePortInputBuilder setDhcpRelay(DhcpRelay value) {
        this.dhcpRelay = value;
        return this;
    }

    public String getIfName() {
        return ifName;
    }

    public UpdatePortInputBuilder setIfName(String value) {
        this.ifName = value;
        return this;
    }

    public String getMetadata() {
        return metadata;
    }

    public UpdatePortInputBuilder setMetadata(String value) {
        this.metadata = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdatePortInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public NeType getNeType() {
        return neType;
    }

    public UpdatePortInputBuilder setNeType(NeType value) {
        this.neType = value;
        return this;
    }

    public PortType getPortType() {
        return portType;
    }

    public UpdatePortInputBuilder setPortType(PortType value) {
        this.portType = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdatePortInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    /**
     * Every field, null or not, goes into a HashMap under its property name, and BindingProxy.of
     * builds the result from that map; a generated builder instead returns a new instance of its
     * private Impl class.
     */
    @Override
    public UpdatePortInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("context", context);
        values.put("dhcpRelay", dhcpRelay);
        values.put("ifName", ifName);
        values.put("metadata", metadata);
        values.put("neId", neId);
        values.put("neType", neType);
        values.put("portType", portType);
        values.put("transactionId", transactionId);
        return BindingProxy.of(UpdatePortInput.class, values);
    }
}
