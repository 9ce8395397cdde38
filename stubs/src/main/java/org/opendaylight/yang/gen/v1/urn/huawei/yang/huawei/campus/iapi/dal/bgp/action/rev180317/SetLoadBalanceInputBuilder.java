// Stand-in for a generated YANG binding builder of module revision rev180317.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.iapi.dal.bgp.action.rev180317.set.load.balance.input.VpnAddressFamily;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class SetLoadBalanceInputBuilder {
    private String neId;
    private String transactionId;
    private List<VpnAddressFamily> vpnAddressFamily;

    public SetLoadBalanceInputBuilder() {
    }

    public SetLoadBalanceInputBuilder(SetLoadBalanceInput base) {
        this.neId = base.getNeId();
        this.transactionId = base.getTransactionId();
        this.vpnAddressFamily = base.getVpnAddressFamily();
    }

    public String getNeId() {
        return neId;
    }

    public SetLoadBalanceInputBuilder setNeId(String value) {
        this.neId = value;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public SetLoadBalanceInputBuilder setTransactionId(String value) {
        this.transactionId = value;
        return this;
    }

    public List<VpnAddressFamily> getVpnAddressFamily() {
        return vpnAddressFamily;
    }

    public SetLoadBalanceInputBuilder setVpnAddressFamily(List<VpnAddressFamily> value) {
        this.vpnAddressFamily = value;
        return this;
    }

    public SetLoadBalanceInput build() {
        return new SetLoadBalanceInputImpl(this);
    }

    /**
     * Overrides neither equals nor hashCode, unlike generated Impl classes, so inputs with the
     * same neId, transactionId and list compare unequal.
     */
    private static final class SetLoadBalanceInputImpl implements SetLoadBalanceInput {
        private final String neId;
        private final String transactionId;
        private final List<VpnAddressFamily> vpnAddressFamily;

        SetLoadBalanceInputImpl(SetLoadBalanceInputBuilder builder) {
            this.neId = builder.getNeId();
            this.transactionId = builder.getTransactionId();
            this.vpnAddressFamily = builder.getVpnAddressFamily();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return SetLoadBalanceInput.class;
        }

        @Override
        public String getNeId() {
            return neId;
        }

        @Override
        public String getTransactionId() {
            return transactionId;
        }

        @Override
        public List<VpnAddressFamily> getVpnAddressFamily() {
            return vpnAddressFamily;
        }

        @Override
        public String toString() {
            return "SetLoadBalanceInput{" + "neId=" + neId + ", " + "transactionId=" + transactionId + ", " + "vpnAddressFamily=" + vpnAddressFamily + "}";
        }
    }
}
