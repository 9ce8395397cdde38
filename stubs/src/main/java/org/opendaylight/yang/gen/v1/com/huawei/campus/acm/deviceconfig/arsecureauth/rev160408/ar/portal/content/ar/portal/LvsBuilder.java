// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;


/**
 * Gathers LVS IP, domain and URL, optionally from an existing Lvs, and build() copies them into a
 * new immutable Lvs that equals only another instance of this stub's Impl.
 */
public class LvsBuilder {
    private String fLvsUrl;
    private String fDomain;
    private String fLvsIp;

    public LvsBuilder() {
    }

    public LvsBuilder(Lvs base) {
        this.fLvsUrl = base.getLvsUrl();
        this.fDomain = base.getDomain();
        this.fLvsIp = base.getLvsIp();
    }

    public LvsBuilder setLvsIp(String value) {
        this.fLvsIp = value;
        return this;
    }

    public String getLvsIp() {
        return fLvsIp;
    }

    public LvsBuilder setDomain(String value) {
        this.fDomain = value;
        return this;
    }

    public String getDomain() {
        return fDomain;
    }

    public LvsBuilder setLvsUrl(String value) {
        this.fLvsUrl = value;
        return this;
    }

    public String getLvsUrl() {
        return fLvsUrl;
    }

    public Lvs build() {
        return new Impl(this);
    }

    private static final class Impl implements Lvs {
        private final String fLvsUrl;
        private final String fDomain;
        private final String fLvsIp;

        Impl(LvsBuilder builder) {
            this.fLvsUrl = builder.fLvsUrl;
            this.fDomain = builder.fDomain;
            this.fLvsIp = builder.fLvsIp;
        }

        @Override
        public String getDomain() {
            return fDomain;
        }

        @Override
        public String getLvsUrl() {
            return fLvsUrl;
        }

        @Override
        public Class<Lvs> implementedInterface() {
            return Lvs.class;
        }

        @Override
        public String getLvsIp() {
            return fLvsIp;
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
            return new Object[] {fLvsUrl, fDomain, fLvsIp};
        }

        @Override
        public String toString() {
            return "Lvs" + java.util.Arrays.deepToString(values());
        }
    }
}
