// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.enablehttp.rev151124;


/**
 * Wraps one Boolean flag into an immutable CommonHttpBusiness; unlike generated code, it has no
 * augmentations, and its equals matches only this stub's own Impl.
 */
public class CommonHttpBusinessBuilder {
    private Boolean fEnableHttp;

    public CommonHttpBusinessBuilder() {
    }

    public CommonHttpBusinessBuilder(CommonHttpBusiness base) {
        this.fEnableHttp = base.isEnableHttp();
    }

    public CommonHttpBusinessBuilder setEnableHttp(Boolean value) {
        this.fEnableHttp = value;
        return this;
    }

    public Boolean isEnableHttp() {
        return fEnableHttp;
    }

    public CommonHttpBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements CommonHttpBusiness {
        private final Boolean fEnableHttp;

        Impl(CommonHttpBusinessBuilder builder) {
            this.fEnableHttp = builder.fEnableHttp;
        }

        @Override
        public Class<CommonHttpBusiness> implementedInterface() {
            return CommonHttpBusiness.class;
        }

        @Override
        public Boolean isEnableHttp() {
            return fEnableHttp;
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
            return new Object[] {fEnableHttp};
        }

        @Override
        public String toString() {
            return "CommonHttpBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
