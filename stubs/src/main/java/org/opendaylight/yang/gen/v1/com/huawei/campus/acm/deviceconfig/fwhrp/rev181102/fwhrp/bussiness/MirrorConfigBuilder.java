// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness;


public class MirrorConfigBuilder {

    public MirrorConfigBuilder() {
    }

    public MirrorConfigBuilder(MirrorConfig base) {
    }

    public MirrorConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements MirrorConfig {

        Impl(MirrorConfigBuilder builder) {
        }

        @Override
        public Class<MirrorConfig> implementedInterface() {
            return MirrorConfig.class;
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
            return new Object[] {};
        }

        @Override
        public String toString() {
            return "MirrorConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
