// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwstaticroute.rev180110.fw.staticroute.business.StaticRoutes;

import java.util.List;


public class FwStaticrouteBusinessBuilder {
    private List<StaticRoutes> fStaticRoutes;

    public FwStaticrouteBusinessBuilder() {
    }

    public FwStaticrouteBusinessBuilder(FwStaticrouteBusiness base) {
        this.fStaticRoutes = base.getStaticRoutes();
    }

    public FwStaticrouteBusinessBuilder setStaticRoutes(List<StaticRoutes> value) {
        this.fStaticRoutes = value;
        return this;
    }

    public List<StaticRoutes> getStaticRoutes() {
        return fStaticRoutes;
    }

    public FwStaticrouteBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwStaticrouteBusiness {
        private final List<StaticRoutes> fStaticRoutes;

        Impl(FwStaticrouteBusinessBuilder builder) {
            this.fStaticRoutes = builder.fStaticRoutes;
        }

        @Override
        public Class<FwStaticrouteBusiness> implementedInterface() {
            return FwStaticrouteBusiness.class;
        }

        @Override
        public List<StaticRoutes> getStaticRoutes() {
            return fStaticRoutes;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance built by this stub builder can be equal, whereas the generated
            // class accepts any object whose implementedInterface() is FwStaticrouteBusiness.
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
            // Prints the value by position, nulls included; the generated class prints only
            // non-null fields, each with its name.
            return "FwStaticrouteBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
