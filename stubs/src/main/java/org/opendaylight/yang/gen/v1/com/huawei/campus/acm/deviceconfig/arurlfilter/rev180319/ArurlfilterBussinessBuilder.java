// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arurlfilter.rev180319.arurlfilter.bussiness.UrlFilter;

/**
 * Builds an immutable ArurlfilterBussiness; equals here matches only this stub class, whereas
 * generated bindings accept any implementation of the interface.
 */
public class ArurlfilterBussinessBuilder {
    private UrlFilter fUrlFilter;

    public ArurlfilterBussinessBuilder() {
    }

    public ArurlfilterBussinessBuilder(ArurlfilterBussiness base) {
        this.fUrlFilter = base.getUrlFilter();
    }

    public ArurlfilterBussinessBuilder setUrlFilter(UrlFilter value) {
        this.fUrlFilter = value;
        return this;
    }

    public UrlFilter getUrlFilter() {
        return fUrlFilter;
    }

    public ArurlfilterBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArurlfilterBussiness {
        private final UrlFilter fUrlFilter;

        Impl(ArurlfilterBussinessBuilder builder) {
            this.fUrlFilter = builder.fUrlFilter;
        }

        @Override
        public Class<ArurlfilterBussiness> implementedInterface() {
            return ArurlfilterBussiness.class;
        }

        @Override
        public UrlFilter getUrlFilter() {
            return fUrlFilter;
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
            return new Object[] {fUrlFilter};
        }

        @Override
        public String toString() {
            return "ArurlfilterBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
