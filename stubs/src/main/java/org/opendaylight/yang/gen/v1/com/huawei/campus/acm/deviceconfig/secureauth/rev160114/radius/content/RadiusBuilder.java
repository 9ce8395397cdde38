// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;

public class RadiusBuilder {
    private Boolean fAdvance;
    private Password fSecurityKey;

    public RadiusBuilder() {
    }

    public RadiusBuilder(Radius base) {
        this.fAdvance = base.getAdvance();
        this.fSecurityKey = base.getSecurityKey();
    }

    public RadiusBuilder setAdvance(Boolean value) {
        this.fAdvance = value;
        return this;
    }

    public Boolean getAdvance() {
        return fAdvance;
    }

    public RadiusBuilder setSecurityKey(Password value) {
        this.fSecurityKey = value;
        return this;
    }

    public Password getSecurityKey() {
        return fSecurityKey;
    }

    public Radius build() {
        return new Impl(this);
    }

    private static final class Impl implements Radius {
        private final Boolean fAdvance;
        private final Password fSecurityKey;

        Impl(RadiusBuilder builder) {
            this.fAdvance = builder.fAdvance;
            this.fSecurityKey = builder.fSecurityKey;
        }

        @Override
        public Class<Radius> implementedInterface() {
            return Radius.class;
        }

        @Override
        public Boolean getAdvance() {
            return fAdvance;
        }

        @Override
        public Password getSecurityKey() {
            return fSecurityKey;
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
            return new Object[] {fAdvance, fSecurityKey};
        }

        @Override
        public String toString() {
            return "Radius" + java.util.Arrays.deepToString(values());
        }
    }
}
