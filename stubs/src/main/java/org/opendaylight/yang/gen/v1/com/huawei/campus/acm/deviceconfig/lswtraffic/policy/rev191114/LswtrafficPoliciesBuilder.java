// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;

/**
 * Holds a device ESN, an ID, a name and a policy list from chained setters until build() freezes
 * them into an LswtrafficPolicies.
 */
public class LswtrafficPoliciesBuilder {
    private java.lang.String fDeviceEsn;
    private String fDeviceId;
    private java.lang.String fDeviceName;
    private List<LswtrafficPolicyBusiness> fLswtrafficPolicyBusiness;

    public LswtrafficPoliciesBuilder() {
    }

    public LswtrafficPoliciesBuilder(LswtrafficPolicies base) {
        this.fDeviceEsn = base.getDeviceEsn();
        this.fDeviceId = base.getDeviceId();
        this.fDeviceName = base.getDeviceName();
        this.fLswtrafficPolicyBusiness = base.getLswtrafficPolicyBusiness();
    }

    public LswtrafficPoliciesBuilder setDeviceEsn(java.lang.String value) {
        this.fDeviceEsn = value;
        return this;
    }

    public java.lang.String getDeviceEsn() {
        return fDeviceEsn;
    }

    public LswtrafficPoliciesBuilder setDeviceId(String value) {
        this.fDeviceId = value;
        return this;
    }

    public String getDeviceId() {
        return fDeviceId;
    }

    public LswtrafficPoliciesBuilder setDeviceName(java.lang.String value) {
        this.fDeviceName = value;
        return this;
    }

    public java.lang.String getDeviceName() {
        return fDeviceName;
    }

    public LswtrafficPoliciesBuilder setLswtrafficPolicyBusiness(List<LswtrafficPolicyBusiness> value) {
        this.fLswtrafficPolicyBusiness = value;
        return this;
    }

    public List<LswtrafficPolicyBusiness> getLswtrafficPolicyBusiness() {
        return fLswtrafficPolicyBusiness;
    }

    public LswtrafficPolicies build() {
        return new Impl(this);
    }

    private static final class Impl implements LswtrafficPolicies {
        private final java.lang.String fDeviceEsn;
        private final String fDeviceId;
        private final java.lang.String fDeviceName;
        private final List<LswtrafficPolicyBusiness> fLswtrafficPolicyBusiness;

        Impl(LswtrafficPoliciesBuilder builder) {
            this.fDeviceEsn = builder.fDeviceEsn;
            this.fDeviceId = builder.fDeviceId;
            this.fDeviceName = builder.fDeviceName;
            this.fLswtrafficPolicyBusiness = builder.fLswtrafficPolicyBusiness;
        }

        @Override
        public Class<LswtrafficPolicies> implementedInterface() {
            return LswtrafficPolicies.class;
        }

        @Override
        public java.lang.String getDeviceEsn() {
            return fDeviceEsn;
        }

        @Override
        public String getDeviceId() {
            return fDeviceId;
        }

        @Override
        public java.lang.String getDeviceName() {
            return fDeviceName;
        }

        @Override
        public List<LswtrafficPolicyBusiness> getLswtrafficPolicyBusiness() {
            return fLswtrafficPolicyBusiness;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing LswtrafficPolicies.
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
            return new Object[] {fDeviceEsn, fDeviceId, fDeviceName, fLswtrafficPolicyBusiness};
        }

        /**
         * Prints bare values with the ESN first, such as LswtrafficPolicies[null, d1, sw1, null],
         * while generated bindings label each field by name.
         */
        @Override
        public String toString() {
            return "LswtrafficPolicies" + java.util.Arrays.deepToString(values());
        }
    }
}
