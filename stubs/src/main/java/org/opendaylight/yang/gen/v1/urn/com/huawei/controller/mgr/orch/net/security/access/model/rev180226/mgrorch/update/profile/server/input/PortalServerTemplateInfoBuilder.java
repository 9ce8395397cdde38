// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PortalServerTemplateInfoBuilder implements Builder<PortalServerTemplateInfo> {
    private Boolean portalBuiltIn;
    private String portalDomain;
    private String portalIp;
    private String portalIpv6;
    private Integer portalPort;
    private String portalServerId;
    private String portalServerName;
    private Password portalSharedKey;
    private String portalUrl;
    private Boolean portalUserSyncEnable;
    private Integer syncInterval;
    private Integer syncMaxTimes;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that copies each field of an existing PortalServerTemplateInfo into the new
     * builder.
     */
    public PortalServerTemplateInfoBuilder() {
    }

    public Boolean isPortalBuiltIn() {
        return portalBuiltIn;
    }

    public PortalServerTemplateInfoBuilder setPortalBuiltIn(Boolean value) {
        this.portalBuiltIn = value;
        return this;
    }

    public String getPortalDomain() {
        return portalDomain;
    }

    public PortalServerTemplateInfoBuilder setPortalDomain(String value) {
        this.portalDomain = value;
        return this;
    }

    public String getPortalIp() {
        return portalIp;
    }

    public PortalServerTemplateInfoBuilder setPortalIp(String value) {
        this.portalIp = value;
        return this;
    }

    public String getPortalIpv6() {
        return portalIpv6;
    }

    public PortalServerTemplateInfoBuilder setPortalIpv6(String value) {
        this.portalIpv6 = value;
        return this;
    }

    public Integer getPortalPort() {
        return portalPort;
    }

    public PortalServerTemplateInfoBuilder setPortalPort(Integer value) {
        this.portalPort = value;
        return this;
    }

    public String getPortalServerId() {
        return portalServerId;
    }

    public PortalServerTemplateInfoBuilder setPortalServerId(String value) {
        this.portalServerId = value;
        return this;
    }

    public String getPortalServerName() {
        return portalServerName;
    }

    public PortalServerTemplateInfoBuilder setPortalServerName(String value) {
        this.portalServerName = value;
        return this;
    }

    public Password getPortalSharedKey() {
        return portalSharedKey;
    }

    public PortalServerTemplateInfoBuilder setPortalSharedKey(Password value) {
        this.portalSharedKey = value;
        return this;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public PortalServerTemplateInfoBuilder setPortalUrl(String value) {
        this.portalUrl = value;
        return this;
    }

    public Boolean isPortalUserSyncEnable() {
        return portalUserSyncEnable;
    }

    public PortalServerTemplateInfoBuilder setPortalUserSyncEnable(Boolean value) {
        this.portalUserSyncEnable = value;
        return this;
    }

    public Integer getSyncInterval() {
        return syncInterval;
    }

    public PortalServerTemplateInfoBuilder setSyncInterval(Integer value) {
        this.syncInterval = value;
        return this;
    }

    public Integer getSyncMaxTimes() {
        return syncMaxTimes;
    }

    public PortalServerTemplateInfoBuilder setSyncMaxTimes(Integer value) {
        this.syncMaxTimes = value;
        return this;
    }

    @Override
    public PortalServerTemplateInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("portalBuiltIn", portalBuiltIn);
        values.put("portalDomain", portalDomain);
        values.put("portalIp", portalIp);
        values.put("portalIpv6", portalIpv6);
        values.put("portalPort", portalPort);
        values.put("portalServerId", portalServerId);
        values.put("portalServerName", portalServerName);
        values.put("portalSharedKey", portalSharedKey);
        values.put("portalUrl", portalUrl);
        values.put("portalUserSyncEnable", portalUserSyncEnable);
        values.put("syncInterval", syncInterval);
        values.put("syncMaxTimes", syncMaxTimes);
        return BindingProxy.of(PortalServerTemplateInfo.class, values);
    }
}
