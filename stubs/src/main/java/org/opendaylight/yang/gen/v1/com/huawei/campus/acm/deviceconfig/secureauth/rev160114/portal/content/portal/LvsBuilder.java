// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal;


public class LvsBuilder {
    private String fLvsIp;
    private String fDomain;

    public LvsBuilder() {
    }

    public LvsBuilder(Lvs base) {
        this.fLvsIp = base.getLvsIp();
        this.fDomain = base.getDomain();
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

    public Lvs build() {
        return new Impl(this);
    }

    private static final class Impl implements Lvs {
        private final String fLvsIp;
        private final String fDomain;

        Impl(LvsBuilder builder) {
            this.fLvsIp = builder.fLvsIp;
            this.fDomain = builder.fDomain;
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
        public String getDomain() {
            return fDomain;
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
            return new Object[] {fLvsIp, fDomain};
        }

        @Override
        public String toString() {
            return "Lvs" + java.util.Arrays.deepToString(values());
        }
    }
}
