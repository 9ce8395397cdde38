// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;


public class LvsBuilder {
    private String fLvsIp;

    public LvsBuilder() {
    }

    public LvsBuilder(Lvs base) {
        this.fLvsIp = base.getLvsIp();
    }

    public LvsBuilder setLvsIp(String value) {
        this.fLvsIp = value;
        return this;
    }

    public String getLvsIp() {
        return fLvsIp;
    }

    public Lvs build() {
        return new Impl(this);
    }

    private static final class Impl implements Lvs {
        private final String fLvsIp;

        Impl(LvsBuilder builder) {
            this.fLvsIp = builder.fLvsIp;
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
            return new Object[] {fLvsIp};
        }

        @Override
        public String toString() {
            return "Lvs" + java.util.Arrays.deepToString(values());
        }
    }
}
