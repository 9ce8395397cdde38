// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbors;

public class BgpNeighborBuilder {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen fCipherPassword;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
    private String fPeerAddress;

    public BgpNeighborBuilder() {
    }

    public BgpNeighborBuilder(BgpNeighbor base) {
        this.fCipherPassword = base.getCipherPassword();
        this.fOperation = base.getOperation();
        this.fPeerAddress = base.getPeerAddress();
    }

    public BgpNeighborBuilder setCipherPassword(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen value) {
        this.fCipherPassword = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherPassword() {
        return fCipherPassword;
    }

    public BgpNeighborBuilder setOperation(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
        return fOperation;
    }

    public BgpNeighborBuilder setPeerAddress(String value) {
        this.fPeerAddress = value;
        return this;
    }

    public String getPeerAddress() {
        return fPeerAddress;
    }

    public BgpNeighbor build() {
        return new Impl(this);
    }

    private static final class Impl implements BgpNeighbor {
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen fCipherPassword;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperation;
        private final String fPeerAddress;

        Impl(BgpNeighborBuilder builder) {
            this.fCipherPassword = builder.fCipherPassword;
            this.fOperation = builder.fOperation;
            this.fPeerAddress = builder.fPeerAddress;
        }

        @Override
        public Class<BgpNeighbor> implementedInterface() {
            return BgpNeighbor.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherPassword() {
            return fCipherPassword;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getPeerAddress() {
            return fPeerAddress;
        }

        /**
         * This equals is true only against another instance of this Impl. The generated
         * OpenDaylight class also accepts any DataObject whose implementedInterface() is
         * BgpNeighbor and compares the password, operation and peer address one by one.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCipherPassword, fOperation, fPeerAddress};
        }

        @Override
        public String toString() {
            return "BgpNeighbor" + java.util.Arrays.deepToString(values());
        }
    }
}
