// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.time.business;


/**
 * Builds an NtpServerIps from one ip. Its equals matches only this stub's Impl, unlike generated
 * bindings, which accept any object reporting the same interface.
 */
public class NtpServerIpsBuilder {
    private String fIp;

    public NtpServerIpsBuilder() {
    }

    public NtpServerIpsBuilder(NtpServerIps base) {
        this.fIp = base.getIp();
    }

    public NtpServerIpsBuilder setIp(String value) {
        this.fIp = value;
        return this;
    }

    public String getIp() {
        return fIp;
    }

    public NtpServerIps build() {
        return new Impl(this);
    }

    private static final class Impl implements NtpServerIps {
        private final String fIp;

        Impl(NtpServerIpsBuilder builder) {
            this.fIp = builder.fIp;
        }

        @Override
        public Class<NtpServerIps> implementedInterface() {
            return NtpServerIps.class;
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
            return "NtpServerIps" + java.util.Arrays.deepToString(values());
        }
    }
}
