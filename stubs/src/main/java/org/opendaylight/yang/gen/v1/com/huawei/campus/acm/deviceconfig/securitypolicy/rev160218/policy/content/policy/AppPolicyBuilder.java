// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;


public class AppPolicyBuilder {
    private String fAction;
    private String fAppGroupName;
    private String fAppGroupNameCn;
    private String fAppName;
    private String fAppNameCn;
    private Integer fDscp;
    private Integer fId;
    private Integer fPriority;
    private Long fRate;
    private String fType;

    public AppPolicyBuilder() {
    }

    public AppPolicyBuilder(AppPolicy base) {
        this.fAction = base.getAction();
        this.fAppGroupName = base.getAppGroupName();
        this.fAppGroupNameCn = base.getAppGroupNameCn();
        this.fAppName = base.getAppName();
        this.fAppNameCn = base.getAppNameCn();
        this.fDscp = base.getDscp();
        this.fId = base.getId();
        this.fPriority = base.getPriority();
        this.fRate = base.getRate();
        this.fType = base.getType();
    }

    public AppPolicyBuilder setAction(String value) {
        this.fAction = value;
        return this;
    }

    public String getAction() {
        return fAction;
    }

    public AppPolicyBuilder setAppGroupName(String value) {
        this.fAppGroupName = value;
        return this;
    }

    public String getAppGroupName() {
        return fAppGroupName;
    }

    public AppPolicyBuilder setAppGroupNameCn(String value) {
        this.fAppGroupNameCn = value;
        return this;
    }

    public String getAppGroupNameCn() {
        return fAppGroupNameCn;
    }

    public AppPolicyBuilder setAppName(String value) {
        this.fAppName = value;
        return this;
    }

    public String getAppName() {
        return fAppName;
    }

    public AppPolicyBuilder setAppNameCn(String value) {
        this.fAppNameCn = value;
        return this;
    }

    public String getAppNameCn() {
        return fAppNameCn;
    }

    public AppPolicyBuilder setDscp(Integer value) {
        this.fDscp = value;
        return this;
    }

    public Integer getDscp() {
        return fDscp;
    }

    public AppPolicyBuilder setId(Integer value) {
        this.fId = value;
        return this;
    }

    public Integer getId() {
        return fId;
    }

    public AppPolicyBuilder setPriority(Integer value) {
        this.fPriority = value;
        return this;
    }

    public Integer getPriority() {
        return fPriority;
    }

    public AppPolicyBuilder setRate(Long value) {
        this.fRate = value;
        return this;
    }

    public Long getRate() {
        return fRate;
    }

    public AppPolicyBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public AppPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements AppPolicy {
        private final String fAction;
        private final String fAppGroupName;
        private final String fAppGroupNameCn;
        private final String fAppName;
        private final String fAppNameCn;
        private final Integer fDscp;
        private final Integer fId;
        private final Integer fPriority;
        private final Long fRate;
        private final String fType;

        Impl(AppPolicyBuilder builder) {
            this.fAction = builder.fAction;
            this.fAppGroupName = builder.fAppGroupName;
            this.fAppGroupNameCn = builder.fAppGroupNameCn;
            this.fAppName = builder.fAppName;
            this.fAppNameCn = builder.fAppNameCn;
            this.fDscp = builder.fDscp;
            this.fId = builder.fId;
            this.fPriority = builder.fPriority;
            this.fRate = builder.fRate;
            this.fType = builder.fType;
        }

        @Override
        public Class<AppPolicy> implementedInterface() {
            return AppPolicy.class;
        }

        @Override
        public String getAction() {
            return fAction;
        }

        @Override
        public String getAppGroupName() {
            return fAppGroupName;
        }

        @Override
        public String getAppGroupNameCn() {
            return fAppGroupNameCn;
        }

        @Override
        public String getAppName() {
            return fAppName;
        }

        @Override
        public String getAppNameCn() {
            return fAppNameCn;
        }

        @Override
        public Integer getDscp() {
            return fDscp;
        }

        @Override
        public Integer getId() {
            return fId;
        }

        @Override
        public Integer getPriority() {
            return fPriority;
        }

        @Override
        public Long getRate() {
            return fRate;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl from this stub can compare equal here. Generated bindings accept
            // any object whose implementedInterface() is AppPolicy, so an AppPolicy built another
            // way with the same values is unequal in this stub.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fAction, fAppGroupName, fAppGroupNameCn, fAppName, fAppNameCn, fDscp, fId, fPriority, fRate, fType};
        }

        @Override
        public String toString() {
            // This prints the type name and a bracketed list of values without field names, unlike
            // the generated toString, which labels each field.
            return "AppPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
