// Stand-in for a generated YANG binding builder of module revision rev180226.
package org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.Vlan;
import org.opendaylight.yangtools.yang.binding.DataObject;

public class CriticalProfileInfoBuilder {
    private AclIpv6Param aclIpv6Param;
    private AclParam aclParam;
    private String serviceSchemeId;
    private String serviceSchemeName;
    private UclGroupParam uclGroupParam;
    private List<Vlan> vlan;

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

    public UclGroupParam getUclGroupParam() {
        return uclGroupParam;
    }

    public CriticalProfileInfoBuilder setUclGroupParam(UclGroupParam value) {
        this.uclGroupParam = value;
        return this;
    }

    public List<Vlan> getVlan() {
        return vlan;
    }

    public CriticalProfileInfoBuilder setVlan(List<Vlan> value) {
        this.vlan = value;
        return this;
    }

    public CriticalProfileInfo build() {
        return new CriticalProfileInfoImpl(this);
    }

    private static final class CriticalProfileInfoImpl implements CriticalProfileInfo {
        private final AclIpv6Param aclIpv6Param;
        private final AclParam aclParam;
        private final String serviceSchemeId;
        private final String serviceSchemeName;
        private final UclGroupParam uclGroupParam;
        private final List<Vlan> vlan;

        CriticalProfileInfoImpl(CriticalProfileInfoBuilder builder) {
            this.aclIpv6Param = builder.getAclIpv6Param();
            this.aclParam = builder.getAclParam();
            this.serviceSchemeId = builder.getServiceSchemeId();
            this.serviceSchemeName = builder.getServiceSchemeName();
            this.uclGroupParam = builder.getUclGroupParam();
            this.vlan = builder.getVlan();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CriticalProfileInfo.class;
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

        public List<Vlan> getVlan() {
            return vlan;
        }

        @Override
        public String toString() {
            return "CriticalProfileInfo{" + "aclIpv6Param=" + aclIpv6Param + ", " + "aclParam=" + aclParam + ", " + "serviceSchemeId=" + serviceSchemeId + ", " + "serviceSchemeName=" + serviceSchemeName + ", " + "uclGroupParam=" + uclGroupParam + ", " + "vlan=" + vlan + "}";
        }
    }
}
