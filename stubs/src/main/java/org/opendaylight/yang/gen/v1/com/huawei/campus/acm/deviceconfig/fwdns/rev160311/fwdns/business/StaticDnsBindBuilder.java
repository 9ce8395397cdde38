// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwdns.rev160311.fwdns.business;


public class StaticDnsBindBuilder {
    private String fHostName;
    private String fIpAddress;

    public StaticDnsBindBuilder() {
    }

    public StaticDnsBindBuilder(StaticDnsBind base) {
        this.fHostName = base.getHostName();
        this.fIpAddress = base.getIpAddress();
    }

    public StaticDnsBindBuilder setHostName(String value) {
        this.fHostName = value;
        return this;
    }

    public String getHostName() {
        return fHostName;
    }

    public StaticDnsBindBuilder setIpAddress(String value) {
        this.fIpAddress = value;
        return this;
    }

    public String getIpAddress() {
        return fIpAddress;
    }

    public StaticDnsBind build() {
        return new Impl(this);
    }

    private static final class Impl implements StaticDnsBind {
        private final String fHostName;
        private final String fIpAddress;

        Impl(StaticDnsBindBuilder builder) {
            this.fHostName = builder.fHostName;
            this.fIpAddress = builder.fIpAddress;
        }

        @Override
        public Class<StaticDnsBind> implementedInterface() {
            return StaticDnsBind.class;
        }

        @Override
        public String getHostName() {
            return fHostName;
        }

        @Override
        public String getIpAddress() {
            return fIpAddress;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any StaticDnsBind implementation and compare its getters.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fHostName, fIpAddress};
        }

        @Override
        public String toString() {
            // Prints the values in field order without naming them. Generated bindings label each
            // value.
            return "StaticDnsBind" + java.util.Arrays.deepToString(values());
        }
    }
}
