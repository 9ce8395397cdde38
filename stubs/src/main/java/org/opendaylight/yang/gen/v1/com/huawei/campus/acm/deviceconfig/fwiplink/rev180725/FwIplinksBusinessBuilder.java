// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwiplink.rev180725.fw.iplinks.business.IplinkInstance;

/**
 * Chainable builder whose build() copies the current field values into a final-field Impl that
 * holds the same list reference.
 */
public class FwIplinksBusinessBuilder {
    private List<IplinkInstance> fIplinkInstance;

    public FwIplinksBusinessBuilder() {
    }

    public FwIplinksBusinessBuilder(FwIplinksBusiness base) {
        this.fIplinkInstance = base.getIplinkInstance();
    }

    public FwIplinksBusinessBuilder setIplinkInstance(List<IplinkInstance> value) {
        this.fIplinkInstance = value;
        return this;
    }

    public List<IplinkInstance> getIplinkInstance() {
        return fIplinkInstance;
    }

    public FwIplinksBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwIplinksBusiness {
        private final List<IplinkInstance> fIplinkInstance;

        Impl(FwIplinksBusinessBuilder builder) {
            this.fIplinkInstance = builder.fIplinkInstance;
        }

        @Override
        public Class<FwIplinksBusiness> implementedInterface() {
            return FwIplinksBusiness.class;
        }

        @Override
        public List<IplinkInstance> getIplinkInstance() {
            return fIplinkInstance;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl of this stub, unlike generated bindings, which accept any
            // object with the same implementedInterface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fIplinkInstance};
        }

        @Override
        public String toString() {
            return "FwIplinksBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
