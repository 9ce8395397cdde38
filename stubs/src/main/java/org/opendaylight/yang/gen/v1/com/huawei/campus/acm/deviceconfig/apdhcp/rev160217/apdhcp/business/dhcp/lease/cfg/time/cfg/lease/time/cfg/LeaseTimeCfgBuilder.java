// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business.dhcp.lease.cfg.time.cfg.lease.time.cfg;


/**
 * Builds the day, hour and minute lease-time values. In this stub, Impl.equals matches only
 * another Impl from this builder, while the generated binding's equals accepts any object whose
 * implementedInterface() is this LeaseTimeCfg and whose values are equal.
 */
public class LeaseTimeCfgBuilder {
    private Integer fDay;
    private Integer fHour;
    private LeaseTimeCfg fLeaseTimeCfg;
    private Integer fMinute;

    public LeaseTimeCfgBuilder() {
    }

    public LeaseTimeCfgBuilder(LeaseTimeCfg base) {
        this.fDay = base.getDay();
        this.fHour = base.getHour();
        this.fLeaseTimeCfg = base.getLeaseTimeCfg();
        this.fMinute = base.getMinute();
    }

    public LeaseTimeCfgBuilder setDay(Integer value) {
        this.fDay = value;
        return this;
    }

    public Integer getDay() {
        return fDay;
    }

    public LeaseTimeCfgBuilder setHour(Integer value) {
        this.fHour = value;
        return this;
    }

    public Integer getHour() {
        return fHour;
    }

    public LeaseTimeCfgBuilder setLeaseTimeCfg(LeaseTimeCfg value) {
        this.fLeaseTimeCfg = value;
        return this;
    }

    public LeaseTimeCfg getLeaseTimeCfg() {
        return fLeaseTimeCfg;
    }

    public LeaseTimeCfgBuilder setMinute(Integer value) {
        this.fMinute = value;
        return this;
    }

    public Integer getMinute() {
        return fMinute;
    }

    public LeaseTimeCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LeaseTimeCfg {
        private final Integer fDay;
        private final Integer fHour;
        private final LeaseTimeCfg fLeaseTimeCfg;
        private final Integer fMinute;

        Impl(LeaseTimeCfgBuilder builder) {
            this.fDay = builder.fDay;
            this.fHour = builder.fHour;
            this.fLeaseTimeCfg = builder.fLeaseTimeCfg;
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
        public Integer getHour() {
            return fHour;
        }

        @Override
        public LeaseTimeCfg getLeaseTimeCfg() {
            return fLeaseTimeCfg;
        }

        @Override
        public Integer getMinute() {
            return fMinute;
        }

        @Override
        public boolean equals(Object other) {
            // An equal-valued LeaseTimeCfg created outside this builder still compares unequal
            // here.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fDay, fHour, fLeaseTimeCfg, fMinute};
        }

        @Override
        public String toString() {
            return "LeaseTimeCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
