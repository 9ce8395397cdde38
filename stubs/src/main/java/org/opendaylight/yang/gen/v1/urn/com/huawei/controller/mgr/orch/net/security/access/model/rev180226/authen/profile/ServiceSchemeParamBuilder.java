// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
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
    private List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.Vlan> vlan;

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

    public List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.Vlan> getVlan() {
        return vlan;
    }

    public ServiceSchemeParamBuilder setVlan(List<org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.ne.config.rev180327.ne.config.policy.param.Vlan> value) {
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
