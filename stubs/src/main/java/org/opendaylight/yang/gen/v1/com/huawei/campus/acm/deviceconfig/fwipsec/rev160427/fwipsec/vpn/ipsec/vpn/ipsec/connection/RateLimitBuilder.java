// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection;


/**
 * Wraps one Long. Unlike the generated builder, it keeps no augmentations, and its Impl equals
 * only another Impl from this builder.
 */
public class RateLimitBuilder {
    private Long fEncryption;

    public RateLimitBuilder() {
    }

    public RateLimitBuilder(RateLimit base) {
        this.fEncryption = base.getEncryption();
    }

    public RateLimitBuilder setEncryption(Long value) {
        this.fEncryption = value;
        return this;
    }

    public Long getEncryption() {
        return fEncryption;
    }

    public RateLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements RateLimit {
        private final Long fEncryption;

        Impl(RateLimitBuilder builder) {
            this.fEncryption = builder.fEncryption;
        }

        @Override
        public Class<RateLimit> implementedInterface() {
            return RateLimit.class;
        }

        @Override
        public Long getEncryption() {
            return fEncryption;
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
            return new Object[] {fEncryption};
        }

        @Override
        public String toString() {
            return "RateLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
