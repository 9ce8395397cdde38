// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfiles;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConfigServerProfileInputBuilder implements Builder<ConfigServerProfileInput> {
    private String deviceId;
    private List<ServerProfiles> serverProfiles;
    private String tenantId;

    public ConfigServerProfileInputBuilder() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public ConfigServerProfileInputBuilder setDeviceId(String value) {
        this.deviceId = value;
        return this;
    }

    public List<ServerProfiles> getServerProfiles() {
        return serverProfiles;
    }

    public ConfigServerProfileInputBuilder setServerProfiles(List<ServerProfiles> value) {
        this.serverProfiles = value;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public ConfigServerProfileInputBuilder setTenantId(String value) {
        this.tenantId = value;
        return this;
    }

    @Override
    public ConfigServerProfileInput build() {
        Map<String, Object> values = new HashMap<>();
        values.put("deviceId", deviceId);
        values.put("serverProfiles", serverProfiles);
        values.put("tenantId", tenantId);
        return BindingProxy.of(ConfigServerProfileInput.class, values);
    }
}
