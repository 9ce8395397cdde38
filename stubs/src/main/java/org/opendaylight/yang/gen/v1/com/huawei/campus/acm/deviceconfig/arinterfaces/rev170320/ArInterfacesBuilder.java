// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;

import java.util.List;


public class ArInterfacesBuilder {
    private List<ArInterface> fArInterface;
    private Boolean fDeploy;
    private Boolean fRemoveSingle;

    public ArInterfacesBuilder() {
    }

    public ArInterfacesBuilder(ArInterfaces base) {
        this.fArInterface = base.getArInterface();
        this.fDeploy = base.isDeploy();
        this.fRemoveSingle = base.isRemoveSingle();
    }

    public ArInterfacesBuilder setArInterface(List<ArInterface> value) {
        this.fArInterface = value;
        return this;
    }

    public List<ArInterface> getArInterface() {
        return fArInterface;
    }

    public ArInterfacesBuilder setDeploy(Boolean value) {
        this.fDeploy = value;
        return this;
    }

    public Boolean isDeploy() {
        return fDeploy;
    }

    public ArInterfacesBuilder setRemoveSingle(Boolean value) {
        this.fRemoveSingle = value;
        return this;
    }

    public Boolean isRemoveSingle() {
        return fRemoveSingle;
    }

    public ArInterfaces build() {
        // The copy constructor and build() keep the caller's list instance as given.
        return new Impl(this);
    }

    private static final class Impl implements ArInterfaces {
        private final List<ArInterface> fArInterface;
        private final Boolean fDeploy;
        private final Boolean fRemoveSingle;

        Impl(ArInterfacesBuilder builder) {
            this.fArInterface = builder.fArInterface;
            this.fDeploy = builder.fDeploy;
            this.fRemoveSingle = builder.fRemoveSingle;
        }

        @Override
        public Class<ArInterfaces> implementedInterface() {
            return ArInterfaces.class;
        }

        @Override
        public List<ArInterface> getArInterface() {
            return fArInterface;
        }

        @Override
        public Boolean isDeploy() {
            return fDeploy;
        }

        @Override
        public Boolean isRemoveSingle() {
            return fRemoveSingle;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can compare equal, unlike generated
            // bindings, which compare any object that reports the same implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fArInterface, fDeploy, fRemoveSingle};
        }

        @Override
        public String toString() {
            // Gives bracketed positional values with nulls included, not the named-field form of
            // generated bindings.
            return "ArInterfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
