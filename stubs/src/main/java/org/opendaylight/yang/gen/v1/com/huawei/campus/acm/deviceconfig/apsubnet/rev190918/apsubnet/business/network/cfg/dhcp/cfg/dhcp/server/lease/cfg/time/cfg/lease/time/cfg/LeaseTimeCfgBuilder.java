// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.dhcp.server.lease.cfg.time.cfg.lease.time.cfg;


public class LeaseTimeCfgBuilder {
    private Short fMinute;
    private Integer fDay;
    private Short fHour;

    public LeaseTimeCfgBuilder() {
    }

    public LeaseTimeCfgBuilder(LeaseTimeCfg base) {
        this.fMinute = base.getMinute();
        this.fDay = base.getDay();
        this.fHour = base.getHour();
    }

    public LeaseTimeCfgBuilder setMinute(Short value) {
        this.fMinute = value;
        return this;
    }

    public Short getMinute() {
        return fMinute;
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

    public LeaseTimeCfg build() {
        return new Impl(this);
    }

    private static final class Impl implements LeaseTimeCfg {
        private final Short fMinute;
        private final Integer fDay;
        private final Short fHour;

        Impl(LeaseTimeCfgBuilder builder) {
            this.fMinute = builder.fMinute;
            this.fDay = builder.fDay;
            this.fHour = builder.fHour;
        }

        @Override
        public Class<LeaseTimeCfg> implementedInterface() {
            return LeaseTimeCfg.class;
        }

        @Override
        public Short getMinute() {
            return fMinute;
        }

        @Override
        public Integer getDay() {
            return fDay;
        }

        @Override
        public Short getHour() {
            return fHour;
        }

        /**
         * Only this stub's Impl can compare equal, whereas generated bindings match any DataObject
         * whose implemented interface is this LeaseTimeCfg container.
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
            return new Object[] {fMinute, fDay, fHour};
        }

        @Override
        public String toString() {
            return "LeaseTimeCfg" + java.util.Arrays.deepToString(values());
        }
    }
}
