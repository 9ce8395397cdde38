// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.pnpvlan.rev200329;


/**
 * Copies one Boolean flag into a private Impl on build(). This stub keeps no augmentations, and
 * its Impl equals only other stub Impl objects, not any object that reports the same interface.
 */
public class PnpvlanEnableBusinessBuilder {
    private Boolean fPnpStartEnable;

    public PnpvlanEnableBusinessBuilder() {
    }

    public PnpvlanEnableBusinessBuilder(PnpvlanEnableBusiness base) {
        this.fPnpStartEnable = base.isPnpStartEnable();
    }

    public PnpvlanEnableBusinessBuilder setPnpStartEnable(Boolean value) {
        this.fPnpStartEnable = value;
        return this;
    }

    public Boolean isPnpStartEnable() {
        return fPnpStartEnable;
    }

    public PnpvlanEnableBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements PnpvlanEnableBusiness {
        private final Boolean fPnpStartEnable;

        Impl(PnpvlanEnableBusinessBuilder builder) {
            this.fPnpStartEnable = builder.fPnpStartEnable;
        }

        @Override
        public Class<PnpvlanEnableBusiness> implementedInterface() {
            return PnpvlanEnableBusiness.class;
        }

        @Override
        public Boolean isPnpStartEnable() {
            return fPnpStartEnable;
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
            return new Object[] {fPnpStartEnable};
        }

        @Override
        public String toString() {
            return "PnpvlanEnableBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
