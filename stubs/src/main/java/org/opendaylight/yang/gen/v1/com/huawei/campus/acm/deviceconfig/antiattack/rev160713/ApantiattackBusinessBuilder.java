// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.antiattack.rev160713;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

public class ApantiattackBusinessBuilder {
    private Boolean fAbnormal;
    private Boolean fFragment;
    private Boolean fIcmpflood;
    private Boolean fTcpsyn;
    private Boolean fUdpflood;
    private Long fFragmentbps;
    private Long fIcmpbps;
    private Long fTcpsynbps;
    private OperationBase fOperation;

    public ApantiattackBusinessBuilder() {
    }

    public ApantiattackBusinessBuilder(ApantiattackBusiness base) {
        this.fAbnormal = base.isAbnormal();
        this.fFragment = base.isFragment();
        this.fIcmpflood = base.isIcmpflood();
        this.fTcpsyn = base.isTcpsyn();
        this.fUdpflood = base.isUdpflood();
        this.fFragmentbps = base.getFragmentbps();
        this.fIcmpbps = base.getIcmpbps();
        this.fTcpsynbps = base.getTcpsynbps();
        this.fOperation = base.getOperation();
    }

    public ApantiattackBusinessBuilder setAbnormal(Boolean value) {
        this.fAbnormal = value;
        return this;
    }

    public Boolean isAbnormal() {
        return fAbnormal;
    }

    public ApantiattackBusinessBuilder setFragment(Boolean value) {
        this.fFragment = value;
        return this;
    }

    public Boolean isFragment() {
        return fFragment;
    }

    public ApantiattackBusinessBuilder setIcmpflood(Boolean value) {
        this.fIcmpflood = value;
        return this;
    }

    public Boolean isIcmpflood() {
        return fIcmpflood;
    }

    public ApantiattackBusinessBuilder setTcpsyn(Boolean value) {
        this.fTcpsyn = value;
        return this;
    }

    public Boolean isTcpsyn() {
        return fTcpsyn;
    }

    public ApantiattackBusinessBuilder setUdpflood(Boolean value) {
        this.fUdpflood = value;
        return this;
    }

    public Boolean isUdpflood() {
        return fUdpflood;
    }

    public ApantiattackBusinessBuilder setFragmentbps(Long value) {
        this.fFragmentbps = value;
        return this;
    }

    public Long getFragmentbps() {
        return fFragmentbps;
    }

    public ApantiattackBusinessBuilder setIcmpbps(Long value) {
        this.fIcmpbps = value;
        return this;
    }

    public Long getIcmpbps() {
        return fIcmpbps;
    }

    public ApantiattackBusinessBuilder setTcpsynbps(Long value) {
        this.fTcpsynbps = value;
        return this;
    }

    public Long getTcpsynbps() {
        return fTcpsynbps;
    }

    public ApantiattackBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public ApantiattackBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApantiattackBusiness {
        private final Boolean fAbnormal;
        private final Boolean fFragment;
        private final Boolean fIcmpflood;
        private final Boolean fTcpsyn;
        private final Boolean fUdpflood;
        private final Long fFragmentbps;
        private final Long fIcmpbps;
        private final Long fTcpsynbps;
        private final OperationBase fOperation;

        Impl(ApantiattackBusinessBuilder builder) {
            this.fAbnormal = builder.fAbnormal;
            this.fFragment = builder.fFragment;
            this.fIcmpflood = builder.fIcmpflood;
            this.fTcpsyn = builder.fTcpsyn;
            this.fUdpflood = builder.fUdpflood;
            this.fFragmentbps = builder.fFragmentbps;
            this.fIcmpbps = builder.fIcmpbps;
            this.fTcpsynbps = builder.fTcpsynbps;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<ApantiattackBusiness> implementedInterface() {
            return ApantiattackBusiness.class;
        }

        @Override
        public Boolean isAbnormal() {
            return fAbnormal;
        }

        @Override
        public Boolean isFragment() {
            return fFragment;
        }

        @Override
        public Boolean isIcmpflood() {
            return fIcmpflood;
        }

        @Override
        public Boolean isTcpsyn() {
            return fTcpsyn;
        }

        @Override
        public Boolean isUdpflood() {
            return fUdpflood;
        }

        @Override
        public Long getFragmentbps() {
            return fFragmentbps;
        }

        @Override
        public Long getIcmpbps() {
            return fIcmpbps;
        }

        @Override
        public Long getTcpsynbps() {
            return fTcpsynbps;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        /**
         * Unlike generated bindings, equality here holds only between two Impl objects built by
         * this builder with equal field values. Generated bindings accept any object whose
         * implementedInterface() is ApantiattackBusiness and compare it through its getters, so
         * another implementation holding the same data is unequal in this stub.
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
            return new Object[] {fAbnormal, fFragment, fIcmpflood, fTcpsyn, fUdpflood, fFragmentbps, fIcmpbps, fTcpsynbps, fOperation};
        }

        /**
         * Prints the field values as a bare bracketed list in declaration order, without the field
         * names that generated bindings put in their text.
         */
        @Override
        public String toString() {
            return "ApantiattackBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
