// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class AggregateRoutesBuilder {
    private String ipAddress;
    private Short mask;

    public AggregateRoutesBuilder() {
    }

    public AggregateRoutesBuilder(AggregateRoutes base) {
        this.ipAddress = base.getIpAddress();
        this.mask = base.getMask();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public AggregateRoutesBuilder setIpAddress(String value) {
        this.ipAddress = value;
        return this;
    }

    public Short getMask() {
        return mask;
    }

    public AggregateRoutesBuilder setMask(Short value) {
        this.mask = value;
        return this;
    }

    public AggregateRoutes build() {
        return new AggregateRoutesImpl(this);
    }

    /**
     * Overrides toString but not equals or hashCode, unlike generated implementations, so two
     * objects with the same fields compare unequal.
     */
    private static final class AggregateRoutesImpl implements AggregateRoutes {
        private final String ipAddress;
        private final Short mask;

        AggregateRoutesImpl(AggregateRoutesBuilder builder) {
            this.ipAddress = builder.getIpAddress();
            this.mask = builder.getMask();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return AggregateRoutes.class;
        }

        @Override
        public String getIpAddress() {
            return ipAddress;
        }

        @Override
        public Short getMask() {
            return mask;
        }

        @Override
        public String toString() {
            return "AggregateRoutes{" + "ipAddress=" + ipAddress + ", " + "mask=" + mask + "}";
        }
    }
}
