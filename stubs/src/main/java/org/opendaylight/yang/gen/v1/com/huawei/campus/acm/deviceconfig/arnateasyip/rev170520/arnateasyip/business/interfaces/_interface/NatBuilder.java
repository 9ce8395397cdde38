// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arnateasyip.rev170520.arnateasyip.business.interfaces._interface;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Gathers eight nat attributes, either from setters or copied from an existing Nat, and build()
 * snapshots them into a private Impl so that later setter calls leave built objects unchanged; the
 * augmentations that generated builders carry are not supported.
 */
public class NatBuilder {
    private String fAclId;
    private OperationBase fOperation;
    private String fId;
    private Boolean fQosPrenat;
    private String fAclName;
    private Long fAclNumber;
    private String fOldAclId;
    private Boolean fTrafficStatistics;

    public NatBuilder() {
    }

    public NatBuilder(Nat base) {
        this.fAclId = base.getAclId();
        this.fOperation = base.getOperation();
        this.fId = base.getId();
        this.fQosPrenat = base.isQosPrenat();
        this.fAclName = base.getAclName();
        this.fAclNumber = base.getAclNumber();
        this.fOldAclId = base.getOldAclId();
        this.fTrafficStatistics = base.isTrafficStatistics();
    }

    public NatBuilder setAclId(String value) {
        this.fAclId = value;
        return this;
    }

    public String getAclId() {
        return fAclId;
    }

    public NatBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public NatBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public NatBuilder setQosPrenat(Boolean value) {
        this.fQosPrenat = value;
        return this;
    }

    public Boolean isQosPrenat() {
        return fQosPrenat;
    }

    public NatBuilder setAclName(String value) {
        this.fAclName = value;
        return this;
    }

    public String getAclName() {
        return fAclName;
    }

    public NatBuilder setAclNumber(Long value) {
        this.fAclNumber = value;
        return this;
    }

    public Long getAclNumber() {
        return fAclNumber;
    }

    public NatBuilder setOldAclId(String value) {
        this.fOldAclId = value;
        return this;
    }

    public String getOldAclId() {
        return fOldAclId;
    }

    public NatBuilder setTrafficStatistics(Boolean value) {
        this.fTrafficStatistics = value;
        return this;
    }

    public Boolean isTrafficStatistics() {
        return fTrafficStatistics;
    }

    public Nat build() {
        return new Impl(this);
    }

    private static final class Impl implements Nat {
        private final String fAclId;
        private final OperationBase fOperation;
        private final String fId;
        private final Boolean fQosPrenat;
        private final String fAclName;
        private final Long fAclNumber;
        private final String fOldAclId;
        private final Boolean fTrafficStatistics;

        Impl(NatBuilder builder) {
            this.fAclId = builder.fAclId;
            this.fOperation = builder.fOperation;
            this.fId = builder.fId;
            this.fQosPrenat = builder.fQosPrenat;
            this.fAclName = builder.fAclName;
            this.fAclNumber = builder.fAclNumber;
            this.fOldAclId = builder.fOldAclId;
            this.fTrafficStatistics = builder.fTrafficStatistics;
        }

        @Override
        public Class<Nat> implementedInterface() {
            return Nat.class;
        }

        @Override
        public String getAclId() {
            return fAclId;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public Boolean isQosPrenat() {
            return fQosPrenat;
        }

        @Override
        public String getAclName() {
            return fAclName;
        }

        @Override
        public Long getAclNumber() {
            return fAclNumber;
        }

        @Override
        public String getOldAclId() {
            return fOldAclId;
        }

        @Override
        public Boolean isTrafficStatistics() {
            return fTrafficStatistics;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can be equal, compared field by field in values() order,
            // whereas generated classes compare against any Nat implementation.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAclId, fOperation, fId, fQosPrenat, fAclName, fAclNumber, fOldAclId, fTrafficStatistics};
        }

        @Override
        public String toString() {
            // Output lists values by position, such as Nat[null, ...], without the field names
            // that generated toString shows.
            return "Nat" + java.util.Arrays.deepToString(values());
        }
    }
}
