// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.lsw.stp.protection.StpProtectionConfig;

/**
 * Holds a protection config list until build() freezes it into an LswStpProtection.
 */
public class LswStpProtectionBuilder {
    private List<StpProtectionConfig> fStpProtectionConfig;

    public LswStpProtectionBuilder() {
    }

    public LswStpProtectionBuilder(LswStpProtection base) {
        this.fStpProtectionConfig = base.getStpProtectionConfig();
    }

    public LswStpProtectionBuilder setStpProtectionConfig(List<StpProtectionConfig> value) {
        this.fStpProtectionConfig = value;
        return this;
    }

    public List<StpProtectionConfig> getStpProtectionConfig() {
        return fStpProtectionConfig;
    }

    public LswStpProtection build() {
        return new Impl(this);
    }

    private static final class Impl implements LswStpProtection {
        private final List<StpProtectionConfig> fStpProtectionConfig;

        Impl(LswStpProtectionBuilder builder) {
            this.fStpProtectionConfig = builder.fStpProtectionConfig;
        }

        @Override
        public Class<LswStpProtection> implementedInterface() {
            return LswStpProtection.class;
        }

        @Override
        public List<StpProtectionConfig> getStpProtectionConfig() {
            return fStpProtectionConfig;
        }

        /**
         * Only instances built here can match, whereas generated bindings compare with any
         * DataObject implementing LswStpProtection.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fStpProtectionConfig};
        }

        @Override
        public String toString() {
            return "LswStpProtection" + java.util.Arrays.deepToString(values());
        }
    }
}
