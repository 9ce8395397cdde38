// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import java.util.HashMap;
import java.util.Map;
import org.opendaylight.yang.gen.BindingProxy;
import org.opendaylight.yangtools.concepts.Builder;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ServiceSchemeParamBuilder implements Builder<ServiceSchemeParam> {
    private AclIpv6Param aclIpv6Param;
    private AclParam aclParam;
    private String serviceSchemeId;
    private String serviceSchemeName;
    private UclGroupParam uclGroupParam;
    private Integer vlan;

    /**
     * This stub has only the empty constructor, while a generated binding builder also has one
     * that copies every value from an existing instance.
     */
    public ServiceSchemeParamBuilder() {
    }

    public AclIpv6Param getAclIpv6Param() {
        return aclIpv6Param;
    }

    public ServiceSchemeParamBuilder setAclIpv6Param(AclIpv6Param value) {
        this.aclIpv6Param = value;
        return this;
    }

    public AclParam getAclParam() {
        return aclParam;
    }

    public ServiceSchemeParamBuilder setAclParam(AclParam value) {
        this.aclParam = value;
        return this;
    }

    public String getServiceSchemeId() {
        return serviceSchemeId;
    }

    public ServiceSchemeParamBuilder setServiceSchemeId(String value) {
        this.serviceSchemeId = value;
        return this;
    }

    public String getServiceSchemeName() {
        return serviceSchemeName;
    }

    public ServiceSchemeParamBuilder setServiceSchemeName(String value) {
        this.serviceSchemeName = value;
        return this;
    }

    public UclGroupParam getUclGroupParam() {
        return uclGroupParam;
    }

    public ServiceSchemeParamBuilder setUclGroupParam(UclGroupParam value) {
        this.uclGroupParam = value;
        return this;
    }

    public Integer getVlan() {
        return vlan;
    }

    public ServiceSchemeParamBuilder setVlan(Integer value) {
        this.vlan = value;
        return this;
    }

    @Override
    public ServiceSchemeParam build() {
        Map<String, Object> values = new HashMap<>();
        values.put("aclIpv6Param", aclIpv6Param);
        values.put("aclParam", aclParam);
        values.put("serviceSchemeId", serviceSchemeId);
        values.put("serviceSchemeName", serviceSchemeName);
        values.put("uclGroupParam", uclGroupParam);
        values.put("vlan", vlan);
        return BindingProxy.of(ServiceSchemeParam.class, values);
    }
}
