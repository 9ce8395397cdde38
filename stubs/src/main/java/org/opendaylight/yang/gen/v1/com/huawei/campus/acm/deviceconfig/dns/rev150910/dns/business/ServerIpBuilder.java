// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dns.rev150910.dns.business;


/**
 * build() copies the IP into an immutable Impl that equals only another Impl, whereas generated
 * OpenDaylight bindings accept any object with the same interface.
 */
public class ServerIpBuilder {
    private String fIp;

    public ServerIpBuilder() {
    }

    public ServerIpBuilder(ServerIp base) {
        this.fIp = base.getIp();
    }

    public ServerIpBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public ServerIp build() {
        return new Impl(this);
    }

    private static final class Impl implements ServerIp {
        private final String fIp;

        Impl(ServerIpBuilder builder) {
            this.fIp = builder.fIp;
        }

        @Override
        public Class<ServerIp> implementedInterface() {
            return ServerIp.class;
        }

        @Override
        public String getIp() {
            return fIp;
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
            return new Object[] {fIp};
        }

        @Override
        public String toString() {
            return "ServerIp" + java.util.Arrays.deepToString(values());
        }
    }
}
