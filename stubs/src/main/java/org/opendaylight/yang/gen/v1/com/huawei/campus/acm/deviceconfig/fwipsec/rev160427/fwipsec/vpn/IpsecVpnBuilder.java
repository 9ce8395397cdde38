// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecProposal;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IkeProposal;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.IpsecConnection;

/**
 * Chainable builder that can be seeded from an existing record; build() copies the three list
 * references and the operation into a final-field Impl.
 */
public class IpsecVpnBuilder {
    private List<IpsecConnection> fIpsecConnection;
    private List<IkeProposal> fIkeProposal;
    private List<IpsecProposal> fIpsecProposal;
    private OperationBase fOperation;

    public IpsecVpnBuilder() {
    }

    public IpsecVpnBuilder(IpsecVpn base) {
        this.fIpsecConnection = base.getIpsecConnection();
        this.fIkeProposal = base.getIkeProposal();
        this.fIpsecProposal = base.getIpsecProposal();
        this.fOperation = base.getOperation();
    }

    public IpsecVpnBuilder setIpsecConnection(List<IpsecConnection> value) {
        this.fIpsecConnection = value;
        return this;
    }

    public List<IpsecConnection> getIpsecConnection() {
        return fIpsecConnection;
    }

    public IpsecVpnBuilder setIkeProposal(List<IkeProposal> value) {
        this.fIkeProposal = value;
        return this;
    }

    public List<IkeProposal> getIkeProposal() {
        return fIkeProposal;
    }

    public IpsecVpnBuilder setIpsecProposal(List<IpsecProposal> value) {
        this.fIpsecProposal = value;
        return this;
    }

    public List<IpsecProposal> getIpsecProposal() {
        return fIpsecProposal;
    }

    public IpsecVpnBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public IpsecVpn build() {
        return new Impl(this);
    }

    private static final class Impl implements IpsecVpn {
        private final List<IpsecConnection> fIpsecConnection;
        private final List<IkeProposal> fIkeProposal;
        private final List<IpsecProposal> fIpsecProposal;
        private final OperationBase fOperation;

        Impl(IpsecVpnBuilder builder) {
            this.fIpsecConnection = builder.fIpsecConnection;
            this.fIkeProposal = builder.fIkeProposal;
            this.fIpsecProposal = builder.fIpsecProposal;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<IpsecVpn> implementedInterface() {
            return IpsecVpn.class;
        }

        @Override
        public List<IpsecConnection> getIpsecConnection() {
            return fIpsecConnection;
        }

        @Override
        public List<IkeProposal> getIkeProposal() {
            return fIkeProposal;
        }

        @Override
        public List<IpsecProposal> getIpsecProposal() {
            return fIpsecProposal;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl of this stub, unlike generated bindings, which accept any
            // object with the same implementedInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIpsecConnection, fIkeProposal, fIpsecProposal, fOperation};
        }

        @Override
        public String toString() {
            // Prints the values by position without field names, unlike generated bindings.
            return "IpsecVpn" + java.util.Arrays.deepToString(values());
        }
    }
}
