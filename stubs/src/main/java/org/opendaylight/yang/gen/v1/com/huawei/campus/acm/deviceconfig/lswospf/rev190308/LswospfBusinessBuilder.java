// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswospf.rev190308.lswospf.business.LswospfCfg;

public class LswospfBusinessBuilder {
    private List<LswospfCfg> fLswospfCfg;

    public LswospfBusinessBuilder() {
    }

    public LswospfBusinessBuilder(LswospfBusiness base) {
        this.fLswospfCfg = base.getLswospfCfg();
    }

    public LswospfBusinessBuilder setLswospfCfg(List<LswospfCfg> value) {
        this.fLswospfCfg = value;
        return this;
    }

    public List<LswospfCfg> getLswospfCfg() {
        return fLswospfCfg;
    }

    public LswospfBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswospfBusiness {
        private final List<LswospfCfg> fLswospfCfg;

        Impl(LswospfBusinessBuilder builder) {
            this.fLswospfCfg = builder.fLswospfCfg;
        }

        @Override
        public Class<LswospfBusiness> implementedInterface() {
            return LswospfBusiness.class;
        }

        @Override
        public List<LswospfCfg> getLswospfCfg() {
            return fLswospfCfg;
        }

        @Override
        public boolean equals(Object other) {
            // Only another Impl made by this builder can compare equal here, while generated
            // binding classes accept any object whose implemented interface and field values
            // match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fLswospfCfg};
        }

        @Override
        public String toString() {
            return "LswospfBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
