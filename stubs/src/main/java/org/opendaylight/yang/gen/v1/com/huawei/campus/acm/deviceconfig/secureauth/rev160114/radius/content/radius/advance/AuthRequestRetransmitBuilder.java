// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.radius.content.radius.advance;


public class AuthRequestRetransmitBuilder {
    private Boolean fAuthRequestRetransmitEnable;
    private Integer fRetransmitTime;
    private Integer fTimeoutTimer;
    private Integer fDeadTime;

    public AuthRequestRetransmitBuilder() {
    }

    public AuthRequestRetransmitBuilder(AuthRequestRetransmit base) {
        this.fAuthRequestRetransmitEnable = base.isAuthRequestRetransmitEnable();
        this.fRetransmitTime = base.getRetransmitTime();
        this.fTimeoutTimer = base.getTimeoutTimer();
        this.fDeadTime = base.getDeadTime();
    }

    public AuthRequestRetransmitBuilder setAuthRequestRetransmitEnable(Boolean value) {
        this.fAuthRequestRetransmitEnable = value;
        return this;
    }

    public Boolean isAuthRequestRetransmitEnable() {
        return fAuthRequestRetransmitEnable;
    }

    public AuthRequestRetransmitBuilder setRetransmitTime(Integer value) {
        this.fRetransmitTime = value;
        return this;
    }

    public Integer getRetransmitTime() {
        return fRetransmitTime;
    }

    public AuthRequestRetransmitBuilder setTimeoutTimer(Integer value) {
        this.fTimeoutTimer = value;
        return this;
    }

    public Integer getTimeoutTimer() {
        return fTimeoutTimer;
    }

    public AuthRequestRetransmitBuilder setDeadTime(Integer value) {
        this.fDeadTime = value;
        return this;
    }

    public Integer getDeadTime() {
        return fDeadTime;
    }

    public AuthRequestRetransmit build() {
        return new Impl(this);
    }

    private static final class Impl implements AuthRequestRetransmit {
        private final Boolean fAuthRequestRetransmitEnable;
        private final Integer fRetransmitTime;
        private final Integer fTimeoutTimer;
        private final Integer fDeadTime;

        Impl(AuthRequestRetransmitBuilder builder) {
            this.fAuthRequestRetransmitEnable = builder.fAuthRequestRetransmitEnable;
            this.fRetransmitTime = builder.fRetransmitTime;
            this.fTimeoutTimer = builder.fTimeoutTimer;
            this.fDeadTime = builder.fDeadTime;
        }

        @Override
        public Class<AuthRequestRetransmit> implementedInterface() {
            return AuthRequestRetransmit.class;
        }

        @Override
        public Boolean isAuthRequestRetransmitEnable() {
            return fAuthRequestRetransmitEnable;
        }

        @Override
        public Integer getRetransmitTime() {
            return fRetransmitTime;
        }

        @Override
        public Integer getTimeoutTimer() {
            return fTimeoutTimer;
        }

        @Override
        public Integer getDeadTime() {
            return fDeadTime;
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
            return new Object[] {fAuthRequestRetransmitEnable, fRetransmitTime, fTimeoutTimer, fDeadTime};
        }

        @Override
        public String toString() {
            return "AuthRequestRetransmit" + java.util.Arrays.deepToString(values());
        }
    }
}
