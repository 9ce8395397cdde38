// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CriticalProfileInfoBuilder implements Builder<CriticalProfileInfo> {
    private AclIpv6Param aclIpv6Param;
    private AclParam aclParam;
    private String serviceSchemeId;
    private String serviceSchemeName;
    private org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam uclGroupParam;
    private Integer vlan;

    /**
     * Only an empty builder can be made in this stub, while the generated builder also has a
     * constructor that copies each field of an existing CriticalProfileInfo into the new builder.
     */
    public CriticalProfileInfoBuilder() {
    }

    public AclIpv6Param getAclIpv6Param() {
        return aclIpv6Param;
    }

    public CriticalProfileInfoBuilder setAclIpv6Param(AclIpv6Param value) {
        this.aclIpv6Param = value;
        return this;
    }

    public AclParam getAclParam() {
        return aclParam;
    }

    public CriticalProfileInfoBuilder setAclParam(AclParam value) {
        this.aclParam = value;
        return this;
    }

    public String getServiceSchemeId() {
        return serviceSchemeId;
    }

    public CriticalProfileInfoBuilder setServiceSchemeId(String value) {
        this.serviceSchemeId = value;
        return this;
    }

    public String getServiceSchemeName() {
        return serviceSchemeName;
    }

    public CriticalProfileInfoBuilder setServiceSchemeName(String value) {
        this.serviceSchemeName = value;
        return this;
    }

    public org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam getUclGroupParam() {
        return uclGroupParam;
    }

    public CriticalProfileInfoBuilder setUclGroupParam(org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam value) {
        this.uclGroupParam = value;
        return this;
    }

    public Integer getVlan() {
        return vlan;
    }

    public CriticalProfileInfoBuilder setVlan(Integer value) {
        this.vlan = value;
        return this;
    }

    @Override
    public CriticalProfileInfo build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclIpv6Param", aclIpv6Param);
        values.put("aclParam", aclParam);
        values.put("serviceSchemeId", serviceSchemeId);
        values.put("serviceSchemeName", serviceSchemeName);
        values.put("uclGroupParam", uclGroupParam);
        values.put("vlan", vlan);
        return BindingProxy.of(CriticalProfileInfo.class, values);
    }
}
