// Stand-in for a generated YANG binding builder of module revision rev160709.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709;

import java.util.List;

public class GetTenantListOutputBuilder {
    private List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam> tenantParam;

    public GetTenantListOutputBuilder() {
    }

    public List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam> getTenantParam() {
        return tenantParam;
    }

    public GetTenantListOutputBuilder setTenantParam(List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam> value) {
        this.tenantParam = value;
        return this;
    }

    public GetTenantListOutput build() {
        return new GetTenantListOutputImpl(this);
    }

    /**
     * This stub defines no equals or hashCode, so two outputs with the same tenant list are still
     * unequal. Generated Impl classes compare field values.
     */
    private static final class GetTenantListOutputImpl implements GetTenantListOutput {
        private final List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam> tenantParam;

        GetTenantListOutputImpl(GetTenantListOutputBuilder builder) {
            this.tenantParam = builder.getTenantParam();
        }

        @Override
        public Class<? extends GetTenantListOutput> implementedInterface() {
            return GetTenantListOutput.class;
        }

        @Override
        public List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.tenant.rev160709.tenant.param.list.TenantParam> getTenantParam() {
            return tenantParam;
        }

        @Override
        public String toString() {
            return "GetTenantListOutput{" + "tenantParam=" + tenantParam + "}";
        }
    }
}
