// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.Quota;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.ResPool;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.tenant.param.StSuppress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;

public class UpdateTenantInputBuilder {
    private Uuid id;
    private String name;
    private String type;
    private List<Quota> quota;
    private StSuppress stSuppress;
    private ResPool resPool;
    private Boolean ipv6Enable;
    private Boolean syncPlatformTenant;

    public UpdateTenantInputBuilder() {
    }

    public UpdateTenantInputBuilder(org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.tenant.rev160709.TenantParam base) {
        this.id = base.getId();
        this.name = base.getName();
        this.type = base.getType();
        this.quota = base.getQuota();
        this.stSuppress = base.getStSuppress();
        this.resPool = base.getResPool();
        this.ipv6Enable = base.isIpv6Enable();
        this.syncPlatformTenant = base.isSyncPlatformTenant();
    }

    public Uuid getId() {
        return id;
    }

    public UpdateTenantInputBuilder setId(Uuid value) {
        this.id = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public UpdateTenantInputBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public String getType() {
        return type;
    }

    public UpdateTenantInputBuilder setType(String value) {
        this.type = value;
        return this;
    }

    public List<Quota> getQuota() {
        return quota;
    }

    public UpdateTenantInputBuilder setQuota(List<Quota> value) {
        this.quota = value;
        return this;
    }

    public StSuppress getStSuppress() {
        return stSuppress;
    }

    public UpdateTenantInputBuilder setStSuppress(StSuppress value) {
        this.stSuppress = value;
        return this;
    }

    public ResPool getResPool() {
        return resPool;
    }

    public UpdateTenantInputBuilder setResPool(ResPool value) {
        this.resPool = value;
        return this;
    }

    public Boolean isIpv6Enable() {
        return ipv6Enable;
    }

    public UpdateTenantInputBuilder setIpv6Enable(Boolean value) {
        this.ipv6Enable = value;
        return this;
    }

    public Boolean isSyncPlatformTenant() {
        return syncPlatformTenant;
    }

    public UpdateTenantInputBuilder setSyncPlatformTenant(Boolean value) {
        this.syncPlatformTenant = value;
        return this;
    }

    public UpdateTenantInputBuilder fieldsFrom(org.opendaylight.yangtools.yang.binding.DataObject arg) {
        org.opendaylight.yang.gen.BindingProxy.copyFields(arg, this);
        return this;
    }

    public UpdateTenantInput build() {
        return new UpdateTenantInputImpl(this);
    }

    /**
     * This stub defines no equals or hashCode, so instances compare by identity. Generated Impl
     * classes compare field values and augmentations.
     */
    private static final class UpdateTenantInputImpl implements UpdateTenantInput {
        private final Uuid id;
        private final String name;
        private final String type;
        private final List<Quota> quota;
        private final StSuppress stSuppress;
        private final ResPool resPool;
        private final Boolean ipv6Enable;
        private final Boolean syncPlatformTenant;

        UpdateTenantInputImpl(UpdateTenantInputBuilder builder) {
            this.id = builder.getId();
            this.name = builder.getName();
            this.type = builder.getType();
            this.quota = builder.getQuota();
            this.stSuppress = builder.getStSuppress();
            this.resPool = builder.getResPool();
            this.ipv6Enable = builder.isIpv6Enable();
            this.syncPlatformTenant = builder.isSyncPlatformTenant();
        }

        @Override
        public Class<? extends UpdateTenantInput> implementedInterface() {
            return UpdateTenantInput.class;
        }

        @Override
        public Uuid getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public List<Quota> getQuota() {
            return quota;
        }

        @Override
        public StSuppress getStSuppress() {
            return stSuppress;
        }

        @Override
        public ResPool getResPool() {
            return resPool;
        }

        @Override
        public Boolean isIpv6Enable() {
            return ipv6Enable;
        }

        @Override
        public Boolean isSyncPlatformTenant() {
            return syncPlatformTenant;
        }

        @Override
        public String toString() {
            // Prints every field, including null ones, such as "name=null". Generated classes
            // append only non-null fields.
            return "UpdateTenantInput{" + "id=" + id + ", " + "name=" + name + ", " + "type=" + type + ", " + "quota=" + quota + ", " + "stSuppress=" + stSuppress + ", " + "resPool=" + resPool + ", " + "ipv6Enable=" + ipv6Enable + ", " + "syncPlatformTenant=" + syncPlatformTenant + "}";
        }
    }
}
