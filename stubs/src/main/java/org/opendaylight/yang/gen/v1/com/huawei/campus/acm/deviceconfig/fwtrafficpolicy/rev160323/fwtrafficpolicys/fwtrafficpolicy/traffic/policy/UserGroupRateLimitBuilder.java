// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.fwtrafficpolicy.traffic.policy;


/**
 * Chained setters fill four rate-limit fields, and build() copies them into an immutable Impl; the
 * copy constructor reads each getter of an existing value, and no augmentations are kept, unlike
 * generated builders.
 */
public class UserGroupRateLimitBuilder {
    private Boolean fUpEnable;
    private Long fUpLimit;
    private Boolean fDownEnable;
    private Long fDownLimit;

    public UserGroupRateLimitBuilder() {
    }

    public UserGroupRateLimitBuilder(UserGroupRateLimit base) {
        this.fUpEnable = base.isUpEnable();
        this.fUpLimit = base.getUpLimit();
        this.fDownEnable = base.isDownEnable();
        this.fDownLimit = base.getDownLimit();
    }

    public UserGroupRateLimitBuilder setUpEnable(Boolean value) {
        this.fUpEnable = value;
        return this;
    }

    public Boolean isUpEnable() {
        return fUpEnable;
    }

    public UserGroupRateLimitBuilder setUpLimit(Long value) {
        this.fUpLimit = value;
        return this;
    }

    public Long getUpLimit() {
        return fUpLimit;
    }

    public UserGroupRateLimitBuilder setDownEnable(Boolean value) {
        this.fDownEnable = value;
        return this;
    }

    public Boolean isDownEnable() {
        return fDownEnable;
    }

    public UserGroupRateLimitBuilder setDownLimit(Long value) {
        this.fDownLimit = value;
        return this;
    }

    public Long getDownLimit() {
        return fDownLimit;
    }

    public UserGroupRateLimit build() {
        return new Impl(this);
    }

    private static final class Impl implements UserGroupRateLimit {
        private final Boolean fUpEnable;
        private final Long fUpLimit;
        private final Boolean fDownEnable;
        private final Long fDownLimit;

        Impl(UserGroupRateLimitBuilder builder) {
            this.fUpEnable = builder.fUpEnable;
            this.fUpLimit = builder.fUpLimit;
            this.fDownEnable = builder.fDownEnable;
            this.fDownLimit = builder.fDownLimit;
        }

        @Override
        public Class<UserGroupRateLimit> implementedInterface() {
            return UserGroupRateLimit.class;
        }

        @Override
        public Boolean isUpEnable() {
            return fUpEnable;
        }

        @Override
        public Long getUpLimit() {
            return fUpLimit;
        }

        @Override
        public Boolean isDownEnable() {
            return fDownEnable;
        }

        @Override
        public Long getDownLimit() {
            return fDownLimit;
        }

        @Override
        public boolean equals(Object other) {
            // Only another stub Impl can be equal, whereas generated classes accept any object
            // with the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fUpEnable, fUpLimit, fDownEnable, fDownLimit};
        }

        @Override
        public String toString() {
            return "UserGroupRateLimit" + java.util.Arrays.deepToString(values());
        }
    }
}
