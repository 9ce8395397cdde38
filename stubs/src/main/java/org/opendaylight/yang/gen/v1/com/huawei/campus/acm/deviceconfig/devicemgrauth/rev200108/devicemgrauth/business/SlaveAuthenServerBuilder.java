// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.devicemgrauth.rev200108.devicemgrauth.business;


/**
 * Collects a server address and port through chained setters, and build() copies both into an
 * immutable value. That value's equality, hash and text all derive from the pair in that order;
 * neither field is checked for null or range.
 */
public class SlaveAuthenServerBuilder {
    private String fServerAdd;
    private Integer fPort;

    public SlaveAuthenServerBuilder() {
    }

    public SlaveAuthenServerBuilder(SlaveAuthenServer base) {
        this.fServerAdd = base.getServerAdd();
        this.fPort = base.getPort();
    }

    public SlaveAuthenServerBuilder setServerAdd(String value) {
        this.fServerAdd = value;
        return this;
    }

    public String getServerAdd() {
        return fServerAdd;
    }

    public SlaveAuthenServerBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public SlaveAuthenServer build() {
        return new Impl(this);
    }

    private static final class Impl implements SlaveAuthenServer {
        private final String fServerAdd;
        private final Integer fPort;

        Impl(SlaveAuthenServerBuilder builder) {
            this.fServerAdd = builder.fServerAdd;
            this.fPort = builder.fPort;
        }

        @Override
        public Class<SlaveAuthenServer> implementedInterface() {
            return SlaveAuthenServer.class;
        }

        @Override
        public String getServerAdd() {
            return fServerAdd;
        }

        @Override
        public Integer getPort() {
            return fPort;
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
            return new Object[] {fServerAdd, fPort};
        }

        @Override
        public String toString() {
            return "SlaveAuthenServer" + java.util.Arrays.deepToString(values());
        }
    }
}
