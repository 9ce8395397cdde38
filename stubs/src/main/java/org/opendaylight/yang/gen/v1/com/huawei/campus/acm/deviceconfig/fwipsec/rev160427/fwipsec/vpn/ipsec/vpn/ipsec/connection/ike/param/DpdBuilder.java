// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.fwipsec.vpn.ipsec.vpn.ipsec.connection.ike.param;


/**
 * Collects message, type, interval and timeout, and build() copies them into an Impl. Unlike a
 * generated builder, it keeps no augmentations.
 */
public class DpdBuilder {
    private String fMsg;
    private String fType;
    private Integer fInterval;
    private Short fTimeout;

    public DpdBuilder() {
    }

    public DpdBuilder(Dpd base) {
        this.fMsg = base.getMsg();
        this.fType = base.getType();
        this.fInterval = base.getInterval();
        this.fTimeout = base.getTimeout();
    }

    public DpdBuilder setMsg(String value) {
        this.fMsg = value;
        return this;
    }

    public String getMsg() {
        return fMsg;
    }

    public DpdBuilder setType(String value) {
        this.fType = value;
        return this;
    }

    public String getType() {
        return fType;
    }

    public DpdBuilder setInterval(Integer value) {
        this.fInterval = value;
        return this;
    }

    public Integer getInterval() {
        return fInterval;
    }

    public DpdBuilder setTimeout(Short value) {
        this.fTimeout = value;
        return this;
    }

    public Short getTimeout() {
        return fTimeout;
    }

    public Dpd build() {
        return new Impl(this);
    }

    private static final class Impl implements Dpd {
        private final String fMsg;
        private final String fType;
        private final Integer fInterval;
        private final Short fTimeout;

        Impl(DpdBuilder builder) {
            this.fMsg = builder.fMsg;
            this.fType = builder.fType;
            this.fInterval = builder.fInterval;
            this.fTimeout = builder.fTimeout;
        }

        @Override
        public Class<Dpd> implementedInterface() {
            return Dpd.class;
        }

        @Override
        public String getMsg() {
            return fMsg;
        }

        @Override
        public String getType() {
            return fType;
        }

        @Override
        public Integer getInterval() {
            return fInterval;
        }

        @Override
        public Short getTimeout() {
            return fTimeout;
        }

        @Override
        public boolean equals(Object other) {
            // Matches only another Impl from this builder, whereas a generated binding's equals
            // accepts any object implementing Dpd.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fMsg, fType, fInterval, fTimeout};
        }

        @Override
        public String toString() {
            return "Dpd" + java.util.Arrays.deepToString(values());
        }
    }
}
