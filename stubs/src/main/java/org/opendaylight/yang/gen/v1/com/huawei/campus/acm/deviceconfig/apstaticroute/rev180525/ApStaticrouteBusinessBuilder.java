// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apstaticroute.rev180525;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes;

/**
 * build() passes the static route list to an immutable Impl whose equals matches only another
 * Impl, unlike generated bindings, which accept any DataObject with the same implementedInterface.
 */
public class ApStaticrouteBusinessBuilder {
    private List<StaticRoutes> fStaticRoutes;

    public ApStaticrouteBusinessBuilder() {
    }

    public ApStaticrouteBusinessBuilder(ApStaticrouteBusiness base) {
        this.fStaticRoutes = base.getStaticRoutes();
    }

    public ApStaticrouteBusinessBuilder setStaticRoutes(List<StaticRoutes> value) {
        this.fStaticRoutes = value;
        return this;
    }

    public List<StaticRoutes> getStaticRoutes() {
        return fStaticRoutes;
    }

    public ApStaticrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ApStaticrouteBusiness {
        private final List<StaticRoutes> fStaticRoutes;

        Impl(ApStaticrouteBusinessBuilder builder) {
            this.fStaticRoutes = builder.fStaticRoutes;
        }

        @Override
        public Class<ApStaticrouteBusiness> implementedInterface() {
            return ApStaticrouteBusiness.class;
        }

        @Override
        public List<StaticRoutes> getStaticRoutes() {
            return fStaticRoutes;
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
            return new Object[] {fStaticRoutes};
        }

        @Override
        public String toString() {
            return "ApStaticrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
