// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness;

import java.util.List;


/**
 * Unlike generated binding builders, this stub has no augmentation support.
 */
public class MirrorConfigBuilder {
    private Boolean fEnabled;
    private List<String> fMgtInterface;

    public MirrorConfigBuilder() {
    }

    public MirrorConfigBuilder(MirrorConfig base) {
        this.fEnabled = base.isEnabled();
        this.fMgtInterface = base.getMgtInterface();
    }

    public MirrorConfigBuilder setEnabled(Boolean value) {
        this.fEnabled = value;
        return this;
    }

    public Boolean isEnabled() {
        return fEnabled;
    }

    public MirrorConfigBuilder setMgtInterface(List<String> value) {
        this.fMgtInterface = value;
        return this;
    }

    public List<String> getMgtInterface() {
        return fMgtInterface;
    }

    public MirrorConfig build() {
        return new Impl(this);
    }

    private static final class Impl implements MirrorConfig {
        private final Boolean fEnabled;
        private final List<String> fMgtInterface;

        Impl(MirrorConfigBuilder builder) {
            this.fEnabled = builder.fEnabled;
            this.fMgtInterface = builder.fMgtInterface;
        }

        @Override
        public Class<MirrorConfig> implementedInterface() {
            return MirrorConfig.class;
        }

        @Override
        public Boolean isEnabled() {
            return fEnabled;
        }

        @Override
        public List<String> getMgtInterface() {
            return fMgtInterface;
        }

        @Override
        public boolean equals(Object other) {
            // This stub counts as equal only to another instance of this private class, whereas
            // generated bindings compare against any object that implements MirrorConfig.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fEnabled, fMgtInterface};
        }

        @Override
        public String toString() {
            return "MirrorConfig" + java.util.Arrays.deepToString(values());
        }
    }
}
