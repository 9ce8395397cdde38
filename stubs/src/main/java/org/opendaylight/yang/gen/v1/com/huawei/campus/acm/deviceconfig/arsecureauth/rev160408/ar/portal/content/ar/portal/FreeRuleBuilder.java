// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsecureauth.rev160408.ar.portal.content.ar.portal;

/**
 * Collects mode, ip, port, destination port and protocol, optionally copied from an existing
 * FreeRule, and build() snapshots them into a new immutable FreeRule.
 */
public class FreeRuleBuilder {
    private Integer fProtocol;
    private String fDestinationPort;
    private Object fMode;
    private Object fIp;
    private Object fPort;

    public FreeRuleBuilder() {
    }

    public FreeRuleBuilder(FreeRule base) {
        this.fProtocol = base.getProtocol();
        this.fDestinationPort = base.getDestinationPort();
        this.fMode = base.getMode();
        this.fIp = base.getIp();
        this.fPort = base.getPort();
    }

    public FreeRuleBuilder setMode(Object value) {
        this.fMode = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getMode() {
        return (R) fMode;
    }

    public FreeRuleBuilder setIp(Object value) {
        this.fIp = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getIp() {
        return (R) fIp;
    }

    public FreeRuleBuilder setPort(Object value) {
        this.fPort = value;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <R> R getPort() {
        return (R) fPort;
    }

    public FreeRuleBuilder setDestinationPort(String value) {
        this.fDestinationPort = value;
        return this;
    }

    public String getDestinationPort() {
        return fDestinationPort;
    }

    public FreeRuleBuilder setProtocol(Integer value) {
        this.fProtocol = value;
        return this;
    }

    public Integer getProtocol() {
        return fProtocol;
    }

    public FreeRule build() {
        return new Impl(this);
    }

    private static final class Impl implements FreeRule {
        private final Integer fProtocol;
        private final String fDestinationPort;
        private final Object fMode;
        private final Object fIp;
        private final Object fPort;

        Impl(FreeRuleBuilder builder) {
            this.fProtocol = builder.fProtocol;
            this.fDestinationPort = builder.fDestinationPort;
            this.fMode = builder.fMode;
            this.fIp = builder.fIp;
            this.fPort = builder.fPort;
        }

        @Override
        public String getDestinationPort() {
            return fDestinationPort;
        }

        @Override
        public Integer getProtocol() {
            return fProtocol;
        }

        @Override
        public Class<FreeRule> implementedInterface() {
            return FreeRule.class;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getMode() {
            return (R) fMode;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getIp() {
            return (R) fIp;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <R> R getPort() {
            return (R) fPort;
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
            return new Object[] {fProtocol, fDestinationPort, fMode, fIp, fPort};
        }

        @Override
        public String toString() {
            return "FreeRule" + java.util.Arrays.deepToString(values());
        }
    }
}
