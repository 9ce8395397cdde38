// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.escape.profile.content;


public class EscapeProfileBuilder {
    private Integer fId;

    public EscapeProfileBuilder() {
    }

    public EscapeProfileBuilder(EscapeProfile base) {
        this.fId = base.getId();
    }

    public EscapeProfileBuilder setId(Integer value) {
        this.fId = value;
        return this;
    }

    public Integer getId() {
        return fId;
    }

    public EscapeProfile build() {
        return new Impl(this);
    }

    private static final class Impl implements EscapeProfile {
        private final Integer fId;

        Impl(EscapeProfileBuilder builder) {
            this.fId = builder.fId;
        }

        @Override
        public Class<EscapeProfile> implementedInterface() {
            return EscapeProfile.class;
        }

        @Override
        public Integer getId() {
            return fId;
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
            return new Object[] {fId};
        }

        @Override
        public String toString() {
            return "EscapeProfile" + java.util.Arrays.deepToString(values());
        }
    }
}
