// Stand-in for a generated YANG binding builder of module revision rev160918.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918;

import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class GetExternalNetworkListInputBuilder implements Builder<GetExternalNetworkListInput> {
    private String appId;
    private String tenantId;

    public GetExternalNetworkListInputBuilder() {
    }

    /**
     * Only appId and tenantId are copied; a generated builder would also copy any augmentations
     * that base holds.
     */
    public GetExternalNetworkListInputBuilder(GetExternalNetworkListInput base) {
        this.appId = (String) (Object) base.getAppId();
        this.tenantId = (String) (Object) base.getTenantId();
    }

    public String getAppId() {
        return appId;
    }

    public GetExternalNetworkListInputBuilder setAppId(String value) {
        this.appId = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public GetExternalNetworkListInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public GetExternalNetworkListInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("appId", appId);
        values.put("tenantId", tenantId);
        return BindingProxy.of(GetExternalNetworkListInput.class, values);
    }
}
