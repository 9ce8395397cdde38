// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

/**
 * Unlike the generated builder, it lacks a copy constructor and the Builder interface.
 */
public class DeleteTenantInputBuilder {
    private Uuid id;
    private Boolean syncPlatformTenant;

    public DeleteTenantInputBuilder() {
    }

    public Uuid getId() {
        return id;
    }

    public DeleteTenantInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public Boolean isSyncPlatformTenant() {
        return syncPlatformTenant;
    }

    public DeleteTenantInputBuilder setSyncPlatformTenant(Boolean value) {
        this.syncPlatformTenant = value;
        return this;
    }

    public DeleteTenantInput build() {
        return new DeleteTenantInputImpl(this);
    }

    /**
     * Only toString is overridden, so equality is by identity, unlike generated classes.
     */
    private static final class DeleteTenantInputImpl implements DeleteTenantInput {
        private final Uuid id;
        private final Boolean syncPlatformTenant;

        DeleteTenantInputImpl(DeleteTenantInputBuilder builder) {
            this.id = builder.getId();
            this.syncPlatformTenant = builder.isSyncPlatformTenant();
        }

        @Override
        public Class<? extends DeleteTenantInput> implementedInterface() {
            return DeleteTenantInput.class;
        }

        @Override
        public Uuid getId() {
            return id;
        }

        @Override
        public Boolean isSyncPlatformTenant() {
            return syncPlatformTenant;
        }

        @Override
        public String toString() {
            return "DeleteTenantInput{" + "id=" + id + ", " + "syncPlatformTenant=" + syncPlatformTenant + "}";
        }
    }
}
