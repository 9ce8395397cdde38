// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.tacacs.rev170831.tacacs.business;


/**
 * Collects a server address and port and builds an immutable snapshot of them. Each build call
 * copies the current values into a new object.
 */
public class MasterAuthorServerBuilder {
    private Integer fPort;
    private String fServerAdd;

    public MasterAuthorServerBuilder() {
    }

    public MasterAuthorServerBuilder(MasterAuthorServer base) {
        this.fPort = base.getPort();
        this.fServerAdd = base.getServerAdd();
    }

    public MasterAuthorServerBuilder setServerAdd(String value) {
        this.fServerAdd = value;
        return this;
    }

    public String getServerAdd() {
        return fServerAdd;
    }

    public MasterAuthorServerBuilder setPort(Integer value) {
        this.fPort = value;
        return this;
    }

    public Integer getPort() {
        return fPort;
    }

    public MasterAuthorServer build() {
        return new Impl(this);
    }

    private static final class Impl implements MasterAuthorServer {
        private final Integer fPort;
        private final String fServerAdd;

        Impl(MasterAuthorServerBuilder builder) {
            this.fPort = builder.fPort;
            this.fServerAdd = builder.fServerAdd;
        }

        @Override
        public Class<MasterAuthorServer> implementedInterface() {
            return MasterAuthorServer.class;
        }

        @Override
        public String getServerAdd() {
            return fServerAdd;
        }

        @Override
        public Integer getPort() {
            return fPort;
        }

        /**
         * Only another instance of this stub's Impl can be equal. Generated bindings instead
         * accept any object implementing the same interface and compare its getter values.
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
            return new Object[] {fPort, fServerAdd};
        }

        @Override
        public String toString() {
            return "MasterAuthorServer" + java.util.Arrays.deepToString(values());
        }
    }
}
