// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class PortalServerParamBuilder implements Builder<PortalServerParam> {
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
    private String sourceInterface;
    private Integer syncInterval;
    private Integer syncMaxTimes;
    private String vpnInstanceName;

    public PortalServerParamBuilder() {
    }

    public PortalServerParamBuilder(PortalServerParam base) {
        this.portalBuiltIn = (Boolean) (Object) base.isPortalBuiltIn();
        this.portalDomain = (String) (Object) base.getPortalDomain();
        this.portalIp = (String) (Object) base.getPortalIp();
        this.portalIpv6 = (String) (Object) base.getPortalIpv6();
        this.portalPort = (Integer) (Object) base.getPortalPort();
        this.portalServerId = (String) (Object) base.getPortalServerId();
        this.portalServerName = (String) (Object) base.getPortalServerName();
        this.portalSharedKey = (Password) (Object) base.getPortalSharedKey();
        this.portalUrl = (String) (Object) base.getPortalUrl();
        this.portalUserSyncEnable = (Boolean) (Object) base.isPortalUserSyncEnable();
        this.sourceInterface = (String) (Object) base.getSourceInterface();
        this.syncInterval = (Integer) (Object) base.getSyncInterval();
        this.syncMaxTimes = (Integer) (Object) base.getSyncMaxTimes();
        this.vpnInstanceName = (String) (Object) base.getVpnInstanceName();
    }

    public PortalServerParamBuilder(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam arg) {
        this.portalServerId = (String) (Object) arg.getPortalServerId();
        this.portalServerName = (String) (Object) arg.getPortalServerName();
        this.vpnInstanceName = (String) (Object) arg.getVpnInstanceName();
    }

    public PortalServerParamBuilder(PortalServer arg) {
        this.portalBuiltIn = (Boolean) (Object) arg.isPortalBuiltIn();
        this.portalDomain = (String) (Object) arg.getPortalDomain();
        this.portalIp = (String) (Object) arg.getPortalIp();
        this.portalIpv6 = (String) (Object) arg.getPortalIpv6();
        this.portalPort = (Integer) (Object) arg.getPortalPort();
        this.portalServerId = (String) (Object) arg.getPortalServerId();
        this.portalServerName = (String) (Object) arg.getPortalServerName();
        this.portalSharedKey = (Password) (Object) arg.getPortalSharedKey();
        this.portalUrl = (String) (Object) arg.getPortalUrl();
        this.portalUserSyncEnable = (Boolean) (Object) arg.isPortalUserSyncEnable();
        this.sourceInterface = (String) (Object) arg.getSourceInterface();
        this.syncInterval = (Integer) (Object) arg.getSyncInterval();
        this.syncMaxTimes = (Integer) (Object) arg.getSyncMaxTimes();
        this.vpnInstanceName = (String) (Object) arg.getVpnInstanceName();
    }

    /**
     * Unlike a generated binding builder, which throws IllegalArgumentException when the argument
     * matches none of the groupings it knows, this stub ignores such an argument and leaves every
     * field unchanged. When the argument matches both groupings, the second block runs last, so
     * its values for the shared fields (id, name, VPN instance) win.
     */
    public void fieldsFrom(DataObject arg) {
        if (arg instanceof org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam) {
            this.portalServerId = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam) arg).getPortalServerId();
            this.portalServerName = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam) arg).getPortalServerName();
            this.vpnInstanceName = (String) (Object) ((org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServerParam) arg).getVpnInstanceName();
        }
        if (arg instanceof PortalServer) {
            this.portalBuiltIn = (Boolean) (Object) ((PortalServer) arg).isPortalBuiltIn();
            this.portalDomain = (String) (Object) ((PortalServer) arg).getPortalDomain();
            this.portalIp = (String) (Object) ((PortalServer) arg).getPortalIp();
            this.portalIpv6 = (String) (Object) ((PortalServer) arg).getPortalIpv6();
            this.portalPort = (Integer) (Object) ((PortalServer) arg).getPortalPort();
            this.portalServerId = (String) (Object) ((PortalServer) arg).getPortalServerId();
            this.portalServerName = (String) (Object) ((PortalServer) arg).getPortalServerName();
            this.portalSharedKey = (Password) (Object) ((PortalServer) arg).getPortalSharedKey();
            this.portalUrl = (String) (Object) ((PortalServer) arg).getPortalUrl();
            this.portalUserSyncEnable = (Boolean) (Object) ((PortalServer) arg).isPortalUserSyncEnable();
            this.sourceInterface = (String) (Object) ((PortalServer) arg).getSourceInterface();
            this.syncInterval = (Integer) (Object) ((PortalServer) arg).getSyncInterval();
            this.syncMaxTimes = (Integer) (Object) ((PortalServer) arg).getSyncMaxTimes();
            this.vpnInstanceName = (String) (Object) ((PortalServer) arg).getVpnInstanceName();
        }
    }

    public Boolean isPortalBuiltIn() {
        return portalBuiltIn;
    }

    public PortalServerParamBuilder setPortalBuiltIn(Boolean value) {
        this.portalBuiltIn = value;
        return this;
    }

    public String getPortalDomain() {
        return portalDomain;
    }

    public PortalServerParamBuilder setPortalDomain(String value) {
        this.portalDomain = value;
        return this;
    }

    public String getPortalIp() {
        return portalIp;
    }

    public PortalServerParamBuilder setPortalIp(String value) {
        this.portalIp = value;
        return this;
    }

    public String getPortalIpv6() {
        return portalIpv6;
    }

    public PortalServerParamBuilder setPortalIpv6(String value) {
        this.portalIpv6 = value;
        return this;
    }

    public Integer getPortalPort() {
        return portalPort;
    }

    public PortalServerParamBuilder setPortalPort(Integer value) {
        this.portalPort = value;
        return this;
    }

    public String getPortalServerId() {
        return portalServerId;
    }

    public PortalServerParamBuilder setPortalServerId(String value) {
        this.portalServerId = value;
        return this;
    }

    public String getPortalServerName() {
        return portalServerName;
    }

    public PortalServerParamBuilder setPortalServerName(String value) {
        this.portalServerName = value;
        return this;
    }

    public Password getPortalSharedKey() {
        return portalSharedKey;
    }

    public PortalServerParamBuilder setPortalSharedKey(Password value) {
        this.portalSharedKey = value;
        return this;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public PortalServerParamBuilder setPortalUrl(String value) {
        this.portalUrl = value;
        return this;
    }

    public Boolean isPortalUserSyncEnable() {
        return portalUserSyncEnable;
    }

    public PortalServerParamBuilder setPortalUserSyncEnable(Boolean value) {
        this.portalUserSyncEnable = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public PortalServerParamBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public Integer getSyncInterval() {
        return syncInterval;
    }

    public PortalServerParamBuilder setSyncInterval(Integer value) {
        this.syncInterval = value;
        return this;
    }

    public Integer getSyncMaxTimes() {
        return syncMaxTimes;
    }

    public PortalServerParamBuilder setSyncMaxTimes(Integer value) {
        this.syncMaxTimes = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public PortalServerParamBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    @Override
    public PortalServerParam build() {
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
        values.put("sourceInterface", sourceInterface);
        values.put("syncInterval", syncInterval);
        values.put("syncMaxTimes", syncMaxTimes);
        values.put("vpnInstanceName", vpnInstanceName);
        return BindingProxy.of(PortalServerParam.class, values);
    }
}
