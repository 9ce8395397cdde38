// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.portal.access.profile.temp;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.nac.config.rev181111.portal.access.profile.grp.PortalServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub builder has no augmentation support, unlike generated binding builders.
 */
public class PortalAccessProfilesBuilder {
    private String name;
    private OperationBase operation;
    private PortalServer portalServer;

    public PortalAccessProfilesBuilder() {
    }

    public PortalAccessProfilesBuilder(PortalAccessProfiles base) {
        this.name = base.getName();
        this.operation = base.getOperation();
        this.portalServer = base.getPortalServer();
    }

    public String getName() {
        return name;
    }

    public PortalAccessProfilesBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public PortalAccessProfilesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public PortalServer getPortalServer() {
        return portalServer;
    }

    public PortalAccessProfilesBuilder setPortalServer(PortalServer value) {
        this.portalServer = value;
        return this;
    }

    public PortalAccessProfiles build() {
        return new PortalAccessProfilesImpl(this);
    }

    /**
     * Equality here is object identity, because no equals or hashCode is overridden. Generated
     * binding implementations compare field values.
     */
    private static final class PortalAccessProfilesImpl implements PortalAccessProfiles {
        private final String name;
        private final OperationBase operation;
        private final PortalServer portalServer;

        PortalAccessProfilesImpl(PortalAccessProfilesBuilder builder) {
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.portalServer = builder.getPortalServer();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return PortalAccessProfiles.class;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public PortalServer getPortalServer() {
            return portalServer;
        }

        @Override
        public String toString() {
            // Null fields are printed as "null" here, while generated code omits unset fields.
            return "PortalAccessProfiles{" + "name=" + name + ", " + "operation=" + operation + ", " + "portalServer=" + portalServer + "}";
        }
    }
}
