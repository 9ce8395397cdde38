// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswbgp.rev190528.lswbgp.adapter.routing.instance.routing.protocols.routing.protocol.bgp.routing.bgp.neighbor.groups;

public class BgpNeighborGroupBuilder {
    private org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen fCipherPassword;
    private String fNbrGrpName;

    public BgpNeighborGroupBuilder() {
    }

    public BgpNeighborGroupBuilder(BgpNeighborGroup base) {
        this.fCipherPassword = base.getCipherPassword();
        this.fNbrGrpName = base.getNbrGrpName();
    }

    public BgpNeighborGroupBuilder setCipherPassword(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen value) {
        this.fCipherPassword = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherPassword() {
        return fCipherPassword;
    }

    public BgpNeighborGroupBuilder setNbrGrpName(String value) {
        this.fNbrGrpName = value;
        return this;
    }

    public String getNbrGrpName() {
        return fNbrGrpName;
    }

    public BgpNeighborGroup build() {
        return new Impl(this);
    }

    private static final class Impl implements BgpNeighborGroup {
        private final org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen fCipherPassword;
        private final String fNbrGrpName;

        Impl(BgpNeighborGroupBuilder builder) {
            this.fCipherPassword = builder.fCipherPassword;
            this.fNbrGrpName = builder.fNbrGrpName;
        }

        @Override
        public Class<BgpNeighborGroup> implementedInterface() {
            return BgpNeighborGroup.class;
        }

        @Override
        public org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.pub.type.rev160105.PasswordNoLen getCipherPassword() {
            return fCipherPassword;
        }

        @Override
        public String getNbrGrpName() {
            return fNbrGrpName;
        }

        /**
         * This equals is true only against another instance of this Impl. The generated
         * OpenDaylight class also accepts any DataObject whose implementedInterface() is
         * BgpNeighborGroup.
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
            return new Object[] {fCipherPassword, fNbrGrpName};
        }

        @Override
        public String toString() {
            return "BgpNeighborGroup" + java.util.Arrays.deepToString(values());
        }
    }
}
