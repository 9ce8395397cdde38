// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile;


public class SacPolicyBuilder {
    private Short fRemarkVaule;

    public SacPolicyBuilder() {
    }

    public SacPolicyBuilder(SacPolicy base) {
        this.fRemarkVaule = base.getRemarkVaule();
    }

    public SacPolicyBuilder setRemarkVaule(Short value) {
        this.fRemarkVaule = value;
        return this;
    }

    public Short getRemarkVaule() {
        return fRemarkVaule;
    }

    public SacPolicy build() {
        return new Impl(this);
    }

    private static final class Impl implements SacPolicy {
        private final Short fRemarkVaule;

        Impl(SacPolicyBuilder builder) {
            this.fRemarkVaule = builder.fRemarkVaule;
        }

        @Override
        public Class<SacPolicy> implementedInterface() {
            return SacPolicy.class;
        }

        @Override
        public Short getRemarkVaule() {
            return fRemarkVaule;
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
            return new Object[] {fRemarkVaule};
        }

        @Override
        public String toString() {
            return "SacPolicy" + java.util.Arrays.deepToString(values());
        }
    }
}
