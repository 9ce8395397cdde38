// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness;


/**
 * Unlike the builders that the YANG binding generator produces, this stub has no augmentation
 * support, so neither the copy constructor nor build() carries augmentations.
 */
public class HeartIfBuilder {
    private String fHeartIfName;
    private String fHeartRemoteIp;
    private Boolean fHeartOnlyFlag;

    public HeartIfBuilder() {
    }

    public HeartIfBuilder(HeartIf base) {
        this.fHeartIfName = base.getHeartIfName();
        this.fHeartRemoteIp = base.getHeartRemoteIp();
        this.fHeartOnlyFlag = base.isHeartOnlyFlag();
    }

    public HeartIfBuilder setHeartIfName(String value) {
        this.fHeartIfName = value;
        return this;
    }

    public String getHeartIfName() {
        return fHeartIfName;
    }

    public HeartIfBuilder setHeartRemoteIp(String value) {
        this.fHeartRemoteIp = value;
        return this;
    }

    public String getHeartRemoteIp() {
        return fHeartRemoteIp;
    }

    public HeartIfBuilder setHeartOnlyFlag(Boolean value) {
        this.fHeartOnlyFlag = value;
        return this;
    }

    public Boolean isHeartOnlyFlag() {
        return fHeartOnlyFlag;
    }

    public HeartIf build() {
        return new Impl(this);
    }

    private static final class Impl implements HeartIf {
        private final String fHeartIfName;
        private final String fHeartRemoteIp;
        private final Boolean fHeartOnlyFlag;

        Impl(HeartIfBuilder builder) {
            this.fHeartIfName = builder.fHeartIfName;
            this.fHeartRemoteIp = builder.fHeartRemoteIp;
            this.fHeartOnlyFlag = builder.fHeartOnlyFlag;
        }

        @Override
        public Class<HeartIf> implementedInterface() {
            return HeartIf.class;
        }

        @Override
        public String getHeartIfName() {
            return fHeartIfName;
        }

        @Override
        public String getHeartRemoteIp() {
            return fHeartRemoteIp;
        }

        @Override
        public Boolean isHeartOnlyFlag() {
            return fHeartOnlyFlag;
        }

        @Override
        public boolean equals(Object other) {
            // This stub counts as equal only to another instance of this private class, whereas
            // generated bindings compare against any object that implements the same interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fHeartIfName, fHeartRemoteIp, fHeartOnlyFlag};
        }

        @Override
        public String toString() {
            return "HeartIf" + java.util.Arrays.deepToString(values());
        }
    }
}
