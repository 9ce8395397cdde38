// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg;


/**
 * Setters fill the day as an Integer and the hour and minute as Shorts, and build copies all three
 * into a private Impl. Its equals matches only other Impl objects, unlike generated bindings,
 * which accept any LeaseTimeCfg implementation.
 */
public class LeaseTimeCfgBuilder {
    private Integer fDay;
    private Short fHour;
    private Short fMinute;

    public LeaseTimeCfgBuilder() {
    }

    public LeaseTimeCfgBuilder(LeaseTimeCfg base) {
        this.fDay = base.getDay();
        this.fHour = base.getHour();
        this.fMinute = base.getMinute();
    }

    public LeaseTimeCfgBuilder setDay(Integer value) {
        this.fDay = value;
        return this;
    }

    public Integer getDay() {
        return fDay;
    }

    public LeaseTimeCfgBuilder setHour(Short value) {
        this.fHour = value;
        return this;
    }

    public Short getHour() {
        return fHour;
    }

    public LeaseTimeCfgBuilder setMinute(Short value) {
        this.fMinute = value;
        return this;
    }

    public Short getMinute() {
        return fMinute;
    }

    public LeaseTimeCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LeaseTimeCfg {
        private final Integer fDay;
        private final Short fHour;
        private final Short fMinute;

        Impl(LeaseTimeCfgBuilder builder) {
            this.fDay = builder.fDay;
            this.fHour = builder.fHour;
            this.fMinute = builder.fMinute;
        }

        @Override
        public Class<LeaseTimeCfg> implementedInterface() {
            return LeaseTimeCfg.class;
        }

        @Override
        public Integer getDay() {
            return fDay;
        }

        @Override
        public Short getHour() {
            return fHour;
        }

        @Override
        public Short getMinute() {
            return fMinute;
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
            return new Object[] {fDay, fHour, fMinute};
        }

        @Override
        public String toString() {
            return "LeaseTimeCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
