// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid;


public class Dot11rBuilder {
    private Boolean fEnable;
    private Integer fReassociateTimeoutTime;
    private String fPrivate;
    private Boolean fOverDs;

    public Dot11rBuilder() {
    }

    public Dot11rBuilder(Dot11r base) {
        this.fEnable = base.isEnable();
        this.fReassociateTimeoutTime = base.getReassociateTimeoutTime();
        this.fPrivate = base.getPrivate();
        this.fOverDs = base.isOverDs();
    }

    public Dot11rBuilder setEnable(Boolean value) {
        this.fEnable = value;
        return this;
    }

    public Boolean isEnable() {
        return fEnable;
    }

    public Dot11rBuilder setReassociateTimeoutTime(Integer value) {
        this.fReassociateTimeoutTime = value;
        return this;
    }

    public Integer getReassociateTimeoutTime() {
        return fReassociateTimeoutTime;
    }

    public Dot11rBuilder setPrivate(String value) {
        this.fPrivate = value;
        return this;
    }

    public String getPrivate() {
        return fPrivate;
    }

    public Dot11rBuilder setOverDs(Boolean value) {
        this.fOverDs = value;
        return this;
    }

    public Boolean isOverDs() {
        return fOverDs;
    }

    public Dot11r build() {
        return new Impl(this);
    }

    private static final class Impl implements Dot11r {
        private final Boolean fEnable;
        private final Integer fReassociateTimeoutTime;
        private final String fPrivate;
        private final Boolean fOverDs;

        Impl(Dot11rBuilder builder) {
            this.fEnable = builder.fEnable;
            this.fReassociateTimeoutTime = builder.fReassociateTimeoutTime;
            this.fPrivate = builder.fPrivate;
            this.fOverDs = builder.fOverDs;
        }

        @Override
        public Class<Dot11r> implementedInterface() {
            return Dot11r.class;
        }

        @Override
        public Boolean isEnable() {
            return fEnable;
        }

        @Override
        public Integer getReassociateTimeoutTime() {
            return fReassociateTimeoutTime;
        }

        @Override
        public String getPrivate() {
            return fPrivate;
        }

        @Override
        public Boolean isOverDs() {
            return fOverDs;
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
            return new Object[] {fEnable, fReassociateTimeoutTime, fPrivate, fOverDs};
        }

        @Override
        public String toString() {
            return "Dot11r" + java.util.Arrays.deepToString(values());
        }
    }
}
