// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ServiceSchemeParamBuilder {
    private AclIpv6Param aclIpv6Param;
    private AclParam aclParam;
    private String serviceSchemeId;
    private String serviceSchemeName;
    private UclGroupParam uclGroupParam;
    private Integer vlan;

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

    public ServiceSchemeParam build() {
        return new ServiceSchemeParamImpl(this);
    }

    private static final class ServiceSchemeParamImpl implements ServiceSchemeParam {
        private final AclIpv6Param aclIpv6Param;
        private final AclParam aclParam;
        private final String serviceSchemeId;
        private final String serviceSchemeName;
        private final UclGroupParam uclGroupParam;
        private final Integer vlan;

        ServiceSchemeParamImpl(ServiceSchemeParamBuilder builder) {
            this.aclIpv6Param = builder.getAclIpv6Param();
            this.aclParam = builder.getAclParam();
            this.serviceSchemeId = builder.getServiceSchemeId();
            this.serviceSchemeName = builder.getServiceSchemeName();
            this.uclGroupParam = builder.getUclGroupParam();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ServiceSchemeParam.class;
        }

        public AclIpv6Param getAclIpv6Param() {
            return aclIpv6Param;
        }

        public AclParam getAclParam() {
            return aclParam;
        }

        public String getServiceSchemeId() {
            return serviceSchemeId;
        }

        public String getServiceSchemeName() {
            return serviceSchemeName;
        }

        public UclGroupParam getUclGroupParam() {
            return uclGroupParam;
        }

        public Integer getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "ServiceSchemeParam{" + "aclIpv6Param=" + aclIpv6Param + ", " + "aclParam=" + aclParam + ", " + "serviceSchemeId=" + serviceSchemeId + ", " + "serviceSchemeName=" + serviceSchemeName + ", " + "uclGroupParam=" + uclGroupParam + ", " + "vlan=" + vlan + "}";
        }
    }
}
