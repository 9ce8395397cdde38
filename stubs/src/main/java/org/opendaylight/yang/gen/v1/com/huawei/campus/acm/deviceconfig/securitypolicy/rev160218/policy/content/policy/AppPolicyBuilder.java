// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.securitypolicy.rev160218.policy.content.policy;


public class AppPolicyBuilder {
    private Object fAction;
    private Object fAppGroupName;
    private Object fAppGroupNameCn;
    private String fAppName;
    private Object fAppNameCn;
    private Object fDscp;
    private String fId;
    private Object fPriority;
    private Object fRate;
    private Object fType;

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

    public AppPolicyBuilder setAction(Object value) {
        this.fAction = value;
        return this;
    }

    public Object getAction() {
        return fAction;
    }

    public AppPolicyBuilder setAppGroupName(Object value) {
        this.fAppGroupName = value;
        return this;
    }

    public Object getAppGroupName() {
        return fAppGroupName;
    }

    public AppPolicyBuilder setAppGroupNameCn(Object value) {
        this.fAppGroupNameCn = value;
        return this;
    }

    public Object getAppGroupNameCn() {
        return fAppGroupNameCn;
    }

    public AppPolicyBuilder setAppName(String value) {
        this.fAppName = value;
        return this;
    }

    public String getAppName() {
        return fAppName;
    }

    public AppPolicyBuilder setAppNameCn(Object value) {
        this.fAppNameCn = value;
        return this;
    }

    public Object getAppNameCn() {
        return fAppNameCn;
    }

    public AppPolicyBuilder setDscp(Object value) {
        this.fDscp = value;
        return this;
    }

    public Object getDscp() {
        return fDscp;
    }

    public AppPolicyBuilder setId(String value) {
        this.fId = value;
        return this;
    }

    public String getId() {
        return fId;
    }

    public AppPolicyBuilder setPriority(Object value) {
        this.fPriority = value;
        return this;
    }

    public Object getPriority() {
        return fPriority;
    }

    public AppPolicyBuilder setRate(Object value) {
        this.fRate = value;
        return this;
    }

    public Object getRate() {
        return fRate;
    }

    public AppPolicyBuilder setType(Object value) {
        this.fType = value;
        return this;
    }

    public Object getType() {
        return fType;
    }

    public AppPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements AppPolicy {
        private final Object fAction;
        private final Object fAppGroupName;
        private final Object fAppGroupNameCn;
        private final String fAppName;
        private final Object fAppNameCn;
        private final Object fDscp;
        private final String fId;
        private final Object fPriority;
        private final Object fRate;
        private final Object fType;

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
        public Object getAction() {
            return fAction;
        }

        @Override
        public Object getAppGroupName() {
            return fAppGroupName;
        }

        @Override
        public Object getAppGroupNameCn() {
            return fAppGroupNameCn;
        }

        @Override
        public String getAppName() {
            return fAppName;
        }

        @Override
        public Object getAppNameCn() {
            return fAppNameCn;
        }

        @Override
        public Object getDscp() {
            return fDscp;
        }

        @Override
        public String getId() {
            return fId;
        }

        @Override
        public Object getPriority() {
            return fPriority;
        }

        @Override
        public Object getRate() {
            return fRate;
        }

        @Override
        public Object getType() {
            return fType;
        }

        @Override
        public boolean equals(Object other) {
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
            return "AppPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
