// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstaticroute.rev180525;

/**
 * Holds one route list, set directly or copied from an instance, and build() passes that same list
 * reference into Impl.
 */
public class LswStaticrouteBusinessBuilder {
    private java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes> fStaticRoutes;

    public LswStaticrouteBusinessBuilder() {
    }

    public LswStaticrouteBusinessBuilder(LswStaticrouteBusiness base) {
        this.fStaticRoutes = base.getStaticRoutes();
    }

    public LswStaticrouteBusinessBuilder setStaticRoutes(java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes> value) {
        this.fStaticRoutes = value;
        return this;
    }

    public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes> getStaticRoutes() {
        return fStaticRoutes;
    }

    public LswStaticrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements LswStaticrouteBusiness {
        private final java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes> fStaticRoutes;

        Impl(LswStaticrouteBusinessBuilder builder) {
            this.fStaticRoutes = builder.fStaticRoutes;
        }

        @Override
        public Class<LswStaticrouteBusiness> implementedInterface() {
            return LswStaticrouteBusiness.class;
        }

        @Override
        public java.util.List<org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.staticroutes.rev180524.common._static.route.StaticRoutes> getStaticRoutes() {
            return fStaticRoutes;
        }

        @Override
        public boolean equals(Object other) {
            // Only this stub's Impl compares equal, unlike generated classes, which accept any
            // implementation of the interface.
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
            return "LswStaticrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
