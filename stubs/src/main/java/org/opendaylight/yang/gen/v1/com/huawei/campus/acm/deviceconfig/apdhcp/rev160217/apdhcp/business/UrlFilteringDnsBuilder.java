// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.apdhcp.business;


/**
 * In this stub, Impl.equals matches only another Impl from this builder, unlike the generated
 * binding, which compares any UrlFilteringDns by value.
 */
public class UrlFilteringDnsBuilder {
    private String fDns;

    public UrlFilteringDnsBuilder() {
    }

    public UrlFilteringDnsBuilder(UrlFilteringDns base) {
        this.fDns = base.getDns();
    }

    public UrlFilteringDnsBuilder setDns(String value) {
        this.fDns = value;
        return this;
    }

    public String getDns() {
        return fDns;
    }

    public UrlFilteringDns build() {
        return new Impl(this);
    }

    private static final class Impl implements UrlFilteringDns {
        private final String fDns;

        Impl(UrlFilteringDnsBuilder builder) {
            this.fDns = builder.fDns;
        }

        @Override
        public Class<UrlFilteringDns> implementedInterface() {
            return UrlFilteringDns.class;
        }

        @Override
        public String getDns() {
            return fDns;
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
            return new Object[] {fDns};
        }

        @Override
        public String toString() {
            return "UrlFilteringDns" + java.util.Arrays.deepToString(values());
        }
    }
}
