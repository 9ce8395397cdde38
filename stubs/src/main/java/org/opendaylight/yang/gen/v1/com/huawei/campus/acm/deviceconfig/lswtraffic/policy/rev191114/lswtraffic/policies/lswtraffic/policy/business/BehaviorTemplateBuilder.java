// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.lswtraffic.policy.business;

/**
 * Builds behavior-template entries from thirteen leaves, either set one by one through chained
 * setters or copied from an existing entry. build() freezes the current values into a private
 * Impl. Unlike generated builders, there is no augmentation map to set or copy.
 */
public class BehaviorTemplateBuilder {
    private java.lang.String fAction;
    private java.lang.Long fCbs;
    private java.lang.Long fCir;
    private java.lang.String fDescription;
    private Short fDot1p;
    private Short fDscp;
    private java.lang.String fId;
    private Short fLocalprecedence;
    private java.lang.String fName;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;
    private java.lang.Long fPbs;
    private java.lang.Long fPir;
    private java.lang.String fRedirect;

    public BehaviorTemplateBuilder() {
    }

    public BehaviorTemplateBuilder(BehaviorTemplate base) {
        this.fAction = base.getAction();
        this.fCbs = base.getCbs();
        this.fCir = base.getCir();
        this.fDescription = base.getDescription();
        this.fDot1p = base.getDot1p();
        this.fDscp = base.getDscp();
        this.fId = base.getId();
        this.fLocalprecedence = base.getLocalprecedence();
        this.fName = base.getName();
        this.fOperationType = base.getOperationType();
        this.fPbs = base.getPbs();
        this.fPir = base.getPir();
        this.fRedirect = base.getRedirect();
    }

    public BehaviorTemplateBuilder setAction(java.lang.String value) {
        this.fAction = value;
        return this;
    }

    public java.lang.String getAction() {
        return fAction;
    }

    public BehaviorTemplateBuilder setCbs(java.lang.Long value) {
        this.fCbs = value;
        return this;
    }

    public java.lang.Long getCbs() {
        return fCbs;
    }

    public BehaviorTemplateBuilder setCir(java.lang.Long value) {
        this.fCir = value;
        return this;
    }

    public java.lang.Long getCir() {
        return fCir;
    }

    public BehaviorTemplateBuilder setDescription(java.lang.String value) {
        this.fDescription = value;
        return this;
    }

    public java.lang.String getDescription() {
        return fDescription;
    }

    public BehaviorTemplateBuilder setDot1p(Short value) {
        this.fDot1p = value;
        return this;
    }

    public Short getDot1p() {
        return fDot1p;
    }

    public BehaviorTemplateBuilder setDscp(Short value) {
        this.fDscp = value;
        return this;
    }

    public Short getDscp() {
        return fDscp;
    }

    public BehaviorTemplateBuilder setId(java.lang.String value) {
        this.fId = value;
        return this;
    }

    public java.lang.String getId() {
        return fId;
    }

    public BehaviorTemplateBuilder setLocalprecedence(Short value) {
        this.fLocalprecedence = value;
        return this;
    }

    public Short getLocalprecedence() {
        return fLocalprecedence;
    }

    public BehaviorTemplateBuilder setName(java.lang.String value) {
        this.fName = value;
        return this;
    }

    public java.lang.String getName() {
        return fName;
    }

    public BehaviorTemplateBuilder setOperationType(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase value) {
        this.fOperationType = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
        return fOperationType;
    }

    public BehaviorTemplateBuilder setPbs(java.lang.Long value) {
        this.fPbs = value;
        return this;
    }

    public java.lang.Long getPbs() {
        return fPbs;
    }

    public BehaviorTemplateBuilder setPir(java.lang.Long value) {
        this.fPir = value;
        return this;
    }

    public java.lang.Long getPir() {
        return fPir;
    }

    public BehaviorTemplateBuilder setRedirect(java.lang.String value) {
        this.fRedirect = value;
        return this;
    }

    public java.lang.String getRedirect() {
        return fRedirect;
    }

    public BehaviorTemplate build() {
        return new Impl(this);
    }

    private static final class Impl implements BehaviorTemplate {
        private final java.lang.String fAction;
        private final java.lang.Long fCbs;
        private final java.lang.Long fCir;
        private final java.lang.String fDescription;
        private final Short fDot1p;
        private final Short fDscp;
        private final java.lang.String fId;
        private final Short fLocalprecedence;
        private final java.lang.String fName;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase fOperationType;
        private final java.lang.Long fPbs;
        private final java.lang.Long fPir;
        private final java.lang.String fRedirect;

        Impl(BehaviorTemplateBuilder builder) {
            this.fAction = builder.fAction;
            this.fCbs = builder.fCbs;
            this.fCir = builder.fCir;
            this.fDescription = builder.fDescription;
            this.fDot1p = builder.fDot1p;
            this.fDscp = builder.fDscp;
            this.fId = builder.fId;
            this.fLocalprecedence = builder.fLocalprecedence;
            this.fName = builder.fName;
            this.fOperationType = builder.fOperationType;
            this.fPbs = builder.fPbs;
            this.fPir = builder.fPir;
            this.fRedirect = builder.fRedirect;
        }

        @Override
        public Class<BehaviorTemplate> implementedInterface() {
            return BehaviorTemplate.class;
        }

        @Override
        public java.lang.String getAction() {
            return fAction;
        }

        @Override
        public java.lang.Long getCbs() {
            return fCbs;
        }

        @Override
        public java.lang.Long getCir() {
            return fCir;
        }

        @Override
        public java.lang.String getDescription() {
            return fDescription;
        }

        @Override
        public Short getDot1p() {
            return fDot1p;
        }

        @Override
        public Short getDscp() {
            return fDscp;
        }

        @Override
        public java.lang.String getId() {
            return fId;
        }

        @Override
        public Short getLocalprecedence() {
            return fLocalprecedence;
        }

        @Override
        public java.lang.String getName() {
            return fName;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase getOperationType() {
            return fOperationType;
        }

        @Override
        public java.lang.Long getPbs() {
            return fPbs;
        }

        @Override
        public java.lang.Long getPir() {
            return fPir;
        }

        @Override
        public java.lang.String getRedirect() {
            return fRedirect;
        }

        /**
         * Equality is limited to this stub's own Impl, compared by deepEquals over the thirteen
         * values. Generated classes treat any object with the same implementedInterface() and
         * equal getters as equal.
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
            return new Object[] {fAction, fCbs, fCir, fDescription, fDot1p, fDscp, fId, fLocalprecedence, fName, fOperationType, fPbs, fPir, fRedirect};
        }

        /**
         * The output has no field names and keeps nulls, unlike generated toString, which prints
         * name=value pairs and skips nulls.
         */
        @Override
        public String toString() {
            return "BehaviorTemplate" + java.util.Arrays.deepToString(values());
        }
    }
}
