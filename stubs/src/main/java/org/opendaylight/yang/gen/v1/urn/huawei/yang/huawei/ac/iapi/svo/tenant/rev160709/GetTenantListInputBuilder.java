// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709;

import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

public class GetTenantListInputBuilder {
    private Uuid id;

    public GetTenantListInputBuilder() {
    }

    public Uuid getId() {
        return id;
    }

    public GetTenantListInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public GetTenantListInputBuilder setId(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.nes.rev160304.Uuid value) {
        return setId(value == null ? null : new org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid(value.getValue()));
    }

    public GetTenantListInput build() {
        return new GetTenantListInputImpl(this);
    }

    /**
     * This stub defines no equals or hashCode, so inputs compare by identity. Generated Impl
     * classes compare field values.
     */
    private static final class GetTenantListInputImpl implements GetTenantListInput {
        private final Uuid id;

        GetTenantListInputImpl(GetTenantListInputBuilder builder) {
            this.id = builder.getId();
        }

        @Override
        public Class<? extends GetTenantListInput> implementedInterface() {
            return GetTenantListInput.class;
        }

        @Override
        public Uuid getId() {
            return id;
        }

        @Override
        public String toString() {
            return "GetTenantListInput{" + "id=" + id + "}";
        }
    }
}
