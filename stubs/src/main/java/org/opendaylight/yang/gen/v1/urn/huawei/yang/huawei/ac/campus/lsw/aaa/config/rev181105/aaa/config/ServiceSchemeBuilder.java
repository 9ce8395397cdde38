// Stand-in for a generated YANG binding builder of module revision rev181105.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.aaa.config;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.UclGroupParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class ServiceSchemeBuilder {
    private String acl;
    private AclIpv6Param aclIpv6Param;
    private AclParam aclParam;
    private String aclv6;
    private String name;
    private OperationBase operation;
    private String serviceSchemeName;
    private String uclGroup;
    private UclGroupParam uclGroupParam;
    private Integer vlan;

    public ServiceSchemeBuilder() {
    }

    public ServiceSchemeBuilder(ServiceScheme base) {
        this.acl = base.getAcl();
        this.aclIpv6Param = base.getAclIpv6Param();
        this.aclParam = base.getAclParam();
        this.aclv6 = base.getAclv6();
        this.name = base.getName();
        this.operation = base.getOperation();
        this.serviceSchemeName = base.getServiceSchemeName();
        this.uclGroup = base.getUclGroup();
        this.uclGroupParam = base.getUclGroupParam();
        this.vlan = base.getVlan();
    }

    public ServiceSchemeBuilder(ServiceSchemeParam arg) {
        this.aclIpv6Param = arg.getAclIpv6Param();
        this.aclParam = arg.getAclParam();
        this.serviceSchemeName = arg.getServiceSchemeName();
        this.uclGroupParam = arg.getUclGroupParam();
        this.vlan = arg.getVlan();
    }

    public void fieldsFrom(DataObject arg) {
        if (arg instanceof ServiceSchemeParam) {
            this.aclIpv6Param = ((ServiceSchemeParam) arg).getAclIpv6Param();
            this.aclParam = ((ServiceSchemeParam) arg).getAclParam();
            this.serviceSchemeName = ((ServiceSchemeParam) arg).getServiceSchemeName();
            this.uclGroupParam = ((ServiceSchemeParam) arg).getUclGroupParam();
            this.vlan = ((ServiceSchemeParam) arg).getVlan();
        }
    }

    public String getAcl() {
        return acl;
    }

    public ServiceSchemeBuilder setAcl(String value) {
        this.acl = value;
        return this;
    }

    public AclIpv6Param getAclIpv6Param() {
        return aclIpv6Param;
    }

    public ServiceSchemeBuilder setAclIpv6Param(AclIpv6Param value) {
        this.aclIpv6Param = value;
        return this;
    }

    public AclParam getAclParam() {
        return aclParam;
    }

    public ServiceSchemeBuilder setAclParam(AclParam value) {
        this.aclParam = value;
        return this;
    }

    public String getAclv6() {
        return aclv6;
    }

    public ServiceSchemeBuilder setAclv6(String value) {
        this.aclv6 = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public ServiceSchemeBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public ServiceSchemeBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public String getServiceSchemeName() {
        return serviceSchemeName;
    }

    public ServiceSchemeBuilder setServiceSchemeName(String value) {
        this.serviceSchemeName = value;
        return this;
    }

    public String getUclGroup() {
        return uclGroup;
    }

    public ServiceSchemeBuilder setUclGroup(String value) {
        this.uclGroup = value;
        return this;
    }

    public UclGroupParam getUclGroupParam() {
        return uclGroupParam;
    }

    public ServiceSchemeBuilder setUclGroupParam(UclGroupParam value) {
        this.uclGroupParam = value;
        return this;
    }

    public Integer getVlan() {
        return vlan;
    }

    public ServiceSchemeBuilder setVlan(Integer value) {
        this.vlan = value;
        return this;
    }

    public ServiceScheme build() {
        return new ServiceSchemeImpl(this);
    }

    private static final class ServiceSchemeImpl implements ServiceScheme {
        private final String acl;
        private final AclIpv6Param aclIpv6Param;
        private final AclParam aclParam;
        private final String aclv6;
        private final String name;
        private final OperationBase operation;
        private final String serviceSchemeName;
        private final String uclGroup;
        private final UclGroupParam uclGroupParam;
        private final Integer vlan;

        ServiceSchemeImpl(ServiceSchemeBuilder builder) {
            this.acl = builder.getAcl();
            this.aclIpv6Param = builder.getAclIpv6Param();
            this.aclParam = builder.getAclParam();
            this.aclv6 = builder.getAclv6();
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.serviceSchemeName = builder.getServiceSchemeName();
            this.uclGroup = builder.getUclGroup();
            this.uclGroupParam = builder.getUclGroupParam();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return ServiceScheme.class;
        }

        @Override
        public String getAcl() {
            return acl;
        }

        @Override
        public AclIpv6Param getAclIpv6Param() {
            return aclIpv6Param;
        }

        @Override
        public AclParam getAclParam() {
            return aclParam;
        }

        @Override
        public String getAclv6() {
            return aclv6;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public String getServiceSchemeName() {
            return serviceSchemeName;
        }

        @Override
        public String getUclGroup() {
            return uclGroup;
        }

        @Override
        public UclGroupParam getUclGroupParam() {
            return uclGroupParam;
        }

        @Override
        public Integer getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "ServiceScheme{" + "acl=" + acl + ", " + "aclIpv6Param=" + aclIpv6Param + ", " + "aclParam=" + aclParam + ", " + "aclv6=" + aclv6 + ", " + "name=" + name + ", " + "operation=" + operation + ", " + "serviceSchemeName=" + serviceSchemeName + ", " + "uclGroup=" + uclGroup + ", " + "uclGroupParam=" + uclGroupParam + ", " + "vlan=" + vlan + "}";
        }
    }
}
