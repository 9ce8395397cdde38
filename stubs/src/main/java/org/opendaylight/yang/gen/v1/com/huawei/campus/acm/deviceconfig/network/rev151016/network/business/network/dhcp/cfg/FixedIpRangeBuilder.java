// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg;


/**
 * Setters fill the start and end strings, and build copies both into a private Impl. Its equals
 * matches only other Impl objects, unlike generated bindings, which accept any FixedIpRange
 * implementation.
 */
public class FixedIpRangeBuilder {
    private String fFixedStartIp;
    private String fFixedEndIp;

    public FixedIpRangeBuilder() {
    }

    public FixedIpRangeBuilder(FixedIpRange base) {
        this.fFixedStartIp = base.getFixedStartIp();
        this.fFixedEndIp = base.getFixedEndIp();
    }

    public FixedIpRangeBuilder setFixedStartIp(String value) {
        this.fFixedStartIp = value;
        return this;
    }

    public String getFixedStartIp() {
        return fFixedStartIp;
    }

    public FixedIpRangeBuilder setFixedEndIp(String value) {
        this.fFixedEndIp = value;
        return this;
    }

    public String getFixedEndIp() {
        return fFixedEndIp;
    }

    public FixedIpRange build() {
        return new Impl(this);
    }

    private static final class Impl implements FixedIpRange {
        private final String fFixedStartIp;
        private final String fFixedEndIp;

        Impl(FixedIpRangeBuilder builder) {
            this.fFixedStartIp = builder.fFixedStartIp;
            this.fFixedEndIp = builder.fFixedEndIp;
        }

        @Override
        public Class<FixedIpRange> implementedInterface() {
            return FixedIpRange.class;
        }

        @Override
        public String getFixedStartIp() {
            return fFixedStartIp;
        }

        @Override
        public String getFixedEndIp() {
            return fFixedEndIp;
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
            return new Object[] {fFixedStartIp, fFixedEndIp};
        }

        @Override
        public String toString() {
            return "FixedIpRange" + java.util.Arrays.deepToString(values());
        }
    }
}
