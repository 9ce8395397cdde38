// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.flowqueueprofile.rev191121.flow.queue.profile.business.sac.profiles.sac.profile.SacPolicy;

public class SacProfileBuilder {
    private List<SacPolicy> fSacPolicy;
    private String fName;

    public SacProfileBuilder() {
    }

    public SacProfileBuilder(SacProfile base) {
        this.fSacPolicy = base.getSacPolicy();
        this.fName = base.getName();
    }

    public SacProfileBuilder setSacPolicy(List<SacPolicy> value) {
        this.fSacPolicy = value;
        return this;
    }

    public List<SacPolicy> getSacPolicy() {
        return fSacPolicy;
    }

    public SacProfileBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public SacProfile build() {
        return new Impl(this);
    }

    private static final class Impl implements SacProfile {
        private final List<SacPolicy> fSacPolicy;
        private final String fName;

        Impl(SacProfileBuilder builder) {
            this.fSacPolicy = builder.fSacPolicy;
            this.fName = builder.fName;
        }

        @Override
        public Class<SacProfile> implementedInterface() {
            return SacProfile.class;
        }

        @Override
        public List<SacPolicy> getSacPolicy() {
            return fSacPolicy;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any SacProfile implementation and compare its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fSacPolicy, fName};
        }

        @Override
        public String toString() {
            // Prints the values in field order without naming them. Generated bindings label each
            // value with its field name.
            return "SacProfile" + java.util.Arrays.deepToString(values());
        }
    }
}
