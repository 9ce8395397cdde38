// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecureauth.rev171121.radius.content.radius;


/**
 * Chained setters fill the interval and enable flag, and build() freezes them into an immutable
 * Impl.
 */
public class RealtimeAccountBuilder {
    private Integer fRealtimeInterval;
    private Boolean fRealtimeEnable;

    public RealtimeAccountBuilder() {
    }

    public RealtimeAccountBuilder(RealtimeAccount base) {
        this.fRealtimeInterval = base.getRealtimeInterval();
        this.fRealtimeEnable = base.isRealtimeEnable();
    }

    public RealtimeAccountBuilder setRealtimeInterval(Integer value) {
        this.fRealtimeInterval = value;
        return this;
    }

    public Integer getRealtimeInterval() {
        return fRealtimeInterval;
    }

    public RealtimeAccountBuilder setRealtimeEnable(Boolean value) {
        this.fRealtimeEnable = value;
        return this;
    }

    public Boolean isRealtimeEnable() {
        return fRealtimeEnable;
    }

    public RealtimeAccount build() {
        return new Impl(this);
    }

    private static final class Impl implements RealtimeAccount {
        private final Integer fRealtimeInterval;
        private final Boolean fRealtimeEnable;

        Impl(RealtimeAccountBuilder builder) {
            this.fRealtimeInterval = builder.fRealtimeInterval;
            this.fRealtimeEnable = builder.fRealtimeEnable;
        }

        @Override
        public Class<RealtimeAccount> implementedInterface() {
            return RealtimeAccount.class;
        }

        @Override
        public Integer getRealtimeInterval() {
            return fRealtimeInterval;
        }

        @Override
        public Boolean isRealtimeEnable() {
            return fRealtimeEnable;
        }

        /**
         * This stub is equal only to instances made by this builder. The generated binding treats
         * any RealtimeAccount with the same values as equal.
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
            return new Object[] {fRealtimeInterval, fRealtimeEnable};
        }

        @Override
        public String toString() {
            return "RealtimeAccount" + java.util.Arrays.deepToString(values());
        }
    }
}
