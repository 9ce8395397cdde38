// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdefend.rev210226.lswdefend.business.defend.policies;

/**
 * Chained setters collect the whitelist fields, and build() copies them into an immutable Impl.
 * Unlike the generated binding, this stub keeps no augmentations and has no way to add them.
 */
public class WhiteListBuilder {
    private java.lang.String fAclConfigType;
    private java.lang.String fAclProfileId;
    private java.lang.String fDelAclProfileId;
    private Boolean fDelCustomAclNum;
    private java.lang.String fId;
    private org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy fPolicy;
    private java.lang.Long fWhiteListId;

    public WhiteListBuilder() {
    }

    public WhiteListBuilder(WhiteList base) {
        this.fAclConfigType = base.getAclConfigType();
        this.fAclProfileId = base.getAclProfileId();
        this.fDelAclProfileId = base.getDelAclProfileId();
        this.fDelCustomAclNum = base.isDelCustomAclNum();
        this.fId = base.getId();
        this.fPolicy = base.getPolicy();
        this.fWhiteListId = base.getWhiteListId();
    }

    public WhiteListBuilder setAclConfigType(java.lang.String value) {
        this.fAclConfigType = value;
        return this;
    }

    public java.lang.String getAclConfigType() {
        return fAclConfigType;
    }

    public WhiteListBuilder setAclProfileId(java.lang.String value) {
        this.fAclProfileId = value;
        return this;
    }

    public java.lang.String getAclProfileId() {
        return fAclProfileId;
    }

    public WhiteListBuilder setDelAclProfileId(java.lang.String value) {
        this.fDelAclProfileId = value;
        return this;
    }

    public java.lang.String getDelAclProfileId() {
        return fDelAclProfileId;
    }

    public WhiteListBuilder setDelCustomAclNum(Boolean value) {
        this.fDelCustomAclNum = value;
        return this;
    }

    public Boolean isDelCustomAclNum() {
        return fDelCustomAclNum;
    }

    public WhiteListBuilder setId(java.lang.String value) {
        this.fId = value;
        return this;
    }

    public java.lang.String getId() {
        return fId;
    }

    public WhiteListBuilder setPolicy(org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy value) {
        this.fPolicy = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy getPolicy() {
        return fPolicy;
    }

    public WhiteListBuilder setWhiteListId(java.lang.Long value) {
        this.fWhiteListId = value;
        return this;
    }

    public java.lang.Long getWhiteListId() {
        return fWhiteListId;
    }

    public WhiteList build() {
        return new Impl(this);
    }

    private static final class Impl implements WhiteList {
        private final java.lang.String fAclConfigType;
        private final java.lang.String fAclProfileId;
        private final java.lang.String fDelAclProfileId;
        private final Boolean fDelCustomAclNum;
        private final java.lang.String fId;
        private final org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy fPolicy;
        private final java.lang.Long fWhiteListId;

        Impl(WhiteListBuilder builder) {
            this.fAclConfigType = builder.fAclConfigType;
            this.fAclProfileId = builder.fAclProfileId;
            this.fDelAclProfileId = builder.fDelAclProfileId;
            this.fDelCustomAclNum = builder.fDelCustomAclNum;
            this.fId = builder.fId;
            this.fPolicy = builder.fPolicy;
            this.fWhiteListId = builder.fWhiteListId;
        }

        @Override
        public Class<WhiteList> implementedInterface() {
            return WhiteList.class;
        }

        @Override
        public java.lang.String getAclConfigType() {
            return fAclConfigType;
        }

        @Override
        public java.lang.String getAclProfileId() {
            return fAclProfileId;
        }

        @Override
        public java.lang.String getDelAclProfileId() {
            return fDelAclProfileId;
        }

        @Override
        public Boolean isDelCustomAclNum() {
            return fDelCustomAclNum;
        }

        @Override
        public java.lang.String getId() {
            return fId;
        }

        @Override
        public org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.vty.rev171212.policy.content.Policy getPolicy() {
            return fPolicy;
        }

        @Override
        public java.lang.Long getWhiteListId() {
            return fWhiteListId;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can be equal, while the generated binding accepts any object
            // implementing WhiteList.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAclConfigType, fAclProfileId, fDelAclProfileId, fDelCustomAclNum, fId, fPolicy, fWhiteListId};
        }

        @Override
        public String toString() {
            // Values are listed by position, so their order must be read from values(). The
            // generated binding labels each field by name instead.
            return "WhiteList" + java.util.Arrays.deepToString(values());
        }
    }
}
