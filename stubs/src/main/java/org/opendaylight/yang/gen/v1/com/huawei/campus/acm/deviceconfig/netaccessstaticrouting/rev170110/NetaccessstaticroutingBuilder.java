// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.netaccessstaticrouting.rev170110.netaccessstaticrouting.StaticRoutes;

public class NetaccessstaticroutingBuilder {
    private List<StaticRoutes> fStaticRoutes;

    public NetaccessstaticroutingBuilder() {
    }

    public NetaccessstaticroutingBuilder(Netaccessstaticrouting base) {
        this.fStaticRoutes = base.getStaticRoutes();
    }

    public NetaccessstaticroutingBuilder setStaticRoutes(List<StaticRoutes> value) {
        this.fStaticRoutes = value;
        return this;
    }

    public List<StaticRoutes> getStaticRoutes() {
        return fStaticRoutes;
    }

    public Netaccessstaticrouting build() {
        return new Impl(this);
    }

    private static final class Impl implements Netaccessstaticrouting {
        private final List<StaticRoutes> fStaticRoutes;

        Impl(NetaccessstaticroutingBuilder builder) {
            this.fStaticRoutes = builder.fStaticRoutes;
        }

        @Override
        public Class<Netaccessstaticrouting> implementedInterface() {
            return Netaccessstaticrouting.class;
        }

        @Override
        public List<StaticRoutes> getStaticRoutes() {
            return fStaticRoutes;
        }

        @Override
        public boolean equals(Object other) {
            // Equality holds only between instances of this private Impl. The generated binding
            // treats any DataObject implementing Netaccessstaticrouting with equal routes as
            // equal.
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
            return "Netaccessstaticrouting" + java.util.Arrays.deepToString(values());
        }
    }
}
