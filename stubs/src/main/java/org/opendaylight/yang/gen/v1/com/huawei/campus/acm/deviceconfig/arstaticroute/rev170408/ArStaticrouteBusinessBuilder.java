// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arstaticroute.rev170408.ar.staticroute.business.StaticRoutes;

/**
 * build() wraps the one list in Impl. Impl equals only another Impl from this stub, whereas the
 * generated equals accepts any ArStaticrouteBusiness with equal values, and no augmentation
 * methods exist.
 */
public class ArStaticrouteBusinessBuilder {
    private List<StaticRoutes> fStaticRoutes;

    public ArStaticrouteBusinessBuilder() {
    }

    public ArStaticrouteBusinessBuilder(ArStaticrouteBusiness base) {
        this.fStaticRoutes = base.getStaticRoutes();
    }

    public ArStaticrouteBusinessBuilder setStaticRoutes(List<StaticRoutes> value) {
        this.fStaticRoutes = value;
        return this;
    }

    public List<StaticRoutes> getStaticRoutes() {
        return fStaticRoutes;
    }

    public ArStaticrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements ArStaticrouteBusiness {
        private final List<StaticRoutes> fStaticRoutes;

        Impl(ArStaticrouteBusinessBuilder builder) {
            this.fStaticRoutes = builder.fStaticRoutes;
        }

        @Override
        public Class<ArStaticrouteBusiness> implementedInterface() {
            return ArStaticrouteBusiness.class;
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
            return "ArStaticrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
