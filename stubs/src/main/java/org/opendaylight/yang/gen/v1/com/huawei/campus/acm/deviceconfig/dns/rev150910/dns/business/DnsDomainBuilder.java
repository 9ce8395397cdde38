// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business;


/**
 * build() copies the IP and URL into an immutable Impl that equals only another Impl, whereas
 * generated OpenDaylight bindings accept any object with the same implemented interface.
 */
public class DnsDomainBuilder {
    private String fIp;
    private String fUrl;

    public DnsDomainBuilder() {
    }

    public DnsDomainBuilder(DnsDomain base) {
        this.fIp = base.getIp();
        this.fUrl = base.getUrl();
    }

    public DnsDomainBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public DnsDomainBuilder setUrl(String value) {
        this.fUrl = value;
        return this;
    }

    public String getUrl() {
        return fUrl;
    }

    public DnsDomain build() {
        return new Impl(this);
    }

    private static final class Impl implements DnsDomain {
        private final String fIp;
        private final String fUrl;

        Impl(DnsDomainBuilder builder) {
            this.fIp = builder.fIp;
            this.fUrl = builder.fUrl;
        }

        @Override
        public Class<DnsDomain> implementedInterface() {
            return DnsDomain.class;
        }

        @Override
        public String getIp() {
            return fIp;
        }

        @Override
        public String getUrl() {
            return fUrl;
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
            return new Object[] {fIp, fUrl};
        }

        @Override
        public String toString() {
            return "DnsDomain" + java.util.Arrays.deepToString(values());
        }
    }
}
