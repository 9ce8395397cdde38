// Stand-in for a generated YANG binding builder of module revision rev180417.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.dal.dhcp.action.rev180417.update.dhcp.relay.input.Portlist;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Fills an UpdateDhcpRelayInput through chained setters, optionally starting from an existing
 * input; build() snapshots the four fields into an immutable object.
 */
public class UpdateDhcpRelayInputBuilder {
    private Object context;
    private String neId;
    private List<Portlist> portlist;
    private String transactionId;

    public UpdateDhcpRelayInputBuilder() {
    }

    public UpdateDhcpRelayInputBuilder(UpdateDhcpRelayInput base) {
        this.context = base.getContext();
        this.neId = base.getNeId();
        this.portlist = base.getPortlist();
        this.transactionId = base.getTransactionId();
    }

    public Object getContext() {
        return context;
    }

    public UpdateDhcpRelayInputBuilder setContext(Object value) {
        this.context = value;
        return this;
    }

    public String getNeId() {
        return neId;
    }

    public UpdateDhcpRelayInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public List<Portlist> getPortlist() {
        return portlist;
    }

    public UpdateDhcpRelayInputBuilder setPortlist(List<Portlist> value) {
        this.portlist = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public UpdateDhcpRelayInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public UpdateDhcpRelayInput build() {
        return new UpdateDhcpRelayInputImpl(this);
    }

    /**
     * Does not override equals or hashCode, unlike the generated implementation, so inputs with
     * the same neId, portlist, context and transactionId are unequal.
     */
    private static final class UpdateDhcpRelayInputImpl implements UpdateDhcpRelayInput {
        private final Object context;
        private final String neId;
        private final List<Portlist> portlist;
        private final String transactionId;

        UpdateDhcpRelayInputImpl(UpdateDhcpRelayInputBuilder builder) {
            this.context = builder.getContext();
            this.neId = builder.getNeId();
            this.portlist = builder.getPortlist();
            this.transactionId = builder.getTransactionId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return UpdateDhcpRelayInput.class;
        }

        @Override
        public Object getContext() {
            return context;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public List<Portlist> getPortlist() {
            return portlist;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public String toString() {
            return "UpdateDhcpRelayInput{" + "context=" + context + ", " + "neId=" + neId + ", " + "portlist=" + portlist + ", " + "transactionId=" + transactionId + "}";
        }
    }
}
