// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;

public class CloudApInterfacesBuilder {
    private List<CloudApInterface> fCloudApInterface;
    private Boolean fRemoveSingle;
    private Boolean fDeploy;

    public CloudApInterfacesBuilder() {
    }

    public CloudApInterfacesBuilder(CloudApInterfaces base) {
        this.fCloudApInterface = base.getCloudApInterface();
        this.fRemoveSingle = base.isRemoveSingle();
        this.fDeploy = base.isDeploy();
    }

    public CloudApInterfacesBuilder setCloudApInterface(List<CloudApInterface> value) {
        this.fCloudApInterface = value;
        return this;
    }

    public List<CloudApInterface> getCloudApInterface() {
        return fCloudApInterface;
    }

    public CloudApInterfacesBuilder setRemoveSingle(Boolean value) {
        this.fRemoveSingle = value;
        return this;
    }

    public Boolean isRemoveSingle() {
        return fRemoveSingle;
    }

    public CloudApInterfacesBuilder setDeploy(Boolean value) {
        this.fDeploy = value;
        return this;
    }

    public Boolean isDeploy() {
        return fDeploy;
    }

    public CloudApInterfaces build() {
        return new Impl(this);
    }

    private static final class Impl implements CloudApInterfaces {
        private final List<CloudApInterface> fCloudApInterface;
        private final Boolean fRemoveSingle;
        private final Boolean fDeploy;

        Impl(CloudApInterfacesBuilder builder) {
            this.fCloudApInterface = builder.fCloudApInterface;
            this.fRemoveSingle = builder.fRemoveSingle;
            this.fDeploy = builder.fDeploy;
        }

        @Override
        public Class<CloudApInterfaces> implementedInterface() {
            return CloudApInterfaces.class;
        }

        @Override
        public List<CloudApInterface> getCloudApInterface() {
            return fCloudApInterface;
        }

        @Override
        public Boolean isRemoveSingle() {
            return fRemoveSingle;
        }

        @Override
        public Boolean isDeploy() {
            return fDeploy;
        }

        @Override
        public boolean equals(Object other) {
            // Equal only to another Impl from this builder with the same list and flags, unlike
            // the generated OpenDaylight class, which accepts any DataObject whose
            // implementedInterface() is CloudApInterfaces and whose getters match.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fCloudApInterface, fRemoveSingle, fDeploy};
        }

        @Override
        public String toString() {
            return "CloudApInterfaces" + java.util.Arrays.deepToString(values());
        }
    }
}
