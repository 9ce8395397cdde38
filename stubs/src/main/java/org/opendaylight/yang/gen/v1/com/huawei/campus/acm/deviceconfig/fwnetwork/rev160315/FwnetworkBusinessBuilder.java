// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315;
import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;

public class FwnetworkBusinessBuilder {
    private List<Fwnetwork> fFwnetwork;

    public FwnetworkBusinessBuilder() {
    }

    public FwnetworkBusinessBuilder(FwnetworkBusiness base) {
        this.fFwnetwork = base.getFwnetwork();
    }

    public FwnetworkBusinessBuilder setFwnetwork(List<Fwnetwork> value) {
        this.fFwnetwork = value;
        return this;
    }

    public List<Fwnetwork> getFwnetwork() {
        return fFwnetwork;
    }

    public FwnetworkBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwnetworkBusiness {
        private final List<Fwnetwork> fFwnetwork;

        Impl(FwnetworkBusinessBuilder builder) {
            this.fFwnetwork = builder.fFwnetwork;
        }

        @Override
        public Class<FwnetworkBusiness> implementedInterface() {
            return FwnetworkBusiness.class;
        }

        @Override
        public List<Fwnetwork> getFwnetwork() {
            return fFwnetwork;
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
            return new Object[] {fFwnetwork};
        }

        @Override
        public String toString() {
            return "FwnetworkBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
