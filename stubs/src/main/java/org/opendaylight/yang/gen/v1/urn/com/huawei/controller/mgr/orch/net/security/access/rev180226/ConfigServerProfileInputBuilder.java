// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.rev180226;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfiles;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ConfigServerProfileInputBuilder {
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

    public ConfigServerProfileInput build() {
        return new ConfigServerProfileInputImpl(this);
    }

    private static final class ConfigServerProfileInputImpl implements ConfigServerProfileInput {
        private final String deviceId;
        private final List<ServerProfiles> serverProfiles;
        private final String tenantId;

        ConfigServerProfileInputImpl(ConfigServerProfileInputBuilder builder) {
            this.deviceId = builder.getDeviceId();
            this.serverProfiles = builder.getServerProfiles();
            this.tenantId = builder.getTenantId();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ConfigServerProfileInput.class;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public List<ServerProfiles> getServerProfiles() {
            return serverProfiles;
        }

        public String getTenantId() {
            return tenantId;
        }

        @Override
        public String toString() {
            return "ConfigServerProfileInput{" + "deviceId=" + deviceId + ", " + "serverProfiles=" + serverProfiles + ", " + "tenantId=" + tenantId + "}";
        }
    }
}
