// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface;


public class EthTrunkLacpBuilder {
    private String fLacpMode;
    private Integer fLacpTimeoutNum;
    private String fLacpTimeoutType;
    private Integer fLeastActivenum;
    private Integer fMaxActivenum;
    private Integer fPreemptDelayTime;
    private Boolean fLacpForceForward;
    private Boolean fLacpPreempt;

    public EthTrunkLacpBuilder() {
    }

    public EthTrunkLacpBuilder(EthTrunkLacp base) {
        this.fLacpMode = base.getLacpMode();
        this.fLacpTimeoutNum = base.getLacpTimeoutNum();
        this.fLacpTimeoutType = base.getLacpTimeoutType();
        this.fLeastActivenum = base.getLeastActivenum();
        this.fMaxActivenum = base.getMaxActivenum();
        this.fPreemptDelayTime = base.getPreemptDelayTime();
        this.fLacpForceForward = base.isLacpForceForward();
        this.fLacpPreempt = base.isLacpPreempt();
    }

    public EthTrunkLacpBuilder setLacpMode(String value) {
        this.fLacpMode = value;
        return this;
    }

    public String getLacpMode() {
        return fLacpMode;
    }

    public EthTrunkLacpBuilder setLacpTimeoutNum(Integer value) {
        this.fLacpTimeoutNum = value;
        return this;
    }

    public Integer getLacpTimeoutNum() {
        return fLacpTimeoutNum;
    }

    public EthTrunkLacpBuilder setLacpTimeoutType(String value) {
        this.fLacpTimeoutType = value;
        return this;
    }

    public String getLacpTimeoutType() {
        return fLacpTimeoutType;
    }

    public EthTrunkLacpBuilder setLeastActivenum(Integer value) {
        this.fLeastActivenum = value;
        return this;
    }

    public Integer getLeastActivenum() {
        return fLeastActivenum;
    }

    public EthTrunkLacpBuilder setMaxActivenum(Integer value) {
        this.fMaxActivenum = value;
        return this;
    }

    public Integer getMaxActivenum() {
        return fMaxActivenum;
    }

    public EthTrunkLacpBuilder setPreemptDelayTime(Integer value) {
        this.fPreemptDelayTime = value;
        return this;
    }

    public Integer getPreemptDelayTime() {
        return fPreemptDelayTime;
    }

    public EthTrunkLacpBuilder setLacpForceForward(Boolean value) {
        this.fLacpForceForward = value;
        return this;
    }

    public Boolean isLacpForceForward() {
        return fLacpForceForward;
    }

    public EthTrunkLacpBuilder setLacpPreempt(Boolean value) {
        this.fLacpPreempt = value;
        return this;
    }

    public Boolean isLacpPreempt() {
        return fLacpPreempt;
    }

    public EthTrunkLacp build() {
        return new Impl(this);
    }

    private static final class Impl implements EthTrunkLacp {
        private final String fLacpMode;
        private final Integer fLacpTimeoutNum;
        private final String fLacpTimeoutType;
        private final Integer fLeastActivenum;
        private final Integer fMaxActivenum;
        private final Integer fPreemptDelayTime;
        private final Boolean fLacpForceForward;
        private final Boolean fLacpPreempt;

        Impl(EthTrunkLacpBuilder builder) {
            this.fLacpMode = builder.fLacpMode;
            this.fLacpTimeoutNum = builder.fLacpTimeoutNum;
            this.fLacpTimeoutType = builder.fLacpTimeoutType;
            this.fLeastActivenum = builder.fLeastActivenum;
            this.fMaxActivenum = builder.fMaxActivenum;
            this.fPreemptDelayTime = builder.fPreemptDelayTime;
            this.fLacpForceForward = builder.fLacpForceForward;
            this.fLacpPreempt = builder.fLacpPreempt;
        }

        @Override
        public Class<EthTrunkLacp> implementedInterface() {
            return EthTrunkLacp.class;
        }

        @Override
        public String getLacpMode() {
            return fLacpMode;
        }

        @Override
        public Integer getLacpTimeoutNum() {
            return fLacpTimeoutNum;
        }

        @Override
        public String getLacpTimeoutType() {
            return fLacpTimeoutType;
        }

        @Override
        public Integer getLeastActivenum() {
            return fLeastActivenum;
        }

        @Override
        public Integer getMaxActivenum() {
            return fMaxActivenum;
        }

        @Override
        public Integer getPreemptDelayTime() {
            return fPreemptDelayTime;
        }

        @Override
        public Boolean isLacpForceForward() {
            return fLacpForceForward;
        }

        @Override
        public Boolean isLacpPreempt() {
            return fLacpPreempt;
        }

        @Override
        public boolean equals(Object other) {
            // Equality here needs both objects to be this stub's Impl, with all eight fields
            // matched through Arrays.deepEquals. The generated binding instead accepts any
            // DataObject that reports EthTrunkLacp as its implemented interface, and then compares
            // it getter by getter.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLacpMode, fLacpTimeoutNum, fLacpTimeoutType, fLeastActivenum, fMaxActivenum, fPreemptDelayTime, fLacpForceForward, fLacpPreempt};
        }

        @Override
        public String toString() {
            return "EthTrunkLacp" + java.util.Arrays.deepToString(values());
        }
    }
}
